/*
 * Collects one growing path from touch events and strokes it with a single round-jointed paint.
 * Each touch and each colour change invalidates the view, so onDraw redraws the whole path every
 * time.
 */
package com.fendefen.nameartbengali.ben;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.fendefen.nameartbengali.benutil.Bengali_Utils;

/**
 * Free-hand layer: draws the finger's path in the colour set by setPaintColor.
 */
public class Bengali_DrawingView extends View {

    /**
     * Never reset, so every stroke since the view was built stays in it; each press only starts a
     * new contour.
     */
    private final Path benga_path = new Path();
    private final Paint benga_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Bengali_DrawingView(Context context) {
        super(context);
        benga_paint.setStyle(Paint.Style.STROKE);
        benga_paint.setStrokeJoin(Paint.Join.ROUND);
        benga_paint.setStrokeCap(Paint.Cap.ROUND);
        benga_paint.setStrokeWidth(Bengali_Utils.STROKE_WIDTH);
    }

    public void setPaintColor(int color) {
        // One paint serves the whole path, so a new colour also recolours the strokes already
        // drawn.
        benga_paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(benga_path, benga_paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            benga_path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            benga_path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Returning true for every action keeps the MOVE events coming after a DOWN.
        return true;
    }
}
