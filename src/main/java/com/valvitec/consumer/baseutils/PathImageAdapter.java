package com.valvitec.consumer.baseutils;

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
		if(view == null)
		{
			holder = new ThumbnailHolder();
			view = View.inflate(context, 0x7f03010f, null);
			holder.image = (ImageView)view.findViewById(0x7f0c060b);
			view.setTag(holder);
		}
		else
		{
			holder = (ThumbnailHolder)view.getTag();
		}
		String str = "file://"+paths.get(position);
		ImageLoader.getInstance().displayImage(str, holder.image, ImageLoaderConfig.buildSquareOptions(0x7f02011e));
		
		return view;
	}
}
