// Small working replacement for it.moondroid.paintbrush's PopupSeekBar, written for this project from its callers; the library itself is not served by any registry.
package it.moondroid.paintbrush.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

// A SeekBar whose value popup shows while the thumb is dragged; the caller's listener still runs.
public class PopupSeekBar extends SeekBar {

    private ValuePopupWindow mPopup;
    private OnSeekBarChangeListener mListener;

    public PopupSeekBar(Context context) {
        this(context, null);
    }

    public PopupSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mPopup != null && mPopup.isShowing()) showPopup();
                if (mListener != null) mListener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mPopup != null) showPopup();
                if (mListener != null) mListener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPopup != null && mPopup.isShowing()) mPopup.dismiss();
                if (mListener != null) mListener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public void setValuePopupWindow(ValuePopupWindow popup) {
        if (mPopup != null && mPopup.isShowing()) mPopup.dismiss();
        mPopup = popup;
    }

    public ValuePopupWindow getValuePopupWindow() {
        return mPopup;
    }

    private void showPopup() {
        mPopup.setValue(getProgress());
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft() + (getMax() > 0 ? track * getProgress() / getMax() : 0);
        mPopup.showAt(this, x);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPopup != null && mPopup.isShowing()) mPopup.dismiss();
        super.onDetachedFromWindow();
    }
}
