// Small working replacement for com.xiaopo.flying.sticker's FlipHorizontallyEvent, written for this project
// from its callers; the library itself is not served by any registry.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Mirrors the current sticker left to right when the finger lifts. */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrent();
    }
}
