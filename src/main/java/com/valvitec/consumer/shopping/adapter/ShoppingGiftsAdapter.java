/*
 * Binds shop entries to the item_shopping_gifts row layout. Each row shows an image, name, average
 * spend, address, a star rating, online-pay and gift badges, a new-shop label and the distance.
 * The list is kept by reference rather than copied. setData only swaps that reference and redraws,
 * and getView reads the current list on every bind, reusing row views through ViewHolder.
 */
package com.valvitec.consumer.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 功能：有礼可送列表 Adapter
 * 
 */
public class ShoppingGiftsAdapter extends BaseAdapter {
	/**
	 * This is the caller's list, not a copy, so changes made to it appear after the next
	 * notifyDataSetChanged.
	 */
	private List<NearbyShopBean> mShopList; 
	private Context m_Context;
	public LayoutInflater inflater; //视图容器  
	
	public ShoppingGiftsAdapter(Context context, List<NearbyShopBean> list) {
		m_Context = context;
		mShopList = list;
		inflater = LayoutInflater.from(m_Context);
	}

	@Override
	public int getCount() {
		return mShopList == null ? 0 : mShopList.size();  
	}

	@Override
	public Object getItem(int position) {
		return mShopList.get(position);  
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// New rows are inflated without attaching to the parent, and their looked-up views are
		// cached in the tag for reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_shopping_gifts, parent, false);
			// 图片
			viewHolder.m_ShopImg = (ImageView) convertView.findViewById(R.id.iv_shopping_gifts_pic);
			// 店铺名称
			viewHolder.m_ShopTitle = (TextView) convertView.findViewById(R.id.tv_shopping_gifts_name);
			// 星级评价
			viewHolder.mRatingBar = (RatingBar) convertView.findViewById(R.id.ratingbar_shopping_gifts);
			// 人均价格
			viewHolder.mTvPayNum = (TextView) convertView.findViewById(R.id.tv_shopping_gifts_pay_num);
			// 距离
			viewHolder.mTvDistance = (TextView) convertView.findViewById(R.id.tv_shopping_gifts_distance);
			// 店铺地址
			viewHolder.mTvAddr = (TextView) convertView.findViewById(R.id.tv_shopping_gifts_addr);
			// 双惠标识
			viewHolder.mIvOnlinePay = (ImageView) convertView.findViewById(R.id.iv_shoppin_gifts_online_pay);
			// 有礼可送标识
			viewHolder.mIvGifts = (ImageView) convertView.findViewById(R.id.iv_shoppin_gifts_give_num);
			// 新店标识layout
			viewHolder.mRlNewShop = (RelativeLayout) convertView.findViewById(R.id.rl_new_shop_flag);
			// 新店标识txt
			viewHolder.tvNewShopTxt = (TextView) convertView.findViewById(R.id.tv_new_shop_flag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NearbyShopBean shopbean = mShopList.get(position);
		// The image is requested on every bind, with the default drawable used as the placeholder
		// on the square options.
		ImageLoader.getInstance().displayImage(shopbean.getMain_img(), viewHolder.m_ShopImg, ImageLoaderConfig.buildSquareOptions(R.drawable.ic_default));
		viewHolder.m_ShopTitle.setText(shopbean.getBusshopname());
		// Worked example: an average of "45" is shown as "人均￥45".
		viewHolder.mTvPayNum.setText("人均￥" + shopbean.getAverage()); 
		// The "storey | upper shop name" form is used only when both parts are non-empty.
		// Otherwise the plain shop address is shown.
		if(!TextUtils.isEmpty(shopbean.getStorey()) && !TextUtils.isEmpty(shopbean.getUp_shopname())){
			viewHolder.mTvAddr.setText(shopbean.getStorey() + " | " + shopbean.getUp_shopname());
		} else {
			viewHolder.mTvAddr.setText(shopbean.getBusshopaddr()); 
		}
		if (!TextUtils.isEmpty(shopbean.getEvaluate())) {
			if (!shopbean.getEvaluate().equals("")) {
				// The evaluation is a fraction scaled by 5, then rounded half-up to one decimal.
				// For example, "0.8" gives 4.0 stars. An empty evaluation shows the full 5 stars.
				float starNum = Float.parseFloat(shopbean.getEvaluate()) * 5.0f;
				BigDecimal b = new BigDecimal(starNum);
				float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
				viewHolder.mRatingBar.setRating(f1);
			} else {
				viewHolder.mRatingBar.setRating(5.0f);
			}
		} else {
			viewHolder.mRatingBar.setRating(5.0f);
		}
		// 显示能在线支付的标签
		if(!TextUtils.isEmpty(shopbean.getOnline_pay())){
			if ("0".equals(shopbean.getOnline_pay())) {
				viewHolder.mIvOnlinePay.setVisibility(View.GONE);
			} else {
				viewHolder.mIvOnlinePay.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.mIvOnlinePay.setVisibility(View.GONE);
		}
		// 显示能有礼可送的标签
		if("1".equals(shopbean.getGive_flag())){
			viewHolder.mIvGifts.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mIvGifts.setVisibility(View.GONE);
		}
		// "1" shows the new-shop text. Any other value reuses the same label for the VIP text.
		if ("1".equals(shopbean.getNew_shop())) {
			viewHolder.tvNewShopTxt.setText(m_Context.getResources().getString(R.string.new_shop_flag));
		} else {
			viewHolder.tvNewShopTxt.setText(m_Context.getResources().getString(R.string.can_vip));
		}
		//设置距离
		if (!TextUtils.isEmpty(shopbean.getJuli())) {
			String distance = shopbean.getJuli();
			// The distance must be whole-number text, because parseInt throws on a value such as
			// "12.5" before the double parse is used.
			int jul = Integer.parseInt(distance);
			double juli = Double.parseDouble(distance);
			// Distances under 1000 are shown in metres, for example "850m". Larger ones are shown
			// in kilometres with two decimals, for example "2500" gives "2.50km". An empty value
			// shows "0km".
			if (jul < 1000) {
				String js = String.valueOf(jul);
				viewHolder.mTvDistance.setText(js + "m");
			} else {
				double ps = juli / 1000.0;
				String pn = Double.toString(ps);
				pn = String.format("%.2f", Double.parseDouble(pn));
				viewHolder.mTvDistance.setText(pn + "km");
			}
		} else {
			viewHolder.mTvDistance.setText(0 + "km");
		}
		return convertView;
	}

	/**
	 * The reference is replaced without copying. A null list is tolerated because getCount treats
	 * it as empty.
	 */
	public void setData(List<NearbyShopBean> list) {
		mShopList = list;
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's views in its tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public ImageView m_ShopImg; 				//图片
		public TextView m_ShopTitle; 				//店铺名称
		public TextView mTvAddr; 					//地址
		public TextView mTvPayNum; 					//人均价格
		public TextView mTvDistance; 				//距离
		public RatingBar mRatingBar; 				//星级评价
		public ImageView mIvOnlinePay; 				//双惠标识
		public ImageView mIvGifts; 					//有礼可送标识
		public RelativeLayout mRlNewShop; 			//新店标识layout
		public TextView tvNewShopTxt; 				//新店标识txt
	}
}
