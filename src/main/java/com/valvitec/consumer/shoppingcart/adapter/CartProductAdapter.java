/*
 * Adapts shopping cart data to a list of shops, each row holding a nested list of that shop's
 * products with check boxes, prices, quantity buttons and a delete icon. Selection lives in the
 * ProInfo and ShopInfo beans. Every check change calls the outer notifyDataSetChanged, which
 * redraws the rows, recomputes each shop's box from its products and asks the activity to update
 * the total. Quantity changes and deletions are not applied here but are handed to the
 * NumChangeListener and DelProListener callbacks.
 */
package com.valvitec.consumer.shoppingcart.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.MyApplication;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.shoppingcart.bean.ProInfo;
import com.valvitec.consumer.shoppingcart.bean.ShopInfo;
import com.valvitec.consumer.shoppingcart.ui.CheckAllCallback;
import com.valvitec.consumer.shoppingcart.ui.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表适配器：每行一个店铺，店铺内是它的商品列表
 */
public class CartProductAdapter extends BaseAdapter {

	private ShoppingCartActivity activity;
	private NumChangeListener numListener;
	private CheckAllCallback checkAllCallback;
	private DelProListener delListener;
	/**
	 * Replaced wholesale by setData; getCount treats null as no shops.
	 */
	private List<ShopInfo> shopList = new ArrayList<ShopInfo>();

	public CartProductAdapter(ShoppingCartActivity activity, NumChangeListener numListener,
			CheckAllCallback checkAllCallback, DelProListener delListener) {
		this.activity = activity;
		this.numListener = numListener;
		this.checkAllCallback = checkAllCallback;
		this.delListener = delListener;
	}

	public void setData(List<ShopInfo> list) {
		// The list is kept by reference, not copied, so check flags set here land in the caller's
		// beans.
		shopList = list;
		notifyDataSetChanged();
	}

	// 选中商品的合计：微知价 × 数量
	public double getTotalPrice() {
		// Example: checked products at "9.90" × "2" and "5" × "1" give 24.8; unchecked products
		// add nothing.
		double total = 0;
		for (ShopInfo shopInfo : shopList) {
			for (ProInfo proInfo : shopInfo.getProductlist()) {
				if (proInfo.isChecked()) {
					total += parse(proInfo.getWzprice()) * parse(proInfo.getNum());
				}
			}
		}
		return total;
	}

	private static double parse(String value) {
		try {
			// Null, empty and unparseable text all count as 0, so one bad price or quantity does
			// not abort a total.
			return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Every refresh, including setData and each check change, also refreshes the activity's
		// total price.
		activity.updateTotalPrice();
	}

	@Override
	public int getCount() {
		return shopList == null ? 0 : shopList.size();
	}

	@Override
	public Object getItem(int position) {
		return shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_shopcart_outer_item, parent, false);
		}
		final ShopInfo shopInfo = shopList.get(position);
		TextView shopName = (TextView) convertView.findViewById(R.id.shopName_shopping);
		ImageView clearImage = (ImageView) convertView.findViewById(R.id.iv_shopcart_clean);
		CheckBox shopBox = (CheckBox) convertView.findViewById(R.id.cb_shopcart_shopname);
		ListView productList = (ListView) convertView.findViewById(R.id.lv_shoppingcart_proMsg);
		shopName.setText(shopInfo.getShopname());

