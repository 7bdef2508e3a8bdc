package com.fendefen.nameartbengali;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.fendefen.nameartbengali.benactivity.Bengali_HomeActivity;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.benfragment.Bengali_NewTextFragment;
import com.fendefen.nameartbengali.benutil.Bengali_Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way a device does: the launcher activity, its start button, then the edit
 * screen, with external storage at <working dir>/sdcard (the app reads "sdcard/..." back).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static final File SDCARD = new File("sdcard").getAbsoluteFile();

    @Before
    public void resetAppState() {
        deleteTree(SDCARD);
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        // The app keeps its modes in statics, which outlive one test's activities.
        Bengali_EditImageActivity.benga_INSIDE_PAINT = false;
        Bengali_EditImageActivity.benga_INSIDE_TEXT = false;
        Bengali_EditImageActivity.benga_INSIDE_IMAGE = false;
        Bengali_EditImageActivity.benga_mCurrentBrushId = 0;
        Bengali_NewTextFragment.benga_Key = 1;
        Bengali_Utils.benga_textData = null;
    }

    protected static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    protected static Bengali_HomeActivity startHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Bengali_HomeActivity home = Robolectric.buildActivity(Bengali_HomeActivity.class, launch).setup().get();
        idle();
        return home;
    }

    /** Home screen, its start button, then the edit screen it opens, laid out. */
    protected static Bengali_EditImageActivity startEdit() {
        Bengali_HomeActivity home = startHome();
        home.findViewById(R.id.start).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Bengali_EditImageActivity edit = Robolectric.buildActivity(Bengali_EditImageActivity.class, next).setup().get();
        trackFocus(edit);
        idle();
        return edit;
    }

    /** Robolectric's activity reports only a focus set on its shadow; make getCurrentFocus() follow the real one. */
    protected static void trackFocus(Activity activity) {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(
                (oldFocus, newFocus) -> shadowOf(activity).setCurrentFocus(newFocus));
    }

    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        T started = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return started;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide and AsyncTask work on real threads: idle the main looper until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The item view of an adapter position of a laid-out list. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a panel by its button and taps item N's picture; returns that item's view. */
    protected static View tapItem(Bengali_EditImageActivity edit, int panel, int list, int picture, int position) {
        click(edit, panel);
        View item = item((RecyclerView) edit.findViewById(list), position);
        item.findViewById(picture).performClick();
        idle();
        return item((RecyclerView) edit.findViewById(list), position);
    }

    /** The colour in the middle of a fresh drawable drawn at 16 x 16. */
    protected static int colorOf(int drawableId) {
        return colorOf(RuntimeEnvironment.getApplication().getDrawable(drawableId));
    }

    /** The colour in the middle of a drawable drawn at 16 x 16 (it takes those bounds). */
    protected static int colorOf(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 16, 16);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }

    /** The colour in the middle of the edit screen's background as it is drawn. */
    protected static int backgroundColor() {
        ImageView background = Bengali_EditImageActivity.benga_background;
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        background.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The edit frame as nextclick captures it. */
    protected static Bitmap frame(Activity edit) {
        View frame = edit.findViewById(R.id.imageframe);
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger put down on the view at (x0, y0), moved to (x1, y1) and lifted, in view coordinates. */
    protected static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], i == 0 ? x0 : x1, i == 0 ? y0 : y1, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** Types the colour into the open colour dialog's field and presses its positive button. */
    protected static void chooseColour(String hex) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(hex);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
