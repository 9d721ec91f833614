/*
 * Lists sticker images from the app's "sticker" asset folder in a RecyclerView, with one file name
 * per row, and highlights the selected row. Images load asynchronously through the Universal Image
 * Loader singleton using the display options from Constants. A click reports the position to the
 * listener, records it as the selection and rebinds all rows. setSel changes the selection without
 * a click.
 */
package com.live.face.selfie.camera.photo_editor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.live.face.selfie.camera.photo_editor.Interface.stickersMenuItemClickListener;
import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.GroceryViewHolder> {

    private List<String> stickerSets;
    stickersMenuItemClickListener listener;
    /**
     * Shared display options from Constants, so changing them affects every adapter that uses the
     * same object.
     */
    DisplayImageOptions options = Constants.optionsadapter;
    Context context;
    /**
     * -1 means no row is highlighted.
     */
    int pos = -1;
    private ImageLoader imageLoader;


    public class GroceryViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        RelativeLayout iv_bg;


        public GroceryViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.iv_image);
            iv_bg = view.findViewById(R.id.iv_bg);


        }
    }


    public StickersMenuAdapter(Context context, List<String> horizontalList, stickersMenuItemClickListener listener) {
        this.stickerSets = horizontalList;
        this.context = context;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
        // Configures the process-wide loader singleton with default settings from this adapter's
        // context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

    }


    @Override
    public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_stickers, parent, false);
        final GroceryViewHolder mViewHolder = new GroceryViewHolder(itemView);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onItemClick(v, mViewHolder.getPosition());
                // Set after the listener returns, so this value wins over any setSel call made
                // inside the listener.
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();


            }
        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(GroceryViewHolder holder, int position) {

        imageLoader.displayImage("assets://" + "sticker" + "/" + stickerSets.get(position), holder.imageView, options);


        // Both colors are set because holders are recycled across positions.
        if (pos == position) {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Stickers_Background));
        } else {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }


    }

    /**
     * Highlights a position chosen by the caller, such as a restored selection, and does not call
     * the listener.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, which is not copied.
        return stickerSets.size();
    }
}
