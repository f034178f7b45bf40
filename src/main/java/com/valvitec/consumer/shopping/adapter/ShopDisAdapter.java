/*
 * Binds each ShopDisBean in the list given to the constructor to a row inflated from
 * shop_dislistview_item. getView reuses recycled rows through a ViewHolder kept in the view's tag.
 * It fills the name, activity time, description and an optional tag, loads the image through the
 * shared ImageLoader, and shows the distance as metres or kilometres. The list is kept by
 * reference, so callers that change it must call notifyDataSetChanged themselves.
 */
package com.valvitec.consumer.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.XCRoundRectImageView;
import com.valvitec.consumer.shopping.bean.ShopDisBean;

import java.util.List;

// 商家活动列表的适配器
public class ShopDisAdapter extends BaseAdapter {

	private Context context;
	private List<ShopDisBean> list;

	public ShopDisAdapter(List<ShopDisBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	// 半角转全角
	private String ToSBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A null convertView means there is no row to recycle. The layout is then inflated, its
		// child views are looked up once, and they are stored in the tag, so recycled rows skip
		// the findViewById calls.
		if (convertView == null) {

			convertView = View.inflate(context, R.layout.shop_dislistview_item,
					null);

			viewHolder = new ViewHolder();

			// 找到控件并赋值
			viewHolder.m_ShopImg = (XCRoundRectImageView) convertView
					.findViewById(R.id.nearby_shop_icon);
			viewHolder.m_DIsInfoTxt = (TextView) convertView
					.findViewById(R.id.nearby_detialsinfo);
			viewHolder.m_ShopNameTxt = (TextView) convertView
					.findViewById(R.id.nearby_shopname);
			viewHolder.m_TimeTxt = (TextView) convertView
					.findViewById(R.id.nearby_time_txt);
			viewHolder.m_DistanceTxt = (TextView) convertView
					.findViewById(R.id.nearby_distance_txt);
			viewHolder.m_TagTXt = (TextView) convertView
					.findViewById(R.id.nearby_tag_txt);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		ShopDisBean shopDisBean = list.get(position);

		// 给控件赋值
		viewHolder.m_ShopNameTxt.setText(shopDisBean.shopname);
		viewHolder.m_TimeTxt.setText("活动时间:" + shopDisBean.time);
		viewHolder.m_DIsInfoTxt.setText(shopDisBean.infomation);

		// Both branches set the visibility because a recycled row may still carry the previous
		// item's tag state.
		if (TextUtils.isEmpty(shopDisBean.tag)) {
			viewHolder.m_TagTXt.setVisibility(View.GONE);
		} else {
			viewHolder.m_TagTXt.setVisibility(View.VISIBLE);
			viewHolder.m_TagTXt.setText(shopDisBean.tag);
		}

		// 设置图片链接
		ImageLoader.getInstance().displayImage(
				shopDisBean.img,
				viewHolder.m_ShopImg,
				ImageLoaderConfig
						.buildSquareOptions(R.drawable.default_wz_square));

		// 处理距离问题
		int temComputeHoriz = Integer.parseInt(shopDisBean.juli);

		double dComputeHoriz = Double.parseDouble(shopDisBean.juli);
		// juli is read as a whole number of metres. Below 1000 it is shown as is, e.g. "850" gives
		// "850m". Otherwise it is divided by 1000 and formatted to two decimals, e.g. "1234" gives
		// "1.23km".
		if (temComputeHoriz < 1000) {
			String sComputeHoriz = String.valueOf(temComputeHoriz);
			viewHolder.m_DistanceTxt.setText(sComputeHoriz + "m");
		} else {
			String sComputeHoriz = Double.toString(dComputeHoriz / 1000);
			viewHolder.m_DistanceTxt
					.setText(String.format("%.2f",
							Double.parseDouble(sComputeHoriz)) + "km");
		}
		// 处理距离结束

		return convertView;

	}

	class ViewHolder {
		// 商家图标
		XCRoundRectImageView m_ShopImg;
		// 商家优惠详细信息
		TextView m_DIsInfoTxt;
		// 商家名称
		TextView m_ShopNameTxt;
		// 活动时间
		TextView m_TimeTxt;
		// 距离
		TextView m_DistanceTxt;
		// 标签
		TextView m_TagTXt;
	}
}
