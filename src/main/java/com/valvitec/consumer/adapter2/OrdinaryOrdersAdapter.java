/*
 * Binds a list of order rows to item views that show the shop name, order code, status text,
 * product-kind count, total price and up to three product thumbnails, and wires four click targets
 * on each row. The int status given at construction sets the mode for every row: 1 turns the
 * action button into a pay button that opens the pay flow, and any other value makes it a
 * buy-again button that opens the place-order flow. Tapping the row opens order details through
 * the owning fragment, so the result returns there. The delete path sends its request with the
 * callback handed in at construction. Both network actions check connectivity first and show the
 * dialog built by tanchukuang when offline.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.OrderItemBean;
import com.valvitec.consumer.bean2.OrderItemProBean;
import com.valvitec.consumer.bean2.request.DeleteOrderRequest;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderMgr;
import com.valvitec.consumer.ui.booking.OrderDetailsActivity;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.view.EnsureDialog;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通订单列表Adapter
 */
public class OrdinaryOrdersAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, load images, start activities and build dialogs.
	 */
	private Context context;
	/**
	 * One mode shared by every row: 1 selects pay behavior. It is also passed to transStatusdetail
	 * and to the details screen.
	 */
	private int status;
	/**
	 * The adapter's own copy, replaced only through setData.
	 */
	private List<OrderItemBean> list;
	/**
	 * Passed along with each delete request sent from a row.
	 */
	private HttpCallback callback;
	/**
	 * Host fragment that launches the details screen, so its onActivityResult receives the result.
	 */
	private Fragment fragment;
	
	/**
	 * Leaves list null, so getCount reports 0; fragment, callback and status stay unset.
	 */
	public OrdinaryOrdersAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Copies the entries into a new ArrayList, so later changes to the caller's list do not show
	 * until setData is called. A null list makes addAll throw.
	 */
	public OrdinaryOrdersAdapter(List<OrderItemBean> list,
			Context context, Fragment fragment, HttpCallback callback, int status) {
		this.list = new ArrayList<OrderItemBean>();
		this.list.addAll(list);
		this.context = context;
		this.fragment = fragment;
		this.callback = callback;
		this.status = status;
	}
	
	@Override
	public int getCount() {
		// The null check covers an adapter built with the one-argument constructor.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever setData changes the contents.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_ordinaryorders_list_item, null);
			holder.tv_orderitem_shopname = (TextView) convertView.findViewById(R.id.tv_orderitem_shopname);
			holder.tv_orderitem_orderstatus = (TextView) convertView.findViewById(R.id.tv_orderitem_orderstatus1);
			holder.tv_orderitem_ordercode = (TextView) convertView.findViewById(R.id.tv_orderitem_ordercode1);
			holder.tv_orderitem_totalnum = (TextView) convertView.findViewById(R.id.tv_orderitem_totalnum);
			holder.tv_orderitem_totalprice = (TextView) convertView.findViewById(R.id.tv_orderitem_totalprice);
			holder.rl_orderitem_promsg = (RelativeLayout) convertView.findViewById(R.id.rl_orderitem_promsg);
			holder.iv_orderitem_pro1 = (ImageView) convertView.findViewById(R.id.iv_orderitem_pro1);
			holder.iv_orderitem_pro2 = (ImageView) convertView.findViewById(R.id.iv_orderitem_pro2);
			holder.iv_orderitem_pro3 = (ImageView) convertView.findViewById(R.id.iv_orderitem_pro3);
			holder.tv_orderitem_pay = (TextView) convertView.findViewById(R.id.tv_orderitem_pay);
			holder.tv_orderitem_cancel = (TextView) convertView.findViewById(R.id.tv_orderitem_cancel);
			
			holder.rl_orderitem_next = (RelativeLayout) convertView.findViewById(R.id.rl_orderitem_next);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the anonymous listeners can capture it; they are reassigned on every bind, so a
		// recycled view acts on its current row.
		final OrderItemBean itemBean = list.get(position);
		List<OrderItemProBean> proList = itemBean.getProductlist();
		// Integer.parseInt throws NumberFormatException if statusdetail is null or not a whole
		// number.
		int statusdetail = Integer.parseInt(itemBean.getStatusdetail());
		if(status == 1){
			holder.tv_orderitem_pay.setText(" 付\u3000款  ");
			holder.tv_orderitem_pay.setTextColor(Color.WHITE);
			holder.tv_orderitem_pay.setBackgroundResource(R.drawable.shape);
		}else{
			holder.tv_orderitem_pay.setText("再次购买");
			holder.tv_orderitem_pay.setTextColor(Color.parseColor("#666666"));
			holder.tv_orderitem_pay.setBackgroundResource(R.drawable.shape3);
		}
			if(status == 1 && (statusdetail == 1 || statusdetail == 2 || statusdetail == 3)){
				holder.tv_orderitem_cancel.setVisibility(View.GONE);
			}else{
				holder.tv_orderitem_cancel.setVisibility(View.GONE);
			}
			
		holder.tv_orderitem_shopname.setText(itemBean.getBusshopname());
		holder.tv_orderitem_ordercode.setText("单号:" + itemBean.getOrdercode());
		holder.tv_orderitem_orderstatus.setText(itemBean.transStatusdetail(status));
		// The label is hidden when transStatusdetail(status) returns "已完结" and shown otherwise.
		// Both branches set visibility because the view may be recycled.
		if("已完结".equals(itemBean.transStatusdetail(status))) {
			holder.tv_orderitem_orderstatus.setVisibility(View.GONE);
		}else {
			holder.tv_orderitem_orderstatus.setVisibility(View.VISIBLE);
		}
		// Counts entries in the product list, not units; three entries give 共3种.
		holder.tv_orderitem_totalnum.setText("共" + proList.size() + "种");
		holder.tv_orderitem_totalprice.setText("￥" + itemBean.getTotalprice());
		// Fills up to three thumbnails in order. With two products the first two load their photos
		// and the third is hidden; with five, only the first three show.
		ImageView[] imgViews = new ImageView []{holder.iv_orderitem_pro1,holder.iv_orderitem_pro2,holder.iv_orderitem_pro3};
		DisplayImageOptions options = MyApplication.getInstance().getOptionsBySquare();
		for(int i=0;i<imgViews.length;i++){
			if(i < proList.size()){
				
				imgViews[i].setVisibility(View.VISIBLE);
				MyApplication.getImageLoader(context).displayImage(proList.get(i).getPhoto(), imgViews[i], options);
			}else{
				// Hiding is needed because a recycled row may still show a thumbnail from an
				// earlier order.
				imgViews[i].setVisibility(View.GONE);
			}
		}
		holder.rl_orderitem_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Status, bean and row position travel as extras. Launching through the fragment
				// with request code 1000 routes the result to that fragment's onActivityResult.
				Intent it = new Intent(context,OrderDetailsActivity.class);
				it.putExtra("status", status);
				it.putExtra("orderBean", itemBean);
				it.putExtra("position", position);
				fragment.startActivityForResult(it, 1000);
			}
		});
		//商户详情页 
		holder.tv_orderitem_shopname.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				UIHelper.showShopsDetailActivity(context, itemBean.getShopid(), "","","");
			}
		});
		//付款或者购买
		holder.tv_orderitem_pay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//无网处理
				CheckWebConnection c= CheckWebConnection.getInstance(context);
		    	  if(!c.checkConnection()) {
		    		  tanchukuang(context);
		    	  }else{
		    		  // translate turns the order into the data the purchase screens take.
		    		  BuyOrderDataInfo orderData = PlaceanorderMgr.getInstance().translate(itemBean);
						if (status == 1) {
							// In pay mode the pay screen opens only when the translated product
							// list is non-empty, so a tap on an empty order does nothing. Order id
							// and code are passed along.
							if (orderData.getProductList().size() > 0) {
								PlaceanorderMgr.getInstance().SkipToPlaceanorderPayActivity(context, orderData, 1, itemBean.getOrderid(),itemBean.getOrdercode());
							}
						} else {
							// Any other status starts a new order from the same products.
							PlaceanorderMgr.getInstance().SkipToPlaceanorderActivity(context, orderData, 0, "2");
						}
		    		  
		    	  }
				
			}
		});
		//删除订单
		holder.tv_orderitem_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//无网处理
				CheckWebConnection c= CheckWebConnection.getInstance(context);
		    	  if(!c.checkConnection()) {
		    		  tanchukuang(context);
		    	  }else{
		    		  // Deletion runs only after the user confirms; the second listener just
		    		  // closes the dialog.
		    		  final EnsureDialog eDialog = new EnsureDialog(context, "是否确认删除订单?");
					  eDialog.show(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
		  					//删除订单
							DeleteOrderRequest request = new DeleteOrderRequest();
							// Requires Constant.userinfo to be set, or this line throws.
							request.setUserid(Constant.userinfo.getUserid());
							request.setOrderid(itemBean.getOrderid());
							// The dialog closes right after the request is issued, without waiting
							// for a response. The constructor's callback, the order id and the
							// value 2 are handed to delOrder.
							HttpFactory.delOrder(context, callback, request, itemBean.getOrderid(), 2);
							eDialog.dismiss();
						}
					  }, new OnClickListener() {
							
						@Override
						public void onClick(View v) {
							eDialog.dismiss();
						}
					  });
					  
				  }
				
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated view.
	 */
	static class ViewHolder {
		TextView tv_orderitem_shopname;
		TextView tv_orderitem_orderstatus;
		TextView tv_orderitem_ordercode;
		TextView tv_orderitem_totalnum;
		TextView tv_orderitem_totalprice;
		
		RelativeLayout rl_orderitem_promsg;
		ImageView iv_orderitem_pro1;
		ImageView iv_orderitem_pro2;
		ImageView iv_orderitem_pro3;
		
		TextView tv_orderitem_pay;
		TextView tv_orderitem_cancel;
		RelativeLayout rl_orderitem_next;
	}
	/**
	 * Replaces the contents in place; callers must then call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(List list){
		this.list.clear();
		this.list.addAll(list);
	}
	/**
	 * Builds the offline dialog: its 设置 button opens the system settings screen through the
	 * android.settings.SETTINGS action, and the 取消 listener has an empty body.
	 */
	public void tanchukuang(final Context context){
 		new StyledDialogBuilder(context)
	  		.build()
	  		.setTitle("") 
	  		.setMessage(context.getResources().getString(R.string.shebeinonet))
	  		.setPositiveButton("设置", new OnClickListener() {
	  			@Override
	  			public void onClick(View v) { 
	  						Intent intent = new Intent(
		    						"android.settings.SETTINGS");
		  				context.startActivity(intent); 
		  					  }
	  						}).setNegativeButton("取消", new OnClickListener() {
	  		
	  				@Override
	  				public void onClick(View v) { 
	  					
	  			}
	  		}).show();
 		}
}
