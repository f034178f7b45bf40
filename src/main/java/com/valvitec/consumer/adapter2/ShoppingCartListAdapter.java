/*
 * Shows a shopping cart grouped by shop, one Buytinfo_base per row, each with a nested product
 * list driven by ShoppingCartList_OuterAdapter. The shop checkbox and the clear icon are worked
 * out from the products' isChecked flags on every bind. Ticking the shop box sets all of its
 * products and redraws the list. The clear icon collects the checked products into delList and
 * delBase, then asks for confirmation, and only then sends the delete request through HttpFactory.
 * Because that request reports back through this adapter's HttpCallback methods, onFinish relies
 * on the state stored by the latest clear tap. onFinish removes the products, and the shop too if
 * it is left empty.
 */
package com.valvitec.consumer.adapter2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.valvitec.consumer.bean2.request.DeleteCartProduct;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;
import com.valvitec.consumer.util.LoadingDialogUtil;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 購物車列表适配器
 * 
 */
public class ShoppingCartListAdapter extends BaseAdapter implements HttpCallback {

	/**
	 * This is the caller's list object itself, so removals in onFinish also change the caller's
	 * list.
	 */
	public List<Buytinfo_base> baseList;
	private Context context;
	/**
	 * Shared by every row. getView overwrites it on each bind, and the clear tap sets it again.
	 */
	int position;
	/**
	 * The shop of the pending delete. Each clear tap replaces it, and onFinish reads it.
	 */
	private Buytinfo_base delBase;
	/**
	 * Holds the products checked at the last clear tap; a successful delete removes them from
	 * delBase.
	 */
	private List<BuyProductinfo> delList;
	/**
	 * The loading dialog shown by onStartRequest, which closeDialog dismisses and resets to null.
	 */
	private Dialog mDialog;

	public ShoppingCartListAdapter(Context context, List<Buytinfo_base> baseList) {
		this.context = context;
		this.baseList = baseList;
	}

	@Override
	public int getCount() {
		return baseList == null ? 0 : baseList.size();
	}

	@Override
	public Object getItem(int pos) {
		return baseList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		
		this.position=pos;
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shopcart_outer_item, null);
			holder.tvShopName = (TextView) convertView.findViewById(R.id.shopName_shopping);
			holder.iv_shop_clear = (ImageView) convertView.findViewById(R.id.iv_shopcart_clean);
			holder.cb_shopcart = (CheckBox) convertView.findViewById(R.id.cb_shopcart_shopname);
			holder.mListView = (ListViewNoScroll) convertView.findViewById(R.id.lv_shoppingcart_proMsg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Buytinfo_base base = baseList.get(pos);
		holder.tvShopName.setText(base.getBuyshopinfo().getShopname());
		// A new inner adapter is made on each bind from this shop's data, and it also receives
		// this adapter.
		ShoppingCartList_OuterAdapter adapter = new ShoppingCartList_OuterAdapter(context, base,this);
		holder.mListView.setAdapter(adapter);
		// The shop counts as checked only when every product is checked. The first unchecked
		// product sets it false and stops the loop, and an empty product list leaves it unchanged.
		for (BuyProductinfo info : base.getProductlist()) {
			if(!info.isChecked){
				base.getBuyshopinfo().isChecked=false;
				break;
			}else{
				base.getBuyshopinfo().isChecked=true;
			}
		}
		// The clear icon becomes active as soon as one checked product is found; if none is
		// checked it shows clean_non and stops taking clicks.
		for (BuyProductinfo info : base.getProductlist()) {
			if(info.isChecked){
				holder.iv_shop_clear.setBackgroundResource(R.drawable.clean_yes);
				holder.iv_shop_clear.setClickable(true);
				break;
			}else{
				holder.iv_shop_clear.setBackgroundResource(R.drawable.clean_non);
				holder.iv_shop_clear.setClickable(false);
			}
		}
		boolean boo =base.getBuyshopinfo().isChecked;
		holder.cb_shopcart.setChecked(boo);
		holder.cb_shopcart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The isPressed guard limits changes to real taps. On a recycled row, setChecked
				// above still fires the previous listener, bound to another shop, and without the
				// guard that call would overwrite that shop's products.
				if(buttonView.isPressed()){
					baseList.get(pos).getBuyshopinfo().isChecked =isChecked;
					for (BuyProductinfo info : base.getProductlist()) {
						info.isChecked=isChecked;
					}
					notifyDataSetChanged();
					}
			}
		});
		
		holder.iv_shop_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collects the checked products and joins their ids with "-", so ids 12 and 34
				// build "12-34-".
				delList = new ArrayList<BuyProductinfo>();
				 StringBuffer strDel = new StringBuffer();
				for (Iterator<BuyProductinfo>  iter = base.getProductlist().iterator(); iter.hasNext();) {
					final BuyProductinfo info = iter.next();
					if(info.isChecked){
						delList.add(info);
						strDel.append(info.getProductid()+"-");
					}
				}
				// 没有选中的商品
				if (strDel.length() == 0) {
					return;
				}
				// Drops the trailing dash, leaving "12-34" as the request content.
				strDel.deleteCharAt(strDel.length()-1);
				// 删除结果按此店铺的位置处理
				position = pos;
				delBase = base;
				// A value from 0 to 9999 is passed as the last argument of deleteCartProduct.
				Integer randomInt = (int)(Math.random()*10000);
				DeleteCartProduct(strDel.toString(),randomInt);
			}
		});
		return convertView;
	}
	
	private void DeleteCartProduct(final String content,final int index) {
		// The dialog cannot be cancelled by default, so the key listener dismisses it on Back.
		// Returning false lets other handling still see the key. Only "确定" sends the request.
		new AlertDialog.Builder(context).setMessage("您确定要删除吗?").setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return false;
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The request carries the stored user id and the dash-joined product ids.
				DeleteCartProduct delRequest = new DeleteCartProduct();
				delRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
				delRequest.setContent(content);
				HttpFactory.deleteCartProduct(context,ShoppingCartListAdapter.this, delRequest, "DeleteCartProduct", index);
			}
		}).create().show();
	}

	@Override
	public void onStartRequest(String threadName) {
		// Shows the loading dialog when the request starts; onFinish or a timeout closes it.
		mDialog = LoadingDialogUtil.show(context, null);
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		closeDialog();
		// Only the response for this thread name is handled, and only code 1 changes the cart;
		// other codes or parse errors leave the list as it was.
		if (success && "DeleteCartProduct".equals(threadName)) {
			try {
				JSONObject ob = new JSONObject(respond);
				if(1==ob.optInt("code")){
					for (Iterator<BuyProductinfo> iter = delList.iterator(); iter.hasNext();) {
						final BuyProductinfo info = iter.next();
						delBase.getProductlist().remove(info);
					}
					// A shop with no products left is removed from the cart list.
					if(delBase.getProductlist() == null || delBase.getProductlist().size() <= 0){
						baseList.remove(delBase);
					}
					notifyDataSetChanged();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCancel(String threadName) {
	}

	@Override
	public void onScokedTimeOut(boolean result) {
		closeDialog();

	}
	
	/**
	 * Safe to call more than once: it dismisses the dialog if it is showing and clears the
	 * reference.
	 */
	private void closeDialog() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = null;
		}
	}
	
	static class ViewHolder {
		TextView tvShopName;
		ImageView iv_shop_clear;
		CheckBox cb_shopcart;
		ListViewNoScroll mListView;

	}
}
