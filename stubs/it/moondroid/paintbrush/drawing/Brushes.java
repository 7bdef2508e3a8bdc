// Small working replacement for it.moondroid.paintbrush's Brushes, written for this project from its callers; the library itself is not served by any registry.
package it.moondroid.paintbrush.drawing;

import android.content.Context;

public class Brushes {

    private static Brush[] sBrushes;

    public static synchronized Brush[] get(Context context) {
        if (sBrushes == null) {
            sBrushes = new Brush[]{
                    new Brush(android.R.drawable.ic_menu_edit, 0xff000000, 2, 20, 1f),
                    new Brush(android.R.drawable.ic_menu_crop, 0xff2196f3, 10, 60, 0.9f),
                    new Brush(android.R.drawable.ic_menu_gallery, 0xffe53935, 20, 100, 0.2f),
                    new Brush(android.R.drawable.ic_menu_sort_by_size, 0xff43a047, 4, 30, 0.6f),
                    new Brush(android.R.drawable.ic_menu_view, 0xffffeb3b, 30, 120, 0.5f)
            };
        }
        return sBrushes;
    }
}
