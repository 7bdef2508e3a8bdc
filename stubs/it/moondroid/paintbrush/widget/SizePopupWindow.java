// Small working replacement for it.moondroid.paintbrush's SizePopupWindow, written for this project from its callers; the library itself is not served by any registry.
package it.moondroid.paintbrush.widget;

import android.content.Context;

public class SizePopupWindow extends ValuePopupWindow {

    public SizePopupWindow(Context context) {
        super(context);
    }

    @Override
    public float convertValue(float value) {
        return value;
    }
}
