package com.fendefen.nameartbengali.benkeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * One key of the Bengali keyboard. The fragment sets its text, tag, size, colour and listeners.
 */
public class Bengali_KeyboardButton extends Button {

    public Bengali_KeyboardButton(Context context) {
        super(context);
        init();
    }

    public Bengali_KeyboardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Bengali_KeyboardButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // A plain bordered key with no padding, so the text fits the short key height.
    private void init() {
        GradientDrawable benga_key = new GradientDrawable();
        benga_key.setColor(Color.WHITE);
        benga_key.setStroke(1, Color.GRAY);
        setBackground(benga_key);
        setPadding(0, 0, 0, 0);
        setMinWidth(0);
        setMinHeight(0);
        setAllCaps(false);
    }

    /**
     * Sets the key's width in pixels (the fragment's rows split the screen width) and its height
     * in dp, keeping its own layout params so its place in the row stays.
     */
    public void setLayoutParams(int width, int height) {
        ViewGroup.LayoutParams benga_lp = getLayoutParams();
        benga_lp.width = width;
        benga_lp.height = (int) (height * getResources().getDisplayMetrics().density);
        setLayoutParams(benga_lp);
    }
}
