/*
 * Backs a RecyclerView of square image thumbnails for a list of path strings handed in through
 * setPaths. Each holder is built once in createHolder with its ImageView looked up, then
 * bindHolder loads the path at that position through ImageLoader. The RecyclerView overrides only
 * forward to these two methods.
 */
package com.valvitec.consumer.baseutils;

import com.valvitec.consumer.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;

import java.util.List;

public class PathGalleryAdapter extends RecyclerView.Adapter
{
	private LayoutInflater	inflater;
	public List<String>	paths;

	public PathGalleryAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
	}

	public PhotoViewHolder createHolder(ViewGroup viewgroup, int i)
	{
		View view = inflater.inflate(R.layout.yh_public_horizontallistview_item, viewgroup, false);
		PhotoViewHolder holder = new PhotoViewHolder(this, view);
		holder.image = (ImageView)view.findViewById(R.id.path_gallery_image);
		return holder;
	}

	public void bindHolder(PhotoViewHolder photoviewholder, int i)
	{
		// The path is passed unchanged, so it must already be a URI form that ImageLoader accepts.
		ImageLoader.getInstance().displayImage(paths.get(i),
				photoviewholder.image,
				ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
	}

	public void setPaths(List<String> list)
	{
		paths = list;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount()
	{
		int i;
		// paths stays null until setPaths is called, which gives an empty list.
		if(paths != null)
			i = paths.size();
		else
			i = 0;
		return i;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
	{
		bindHolder((PhotoViewHolder)viewholder, i);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
	{
		return createHolder(viewgroup, i);
	}
}
