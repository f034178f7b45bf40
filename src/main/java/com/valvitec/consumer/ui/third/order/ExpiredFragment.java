/*
 * Lists the user's expired discount orders, either three-hour offers (fromFlagExpiredNum 0) or
 * packages (1), and each type has its own page counter, data list and adapter. getRequestType
 * resets the counter and calls getGrouperIncome, which tags the request with flag 11 or 0.
 * onFinish uses that flag to pick parseCookbookResponse or parseShopTuan. Each parser replaces the
 * list on page 1, appends on later pages, records the server time offset, and moves the counter
 * forward while pages remain. An overlay (rl_net with mListView) shows the offline or no-data
 * state, and pulling it down reloads once the connection is back. setFromFlagExpiredNum must be
 * called before processLogic, because it picks which type is requested.
 */
package com.valvitec.consumer.ui.third.order;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.adapter2.ThreeHourAdapter;
import com.valvitec.consumer.adapter2.YouHuiAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.request.YouhuiRequest;
import com.valvitec.consumer.bean2.response.YouhuiBean;
import com.valvitec.consumer.bean2.response.YouhuiR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.ParseJsonTools;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 历史订单-->已过期
 */
public class ExpiredFragment extends BaseTabFragment implements AdapterView.OnItemClickListener,SingleLayoutListView.OnRefreshListener, SingleLayoutListView.OnLoadMoreListener{
	/**
	 * Set to false in initView and not changed here; item taps open details only while it is
	 * false.
	 */
	private boolean isEdit;
	private SingleLayoutListView favorsListView;
	//历史订单-三小时优惠订单
	private ThreeHourAdapter adapter;
	//历史订单-优惠套餐
	private YouHuiAdapter youHuiadapter;
	//历史订单-网络异常、无数据
	private NetFeilAdapter mAdapter;
	//历史订单-网络异常
	private LinearLayout ll;
	
	private RelativeLayout rl_net;
	private SingleLayoutListView mListView;
	private TextView tvNoData1,textView1;
	private ImageView ivFwq;
	
	private YouhuiR youhui;
	/**
	 * Three-hour rows, collected across pages.
	 */
	private List<YouhuiBean> youb=null;
	/**
	 * Package rows, collected across pages.
	 */
	private List<YouhuiBean> shopList=null;
	/**
	 * Total page count from the last reply, shared by both order types.
	 */
	private int total_page=0;
	/**
	 * Request code used when opening the system settings screen.
	 */
	private final int setNet=1;
	/**
	 * Next three-hour page; the package type uses page instead.
	 */
	private int pageIndex=1;
	private int page=1;
	
	/**
	 * Server time minus device time, in ms. Appending "000" turns curr_time from seconds into ms:
	 * if curr_time is 1000, that gives 1000000, and a device clock of 999500 leaves 500.
	 */
	private long curenttime=0;
	//订单类型：0 三小时，1 套餐
	private int fromFlagExpiredNum=0;
	
	public ExpiredFragment() {
		
	}
	
