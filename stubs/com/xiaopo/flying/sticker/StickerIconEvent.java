// Small working replacement for com.xiaopo.flying.sticker's StickerIconEvent, written for this project
// from its callers; the library itself is not served by any registry.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What a corner icon does with a touch that starts on it. */
public interface StickerIconEvent {
    default void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView stickerView, MotionEvent event);
}
