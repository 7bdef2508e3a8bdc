// Small working replacement for com.xiaopo.flying.sticker's TextSticker, written for this project
// from its callers; the library itself is not served by any registry.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** Text drawn inside a box; the box drawable gives the sticker's size. */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float minTextSize;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;
    private boolean fitted;

    public TextSticker(Context context) {
        float scaled = context.getResources().getDisplayMetrics().density;
        minTextSize = 6 * scaled;
        paint.setTextSize(24 * scaled);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        changed();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        changed();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment align) {
        this.align = align;
        changed();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        changed();
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    /** Picks the largest text size whose words and lines fit the box (binary search). */
    public void resizeText() {
        float lo = minTextSize, hi = Math.max(minTextSize, getHeight());
        while (hi - lo > 0.5f) {
            float mid = (lo + hi) / 2;
            if (fits(mid)) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        paint.setTextSize(lo);
        layout = null;
        fitted = true;
    }

    private boolean fits(float size) {
        paint.setTextSize(size);
        for (String word : text.split("\\s+")) {
            if (paint.measureText(word) > getWidth()) {
                return false;
            }
        }
        return makeLayout().getHeight() <= getHeight();
    }

    // Refits after a change once resizeText has been asked for, so the text keeps fitting.
    private void changed() {
        layout = null;
        // After resizeText has run once, each later text, typeface, alignment or drawable change
        // refits here, while the library resizes only when resizeText is called again.
        if (fitted) {
            resizeText();
        }
    }

    @SuppressWarnings("deprecation")
    private StaticLayout makeLayout() {
        return new StaticLayout(text, paint, getWidth(), align, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        // Without a drawable the box is a fixed 400 by 200, while the library's sticker gets its
        // own transparent background drawable.
        return drawable == null ? 400 : side(drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return drawable == null ? 200 : side(drawable.getIntrinsicHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        applyTransform(canvas);
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        if (layout == null) {
            layout = makeLayout();
        }
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