	public void setFromFlagExpiredNum(int fromFlagExpiredNum) {
		this.fromFlagExpiredNum = fromFlagExpiredNum;
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.ft_order_overdue, container,false);
		return view;
	}

	@Override
	protected void initView() {
		isEdit=false;
		youb=new ArrayList<YouhuiBean>();
		shopList=new ArrayList<YouhuiBean>();
		favorsListView = (SingleLayoutListView) view.findViewById(R.id.lv_order_overdue);
		
		rl_net=getRelativeLayout(R.id.il_netfeil);
		mListView = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
		ivFwq=getImageView(R.id.iv_net);
		tvNoData1=getTextView(R.id.tv_noDate);
		textView1=getTextView(R.id.tv_main);
		ll=getLinearLayout(R.id.ll);
		//网络异常
		netFeil();
		
		// getRequestType creates the adapters, and each parser sets the matching adapter again
		// after a page loads.
		favorsListView.setAdapter(adapter);
		favorsListView.setCanRefresh(true);
		favorsListView.setAutoLoadMore(false);
		favorsListView.setCanLoadMore(true);
	}
	
	//网络异常
	private void netFeil(){
		// Offline: show the network image and text, hide the order list, and make ll open system
		// settings.
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			ivFwq.setImageResource(R.drawable.zhengzaidingwei);
			tvNoData1.setText(R.string.set_net1);
			textView1.setVisibility(View.GONE);
			favorsListView.setVisibility(View.GONE);
			rl_net.setVisibility(View.VISIBLE);
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(
							"android.settings.SETTINGS");
					startActivityForResult(intent, setNet);
				}
			});
		} else {
			// Online: tapping ll reloads the current type from page 1.
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					getRequestType();
				}
			});
		}
		favorsListView.onRefreshComplete();
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reloads only when back online: the overlay is hidden, the order list shown, and
				// page 1 requested.
				if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
					mListView.onRefreshComplete();
				} else {
					mListView.onRefreshComplete();
					rl_net.setVisibility(View.GONE);
					favorsListView.setVisibility(View.VISIBLE);
					getRequestType();
				}
			}
		});
		// The overlay list only does pull-down refresh; it never loads more.
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);
	}

	@Override
	protected void setOnClickListener() {
		favorsListView.setOnItemClickListener(this);
		favorsListView.setOnLoadListener(this);
		favorsListView.setOnRefreshListener(this);
	}
	
	/**
	 * 得到订单的类型
	 * fromFlagExpiredNum=0  三小时
	 * fromFlagExpiredNum=1  套餐
	 */
	private void getRequestType() {
		// Adapters are created on the first request and then kept. The counter goes back to 1 so
		// the reply replaces the list, and the second argument becomes the flag that onFinish uses
		// to route the reply.
		switch (fromFlagExpiredNum) {
		case 0:
			if (adapter == null) {
				adapter = new ThreeHourAdapter(getActivity());
			}
			pageIndex = 1;
			getGrouperIncome(pageIndex,11);
			break;
		case 1:
			if (youHuiadapter == null) {
				youHuiadapter = new YouHuiAdapter(getActivity());
			}
			page = 1;
			getGrouperIncome(page,0);
			break;
		}
	}

	@Override
	protected void processLogic() {
		getRequestType();
	}
	
	private void NoData() {
		ivFwq.setImageResource(R.drawable.clipboard);
		tvNoData1.setText(R.string.near_shopthree_nodata);
		textView1.setText("");
		favorsListView.setVisibility(View.GONE);
		rl_net.setVisibility(View.VISIBLE);
		
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(false);
		// Unlike the offline state, pull-down on the overlay is switched off here, so it cannot
		// retry.
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);
	}

	/**
	 * 
	 * @Description: 获得优惠的接口
	 * @param page
	 * @param recode
	 *        
	 */
	private void getGrouperIncome(int page,int recode) {
		// When offline, only the prompt is shown and nothing is sent, so the list indicators are
		// left as they are.
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
		}else{
			YouhuiRequest youhui = new YouhuiRequest();
			// Three-hour reads the pageIndex field and sends type "1"; packages read the page
			// parameter and send type "0".
			if(fromFlagExpiredNum==0){
				youhui.setPage(pageIndex + "");
				youhui.setType("1");
			}else{
				youhui.setPage(page + "");
				youhui.setType("0");
			}
			youhui.setStatus("2");
			youhui.setNum("20");
			youhui.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			// request and threadName belong to BaseTabFragment; recode comes back as the flag in
			// onFinish.
			request = HttpFactory.getYouhuiThree(getActivity(), this, youhui,
					threadName, recode);
			request.setDebug(true);
		}
	}


	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {
			// Flag 0 is packages and 11 is three-hour; any other flag is ignored.
			switch (flag) {
			case 0:
				parseShopTuan(respond);
				break;
			case 11:
				parseCookbookResponse(respond);
				break;
			}
		} else {
			MessageToast.showToast("请求失败",Toast.LENGTH_SHORT);
			favorsListView.onRefreshComplete();
			favorsListView.onLoadMoreComplete();
		}
	}

	/**
	 * @param respond 套餐优惠
	 */
	private void parseShopTuan(String respond) {
		youhui = ParseJsonTools.getObjectFromGSON(respond, YouhuiR.class);
		// Any code other than 1 only stops the indicators and leaves the list unchanged.
		if (youhui.getCode() == 1) {
			// Parsed after the code check; a non-numeric totalpage throws here and is not caught in
			// this method.
			total_page = Integer.parseInt(youhui.getTotalpage());
			// A null datalist, on any page, hides the list and shows the empty overlay.
			if (youhui.getDatalist() != null) {
				favorsListView.setVisibility(View.VISIBLE);
				// Only the clear depends on page being 1; addAll runs for every page.
				if (page == 1)
					shopList.clear();
					shopList.addAll(youhui.getDatalist());
				// Keeps the raw server time string, which onItemClick later passes on for
				// three-hour orders.
				Constant.threeFavorWebTime=youhui.getCurr_time();
				curenttime=Long.parseLong(youhui.getCurr_time()+"000") - System.currentTimeMillis();
				youHuiadapter.setData(shopList);
				favorsListView.setAdapter(youHuiadapter);
				// Example with total_page 2: the page-1 reply sets page to 2 and keeps load-more
				// on; the page-2 reply turns it off.
				if (page < total_page) {
					page++;
					favorsListView.onRefreshComplete();
					favorsListView.setCanLoadMore(true);
					favorsListView.onLoadMoreComplete();
				} else {
					// data to the end
					favorsListView.onRefreshComplete();
					favorsListView.setCanLoadMore(false);
					favorsListView.removeView();
				}
			} else {
				NoData();
			}
		} else {
			favorsListView.onRefreshComplete();
			favorsListView.onLoadMoreComplete();
		}
	}
	
	
	/**
	 * @param response 三小时优惠
	 */
	private void parseCookbookResponse(String response) {
		youhui = ParseJsonTools.getObjectFromGSON(response, YouhuiR.class);
		if (youhui.getCode() == 1) {
			total_page = Integer.parseInt(youhui.getTotalpage());
			if (youhui.getDatalist() != null) {
				favorsListView.setVisibility(View.VISIBLE);
				if (pageIndex == 1)
					youb.clear();
				youb.addAll(youhui.getDatalist());
				Constant.threeFavorWebTime=youhui.getCurr_time();
				curenttime=Long.parseLong(youhui.getCurr_time()+"000") - System.currentTimeMillis();
				// The three-hour adapter also gets the server time offset and the value 2.
				adapter.setData(youb,curenttime,2);
				favorsListView.setAdapter(adapter);
				if (pageIndex < total_page) {
					pageIndex++;
					favorsListView.onRefreshComplete();
					favorsListView.setCanLoadMore(true);
					favorsListView.onLoadMoreComplete();
				} else {
					favorsListView.onRefreshComplete();
					// data to the end
					favorsListView.setCanLoadMore(false);
					favorsListView.removeView();
				}
			} else {
				NoData();
			}
		} else {
			favorsListView.onRefreshComplete();
			favorsListView.onLoadMoreComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
		}else if(!isEdit){
			// Sets the type to match the request, then opens the code screen: three-hour orders
			// pass the raw server time and packages pass the ms offset as a string.
			YouhuiBean bean = (YouhuiBean) parent.getItemAtPosition(position);
			 switch (fromFlagExpiredNum) {
			case 0:
				bean.setType("1");
				UIHelper.showQuanBaoCode(getActivity(),bean,Constant.threeFavorWebTime,"0");
				break;
			case 1:
				bean.setType("0");
				UIHelper.showQuanBaoCode(getActivity(),bean,curenttime+"","0");
				break;
			}
		}
	}

	@Override
	public void onRefresh() {
		// When offline, getRequestType still runs, and getGrouperIncome then shows the prompt and
		// sends nothing.
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
				favorsListView.onRefreshComplete();
		}
		getRequestType();
	}

	@Override
	public void onLoadMore() {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
			favorsListView.onLoadMoreComplete();
		} else {
			// Load-more keeps the current counter, which the parsers moved forward after the last
			// page.
			switch (fromFlagExpiredNum) {
			case 0:
				getGrouperIncome(pageIndex,11);
				break;
			case 1:
				getGrouperIncome(page,0);
				break;
			}
		}
	}
	

}
