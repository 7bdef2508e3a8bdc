// Small working replacement for it.moondroid.paintbrush's PaintView, written for this project from its callers; the library itself is not served by any registry.
package it.moondroid.paintbrush.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Strokes are stamped at full strength onto a stroke layer, shown and merged into the
// transparent paint layer with the drawing alpha, so overlapping stamps do not add up.
public class PaintView extends View {

    private Brush mBrush;
    private int mColor = Color.BLACK;
    private float mAlpha = 1f;
    private float mScaledSize = 0.5f;
    private int mBgColor = Color.TRANSPARENT;

    private Bitmap mLayer, mStroke;
    private Canvas mLayerCanvas, mStrokeCanvas;
    private final Paint mStamp = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBlit = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float mLastX, mLastY, mRadius;
    private boolean mStroking;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrush(Brush brush) { mBrush = brush; }

    public Brush getBrush() { return mBrush; }

    public void setDrawingColor(int color) { mColor = color; }

    public void setDrawingAlpha(float alpha) { mAlpha = Math.max(0f, Math.min(1f, alpha)); }

    public void setDrawingScaledSize(float scaledSize) { mScaledSize = scaledSize; }

    public float getDrawingScaledSize() { return mScaledSize; }

    // Kept only; the layer stays transparent so the picture below shows through.
    public void setDrawingBgColor(int color) { mBgColor = color; }

    public void clear() {
        if (mLayer != null) {
            mLayer.eraseColor(Color.TRANSPARENT);
            mStroke.eraseColor(Color.TRANSPARENT);
        }
        mStroking = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        Bitmap old = mLayer;
        mLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mLayerCanvas = new Canvas(mLayer);
        if (old != null) mLayerCanvas.drawBitmap(old, 0, 0, null);
        mStroke = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mStrokeCanvas = new Canvas(mStroke);
        mStroking = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLayer == null) return;
        canvas.drawBitmap(mLayer, 0, 0, null);
        if (mStroking) {
            mBlit.setAlpha(Math.round(mAlpha * 255));
            canvas.drawBitmap(mStroke, 0, 0, mBlit);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mStroking) startStroke(x, y);
                for (int i = 0; i < event.getHistorySize(); i++) {
                    strokeTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                strokeTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endStroke();
                break;
        }
        invalidate();
        return true;
    }

    private void startStroke(float x, float y) {
        endStroke();
        if (mLayer == null || mBrush == null || mAlpha <= 0f || Color.alpha(mColor) == 0) return;
        float size = mBrush.getSizeFromScaledSize(mScaledSize) * getResources().getDisplayMetrics().density;
        mRadius = Math.max(0.5f, size / 2f);
        mStamp.setColor(mColor);
        float blur = mRadius * (1f - mBrush.hardness);
        mStamp.setMaskFilter(blur >= 1f ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        mStroke.eraseColor(Color.TRANSPARENT);
        mStroking = true;
        mLastX = x;
        mLastY = y;
        mStrokeCanvas.drawCircle(x, y, mRadius, mStamp);
    }

    // Stamps circles from the last stamp towards (x, y), one every fifth of the size.
    private void strokeTo(float x, float y) {
        if (!mStroking) return;
        float dx = x - mLastX, dy = y - mLastY;
        float d = (float) Math.hypot(dx, dy);
        float step = Math.max(1f, mRadius * 0.4f);
        int n = (int) (d / step);
        if (n == 0) return;
        float sx = dx * step / d, sy = dy * step / d;
        for (int i = 0; i < n; i++) {
            mLastX += sx;
            mLastY += sy;
            mStrokeCanvas.drawCircle(mLastX, mLastY, mRadius, mStamp);
        }
    }

    // Merges the finished stroke into the paint layer with the drawing alpha.
    private void endStroke() {
        if (!mStroking) return;
        mBlit.setAlpha(Math.round(mAlpha * 255));
        mLayerCanvas.drawBitmap(mStroke, 0, 0, mBlit);
        mStroke.eraseColor(Color.TRANSPARENT);
        mStroking = false;
    }
}
