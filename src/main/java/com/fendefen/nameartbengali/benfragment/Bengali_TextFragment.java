/*
 * Drives the text tool of the editor: a field for typing, a Done button, a colour grid and a font
 * list that take turns being visible. On creation it resets the current text, colour and typeface,
 * and adds a placeholder text sticker to the activity's shared sticker view. Each later action
 * builds a new TextSticker from those three static values and calls replace, so whichever setting
 * changes, the other two keep their latest values. The two adapters fill the grids from parallel
 * arrays in Bengali_Utils, and each list position also indexes a matching array in the click
 * handlers.
 */
package com.fendefen.nameartbengali.benfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendefen.nameartbengali.R;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.benutil.Bengali_Utils;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

public class Bengali_TextFragment extends Fragment implements View.OnClickListener {


    GridView benga_gridView, benga_gridViewFont;
    ColorGridAdapter benga_colorGridAdapter;
    FontListAdapter benga_fontListAdapter;
    ImageView benga_colorImage,benga_colorFont, benga_done;
    EditText benga_textData;

    /**
     * These three statics hold the state that every rebuild reads. They are reset each time the
     * view is created (see the placeholder setup below), so a recreated panel starts again from
     * the placeholder text, blue and the default typeface.
     */
    public static Typeface benga_textStyle;
    /**
     * The placeholder added at creation. Later edits build new TextSticker objects instead of
     * changing this one.
     */
    public TextSticker benga_mTextSticker;
    public static String benga_text;
    StickerView benga_mSticker;
    public static int benga_color = Color.BLUE;

    /**
     * Eighteen colours in grid order. A tap at grid position i picks dialogColors[i], so this
     * array must follow the same order as Bengali_Utils.mDrawColor and be at least as long.
     */
    final int[] dialogColors = new int[]{
            Color.parseColor("#f26d7d"), Color.parseColor("#f06eaa"), Color.parseColor("#a864a8"), Color.parseColor("#8560a8"),
            Color.parseColor("#605ca8"), Color.parseColor("#5674b9"), Color.parseColor("#448ccb"), Color.parseColor("#00bff3"),
            Color.parseColor("#1cbbb4"), Color.parseColor("#3cb878"), Color.parseColor("#7cc576"), Color.parseColor("#acd373"),
            Color.parseColor("#fff568"), Color.parseColor("#fbaf5d"), Color.parseColor("#f68e56"), Color.parseColor("#f26c4f"),
            Color.parseColor("#ffffff"), Color.parseColor("#000000")
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bengali_textfragment, container, false);
        benga_gridView = view.findViewById(R.id.gridviewcolor);
        benga_gridViewFont = view.findViewById(R.id.gridviewFont);
        benga_colorImage = view.findViewById(R.id.iv_colorimage);
        benga_colorFont = view.findViewById(R.id.iv_font);
        benga_done = view.findViewById(R.id.done);
        benga_textData = view.findViewById(R.id.textdata);

        // The fragment itself handles the font button, through its onClick switch.
        benga_colorFont.setOnClickListener(this);


        //////////Color Grid view //////////
        benga_colorGridAdapter = new ColorGridAdapter(view.getContext());
        benga_gridView.setAdapter(benga_colorGridAdapter);

        //////////Font List Adapter ///////
        benga_fontListAdapter = new FontListAdapter(view.getContext(), 1);
        benga_gridViewFont.setAdapter(benga_fontListAdapter);

