package com.fendefen.nameartbengali.benutil;

import android.graphics.BitmapFactory;

/**
 * Screen size and bitmap sampling for pictures picked from the gallery or the camera.
 */
public class Bengali_Util {

    /**
     * The screen's width and height in pixels, set from the display by the crop screen before a
     * picture is decoded.
     */
    public static int benga_w, benga_h;

    /**
     * The largest power of two that keeps both sides of the decoded picture at least the size
     * asked for; 1 when the picture is already smaller.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / inSampleSize >= Math.max(reqWidth, 1) && halfHeight / inSampleSize >= Math.max(reqHeight, 1)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
