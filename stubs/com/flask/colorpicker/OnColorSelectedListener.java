// Small working replacement for com.flask.colorpicker's OnColorSelectedListener, written for this project from its callers; the library itself is not served by any registry.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
