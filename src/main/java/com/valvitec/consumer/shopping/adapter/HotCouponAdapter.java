/*
 * Lists hot coupon keywords with an image and, on tap, opens a category screen for the tapped
 * entry. A tap acts only with network access and a location whose latitude and longitude both
 * differ from "0". The last row goes to the nearby shop category screen through ShoppingMgr; the
 * other rows start ShoppingCategoryListActivity with the entry's big type id, keyword and the
 * adapter's flag. The fragment and flag given to the constructor are passed along unchanged on
 * each navigation.
 */
package com.valvitec.consumer.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.RoundImageView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.shopping.ShoppingCategoryListActivity;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.bean.InHotCouponBean;

import java.util.List;

public class HotCouponAdapter extends BaseAdapter {
	Context context;
	Fragment mFrament;
	int flag;
	/**
	 * Set only by setDatalist and held by reference; null before that, which getCount treats as no
	 * rows.
	 */
	List<InHotCouponBean> datalist;
	private int id;

	public HotCouponAdapter(Context context, Fragment m_frament, int flag) {
		this.context = context;
		this.mFrament = m_frament;
		this.flag = flag;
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
	public View getView(final int i, View view, ViewGroup arg2) {
		final ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.category_coupon_item, arg2, false);
			holder = new ViewHolder();
			holder.iv_pic = (RoundImageView) view
					.findViewById(R.id.category_item_roundImageView);
			holder.tv_name = (TextView) view
					.findViewById(R.id.category_item_coupon_name_textView);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final InHotCouponBean bean = datalist.get(i);
		// A null entry still clears the name and shows the placeholder drawable, so a recycled row
		// shows nothing from its previous item.
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.getKeyword())) {
				holder.tv_name.setText(bean.getKeyword());
			} else {
				holder.tv_name.setText("");
			}
			if (!TextUtils.isEmpty(bean.getImgurl())) {
				ImageLoader.getInstance().displayImage(bean.getImgurl(), holder.iv_pic,
						ImageLoaderConfig.buildSquareOptions(R.drawable.subidid));
			} else {
				holder.iv_pic.setImageResource(R.drawable.subidid);
			}
		} else {
			holder.tv_name.setText("");
			holder.iv_pic.setImageResource(R.drawable.subidid);
		}
		// A new listener is attached on each bind and replaces the one from the view's previous
		// position, so the captured index i and bean match the row currently shown.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without a network connection the tap does nothing and shows no message.
				if (NetworkUtils.isNetworkAvailable(context)) {
					String mLat = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLat();
					String mLon = ShoppingMgr.getInstance().getMyLocMgr().getLocation()
									.getLon();
					// Only the exact string "0" in either coordinate counts as having no location
					// fix; in that case a toast is shown instead of navigating.
					if (!"0".equals(mLat) && !"0".equals(mLon)) {
						// the last item opens the nearby shop category list
						if (i == datalist.size() - 1) {
							// The last-row test reads datalist.size() at click time, so it uses
							// whichever list setDatalist stored most recently.
							ShoppingMgr.getInstance()
									.toNearbyShopCategoryActivity(mFrament, mLat, mLon, 1, flag,"", "", 0);
						} else {

							// Both type ids must be non-empty, though only the big type id is
							// sent; the small type id goes out as an empty string.
							if (!TextUtils.isEmpty(bean.getBig_type_id())
									&& !TextUtils.isEmpty(bean.getType_id())) {
								Intent intent = new Intent(context,
										ShoppingCategoryListActivity.class);
								intent.putExtra("bigTypeId", bean.getBig_type_id());
								intent.putExtra("smallTypeId", "");
								intent.putExtra("title", bean.getKeyword());
								// The flag travels as a string extra, e.g. flag 2 becomes "2".
								intent.putExtra("flag", flag + "");
								context.startActivity(intent);
							}else{
								ToastHelper.showToast(context, "分类id不能为空",Toast.LENGTH_SHORT);
							}
						}
					} else {
						ToastHelper.showToast(context, "请先定位", Toast.LENGTH_SHORT);
					}
				}
			}
		});
		return view;
	}

	/**
	 * Stores the caller's list by reference and redraws the list view.
	 */
	public void setDatalist(List<InHotCouponBean> datalist) {
		this.datalist = datalist;
		notifyDataSetChanged();
	}

	class ViewHolder {
		RoundImageView iv_pic;
		TextView tv_name;
	}
}
