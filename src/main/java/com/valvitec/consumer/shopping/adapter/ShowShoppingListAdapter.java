/*
 * Binds a list of ShoppingListBean items to product cells that show image, name, price, shop name
 * and distance, plus an add-to-cart button on each row. setData replaces the held items and
 * setSwitchFlag switches every row between two layouts; both call notifyDataSetChanged, so the
 * list calls getView again. getView reuses recycled cells through a ViewHolder kept in the view
 * tag. Tapping add-to-cart does nothing without a network, starts login through ShoppingMgr when
 * no user is logged in, and otherwise passes the row's bean to the IaddCartProductsListener given
 * to the constructor.
 */
package com.valvitec.consumer.shopping.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.bean.ShoppingListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品页面显示和添加商品
 */
public class ShowShoppingListAdapter extends BaseAdapter {
	/** 上下文 */
	FragmentActivity context;
	/** 显示样式切换标志 */
	private int switchFlag;
	/**
	 * Receives beans from the add-to-cart button; if it is null, taps by a logged-in user do
	 * nothing.
	 */
	IaddCartProductsListener listener;
	private List<ShoppingListBean> shops;
	private LayoutInflater listContainer;// 视图容器
	/**
	 * Shared by all calls and overwritten by each getView, so it only holds the holder of the row
	 * currently being bound.
	 */
	private ViewHolder viewHolder;
	/**
	 * Screen width minus 30 pixels; the second layout uses half of it as the image side, e.g. a
	 * 1080-wide screen gives 1050 and a 525 by 525 image.
	 */
	int width;

	public ShowShoppingListAdapter(FragmentActivity context, int switchFlag, IaddCartProductsListener listener) {
		this.context = context;
		this.switchFlag = switchFlag;
		this.listener = listener;

		shops = new ArrayList<ShoppingListBean>();
		listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 创建视图容器
		width = SystemUtils.getScreenWidth(context) - 30;
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes to it reach the rows after the next
	 * notifyDataSetChanged.
	 */
	public List<ShoppingListBean> getAllShopList() {
		return shops;
	}

	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	public Object getItem(int position) {
		return shops.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Every row reports the same type, so switchFlag must be 0 or 1 to stay below getViewTypeCount
	 * and to pick one of the two layouts in getView; recycled cells are then reused only within
	 * the current style.
	 */
	@Override
	public int getItemViewType(int position) {
		return switchFlag;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			switch (type) {
			case 0:
				convertView = listContainer
						.inflate(com.valvitec.consumer.R.layout.cell_shopgoods_list_activity, parent, false);
				break;
			case 1:
				convertView = listContainer
						.inflate(com.valvitec.consumer.R.layout.cell_goods_list_activity, parent, false);
				break;
			default:
				break;
			}

			viewHolder.m_ProductImg = (ImageView) convertView.findViewById(com.valvitec.consumer.R.id.productImg);
			viewHolder.m_ProductNameTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.productNameTxt);
			viewHolder.m_NewPriceTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.newPriceTxt);
			viewHolder.m_ShopDistanceTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.shopDistanceTxt);
			viewHolder.m_ShopNameTxt = (TextView) convertView.findViewById(com.valvitec.consumer.R.id.shopNameTxt);
			viewHolder.m_AddCartBtn = (ImageView) convertView.findViewById(com.valvitec.consumer.R.id.addCartBtn);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ShoppingListBean bean = shops.get(position);
		// Only the second layout resizes the image, to a square of half the usable width.
		if (type == 1) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 2, width / 2);
			viewHolder.m_ProductImg.setLayoutParams(params);
		}

		// A distance sent in juli wins; otherwise it is computed from the bean's coordinates and
		// the current location, and with neither the text shows 0km.
		if (!TextUtils.isEmpty(bean.getJuli())) {
			String stringLength = bean.getJuli();
			// Integer.parseInt needs a whole-number string; a value such as "12.5" throws
			// NumberFormatException here even though the double parse below would accept it.
			int dist = Integer.parseInt(stringLength);

			double temp_dist = Double.parseDouble(stringLength);
			if (dist < 1000) {
				String s = String.valueOf(dist);
				viewHolder.m_ShopDistanceTxt.setText(s + "m");
			} else {
				// Meters become kilometers with two decimals, e.g. "1500" gives 1.5 and the text
				// 1.50km.
				String s = Double.toString(temp_dist / 1000);
				Double t = Double.parseDouble(s);
				String format = String.format("%.2f", t) + "km";
				viewHolder.m_ShopDistanceTxt.setText(format);
			}
		} else {
			if (!TextUtils.isEmpty(bean.getLat()) && !TextUtils.isEmpty(bean.getLon())) {
				// The user's position is read as strings from ShopDetailNavigator's current
				// location and parsed on every bind.
				double g_Longitude = Double.parseDouble(ShopDetailNavigator.getInstance().getCurrentLocation().getLocation().getLon());
				double g_Latitude = Double.parseDouble(ShopDetailNavigator.getInstance().getCurrentLocation().getLocation().getLat());

				double dis = GeoUtils.distance(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLon()), g_Latitude, g_Longitude);

				viewHolder.m_ShopDistanceTxt.setText(GeoUtils.formatDistance(dis));
			} else {
				viewHolder.m_ShopDistanceTxt.setText("0km");
			}
		}

		if (!TextUtils.isEmpty(bean.getUrl())) {
			ImageLoader.getInstance().displayImage(bean.getUrl(), viewHolder.m_ProductImg, ImageLoaderConfig.buildSquareOptions(R.drawable.img_downpic));
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.img_downpic, viewHolder.m_ProductImg, ImageLoaderConfig.buildSquareOptions(R.drawable.img_downpic));
		}
		viewHolder.m_ProductNameTxt.setText(bean.getName());
		viewHolder.m_NewPriceTxt.setVisibility(View.VISIBLE);
		viewHolder.m_NewPriceTxt.setText("￥" + MoneyUtils.formatTwoDecimals(bean.getWzprice()));
		viewHolder.m_ShopNameTxt.setText(bean.getShopname());
		// A new listener is set on each bind and captures this row's final bean, so a tap on a
		// recycled cell adds the product now shown.
		viewHolder.m_AddCartBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断网络
				if (NetworkUtils.isNetworkAvailable(context)) {
					// Without a logged-in user the tap starts login instead of adding the product.
					if (!ShoppingMgr.getInstance().isLogin()) {// 判断是否登录
						ShoppingMgr.getInstance().userMgr_Login(context, 2, 0);
					} else {
						if (bean != null && listener != null) {
							listener.addProduct(bean);
						}
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Copies the given items into the held list; passing null throws at addAll.
	 */
	public void setData(List<ShoppingListBean> list) {
		shops.clear();
		shops.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Changes the layout of all rows at once, since getItemViewType returns this flag for every
	 * position.
	 */
	public void setSwitchFlag(int switchFlag) {
		this.switchFlag = switchFlag;

		notifyDataSetChanged();
	}

	public interface IaddCartProductsListener {
		void addProduct(ShoppingListBean bean);
	}

	public class ViewHolder {
		ImageView m_ProductImg;
		TextView m_ProductNameTxt;
		TextView m_NewPriceTxt;
		TextView m_ShopDistanceTxt;
		TextView m_ShopNameTxt;
		ImageView m_AddCartBtn;
	}

}
