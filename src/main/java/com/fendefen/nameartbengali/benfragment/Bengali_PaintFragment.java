package com.fendefen.nameartbengali.benfragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.fendefen.nameartbengali.R;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;

import it.moondroid.paintbrush.BrushSelectActivity;
import it.moondroid.paintbrush.drawing.Brush;
import it.moondroid.paintbrush.drawing.Brushes;
import it.moondroid.paintbrush.widget.OpacityPopupWindow;
import it.moondroid.paintbrush.widget.PopupSeekBar;
import it.moondroid.paintbrush.widget.SizePopupWindow;

/**
 * Panel for the shared paint view held statically by Bengali_EditImageActivity. Size, opacity,
 * color and brush choice are all pushed into that view, so the activity must set benga_mPaintView
 * and benga_mBrush before this view is created.
 */
public class Bengali_PaintFragment extends Fragment {

    private static final int REQUEST_BRUSH_SELECT = 3;

    private PopupSeekBar benga_mSizeSeekBar;
    private PopupSeekBar benga_mOpacitySeekBar;
    /**
     * Last color passed to setColor, as ARGB. It is overwritten in onCreateView.
     */
    private int benga_mDrawingColor = 0xff4488cc;

    private ImageView benga_mFirstBrushButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bengali_paintfragment, container, false);

        benga_mFirstBrushButton = rootView.findViewById(R.id.firstBrushButton);

        // The starting color is the default of the activity's current brush.
        setColor(Bengali_EditImageActivity.benga_mBrush.defaultColor);
        // The paint view background is reset to blue each time this view is created.
        Bengali_EditImageActivity.benga_mPaintView.setDrawingBgColor(Color.BLUE);

        benga_mSizeSeekBar = rootView.findViewById(R.id.sizePopupSeekbar);
        benga_mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Size is applied only when the finger lifts, giving one paint view update per
                // drag. Progress 0-100 becomes a scale of 0.0-1.0, e.g. 35 gives 0.35.
                setScaledSize(seekBar.getProgress() / 100.0f);
            }
        });

        benga_mOpacitySeekBar = rootView.findViewById(R.id.opacityPopupSeekbar);
        benga_mOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Opacity is applied live while dragging. setOpacity itself calls setProgress,
                // which reports fromUser false, so this check stops that call from applying the
                // same value a second time.
                if (fromUser) setOpacity(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        benga_mSizeSeekBar.setValuePopupWindow(new MySizePopupWindow(rootView.getContext()));
        benga_mOpacitySeekBar.setValuePopupWindow(new OpacityPopupWindow(rootView.getContext()));

        // These must run after both seek bars are assigned, since the setters call setProgress on
        // them. Opacity always starts at 50 percent, whatever alpha the paint view had before.
        setScaledSize(Bengali_EditImageActivity.benga_mPaintView.getDrawingScaledSize());
        setOpacity(0.5f);

        rootView.findViewById(R.id.currentColorButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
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
                                // Only the OK button applies a color. The change and select
                                // listeners do nothing, so Cancel keeps the previous color.
                                setColor(selectedColor);
                                if (allColors != null) {
                                    StringBuilder stringBuilder = null;
                                    for (Integer color : allColors) {
                                        if (color == null) continue;
                                        if (stringBuilder == null)
                                            stringBuilder = new StringBuilder(getResources().getString(R.string.ColorList));
                                        stringBuilder.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                    }
                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_bright))
                        .build()
                        .show();
            }
        });

        rootView.findViewById(R.id.firstBrushButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /*
                 * When the user Clicks on a Brush Choose Button, a new Activity is started so that
                 * the user can choose the desired Brush.
                 * When a brush is chosen, the Activity is closed and the onActivityResult() callback
                 * is called in the starting activity (here).
                 */
                Intent intent = new Intent(v.getContext(), BrushSelectActivity.class);
                // The picker is told which brush is current. The chosen id comes back under the
                // same "brushId" key.
                intent.putExtra("brushId", Bengali_EditImageActivity.benga_mCurrentBrushId);
                intent.putExtra("brushType", 0);
                startActivityForResult(intent, REQUEST_BRUSH_SELECT);
            }
        });


        return rootView;
    }

    /*
    * Change image size of iterating point of the line according
    * to the float value between 0 and 1 ("scale")
    */
    private void setScaledSize(float scale) {
        // The cast truncates, so 0.357 shows as 35. The size listener ignores onProgressChanged,
        // so this call does not loop back.
        benga_mSizeSeekBar.setProgress((int) (scale * 100));
        Bengali_EditImageActivity.benga_mPaintView.setDrawingScaledSize(scale);
    }

    /*
    * Change opacity of iterating point of the line according
    * to the float value between 0 and 1 ("opacity")
    */
    private void setOpacity(float opacity) {
        benga_mOpacitySeekBar.setProgress((int) (opacity * 100));
        Bengali_EditImageActivity.benga_mPaintView.setDrawingAlpha(opacity);
    }

    /*
    * Change drawing color to the desired color (set by an int value)
    */
    private void setColor(int color) {
        Bengali_EditImageActivity.benga_mPaintView.setDrawingColor(color);
        benga_mDrawingColor = color;

    }

    /*
    * Change drawing "brush", i.e. the Drawable used (and its associated attributes)
    * when drawing a line
    */
    private void setBrush(int brushId) {
        // Needs the fragment's view to exist, because the brush list is loaded through its
        // context.
        Brush[] brushs = Brushes.get(getView().getContext());
        // An out-of-range id or a missing paint view changes nothing, not even the stored brush
        // id.
        if (brushId >= 0 && brushId < brushs.length && Bengali_EditImageActivity.benga_mPaintView != null) {
            Bengali_EditImageActivity.benga_mPaintView.setBrush(brushs[brushId]);
            benga_mFirstBrushButton.setImageResource(brushs[brushId].iconId);
            // Picking a brush resets the color to that brush's default, replacing any color chosen
            // earlier.
            setColor(brushs[brushId].defaultColor);
            // Stored on the activity so the next picker launch starts from this brush.
            Bengali_EditImageActivity.benga_mCurrentBrushId = brushId;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * This method is called each time an activity (like BrushSelectActivity) is closed.
         * In this method, we update the app so that to the appearance fit the user's choice
         */
        if (resultCode == Activity.RESULT_CANCELED) return;
        // Only the brush picker's result is handled; results for any other request code are
        // dropped.
        switch(requestCode) {
            case REQUEST_BRUSH_SELECT:  //The Activity that called is BrushSelectActivity
                //We get the chosen brush ID, then set this brush with the method above
                int brushId = data.getIntExtra("brushId", 0);
                setBrush(brushId);
                break;
        }
    }

    //Class that controls the value label that pops up when scrolling the seekbar
    private class MySizePopupWindow extends SizePopupWindow {

        MySizePopupWindow(Context context) {
            super(context);
        }
        /*
         * This method affects how the size of the "Stamp image" affects the size of
         * the iterating point
         */
        @Override
        public float convertValue(float value) {
            // The popup passes progress 0-100. It is turned back into a 0-1 scale and then into
            // the brush's real size, so the label shows the actual size; e.g. 50 is asked for as
            // 0.5.
            return Bengali_EditImageActivity.benga_mPaintView.getBrush().getSizeFromScaledSize(value / 100.0f);
        }
    }

}
