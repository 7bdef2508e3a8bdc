/*
 * Runs a layered image editor. One frame holds a background image, a sticker canvas with a drawing
 * view inside it, and a paint view, while a bottom area swaps tool fragments for text, texture,
 * background image, gradient, background color, paint and stickers. init binds the views and
 * listeners, then onCreate sets up the brush, the sticker icons and the sticker callbacks and
 * loads a blank panel; clicks go through onClick or, for the tool strip, through benga_Position
 * and onRecycleViewClick. Views, mode flags, the brush, the text-sticker count and the current
 * bitmap live in public static fields, so they outlive one instance and other classes can reach
 * them. The flags benga_INSIDE_PAINT, benga_INSIDE_TEXT and benga_INSIDE_IMAGE decide what
 * onBackPressed undoes, and the next button renders the whole frame to a PNG under external
 * storage before opening the effect screen.
 */
package com.fendefen.nameartbengali.beneditactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendefen.nameartbengali.R;
import com.fendefen.nameartbengali.ben.Bengali_DrawingView;
import com.fendefen.nameartbengali.benactivity.Bengali_CropActivity;
import com.fendefen.nameartbengali.benactivity.Bengali_HomeActivity;
import com.fendefen.nameartbengali.beneffectactivity.Bengali_VintageEffectActivity;
import com.fendefen.nameartbengali.benfragment.Bengali_BackColorFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_BgImageFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_BlankFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_GradientFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_NewTextFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_PaintFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_StickerFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_TextFragment;
import com.fendefen.nameartbengali.benfragment.Bengali_TextureFragment;
import com.fendefen.nameartbengali.benutil.Bengali_Util;
import com.fendefen.nameartbengali.benutil.Bengali_Utils;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import it.moondroid.paintbrush.drawing.Brush;
import it.moondroid.paintbrush.drawing.Brushes;
import it.moondroid.paintbrush.drawing.PaintView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Serves as the click listener for the nine views that init registers with this (seven tool
 * layouts, nextclick and bgshow), so onClick tells them apart by view id. It is also the listener
 * for the two animations loaded in onCreate, whose three callbacks do nothing.
 */
public class Bengali_EditImageActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {

    private static final String TAG = "Touch";
    /**
     * Assigned in init and again in onCreate from the same id, so both reads yield the
     * same view.
     */
    public static StickerView benga_mStickerView;
    /**
     * Reassigned from getSupportFragmentManager in onCreate, onClick and onRecycleViewClick before
     * each use, so every transaction here is begun on this activity's own manager.
     */
    public static FragmentManager benga_manager;
    public static ImageView benga_background;
    public static ImageView benga_texture, benga_gallery, benga_text, benga_bg, benga_grad_line, benga_bg_color;
    ImageView benga_symbol, benga_draw;
    public static LinearLayout benga_fragment_container_main, benga_fragment_container, benga_all_remain, benga_add_texture, benga_recycle_layout, benga_text_fragment, benga_main_layout, benga_draw_lay, benga_symbol_lay;
    LinearLayout benga_bg_color_lay, benga_grad_line_lay;
    public static LinearLayout benga_texture_lay, benga_text_lay, benga_fragment;
    LinearLayout benga_bg_lay;
    public static LinearLayout benga_large_fragment;
    /**
     * Created in code rather than inflated, then added as a child of the sticker view in onCreate,
     * so it moves and draws with that view.
     */
    public static Bengali_DrawingView benga_mDrawingView;
    /**
     * Inflated from the layout and kept invisible (alpha 0, transparent color) until a paint tool
     * raises its alpha to 1.0.
     */
    public static PaintView benga_mPaintView;
    /**
     * True while a text panel is open. Each tool tab checks it to show benga_main_layout again and
     * hide benga_text_fragment, and onBackPressed uses it to choose the text branch. Because it is
     * static, a value left by an earlier instance is still seen when onCreate runs.
     */
    public static boolean benga_INSIDE_TEXT = false;
    /**
     * Set by the drawlay tab and by tool 5; while it is true, onBackPressed leaves paint mode
     * instead of doing anything else, and the tool strip calls onBackPressed before switching
     * tools.
     */
    public static boolean benga_INSIDE_PAINT = false;
    /**
     * Checked by onBackPressed after the paint and text flags; when it is true, a back press only
     * clears it. The crop result in onActivityResult also clears it.
     */
    public static boolean benga_INSIDE_IMAGE = false;
    /**
     * The brush handed to the paint view; it is chosen by index from the array that Brushes.get
     * returns.
     */
    public static Brush benga_mBrush;
    /**
     * Index into the Brushes.get array; 0 selects the first brush in that array.
     */
    public static int benga_mCurrentBrushId = 0;
    /**
     * Output file for both branches of rotateImageSketch, which open a FileOutputStream on it, so
     * it has to point to a writable file before that method runs.
     */
    public static File benga_mFileTemps;
    /**
     * A text sticker prepared in onCreate with a transparent background drawable; nothing in this
     * class adds it to the sticker view.
     */
    public static TextSticker benga_mTextSticker;
    /**
     * benga_Position picks the case in onRecycleViewClick; valid values are 1 to 7.
     * benga_num_text_sticker counts text stickers currently on the canvas.
     */
    public static int benga_Position, benga_num_text_sticker;
    public static ImageView benga_background_img;
    LinearLayout benga_gallery_lay;
    LinearLayout benga_camera_lay;
    /**
     * Created and shown by the next button in onClick and dismissed there only if writing the PNG
     * fails.
     */
    public static ProgressDialog benga_progress;
    /**
     * Holds the most recent background bitmap decoded in onActivityResult, which is also set on
     * benga_background.
     */
    public static Bitmap benga_bitmap;
    ImageView benga_t;
    TextView benga_aa;
    TextView benga_texture_txt, benga_tvHeader, benga_background_txt, benga_text_txt, benga_color_txt, benga_draw_txt, benga_gradient_txt, benga_bakground_txt, benga_gallery_txt, benga_camera_txt, benga_sticker_txt;
    Animation benga_animation, benga_anim_FadeIn;
    ImageView benga_back_edit, benga_draw_done, benga_none_selected, benga_clear;
    FrameLayout benga_image_frame;
    ImageView benga_next_click;
    Context benga_mContext;
    /**
     * Stays null until onCreate builds it from the external storage root plus the foldername
     * string resource.
     */
    String benga_folderPath = null;
    LinearLayout benga_bg_show, benga_text_open;
    /**
     * Request code passed to the crop activity by the camera and gallery buttons; onActivityResult
     * handles it in case 3.
     */
    int benga_CROP_IMAGE = 3;
    int benga_selectedPosition = -1;

