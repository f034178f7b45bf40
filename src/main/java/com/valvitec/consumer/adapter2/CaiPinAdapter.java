/*
 * Shows up to four dishes as square thumbnails with a name and a price. The constructor works out
 * the cell size from the screen width, so the context must be an Activity. getCount reads shops
 * directly, so setData has to run before the adapter is attached. getView reuses rows through
 * ListItemView and sets the image size, the image, the name and the price visibility on every
 * bind.
 */
package com.valvitec.consumer.adapter2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.CaipinBean;
import com.valvitec.consumer.util.Constant;

import java.util.List;

/**
 * 菜品
 */
public class CaiPinAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater listContainer;
	private List<CaipinBean> shops;
	int count = 0;
	/**
	 * Display width minus img_padding. Each thumbnail is width/4 on a side, so a width of 1080
	 * with a padding of 40 gives 1040, which makes 260 px squares.
	 */
	private int width;

	public CaiPinAdapter(Context context) {
		this.context = context;
		this.listContainer = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast throws ClassCastException if the context is not an Activity.
		this.width = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth()
				- this.context.getResources().getDimensionPixelSize(
						R.dimen.img_padding);
	}

	public void setData(List<CaipinBean> shops) {
		this.shops = shops;
		this.notifyDataSetChanged();
	}

	// 最多显示4个
	public int getCount() {
		// Gives the same result as Math.min(size, 4): 7 dishes give 4 and 2 dishes give 2. It also
		// writes the result into the count field.
		if (shops.size() >= 4) {
			count = 4;
		} else if (shops.size() == 3) {
			count = 3;
		} else if (shops.size() == 2) {
			count = 2;
		} else if (shops.size() == 1) {
			count = 1;
		} else {
			count = 0;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return this.shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView m_listview;
		if (convertView == null) {
			m_listview = new ListItemView();
			convertView = listContainer.inflate(R.layout.adapter_caipin_item,
					null);
			m_listview.ivCp = (ImageView) convertView.findViewById(R.id.ivCp);
			m_listview.tvCpName = (TextView) convertView
					.findViewById(R.id.tvCpName);
			m_listview.tvCpPrice = (TextView) convertView
					.findViewById(R.id.tvCpPrice);
			convertView.setTag(m_listview);
		} else {
			m_listview = (ListItemView) convertView.getTag();
		}

		final CaipinBean bean = shops.get(position);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				width / 4, width / 4);
		m_listview.ivCp.setLayoutParams(lp);
		
		if (bean.getUrl().startsWith("http://")) {
			MyApplication.getImageLoader(context).displayImage(bean.getUrl(),
					m_listview.ivCp,
					MyApplication.getInstance().getOptionsBySquare());
		} else {
			m_listview.ivCp.setImageResource(R.drawable.default_img);
		}
		m_listview.tvCpPrice.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(bean.getName())){
			m_listview.tvCpName.setText(bean.getName());
			m_listview.tvCpName.setVisibility(View.VISIBLE);
		}else{
			m_listview.tvCpName.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(bean.getWzprice())) {
			m_listview.tvCpPrice.setVisibility(View.VISIBLE);
			// A price of "-1" or "-2" hides the price label. Any other price is shown after "￥"
			// once Constant.getPirce has formatted it.
			if ("-1".equals(bean.getWzprice())
					|| "-2".equals(bean.getWzprice())) {
				m_listview.tvCpPrice.setVisibility(View.GONE);
			} else {
				m_listview.tvCpPrice.setVisibility(View.VISIBLE);
				m_listview.tvCpPrice.setText("￥"
						+ Constant.getPirce(bean.getWzprice()));
			}
		} else {
			m_listview.tvCpPrice.setVisibility(View.GONE);
		}

		return convertView;
	}

	public final class ListItemView {
		// 菜品图片
		public ImageView ivCp;
		public TextView tvCpName;
		public TextView tvCpPrice;
	}

}
