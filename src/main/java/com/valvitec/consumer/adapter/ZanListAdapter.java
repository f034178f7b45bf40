/*
 * Binds a list of UserInfo records to grid cells that each show a round avatar, a sex icon and a
 * nickname. setData swaps in the list and triggers a redraw, and getCount reports 0 until then, so
 * getView only runs after setData has supplied data. getView reuses cells through the ViewHolder
 * kept in each view's tag, so every field it fills has to be set again for each position.
 */
package com.valvitec.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.shopdetail.bean.UserInfo;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

/**
 * 点赞用户GridView
 */
public class ZanListAdapter extends BaseAdapter{

	private Context context; 
	private LayoutInflater listContainer; 
	/**
	 * Held by reference, not copied, so later changes the caller makes to this list show up after
	 * the next notifyDataSetChanged.
	 */
	private List<UserInfo> shops;
	/**
	 * Avatars are cached in memory and on disk and drawn through CircleBitmapDisplayer, so every user image
	 * appears round.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder() // 初始化ImageLoader图片显示信息
	.cacheInMemory(true).cacheOnDisk(true)
	.displayer(new CircleBitmapDisplayer()).build();// 设置成圆形图片
	int count = 0;
	public ZanListAdapter(Context context) {
		this.context = context;
		this.listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(List<UserInfo> shops) {
		this.shops = shops;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// Null until setData runs, which keeps an adapter that has no data yet showing an empty
		// grid.
		return (shops == null) ? 0 : shops.size();		
	}
	
	public List<UserInfo> getAllShopList(){
		return shops;
	}

	@Override
	public Object getItem(int position) {
		// Only called for positions below getCount, so a null list is never read here.
		return this.shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0, so ids can't tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder; 
		if (convertView == null) { 
			holder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.adapter_zanlist_grid_item, null);
			holder.ivCp = (ImageView)convertView.findViewById(R.id.AdapterGridItemImage);
			holder.ivSex = (ImageView)convertView.findViewById(R.id.ivSex);
			holder.tvName = (TextView)convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		}else { 
			holder = (ViewHolder)convertView.getTag(); 
		}
		final UserInfo  bean = shops.get(position);
		if(bean.getImg().startsWith("http://")){
			ImageLoader.getInstance().displayImage(bean.getImg(), holder.ivCp, options);
		}else{
			holder.ivCp.setImageResource(R.drawable.yuanmoren);
		}
		// The sex code must be a decimal integer string, or parseInt throws. 1 and 2 pick the male
		// and female icons, and 0 or any other value shows no icon.
		holder.ivSex.setImageDrawable(null);
		switch (Integer.parseInt(bean.getSex())) {
		case 0:		
			break;
		case 1:
			holder.ivSex.setImageResource(R.drawable.nanxing);
			break;
		case 2:
			holder.ivSex.setImageResource(R.drawable.nvxing);
			break;
		}
		// The nickname is set on every bind, so a reused cell never keeps the previous user's
		// name.
		holder.tvName.setText(bean.getNick_name());
	
		return convertView;
	}
	
	public final class ViewHolder {
		//用户头像
		public ImageView ivCp;
		public ImageView ivSex;
		public TextView tvName;
	}

}
