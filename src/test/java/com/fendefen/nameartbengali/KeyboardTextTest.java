/*
 * Drives the text panel's on-screen keyboard in a built edit screen. The tests cover typing, Back,
 * switching key sets and digits, the tick that turns the field into a text sticker, the empty-text
 * warning, Done, fonts, the language preference and the held-Back repeat timing. The timing test
 * advances the main looper's clock by hand, so the intervals can be checked exactly.
 */
package com.fendefen.nameartbengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.benutil.Bengali_Utils;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerViewState;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class KeyboardTextTest extends AppTestSupport {

    private Bengali_EditImageActivity edit;
    private EditText field;

    /**
     * The textlay button opens the panel, and textdata1 is the field the keys type into.
     */
    private void openKeyboard() {
        edit = startEdit();
        click(edit, R.id.textlay);
        field = edit.findViewById(R.id.textdata1);
    }

    /**
     * Expectations use the labels the keys show, not letters fixed in the test.
     */
    private String label(int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    /**
     * Back is driven by raw touches because its repeat works on touch down and up, not on clicks;
     * (1, 1) falls inside the key.
     */
    private void touchBack(int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        edit.findViewById(R.id.xBack).dispatchTouchEvent(event);
        event.recycle();
    }

    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        return paint.measureText("Abc Wxyz 123");
    }

    @Test
    public void keysTypeTheirLettersBackDeletesKeySetsSwitchAndTickAddsTextSticker() {
        openKeyboard();
        // Q, space, W and E are typed, then one Back removes E, leaving the Q label, a space and
        // the W label.
        String typed = label(R.id.xQ) + " " + label(R.id.xW);
        click(edit, R.id.xQ);
        click(edit, R.id.xSpace);
        click(edit, R.id.xW);
        click(edit, R.id.xE);
        touchBack(MotionEvent.ACTION_DOWN);
        touchBack(MotionEvent.ACTION_UP);
        assertEquals(typed, field.getText().toString());

        // xChange swaps in another key set, and xNum toggles digits on and off; each step checks
        // the Q key's label.
        click(edit, R.id.xChange);
        assertEquals("ঢ", label(R.id.xQ));
        click(edit, R.id.xQ);
        click(edit, R.id.xNum);
        assertEquals("১", label(R.id.xQ));
        click(edit, R.id.xQ);
        click(edit, R.id.xNum);
        assertEquals("ঢ", label(R.id.xQ));

        click(edit, R.id.right);
        List<Sticker> stickers = StickerViewState.stickers(Bengali_EditImageActivity.benga_mStickerView);
        assertEquals(1, stickers.size());
        // The tick turns the whole field, both key sets' letters included, into one text sticker.
        assertEquals(typed + "ঢ১", ((TextSticker) stickers.get(0)).getText());
    }

    @Test
    public void emptyTickWarnsAndDoneFontAndLanguageControlsApply() {
        openKeyboard();
        // With an empty field the tick only shows a toast and adds no sticker.
        click(edit, R.id.right);
        assertEquals(edit.getString(R.string.Please_Enter_the_Text), ShadowToast.getTextOfLatestToast());
        assertTrue(StickerViewState.stickers(Bengali_EditImageActivity.benga_mStickerView).isEmpty());

        // Done is expected to hide the key row xK1.
        click(edit, R.id.xDone);
        assertEquals(View.GONE, edit.findViewById(R.id.xK1).getVisibility());

        click(edit, R.id.font);
        RecyclerView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.texttyperecycle);
        item(fonts, 11).findViewById(R.id.textitem).performClick();
        // Font 11 must measure wider or narrower than the default by more than 0.5, or the
        // equality below would prove nothing.
        float font = width(Typeface.createFromAsset(edit.getAssets(), Bengali_Utils.fontArray[11]));
        assertNotEquals(width(Typeface.DEFAULT), font, 0.5f);
        // The field's typeface must measure exactly like font 11.
        assertEquals(font, width(field.getTypeface()), 0f);

        click(edit, R.id.xLanguage);
        // The read defaults to true, so the assertion fails unless choosing item 0 wrote false.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(edit).getBoolean("eng_filipino_flag", true));
    }

    @Test
    public void heldBackRepeatsAfter400msEvery100msUntilReleased() {
        openKeyboard();
        for (int id : new int[] {R.id.xQ, R.id.xW, R.id.xE, R.id.xR, R.id.xT, R.id.xY}) {
            click(edit, id);
        }
        // Six letters are in the field; the press deletes one at once, leaving 5.
        touchBack(MotionEvent.ACTION_DOWN);
        // At 350 ms the 400 ms initial delay has not passed, so no repeat has run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals(5, field.length());
        // At 650 ms repeats have run at 400, 500 and 600 ms, so 5 - 3 = 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, field.length());
        touchBack(MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A full second after release the length is unchanged, so release stopped the repeat.
        assertEquals(2, field.length());
    }
}
