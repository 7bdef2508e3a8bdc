/*
 * Robolectric tests of taking a background picture from the gallery or the camera. pick drives the
 * whole chain: the edit screen starts the crop activity for a result, with request code 3 and a
 * select extra. The crop activity then starts the outside app's intent, the test answers it, and
 * the crop's result is fed back to the editor. The tests then check backgroundColor and the PNG
 * found at TEMP_IMAGE. The last test calls Bengali_Util.calculateInSampleSize on its own.
 */
package com.fendefen.nameartbengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.fendefen.nameartbengali.benactivity.Bengali_CropActivity;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.benutil.Bengali_Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureSourceTest extends AppTestSupport {

    /**
     * The gallery test reads this path back after a pick, and the cancel test fills it beforehand;
     * it sits under the shared SDCARD root.
     */
    private static final File TEMP_IMAGE = new File(SDCARD, "NameArtFocusNFilter/.temp_images/image.png");

    /**
     * Every pixel gets the one colour, so the picture still reads as that colour wherever it is
     * sampled after any scaling or cropping.
     */
    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void writePng(Bitmap bitmap, File file) throws IOException {
        // mkdirs lets the file go into folders that do not exist yet, such as DCIM under the
        // SDCARD root.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Clicks the source button, plays the other app with the answer, hands the crop result back. */
    private static Bengali_CropActivity pick(Bengali_EditImageActivity edit, int button, String select,
                                             String action, int resultCode, Intent answer) {
        click(edit, button);
        IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        assertEquals(Bengali_CropActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(select, started.intent.getStringExtra("select"));
        Bengali_CropActivity crop = Robolectric.buildActivity(Bengali_CropActivity.class, started.intent).setup().get();
        IntentForResult ask = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(action, ask.intent.getAction());
        // The crop activity is handed the answer the outside app would give; with RESULT_CANCELED
        // the answer is null.
        shadowOf(crop).receiveResult(ask.intent, resultCode, answer);
        assertTrue(crop.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the crop's
        // result code and intent go to the editor here, and idle is called before the caller
        // checks anything.
        shadowOf(edit).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        return crop;
    }

    @Test
    public void galleryPictureBecomesBackgroundScaledToScreen() throws IOException {
        Bengali_EditImageActivity edit = startEdit();
        int w = edit.getResources().getDisplayMetrics().widthPixels;
        int h = edit.getResources().getDisplayMetrics().heightPixels;
        int color = Color.rgb(200, 40, 90);
        File picture = new File(SDCARD, "DCIM/picked.png");
        // The picture is four times the screen on each side, so the size check below passes only
        // if it ends up exactly the display's width and height.
        writePng(solid(4 * w, 4 * h, color), picture);

        Bengali_CropActivity crop = pick(edit, R.id.gallerylay, "gallery", Intent.ACTION_PICK,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(color, backgroundColor());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the PNG's width and height into outWidth and outHeight,
        // without decoding the pixels.
        BitmapFactory.decodeFile(TEMP_IMAGE.getPath(), bounds);
        assertEquals(w, bounds.outWidth);
        assertEquals(h, bounds.outHeight);
    }

    @Test
    public void cameraPhotoBecomesBackground() {
        Bengali_EditImageActivity edit = startEdit();
        int color = Color.rgb(30, 160, 70);
        // The camera answer carries the bitmap itself in the data extra rather than a file uri.
        Intent answer = new Intent().putExtra("data", solid(120, 90, color));

        Bengali_CropActivity crop = pick(edit, R.id.cameralay, "camera", MediaStore.ACTION_IMAGE_CAPTURE,
                Activity.RESULT_OK, answer);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(color, backgroundColor());
    }

    @Test
    public void cancelledPickLeavesBackground() throws IOException {
        Bengali_EditImageActivity edit = startEdit();
        int before = backgroundColor();
        // A picture left from an earlier pick must not be taken for this one.
        writePng(solid(40, 40, Color.RED), TEMP_IMAGE);

        Bengali_CropActivity crop = pick(edit, R.id.gallerylay, "gallery", Intent.ACTION_PICK,
                Activity.RESULT_CANCELED, null);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertEquals(before, backgroundColor());
    }

    @Test
    public void sampleSizeHalvesWhileBothSidesStayAtLeastAskedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 1200;
        options.outHeight = 2000;
        // For 1200x2000 asked at 300x500, the expected 4 is the largest power of two that keeps
        // both sides at least the asked size: 1200/4 = 300 and 2000/4 = 500, while 8 would give
        // 150 by 250.
        assertEquals(4, Bengali_Util.calculateInSampleSize(options, 300, 500));
        // When the asked size, 1500x2500, is larger than the picture, no reduction is expected, so
        // the result is 1.
        assertEquals(1, Bengali_Util.calculateInSampleSize(options, 1500, 2500));
    }
}