        /////////////Text Sticker////////////////////////
        Bengali_EditImageActivity.benga_mStickerView.setLocked(false);
        benga_text = getResources().getString(R.string.Enter_Text);
        // A null typeface leaves the sticker on its default font until one is picked from the
        // list.
        benga_textStyle = null;
        benga_color = Color.BLUE;
        benga_mTextSticker = new TextSticker(view.getContext());
        benga_mTextSticker.setDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.sticker_transparent_background));
        benga_mTextSticker.setText(benga_text);
        benga_mTextSticker.setTextColor(benga_color);
        benga_mTextSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        // Called after the text, colour and alignment are set, so the size is worked out from the
        // final content.
        benga_mTextSticker.resizeText();
        Bengali_EditImageActivity.benga_mStickerView.addSticker(benga_mTextSticker);



        benga_colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                benga_gridViewFont.setVisibility(View.GONE);
                // Only one of the two grids is visible at a time; the font button does the
                // opposite swap.
                benga_gridView.setVisibility(View.VISIBLE);

            }
        });




        benga_textData.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires on a hardware Enter key, where event is non-null, or on the keyboard's
                // Done action, where event may be null.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    String text = benga_textData.getText().toString();
                    // Matches only an empty string, so text made of spaces is accepted and drawn.
                    if (text.matches("")) {
                        Toast.makeText(view.getContext(), getResources().getString(R.string.Please_Enter_the_Text), Toast.LENGTH_SHORT).show();
                    } else {
                        benga_text = text;
                        TextSticker textSticker = new TextSticker(view.getContext());
                        textSticker.setDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.sticker_transparent_background));
                        textSticker.setText(benga_text);
                        textSticker.setTextColor(benga_color);
                        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                        // Reuses the stored typeface and colour, so typing new text keeps the font
                        // and colour already chosen.
                        textSticker.setTypeface(benga_textStyle);
                        textSticker.resizeText();
                        // Replaces the sticker currently handled on the view with the rebuilt one,
                        // instead of stacking a new sticker.
                        Bengali_EditImageActivity.benga_mStickerView.replace(textSticker);
                    }
                }
                // Returning false leaves the action unconsumed, so the default handling of Enter
                // or Done still runs.
                return false;
            }
        });

        benga_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = benga_textData.getText().toString();
                if (text.matches("")) {
                    Toast.makeText(v.getContext(), getResources().getString(R.string.Please_Enter_the_Text), Toast.LENGTH_SHORT).show();
                } else {
                    benga_mTextSticker.getText();
                    benga_text = text;
                    TextSticker textSticker = new TextSticker(v.getContext());
                    textSticker.setDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.sticker_transparent_background));
                    textSticker.setText(benga_text);
                    textSticker.setTextColor(benga_color);
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    textSticker.setTypeface(benga_textStyle);
                    textSticker.resizeText();
                    // Same rebuild as the editor action, so Done and Enter give the same sticker.
                    Bengali_EditImageActivity.benga_mStickerView.replace(textSticker);
                }
                // The focus request runs whether or not the text was empty. The keyboard is then
                // hidden using the window token of whatever view the activity reports as focused.
                benga_textData.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Switches the activity back from the large panel to the regular fragment area,
                // which closes this text panel in both the empty and non-empty case.
                Bengali_EditImageActivity.benga_fragment.setVisibility(View.VISIBLE);
                Bengali_EditImageActivity.benga_large_fragment.setVisibility(View.GONE);
            }
        });



        benga_gridViewFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, final int i, long id) {
                // Position i indexes Bengali_Utils.fontArray, which must line up with the names in
                // arrayString shown by FontListAdapter. The typeface is kept statically so later
                // colour or text changes keep it.
                benga_textStyle = Typeface.createFromAsset(itemView.getContext().getAssets(), Bengali_Utils.fontArray[i]);
                benga_textData.getText().toString();
                TextSticker textStyle = new TextSticker(itemView.getContext());
                textStyle.setDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.sticker_transparent_background));
                // Uses the last confirmed text, not the field's current contents, so typing that
                // was not confirmed with Enter or Done is not applied here.
                textStyle.setText(benga_text);
                textStyle.setTextColor(benga_color);
                textStyle.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                textStyle.setTypeface(benga_textStyle);
                textStyle.resizeText();
                Bengali_EditImageActivity.benga_mStickerView.replace(textStyle);
            }
        });

        benga_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // For example, tapping the first grid cell sets the colour to #f26d7d and redraws
                // the current text and font in it.
                benga_color = dialogColors[i];
                TextSticker colorText = new TextSticker(view.getContext());
                colorText.setDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.sticker_transparent_background));
                colorText.setText(benga_text);
                colorText.setTextColor(benga_color);
                colorText.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                colorText.setTypeface(benga_textStyle);
                colorText.resizeText();
                Bengali_EditImageActivity.benga_mStickerView.replace(colorText);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the font button is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_font:
                benga_gridViewFont.setVisibility(View.VISIBLE);
                benga_gridView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Lists the font names from Bengali_Utils.arrayString, each drawn in its own font from the
     * asset path at the same index in fontArray.
     */
    public static class FontListAdapter extends BaseAdapter {
        Context benga_mContext;
        int benga_id;
        private LayoutInflater benga_inflater;

        private class ViewHolder {
            LinearLayout benga_llRowView;
            TextView benga_tvListFont;
        }

        public FontListAdapter(Context benga_mContext, int id) {
            benga_inflater = (LayoutInflater) benga_mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.benga_mContext = benga_mContext;
            benga_id = id;
        }

        @Override
        public int getCount() {
            return Bengali_Utils.arrayString.length;
        }

        @Override
        public Object getItem(int position) {
            return Bengali_Utils.arrayString[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FontListAdapter.ViewHolder holder;
            // Inflates a row only when there is no recycled view. The holder is kept in the view's
            // tag so reused rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = benga_inflater.inflate(R.layout.bengali_row_list, null);
                holder = new FontListAdapter.ViewHolder();
                holder.benga_llRowView = convertView.findViewById(R.id.llRowView);
                holder.benga_tvListFont = convertView.findViewById(R.id.tvFontList);
                convertView.setTag(holder);
            } else holder = (FontListAdapter.ViewHolder) convertView.getTag();

            holder.benga_tvListFont.setText(Bengali_Utils.arrayString[position]);
            // The typeface is loaded from assets on every bind, including for recycled rows.
            Typeface typeface = Typeface.createFromAsset(benga_mContext.getAssets(), Bengali_Utils.fontArray[position]);
            if (typeface != null) holder.benga_tvListFont.setTypeface(typeface);
            return convertView;
        }
    }


    /**
     * Fills the colour grid with one drawable per entry of Bengali_Utils.mDrawColor. Those entries
     * are image resources, not colour values; the colour actually applied comes from dialogColors
     * in the fragment.
     */
    public static class ColorGridAdapter extends BaseAdapter {


        Context benga_mContext;
        private LayoutInflater benga_inflater;

        private class ViewHolder {
            ImageView benga_iv_color;
        }

        public ColorGridAdapter(Context benga_mContext) {
            benga_inflater = (LayoutInflater) benga_mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.benga_mContext = benga_mContext;
        }

        @Override
        public int getCount() {
            // The grid size follows mDrawColor, which must not be longer than dialogColors or a
            // tap on the extra cells would have no matching colour.
            return Bengali_Utils.mDrawColor.length;

        }

        @Override
        public Object getItem(int position) {
            return Bengali_Utils.mDrawColor[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorGridAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = benga_inflater.inflate(R.layout.bengali_row_grid, null);
                holder = new ColorGridAdapter.ViewHolder();
                holder.benga_iv_color = convertView.findViewById(R.id.iv_color);
                convertView.setTag(holder);
            } else holder = (ColorGridAdapter.ViewHolder) convertView.getTag();

            // Sets the swatch image on every bind, so a recycled cell always shows the swatch for
            // its new position.
            holder.benga_iv_color.setImageResource(Bengali_Utils.mDrawColor[position]);
            return convertView;
        }

    }
}
