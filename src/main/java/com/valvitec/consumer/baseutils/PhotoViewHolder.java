/*
 * Holds one row of PathGalleryAdapter; its image field is filled by the adapter's createHolder
 * after construction, not by this constructor.
 */
package com.valvitec.consumer.baseutils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewHolder extends RecyclerView.ViewHolder
{

	final PathGalleryAdapter	adapter;
	ImageView					image;

	public PhotoViewHolder(PathGalleryAdapter pathgalleryadapter, View view)
	{
		super(view);
		adapter = pathgalleryadapter;
	}
}
