// Small working replacement for com.xiaopo.flying.sticker's StickerView, written for this project
// from its callers; the library itself is not served by any registry.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A FrameLayout that draws stickers over its children and lets the finger move them. */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    final List<Sticker> stickers = new ArrayList<>();
    // Stickers added before the view had a size; placed in onSizeChanged.
    private final List<Sticker> unplaced = new ArrayList<>();
    /**
     * The list starts empty, so no corner icons show until setIcons is called, while the library's
     * view creates its own delete, zoom and flip icons when it is constructed.
     */
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    Sticker current;
    private OnStickerOperationListener listener;
    private boolean locked, constrained;
    private final float iconRadius;
    private final int touchSlop;

    // Touch state
    private BitmapStickerIcon touchedIcon;
    private boolean dragging, moved;
    private float downX, downY;
    private final Matrix downMatrix = new Matrix();
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = 16 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Adds the sticker in the middle at half the view's size and makes it current. */
    public StickerView addSticker(Sticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        stickers.add(sticker);
        current = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    /** Puts the sticker in the current one's place (same matrix and flip); no current sticker: nothing. */
    public StickerView replace(Sticker sticker) {
        int i = stickers.indexOf(current);
        if (current == null || i < 0) {
            return this;
        }
        sticker.matrix.set(current.matrix);
        sticker.flipped = current.flipped;
        if (unplaced.remove(current)) {
            unplaced.add(sticker);
        }
        stickers.set(i, sticker);
        current = sticker;
        invalidate();
        return this;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    private void place(Sticker s) {
        float w = getWidth(), h = getHeight();
        float scale = Math.min(w / s.getWidth(), h / s.getHeight()) / 2;
        s.matrix.setTranslate((w - s.getWidth()) / 2, (h - s.getHeight()) / 2);
        s.matrix.postScale(scale, scale, w / 2, h / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker s : unplaced) {
                place(s);
            }
            unplaced.clear();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
        if (showIcons()) {
            placeIcons();
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas, iconRadius);
            }
        }
    }

    private boolean showIcons() {
        return !locked && current != null;
    }

    // Puts each icon on its corner of the current sticker's box.
    private void placeIcons() {
        for (BitmapStickerIcon icon : icons) {
            float[] p = current.mapped((icon.gravity & 1) != 0 ? current.getWidth() : 0,
                    (icon.gravity & 2) != 0 ? current.getHeight() : 0);
            icon.x = p[0];
            icon.y = p[1];
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (!showIcons()) {
            return null;
        }
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            if (icon.contains(x, y, iconRadius)) {
                return icon;
            }
        }
        return null;
    }

    // The topmost sticker under the point.
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    // Takes a touch away from the children when it starts on an icon or a sticker.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                touchedIcon = findIcon(x, y);
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionDown(this, ev);
                    }
                    return true;
                }
                Sticker s = findSticker(x, y);
                if (s == null) {
                    return false;
                }
                current = s;
                dragging = true;
                moved = false;
                downX = x;
                downY = y;
                downMatrix.set(s.matrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionMove(this, ev);
                    }
                } else if (dragging && current != null) {
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                    if (moved) {
                        current.matrix.set(downMatrix);
                        current.matrix.postTranslate(x - downX, y - downY);
                        if (constrained) {
                            constrain(current);
                        }
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionUp(this, ev);
                    }
                } else if (dragging && current != null) {
                    finishTouch(current, ev.getEventTime());
                }
                touchedIcon = null;
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchedIcon = null;
                dragging = false;
                return true;
            // Second-finger events land here and do nothing, so this stub has no two-finger pinch
            // to scale or rotate, unlike the library, which zooms with two fingers.
            default:
                return true;
        }
    }

    private void finishTouch(Sticker s, long time) {
        if (moved) {
            lastTapped = null;
            if (listener != null) {
                listener.onStickerDragFinished(s);
            }
            return;
        }
        boolean doubleTap = s == lastTapped && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        lastTapped = doubleTap ? null : s;
        lastTapTime = time;
        if (listener != null) {
            listener.onStickerClicked(s);
            if (doubleTap) {
                listener.onStickerDoubleTapped(s);
            }
        }
    }

    // Shifts the sticker back so its bounds stay inside the view.
    private void constrain(Sticker s) {
        RectF r = new RectF(0, 0, s.getWidth(), s.getHeight());
        s.matrix.mapRect(r);
        float dx = r.left < 0 ? -r.left : r.right > getWidth() ? getWidth() - r.right : 0;
        float dy = r.top < 0 ? -r.top : r.bottom > getHeight() ? getHeight() - r.bottom : 0;
        s.matrix.postTranslate(dx, dy);
    }

    void removeCurrent() {
        Sticker s = current;
        if (s == null) {
            return;
        }
        stickers.remove(s);
        unplaced.remove(s);
        current = null;
        if (listener != null) {
            listener.onStickerDeleted(s);
        }
        invalidate();
    }

    void flipCurrent() {
        if (current == null) {
            return;
        }
        current.flipped = !current.flipped;
        if (listener != null) {
            listener.onStickerFlipped(current);
        }
        invalidate();
    }

    void zoomFinished() {
        if (current != null && listener != null) {
            listener.onStickerZoomFinished(current);
        }
    }
}
