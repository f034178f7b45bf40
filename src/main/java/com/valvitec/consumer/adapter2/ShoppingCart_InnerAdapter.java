/*
 * Shows the products of one ShoppingOrderBean as cart rows with a checkbox, prices, quantity and
 * minus/add controls. It keeps the order's checked state and the shared cart counter in step with
 * those rows. getView binds each ShoppingProMsgBean to a recycled row. Ticking a product
 * recomputes whether the whole order is checked, and tapping the quantity hands the product to the
 * parent ShoppingCart_OuterAdapter's listener. Minus or add send the new quantity through
 * HttpFactory with this adapter as callback; onFinish closes the loading dialog and, on a code 1
 * answer, moves the product's quantity and Constant.cartNum by one and refreshes the parent
 * adapter.
 */
package com.valvitec.consumer.adapter2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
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
import com.valvitec.consumer.bean2.ShoppingOrderBean;
import com.valvitec.consumer.bean2.ShoppingProMsgBean;
import com.valvitec.consumer.bean2.request.UpdateCartRequest;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.LoadingDialogUtil;
import com.valvitec.consumer.util.MyLogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCart_InnerAdapter extends BaseAdapter implements HttpCallback{

	/**
	 * Rows shown and indexed by position in getView and onFinish; set from sob in the constructor
	 * and replaceable through setData.
	 */
	private List<ShoppingProMsgBean> list;
	private Context context;
	private Dialog mDialog;
	private ShoppingCart_OuterAdapter parentAdapter;
	/**
	 * Order that owns the rows; the checkbox listener sets its checked flag to true exactly when
	 * every row in list is checked.
	 */
	private ShoppingOrderBean sob;
	
	public ShoppingCart_InnerAdapter(ShoppingOrderBean sob,Context context,ShoppingCart_OuterAdapter parentAdapter) {
		this.sob = sob;
		this.list = sob.getProductlist();
		this.context=context;
		this.parentAdapter = parentAdapter;
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and keeps its views in a ViewHolder tag, and a reused row
		// reads them back. Every field below is rebound, since a recycled row still shows its
		// previous product.
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shopcart_inner_item, null);
			holder.iv_shopcart_proimg = (ImageView) convertView.findViewById(R.id.iv_shopcart_proimg);
			holder.cb_shopcart_proname = (CheckBox) convertView.findViewById(R.id.cb_shopcart_proname);
			holder.tv_shopcart_proprice = (TextView) convertView.findViewById(R.id.tv_shopcart_proprice);
			holder.tv_shopcart_wzprice = (TextView) convertView.findViewById(R.id.tv_shopcart_wzprice);
			holder.tv_shopcart_pronum = (TextView) convertView.findViewById(R.id.tv_shopcart_pronum);
			holder.tv_pronum_minus = (TextView) convertView.findViewById(R.id.tv_pronum_minus);
			holder.tv_pronum_add = (TextView) convertView.findViewById(R.id.tv_pronum_add);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final ShoppingProMsgBean pmb = list.get(position);
		MyApplication.getImageLoader(context).displayImage(pmb.getPhoto(), holder.iv_shopcart_proimg,MyApplication.getInstance().getOptionsBySquare());
		// An empty price or the literal text "null" shows a blank price instead of failing in
		// parseDouble; other values must be numeric, for example "8" becomes ￥8.00.
		if(pmb!=null && !TextUtils.isEmpty(pmb.getPrice()) && !"null".equals(pmb.getPrice())){
			holder.tv_shopcart_proprice.setText("￥" + String.format("%.2f",Double.parseDouble(pmb.getPrice())));
		}else{
			holder.tv_shopcart_proprice.setText("");
		}
		if(pmb!=null && !TextUtils.isEmpty(pmb.getWzprice()) && !"null".equals(pmb.getWzprice())){
			holder.tv_shopcart_wzprice.setText("￥" + String.format("%.2f",Double.parseDouble(pmb.getWzprice())));
		}else{
			holder.tv_shopcart_wzprice.setText("");
		}
		// The original price is struck through on every bind, whether or not it has text.
		holder.tv_shopcart_proprice.setPaintFlags(holder.tv_shopcart_proprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tv_shopcart_pronum.setText(pmb.getNum());
		// This listener is attached before setChecked below, so that call reaches it; the
		// isPressed test keeps the bind itself from changing any data.
		holder.cb_shopcart_proname.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.isPressed()){
					pmb.setChecked(isChecked);
					int count =0;
					// Counts checked rows to decide the order's checkbox: with three rows and two
					// checked, count 2 differs from size 3, so the order is unchecked; ticking the
					// third makes it checked.
					for (ShoppingProMsgBean spb : list) {
						count += spb.isChecked()?1:0;
					}
					sob.setChecked(list.size()==count);
					parentAdapter.notifyDataSetChanged();
				}
			}
		});
		holder.cb_shopcart_proname.setChecked(pmb.isChecked());
		holder.cb_shopcart_proname.setText(pmb.getName());
		OnClickListener clickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The quantity string must parse as an integer; it is parsed on every click,
				// including taps on the quantity text, before the switch picks the action.
				int upNum = Integer.parseInt(pmb.getNum());
				switch (v.getId()) {
				case R.id.tv_shopcart_pronum:
					// The parent's listener is optional; when it is null a tap on the quantity
					// does nothing.
					if(parentAdapter.listener!=null){
						ShoppingCart_InnerAdapter.this.parentAdapter.listener.onClick(pmb);
					}
					break;
				case R.id.tv_pronum_minus:
					// Quantity stays between 1 and 999; at either bound only a toast is shown and
					// no request is sent.
					if(upNum<=1){
						Toast.makeText(context, "商品数量不能再减少!", Toast.LENGTH_SHORT).show();
					}else{
						UpdateProductNum(pmb,-1,position);
					}
					break;
				case R.id.tv_pronum_add:
					if(upNum>=999){
						Toast.makeText(context, "商品数量已达到上限!", Toast.LENGTH_SHORT).show();
					}else{
						UpdateProductNum(pmb,1,position);
					}
					break;
				}
			}
		};
		holder.tv_pronum_add.setOnClickListener(clickListener);
		holder.tv_pronum_minus.setOnClickListener(clickListener);
		holder.tv_shopcart_pronum.setOnClickListener(clickListener);
		return convertView;
	}
	
	
	/**
	 * Replaces the rows used by getView, by onFinish's position lookup and by the all-checked
	 * count; sob is kept, so the order's checked flag is then decided from the new list.
	 */
	public void setData(List list){
		this.list = list;
	}
	private void UpdateProductNum(ShoppingProMsgBean pmb,int upValue,int position){
		UpdateCartRequest upRequest = new UpdateCartRequest();
		// The request names the target quantity: num "5" with upValue 1 sends "6". The row keeps
		// "5" until the server confirms.
		int newNum = Integer.parseInt(pmb.getNum()) + upValue;
		upRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
		upRequest.setProductid(pmb.getProductid());
		upRequest.setNum(newNum+"");
		if(upValue<0){
			HttpFactory.updateCartProduct(context, this, upRequest, "minusProductNum",position);
		}else{
			HttpFactory.updateCartProduct(context, this, upRequest, "addProductNum",position);
		}
	}
	
	
	static class ViewHolder{
		ImageView iv_shopcart_proimg;
		CheckBox cb_shopcart_proname;
		TextView tv_shopcart_proprice;
		TextView tv_shopcart_wzprice;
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
		// The raw response is logged before any handling, for failed calls too.
		MyLogUtil.i("ShoppingCart_InnerAdapter"+result);
		closeDialog();
		// A failed call changes neither the row nor the cart counter.
		if(isSuccess == false){
			return;
		}
		if("addProductNum".equals(threadName)){
			try {
				JSONObject js = new JSONObject(result);
				if(1==js.optInt("code")){
					// flag is the position captured when the request was sent, so the list must
					// not be reordered or replaced before the answer. The quantity moves by one
					// from its current value, not to the requested one.
					ShoppingProMsgBean pmb = list.get(flag);
					pmb.setNum((Integer.parseInt(pmb.getNum())+1)+"");
					// Constant.cartNum follows each confirmed one-unit change, rising and falling
					// with the quantities shown here.
					Constant.cartNum++;
					parentAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}else if("minusProductNum".equals(threadName)){
			try {
				JSONObject js = new JSONObject(result);
				if(1==js.optInt("code")){
					ShoppingProMsgBean pmb = list.get(flag);
					pmb.setNum((Integer.parseInt(pmb.getNum())-1)+"");
					Constant.cartNum--;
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
	@Override
	public void onScokedTimeOut(boolean isSuccess) {
		// A timeout hides the dialog and leaves quantities and cartNum unchanged.
		closeDialog();
	}
	
	

	private void closeDialog() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// Resetting to null makes a second closeDialog call a no-op.
			mDialog = null;
		}
	}
}
