/*
 * After the zoom view draws its picture, onDraw paints a radial gradient over the picture's
 * on-screen rectangle and, if asked, outlines the oval inscribed in it. The gradient is fully
 * transparent inside and reaches the set colour at the oval's edge. The setters clamp their values
 * and invalidate, so the next draw uses them.
 */
package com.fendefen.nameartbengali.ben;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/** Zoomable image view that draws an oval vignette over the shown picture. */
public class Bengali_ImageViewVignette extends ImageViewTouch {

    private final Paint benga_shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint benga_ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix benga_shaderMatrix = new Matrix();
    /**
     * From -100 to 100: the sign picks the tint and the size sets its opacity at the edge.
     */
    private int benga_intensity = 50;
    /**
     * Share of the radius, from 0 to 1, over which the shade ramps up to the edge.
     */
    private float benga_feather = 0.4f;
    private int benga_color = Color.BLACK;
    private boolean benga_showOval;

    public Bengali_ImageViewVignette(Context context, AttributeSet attrs) {
        super(context, attrs);
        benga_ovalPaint.setStyle(Paint.Style.STROKE);
        benga_ovalPaint.setColor(Color.WHITE);
        // A 2 dp outline, whatever the screen density.
        benga_ovalPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setVignetteIntensity(int intensity) {
        benga_intensity = Math.max(-100, Math.min(100, intensity));
        invalidate();
    }

    public int getVignetteIntensity() {
        return benga_intensity;
    }

    public void setVignetteFeather(float feather) {
        benga_feather = Math.max(0f, Math.min(1f, feather));
        invalidate();
    }

    public float getVignetteFeather() {
        return benga_feather;
    }

    public void setcolor(int color) {
        benga_color = color;
        invalidate();
    }

    public void visiblecircle() {
        benga_showOval = true;
        invalidate();
    }

    public void invisiblecircle() {
        benga_showOval = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        // The picture's bounds as currently zoomed and panned, so the vignette follows the picture
        // rather than the view.
        RectF rect = new RectF(getBitmapRect());
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        if (benga_intensity != 0) {
            // Below 0 the picture is lightened toward white instead of the chosen colour.
            int rgb = (benga_intensity > 0 ? benga_color : Color.WHITE) & 0xFFFFFF;
            // The inner stop keeps rgb with no alpha bits, so it is fully transparent. For
            // example, intensity -50 gives an edge alpha of 50 * 255 / 100 = 127 of white.
            int alpha = Math.abs(benga_intensity) * 255 / 100;
            // A feather of 0.4 starts the ramp at 0.6 of the radius; the 0.999 cap keeps this stop
            // below the outer stop at 1 when the feather is 0.
            float inner = Math.min(1f - benga_feather, 0.999f);
            // Unit circle gradient, stretched to the oval inscribed in the picture.
            RadialGradient gradient = new RadialGradient(0, 0, 1f,
                    new int[]{rgb, (alpha << 24) | rgb}, new float[]{inner, 1f}, Shader.TileMode.CLAMP);
            // Scales the unit circle to half the width and height, then centres it, so a
            // non-square picture gets an oval; CLAMP extends the edge colour to the corners
            // outside the oval.
            benga_shaderMatrix.setScale(rect.width() / 2f, rect.height() / 2f);
            benga_shaderMatrix.postTranslate(rect.centerX(), rect.centerY());
            gradient.setLocalMatrix(benga_shaderMatrix);
            benga_shadePaint.setShader(gradient);
            canvas.drawRect(rect, benga_shadePaint);
        }
        if (benga_showOval) {
            canvas.drawOval(rect, benga_ovalPaint);
        }
    }
}
