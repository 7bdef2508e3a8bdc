/*
 * Shows the entries of Bengali_Utils.colorArray as a horizontal strip of swatches. A tap sets the
 * editing screen's shared background view to that colour resource, or to the emptygrade drawable
 * for entry 0. The tapped position is kept in benga_selectedItem, and the whole list is rebound so
 * that only that row shows the checked frame.
 */
package com.fendefen.nameartbengali.benfragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fendefen.nameartbengali.R;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.benutil.Bengali_Utils;

public class Bengali_BackColorFragment extends Fragment {

    RecyclerView benga_bg_recycler;
    BgColorAdapter benga_bg_color_adapter;
    /**
     * -1 matches no row, so nothing is marked until the first tap.
     */
    int benga_selectedItem = -1;
    int benga_Position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bengali_backcolorfragment, container, false);
        benga_bg_recycler = v.findViewById(R.id.recycler_bgcolor);
        benga_bg_color_adapter = new BgColorAdapter(v.getContext());
        benga_bg_recycler.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
        benga_bg_recycler.setAdapter(benga_bg_color_adapter);
        return v;

    }

    public class BgColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context benga_mContext;
        Integer[] benga_path = new Integer[0];

        public BgColorAdapter(Context context) {
            this.benga_mContext = context;
            benga_path = Bengali_Utils.colorArray;
        }

        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(benga_mContext).inflate(R.layout.bengali_bgcoloritem, parent, false);
            return new Item(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Rows are recycled, so the frame must be hidden explicitly on every row that is not
            // selected.
            if (benga_selectedItem == position) {
                ((Item) holder).benga_back_layout.setVisibility(View.VISIBLE);
                ((Item) holder).benga_back_layout.setBackgroundResource(R.drawable.itemchecked);
                ((Item) holder).benga_back_layout.bringToFront();


            } else {
                ((Item) holder).benga_back_layout.setVisibility(View.GONE);

            }

            // Glide loads the resource id as the swatch image.
            Glide.with(benga_mContext).load(benga_path[position]).into(((Item) holder).benga_img_bg_color);

            ((Item) holder).benga_img_bg_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound, and it stays valid
                    // because the list never changes.
                    benga_Position = position;
                    benga_selectedItem = position;

                    // Entry 0 clears the background with the emptygrade drawable instead of
                    // applying its own colour.
                    if (benga_Position == 0) {
                        Drawable background = getResources().getDrawable(R.drawable.emptygrade);
                        Bengali_EditImageActivity.benga_background.setImageDrawable(background);
                        // Rebinding every row hides the old frame and shows the new one.
                        notifyDataSetChanged();
                    } else {
                        // This reads colorArray directly, the same array that benga_path holds.
                        Bengali_EditImageActivity.benga_background.setImageResource(Bengali_Utils.colorArray[position]);
                        notifyDataSetChanged();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return benga_path.length;
        }

        public class Item extends RecyclerView.ViewHolder {
            ImageView benga_img_bg_color;
            LinearLayout benga_back_layout;
            public Item(View itemView) {
                super(itemView);
                benga_img_bg_color = itemView.findViewById(R.id.bgcolor);
                benga_back_layout = itemView.findViewById(R.id.backlayout);

            }
        }
    }
}
