/*
 * Robolectric tests of the editor's tool strip and text panel. tool clicks a child of
 * recyclelayout by index, stickers reads the StickerView's list, and type fills textdata. pixelsOf
 * draws the whole sticker view and counts pixels of one exact colour, which is how a text colour
 * is checked. The text test relies on order: opening the text tool adds a placeholder sticker,
 * done replaces it with the typed text, and an empty entry shows a toast and keeps the
 * placeholder.
 */
package com.fendefen.nameartbengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.benfragment.Bengali_BackColorFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_BgImageFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_GradientFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_PaintFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_StickerFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_TextFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_TextureFragment;
import com.fendefen.nameartbengali.benutil.Bengali_Utils;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.StickerViewState;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TextPanelAndToolsTest extends AppTestSupport {

    private static void tool(Bengali_EditImageActivity edit, int index) {
        ((ViewGroup) edit.findViewById(R.id.recyclelayout)).getChildAt(index).performClick();
        idle();
    }

    private static List<Sticker> stickers(Bengali_EditImageActivity edit) {
        return StickerViewState.stickers((StickerView) edit.findViewById(R.id.sticker_view));
    }

    /** The user taps the field and types. */
    private static void type(Bengali_EditImageActivity edit, String text) {
        EditText field = edit.findViewById(R.id.textdata);
        // The field gets focus first, as a user's tap would give it, before the text is set.
        field.requestFocus();
        field.setText(text);
    }

    private static int pixelsOf(Bengali_EditImageActivity edit, int color) {
        StickerView view = edit.findViewById(R.id.sticker_view);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The whole view is drawn, so pixels from every sticker on it are counted.
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int p : pixels) {
            // Only exact ARGB matches count, so blended edge pixels near the colour are left out.
            n += p == color ? 1 : 0;
        }
        return n;
    }

    @Test
    public void textureTapSetsBackground() {
        Bengali_EditImageActivity edit = startEdit();
        tapItem(edit, R.id.texturelay, R.id.recycler_bgimage, R.id.bgimageitem, 3);
        // Texture index 3 must become the background, and index 0 must give the emptygrade
        // drawable's colour.
        assertEquals(colorOf(Bengali_Utils.textureimage[3]), backgroundColor());
        tapItem(edit, R.id.texturelay, R.id.recycler_bgimage, R.id.bgimageitem, 0);
        assertEquals(colorOf(R.drawable.emptygrade), backgroundColor());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void textPanelPlaceholderTypedTextColourEmptyTextAndBack() {
        Bengali_EditImageActivity edit = startEdit();
        tool(edit, 0);
        assertTrue(edit.getSupportFragmentManager().findFragmentById(R.id.largfragment_container) instanceof Bengali_TextFragment);
        assertEquals(1, stickers(edit).size());
        assertEquals(edit.getString(R.string.Enter_Text), ((TextSticker) stickers(edit).get(0)).getText());

        int green = Color.parseColor("#3cb878");
        // Before a colour is chosen no pixel is exactly this green, so a count above 20 afterwards
        // comes from the recoloured text.
        assertEquals(0, pixelsOf(edit, green));
        GridView colours = edit.findViewById(R.id.gridviewcolor);
        // performItemClick needs an item view, so one is built from the adapter for position 9 and
        // passed with position and id 9.
        colours.performItemClick(colours.getAdapter().getView(9, null, colours), 9, 9);
        idle();
        assertTrue(pixelsOf(edit, green) > 20);

        Sticker placeholder = stickers(edit).get(0);
        type(edit, "Nadia");
        click(edit, R.id.done);
        assertEquals(1, stickers(edit).size());
        // Done gives a new sticker with the typed text rather than changing the placeholder, and
        // the chosen colour carries over to it.
        assertNotSame(placeholder, stickers(edit).get(0));
        assertEquals("Nadia", ((TextSticker) stickers(edit).get(0)).getText());
        assertTrue(pixelsOf(edit, green) > 20);

        // Opening the text tool again adds a second placeholder, which the empty entry below must
        // leave in place.
        tool(edit, 0);
        assertEquals(2, stickers(edit).size());
        type(edit, "");
        click(edit, R.id.done);
        assertEquals(edit.getString(R.string.Please_Enter_the_Text), ShadowToast.getTextOfLatestToast());
        assertEquals(2, stickers(edit).size());
        assertEquals(edit.getString(R.string.Enter_Text), ((TextSticker) stickers(edit).get(1)).getText());

        edit.onBackPressed();
        idle();
        assertFalse(Bengali_EditImageActivity.benga_INSIDE_TEXT);
        // Back from the text panel clears benga_INSIDE_TEXT without showing any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void toolsTwoToSevenOpenTheirPanels() {
        Bengali_EditImageActivity edit = startEdit();
        // panels[i - 1] is the fragment expected for tool index i; index 4, whose panel is
        // Bengali_PaintFragment, uses largfragment_container and the others use
        // fragment_container.
        Class<?>[] panels = {Bengali_TextureFragment.class, Bengali_BgImageFragment.class, Bengali_GradientFragment.class,
                Bengali_PaintFragment.class, Bengali_BackColorFragment.class, Bengali_StickerFragment.class};
        for (int i = 1; i <= 6; i++) {
            tool(edit, i);
            int container = i == 4 ? R.id.largfragment_container : R.id.fragment_container;
            Fragment panel = edit.getSupportFragmentManager().findFragmentById(container);
            // The messages number tools from 1, so index 1 is reported as tool 2.
            assertSame("tool " + (i + 1), panels[i - 1], panel.getClass());
            assertTrue("tool " + (i + 1), edit.findViewById(container).isShown());
        }
    }
}
