/*
 * Fills ListView rows with entries showing an image, a name, a price and a count of people who
 * like the entry. setData stores the list and refreshes the view; getView reuses rows through a
 * holder kept in the view tag and blanks any text whose value is empty, so recycled rows do not
 * show stale data. Web images load through the shared image loader with rounded-corner options,
 * while missing or non-web URLs get the default drawable.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.CookbookBean;

import java.util.List;

public class ZanAdapter extends BaseAdapter{
	private List<CookbookBean> list;
	/**
	 * Holds only the entry bound by the latest getView call; it is overwritten on each call.
	 */
	private CookbookBean bean;
	private LayoutInflater listContainer;
	final public class ListItemView {
		public ImageView zaniv_shopsinfo_img;// 图片
		public TextView zantv_shopsinfo_favorable;// 名字
		public TextView zantv_shopsinfo_price;// 价格
		public TextView zanpeople;//几人喜欢
	}
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The same default drawable is shown while loading, on failure and for an empty URI; images
	 * are cached in memory and on disk, drawn with a corner radius of 5 and decoded with the
	 * EXACTLY scale type.
	 */
	private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_img)
	.showImageOnFail(R.drawable.default_img).showImageForEmptyUri(R.drawable.default_img).cacheInMemory(true).cacheOnDisc(true)
	.displayer(new RoundedBitmapDisplayer(5)).imageScaleType(ImageScaleType.EXACTLY).build();

	public ZanAdapter(Context context) {
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty until setData is called.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	public void setData(List<CookbookBean> list) {
		this.list = list ;
		this.notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView m_listview;
		if (convertView == null) {
			 m_listview = new ListItemView();
			convertView = listContainer.inflate(R.layout.adapter_zanshopinfo_item, null);
			m_listview.zaniv_shopsinfo_img = (ImageView) convertView.findViewById(R.id.zaniv_shopsinfo_img);
			m_listview.zantv_shopsinfo_favorable = (TextView) convertView.findViewById(R.id.zantv_shopsinfo_favorable);
			m_listview.zantv_shopsinfo_price = (TextView) convertView.findViewById(R.id.zantv_shopsinfo_price);
			m_listview.zanpeople = (TextView) convertView.findViewById(R.id.zanpeople);
			convertView.setTag(m_listview);
		} else {
			
			m_listview = (ListItemView) convertView.getTag();
		}
		
		bean = list.get(position);
		//图片
		String img_url = bean.getUrl();
		if (TextUtils.isEmpty(img_url)) {
			img_url = "";
		}
		// Only absolute http or https URLs go to the loader; null, empty or other strings, already
		// normalized above, show the default drawable directly.
		if (img_url.startsWith("http://") || img_url.startsWith("https://")) {
			imageLoader.displayImage(img_url, m_listview.zaniv_shopsinfo_img, displayImageOptions);
		} else {
			m_listview.zaniv_shopsinfo_img.setImageResource(R.drawable.default_img);
		}
		//名字
		if (!TextUtils.isEmpty(bean.getName())) {
			m_listview.zantv_shopsinfo_favorable.setText(bean.getName());
		} else {
			m_listview.zantv_shopsinfo_favorable.setText("");
		}
		//价格
		if (!TextUtils.isEmpty(bean.getPrice())) {
				m_listview.zantv_shopsinfo_price.setText("￥"+bean.getPrice());
		} else {
			m_listview.zantv_shopsinfo_price.setText("");
		}
		// The count gets a suffix meaning "people like this", so a count of 12 shows as 12人喜欢.
		if (!TextUtils.isEmpty(bean.getNum())) {
			m_listview.zanpeople.setText(bean.getNum() + "人喜欢");
		} else {
			m_listview.zanpeople.setText("");
		}
		return convertView;
	}
}
