/*
 * Fills the hot-category header cells: each one shows the keyword and a round image loaded from
 * its URL, or the default drawable when there is no URL. Click handling is left to the list's own
 * listener.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.RoundImageView;
import com.valvitec.consumer.bean2.HotCouponBean;

import java.util.List;

/**
 * 热门分类（直营团购、三小时特价的头部）：图片和关键字，点击由列表的监听处理
 */
public class HotCouponAdapter extends BaseAdapter {

	private Context mContext;
	private List<HotCouponBean.InHotCouponBean> datalist;

	public HotCouponAdapter(Context context) {
		this.mContext = context;
	}

	public void setDatalist(List<HotCouponBean.InHotCouponBean> datalist) {
		// Unlike the other setters here, this does not call notifyDataSetChanged, so the caller
		// must refresh the view after changing data.
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.category_coupon_item, parent, false);
			holder = new ViewHolder();
			holder.iv_pic = (RoundImageView) view.findViewById(R.id.category_item_roundImageView);
			holder.tv_name = (TextView) view.findViewById(R.id.category_item_coupon_name_textView);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		HotCouponBean.InHotCouponBean bean = datalist.get(position);
		holder.tv_name.setText(bean.getKeyword());
		// Setting the placeholder directly when the URL is null or empty also replaces the image
		// left on a recycled cell by another item.
		if (!TextUtils.isEmpty(bean.getImgurl())) {
			// A new options object is built on every bind.
			ImageLoader.getInstance().displayImage(bean.getImgurl(), holder.iv_pic,
					ImageLoaderConfig.buildSquareOptions(R.drawable.subidid));
		} else {
			holder.iv_pic.setImageResource(R.drawable.subidid);
		}
		return view;
	}

	static class ViewHolder {
		RoundImageView iv_pic;
		TextView tv_name;
	}
}
