/*
 * A horizontal menu adapter for RecyclerView that shows an icon and a title for each
 * BottomMenuModel and highlights at most one selected row. A click reports its position to the
 * listener, stores it as the selection and rebinds every row. Callers can also set the selection
 * through setSel.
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
import android.widget.TextView;

import com.live.face.selfie.camera.photo_editor.Interface.bottomMenuItemClickListener;
import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.model.BottomMenuModel;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.GroceryViewHolder> {

    private List<BottomMenuModel> BottomMenuList;
    bottomMenuItemClickListener listener;
    Context context;
    /**
     * Selected adapter position. -1 matches no row, so nothing is highlighted at first.
     */
    int pos = -1;

    public class GroceryViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView txtview;
        RelativeLayout iv_bg;


        public GroceryViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.iv_image);
            txtview = view.findViewById(R.id.iv_text);
            iv_bg = view.findViewById(R.id.iv_bg);


        }
    }


    public BottomMenuAdapter(Context context, List<BottomMenuModel> horizontalList, bottomMenuItemClickListener listener) {
        this.BottomMenuList = horizontalList;
        this.context = context;
        this.listener = listener;

    }


    @Override
    public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_bottom, parent, false);
        final GroceryViewHolder mViewHolder = new GroceryViewHolder(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener runs before pos is updated. If it calls setSel with another value,
                // that value is overwritten: a click on row 0 that calls setSel(2) still ends with
                // pos 0.
                listener.onItemClick(v, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                // Rebinding every row clears the old highlight as well as drawing the new one.
                notifyDataSetChanged();


            }
        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(GroceryViewHolder holder, int position) {

        holder.imageView.setImageResource(BottomMenuList.get(position).getImage());
        holder.txtview.setText(BottomMenuList.get(position).getTitle());


        // Both branches are needed because recycled holders keep the background from their
        // previous row.
        if (pos == position) {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_02));
        } else {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }


    }

    /**
     * Selects a position from outside, without calling the listener. -1 clears the highlight.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The caller's list is kept, not copied, so changes to it need a notify call to show.
        return BottomMenuList.size();
    }
}
