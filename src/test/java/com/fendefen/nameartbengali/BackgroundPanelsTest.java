/*
 * Checks the edit screen's three background panels: picture, gradient and colour. Each test taps
 * an item, draws the background and compares its centre pixel with the centre of the drawable it
 * expects.
 */
package com.fendefen.nameartbengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.benutil.Bengali_Utils;

import org.junit.Test;

public class BackgroundPanelsTest extends AppTestSupport {

    @Test
    public void backgroundPictureItemSetsItAndItemZeroClearsToEmptygrade() {
        Bengali_EditImageActivity edit = startEdit();
        // Position 3 must give image03; the image02 check shows the tapped item, not a neighbour,
        // was applied.
        View tapped = tapItem(edit, R.id.bglay, R.id.recycler_bgimage, R.id.bgimageitem, 3);
        assertEquals(colorOf(R.drawable.image03), backgroundColor());
        assertNotEquals(colorOf(R.drawable.image02), backgroundColor());
        // The tapped item's backimagelayout must show after the tap.
        assertEquals(View.VISIBLE, tapped.findViewById(R.id.backimagelayout).getVisibility());

        // Item 0 is expected to reset the background to emptygrade.
        tapItem(edit, R.id.bglay, R.id.recycler_bgimage, R.id.bgimageitem, 0);
        assertEquals(colorOf(R.drawable.emptygrade), backgroundColor());
    }

    @Test
    public void gradientThumbnailsAreDrawnAndATapSetsThatGradient() {
        Bengali_EditImageActivity edit = startEdit();
        click(edit, R.id.gradlinelay);
        ImageView thumbnail = item((RecyclerView) edit.findViewById(R.id.recycler_bggradient), 4).findViewById(R.id.bggradient);
        // Compared through a fresh copy from the constant state, because colorOf sets bounds and
        // would change those of the drawable the thumbnail shows.
        assertEquals(colorOf(R.drawable.gradient4), colorOf(thumbnail.getDrawable().getConstantState().newDrawable()));

        tapItem(edit, R.id.gradlinelay, R.id.recycler_bggradient, R.id.bggradient, 4);
        assertEquals(colorOf(Bengali_Utils.gradientlist[4]), backgroundColor());
    }

    @Test
    public void backgroundColourItemSetsThatColour() {
        Bengali_EditImageActivity edit = startEdit();
        tapItem(edit, R.id.bgcolorlay, R.id.recycler_bgcolor, R.id.bgcolor, 5);
        assertEquals(colorOf(R.drawable.color5), backgroundColor());
        // Adapter position 5 is expected to match entry 4 of dialogColors, one below the position.
        assertEquals(Bengali_Utils.dialogColors[4], backgroundColor());
    }
}
