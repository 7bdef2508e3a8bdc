/*
 * Shows the pictures returned by images() as a horizontal strip of thumbnails. A tap sets the
 * editing screen's shared background view to that picture, or to the emptygrade drawable for entry
 * 0. The tapped position is kept in both benga_Position and benga_selectedItem, and the whole list
 * is rebound so that only that row shows the checked frame.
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

public class Bengali_BgImageFragment extends Fragment {

    RecyclerView benga_bg_recycler;
    BgImageAdapter benga_bg_image_adapter;
    /**
     * -1 matches no row, so no thumbnail is framed until the user taps one.
     */
    int benga_selectedItem = -1;
    public int benga_Position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bengali_bgimagefragment, container, false);
        benga_bg_recycler = v.findViewById(R.id.recycler_bgimage);
        benga_bg_image_adapter = new BgImageAdapter(v.getContext());
        benga_bg_recycler.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
        benga_bg_recycler.setAdapter(benga_bg_image_adapter);
        return v;
    }

    /**
     * The pictures this list shows; entry 0 stands for no picture.
     */
    protected Integer[] images() {
        return Bengali_Utils.bgimages;
    }


    /**
     * Adapter over images(). Each entry is a resource id that Glide loads as the
     * thumbnail.
     */
    public class BgImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context benga_mContext;
        Integer[] benga_path = new Integer[0];

        public BgImageAdapter(Context context) {
            this.benga_mContext = context;
            // images() is read once here, so the list keeps the array it had when the adapter was
            // built.
            benga_path = images();
        }

        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(benga_mContext).inflate(R.layout.bengali_bgimageitem, parent, false);
            return new Item(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Rows are recycled, so each bind either shows the frame and brings it to the front,
            // or hides it.
            if (benga_selectedItem == position) {
                ((Item) holder).benga_back_image_layout.setVisibility(View.VISIBLE);
                ((Item) holder).benga_back_image_layout.setBackgroundResource(R.drawable.itemchecked);
                ((Item) holder).benga_back_image_layout.bringToFront();


            } else {
                ((Item) holder).benga_back_image_layout.setVisibility(View.GONE);

            }
            Glide.with(benga_mContext).load(benga_path[position]).into(((Item) holder).benga_bg_imageItem);

            ((Item) holder).benga_bg_imageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. benga_Position is public, so
                    // other code can read the last picked entry.
                    benga_Position = position;
                    benga_selectedItem = position;
                    if (benga_Position == 0) {
                        Drawable background = getResources().getDrawable(R.drawable.emptygrade);
                        Bengali_EditImageActivity.benga_background.setImageDrawable(background);
                        notifyDataSetChanged();
                    } else {
                        // The id is looked up through benga_path, so overriding images() changes
                        // both the thumbnails and the background that is applied.
                        Bengali_EditImageActivity.benga_background.setImageResource(benga_path[position]);
                        // Rebinding every row moves the checked frame to the tapped one.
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
            ImageView benga_bg_imageItem;
            LinearLayout benga_back_image_layout;


            public Item(View itemView) {
                super(itemView);
                benga_bg_imageItem = itemView.findViewById(R.id.bgimageitem);
                benga_back_image_layout = itemView.findViewById(R.id.backimagelayout);
            }
        }
    }
}