    /**
     * Builds the view tree and picks the opening bottom panel. init must run first,
     * because the static view fields used below are null until it assigns them.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bengali_editimage);
        benga_mContext = this;
        init();
        // The drawing-cache flag is set right after creation so the view can later be captured
        // through its drawing cache.
        benga_mDrawingView = new Bengali_DrawingView(this);
        benga_mDrawingView.setDrawingCacheEnabled(true);
        // The drawing view becomes a child of the sticker view. This only works because
        // init has already set benga_mStickerView.
        benga_mStickerView.addView(benga_mDrawingView);
        // Transparent paint keeps strokes on this view invisible until the color is changed
        // elsewhere.
        benga_mDrawingView.setPaintColor(Color.TRANSPARENT);


//        ------------------------------  Paint View  -------------------------------------------------------------------------
        benga_tvHeader = findViewById(R.id.tvHeader);

        benga_aa = findViewById(R.id.aa);
        benga_mPaintView = findViewById(R.id.paint_view);
        benga_mPaintView.setDrawingCacheEnabled(true);
        // Brush lookup uses the application context and the static index, so the same brush index
        // is kept across activity instances.
        benga_mBrush = Brushes.get(getApplicationContext())[benga_mCurrentBrushId];
        benga_mPaintView.setBrush(benga_mBrush);
        // Alpha 0 plus a transparent color hides the paint layer while it is not in use; the
        // drawlay tab and tool 5 set the alpha back to 1.0, and onBackPressed returns it to 0.
        benga_mPaintView.setDrawingAlpha(0);
        benga_mPaintView.setDrawingColor(Color.TRANSPARENT);


//        ------------------------------  Sticker View  -------------------------------------------------------------------------

        benga_mStickerView = findViewById(R.id.sticker_view);
        // Each icon pairs a drawable with a corner of the selected sticker and an event that runs
        // when it is touched: delete at the top left, zoom at the bottom right, flip at the top
        // right.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.close_press), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.resizer_press), BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());


        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.flip_press), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon heartIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_white_24dp), BitmapStickerIcon.LEFT_BOTTOM);


        // Only the icons in this list are given to the sticker view, in the order delete, zoom,
        // flip.
        benga_mStickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        // Unlocked so that stickers react to touches and icons; the next button locks the view
        // only while it captures the frame and unlocks it straight after.
        benga_mStickerView.setLocked(false);
        benga_mStickerView.setConstrained(true);
        benga_mTextSticker = new TextSticker(this);
        // The transparent background drawable means only the text itself shows once this sticker
        // is drawn.
        benga_mTextSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        // An empty click listener still makes the view clickable, so taps on the canvas and on the
        // background are consumed here with no further effect.
        benga_mStickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        benga_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Keeps benga_num_text_sticker in step with text stickers added and deleted. Other sticker
        // types never change the count, and a new canvas starts with none.
        benga_num_text_sticker = 0;
        benga_mStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                // Only TextSticker instances change the count, so image stickers added from the
                // sticker panel leave it unchanged.
                if (sticker instanceof TextSticker) {
                    ++benga_num_text_sticker;
                }
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Copies the text and typeface of the tapped text sticker into Bengali_Utils, so
                // that sticker's text data becomes current. For example, tapping a sticker that
                // reads "Ami" makes benga_textData "Ami".
                if (sticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) sticker;
                    Bengali_Utils.benga_textData = textSticker.getText();
                    Bengali_Utils.benga_textStyle = textSticker.getTypeface();

                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    // Pairs with the increment in onStickerAdded, so deleting every text sticker
                    // brings the count back to 0.
                    --benga_num_text_sticker;
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                // Same copy as on click, so dragging a text sticker also makes it the current one.
                if (sticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) sticker;
                    Bengali_Utils.benga_textData = textSticker.getText();
                    Bengali_Utils.benga_textStyle = textSticker.getTypeface();

                }
            }

            // Zoom, flip and double-tap events are received but change no state here.
            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });


//        ------------------------------  Onclick Listeners  -------------------------------------------------------------------------

        benga_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the paint layer; stickers, the drawing view and the background image
                // stay as they are.
                benga_mPaintView.clear();
            }
        });

        benga_back_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so it leaves paint or text mode when
                // either is active and asks to quit otherwise.
                onBackPressed();


            }
        });

        benga_draw_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In paint mode this runs the benga_INSIDE_PAINT branch of onBackPressed, which
                // hides the done button and shows next again.
                onBackPressed();
            }
        });


//        ------------------------------  Animation  -------------------------------------------------------------------------

        benga_anim_FadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bengali_move);
        // Both animations report to this activity; their listener callbacks are empty, so they
        // trigger nothing.
        benga_anim_FadeIn.setAnimationListener(this);
        benga_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bengali_moveleft);
        benga_animation.setAnimationListener(this);


//        ------------------------------  Fragment Manager  -------------------------------------------------------------------------


        if (benga_INSIDE_TEXT) {
            // A text mode left on by an earlier instance would otherwise keep the main layout
            // hidden behind the text editor.
            benga_main_layout.setVisibility(View.VISIBLE);
            benga_text_fragment.setVisibility(View.GONE);
        }

        // Fills the small container with an empty fragment so no tool panel is showing at start;
        // every panel in this class uses the tag "THEME", so replace always swaps out the one
        // current fragment.
        Fragment fragment1 = new Bengali_BlankFragment();
        Bundle bundle = new Bundle();
        fragment1.setArguments(bundle);
        benga_manager = getSupportFragmentManager();
        FragmentTransaction transaction = benga_manager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment1, "THEME");
        transaction.commit();


//        ------------------------------  Animation  -------------------------------------------------------------------------

        benga_anim_FadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bengali_move);
        benga_anim_FadeIn.setAnimationListener(this);
        benga_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bengali_moveleft);
        benga_animation.setAnimationListener(this);


//        ------------------------------  Create Folder  -------------------------------------------------------------------------

        if (benga_folderPath == null) {
            // The folder sits directly under the external storage root and is named by the
            // foldername string resource; the next button later writes into a ".temp_images"
            // subfolder of it.
            benga_folderPath = Environment.getExternalStorageDirectory().getPath() + "/"
                    + getResources().getString(R.string.foldername);
        }
        File dir = new File(benga_folderPath);

        // On first use the folder is created and the panels keep their layout visibility; when it
        // already exists, the tool containers are hidden and the allremain panel is shown on top.
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            benga_fragment_container_main.setVisibility(View.GONE);
            benga_fragment_container.setVisibility(View.GONE);
            benga_add_texture.setVisibility(View.GONE);
            benga_all_remain.setVisibility(View.VISIBLE);
            benga_all_remain.bringToFront();
        }

    }

    /**
     * Leaves the text editor for the text-and-texture strip: hides benga_text_fragment, shows the
     * main layout and the tool strip, raises addtextntexture to the front and clears
     * benga_INSIDE_TEXT, so the next back press no longer takes the text branch.
     */
    public void textSticker() {
        benga_text_fragment.setVisibility(View.GONE);
        benga_main_layout.setVisibility(View.VISIBLE);
        benga_fragment_container_main.setVisibility(View.GONE);
        benga_recycle_layout.setVisibility(View.VISIBLE);
        benga_all_remain.setVisibility(View.GONE);
        benga_add_texture.setVisibility(View.VISIBLE);
        benga_add_texture.bringToFront();
        benga_INSIDE_TEXT = false;
    }

