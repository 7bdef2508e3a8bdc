/*
 * Shows the drawables in Bengali_Utils.gradientlist as a horizontal strip of thumbnails. Each
 * thumbnail is drawn into a bitmap by getBitmap. A tap sets the editing screen's shared background
 * view to that drawable, or to the emptygrade drawable for entry 0. The tapped position goes into
 * benga_selectedItem, and the whole list is rebound so that only that row shows the checked frame.
 */
package com.fendefen.nameartbengali.benfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import com.fendefen.nameartbengali.R;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.fendefen.nameartbengali.benutil.Bengali_Utils;

public class Bengali_GradientFragment extends Fragment {

    RecyclerView benga_recycler_gradient;
    BgGradientAdapter benga_bg_gradient_adapter;
    /**
     * -1 matches no row, so nothing is framed before the first tap.
     */
    int benga_selectedItem = -1;
    public int benga_Position;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bengali_gradientfragment, container, false);
        benga_recycler_gradient = v.findViewById(R.id.recycler_bggradient);
        benga_bg_gradient_adapter = new BgGradientAdapter(v.getContext());
        benga_recycler_gradient.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
        benga_recycler_gradient.setAdapter(benga_bg_gradient_adapter);
        return v;
    }

    public class BgGradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context benga_mContext;
        Integer[] benga_path = new Integer[0];

        public BgGradientAdapter(Context context) {
            this.benga_mContext = context;
            benga_path = Bengali_Utils.gradientlist;
        }

        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(benga_mContext).inflate(R.layout.bengali_gradient, parent, false);
            return new Item(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Rows are recycled, so every bind sets the frame's visibility, whether or not the row
            // is selected.
            if (benga_selectedItem == position) {
                ((Item) holder).benga_back_gradient_layout.setVisibility(View.VISIBLE);
                ((Item) holder).benga_back_gradient_layout.setBackgroundResource(R.drawable.itemchecked);
                ((Item) holder).benga_back_gradient_layout.bringToFront();


            } else {
                ((Item) holder).benga_back_gradient_layout.setVisibility(View.GONE);

            }
            getResources().getDrawable(Bengali_Utils.gradientlist[position]);
            ((Item) holder).benga_bg_gradient.setImageBitmap(getBitmap(Bengali_Utils.gradientlist[position]));

            ((Item) holder).benga_bg_gradient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. benga_Position is public and
                    // holds the last entry picked.
                    benga_Position = position;
                    benga_selectedItem = position;
                    if (benga_Position == 0) {
                        Drawable background = getResources().getDrawable(R.drawable.emptygrade);
                        Bengali_EditImageActivity.benga_background.setImageDrawable(background);
                        notifyDataSetChanged();
                    } else {
                        // Unlike the thumbnail, the background gets the drawable itself, so it is
                        // drawn at the background view's size rather than as a fixed bitmap.
                        Drawable drawb = getResources().getDrawable(Bengali_Utils.gradientlist[position]);
                        Bengali_EditImageActivity.benga_background.setImageDrawable(drawb);
                        // Rebinding every row moves the checked frame to the tapped entry.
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
            ImageView benga_bg_gradient;
            LinearLayout benga_back_gradient_layout;


            public Item(View itemView) {
                super(itemView);
                benga_bg_gradient = itemView.findViewById(R.id.bggradient);
                benga_back_gradient_layout = itemView.findViewById(R.id.backgradientlayout);

            }
        }
    }

    // Renders the drawable resource into a new bitmap of its intrinsic size.
    private Bitmap getBitmap(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        Canvas c = new Canvas();
        // Each entry needs an intrinsic size: a drawable that reports -1 for width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        c.setBitmap(bitmap);
        // A drawable paints only within its bounds, so they are set to cover the whole bitmap
        // before drawing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(c);
        return bitmap;
    }

}
