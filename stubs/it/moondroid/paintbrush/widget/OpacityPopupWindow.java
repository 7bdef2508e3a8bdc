// Small working replacement for it.moondroid.paintbrush's OpacityPopupWindow, written for this project from its callers; the library itself is not served by any registry.
package it.moondroid.paintbrush.widget;

import android.content.Context;

public class OpacityPopupWindow extends ValuePopupWindow {

    public OpacityPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected String format(float value) {
        return Math.round(value) + "%";
    }
}
