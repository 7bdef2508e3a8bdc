package com.xiaopo.flying.sticker;

import java.util.List;

/** Lets the app's tests read what the sticker view holds (the app itself never reads it back). */
public final class StickerViewState {

    private StickerViewState() {
    }

    public static List<Sticker> stickers(StickerView view) {
        return view.stickers;
    }

    public static Sticker current(StickerView view) {
        return view.current;
    }
}
