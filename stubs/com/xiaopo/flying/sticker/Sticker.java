// Small working replacement for com.xiaopo.flying.sticker's Sticker, written for this project
// from its callers; the library itself is not served by any registry.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** A thing drawn on a StickerView: its own box (0,0,width,height) placed by a matrix. */
public abstract class Sticker {
    final Matrix matrix = new Matrix();
    boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    // Size of a drawable side, with a fallback for drawables without an intrinsic size.
    static int side(int intrinsic) {
        return intrinsic > 0 ? intrinsic : 200;
    }

    // Moves the canvas into the sticker's box; the caller saves and restores the canvas.
    void applyTransform(Canvas canvas) {
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    float[] mapped(float x, float y) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        return p;
    }
}
