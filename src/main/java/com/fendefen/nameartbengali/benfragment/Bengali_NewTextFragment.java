/*
 * Provides the screen where the user types text for a sticker, picks a font and a color, and adds
 * the result as a TextSticker to the sticker view held statically by Bengali_EditImageActivity.
 * onCreateView wires the buttons and dialogs, then initializations builds a 32-key on-screen
 * keyboard whose keys append their String tags to the EditText. A saved preference flag decides
 * whether that keyboard or the system input method is used. The font grid dialog and the color
 * picker dialog both write the static benga_text_style and benga_color, which the confirm button
 * reads when it builds the sticker. Keys switch among three layouts by rewriting labels and tags
 * from parallel 32-entry arrays, and the tags on the change and number keys record which layout is
 * showing.
 */
package com.fendefen.nameartbengali.benfragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.fendefen.nameartbengali.R;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.benkeyboard.Bengali_KeyboardButton;
import com.fendefen.nameartbengali.benkeyboard.Bengali_RepeatListener;
import com.fendefen.nameartbengali.benutil.Bengali_Utils;
import com.xiaopo.flying.sticker.TextSticker;

/**
 * The fragment is the click listener for most custom keys. onClick tells them apart by identity
 * against the special buttons and treats any other view as a character key.
 */
public class Bengali_NewTextFragment extends Fragment implements View.OnClickListener {

     EditText benga_text_data;
     public static int benga_Key= 1;
     /**
      * These are static, so they are shared across instances and with other classes. onCreateView
      * resets them to the placeholder string, no typeface and black, which overwrites the BLUE
      * initializer once the view is created.
      */
     public static String benga_text;
     public static Typeface benga_text_style;
     public static int benga_color = Color.BLUE;
     ImageView benga_switchKey,benga_right,benga_onBack,benga_aa,benga_img_color_picker;
     View view;
     Vibrator benga_vibe;
     private int benga_w,benga_mWindowWidth;
     LinearLayout text,benga_font_lay;
     /**
      * Static so that the static disableKeyboard can reach benga_color_picker without an instance.
      */
     public static LinearLayout benga_color_picker,benga_LlDividerShow;
     /**
      * Feeds the font grid in the font dialog. Each cell previews one font, and tapping a cell
      * makes that font the current text style.
      */
     public class TextTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
         Context benga_mContext;

         public TextTypeAdapter(Context context) {
             benga_mContext = context;
         }

         public class Item extends RecyclerView.ViewHolder{
             TextView benga_text_item;
             LinearLayout benga_back_color;

             public Item(View itemView) {
                 super(itemView);
                 benga_text_item = itemView.findViewById(R.id.textitem);
                 benga_back_color = itemView.findViewById(R.id.backcolor);
             }
         }

