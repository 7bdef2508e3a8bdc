/*
 * Shows the picture kept in the hidden temp folder with an adjustable vignette, lets the user tint
 * and tune it, and writes the result as a PNG. onCreate decodes the temp image into benga_bitmap
 * and starts LoadImageTask. The task's onPostExecute shows the picture, moves both sliders to the
 * view's current vignette, and only then reveals the save button. Slider moves and the colour
 * dialog share the static feather and intensity fields. Saving draws the view into a bitmap,
 * writes it under save_images, empties the temp folder and passes the file path to the show-image
 * screen.
 */
package com.fendefen.nameartbengali.beneffectactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.fendefen.nameartbengali.R;
import com.fendefen.nameartbengali.ben.Bengali_ImageViewVignette;
import com.fendefen.nameartbengali.benactivity.Bengali_ShowImageActivity;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Listens to both sliders and to the colour and save buttons itself, and tells them apart by view
 * id.
 */
public class Bengali_VintageEffectActivity extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    ImageView benga_back_btn;
    private static final String TAG = "MainActivity";
    ImageView benga_save, benga_color;
    Bengali_ImageViewVignette benga_mImageView;
    Context benga_mContext;
    TextView benga_vintage_effect, benga_feather, benga_intensity;
    String benga_folderPath;
    Bitmap benga_bitmap, benga_mOriginalBitmap;
    SeekBar benga_mSeekBar1, benga_mSeekBar2;
    /**
     * These are static, so they are shared by every instance. They hold the feather and intensity
     * that the picture loaded with or that the sliders last set, and the colour dialog applies them
     * again.
     */
    public static float benga_featherValue;
    public static int benga_intensityValue;
    /**
     * Holds the stamp of the current save, which prefixes the saved file's name; the save branch
     * overwrites it before any use.
     */
    String benga_time = "**";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bengali_vintageeffect);
        benga_mContext = this;
        // Both the save_images folder and the .temp_images folder are built under this path.
        benga_folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.foldername);
        benga_mImageView = findViewById(R.id.image);
        benga_mSeekBar1 = findViewById(R.id.seekBar);
        benga_mSeekBar2 = findViewById(R.id.seekBar2);
        benga_color = findViewById(R.id.color);
        benga_save = findViewById(R.id.save);
        benga_back_btn = findViewById(R.id.backbtn1);
        // The picture to edit is read from image.png in the hidden temp folder; if that file is
        // missing, benga_bitmap stays null.
        File tempImage = new File("sdcard/" + getResources().getString(R.string.foldername) + "/.temp_images/image.png");
        if (tempImage.exists()) {
            benga_bitmap = BitmapFactory.decodeFile(tempImage.getAbsolutePath());
        }
        benga_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Save stays hidden until onPostExecute has put the picture in the view, so a capture
        // cannot happen before the view holds an image.
        benga_save.setVisibility(View.GONE);

        benga_vintage_effect = findViewById(R.id.vintageeffect);
        benga_feather = findViewById(R.id.feather);
        benga_intensity = findViewById(R.id.intensity);

        // Only pictures larger than the view are scaled down to fit; smaller ones keep their size.
        benga_mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        // The save branch calls invisiblecircle before it draws the view and calls this again if
        // the write fails.
        benga_mImageView.visiblecircle();
        benga_mSeekBar1.setOnSeekBarChangeListener(this);
        benga_mSeekBar2.setOnSeekBarChangeListener(this);
        // The task only opens and closes this asset; the bitmap it returns comes from
        // benga_bitmap.
        new LoadImageTask().execute("image.jpg");

        benga_save.setOnClickListener(this);
        benga_color.setOnClickListener(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bengali_my, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user pass, so the setProgress calls in onPostExecute do not feed
        // values back into the view or the statics.
        if (!fromUser) {
            return;
        }
        if (seekBar.getId() == benga_mSeekBar1.getId()) {
            // Progress p becomes 2p - 100, so 75 gives an intensity of 50 and 50 gives 0.
            int value = progress * 2 - 100;
            benga_mImageView.setVignetteIntensity(value);
            benga_intensityValue=value;
        } else {
            // Progress becomes a fraction, so 40 gives a feather of 0.4.
            float value = progress / 100f;
            benga_mImageView.setVignetteFeather(value);
            benga_featherValue=value;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        // The stamp is formatted on every click, but only the save branch uses it.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = s.format(new Date());
        switch (v.getId()) {
            case R.id.color: {

                final Context context = v.getContext();

                ColorPickerDialogBuilder
                        .with(context)
                        .setTitle(getResources().getString(R.string.Choice_color))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {

                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // After the new colour is set, the last intensity and feather are
                                // applied again from the static fields.
                                benga_mImageView.setcolor(selectedColor);
                                benga_mImageView.setVignetteIntensity(benga_intensityValue);
                                benga_mImageView.setVignetteFeather(benga_featherValue);
                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color == null)
                                            continue;
                                        if (sb == null)
                                            sb = new StringBuilder(getResources().getString(R.string.ColorList));

                                        sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                    }

                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_bright))
                        .build().show();
                break;
            }

            case R.id.save: {
                benga_mImageView.invisiblecircle();
                // The capture has the view's size, not the picture's, so it holds what the view
                // draws, including zoom and any margins.
                Bitmap capture = Bitmap.createBitmap(benga_mImageView.getWidth(), benga_mImageView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(capture);
                benga_mImageView.draw(canvas);//get the image
                benga_time = date;

                File folder = new File(benga_folderPath + "/" + "save_images");
                folder.mkdirs();
                // The name is the yyyyMMdd_HHmmss stamp followed by image.png. Two saves in the
                // same second get the same name, and the older file is deleted first.
                String imagen = benga_time + "image.png";
                File file = new File(folder, imagen);
                if (file.exists()) {
                    file.delete();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // compress returns false when it cannot encode; that is raised as an
                    // IOException so the same catch handles it. PNG is lossless, so the quality of
                    // 90 has no effect.
                    if (!capture.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                        throw new IOException("PNG not written");
                    }
                    out.flush();
                } catch (Exception e) {
                    // If writing fails, the screen stays as it was with its temp files, and no
                    // show screen opens.
                    e.printStackTrace();
                    benga_mImageView.visiblecircle();
                    Toast.makeText(v.getContext(), benga_mContext.getString(R.string.Image_Not_Saved), Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(v.getContext(), benga_mContext.getString(R.string.Image_Saved), Toast.LENGTH_SHORT).show();
                // The temp files are removed only after a good write. Each child goes first and
                // then the folder, because File.delete does not remove a folder that still has
                // files in it.
                File ftemp_image = new File(benga_folderPath + "/" + ".temp_images");
                if (ftemp_image.isDirectory()) {
                    String[] children = ftemp_image.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(ftemp_image, children[i]).delete();

                    }
                }
                ftemp_image.delete();
                // The editing screen's shared progress dialog is dismissed only if it has been
                // set.
                if (Bengali_EditImageActivity.benga_progress != null)
                    Bengali_EditImageActivity.benga_progress.dismiss();

                Intent intent = new Intent(this, Bengali_ShowImageActivity.class);
                // This path is built the same way as file above, so it points at the PNG just
                // written.
                intent.putExtra("path",benga_folderPath + "/" + "save_images" + "/" + benga_time + "image.png");
                startActivity(intent);
                // Finishing here means going back from the show screen skips this screen.
                finish();
                break;
            }
        }
    }

    /**
     * An inner class, so it reads and writes the activity's fields. It waits one second off the
     * main thread, and its result reaches the views in onPostExecute on the main thread.
     */
    class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The asset named in params[0] must open; if it does not, the IOException is logged
            // and null is returned.
            String path = params[0];

            InputStream ims = null;
            try {
                ims = getResources().getAssets().open(path);
                // Width and height are the bitmap's own, so the result keeps its size, and no
                // filtering is needed.
                Bitmap b = Bitmap.createScaledBitmap(benga_bitmap, benga_bitmap.getWidth(), benga_bitmap.getHeight(), false);
                ims.close();
                return b;

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            benga_mOriginalBitmap = bitmap;
            benga_mImageView.setImageBitmap(bitmap);
            // This inverts the slider mapping: intensity i gives progress (i + 100) / 2, so -100
            // gives 0 and 50 gives 75.
            int value = (benga_mImageView.getVignetteIntensity() + 100) / 2;
            benga_mSeekBar1.setProgress(value);

            float floatValue = benga_mImageView.getVignetteFeather();
            // Feather 0..1 becomes progress 0..100, and the cast truncates, so 0.355 gives 35.
            benga_mSeekBar2.setProgress((int) (floatValue * 100));
            // The statics start from the view's values, so the colour dialog can apply them even
            // if no slider is ever moved.
            benga_intensityValue = benga_mImageView.getVignetteIntensity();
            benga_featherValue = floatValue;
            benga_save.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Before leaving, this unlocks the editing screen's sticker view and dismisses its
        // progress dialog.
        Bengali_EditImageActivity.benga_mStickerView.setLocked(false);
        Bengali_EditImageActivity.benga_progress.dismiss();
        super.onBackPressed();
        finish();
    }
}
