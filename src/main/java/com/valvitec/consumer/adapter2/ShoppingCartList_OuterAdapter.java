/*
 * Lists the products of one Buytinfo_base as shopping-cart rows and lets the user tick each
 * product and change its quantity through the server. getView binds each BuyProductinfo to a
 * recycled row. The minus and add buttons call UpdateProductNum, which sends the new quantity
 * through HttpFactory with this adapter as callback and the row position as flag. onStartRequest
 * shows a loading dialog. onFinish closes it and, when the server answers code 1, moves the stored
 * quantity by one and refreshes the parent ShoppingCartListAdapter.
 */
package com.valvitec.consumer.adapter2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.request.UpdateCartRequest;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;
import com.valvitec.consumer.util.LoadingDialogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the list adapter and the HttpCallback for its own quantity requests, so answers
 * reach onFinish of the adapter that sent them.
 */
public class ShoppingCartList_OuterAdapter extends BaseAdapter implements HttpCallback{

	private Context context;
	/**
	 * Taken once from base in the constructor; getCount treats null as zero rows, while getItem
	 * and getView index it directly.
	 */
	private List<BuyProductinfo> infoList;
	private Buytinfo_base base;
	/**
	 * Loading dialog for the request in flight; set in onStartRequest and reset to null by
	 * closeDialog.
	 */
	private Dialog mDialog;
	private ShoppingCartListAdapter parentAdapter;
	
	public ShoppingCartList_OuterAdapter(Context context,Buytinfo_base base,ShoppingCartListAdapter parentAdapter) {
		this.context=context;
		this.base=base;
		this.parentAdapter = parentAdapter;
		infoList = base.getProductlist();
	}
	@Override
	public int getCount() {
		return infoList==null?0:infoList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row inflates the layout and stores its views in a ViewHolder
		// tag, and a reused row reads them back. Every field is then rebound below because a
		// recycled row still shows its previous product.
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shopcart_inner_item, null);
			holder.cb_shopcart_shopname = (CheckBox) convertView.findViewById(R.id.cb_shopcart_proname);
			holder.iv_shopcart_proimg = (ImageView) convertView.findViewById(R.id.iv_shopcart_proimg);
			holder.tv_shopcart_wzprice = (TextView) convertView.findViewById(R.id.tv_shopcart_wzprice);
			holder.tv_shopcart_proprice = (TextView) convertView.findViewById(R.id.tv_shopcart_proprice);
			holder.tv_shopcart_pronum = (TextView) convertView.findViewById(R.id.tv_shopcart_pronum);
			holder.tv_pronum_minus = (TextView) convertView.findViewById(R.id.tv_pronum_minus);
			holder.tv_pronum_add = (TextView) convertView.findViewById(R.id.tv_pronum_add);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final BuyProductinfo info = infoList.get(position);
		MyApplication.getImageLoader(context).displayImage(info.getPhoto(), holder.iv_shopcart_proimg,MyApplication.getInstance().getOptionsBySquare());
		
		// The price must parse as a number; for example "12.5" is shown as ￥12.50.
		holder.tv_shopcart_proprice.setText("￥" + String.format("%.2f",Double.valueOf(info.getPrice())));
		// Strike-through is added to the existing paint flags.
		holder.tv_shopcart_proprice.setPaintFlags(holder.tv_shopcart_proprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tv_shopcart_wzprice.setText("￥" + String.format("%.2f",Double.valueOf(info.getWzprice())));
		holder.tv_shopcart_pronum.setText(info.getNum());
		holder.cb_shopcart_shopname.setText(info.getName());
		// On a recycled row this call reaches the previous product's listener, because the new one
		// is attached only afterwards; the isPressed test in that listener keeps it from writing
		// anything.
		holder.cb_shopcart_shopname.setChecked(info.isChecked);
		holder.cb_shopcart_shopname.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a user tap passes this test, so the programmatic setChecked during binding
				// never writes isChecked or triggers a refresh.
				if(buttonView.isPressed()){
					info.isChecked = isChecked;
					parentAdapter.notifyDataSetChanged();
				}
			}
		});
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The quantity is kept as a string and must parse as an integer. It is held
				// between 1 and 999: minus at 1 and add at 999 only show a toast, so no request is
				// sent past either bound.
				int num = Integer.parseInt(info.getNum());
				switch (v.getId()) {
				case R.id.tv_pronum_minus:
					if(num <= 1){
						Toast.makeText(context, "商品数量不能再减少!", Toast.LENGTH_SHORT).show();
					}else{
						UpdateProductNum(info, -1, position);
					}
					break;
				case R.id.tv_pronum_add:
					if(num >= 999){
						Toast.makeText(context, "商品数量不能再增加!", Toast.LENGTH_SHORT).show();
					}else{
						UpdateProductNum(info, 1, position);
					}
					break;
				}
			}
		};
		holder.tv_pronum_add.setOnClickListener(listener);
		holder.tv_pronum_minus.setOnClickListener(listener);
		return convertView;
	}
	
	private void UpdateProductNum(BuyProductinfo info,int upValue,int position){
		// The request carries the target quantity, not the step: num "3" with upValue -1 sends
		// "2". The local value is left alone until onFinish confirms the change.
		int newNum = Integer.parseInt(info.getNum()) + upValue;
		UpdateCartRequest upRequest = new UpdateCartRequest();
		upRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
		upRequest.setProductid(info.getProductid());
		upRequest.setNum(newNum+"");
		// The thread name tells onFinish which direction to apply, and position comes back to it
		// as flag.
		if(upValue<0){
			HttpFactory.updateCartProduct(context, this, upRequest, "minusProductNum",position);
		}else{
			HttpFactory.updateCartProduct(context, this, upRequest, "addProductNum",position);
		}
	}
	
	static class ViewHolder{
		CheckBox cb_shopcart_shopname;
		ImageView iv_shopcart_proimg;
		TextView tv_shopcart_wzprice;
		TextView tv_shopcart_proprice;
		TextView tv_shopcart_pronum;
		TextView tv_pronum_minus;//商品数量增减
		TextView tv_pronum_add;
	}

	@Override
	public void onStartRequest(String threadName) {
		mDialog = LoadingDialogUtil.show(context, null);
		if (!mDialog.isShowing()) {
			mDialog.show();
		}		
	}

	@Override
	public void onFinish(boolean isSuccess, String result, String threadName, int flag) {
		closeDialog();
		// A failed request leaves the quantity as it was.
		if(isSuccess == false){
			return;
		}
		if("addProductNum".equals(threadName)){
			try {
				JSONObject js = new JSONObject(result);
				if(1==js.optInt("code")){
					// flag is the row position captured when the request was sent, so infoList
					// must keep the same order until the answer arrives. The stored number moves
					// by one from its current value rather than being set to the requested one.
					BuyProductinfo info = infoList.get(flag);
					info.setNum((Integer.parseInt(info.getNum())+1)+"");
					parentAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}else if("minusProductNum".equals(threadName)){
			try {
				JSONObject js = new JSONObject(result);
				if(1==js.optInt("code")){
					BuyProductinfo info = infoList.get(flag);
					info.setNum((Integer.parseInt(info.getNum())-1)+"");
					parentAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}

	@Override
	public void onCancel(String threadName) {
		
	}
	
	private void closeDialog() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// Clearing the field makes a second closeDialog call, from onFinish or a timeout, do
			// nothing.
			mDialog = null;
		}
	}

	@Override
	public void onScokedTimeOut(boolean isSuccess) {
		// A timeout only hides the dialog; no quantity changes.
		closeDialog();
	}
}
