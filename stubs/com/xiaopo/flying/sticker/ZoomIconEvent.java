// Small working replacement for com.xiaopo.flying.sticker's ZoomIconEvent, written for this project
// from its callers; the library itself is not served by any registry.
package com.xiaopo.flying.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;

/** Scales and rotates the current sticker around its centre as the icon is dragged. */
public class ZoomIconEvent implements StickerIconEvent {
    private final Matrix start = new Matrix();
    private float cx, cy, startDist, startAngle;

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        Sticker s = stickerView.current;
        if (s == null) {
            return;
        }
        start.set(s.matrix);
        float[] c = s.mapped(s.getWidth() / 2f, s.getHeight() / 2f);
        cx = c[0];
        cy = c[1];
        startDist = distance(event);
        startAngle = angle(event);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        Sticker s = stickerView.current;
        if (s == null || startDist < 1) {
            return;
        }
        float scale = Math.max(distance(event), 10f) / startDist;
        s.matrix.set(start);
        s.matrix.postScale(scale, scale, cx, cy);
        s.matrix.postRotate(angle(event) - startAngle, cx, cy);
        stickerView.invalidate();
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.zoomFinished();
    }

    private float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX() - cx, e.getY() - cy);
    }

    private float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY() - cy, e.getX() - cx));
    }
}
