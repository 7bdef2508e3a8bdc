// Small working replacement for com.flask.colorpicker's ColorPickerView, written for this project from its callers; the library itself is not served by any registry.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// A wheel of swatches: hue by angle, saturation by ring (ring 0 is the white centre), full value.
public class ColorPickerView extends View {

    /**
     * The wheel type is only declared in this stub, which draws the same swatch wheel for both
     * values, whereas the library draws FLOWER and CIRCLE wheels with different renderers.
     */
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float markX = -1, markY = -1;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener l) {
        changedListener = l;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener l) {
        selectedListener = l;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    // Sets the colour without calling the listeners.
    public void setColor(int color) {
        selectedColor = color;
        markX = markY = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = (int) (250 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED)
            size = Math.min(size, MeasureSpec.getSize(widthSpec));
        setMeasuredDimension(size, size);
    }

    private float step() {
        return Math.min(getWidth(), getHeight()) / 2f / (density - 0.5f);
    }

    private static int swatches(int ring) {
        return ring == 0 ? 1 : (int) Math.round(2 * Math.PI * ring);
    }

    private static int colorAt(int ring, int index, int count, int density) {
        return Color.HSVToColor(new float[]{index * 360f / count, ring / (float) (density - 1), 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = step();
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring < density; ring++) {
            int n = swatches(ring);
            for (int i = 0; i < n; i++) {
                double a = 2 * Math.PI * i / n;
                paint.setColor(colorAt(ring, i, n, density));
                canvas.drawCircle(cx + (float) (Math.cos(a) * ring * step),
                        cy - (float) (Math.sin(a) * ring * step), step * 0.45f, paint);
            }
        }
        if (markX >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(step * 0.15f);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(markX, markY, step * 0.55f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float step = step();
            float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY();
            int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step));
            int n = swatches(ring);
            double a = Math.atan2(dy, dx);
            if (a < 0) a += 2 * Math.PI;
            int i = (int) Math.round(a * n / (2 * Math.PI)) % n;
            selectedColor = colorAt(ring, i, n, density);
            double sa = 2 * Math.PI * i / n;
            markX = getWidth() / 2f + (float) (Math.cos(sa) * ring * step);
            markY = getHeight() / 2f - (float) (Math.sin(sa) * ring * step);
            invalidate();
            if (changedListener != null) changedListener.onColorChanged(selectedColor);
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (selectedListener != null) selectedListener.onColorSelected(selectedColor);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
