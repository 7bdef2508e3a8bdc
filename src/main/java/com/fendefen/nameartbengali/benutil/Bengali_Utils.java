/*
 * Holds the app's shared editing state and lookup tables as public static fields, plus two small
 * helpers for loading a font asset and converting dp to pixels. Any class can read or overwrite
 * these fields directly and nothing synchronizes access, so every screen sees the last value
 * written. Several arrays are meant to be read in pairs by the same index: display names with font
 * paths, and stroke-size icons with stroke widths.
 */
package com.fendefen.nameartbengali.benutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import com.fendefen.nameartbengali.R;

public class Bengali_Utils {

    /**
     * Both are 0 until some caller assigns them, so code that divides by them must run after they
     * are set.
     */
    public static int gridWidth, gridHeight;


    /**
     * Bitmaps and text settings shared across screens; the object fields stay null until assigned.
     */
    public static Bitmap benga_bmp;
    public static int textcolor;
    public static Typeface benga_textStyle;
    public static String benga_textData;
    public static Bitmap benga_temp_bitmap, benga_temp2_bitmap;

    public static float STROKE_WIDTH = 5.0F;
    /**
     * Copied from STROKE_WIDTH once, when the class loads, so later changes to STROKE_WIDTH do not
     * change the eraser width.
     */
    public static float ERASER_WIDTH = STROKE_WIDTH;
    public static int blur = 8;
    public static int saturation = 100;
    public static int brightness = 100;
    public static int contrast = 100;
    public static int color = Color.GREEN;
    /**
     * Seven crop labels; the ratio entries keep their surrounding spaces, so code that compares
     * them as strings must use the same padding.
     */
    public static String[] cropArr = {"Custom", "Square", " 2:3 ", " 3:2 ", " 3:4 ", " 3:5 ", " 4:5 "};
    public static int[] thumbposition = {8, 10, 0, 1, 3, 4, 5, 13};

    public static Integer[] mDrawColor = {R.drawable.color1d,
            R.drawable.color2d,
            R.drawable.color3d, R.drawable.color4d, R.drawable.color5d,
            R.drawable.color6d, R.drawable.color7d, R.drawable.color8d,
            R.drawable.color9d, R.drawable.color10d, R.drawable.color11d,
            R.drawable.color12d, R.drawable.color13d, R.drawable.color14d,
            R.drawable.color15d, R.drawable.color16d, R.drawable.color17d,
            R.drawable.color18d};
    /**
     * Has 19 entries, while mDrawColor has 18: index 0 holds 0 instead of a color resource, so a
     * caller must check for 0 before resolving a color.
     */
    public static int[] mPaintColor = {0, R.color.draw_red,
            R.color.draw_skyblue, R.color.draw_grennlight,
            R.color.draw_blue, R.color.draw_pink, R.color.draw_yellow,
            R.color.draw_1, R.color.draw_2, R.color.draw_3,
            R.color.draw_4, R.color.draw_5, R.color.draw_6,
            R.color.draw_7, R.color.draw_8, R.color.draw_9,
            R.color.draw_10, R.color.draw_11, R.color.draw_12};

    public static Integer[] mStrokeSizer = {R.drawable.size1, R.drawable.size2, R.drawable.size3,
            R.drawable.size4, R.drawable.size5, R.drawable.size6,
            R.drawable.size7, R.drawable.size8, R.drawable.size9};
    /**
     * Read by the same index as mStrokeSizer; both arrays have nine entries. The width rises by 10
     * per step, so index 3 gives 35.
     */
    public static int[] mStrokeWidth = {5, 15, 25, 35, 45, 55, 65, 75, 85};

