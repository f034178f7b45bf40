/*
 * Lists orders for the status given to setStatus, page by page, in mListView through
 * OrdinaryOrdersAdapter. processLogic creates the shared list and adapter and loads the first
 * page; pull-to-refresh clears the list and restarts at page 1, and load-more requests
 * currentPage. onFinish parses list replies (ORDERLIST_CODE) with org.json and Gson, appending
 * rows and advancing the page. For delete replies (DELETEORDER_CODE) it drops the order whose id
 * equals threadName. onActivityResult updates one row's status text when a launched screen reports
 * completion. status must be set before processLogic, because both the adapter and the request
 * read it.
 */
package com.valvitec.consumer.ui.third.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.OrdinaryOrdersAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.OrderItemBean;
import com.valvitec.consumer.bean2.request.OrderListRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：订单状态列表
 */
public class OrdinaryOrdersFragment extends BaseTabFragment {
	// 删除订单
	public static final int DELETEORDER_CODE = 2;
	public static final int ORDERLIST_CODE = 1;
	/**
	 * Passed to the adapter by value when it is built, so a later setStatus call changes the
	 * request but not the adapter.
	 */
	private int status;
	/**
	 * Next page to request; advanced by onFinish and reset to 1 on refresh.
	 */
	private int currentPage = 1;
	private OrdinaryOrdersAdapter mAdapter;
	/**
	 * The same list object is given to the adapter, and refresh clears it in place.
	 */
	List<OrderItemBean> list;
	private TextView tvNoData, textView1;
	private ImageView ivFwq;
	/**
	 * listview belongs to the placeholder layout; mListView holds the orders.
	 */
	private SingleLayoutListView mListView,listview;//订单列表
	private RelativeLayout rlFWQWXY;
	private LinearLayout ll;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bookingpage, container, false);
		return view;
	}

	@Override
	protected void initView() {
		rlFWQWXY = getRelativeLayout(R.id.rlFWQWXY);
		listview = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
		ivFwq = getImageView(R.id.iv_net);
		tvNoData = getTextView(R.id.tv_noDate);
		textView1 = getTextView(R.id.tv_main);
		ll = getLinearLayout(R.id.ll);
		mListView = (SingleLayoutListView) view.findViewById(R.id.lv_bookingpage_content);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(false);
		mListView.setCanLoadMore(true);//设置能加载更多
		
	}

	@Override
	protected void setOnClickListener() {
		mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				boolean isWebConnection = CheckWebConnection.getInstance(getActivity()).checkConnection();
				if (!isWebConnection) {
					mListView.onRefreshComplete();
					tanchukuang(getActivity());//网络异常
				} else {
					// Clearing before resetting the page stops the new page 1 from being appended
					// after the old rows.
					list.clear();
					currentPage = 1;
					loadingData();
				}
			}
		});
		mListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				boolean is = CheckWebConnection.getInstance(getActivity())
						.checkConnection();
				if (!is) {
					tanchukuang(getActivity());//网络异常
					mListView.onLoadMoreComplete();
				} else {
					loadingData();// 获取数据
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		list = new ArrayList<OrderItemBean>();
		mAdapter = new OrdinaryOrdersAdapter(list, getActivity(), this, this,status);
		mListView.setAdapter(mAdapter);
		loadingData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * @description 加载数据
	 * @return void 
	 */
	private void loadingData() {
		// 判断网络是否联网
		boolean is = CheckWebConnection.getInstance(getActivity()).checkConnection();
		if (!is) {
			tanchukuang(getActivity());//网络异常
		} else {
			// Swaps statuses 2 and 3 for the server and leaves others unchanged: 5 - 2 = 3 and 5 -
			// 3 = 2.
			int typeCode = status;
			if (typeCode == 2 || typeCode == 3) {
				typeCode = 5 - typeCode;
			}
			OrderListRequest orderRequest = new OrderListRequest();
			orderRequest.setUserid(Constant.userinfo.getUserid());
			orderRequest.setStatus(typeCode + "");
			orderRequest.setPage(currentPage + "");
			// List replies are tagged "orderList"; for delete replies onFinish treats threadName
			// as the order id.
			request = HttpFactory.orderList(getActivity(), this, orderRequest, "orderList", ORDERLIST_CODE);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		MyLogUtil.i("BookingPageFragment======" + respond);
		if (ORDERLIST_CODE == flag) {
			// 从网络获取的数据
			if (success) {
				// 刷新数据
				mListView.onRefreshComplete();
				// Both default to 0, so a reply that fails to parse leaves the list unchanged.
				int code, totalpage;
				code = totalpage = 0;
				try {
					JSONObject jso1 = new JSONObject(respond);
					code = jso1.optInt("code");
					totalpage = Integer.parseInt(jso1.optString("totalpage"));
					MyLogUtil.i("totalpage" + totalpage);
					if (1 == code) {
							// A totalpage of 0 means no orders, so the empty placeholder is shown.
							if (totalpage != 0) {
							JSONArray jso2 = jso1.optJSONArray("orderlist");
							List<OrderItemBean> mList = parseResponse(jso2.toString());
							// With totalpage 2, the first reply moves currentPage to 2 and keeps
							// load-more on; the second reply fails the test and turns it off.
							if (currentPage < totalpage) {
								currentPage++;
								mListView.onRefreshComplete();
								mListView.setCanLoadMore(true);//设置能加载更多
								mListView.onLoadMoreComplete();//加载完成
							} else {
								mListView.onRefreshComplete();
								mListView.setCanLoadMore(false);//设置不能加载
								mListView.removeView();
							}
							list.addAll(mList);
							mAdapter.setData(list);
							setData(true);
							} else {
								mListView.removeView();
								setData(false);
							}
							mAdapter.notifyDataSetChanged();// 刷新订单列表
					} else {
						// Any code other than 1 shows the server's msg text.
						Toast.makeText(getActivity(),
								jso1.optString("msg"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				mListView.onRefreshComplete();
				mListView.onLoadMoreComplete();
				mAdapter.notifyDataSetChanged();// 刷新订单列表
			}
		} else if (DELETEORDER_CODE == flag) {
			// 删除订单
			if (success) {
				// The iterator's remove avoids ConcurrentModificationException and drops every
				// order with a matching id.
				Iterator<OrderItemBean> it = list.iterator();  
				while(it.hasNext()){  
					OrderItemBean bean=it.next();
					String orderid = bean.getOrderid();
					if(threadName.equals(orderid)){
						it.remove(); 
					}
			    }
				mAdapter.setData(list);
				mAdapter.notifyDataSetChanged();// 刷新订单列表
			}
		}
	}
	/**
	 * 设置显示内容
	 * 
	 * @param isDataFlag
	 */
	private void setData(boolean isDataFlag) {
		// true hides the placeholder; false shows it with the no-orders text.
		if (isDataFlag) {
			rlFWQWXY.setVisibility(View.GONE);
		} else {
			rlFWQWXY.setVisibility(View.VISIBLE);

			listview.setVisibility(View.GONE);// 隐藏列表listview
			ivFwq.setImageResource(R.drawable.clipboard);// 设置图片
			tvNoData.setText(R.string.no_class_oader);// 设置内容
			textView1.setText("");
			// Replaces any earlier click listener on ll, so tapping the empty state does nothing.
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}
	private List<OrderItemBean> parseResponse(String respond){
		Gson gson=new Gson();
		// The TypeToken keeps the generic element type, so Gson builds OrderItemBean objects
		// rather than maps.
		List<OrderItemBean> list = gson.fromJson(respond, new TypeToken<List<OrderItemBean>>() {}.getType());
		return list;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data ){
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only request code 1000 with returned data is handled. A missing position defaults to 0,
	    // which updates the first row.
	    if(requestCode == 1000 && data != null){
	    	boolean isFinishFlag = data.getBooleanExtra("isFinishFlag", false);
	    	if(isFinishFlag){
	    		String status = data.getStringExtra("status");
	    		int pos = data.getIntExtra("position", 0);
	    		list.get(pos).setStatusdetail(status);
	    		mAdapter.notifyDataSetChanged();
	    	}
	    }
	}
}
