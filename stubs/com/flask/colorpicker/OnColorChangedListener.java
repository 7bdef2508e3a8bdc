// Small working replacement for com.flask.colorpicker's OnColorChangedListener, written for this project from its callers; the library itself is not served by any registry.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
