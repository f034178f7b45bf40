/*
 * Shows up to four photo thumbnails in a grid and opens a full-screen viewer when one is tapped.
 * setImageUrls copies the given list and redraws. getView loads each URL into a reused cell and
 * attaches a PhotoClickListener carrying the cell's position. That listener calls openBigPhoto
 * with the whole URL list.
 */
package com.valvitec.consumer.specialoffer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.BigPhotoShowActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    
    private Context context;  
    private LayoutInflater inflater; 
    
    /**
     * Package-visible so PhotoClickListener can pass it to openBigPhoto. It holds a copy, so later
     * changes to the caller's list do not appear here.
     */
    List<String> imageUrls = new ArrayList<String>();
    private int count = 0;
    
    public PhotoGridAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Replaces "/s/" with "/b/" in every URL before sending, e.g. ".../s/1.jpg" -> ".../b/1.jpg".
     * j is the tapped index. All URLs are sent, including those beyond the four cells shown.
     */
    final void openBigPhoto(int j,List<String> imageUrls){
	    	Intent intent = new Intent(this.context, BigPhotoShowActivity.class);
			String[] imageUrlArray = new String[imageUrls.size()];
			for (int i = 0; i < imageUrls.size(); i++) {
				imageUrlArray[i] = imageUrls.get(i).replace("/s/", "/b/");
			}
			intent.putExtra("image_urls", imageUrlArray);
			intent.putExtra("image_index",j);
			intent.putExtra("from_flag", 1);
			this.context.startActivity(intent);
    }
    
    public void setImageUrls(List<String> imageUrls) {
        // Clearing first makes this a replacement, not an append.
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		// Caps the cell count at four: 5 URLs give 4, 2 give 2 and none give 0.
		this.count = 0;
		if(imageUrls.size() >= 4){
			this.count = 4;
		} else if(imageUrls.size() == 3){
			this.count = 3;
		} else if(imageUrls.size() == 2){
			this.count = 2;
		} else if(imageUrls.size() == 1){
			this.count = 1;
		} 
		return this.count;
	}

	@Override
	public Object getItem(int arg0) {
		return imageUrls.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if (view == null) {
			holder = new PhotoViewHolder();
			view = inflater.inflate(R.layout.coupon_usagerules_photo_item, parent, false);
			holder.imageView = (ImageView) view.findViewById(R.id.codeusagerule_item_photo_imageview);
			view.setTag(holder);
		} else {
			holder = (PhotoViewHolder) view.getTag();
		}
		String url = imageUrls.get(position);
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("http://")) {
				ImageLoader.getInstance().displayImage(url, holder.imageView, ImageLoaderConfig.buildSquareOptions(com.valvitec.consumer.R.drawable.mylovew));
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + com.valvitec.consumer.R.drawable.mylovew,holder.imageView, ImageLoaderConfig.buildSquareOptions(com.valvitec.consumer.R.drawable.mylovew));
			}
		}
		// A new listener is made on each bind, so a recycled cell opens its current position.
		holder.imageView.setOnClickListener(new PhotoClickListener(this, position));
		return view;
	}
}
