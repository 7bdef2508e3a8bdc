// Small working replacement for it.moondroid.paintbrush's ValuePopupWindow, written for this project from its callers; the library itself is not served by any registry.
package it.moondroid.paintbrush.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

// A small label that floats above a seek bar's thumb and shows convertValue(progress).
public class ValuePopupWindow extends PopupWindow {

    private final TextView mText;

    public ValuePopupWindow(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        int pad = Math.round(6 * context.getResources().getDisplayMetrics().density);
        mText.setPadding(pad * 2, pad, pad * 2, pad);
        setContentView(mText);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xcc000000));
        setTouchable(false);
        setFocusable(false);
    }

    public float convertValue(float value) {
        return value;
    }

    protected String format(float value) {
        return String.valueOf(Math.round(value));
    }

    public void setValue(float progress) {
        mText.setText(format(convertValue(progress)));
    }

    public CharSequence getText() {
        return mText.getText();
    }

    // Shows (or moves) the popup above the anchor at x; does nothing if it is not in a window.
    public void showAt(View anchor, int x) {
        if (anchor.getWindowToken() == null) return;
        mText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xoff = x - mText.getMeasuredWidth() / 2;
        int yoff = -anchor.getHeight() - mText.getMeasuredHeight();
        if (isShowing()) {
            update(anchor, xoff, yoff, -1, -1);
        } else {
            showAsDropDown(anchor, xoff, yoff);
        }
    }
}
