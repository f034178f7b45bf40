/*
 * Shows the shopping cart grouped by shop and keeps the order totals in step with what is checked.
 * Each row has a shop checkbox, a clean button, the shop name and a nested product list driven by
 * a ShoppingCart_InnerAdapter that receives this adapter. Checking a shop checks all its products.
 * Every notifyDataSetChanged recomputes totals and pushes them to the activity. Cleaning records
 * the checked products in delMap under a counter, asks for confirmation and sends a delete request
 * carrying that counter. A successful onFinish then removes those products locally and lowers the
 * global cart count, with a loading dialog shown between onStartRequest and onFinish or timeout.
 */
package com.valvitec.consumer.adapter2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.ShoppingOrderBean;
import com.valvitec.consumer.bean2.ShoppingProMsgBean;
import com.valvitec.consumer.bean2.request.DeleteCartProduct;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.shopping.ShoppingCartActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.LoadingDialogUtil;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ShoppingCart_OuterAdapter extends BaseAdapter implements
		HttpCallback {
	private List<ShoppingOrderBean> list;
	private Dialog mDialog;
	private ShoppingCartActivity context;
	// Sum over all shops of product totals plus transport totals; recomputed by computeAllPrice
	// and read by the activity through getAllPrlce.
	private double AllPrlce;
	public ShoppingCartActivity.IOnChooseNumListener listener;
	// Keyed by the delIndex counter; each value is a one-entry map from a shop to the products
	// chosen for deletion, removed again in onFinish when the server confirms.
	private Map<Integer, Map> delMap = new HashMap<Integer, Map>();// 用于记录需要删除的商品信息
	private int delIndex = 0;

	public ShoppingCart_OuterAdapter(List<ShoppingOrderBean> sobList,
			ShoppingCartActivity context,
			ShoppingCartActivity.IOnChooseNumListener listener) {
		super();
		this.list = sobList;
		this.context = context;
		this.listener = listener;
		// Totals are computed before the first getView so getAllPrlce is valid at once;
		// computeAllPrice iterates the list, so it must be non-null here.
		computeAllPrice();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_shopcart_outer_item, null);
			holder.cb_shopcart_shopname = (CheckBox) convertView
					.findViewById(R.id.cb_shopcart_shopname);
			holder.iv_shopcart_clean = (ImageView) convertView
					.findViewById(R.id.iv_shopcart_clean);
			holder.lv_shoppingcart_proMsg = (ListViewNoScroll) convertView
					.findViewById(R.id.lv_shoppingcart_proMsg);
			holder.shopName_shopping = (TextView) convertView
					.findViewById(R.id.shopName_shopping);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Called on every row bind, so the activity listener runs again each time the list
		// redraws.
		listener.onChecked();
		final ShoppingOrderBean sob = list.get(position);
		holder.cb_shopcart_shopname
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The listener is attached before setChecked on the same checkbox further
						// down, so binding fires it too; the isPressed check lets only a real user
						// tap cascade to the products.
						if (buttonView.isPressed()) {
							sob.setChecked(isChecked);
							List<ShoppingProMsgBean> proList = sob
									.getProductlist();
							for (ShoppingProMsgBean smb : proList) {
								smb.setChecked(isChecked);
							}
							notifyDataSetChanged(); // 通知outerListView刷新
						}

					}
				});

		holder.iv_shopcart_clean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer strDel = new StringBuffer();
				List<ShoppingProMsgBean> delList = new ArrayList<ShoppingProMsgBean>();
				for (Iterator<ShoppingProMsgBean> iter = sob.getProductlist()
						.iterator(); iter.hasNext();) {
					ShoppingProMsgBean smb = iter.next();
					if (smb.isChecked()) {
						delList.add(smb);
						strDel.append(smb.getProductid() + "-");
					}
				}
				// Drops the trailing dash, e.g. ids 12 and 15 give "12-15"; the button is only
				// made clickable when some product is checked.
				strDel.deleteCharAt(strDel.length() - 1);
				Integer randomInt = delIndex++;
				Map<ShoppingOrderBean, List<ShoppingProMsgBean>> map = new HashMap<ShoppingOrderBean, List<ShoppingProMsgBean>>();
				map.put(sob, delList);
				// This number is used as the request index, so the response can be matched
				// to this shop and its products.
				delMap.put(randomInt, map);
				DeleteCartProduct(strDel.toString(), randomInt);
			}
		});

		// Reset first because the row may be recycled from a shop with checked products; the loop
		// re-enables it only if this shop has one.
		holder.iv_shopcart_clean.setBackgroundResource(R.drawable.clean_non);
		holder.iv_shopcart_clean.setClickable(false);
		List<ShoppingProMsgBean> listOfPro = sob.getProductlist();
		for (ShoppingProMsgBean pmb : listOfPro) {
			if (pmb.isChecked()) {
				holder.iv_shopcart_clean
						.setBackgroundResource(R.drawable.clean_yes);
				holder.iv_shopcart_clean.setClickable(true);
				break;
			}
		}

		holder.shopName_shopping.setText(sob.getShopname());
		holder.shopName_shopping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UIHelper.showShopsDetailActivity(ShoppingCart_OuterAdapter.this.context,
						sob.getShopid(), "", "", "");
			}
		});
		holder.cb_shopcart_shopname.setChecked(sob.isChecked());
		// A new inner adapter is built on each bind and given this adapter so product-level
		// changes can refresh the outer list and totals.
		ShoppingCart_InnerAdapter inAdapter = new ShoppingCart_InnerAdapter(
				sob, context, this);
		holder.lv_shoppingcart_proMsg.setAdapter(inAdapter);
		return convertView;
	}

	// Only swaps the list; totals stay stale until notifyDataSetChanged runs.
	public void setData(List<ShoppingOrderBean> lists) {
		this.list = lists;
	}

	public double getAllPrlce() {
		return AllPrlce;
	}

	static class ViewHolder {
		CheckBox cb_shopcart_shopname;
		ImageView iv_shopcart_clean;
		ListViewNoScroll lv_shoppingcart_proMsg;
		TextView shopName_shopping;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		computeAllPrice();
		context.setTotalPrice();
	}

	// Prices are scaled by 100 before summing and divided back per shop: wzprice "2.5" with num
	// "3" adds 750, giving a shop total of 7.5. Null products, unchecked products and empty or
	// "null" prices are skipped. transPrice is never added to, so each shop's transport price is
	// set to 0.0.
	private void computeAllPrice() {
		AllPrlce = 0;
		for (ShoppingOrderBean sob : list) {
			double totalPrice = 0.00;
			double transPrice = 0.00;
			for (ShoppingProMsgBean pmb : sob.getProductlist()) {
				if (pmb != null && pmb.isChecked()
						&& !TextUtils.isEmpty(pmb.getWzprice())
						&& !"null".equals(pmb.getWzprice())) {
					totalPrice += Double.parseDouble(pmb.getWzprice())
							* Integer.parseInt(pmb.getNum()) * 100;
				}
			}
			sob.setTotalPrice(totalPrice / 100);
			sob.setTransPrice(transPrice / 100);

			AllPrlce += sob.getTotalPrice();
			AllPrlce += sob.getTransPrice();
		}
	}

	// Only the positive button sends the request, tagged "DeleteCartProduct" and carrying index so
	// onFinish can find the pending entry in delMap; cancelling leaves that entry in place.
	private void DeleteCartProduct(final String content, final int index) {

		AlertDialog dialog = new AlertDialog.Builder(context).setMessage("您确定要删除吗?")
				.setCancelable(false)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {// 捕捉手机按键，监听返回键
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
						}
						// Returning false lets the key event continue to normal handling after the
						// dismiss.
						return false;
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DeleteCartProduct delRequest = new DeleteCartProduct();
						delRequest.setUserid(MyApplication.getInstance()
								.getStrValue("myuserid"));
						delRequest.setContent(content);
						HttpFactory.deleteCartProduct(context,
								ShoppingCart_OuterAdapter.this, delRequest,
								"DeleteCartProduct", index);
					}
				}).create();
		dialog.show();
	}

	@Override
	public void onStartRequest(String strName) {
		mDialog = LoadingDialogUtil.show(context, null);
		if (!mDialog.isShowing())
			mDialog.show();
	}

	@Override
	public void onFinish(boolean boo, String str, String strName, int index) {
		closeDialog();
		// Only a successful call with the delete tag and a code of 1 changes local data; other
		// responses just close the loading dialog.
		if (boo && "DeleteCartProduct".equals(strName)) {

			try {
				JSONObject jObject = new JSONObject(str);
				int code = jObject.optInt("code");
				if (1 == code) {
					Map<ShoppingOrderBean, List<ShoppingProMsgBean>> map = delMap
							.remove(index);
					// Each stored map holds exactly one shop, so its first key is that shop.
					ShoppingOrderBean dSob = (ShoppingOrderBean) map.keySet()
							.toArray()[0];
					List<ShoppingProMsgBean> dList = map.get(dSob);
					dSob.getProductlist().removeAll(dList);

					// A shop with no products left leaves the outer list, and an empty cart is
					// reported to the activity.
					if (dSob.getProductlist().size() == 0) {
						list.remove(dSob);
					}
					if (list.size() == 0) {
						context.onNoneProducts();
					}
					// The global cart count drops by each deleted product's quantity, e.g.
					// quantities 2 and 1 reduce it by 3.
					for (int i = 0; i < dList.size(); i++) {
						Constant.cartNum = Constant.cartNum
								- Integer.parseInt(dList.get(i).getNum());
					}
					notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onCancel(String strName) {

	}

	@Override
	public void onScokedTimeOut(boolean isShowToast) {
		closeDialog();
	}

	private void closeDialog() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// Clearing the reference means the next onStartRequest starts from a new dialog.
			mDialog = null;
		}
	}

}
