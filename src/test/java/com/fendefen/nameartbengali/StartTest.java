/*
 * Checks that starting the edit screen puts Bengali_BlankFragment in fragment_container with
 * allremain visible, and that the NameArtFocusNFilter folder then exists under the SDCARD root.
 */
package com.fendefen.nameartbengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;

import com.fendefen.nameartbengali.benfragment.Bengali_BlankFragment;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;

import org.junit.Test;

public class StartTest extends AppTestSupport {

    @Test
    public void homeButtonOpensEditScreenWithBlankPanelAndMakesAppFolder() {
        Bengali_EditImageActivity edit = startEdit();
        assertTrue(edit.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Bengali_BlankFragment);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.allremain).getVisibility());
        assertTrue(new File(SDCARD, "NameArtFocusNFilter").isDirectory());
    }
}