    // listitems
    public static String[] arrayString = {"MyRaid Pro", "Curlz MT", "Chiller",
            "Forte", "Gigi Regular", "Harrington", "Pacifico",
            "AlexBrush-Regular", "Amatic-Bold", "AmaticSC-Regular",
            "Capture_it", "Capture_it2", "FFF_Tusj", "GoodDog",
            "GrandHotel-Regular", "GreatVibes-Regular",
            "KaushanScript", "Lobster",
            "myriad_pro", "Windsong",
    };
    /**
     * Paths inside the app's assets folder, in the form Typeface.createFromAsset expects; indexes
     * 0 and 18 load the same file.
     */
    public static String[] fontArray = {"font/myriad_pro.ttf",
            "font/7.ttf", "font/6.ttf", "font/10.ttf", "font/11.ttf",
            "font/harington.ttf", "font/Pacifico.ttf", "font/1.ttf",
            "font/2.ttf",
            "font/3.ttf", "font/4.ttf", "font/5.ttf", "font/9.ttf",
            "font/8.otf",
            "font/GrandHotel-Regular.otf",
            "font/GreatVibes-Regular.otf",
            "font/KaushanScript-Regular.otf", "font/Lobster_1.3.otf",
            "font/myriad_pro.ttf", "font/Windsong.ttf",
    };
    /**
     * Like textureimage, gradientlist and bgimages, index 0 is R.drawable.empty, so real choices
     * start at index 1.
     */
    public static Integer[] colorArray = {R.drawable.empty, R.drawable.color1,
            R.drawable.color2, R.drawable.color3, R.drawable.color4,
            R.drawable.color5, R.drawable.color6, R.drawable.color7,
            R.drawable.color8, R.drawable.color9, R.drawable.color10,
            R.drawable.color11, R.drawable.color12, R.drawable.color13,
            R.drawable.color14, R.drawable.color15, R.drawable.color16,
            R.drawable.color17, R.drawable.color18

    };
    public static Integer[] textureimage = {R.drawable.empty,
            R.drawable.textureimage1, R.drawable.textureimage2,
            R.drawable.textureimage3, R.drawable.textureimage4,
            R.drawable.textureimage5, R.drawable.textureimage6,
            R.drawable.textureimage7, R.drawable.textureimage8,
            R.drawable.textureimage9, R.drawable.textureimage10,
            R.drawable.textureimage11, R.drawable.textureimage12,
            R.drawable.textureimage13, R.drawable.textureimage14,
            R.drawable.textureimage15, R.drawable.textureimage16,
            R.drawable.textureimage17, R.drawable.textureimage18,
            R.drawable.textureimage19, R.drawable.textureimage20,
            R.drawable.textureimage21, R.drawable.textureimage22,
            R.drawable.textureimage23, R.drawable.textureimage24,
            R.drawable.textureimage25

    };

    /**
     * Parsed into ARGB ints when the class loads; Color.parseColor throws IllegalArgumentException
     * for a malformed string, which would make class initialization fail. The last two entries are
     * white and black.
     */
    public static final int[] dialogColors = {Color.parseColor("#f26d7d"),
            Color.parseColor("#f06eaa"), Color.parseColor("#a864a8"),
            Color.parseColor("#8560a8"), Color.parseColor("#605ca8"),
            Color.parseColor("#5674b9"), Color.parseColor("#448ccb"),
            Color.parseColor("#00bff3"), Color.parseColor("#1cbbb4"),
            Color.parseColor("#3cb878"), Color.parseColor("#7cc576"),
            Color.parseColor("#acd373"), Color.parseColor("#fff568"),
            Color.parseColor("#fbaf5d"), Color.parseColor("#f68e56"),
            Color.parseColor("#f26c4f"), Color.parseColor("#ffffff"),
            Color.parseColor("#000000")};

    public static final Integer[] gradientlist = {R.drawable.empty,
            R.drawable.gradient1, R.drawable.gradient2,
            R.drawable.gradient3, R.drawable.gradient4, R.drawable.gradient5,
            R.drawable.gradient6, R.drawable.gradient7, R.drawable.gradient8,
            R.drawable.gradient9, R.drawable.gradient10,
            R.drawable.gradient11, R.drawable.gradient12,
            R.drawable.gradient13, R.drawable.gradient14,
            R.drawable.gradient15, R.drawable.gradient16,
            R.drawable.gradient17, R.drawable.gradient18,
            R.drawable.gradient19, R.drawable.gradient20,
            R.drawable.gradient21, R.drawable.gradient22,
            R.drawable.gradient23, R.drawable.gradient24,
            R.drawable.gradient25, R.drawable.gradient26,
            R.drawable.gradient27, R.drawable.gradient28,
            R.drawable.gradient29, R.drawable.gradient30};

    public static final Integer[] bgimages = {R.drawable.empty,
            R.drawable.image01, R.drawable.image02, R.drawable.image03,
            R.drawable.image04, R.drawable.image05, R.drawable.image06,
            R.drawable.image07, R.drawable.image08, R.drawable.image09,
            R.drawable.image10, R.drawable.image11, R.drawable.image12,
            R.drawable.image13, R.drawable.image14, R.drawable.image15,
            R.drawable.image16, R.drawable.image17, R.drawable.image18,
            R.drawable.image19, R.drawable.image20, R.drawable.image21,
            R.drawable.image22, R.drawable.image23, R.drawable.image24,
            R.drawable.image25, R.drawable.image26, R.drawable.image27,
            R.drawable.image28, R.drawable.image29, R.drawable.image30};


    /**
     * Builds a new Typeface from the same asset as fontArray[0] on every call, so a caller that
     * needs it often should keep the result.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/myriad_pro.ttf");
    }

    public static int dpToPx(int dp) {
        // Uses the system display metrics rather than a Context, and the int cast drops the
        // fraction: with a density of 2.75, dp 10 gives 27.5, which becomes 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);

    }

}