         @Override
         public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             LayoutInflater layoutInflater = LayoutInflater.from(benga_mContext);
             View view = layoutInflater.inflate(R.layout.bengali_texttypeitem,parent,false);
             return new Item(view);
         }

         @Override
         public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
             // Only the cell whose position equals benga_selectedItem gets the selected color.
             // With the initial -1 no cell matches, so every cell starts unselected.
             if(benga_selectedItem == position)
             {
                 ((Item)holder).benga_back_color.setBackgroundColor(getResources().getColor(R.color.selecteditem));
             }else {
                 ((Item)holder).benga_back_color.setBackgroundColor(getResources().getColor(R.color.noselecteditem));
             }
             // The cell is previewed in the font at the same index. Bengali_Utils.fontArray must
             // have at least as many entries as getItemCount returns (arrayString.length), or this
             // lookup throws for the last positions.
             Typeface typeface = Typeface.createFromAsset(benga_mContext.getAssets(), Bengali_Utils.fontArray[position]);
             if(typeface != null)
                 ((Item)holder).benga_text_item.setTypeface(typeface);
             ((Item)holder).benga_text_item.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                 // Keeps the typed text, stores the chosen font statically and applies it to the
                 // EditText together with the current color. benga_right later reads the same
                 // static style.
                 benga_text = benga_text_data.getText().toString();
                 benga_text_style = Typeface.createFromAsset(v.getContext().getAssets(), Bengali_Utils.fontArray[position]);
                 benga_text_data.setTypeface(benga_text_style);
                 benga_text_data.setTextColor(benga_color);
                 benga_selectedItem = position;
                 // Every visible cell is rebound so the old highlight is cleared. For example,
                 // after tapping position 3 while 1 was selected, cell 1 rebinds to the unselected
                 // color and cell 3 to the selected one.
                 notifyDataSetChanged();
                 }
             });
         }

         @Override
         public int getItemCount() {
             // The count comes from arrayString, not fontArray, so the two arrays must stay in
             // step.
             return Bengali_Utils.arrayString.length;
         }

     }

     TextView benga_name_Art,benga_font_style,benga_font_color;
     RecyclerView benga_text_type_recycler;
     TextTypeAdapter benga_text_type_adapter;
     /**
      * -1 means no font has been picked yet in this fragment instance.
      */
     int benga_selectedItem = -1;
     public static int benga_defaultKey = 1;
    private SharedPreferences benga_settings;
    TextSticker benga_textSticker;
    private static RelativeLayout benga_mLayout,benga_mKLayout;
    /**
     * One slot per character key. benga_sL, benga_cL and benga_nS each hold exactly 32 entries, so
     * the loops that index benga_mB by those arrays' lengths stay in range.
     */
    private Bengali_KeyboardButton[] benga_mB = new Bengali_KeyboardButton[32];
    private Bengali_KeyboardButton benga_mBack,benga_xLanguage,benga_mBDone,benga_mBChange,benga_mNum,benga_mBSpace;

    /**
     * true selects the custom keyboard and false the system input method. initializations
     * overwrites it with the saved preference.
     */
    boolean benga_flagEnFl = true;


    /**
     * deleteLastChar and addText do nothing while this is false. It becomes true on the first
     * character key press or on any focus change of the EditText.
     */
    private boolean benga_isEdit = false;

    /**
     * These strings are compared with the change key's tag. changeCapitalLetters sets the
     * literal "upper", which must stay equal to benga_mUpper.
     */
    private String benga_mUpper = "upper", benga_mLower = "lower";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bengali_text_fragment, container, false);
        benga_text_data = view.findViewById(R.id.textdata1);
        benga_color_picker =  view.findViewById(R.id.colorpicker);
        text = view.findViewById(R.id.text);
        benga_right = view.findViewById(R.id.right);
        benga_onBack = view.findViewById(R.id.onback1);
        // Created once per view and reused by every font dialog, so the highlighted font persists
        // between openings.
        benga_text_type_adapter = new TextTypeAdapter(view.getContext());
        benga_name_Art=  view.findViewById(R.id.nameart);
        benga_aa = view.findViewById(R.id.aa);
        benga_img_color_picker= view.findViewById(R.id.colro_picker);
        benga_font_style =  view.findViewById(R.id.fontstyle);
        benga_font_color =  view.findViewById(R.id.fontcolor);
        benga_LlDividerShow= view.findViewById(R.id.ll_divider_show);
        // The shared values are reset each time the view is built, so a new text starts from the
        // placeholder, the default typeface and black.
        benga_text = getResources().getString(R.string.Enter_Text);
        benga_text_style = null;
        benga_color = Color.BLACK;


        benga_switchKey = view.findViewById(R.id.switchkey);
        benga_switchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The outer keyboard layout's visibility decides the direction. Gone means the
                // custom keyboard is shown and the system one hidden; otherwise the custom
                // keyboard is hidden and the system one is toggled on for the focused EditText.
                if (benga_mLayout.getVisibility() == View.GONE) {
                    enableKeyboard();
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                } else {
                    disableKeyboard();
                    benga_text_data.requestFocus();
                    imm.toggleSoftInput( InputMethodManager.SHOW_IMPLICIT , 0);
                }
            }
        });

        TextWatcher benga_txt = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        benga_text_data.addTextChangedListener(benga_txt);
        benga_onBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Soft input is hidden only if a view has focus, because the window token comes
                // from that view. Then the activity handles the back action.
                View view = Bengali_NewTextFragment.this.getActivity().getCurrentFocus();
                if(view!=null){
                    InputMethodManager inputManager = (InputMethodManager) Bengali_NewTextFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                Bengali_NewTextFragment.this.getActivity().onBackPressed();
            }
        });

         benga_right.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 final String benga_data = benga_text_data.getText().toString();

                 // An empty regex matches only the empty string. A text of only spaces therefore
                 // passes and becomes a sticker.
                 if (benga_data.matches(""))
                     Toast.makeText(v.getContext(), getResources().getString(R.string.Please_Enter_the_Text), Toast.LENGTH_SHORT).show();
                 else {
                     benga_text = benga_data;
                     benga_text_data.requestFocus();
                     InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                     imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                     // The sticker takes the text, the static color and the static typeface. The
                     // typeface is null unless a font was picked in the grid. resizeText runs
                     // after the text and typeface are set.
                     benga_textSticker = new TextSticker(v.getContext());
                     benga_textSticker.setDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.sticker_transparent_background));
                     benga_textSticker.setText(benga_text);
                     benga_textSticker.setTextColor(benga_color);
                     benga_textSticker.setTypeface(benga_text_style);
                     benga_textSticker.resizeText();
                     // The sticker is added to the static sticker view of the editing activity and
                     // its text and style are mirrored into Bengali_Utils before that view is made
                     // visible.
                     Bengali_EditImageActivity.benga_mStickerView.addSticker(benga_textSticker);
                     Bengali_Utils.benga_textData = benga_text;
                     Bengali_Utils.benga_textStyle = benga_text_style;
                     Bengali_EditImageActivity.benga_mStickerView.setVisibility(View.VISIBLE);
                     Bengali_EditImageActivity a = new Bengali_EditImageActivity();
                     a.textSticker();
                 }
             }
         });
        benga_text_data.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to a hardware Enter key event or to the IME's done action. Either way the
                // text is kept and the current style and color are reapplied.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                    final String benga_data = benga_text_data.getText().toString();

                    if (benga_data.matches(""))
                        Toast.makeText(v.getContext(), getResources().getString(R.string.Please_Enter_the_Text), Toast.LENGTH_SHORT).show();
                    else {
                        benga_text = benga_data;
                        benga_text_data.setTypeface(Bengali_NewTextFragment.benga_text_style);
                        benga_text_data.setTextColor(Bengali_NewTextFragment.benga_color);
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still does its own
                // handling.
                return false;
            }
        });

        benga_color_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context benga_context = v.getContext();
                // Clicks on the icon and the label are triggered programmatically, so their click
                // handling runs as if the user had tapped them.
                benga_img_color_picker.performClick();
                benga_font_color.performClick();
                ColorPickerDialogBuilder
                        .with(benga_context)
                        .setTitle(getResources().getString(R.string.Choicecolor))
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
                                benga_text = benga_text_data.getText().toString();
                                // The chosen color becomes the shared color, so later font picks
                                // and the sticker use it. Cancel leaves benga_color unchanged.
                                benga_color = selectedColor;
                                benga_text_data.setTypeface(Bengali_NewTextFragment.benga_text_style);
                                benga_text_data.setTextColor(Bengali_NewTextFragment.benga_color);

                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color != null) {
                                            if (sb == null) {
                                                sb = new StringBuilder(getResources().getString(R.string.ColorList));
                                            }
                                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                        }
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
                        .setColorEditTextColor(ContextCompat.getColor(benga_context, android.R.color.holo_blue_bright))
                        .build()
                        .show();
            }
        });

        benga_font_lay = view.findViewById(R.id.font);
        benga_font_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                benga_aa.performClick();
                benga_font_style.performClick();
                // Hides the custom keyboard so it does not stay open behind the font dialog.
                benga_mLayout.setVisibility(View.GONE);
                final Dialog benga_dialog = new Dialog(getContext());
                benga_dialog.setContentView(R.layout.bengali_dialogboxfont);
                benga_dialog.setTitle(getResources().getString(R.string.custom_dialog));
                Window benga_window = benga_dialog.getWindow();
                WindowManager.LayoutParams benga_wlp = benga_window.getAttributes();

                benga_window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                DisplayMetrics benga_metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(benga_metrics);
                int benga_height = benga_metrics.heightPixels;
                int benga_width = benga_metrics.widthPixels;
                // A dim amount of 0 leaves the screen behind the dialog undimmed.
                benga_dialog.getWindow().setDimAmount(0);
                benga_text_type_recycler = benga_window.findViewById(R.id.texttyperecycle);
                // Two columns, so fonts are previewed two per row.
                GridLayoutManager benga_layoutManager = new GridLayoutManager(getContext(), 2);
                benga_text_type_recycler.setLayoutManager(benga_layoutManager);
                benga_text_type_recycler.setAdapter(benga_text_type_adapter);
                benga_wlp.x = 0;   //x position
                benga_wlp.y = 100;   //y position
                // The size is chosen by screen height in pixels. A 720 x 1280 screen gives a 700 x
                // 780 dialog, and a 1080 x 1920 screen gives 1040 x 1220.
                if (benga_height < 1300) {
                    benga_wlp.width = benga_width - 20;    //Width
                    benga_wlp.height = benga_height - 500;   //Height
                } else {
                    benga_wlp.width = benga_width - 40;    //Width
                    benga_wlp.height = benga_height - 700;   //Height
                }

                benga_window.setAttributes(benga_wlp);
                benga_dialog.show();
            }
        });

        // This runs after the view is inflated because initializations looks up keys through view.
        initializations();
        return view;
    }

    /**
     * Order matters here. The two keyboard layouts must be found before
     * hideDefaultKeyboard reads benga_mLayout, and buttons must be looked up in
     * setKeys before the row methods size them. The flag must also be loaded before
     * enableBengaliKeyboard reads it.
     */
    private void initializations(){
        benga_Key=1;
        benga_mLayout =  view.findViewById(R.id.xK1);
        benga_mKLayout =  view.findViewById(R.id.xKeyBoard);
        // The outer layout is made visible first, so the hideDefaultKeyboard call below sees it
        // visible and does not call enableKeyboard.
        benga_mLayout.setVisibility(View.VISIBLE);
        benga_settings  = PreferenceManager.getDefaultSharedPreferences(getContext());
        benga_vibe = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE );
        // Defaults to true, so the custom keyboard is used until the user picks index 0 in
        // chooseLanguage.
        benga_flagEnFl  = benga_settings.getBoolean("eng_filipino_flag", true);
        // Hides the system input method so only the custom keyboard shows at start.
        hideDefaultKeyboard();
        hideKeyboard();
        // Keys are looked up and given listeners here, then each row method sizes them from the
        // width read in setKeys.
        setKeys();
        setFirstRow();
        setSecondRow();
        setThirdRow();
        setFourthRow();
        // Starts on the small-letter layout. Labels come before tags because changeSmallLetters
        // sets the number key's tag and changeSmallTags then replaces it with "num".
        changeSmallLetters();
        changeSmallTags();
        // Applies the loaded flag, either keeping the custom keyboard or handing input back to the
        // system IME.
        enableBengaliKeyboard();
    }
    private void showDefaultKeyboard() {
        benga_mLayout.setVisibility(View.GONE);
        benga_defaultKey=1;
        ((InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE))).
                toggleSoftInputFromWindow(benga_text_data.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        benga_text_data.requestFocus();
    }
    /**
     * Only re-shows the custom layouts when the outer one is gone. It does not call the input
     * method manager itself.
     */
    public void hideDefaultKeyboard() {
        benga_Key=1;
        if (benga_mLayout.getVisibility() == View.GONE) {
            enableKeyboard();
        }
    }
    public void hideKeyboard() {
        benga_Key=1;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A fresh View stands in when nothing has focus, so getWindowToken is called on a non-null
        // object.
        View view = getActivity().getCurrentFocus();

        if (view == null) {
            view = new View(getContext());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @SuppressLint("ResourceAsColor")
    private void setKeys() {

        // Key widths are derived from this display width in pixels.
        final Display benga_display =getActivity(). getWindowManager().getDefaultDisplay();
        benga_mWindowWidth = benga_display.getWidth();

        benga_mB[0] = view.findViewById(R.id.xQ);
        benga_mB[1] = view.findViewById(R.id.xW);
        benga_mB[2] = view.findViewById(R.id.xE);
        benga_mB[3] = view.findViewById(R.id.xR);
        benga_mB[4] = view.findViewById(R.id.xT);
        benga_mB[5] = view.findViewById(R.id.xY);
        benga_mB[6] = view.findViewById(R.id.xU);
        benga_mB[7] = view.findViewById(R.id.xI);
        benga_mB[8] = view.findViewById(R.id.xO);
        benga_mB[9] = view.findViewById(R.id.xP);
        benga_mB[10] = view.findViewById(R.id.ex1);
        benga_mB[11] = view.findViewById(R.id.xA);
        benga_mB[12] = view.findViewById(R.id.xS);
        benga_mB[13] = view.findViewById(R.id.xD);
        benga_mB[14] = view.findViewById(R.id.xF);
        benga_mB[15] = view.findViewById(R.id.xG);
        benga_mB[16] = view.findViewById(R.id.xH);
        benga_mB[17] = view.findViewById(R.id.xJ);
        benga_mB[18] = view.findViewById(R.id.xK);
        benga_mB[19] = view.findViewById(R.id.xL);
        benga_mB[20] = view.findViewById(R.id.e2);
        benga_mB[21] = view.findViewById(R.id.xS1);
        benga_mB[22] = view.findViewById(R.id.xZ);
        benga_mB[23] = view.findViewById(R.id.xX);
        benga_mB[24] = view.findViewById(R.id.xC);
        benga_mB[25] = view.findViewById(R.id.xV);
        benga_mB[26] = view.findViewById(R.id.xB);
        benga_mB[27] = view.findViewById(R.id.xN);
        benga_mB[28] = view.findViewById(R.id.xM);
        benga_mB[29] = view.findViewById(R.id.xS3);
        benga_mB[30] = view.findViewById(R.id.xS5);
        benga_mB[31] = view.findViewById(R.id.xS6);
        benga_mBSpace = view.findViewById(R.id.xSpace);

        benga_mBDone = view.findViewById(R.id.xDone);
        benga_mBChange = view.findViewById(R.id.xChange);
        benga_mBack = view.findViewById(R.id.xBack);
        benga_mNum = view.findViewById(R.id.xNum);
        benga_xLanguage = view.findViewById(R.id.xLanguage);
        benga_xLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseLanguage();
            }
        });

        // Every character key routes to this fragment's onClick and gets the same text size and
        // color.
        for (int i = 0; i < benga_mB.length; i++) {
            benga_mB[i].setOnClickListener(this);
            benga_mB[i].setTextSize(18);
            benga_mB[i].setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
        benga_mBSpace.setOnClickListener(this);
        benga_mBSpace.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        benga_mBSpace.setTextSize(18);
        benga_mBDone.setOnClickListener(this);
        benga_mBDone.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        benga_mBDone.setTextSize(18);
        // The back key also gets a touch listener wrapping deleteLastChar. enableBengaliKeyboard
        // later gives it the fragment click listener as well.
        benga_mBack.setOnTouchListener(new Bengali_RepeatListener(400, 100, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteLastChar(benga_mBack);
            }
        }));
        benga_mBack.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        benga_mBack.setTextSize(18);

        benga_mBChange.setOnClickListener(this);
        benga_mBChange.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        benga_mBChange.setTextSize(18);
        benga_mNum.setOnClickListener(this);
        benga_mNum.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        benga_mNum.setTextSize(18);
        benga_xLanguage.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        benga_xLanguage.setTextSize(18);
    }


    private void setFirstRow()
    {
        // Each key is the width divided by 11, minus 9, in integer arithmetic. With a width of
        // 1080 that is 98 - 9 = 89 for all 11 keys of this row.
        benga_w = benga_mWindowWidth / 11-9;
        benga_mB[0].setLayoutParams(benga_w, 30);
        benga_mB[1].setLayoutParams(benga_w, 30);
        benga_mB[2].setLayoutParams(benga_w, 30);
        benga_mB[3].setLayoutParams(benga_w, 30);
        benga_mB[4].setLayoutParams(benga_w, 30);
        benga_mB[5].setLayoutParams(benga_w, 30);
        benga_mB[6].setLayoutParams(benga_w, 30);
        benga_mB[7].setLayoutParams(benga_w, 30);
        benga_mB[8].setLayoutParams(benga_w, 30);
        benga_mB[9].setLayoutParams(benga_w, 30);
        benga_mB[10].setLayoutParams(benga_w, 30);
    }
    private void setSecondRow()
    {
        benga_w = benga_mWindowWidth / 11-9;
        benga_mB[11].setLayoutParams(benga_w, 30);
        benga_mB[12].setLayoutParams(benga_w, 30);
        benga_mB[13].setLayoutParams(benga_w, 30);
        benga_mB[14].setLayoutParams(benga_w, 30);
        benga_mB[15].setLayoutParams(benga_w, 30);
        benga_mB[16].setLayoutParams(benga_w, 30);
        benga_mB[17].setLayoutParams(benga_w, 30);
        benga_mB[18].setLayoutParams(benga_w, 30);
        benga_mB[19].setLayoutParams(benga_w, 30);
        benga_mB[20].setLayoutParams(benga_w, 30);
        benga_mB[21].setLayoutParams(benga_w, 30);
    }
    private void setThirdRow()
    {
        // The third row holds 8 letters plus two wider keys. With width 1080 the letters are 98 -
        // 10 = 88 and the back and change keys are 88 + 30 = 118.
        benga_w = benga_mWindowWidth / 11-10;
        benga_mB[22].setLayoutParams(benga_w, 30);
        benga_mB[23].setLayoutParams(benga_w, 30);
        benga_mB[24].setLayoutParams(benga_w, 30);
        benga_mB[25].setLayoutParams(benga_w, 30);
        benga_mB[26].setLayoutParams(benga_w, 30);
        benga_mB[27].setLayoutParams(benga_w, 30);
        benga_mB[28].setLayoutParams(benga_w, 30);
        benga_mB[29].setLayoutParams(benga_w, 30);
        benga_mBack.setLayoutParams((benga_w + 30),30);
        benga_mBack.setBackgroundResource(R.drawable.back_top_layout_hover);
        benga_mBChange.setLayoutParams((benga_w + 30),30);
        benga_mBChange.setBackgroundResource(R.drawable.change);
    }
    private void setFourthRow()
    {
        // The fourth row divides by 12. With width 1080 the base is 90 - 9 = 81, space is 81 * 6 =
        // 486, and number and done are 111 each.
        benga_w = benga_mWindowWidth / 12-9;
        benga_mBSpace.setLayoutParams((benga_w * 6),30);
        benga_mNum.setLayoutParams((benga_w+30),30);
        benga_xLanguage.setLayoutParams(benga_w, 30);
        benga_mBDone.setLayoutParams((benga_w+30),30);
        benga_mBDone.setBackgroundResource(R.drawable.hide_high);
        benga_mNum.setBackgroundResource(R.drawable.keyboard_mains);
        benga_mB[30].setLayoutParams(benga_w, 30);
        benga_mB[31].setLayoutParams(benga_w, 30);
    }

    /**
     * Index 1 is preselected when the flag is true. Choosing any item but 0 sets the flag. The
     * keyboard is switched before the choice is saved, and commit writes it synchronously under
     * the same key that initializations reads.
     */
    public void chooseLanguage(){
        CharSequence[] benga_ch = new CharSequence[2];
        benga_ch[0] = "English Keyboard";
        benga_ch[1] = "Filipino na keyboardsanskrit";
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.select_keyboard));
        // The dialog preselects index 1 when the flag is true and index 0 otherwise, matching the
        // rule used when saving.
        builder.setSingleChoiceItems(benga_ch, (benga_flagEnFl) ? 1 : 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Any item except 0 selects the custom keyboard.
                benga_flagEnFl  = (item != 0);
                enableBengaliKeyboard();
                benga_settings.edit().putBoolean("eng_filipino_flag", benga_flagEnFl).commit();
                dialog.dismiss();
            }
        });
        builder.show();
    }
    private void deleteLastChar(View v){
        if (benga_isEdit) {
            CharSequence chars = benga_text_data.getText();
            if (chars != null && chars.length() > 0) {
                // Clearing and then appending all but the last char puts the cursor at the end.
                // Only one char is removed per call, so a key whose tag is two chars needs two
                // deletes to erase fully.
                benga_text_data.setText("");
                benga_text_data.append(chars.subSequence(0, chars.length() - 1));
            }
        }
    }
    public void enableBengaliKeyboard(){

        // Both branches set the same multi-line text input type. They differ only in listeners and
        // in which keyboard is visible.
        if (benga_flagEnFl) {
            benga_text_data.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            hideDefaultKeyboard();
            try {
                for (int i = 0; i < benga_mB.length; i++) {
                    benga_mB[i].setOnClickListener(this);
                }
                benga_mBSpace.setOnClickListener(this);
                benga_mBDone.setOnClickListener(this);
                benga_mBack.setOnClickListener(this);
                benga_mBChange.setOnClickListener(this);
                benga_mNum.setOnClickListener(this);
                // The touch listener returns true and consumes every touch, so a tap on the
                // EditText only hides the system IME and shows the custom keyboard.
                benga_text_data.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeyboard();
                        enableKeyboard();
                        return true;
                    }
                });
                // Fires on gaining and on losing focus, and in both cases enables editing through
                // the custom keys.
                benga_text_data.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        benga_isEdit = true;
                    }
                });

                // A click on the EditText also goes to onClick, which vibrates and falls into the
                // character branch. addText appends there only if the EditText carries a String
                // tag.
                benga_text_data.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Removing all three listeners lets the EditText open the system IME normally.
            // disableKeyboard then hides the custom layouts.
            benga_text_data.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            benga_text_data.setOnTouchListener(null);
            benga_text_data.setOnFocusChangeListener(null);
            benga_text_data.setOnClickListener(null);
            disableKeyboard();
        }
    }


    /**
     * Static because it touches only static layouts. It needs initializations to have run
     * first, or benga_mLayout and benga_mKLayout are null.
     */
    public static void disableKeyboard() {
        // Hides both the outer and the inner keyboard layouts and makes the color picker layout
        // clickable again.
        benga_color_picker.setClickable(true);
        benga_mLayout.setVisibility(View.GONE);
        benga_mKLayout.setVisibility(View.GONE);
    }
    /**
     * benga_sL, benga_cL and benga_nS are parallel key maps: entry i is both the label and the tag
     * of benga_mB[i] in the small, capital and number layouts. Some entries are two chars long,
     * and addText appends the whole tag.
     */
    private String[] benga_sL = {"দ", "ূ", "ী", "র", "ট", "এ", "ু", "ি", "ও", "প", "ে", "া", "স", "ড", "ত", "গ", "হ", "জ", "ক", "ল", "ো", "\u09af\u09bc", "শ", "চ", "আ", "ব", "ন", "য", "ৃ", "্", "@", "."};
    private  String[] benga_cL = {"ঢ", "ঊ", "ঈ", "\u09a1\u09bc", "ঠ", "ঐ", "উ", "ই", "ঔ", "ফ", "ৈ", "আ", "শ", "ড", "দ", "গ", "হ", "জ","ক","ল","ৌ","ঘ","\u09a2\u09bc","ছ","ঋ","ভ","ণ","ঙ","ৃ","ৃ",",","-"};
    private String[] benga_nS = {"১", "২", "৩", "৪", "৫", "৬", "৭", "৮", "৯","০","/","<",">", "~", "!", "\"", "#", "$", "&", "_", "(", ")", "'", "?", "´", "[", ";", ":","=","]","@",","};

    /**
     * Shows the change key because number mode may have made it unclickable. The number key's tag
     * set here is replaced by "num" in changeSmallTags.
     */
    private void changeSmallLetters(){
        benga_mBChange.setVisibility(View.VISIBLE);
        for (int i = 0; i < benga_sL.length; i++)
            benga_mB[i].setText(benga_sL[i]);
        benga_mNum.setTag(getResources().getString(R.string._12));
    }

    /**
     * Tags, not button labels, decide what addText appends. The tags must be kept in step
     * with the labels set in changeSmallLetters.
     */
    private void changeSmallTags(){
        // The change and number tags are set on each pass, which leaves them as "lower" and "num"
        // after the loop.
        for (int i = 0; i < benga_sL.length; i++) {
            benga_mB[i].setTag(benga_sL[i]);
            benga_mBChange.setTag(benga_mLower);
            benga_mNum.setTag("num");
        }
    }
    /**
     * Shows both custom keyboard layouts. The inverse is disableKeyboard.
     */
    private void enableKeyboard() {
        benga_mLayout.setVisibility(View.VISIBLE);
        benga_mKLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here vibrates for 100 ms, including a click on the EditText.
        benga_vibe.vibrate(100);
        if (v == benga_mBChange) {
            // The change key toggles by its tag. "lower" leads to capitals, which set "upper", and
            // "upper" leads back to small letters, which set "lower".
            if (benga_mBChange.getTag().equals(benga_mUpper)) {
                // Letters must be set before tags. changeSmallLetters sets the number
                // key's tag to a string resource, and changeSmallTags then overwrites it
                // with "num", which the number branch expects.
                changeSmallLetters();
                changeSmallTags();
            } else if (benga_mBChange.getTag().equals(benga_mLower)) {
                changeCapitalLetters();
                changeCapitalTags();
            }
        } else if (v == benga_mBDone || v == benga_mBack || v == benga_mBChange || v == benga_mNum) {
            if (v == benga_mBDone) {
                disableKeyboard();
            } else if (v == benga_mBack) {
                deleteLastChar(v);
            } else if (v == benga_mNum) {
                // The number key's tag tells the mode. "num" switches to numbers and symbols and
                // locks the change key. The abc string switches to capitals and unlocks it.
                String benga_currentTag = (String) benga_mNum.getTag();
                if (benga_currentTag.equals("num")) {
                    changeNumberSymbolLetters();
                    changeNumberSymbolTags();
                    benga_mBChange.setClickable(false);
                }
                // From the symbol layout the number key returns to capitals, not small letters.
                // For example, small, then number, then number again ends on the capital layout.
                if (benga_currentTag.equals(getResources().getString(R.string.abc))) {
                    benga_mBChange.setClickable(true);
                    changeCapitalLetters();
                    // Restores the change key's empty label and its icon background after symbol
                    // mode.
                    benga_mBChange.setText("");
                    benga_mBChange.setBackgroundResource(R.drawable.change);
                    changeCapitalTags();
                }
            }
        } else {
            // Any key that is not one of the special buttons enables editing and appends its tag.
            benga_isEdit = true;
            addText(v);
        }
    }
    private void changeNumberSymbolTags(){
        for (int i = 0; i < benga_nS.length; i++) {
            benga_mB[i].setTag(benga_nS[i]);
        }
        // The number key's tag becomes the abc string, which the next number press reads to go
        // back to letters.
        benga_mNum.setTag(getResources().getString(R.string.abc));
        benga_mNum.setTextSize(15);
    }

    /**
     * Only labels change here. The matching tags come from changeNumberSymbolTags, which must
     * follow.
     */
    private void changeNumberSymbolLetters(){
        for (int i = 0; i < benga_nS.length; i++) {
            benga_mB[i].setText(benga_nS[i]);
        }
        benga_mNum.setText(getResources().getString(R.string.abc));
        benga_mNum.setTextSize(15);
    }

    /**
     * The key's tag is appended, not its label. A view without a String tag appends nothing.
     */
    private void addText(View v){
        if (benga_isEdit) {
            String benga_buttonText = (String) v.getTag();
            if (benga_buttonText != null) {
                benga_text_data.append(benga_buttonText);
            }
        }
    }

    private void changeCapitalLetters(){
        benga_mBChange.setVisibility(View.VISIBLE);
        for (int i = 0; i < benga_cL.length; i++)
            benga_mB[i].setText(benga_cL[i]);
        // "upper" tells the next change press to go back to small letters. The number key's label
        // returns to the _12 string.
        benga_mBChange.setTag("upper");
        benga_mNum.setText(getResources().getString(R.string._12));
    }
    /**
     * The tags follow the capital labels, and the number key's tag is reset to "num" so the next
     * number press opens symbols.
     */
    private void changeCapitalTags(){
        for (int i = 0; i < benga_cL.length; i++) {
            benga_mB[i].setTag(benga_cL[i]);
            benga_mNum.setTag("num");
        }
    }
}
