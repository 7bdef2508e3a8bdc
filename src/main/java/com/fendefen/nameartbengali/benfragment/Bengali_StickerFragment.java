/*
 * Shows a horizontal strip of sticker thumbnails built from a fixed list of drawable ids, and adds
 * the tapped one as a new drawable sticker on the sticker view that the edit activity holds in a
 * static field. The fragment creates the adapter and hands it the thumbnail array. The adapter
 * binds each row with Glide and attaches a tap handler that reads the same array by position.
 * Because of that, the order of the array decides both what is shown and what gets added.
 */
package com.fendefen.nameartbengali.benfragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fendefen.nameartbengali.R;
import com.fendefen.nameartbengali.beneditactivity.Bengali_EditImageActivity;
import com.xiaopo.flying.sticker.DrawableSticker;

public class Bengali_StickerFragment extends Fragment{
     RecyclerView benga_recycleSticker;
     StickerAdapter benga_stickerAdapter;
     ImageView benga_stickerImage;
     GridView benga_gridView;
     /**
      * Stays -1 until a thumbnail is tapped, then holds that item's adapter position.
      */
     int benga_selectedItem = -1;


    /**
     * Holds 25 drawable ids; an id's index is its adapter position. Adding an entry here adds a
     * thumbnail and makes it addable with no other change.
     */
    public Integer[] mThumbIds = {
            R.drawable.sticker1, R.drawable.sticker2,
            R.drawable.sticker3, R.drawable.sticker4,
            R.drawable.sticker5, R.drawable.sticker6,
            R.drawable.sticker7, R.drawable.sticker8,
            R.drawable.sticker9, R.drawable.sticker10,
            R.drawable.sticker11, R.drawable.sticker12,
            R.drawable.sticker13, R.drawable.sticker14,
            R.drawable.sticker15, R.drawable.sticker16,
            R.drawable.sticker17, R.drawable.sticker18,
            R.drawable.sticker19, R.drawable.sticker20,
            R.drawable.sticker21, R.drawable.sticker22,
            R.drawable.sticker23, R.drawable.sticker24,
            R.drawable.sticker25,
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bengali_stickerfragment, container, false);
        benga_stickerImage = view.findViewById(R.id.images);
        benga_gridView = view.findViewById(R.id.gridView);
        benga_recycleSticker = view.findViewById(R.id.recyclesticker);
        benga_stickerAdapter = new StickerAdapter(view.getContext());
        // Vertical scrolling is replaced by a single horizontal row, not reversed, so item 0 sits
        // at the start.
        benga_recycleSticker.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        benga_recycleSticker.setAdapter(benga_stickerAdapter);

        return view;
    }

    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context benga_mContext;
        Integer[] benga_path = new Integer[]{};

        public StickerAdapter(Context benga_mContext) {
            this.benga_mContext = benga_mContext;
            // Shares the fragment's array rather than copying it, so the item count and the bound
            // images always follow mThumbIds.
            benga_path = mThumbIds;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(benga_mContext).inflate(R.layout.bengali_stickerimageitem, parent, false);
            return new Item(view);
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Glide loads the drawable resource id into the row's image view, off the main thread,
            // as the row scrolls in.
            Glide.with(benga_mContext).load(benga_path[position]).into(((Item) holder).benga_bgImageItem);
            ((Item) holder).benga_bgImageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the position from bind time, and both the highlight
                    // index and the drawable lookup use it.
                    benga_selectedItem = position;
                    Drawable drawable = ContextCompat.getDrawable(Bengali_EditImageActivity.benga_mStickerView.getContext(), mThumbIds[position]);
                    // Each tap wraps a fresh drawable in a new sticker and adds it, so tapping the
                    // same thumbnail twice puts two stickers on the canvas.
                    Bengali_EditImageActivity.benga_mStickerView.addSticker(new DrawableSticker(drawable));
                    // Rebinds every visible row, which also re-creates their click listeners.
                    notifyDataSetChanged();
                }
            });

        }


        @Override
        public int getItemCount() {
            // Equals mThumbIds.length, 25 with the current list.
            return benga_path.length;
        }


        public class Item extends RecyclerView.ViewHolder {

            ImageView benga_bgImageItem;
            LinearLayout benga_backImageLayout;

            public Item(View itemView) {
                super(itemView);
                // The inflated row layout must contain both ids, or these fields stay null.
                benga_bgImageItem = itemView.findViewById(R.id.bgimageitem);
                benga_backImageLayout = itemView.findViewById(R.id.backimagelayout);
            }
        }
    }
}
