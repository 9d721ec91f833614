package com.live.face.selfie.camera.photo_editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {

    /**
     * Null until the first addList, so getCount throws if it is called before then.
     */
    private List<String> items;
    Context context;
    /**
     * Asset folder used for every row. A change takes effect only on rows bound afterward.
     */
    String path;

    private LayoutInflater inflater;

    DisplayImageOptions options = Constants.optionsadapter;

    private ImageLoader imageLoader;

    int pos;

    public stickerItemsAdapter(Context context) {
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();


    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A row is inflated only when no recycled view is given, and its holder is kept in the
        // view's tag.
        if (convertView == null) {


            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sticker_item, null);


            holder.image = convertView.findViewById(R.id.ivSticker);


            convertView.setTag(holder);
        }

        Log.e("Shape Path", "assets://" + path + "/" + items.get(position));


        // Reads the holder from the tag for both new and recycled rows.
        holder = (ViewHolder) convertView.getTag();
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), holder.image, options, new ImageLoadingListener() {

            @Override
            public void onLoadingCancelled(String imageUri, View imageView) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View imageView,
                                          Bitmap loadedImage) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View imageView,
                                        FailReason failReason) {
            }

            @Override
            public void onLoadingStarted(String imageUri, View imageView) {

            }
        });

        // The file name in the image's tag lets click handlers learn which asset a row shows.
        holder.image.setTag(items.get(position));


        return convertView;
    }

    static class ViewHolder {
        public ImageView image;
    }

    /**
     * Empties the list in place but does not notify, so shown rows stay until the next refresh.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Returns the live list, not a copy, or null before the first addList.
     */
    public List<String> getList() {
        return items;
    }

    /**
     * A non-empty existing list is cleared and reused. A null or empty one is replaced with a new
     * ArrayList. A null argument makes addAll throw.
     */
    public void addList(List<String> list) {
        if (items != null && items.size() > 0) {
            items.clear();
        } else {
            items = new ArrayList<String>();
        }


        items.addAll(list);
        notifyDataSetChanged();
    }


    public String getPath() {
        return path;
    }

    /**
     * Does not notify, so call it before addList or refresh the adapter afterwards.
     */
    public void setpath(String s) {
        this.path = s;
    }

    public void setSel(int pos) {
        this.pos = pos;
    }

}
