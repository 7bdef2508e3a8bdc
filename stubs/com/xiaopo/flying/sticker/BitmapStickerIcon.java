// Small working replacement for com.xiaopo.flying.sticker's BitmapStickerIcon, written for this project
// from its callers; the library itself is not served by any registry.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A round icon drawn at one corner of the current sticker. */
public class BitmapStickerIcon {
    // Bit 0 set: right side; bit 1 set: bottom side.
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    final Drawable drawable;
    final int gravity;
    StickerIconEvent iconEvent;
    float x, y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void draw(Canvas canvas, float radius) {
        drawable.setBounds(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
        drawable.draw(canvas);
    }

    boolean contains(float px, float py, float radius) {
        return Math.hypot(px - x, py - y) <= radius;
    }
}
