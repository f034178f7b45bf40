/*
 * Fills a grid or list with thumbnails of local image files given as plain file paths, loading
 * each through ImageLoader with a square placeholder.
 */
package com.valvitec.consumer.baseutils;

import com.valvitec.consumer.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;

import java.util.List;

public class PathImageAdapter extends BaseAdapter
{

	private Context		context;
	private List<String>	paths;

	public PathImageAdapter(Context context, List<String> paths)
	{
		this.context = context;
		this.paths = paths;
	}

	public int getCount()
	{
		return paths.size();
	}

	public Object getItem(int position)
	{
		return paths.get(position);
	}

	public long getItemId(int position)
	{
		return (long)position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ThumbnailHolder holder;
		// A recycled row already carries its ThumbnailHolder in its tag, so the ImageView lookup
		// runs only when a row is first inflated.
		if(view == null)
		{
			holder = new ThumbnailHolder();
			view = View.inflate(context, R.layout.yh_public_gallerysinglechoice_item, null);
			holder.image = (ImageView)view.findViewById(R.id.path_image_image);
			view.setTag(holder);
		}
		else
		{
			holder = (ThumbnailHolder)view.getTag();
		}
		String str = "file://"+paths.get(position);
		ImageLoader.getInstance().displayImage(str, holder.image, ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
		
		return view;
	}
}
