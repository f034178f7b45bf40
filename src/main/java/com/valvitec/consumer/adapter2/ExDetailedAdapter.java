/*
 * Binds a list of ExchangeRightBean items to rows that show an image, name, price and a chosen
 * quantity with plus and minus buttons. Each button reads the row's current quantity from its
 * TextView into the shared num field, keeps it between 1 and the item's stock, writes it back to
 * the bean and calls notifyDataSetChanged to redraw. Every row bind also calls the listener's
 * getTotalPrice, so the owning screen recomputes its total whenever the list redraws.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.ui.gifts.ExchangeNewActivity;
import com.valvitec.consumer.ui.gifts.ExchangeNewActivity.OnItemCheckedListener;

import java.util.List;

public class ExDetailedAdapter extends BaseAdapter{

	private Context context;
	private List<ExchangeRightBean> list;
	/**
	 * Scratch quantity shared by the click handlers of all rows; each click overwrites it from the
	 * tapped row's text before using it.
	 */
	private int num=1;
	private boolean isCallBack=true;
	private ExchangeNewActivity.OnItemCheckedListener listener;
	public boolean isCallBack() {
		return isCallBack;
	}

	public void setCallBack(boolean isCallBack) {
		this.isCallBack = isCallBack;
	}

	/**
	 * The list is held by reference, so quantity changes made here are written into the caller's
	 * own bean objects.
	 */
	public ExDetailedAdapter(Context context,List<ExchangeRightBean> list,OnItemCheckedListener listener){
		this.context=context;
		this.list=list;
		this.listener = listener;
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

	private class ViewHolder{
		ImageView iv_exdetail_proimg;
		TextView tv_exdetail_pronum;
		TextView tv_exdetail_proprice;
		TextView tv_pronum_minus;
		TextView tv_pronum_add;
		TextView tv_proname;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ViewHolder mHolder;
		// Child views are looked up only for a freshly inflated row; a recycled row reuses the
		// holder stored in its tag.
		if(convertView==null){
			mHolder=new ViewHolder();
			convertView=View.inflate(context, R.layout.adapter_exdetail_list,null);
			mHolder.iv_exdetail_proimg=(ImageView) convertView.findViewById(R.id.iv_shopcart_proimg);
			mHolder.tv_exdetail_pronum=(TextView) convertView.findViewById(R.id.tv_shopcart_pronum);
			mHolder.tv_exdetail_proprice=(TextView) convertView.findViewById(R.id.tv_shopcart_proprice);
			mHolder.tv_pronum_minus=(TextView) convertView.findViewById(R.id.tv_pronum_minus);
			mHolder.tv_pronum_add=(TextView) convertView.findViewById(R.id.tv_pronum_add);
			mHolder.tv_proname=(TextView) convertView.findViewById(R.id.cb_shopcart_proname);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder) convertView.getTag();
		}
		final ExchangeRightBean bean = list.get(position);
		
		mHolder.tv_exdetail_proprice.setTextColor(Color.BLACK);
		mHolder.tv_exdetail_proprice.setText("￥"+AfterBuyAdapter.getYuan(String.valueOf(bean.getProductPrice())));
		mHolder.tv_exdetail_pronum.setText(bean.getProduct_num()+"");
		mHolder.tv_proname.setText(bean.getProductName());
		
		if(TextUtils.isEmpty(bean.getProductImgUrl())){
			mHolder.iv_exdetail_proimg.setImageResource(R.drawable.default_img);
		}else{
			MyApplication.getImageLoader(context).displayImage(bean.getProductImgUrl(), mHolder.iv_exdetail_proimg, MyApplication.getInstance().getOptionsBySquare());
		}
		final TextView tv_num = mHolder.tv_exdetail_pronum;
		mHolder.tv_pronum_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The quantity comes from the displayed text, not the bean: with stock "3" and
				// text "2" a click raises it to 3, and the next click finds 3 not below 3 and
				// shows the limit toast. Integer.parseInt throws if stock_num is null or not a
				// number.
				String num_str = tv_num.getText().toString();
				num=Integer.parseInt(num_str);
				if(num<Integer.parseInt(bean.getStock_num())){
					num++;
					bean.setProduct_num(num);
					notifyDataSetChanged();
				} else {
					ToastUtil.makeText(context, "该商品已达到最大限量");
				}
			}
		});
		
		mHolder.tv_pronum_minus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String num_str = tv_num.getText().toString();
				
				num=Integer.parseInt(num_str);
				// The decrement stops at 1, matching the bean's default product_num, so a row
				// never shows zero.
				if(num>1){
					num--;
					bean.setProduct_num(num);
					notifyDataSetChanged();
				}
			}
		});
		// Runs on every bind, including each redraw triggered by the buttons above, so the total
		// follows quantity changes.
		listener.getTotalPrice();
		return convertView;
	}

}
