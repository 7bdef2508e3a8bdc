/*
 * onCreate stores the screen size in Bengali_Util, then on first creation only launches the camera
 * or the gallery picker. onActivityResult turns the reply into a bitmap: a camera thumbnail from
 * the extras, or a gallery picture decoded and downsampled to the screen. It writes the bitmap as
 * a PNG, returns RESULT_OK only when a bitmap was obtained and written, and finishes.
 */
package com.fendefen.nameartbengali.benactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.fendefen.nameartbengali.R;
import com.fendefen.nameartbengali.benutil.Bengali_Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a picture from the gallery or the camera ("select" extra), scales it to the screen and
 * writes it to .temp_images/image.png in the app folder, where the edit screen reads it back.
 */
public class Bengali_CropActivity extends AppCompatActivity {

    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Set before any decode, because decodeScaled reads these values as its target size.
        Bengali_Util.benga_w = metrics.widthPixels;
        Bengali_Util.benga_h = metrics.heightPixels;
        // After recreation the picker is not launched again; its pending result still arrives
        // here.
        if (savedInstanceState == null) {
            if ("camera".equals(getIntent().getStringExtra("select"))) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                // Without an output URI the camera returns a small bitmap under "data", and the
                // gallery returns a content URI to decode.
                bitmap = requestCode == REQUEST_CAMERA ? (Bitmap) data.getExtras().get("data") : decodeScaled(data.getData());
                if (bitmap != null) {
                    writeTempImage(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, a failed write included, clears the bitmap so the caller sees a
                // cancel.
                bitmap = null;
                Toast.makeText(this, getString(R.string.error_getting_image_try_again), Toast.LENGTH_LONG).show();
            }
        }
        // Also a cancel when the user backed out, no data came back or decoding gave null.
        setResult(bitmap != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * Decodes in two passes, each on a fresh stream because the first one is used up. The
     * bounds-only pass fills outWidth and outHeight, and the second decodes with the sample size.
     * For a 4000 x 3000 picture on a 720 x 1280 screen, the halves are 2000 x 1500, giving a
     * sample size of 2, so it decodes at 2000 x 1500.
     */
    private Bitmap decodeScaled(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = Bengali_Util.calculateInSampleSize(options, Bengali_Util.benga_w, Bengali_Util.benga_h);
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private void writeTempImage(Bitmap bitmap) throws IOException {
        // Under external storage, with a fixed file name, so each pick overwrites the previous
        // image.
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.foldername) + "/.temp_images");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "image.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
