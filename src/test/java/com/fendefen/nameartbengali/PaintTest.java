/*
 * Robolectric tests of the edit screen's paint mode: colour, brush picking, clear and opacity.
 * paintMode opens the editor and clicks drawlay. opacity and stroke feed touch drags to the
 * opacity bar and to the static benga_mPaintView, and middle samples the centre pixel of
 * frame(edit), so each check compares one pixel. The brush test runs the brush picker activity
 * itself and hands its result back to the editor by hand.
 */
package com.fendefen.nameartbengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;

import it.moondroid.paintbrush.BrushSelectActivity;
import it.moondroid.paintbrush.drawing.Brush;
import it.moondroid.paintbrush.drawing.Brushes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

public class PaintTest extends AppTestSupport {

    private static Bengali_EditImageActivity paintMode() {
        Bengali_EditImageActivity edit = startEdit();
        click(edit, R.id.drawlay);
        return edit;
    }

    /** Drags the opacity bar's thumb to its end (1) or its start (0). */
    private static void opacity(Bengali_EditImageActivity edit, int end) {
        View bar = edit.findViewById(R.id.opacityPopupSeekbar);
        // A drag that starts and ends at one x acts as a tap; for a bar 300 px wide, end 1 gives x
        // = 299, the last pixel inside it, and end 0 gives x = 0.
        float x = end * (bar.getWidth() - 1);
        drag(bar, x, bar.getHeight() / 2f, x, bar.getHeight() / 2f);
    }

    /** A stroke across the middle of the paint view; returns the frame's middle pixel. */
    private static int stroke(Bengali_EditImageActivity edit) {
        View paint = Bengali_EditImageActivity.benga_mPaintView;
        float y = paint.getHeight() / 2f;
        // The stroke runs from a quarter to three quarters of the width at mid height, so it
        // crosses the centre pixel that middle then reads.
        drag(paint, paint.getWidth() / 4f, y, paint.getWidth() * 3 / 4f, y);
        return middle(edit);
    }

    private static int middle(Bengali_EditImageActivity edit) {
        Bitmap frame = frame(edit);
        return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
    }

    private static Bitmap image(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // A new drawable from the constant state is drawn, so setting its bounds leaves the
        // button's own drawable where it is.
        drawable = drawable.getConstantState().newDrawable();
        drawable.setBounds(0, 0, 32, 32);
        // Both sides go through the same 32 by 32 drawing, so sameAs compares the icons pixel by
        // pixel whatever their own sizes.
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void strokeInChosenColourStaysInTheFrameAfterDone() {
        Bengali_EditImageActivity edit = paintMode();
        // Opacity is set to full first, so a red stroke should read as exactly Color.RED at the
        // centre.
        opacity(edit, 1);
        click(edit, R.id.currentColorButton);
        chooseColour("#FFFF0000");
        assertEquals(Color.RED, stroke(edit));

        click(edit, R.id.drawdone);
        assertFalse(Bengali_EditImageActivity.benga_INSIDE_PAINT);
        assertEquals(View.GONE, edit.findViewById(R.id.drawdone).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.nextclick).getVisibility());
        assertEquals(Color.RED, middle(edit));
    }

    @Test
    public void pickedBrushIsUsedAndClearOrZeroOpacityLeavesNothing() {
        Bengali_EditImageActivity edit = paintMode();
        // This is the centre pixel before any stroke, which clear and a zero-opacity stroke must
        // both give back.
        int blank = middle(edit);
        opacity(edit, 1);
        click(edit, R.id.firstBrushButton);
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        BrushSelectActivity picker = Robolectric.buildActivity(BrushSelectActivity.class, asked.intent).setup().get();
        ArrayList<View> items = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(items, "Brush 2", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        items.get(0).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the picker's result by itself, so the result code and
        // intent the picker set are passed to the editor here.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        // Index 1 is the brush the test expects from the item described as Brush 2.
        Brush brush = Brushes.get(edit)[1];
        assertSame(brush, Bengali_EditImageActivity.benga_mPaintView.getBrush());
        ImageView button = edit.findViewById(R.id.firstBrushButton);
        assertTrue(image(edit.getDrawable(brush.iconId)).sameAs(image(button.getDrawable())));
        int drawn = stroke(edit);
        // Its soft edge may round the colour by a unit or so.
        for (int shift = 0; shift < 32; shift += 8) {
            // Each pass compares one 8-bit channel of the ARGB int, with a tolerance of 3: shift 0
            // is blue, 8 green, 16 red and 24 alpha.
            assertEquals(brush.defaultColor >>> shift & 0xff, drawn >>> shift & 0xff, 3);
        }

        click(edit, R.id.clear);
        assertEquals(blank, middle(edit));
        opacity(edit, 0);
        assertEquals(blank, stroke(edit));
    }
}