		// 店铺内商品全部选中时店铺选中；有选中的商品时可删除
		boolean allChecked = true, anyChecked = false;
		for (ProInfo proInfo : shopInfo.getProductlist()) {
			allChecked &= proInfo.isChecked();
			anyChecked |= proInfo.isChecked();
		}
		// The shop flag is rewritten from its products on each draw rather than taken from earlier
		// state.
		shopInfo.setChecked(allChecked);
		shopBox.setChecked(allChecked);
		shopBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box's new state is copied to the shop and to all its products, then the
				// check-all state and the total are refreshed.
				boolean checked = ((CheckBox) v).isChecked();
				shopInfo.setChecked(checked);
				for (ProInfo proInfo : shopInfo.getProductlist()) {
					proInfo.setChecked(checked);
				}
				checkAllCallback.updateCheckAll();
				notifyDataSetChanged();
			}
		});
		clearImage.setBackgroundResource(anyChecked ? R.drawable.clean_yes : R.drawable.clean_non);
		clearImage.setClickable(anyChecked);
		clearImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the shop row captured when this row was drawn.
				deleteChecked(shopInfo, position);
			}
		});
		productList.setAdapter(new ProductAdapter(shopInfo));
		return convertView;
	}

	// 删除店铺中选中的商品，编号以"-"连接
	private void deleteChecked(ShopInfo shopInfo, final int position) {
		// Collects the checked products and joins their ids; for example, ids 12 and 15 become
		// "12-15" once the trailing dash is removed.
		final List<ProInfo> delList = new ArrayList<ProInfo>();
		StringBuilder content = new StringBuilder();
		for (ProInfo proInfo : shopInfo.getProductlist()) {
			if (proInfo.isChecked()) {
				delList.add(proInfo);
				content.append(proInfo.getProductid()).append("-");
			}
		}
		// 没有选中的商品
		if (content.length() == 0) {
			return;
		}
		content.deleteCharAt(content.length() - 1);
		final String productMap = content.toString();
		// The map always holds exactly this one shop with its checked products.
		final Map<ShopInfo, List<ProInfo>> delMap = new HashMap<ShopInfo, List<ProInfo>>();
		delMap.put(shopInfo, delList);
		new AlertDialog.Builder(activity).setMessage("您确定要删除吗?").setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Nothing is removed until the user confirms; cancel only closes the
						// dialog.
						delListener.deleteProducts(productMap, position, delMap);
					}
				}).create().show();
	}

	/**
	 * 一个店铺的商品行
	 */
	private class ProductAdapter extends BaseAdapter {
		private final ShopInfo shopInfo;

		ProductAdapter(ShopInfo shopInfo) {
			this.shopInfo = shopInfo;
		}

		@Override
		public int getCount() {
			// Reads the shop's product list live; the outer row builds a new ProductAdapter on
			// every draw.
			return shopInfo.getProductlist().size();
		}

		@Override
		public Object getItem(int position) {
			return shopInfo.getProductlist().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_shopcart_inner_item, parent, false);
			}
			final ProInfo proInfo = shopInfo.getProductlist().get(position);
			CheckBox nameBox = (CheckBox) convertView.findViewById(R.id.cb_shopcart_proname);
			ImageView image = (ImageView) convertView.findViewById(R.id.iv_shopcart_proimg);
			TextView wzprice = (TextView) convertView.findViewById(R.id.tv_shopcart_wzprice);
			TextView price = (TextView) convertView.findViewById(R.id.tv_shopcart_proprice);
			TextView num = (TextView) convertView.findViewById(R.id.tv_shopcart_pronum);
			TextView minus = (TextView) convertView.findViewById(R.id.tv_pronum_minus);
			TextView add = (TextView) convertView.findViewById(R.id.tv_pronum_add);

			MyApplication.getImageLoader(activity).displayImage(proInfo.getPhoto(), image, ImageLoaderConfig.buildSquareOptions(R.drawable.default_img));
			nameBox.setText(proInfo.getName());
			nameBox.setChecked(proInfo.isChecked());
			// Prices show two decimals, so "9.9" shows as ￥9.90 and an unparseable price shows as
			// ￥0.00.
			wzprice.setText("￥" + String.format("%.2f", parse(proInfo.getWzprice())));
			price.setText("￥" + String.format("%.2f", parse(proInfo.getPrice())));
			// price is struck through, while wzprice is shown plain.
			price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			num.setText(proInfo.getNum());
			nameBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the product flag changes here; the outer refresh then recomputes the
					// shop box and the total.
					proInfo.setChecked(((CheckBox) v).isChecked());
					checkAllCallback.updateCheckAll();
					CartProductAdapter.this.notifyDataSetChanged();
				}
			});
			View.OnClickListener numClick = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Parsed with the same fallback, so a missing quantity reads as 0 and the
					// minus button refuses it.
					int count = (int) parse(proInfo.getNum());
					// 数量保持在1到999之间
					if (v.getId() == R.id.tv_pronum_minus) {
						if (count <= 1) {
							ToastHelper.showToast(activity, "商品数量不能再减少!", Toast.LENGTH_SHORT);
						} else {
							// The adapter does not change num itself; it passes -1 or +1 to the
							// listener.
							numListener.changeNum(proInfo, position, -1);
						}
					} else if (count >= 999) {
						ToastHelper.showToast(activity, "商品数量已达到上限!", Toast.LENGTH_SHORT);
					} else {
						numListener.changeNum(proInfo, position, 1);
					}
				}
			};
			minus.setOnClickListener(numClick);
			add.setOnClickListener(numClick);
			return convertView;
		}
	}
}
