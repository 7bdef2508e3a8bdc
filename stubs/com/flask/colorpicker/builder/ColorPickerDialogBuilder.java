// Small working replacement for com.flask.colorpicker's ColorPickerDialogBuilder, written for this project from its callers; the library itself is not served by any registry.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

// Builds a framework AlertDialog (works from framework and AppCompat activities alike).
public class ColorPickerDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private final ColorPickerView picker;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;
    private boolean showEdit;
    private Integer editTextColor;
    private EditText edit;
    private boolean fromWheel;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        picker = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        // The type argument is ignored here, unlike the library, where the flower and circle wheel
        // types are drawn differently.
        return this; // both types draw the same wheel
    }

    public ColorPickerDialogBuilder density(int density) {
        picker.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener l) {
        changedListener = l;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener l) {
        selectedListener = l;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener l) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = picker.getSelectedColor();
                // allColors here holds only the selected colour, while the library passes the
                // colours of all of the picker's selection slots.
                l.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener l) {
        builder.setNegativeButton(text, l);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        editTextColor = color;
        return this;
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        layout.addView(picker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        picker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (edit != null) {
                    fromWheel = true;
                    edit.setText(hex(color));
                    fromWheel = false;
                }
                if (changedListener != null) changedListener.onColorChanged(color);
            }
        });
        picker.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                if (selectedListener != null) selectedListener.onColorSelected(color);
            }
        });
        if (showEdit) {
            edit = new EditText(context);
            edit.setSingleLine(true);
            edit.setText(hex(picker.getSelectedColor()));
            if (editTextColor != null) edit.setTextColor(editTextColor);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (fromWheel) return;
                    String t = s.toString().trim();
                    if (t.length() != 7 && t.length() != 9) return;
                    try {
                        int color = Color.parseColor(t);
                        picker.setColor(color);
                        if (changedListener != null) changedListener.onColorChanged(color);
                    } catch (IllegalArgumentException e) {
                        // not a colour yet
                    }
                }
            });
            layout.addView(edit, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        builder.setView(layout);
        return builder.create();
    }
}
