/*
 * Robolectric tests of how the edit screen moves between its panels and how the back key unwinds
 * it. Each test starts the edit activity through the AppTestSupport base and clicks views by id.
 * It then checks view visibility, the static benga_INSIDE_PAINT flag, and the dialog and intents
 * Robolectric recorded. The second test depends on order: the first back press only ends paint
 * mode, and only the second opens the quit dialog.
 */
package com.fendefen.nameartbengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.fendefen.nameartbengali.benactivity.Bengali_HomeActivity;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NavigationTest extends AppTestSupport {

    @Test
    public void tabsSwitchBetweenThePanels() {
        Bengali_EditImageActivity edit = startEdit();
        View allRemain = edit.findViewById(R.id.allremain);
        View addText = edit.findViewById(R.id.addtextntexture);

        // isShown is used rather than getVisibility because it also needs every parent to be
        // visible, so it tells which panel is really on screen.
        click(edit, R.id.textopen);
        assertTrue(addText.isShown());
        assertFalse(allRemain.isShown());

        click(edit, R.id.bgshow);
        assertTrue(allRemain.isShown());
        assertFalse(addText.isShown());

        // Opening the texture panel and then clicking noneselected must hide
        // fragment_containermain and bring allremain back.
        click(edit, R.id.texturelay);
        click(edit, R.id.noneselected);
        assertTrue(allRemain.isShown());
        assertFalse(edit.findViewById(R.id.fragment_containermain).isShown());
    }

    @Test
    public void backLeavesPaintModeThenAsksToQuitAndYesOpensHome() {
        Bengali_EditImageActivity edit = startEdit();
        click(edit, R.id.drawlay);
        assertTrue(Bengali_EditImageActivity.benga_INSIDE_PAINT);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.drawdone).getVisibility());

        // This first back press must only leave paint mode: drawdone goes, nextclick returns, and
        // no quit dialog is showing yet.
        edit.onBackPressed();
        idle();
        assertFalse(Bengali_EditImageActivity.benga_INSIDE_PAINT);
        assertEquals(View.GONE, edit.findViewById(R.id.drawdone).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.nextclick).getVisibility());
        assertTrue(edit.findViewById(R.id.allremain).isShown());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        edit.onBackPressed();
        idle();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // The positive button must both finish the edit screen and start the home activity;
        // getNextStartedActivity reads the intent Robolectric recorded.
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(Bengali_HomeActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
