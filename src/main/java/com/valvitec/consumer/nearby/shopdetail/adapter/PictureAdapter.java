/*
 * Shows a RecyclerView row for each Picture, loading its pic as a local file path and switching a
 * delete icon on or off. The adapter exposes pictures, listener and showDelete to the two listener
 * classes in this package, which read and change them. PictureDeleteClickListener removes items
 * from pictures, and PictureLongClickListener calls listener and toggles the icon. pictures must
 * be set before the list is laid out, because getItemCount reads its size directly.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.shopdetail.bean.Picture;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<DishViewHolder> {

    private LayoutInflater inflater;
    public List<Picture> pictures;
    public OnItemLongClickListener listener;

    /**
     * Mirrors isShowDeleteIcon of the most recently bound row; the long-click listener reads it to
     * decide whether to hide or show the icon.
     */
    boolean showDelete = false;

    public PictureAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DishViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.yh_public_gallery_item, viewGroup, false);
        DishViewHolder holder = new DishViewHolder(this, view);
        holder.leftImage = (ImageView) view.findViewById(R.id.comment_upload_pic);
        holder.rightImage = (ImageView) view.findViewById(R.id.consumer_nearby_shop_detail_list_picture_item_delete);
        return holder;
    }

    @Override
    public void onBindViewHolder(DishViewHolder dishViewHolder, int i) {
        ImageLoader.getInstance().displayImage("file://" + pictures.get(i).pic, dishViewHolder.leftImage, ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));

        if (pictures.get(i).isShowDeleteIcon) {
            dishViewHolder.rightImage.setVisibility(View.VISIBLE);
            showDelete = true;
        } else {
            dishViewHolder.rightImage.setVisibility(View.GONE);
            showDelete = false;
        }

        // New listeners are created on every bind, so each one carries the position and holder
        // from this bind.
        dishViewHolder.rightImage.setOnClickListener(new PictureDeleteClickListener(this, dishViewHolder, i));
        dishViewHolder.itemView.setOnLongClickListener(new PictureLongClickListener(this, i, dishViewHolder));
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }
}