    /**
     * Hides the text editor and restores the main layout and tool strip, but leaves
     * benga_INSIDE_TEXT and the other containers unchanged, so a later back press still runs the
     * text branch.
     */
    public void textStickerClear() {
        benga_text_fragment.setVisibility(View.GONE);
        benga_main_layout.setVisibility(View.VISIBLE);
        benga_recycle_layout.setVisibility(View.VISIBLE);


    }

    /**
     * Binds every view field before onCreate uses them and registers the tab, camera, gallery and
     * tool-strip listeners. The sticker view must be bound here, because onCreate adds the drawing
     * view to it before finding it again.
     */
    public void init() {
        benga_mStickerView = findViewById(R.id.sticker_view);
        benga_background = findViewById(R.id.background);
        benga_fragment_container = findViewById(R.id.fragment_container);
        benga_recycle_layout = findViewById(R.id.recyclelayout);
        benga_large_fragment = findViewById(R.id.largfragment_container);
        benga_fragment = findViewById(R.id.fragment);
        benga_fragment_container_main = findViewById(R.id.fragment_containermain);
        benga_all_remain = findViewById(R.id.allremain);
        benga_image_frame = findViewById(R.id.imageframe);
        benga_next_click = findViewById(R.id.nextclick);
        benga_clear = findViewById(R.id.clear);
        benga_back_edit = findViewById(R.id.backedit);
        benga_bg_show = findViewById(R.id.bgshow);
        benga_none_selected = findViewById(R.id.noneselected);
        benga_add_texture = findViewById(R.id.addtextntexture);
        benga_draw_lay = findViewById(R.id.drawlay);
        benga_symbol_lay = findViewById(R.id.symbollay);
        benga_background_img = findViewById(R.id.backgroundimg);
        benga_text_txt = findViewById(R.id.texttxt);
        benga_background_txt = findViewById(R.id.backgroundtxt);
        benga_draw_txt = findViewById(R.id.drawtxt);
        benga_sticker_txt = findViewById(R.id.stickertxt);
        benga_t = findViewById(R.id.t);
        benga_texture_txt = findViewById(R.id.texturetxt);
        benga_color_txt = findViewById(R.id.colortxt);
        benga_gradient_txt = findViewById(R.id.gradienttxt);
        benga_bakground_txt = findViewById(R.id.bakgroundtxt);
        benga_gallery_txt = findViewById(R.id.gallerytxt);
        benga_camera_txt = findViewById(R.id.cameratxt);
        benga_bg_color_lay = findViewById(R.id.bgcolorlay);
        benga_grad_line_lay = findViewById(R.id.gradlinelay);
        benga_bg_lay = findViewById(R.id.bglay);
        benga_texture_lay = findViewById(R.id.texturelay);
        benga_text_lay = findViewById(R.id.textlay);

        // The listener reads benga_text_open only when it is clicked; that field is assigned a few
        // statements later in init, so it is bound by then. It shows the allremain panel and
        // highlights the background tab, setting the other three tabs to colorPrimary.
        benga_none_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                benga_all_remain.setVisibility(View.VISIBLE);
                benga_fragment_container_main.setVisibility(View.GONE);
                benga_bg_show.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                benga_text_open.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_draw_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_symbol_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            }
        });


        benga_text_open = findViewById(R.id.textopen);

        // Highlights the text tab in colorPrimaryDark, resets the draw, background and sticker
        // tabs to colorPrimary, and brings the text-and-texture strip to the front while hiding
        // the other panels.
        benga_text_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                benga_text_open.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                benga_draw_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_bg_show.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_symbol_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));


                benga_add_texture.setVisibility(View.VISIBLE);
                benga_add_texture.bringToFront();

                benga_all_remain.setVisibility(View.GONE);
                benga_fragment_container_main.setVisibility(View.GONE);
                benga_fragment_container.setVisibility(View.GONE);

            }
        });


        benga_gallery = findViewById(R.id.gallery);
        benga_text = findViewById(R.id.text);
        benga_texture = findViewById(R.id.texture);
        benga_bg = findViewById(R.id.bg);
        benga_grad_line = findViewById(R.id.gradline);
        benga_draw = findViewById(R.id.draw);
        benga_bg_color = findViewById(R.id.bgcolor);
        benga_symbol = findViewById(R.id.symbol);
        benga_text_fragment = findViewById(R.id.textfragment);
        benga_main_layout = findViewById(R.id.mainlayout);
        benga_draw_done = findViewById(R.id.drawdone);

        benga_camera_lay = findViewById(R.id.cameralay);
        benga_gallery_lay = findViewById(R.id.gallerylay);

        // These nine views share this class's onClick, which switches on their ids.
        benga_text_lay.setOnClickListener(this);
        benga_texture_lay.setOnClickListener(this);
        benga_bg_lay.setOnClickListener(this);
        benga_grad_line_lay.setOnClickListener(this);
        benga_draw_lay.setOnClickListener(this);
        benga_bg_color_lay.setOnClickListener(this);


        benga_symbol_lay.setOnClickListener(this);
        benga_next_click.setOnClickListener(this);
        benga_bg_show.setOnClickListener(this);

        benga_camera_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticker view is raised above its siblings before leaving for the crop
                // screen, so it is on top when the user returns.
                ViewGroup viewGroup = (ViewGroup) benga_mStickerView.getParent();
                viewGroup.bringChildToFront(viewGroup.getChildAt(viewGroup.indexOfChild(benga_mStickerView)));
                Intent cameraint = new Intent(Bengali_EditImageActivity.this, Bengali_CropActivity.class);
                // The "select" extra tells the crop activity which source to open; its result
                // comes back to onActivityResult under benga_CROP_IMAGE.
                cameraint.putExtra("select", "camera");

                startActivityForResult(cameraint, benga_CROP_IMAGE);
            }
        });

        benga_gallery_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup viewGroup = (ViewGroup) benga_mStickerView.getParent();
                viewGroup.bringChildToFront(viewGroup.getChildAt(viewGroup.indexOfChild(benga_mStickerView)));
                Intent gallery = new Intent(Bengali_EditImageActivity.this, Bengali_CropActivity.class);
                // Same flow as the camera button, differing only in the "gallery" value of the
                // extra.
                gallery.putExtra("select", "gallery");
                startActivityForResult(gallery, benga_CROP_IMAGE);
            }
        });

        // Tool strip: child i opens tool i + 1 of onRecycleViewClick in the panel.
        for (int i = 0; i < benga_recycle_layout.getChildCount(); i++) {
            // Captured as a final copy for the listener. For example, the fifth child (i = 4)
            // stores 5, which opens the paint tool.
            final int position = i + 1;
            benga_recycle_layout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Paint mode is left as back leaves it, and the small container comes back;
                    // tools 1 and 5 swap it for the large one again.
                    if (benga_INSIDE_PAINT) {
                        onBackPressed();
                    }
                    // benga_Position is set before onRecycleViewClick reads it, and the small
                    // container is made visible before the switch, which may then hide it again
                    // for tools 1 and 5.
                    benga_Position = position;
                    benga_fragment.setVisibility(View.VISIBLE);
                    benga_large_fragment.setVisibility(View.GONE);
                    benga_all_remain.setVisibility(View.GONE);
                    benga_add_texture.setVisibility(View.GONE);
                    benga_fragment_container_main.setVisibility(View.VISIBLE);
                    benga_fragment_container.setVisibility(View.VISIBLE);
                    onRecycleViewClick();
                }
            });
        }
    }

    /**
     * One transaction is begun for every click. Cases that change no fragment (gallery, nextclick,
     * bgshow) leave it uncommitted, and cases that fill two containers begin a second transaction.
     */
    @Override
    public void onClick(View v) {

        benga_manager = getSupportFragmentManager();
        FragmentTransaction transaction = benga_manager.beginTransaction();
        switch (v.getId()) {
            case R.id.textlay:
                benga_text.performClick();
                benga_aa.performClick();
                // Text mode hides the tool strip, the main layout and the texture strip, and shows
                // benga_text_fragment holding a new text fragment; setting benga_INSIDE_TEXT lets
                // back return from it.
                benga_recycle_layout.setVisibility(View.GONE);
                benga_INSIDE_TEXT = true;
                benga_text_fragment.setVisibility(View.VISIBLE);
                benga_add_texture.setVisibility(View.GONE);
                benga_main_layout.setVisibility(View.GONE);
                android.support.v4.app.Fragment fragment = new Bengali_NewTextFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                transaction.replace(R.id.textfragment, fragment, "THEME");
                transaction.commit();
                benga_all_remain.setVisibility(View.GONE);
                benga_fragment_container_main.setVisibility(View.VISIBLE);
                benga_fragment_container.setVisibility(View.VISIBLE);

                benga_fragment_container.bringToFront();

                // Replaces whatever tool panel sat in the small container with a blank fragment,
                // so no earlier panel stays visible under the text editor.
                Fragment fragment1 = new Bengali_BlankFragment();
                Bundle bundle1 = new Bundle();
                fragment1.setArguments(bundle1);
                benga_manager = getSupportFragmentManager();
                FragmentTransaction transaction1 = benga_manager.beginTransaction();
                transaction1.replace(R.id.fragment_container, fragment1, "THEME");
                transaction1.commit();

                break;
            case R.id.texturelay:
                benga_texture.performClick();
                benga_texture_txt.performClick();
                // Hides the text editor but does not clear benga_INSIDE_TEXT, so a later back
                // press still takes the text branch of onBackPressed. The background, gradient,
                // color, draw, gallery and sticker cases repeat this step.
                if (benga_INSIDE_TEXT) {
                    benga_main_layout.setVisibility(View.VISIBLE);
                    benga_text_fragment.setVisibility(View.GONE);

                }
                // The steps shared by the small-panel tabs: hide allremain and the texture strip,
                // show both fragment containers, and bring the small container to the front before
                // the new fragment replaces the old one.
                benga_all_remain.setVisibility(View.GONE);
                benga_fragment_container_main.setVisibility(View.VISIBLE);
                benga_fragment_container.setVisibility(View.VISIBLE);
                benga_add_texture.setVisibility(View.GONE);
                benga_fragment_container.bringToFront();
                android.support.v4.app.Fragment fragment2 = new Bengali_TextureFragment();
                Bundle bundle2 = new Bundle();
                fragment2.setArguments(bundle2);
                transaction.replace(R.id.fragment_container, fragment2, "THEME");
                transaction.commit();
                break;
            case R.id.bglay:
                if (benga_INSIDE_TEXT) {
                    benga_main_layout.setVisibility(View.VISIBLE);
                    benga_text_fragment.setVisibility(View.GONE);

                }
                benga_all_remain.setVisibility(View.GONE);
                benga_fragment_container_main.setVisibility(View.VISIBLE);
                benga_fragment_container.setVisibility(View.VISIBLE);
                benga_add_texture.setVisibility(View.GONE);
                benga_fragment_container.bringToFront();
                android.support.v4.app.Fragment fragment3 = new Bengali_BgImageFragment();
                Bundle bundle3 = new Bundle();
                fragment3.setArguments(bundle3);
                transaction.replace(R.id.fragment_container, fragment3, "THEME");
                transaction.commit();
                break;
            case R.id.gradlinelay:

                if (benga_INSIDE_TEXT) {
                    benga_main_layout.setVisibility(View.VISIBLE);
                    benga_text_fragment.setVisibility(View.GONE);

                }
                benga_all_remain.setVisibility(View.GONE);
                benga_fragment_container_main.setVisibility(View.VISIBLE);
                benga_fragment_container.setVisibility(View.VISIBLE);
                benga_add_texture.setVisibility(View.GONE);
                benga_fragment_container.bringToFront();
                android.support.v4.app.Fragment fragment4 = new Bengali_GradientFragment();
                Bundle bundle4 = new Bundle();
                fragment4.setArguments(bundle4);
                transaction.replace(R.id.fragment_container, fragment4, "THEME");
                transaction.commit();

                break;
            case R.id.bgcolorlay:

                if (benga_INSIDE_TEXT) {
                    benga_main_layout.setVisibility(View.VISIBLE);
                    benga_text_fragment.setVisibility(View.GONE);

                }
                benga_all_remain.setVisibility(View.GONE);
                benga_fragment_container_main.setVisibility(View.VISIBLE);
                benga_fragment_container.setVisibility(View.VISIBLE);
                benga_add_texture.setVisibility(View.GONE);
                benga_fragment_container.bringToFront();
                android.support.v4.app.Fragment fragment5 = new Bengali_BackColorFragment();
                Bundle bundle5 = new Bundle();
                fragment5.setArguments(bundle5);
                transaction.replace(R.id.fragment_container, fragment5, "THEME");
                transaction.commit();

                break;
            case R.id.drawlay:
                // Highlights the draw tab and resets the background, text and sticker tabs to
                // colorPrimary.
                benga_draw_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                benga_bg_show.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_text_open.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_symbol_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));


                if (benga_INSIDE_TEXT) {
                    benga_main_layout.setVisibility(View.VISIBLE);
                    benga_text_fragment.setVisibility(View.GONE);

                }
                benga_all_remain.setVisibility(View.GONE);
                benga_fragment_container_main.setVisibility(View.VISIBLE);
                benga_fragment_container.setVisibility(View.VISIBLE);
                benga_add_texture.setVisibility(View.GONE);
                benga_fragment_container.bringToFront();
                // In paint mode the done button takes the place of next; onBackPressed swaps them
                // back when it leaves paint mode.
                benga_draw_done.setVisibility(View.VISIBLE);
                benga_next_click.setVisibility(View.GONE);
                benga_INSIDE_PAINT = true;
                benga_clear.setVisibility(View.VISIBLE);
                // Raises the paint view above its siblings so that touches reach it rather than
                // the sticker view, and alpha 1.0 makes the strokes visible.
                ViewGroup viewGroup = (ViewGroup) benga_mPaintView.getParent();
                viewGroup.bringChildToFront(viewGroup.getChildAt(viewGroup.indexOfChild(benga_mPaintView)));
                benga_mPaintView.setDrawingAlpha(1.0F);
                // The paint tools need the large container, so the small one is hidden and a blank
                // fragment goes into it below, clearing any earlier panel.
                benga_fragment.setVisibility(View.GONE);
                benga_large_fragment.setVisibility(View.VISIBLE);

                android.support.v4.app.Fragment fragment6 = new Bengali_PaintFragment();
                Bundle bundle6 = new Bundle();
                fragment6.setArguments(bundle6);
                transaction.replace(R.id.largfragment_container, fragment6, "THEME");
                transaction.commit();

                Fragment fragment7 = new Bengali_BlankFragment();
                Bundle bundle7 = new Bundle();
                fragment7.setArguments(bundle7);
                benga_manager = getSupportFragmentManager();
                FragmentTransaction transaction2 = benga_manager.beginTransaction();
                transaction2.replace(R.id.fragment_container, fragment7, "THEME");
                transaction2.commit();

                break;

            // Only restores the main layout if text mode was on; it opens no panel.
            case R.id.gallery:
                if (benga_INSIDE_TEXT) {
                    benga_main_layout.setVisibility(View.VISIBLE);
                    benga_text_fragment.setVisibility(View.GONE);
                }
                break;

            case R.id.symbollay:
                if (benga_INSIDE_TEXT) {
                    benga_main_layout.setVisibility(View.VISIBLE);
                    benga_text_fragment.setVisibility(View.GONE);

                }
                benga_draw_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_bg_show.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_text_open.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Highlights the sticker tab in colorPrimaryDark and opens the sticker panel in
                // the small container.
                benga_symbol_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                benga_all_remain.setVisibility(View.GONE);
                benga_fragment_container_main.setVisibility(View.VISIBLE);
                benga_fragment_container.setVisibility(View.VISIBLE);
                benga_add_texture.setVisibility(View.GONE);
                benga_fragment_container.bringToFront();
                android.support.v4.app.Fragment fragment8 = new Bengali_StickerFragment();
                Bundle bundle8 = new Bundle();
                fragment8.setArguments(bundle8);
                transaction.replace(R.id.fragment_container, fragment8, "THEME");
                transaction.commit();

                break;
            case R.id.nextclick:
                // Asks the runtime to collect garbage before a full-frame bitmap is allocated.
                System.gc();
                benga_progress = new ProgressDialog(v.getContext());
                benga_progress.setMessage(getResources().getString(R.string.Creating_Image)); // Setting Message
                benga_progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                benga_progress.setIndeterminate(true);
                benga_progress.setProgress(50);
                benga_progress.show();
                // Locks the stickers, which hides their icons, while the frame is captured.
                benga_mStickerView.setLocked(true);
                // The bitmap has the frame's size, so the frame must already be laid out; a width
                // or height of 0 makes createBitmap throw. At 4 bytes per pixel, a 1080 by 1080
                // frame needs 4,665,600 bytes.
                Bitmap target = Bitmap.createBitmap(benga_image_frame.getWidth(), benga_image_frame.getHeight(), Bitmap.Config.ARGB_8888);//use the width and height of the frame so the capture holds all its contents.
                Canvas canvas = new Canvas(target);
                // Drawing the frame onto the canvas renders all of its children in their current
                // order, so the background, the paint layer and the stickers end up in one image.
                benga_image_frame.draw(canvas);
                benga_mStickerView.setLocked(false);

                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                // mkdir creates only the last folder, so ".temp_images" is made only when the
                // parent folder exists; otherwise opening the stream fails and the catch below
                // shows the error toast.
                File dir = new File(root + "/" + benga_mContext.getString(R.string.foldername) + "/" + ".temp_images");

                dir.mkdir();
                // A single fixed file name, so each capture replaces the one before it.
                File imageFile = new File(dir, "image.png");
                if (imageFile.exists()) {
                    imageFile.delete();
                }

                try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                    // Quality 90 has no effect on PNG output, which is lossless; a false return is
                    // turned into an IOException so it takes the same failure path as a stream
                    // error.
                    if (!target.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)) {
                        throw new IOException("PNG not written");
                    }
                    fileOutputStream.flush();
                } catch (Exception e1) {
                    // On any failure the dialog is dismissed, a toast is shown and break skips
                    // starting the effect screen.
                    e1.printStackTrace();
                    benga_progress.dismiss();
                    Toast.makeText(v.getContext(), getString(R.string.Image_Not_Saved), Toast.LENGTH_SHORT).show();
                    break;
                }

                // The progress dialog is kept in a static field; the effect screen dismisses it.
                Intent i = new Intent(v.getContext(), Bengali_VintageEffectActivity.class);
                // Reached only after the PNG has been written and flushed, and the stream is
                // closed by try-with-resources before this point.
                startActivity(i);
                break;


            case R.id.bgshow:

                // Highlights the background tab, hides both fragment containers and the texture
                // strip, and brings the allremain panel to the front.
                benga_bg_show.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                benga_draw_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_text_open.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_symbol_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                benga_fragment_container_main.setVisibility(View.GONE);
                benga_fragment_container.setVisibility(View.GONE);
                benga_add_texture.setVisibility(View.GONE);
                benga_all_remain.setVisibility(View.VISIBLE);
                benga_all_remain.bringToFront();
                break;

        }
    }

    /**
     * Opens the tool chosen by benga_Position, which the tool-strip listener sets and whose
     * container visibility it has already arranged. Tools 1 and 5 use the large container and hide
     * the small one; 2, 3, 4, 6 and 7 replace the small container. A value outside 1 to 7 matches
     * no case and commits nothing.
     */
    public void onRecycleViewClick() {


        benga_manager = getSupportFragmentManager();
        FragmentTransaction transaction = benga_manager.beginTransaction();
        switch (benga_Position) {

            case 1:
                // Text mode is set so back leaves the text panel; this panel goes into the large
                // container rather than benga_text_fragment.
                benga_INSIDE_TEXT = true;
                // This text panel has no custom keyboard, so back must not try to close one.
                Bengali_NewTextFragment.benga_Key = 0;
                benga_fragment.setVisibility(View.GONE);
                benga_large_fragment.setVisibility(View.VISIBLE);
                android.support.v4.app.Fragment fragment9 = new Bengali_TextFragment();
                Bundle bundle9 = new Bundle();
                fragment9.setArguments(bundle9);
                transaction.replace(R.id.largfragment_container, fragment9, "THEME");
                transaction.commit();
                break;
            case 2:

                android.support.v4.app.Fragment fragment2 = new Bengali_TextureFragment();
                Bundle bundle2 = new Bundle();
                fragment2.setArguments(bundle2);
                transaction.replace(R.id.fragment_container, fragment2, "THEME");
                transaction.commit();
                break;
            case 3:

                android.support.v4.app.Fragment fragment3 = new Bengali_BgImageFragment();
                Bundle bundle3 = new Bundle();
                fragment3.setArguments(bundle3);
                transaction.replace(R.id.fragment_container, fragment3, "THEME");
                transaction.commit();


                break;
            case 4:

                android.support.v4.app.Fragment fragment4 = new Bengali_GradientFragment();
                Bundle bundle4 = new Bundle();
                fragment4.setArguments(bundle4);
                transaction.replace(R.id.fragment_container, fragment4, "THEME");
                transaction.commit();
                break;
            case 5:

                // Same setup as the drawlay tab, except that benga_draw_done and benga_next_click
                // keep their visibility and the small container gets no blank fragment.
                benga_INSIDE_PAINT = true;
                benga_clear.setVisibility(View.VISIBLE);
                ViewGroup viewGroup = (ViewGroup) benga_mPaintView.getParent();
                viewGroup.bringChildToFront(viewGroup.getChildAt(viewGroup.indexOfChild(benga_mPaintView)));
                benga_mPaintView.setDrawingAlpha(1.0F);
                benga_fragment.setVisibility(View.GONE);
                benga_large_fragment.setVisibility(View.VISIBLE);

                android.support.v4.app.Fragment fragment6 = new Bengali_PaintFragment();
                Bundle bundle6 = new Bundle();
                fragment6.setArguments(bundle6);
                transaction.replace(R.id.largfragment_container, fragment6, "THEME");
                transaction.commit();
                break;
            case 6:

                android.support.v4.app.Fragment fragment5 = new Bengali_BackColorFragment();
                Bundle bundle5 = new Bundle();
                fragment5.setArguments(bundle5);
                transaction.replace(R.id.fragment_container, fragment5, "THEME");
                transaction.commit();


                break;
            case 7:

                android.support.v4.app.Fragment fragment8 = new Bengali_StickerFragment();
                Bundle bundle8 = new Bundle();
                fragment8.setArguments(bundle8);
                transaction.replace(R.id.fragment_container, fragment8, "THEME");
                transaction.commit();

                break;

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled crop, is ignored, and the
        // background stays unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {

                    // Takes the Bitmap stored under the "data" extra. If it is null, compress
                    // throws inside the try, the exception is caught and printed, and the method
                    // goes on to the file check.
                    benga_bitmap = (Bitmap) data.getExtras().get("data");

                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File dir = new File(root + "/NameArtFocusNFilter/.temp_images");
                    dir.mkdirs();
                    File imageFile = new File(dir, "image.png");

                    if (imageFile.exists()) {
                        imageFile.delete();
                    }

                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(imageFile);
                        benga_bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    File imgFile = new File("sdcard/NameArtFocusNFilter/.temp_images/image.png");
                    // The image is decoded only when the file exists; decodeFile returns null for
                    // a file it cannot decode, and setting null then clears the background image.
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                        benga_bitmap = myBitmap;
                        benga_background.setImageBitmap(benga_bitmap);

                    }

                    break;
                }

                case 3: {
                    // Clears benga_INSIDE_IMAGE and loads the crop result from the fixed image.png
                    // path into the background, replacing benga_bitmap.
                    benga_INSIDE_IMAGE = false;
                    File imgFile = new File("sdcard/NameArtFocusNFilter/.temp_images/image.png");
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                        benga_bitmap = myBitmap;
                        benga_background.setImageBitmap(benga_bitmap);

                    }

                    break;
                }
            }
        }
    }

    /**
     * Reads the EXIF orientation tag, with normal as the default when the tag is missing, turns it
     * into degrees and passes them to rotateImageSketch. Normal and undefined give 0; rotate 90,
     * 180 and 270 give those angles; any other value, such as the flip or transpose ones, falls to
     * the default of 90. On any exception it shows a toast and returns null.
     */
    private String getRightAngleImageSketch(String photoPath) {
        try {
            // The ExifInterface constructor throws when the file cannot be read, which lands in
            // the catch below.
            ExifInterface ei = new ExifInterface(photoPath);
            int degree;
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
                default:
                    degree = 90;
            }

            return rotateImageSketch(degree, photoPath);
        } catch (Exception e) {
            Toast.makeText(Bengali_EditImageActivity.this, getResources().getString(R.string.error_getting_image_try_again), Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Rotation of the image if it is required
     */
    private String rotateImageSketch(int degree, String imagePath) {
        // A degree of 0 or less needs no rotation: the image is only downsampled and re-encoded as
        // JPEG into benga_mFileTemps. Both branches return the input path, not the path of the
        // file they wrote.
        if (degree <= 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, so
                // a sample size can be chosen before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);

                // The target size comes from Bengali_Util.benga_w and benga_h minus 100. With
                // inSampleSize 2, a 4000 by 3000 image decodes at 2000 by 1500.
                options.inSampleSize = Bengali_Util.calculateInSampleSize(options, Bengali_Util.benga_w, Bengali_Util.benga_h - 100);
                options.inJustDecodeBounds = false;
                Bitmap b2 = BitmapFactory.decodeFile(imagePath, options);
                FileOutputStream out = new FileOutputStream(benga_mFileTemps);
                b2.compress(Bitmap.CompressFormat.JPEG, 100, out);

                out.flush();
                out.close();

                return imagePath;
            } catch (Exception e) {
                Toast.makeText(Bengali_EditImageActivity.this, getResources().getString(R.string.error_getting_image_try_again), Toast.LENGTH_LONG).show();
                return null;
            }
        }
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = Bengali_Util.calculateInSampleSize(options, Bengali_Util.benga_w, Bengali_Util.benga_h - 100);
            options.inJustDecodeBounds = false;
            Bitmap unscaledBitmap = BitmapFactory.decodeFile(imagePath, options);
            FileOutputStream out1 = new FileOutputStream(benga_mFileTemps);
            // The unrotated JPEG is written first; the rotated bitmap is written again further
            // down.
            unscaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out1);

            Matrix matrix = new Matrix();


            // Only landscape bitmaps are rotated. For example, 2000 by 1500 with degree 90 becomes
            // 1500 by 2000, while a 1500 by 2000 bitmap is left as it is.
            if (unscaledBitmap.getWidth() > unscaledBitmap.getHeight()) {
                matrix.setRotate(degree);
                unscaledBitmap = Bitmap.createBitmap(unscaledBitmap, 0, 0, unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), matrix, true);
            }

            FileOutputStream out = new FileOutputStream(benga_mFileTemps.getAbsolutePath());
            // The extension is the text after the last dot of the file name, so "photo.JPG" gives
            // "JPG", which matches jpg because the comparison ignores case; any other extension
            // writes nothing through out2.
            String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            String ext = filename.substring(filename.lastIndexOf(".") + 1);

            FileOutputStream out2 = new FileOutputStream(benga_mFileTemps);
            if (ext.equalsIgnoreCase("png"))
                unscaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out2);
            else if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg"))
                unscaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out2);


            out.flush();
            out.close();

            return imagePath;
        } catch (Exception e) {
            Toast.makeText(Bengali_EditImageActivity.this, getResources().getString(R.string.error_getting_image_try_again), Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Returns the largest power of two that does not exceed the floor of ratio, and 1 when that
     * floor is 0. For example, 5.7 floors to 5 and gives 4; 0.8 floors to 0 and gives 1.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0)
            return 1;
        else
            return k;
    }


    /**
     * Checks states in a fixed priority: paint mode first, then text mode (closing the custom
     * keyboard before the panel), then image mode, and only when none is active asks whether to
     * quit.
     */
    @Override
    public void onBackPressed() {

        if (benga_INSIDE_PAINT) {
            // Alpha 0 hides the paint layer, and raising the sticker view above its siblings makes
            // touches reach the stickers again.
            benga_mPaintView.setDrawingAlpha(0);
            ViewGroup viewGroup = (ViewGroup) benga_mStickerView.getParent();
            viewGroup.bringChildToFront(viewGroup.getChildAt(viewGroup.indexOfChild(benga_mStickerView)));
            benga_all_remain.setVisibility(View.VISIBLE);
            benga_all_remain.bringToFront();
            benga_clear.setVisibility(View.INVISIBLE);
            benga_fragment.setVisibility(View.VISIBLE);
            benga_large_fragment.setVisibility(View.GONE);
            benga_draw_done.setVisibility(View.GONE);
            benga_next_click.setVisibility(View.VISIBLE);
            benga_fragment_container_main.setVisibility(View.GONE);
            benga_fragment_container.setVisibility(View.GONE);
            benga_add_texture.setVisibility(View.GONE);
            // Highlights the background tab and resets the draw tab; the text and sticker tab
            // colors are left unchanged.
            benga_bg_show.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            benga_draw_lay.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            benga_INSIDE_PAINT = false;

        } else {
            if (benga_INSIDE_TEXT) {
                // When benga_Key is 1, the first back press only closes the custom keyboard and
                // sets the key to 0; a second press then leaves text mode.
                if (Bengali_NewTextFragment.benga_Key == 1) {
                    Bengali_NewTextFragment.disableKeyboard();
                    Bengali_NewTextFragment.benga_Key = 0;
                } else {
                    // Leaving text mode shows the text-and-texture strip, the main layout and the
                    // tool strip, hides the editor and containers, and clears the flag so the next
                    // back press reaches the quit dialog.
                    benga_all_remain.setVisibility(View.GONE);
                    benga_add_texture.setVisibility(View.VISIBLE);
                    benga_add_texture.bringToFront();
                    benga_main_layout.setVisibility(View.VISIBLE);
                    benga_fragment_container_main.setVisibility(View.GONE);
                    benga_text_fragment.setVisibility(View.GONE);
                    benga_recycle_layout.setVisibility(View.VISIBLE);
                    benga_INSIDE_TEXT = false;


                }
            } else if (benga_INSIDE_IMAGE) {
                benga_INSIDE_IMAGE = false;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.Are_you_sure_You_wanted_to_Quite));
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // finishAffinity closes this task's activities, and the home screen is
                        // then started with CLEAR_TOP and NO_HISTORY so it does not stay on the
                        // back stack.
                        finishAffinity();

                        Intent intent = new Intent(Bengali_EditImageActivity.this, Bengali_HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                    }
                });
                // Choosing no only dismisses the dialog, and the editor stays open.
                builder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    public void hideDefaultKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so it shows the keyboard if it is currently
        // hidden.
        imm.toggleSoftInput(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
