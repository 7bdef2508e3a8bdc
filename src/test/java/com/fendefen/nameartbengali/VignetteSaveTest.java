/*
 * Robolectric tests of the vignette screen that the editor's nextclick opens, and of saving its
 * result. follow is given the activity class the previous screen is expected to have started,
 * waitFor holds until save is visible, and toEnd taps a bar at its last pixel. The first test
 * saves the image, then reads the PNG back and samples its corner, a halfway point and the centre.
 * It then checks that the saved image is the one Bengali_ShowImageActivity shows. The second test
 * blocks the save folder with a file to reach the failure path.
 */
package com.fendefen.nameartbengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fendefen.nameartbengali.ben.Bengali_ImageViewVignette;
import com.fendefen.nameartbengali.benactivity.Bengali_ShowImageActivity;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.beneffectactivity.Bengali_VintageEffectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class VignetteSaveTest extends AppTestSupport {

    /** Taps a bar at its end, as a finger would. */
    private static void toEnd(Bengali_VintageEffectActivity vignette, int bar) {
        View view = vignette.findViewById(bar);
        // x is width - 1, the last pixel inside the bar; a touch at the width itself would be past
        // it.
        float x = view.getWidth() - 1, y = view.getHeight() / 2f;
        drag(view, x, y, x, y);
    }

    @Test
    public void vignetteInChosenColourIsSavedAndShown() throws Exception {
        Bengali_EditImageActivity edit = startEdit();
        click(edit, R.id.bgcolorlay);
        // Colour item 17 sets the background that the centre pixel is later checked against.
        item((RecyclerView) edit.findViewById(R.id.recycler_bgcolor), 17).findViewById(R.id.bgcolor).performClick();
        click(edit, R.id.nextclick);
        Bengali_VintageEffectActivity vignette = follow(edit, Bengali_VintageEffectActivity.class);
        waitFor(() -> vignette.findViewById(R.id.save).getVisibility() == View.VISIBLE);

        // Both bars are moved before the colour is picked; the second test covers a colour picked
        // with the bars untouched.
        toEnd(vignette, R.id.seekBar);
        toEnd(vignette, R.id.seekBar2);
        click(vignette, R.id.color);
        chooseColour("#FFFF0000");
        click(vignette, R.id.save);

        // Exactly one PNG in save_images and no .temp_images folder left show that the save wrote
        // the picture and removed the temporary one.
        File[] saved = new File(SDCARD, "NameArtFocusNFilter/save_images").listFiles();
        assertEquals(1, saved.length);
        assertFalse(new File(SDCARD, "NameArtFocusNFilter/.temp_images").exists());
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The picture sits centred in the view; find its left and top edges.
        int cx = png.getWidth() / 2, cy = png.getHeight() / 2, left = 0, top = 0;
        while (Color.alpha(png.getPixel(left, cy)) == 0) left++;
        while (Color.alpha(png.getPixel(cx, top)) == 0) top++;
        // corner lies 2 px inside the picture's left-top edge and half lies midway between the
        // left edge and the centre, so the red should weaken from corner to half and be gone at
        // the centre.
        int corner = png.getPixel(left + 2, top + 2), half = png.getPixel((left + cx) / 2, cy);
        assertTrue(Color.red(corner) > 220 && Color.green(corner) < 40);
        assertTrue(Color.red(half) > 220 && Color.green(half) > 80 && Color.green(half) < 180);
        assertTrue(Color.green(png.getPixel(cx, cy)) > 240);

        // peek leaves the started intent in place, so follow can still use it.
        assertEquals(Bengali_ShowImageActivity.class.getName(),
                shadowOf(vignette).peekNextStartedActivity().getComponent().getClassName());
        Bengali_ShowImageActivity show = follow(vignette, Bengali_ShowImageActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.showimage)).getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so the shown image must be exactly the
        // saved one.
        assertTrue(png.sameAs(shown));
    }

    @Test
    public void colourBeforeTheBarsKeepsTheVignetteAndAFailedSaveStays() throws Exception {
        Bengali_EditImageActivity edit = startEdit();
        click(edit, R.id.nextclick);
        Bengali_VintageEffectActivity vignette = follow(edit, Bengali_VintageEffectActivity.class);
        waitFor(() -> vignette.findViewById(R.id.save).getVisibility() == View.VISIBLE);
        Bengali_ImageViewVignette image = vignette.findViewById(R.id.image);
        // These are the values before either bar is touched; choosing a colour alone must keep
        // both.
        int intensity = image.getVignetteIntensity();
        float feather = image.getVignetteFeather();

        click(vignette, R.id.color);
        chooseColour("#FFFF0000");
        assertEquals(intensity, image.getVignetteIntensity());
        assertEquals(feather, image.getVignetteFeather(), 0f);

        // A file where the save folder belongs makes the write fail.
        assertTrue(new File(SDCARD, "NameArtFocusNFilter/save_images").createNewFile());
        click(vignette, R.id.save);
        // On failure the screen stays open, starts nothing and keeps the temporary image.
        assertEquals(vignette.getString(R.string.Image_Not_Saved), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vignette).peekNextStartedActivity());
        assertFalse(vignette.isFinishing());
        assertTrue(new File(SDCARD, "NameArtFocusNFilter/.temp_images/image.png").exists());
    }
}
