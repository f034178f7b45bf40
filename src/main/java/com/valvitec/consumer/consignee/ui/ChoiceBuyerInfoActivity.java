/*
 * Lists the buyer's saved delivery addresses from the server and keeps BuyerInfoManager's selected
 * address consistent with that list. The from extra sets the title and extras: value 3 adds a
 * submit button that sends an exchange order with the selected address, and value 4 shows a
 * home-address row. Requests are sent with a request type and answered in onFinish or
 * onRequestErr, which switch the list and the empty view. Other screens report back by setting
 * BuyerInfoManager's source code, which onResume reads to reload or close and then resets to 0.
 */
package com.valvitec.consumer.consignee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.shop.SignedRequest;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.protocol.ExSumbitRequest;
import com.valvitec.consumer.buysend.protocol.ExSumbitRequestBean;
import com.valvitec.consumer.buysend.protocol.ExchangeSumbitR;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequest;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestBean;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class ChoiceBuyerInfoActivity extends BaseActivity implements OnClickListener{

	private TextView addAddrTxt;
	//内容View
	private ListView addressListView;
	//添加地址按钮
	private TextView addAddrBtn;
	//首页地址
	private RelativeLayout homeAddrLayout;
	private TextView homeAddrTxt;

	BuyerInfoAdapter addressAdapter;
	List<BuyerInfoBean> buyerInfoList = new ArrayList<BuyerInfoBean>();
	String userId;
	//来源类型
	int fromType = 0;
	
	//选中返回内容
	private String content;
	//选中列表
	private String giveList;

	//网络请求
	private final int requestTypeBuyerList = 1;
	/**
	 * Passed with each request and returned as the type argument of onFinish, which uses it to
	 * tell the address list from the exchange submit.
	 */
	private final int requestTypeExchange  = 2;

	/**
	 * Does nothing when offline. Otherwise it sends the content and give list from the starting
	 * intent, plus the selected address's mobile, name, address and id, with an empty shop id. The
	 * reply comes back in onFinish as requestTypeExchange.
	 */
	private void submitExchange(){
		if(NetworkUtils.isNetworkAvailable(context)){
			ExSumbitRequestBean bean = new ExSumbitRequestBean();
			bean.userid = userId;
			bean.content = content;
			bean.shopid = "";
			bean.givelist = giveList;
			bean.mobile = BuyerInfoManager.getInstance().getBuyerInfo(BuyerInfoManager.getInstance().getUserId()).getMobile();
			bean.name = BuyerInfoManager.getInstance().getBuyerInfo(BuyerInfoManager.getInstance().getUserId()).getName();
			bean.address = BuyerInfoManager.getInstance().getBuyerInfo(BuyerInfoManager.getInstance().getUserId()).getAddress();
			bean.addressid = BuyerInfoManager.getInstance().getBuyerInfo(BuyerInfoManager.getInstance().getUserId()).getId();
			new ExSumbitRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "exchangelist", requestTypeExchange).run();
		}
	}
	/**
	 * The empty view has two faces. Offline it shows the no-network picture and retry button.
	 * Online it shows the no-address picture and an add-address prompt, whose click opens the add
	 * screen in onClick.
	 */
	private void setNoDataState(int state){
		//空视图显示状态
		setNoDataViewVisible(state);
		if(!NetworkUtils.isNetworkAvailable(this)){
			m_NoDataPic.setImageResource(R.drawable.no_net);
			m_NoDataTxt.setText(getResources().getString(R.string.no_net));
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.orange));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
			m_NoDataTwoTxt.setVisibility(View.INVISIBLE);
		}
		else{
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataTwoTxt.setVisibility(View.VISIBLE);
			m_NoDataTwoTxt.setText("添加地址");
			m_NoDataTwoTxt.setPadding(15, 15, 15, 15);
			m_NoDataTwoTxt.setTextColor(getResources().getColor(R.color.orange));
			m_NoDataTwoTxt.setBackgroundResource(R.drawable.add_pic);
			m_NoDataPic.setImageResource(R.drawable.not_buyer_address);
			m_NoDataTxt.setText(getResources().getString(R.string.no_buyer_address));
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.orange));
		}
	}
	//兑换提交成功后关闭页面
	private void finishWithAddress(int flag){
		BuyerInfoManager.getInstance().openExchangeOrders(this,1);
		finish();
	}

	@Override
	public void onFinish(String flag, int type, Object data){
		super.onFinish(flag, type, data);
		switch(type){
		case requestTypeBuyerList:
			// The old entries are dropped first, so a failed or empty reply never shows stale
			// addresses.
			buyerInfoList.clear();
			addressListView.setVisibility(View.VISIBLE);
			addAddrTxt.setVisibility(View.VISIBLE);
			BuyerlistRequestR mBuyerlistRequestR = (BuyerlistRequestR)data;
			// A null or empty list shows the empty state and clears the saved selection, since
			// none of the addresses remain.
			if((mBuyerlistRequestR.getBmsaddresslist()) == null || (mBuyerlistRequestR.getBmsaddresslist().size() == 0)){
				setNoDataState(View.VISIBLE);
				addressListView.setVisibility(View.GONE);
				addAddrBtn.setVisibility(View.GONE);
				addAddrTxt.setVisibility(View.GONE);
				BuyerInfoManager.getInstance().clearBuyerInfo();
			}
			else{
				setNoDataState(View.GONE);
				addressListView.setVisibility(View.VISIBLE);
				addAddrBtn.setVisibility(View.VISIBLE);
				addAddrTxt.setVisibility(View.VISIBLE);
				// The server's list replaces the local one, and the adapter is given that same
				// list.
				buyerInfoList = mBuyerlistRequestR.getBmsaddresslist();
				addressAdapter.setBuyers(buyerInfoList);
				BuyerInfoBean tempBuyerInfoBean;
				boolean isEndor = false;		
				// Reconciles the saved selection with the new list. If its id is still listed, the
				// server's copy replaces it, and if not, the first entry becomes the selection.
				// For current id b, the list [a,b,c] keeps b and [a,c] selects a. With no saved
				// selection, nothing is chosen.
				if(BuyerInfoManager.getInstance().getBuyerInfo(userId) != null){
					//当前选择地址
					String curId = BuyerInfoManager.getInstance().getBuyerInfo(userId).getId();
					for(BuyerInfoBean temp : buyerInfoList){
						if(temp.getId().equals(curId)){
							tempBuyerInfoBean = temp;
							isEndor = true;
							BuyerInfoManager.getInstance().updateBuyerInfo(tempBuyerInfoBean);
							break;
						}
					}
					if(!isEndor){
						//当前选择的地址删除，自动选择第一个地址作为当前地址   
						tempBuyerInfoBean = buyerInfoList.get(0);
						BuyerInfoManager.getInstance().updateBuyerInfo(tempBuyerInfoBean);
					}
				}
			}
			break;
		// A non-null reply shows the server message and leaves for the orders screen. A null reply
		// keeps the page open.
		case requestTypeExchange:
			ExchangeSumbitR mExchangeSumbitR = (ExchangeSumbitR)data;
			if(mExchangeSumbitR != null){
				ToastHelper.showToast(ChoiceBuyerInfoActivity.this, mExchangeSumbitR.getMsg(), Toast.LENGTH_SHORT);
				finishWithAddress(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Error -11 is silent. Error 2 only shows its message. Any other error also shows the list if
	 * entries remain from an earlier load, or the empty state if none do. Always returns false.
	 */
	@Override
	public boolean onRequestErr(String cmd, int reqType, int errorCode,String msg) {
		super.onRequestErr(cmd, reqType, errorCode, msg);
		//错误码-11时不提示
		if(errorCode != -11){
			switch(errorCode){
			case 2:
				ToastHelper.showToast(this, msg, Toast.LENGTH_LONG);
				break;
			// 其他错误
			default:
				ToastHelper.showToast(this, msg, Toast.LENGTH_LONG);
				if((buyerInfoList != null) && (buyerInfoList.size() != 0)){
					setNoDataState(View.GONE);
					addressListView.setVisibility(View.VISIBLE);
					addAddrTxt.setVisibility(View.VISIBLE);
					addAddrBtn.setVisibility(View.VISIBLE);
				}
				else{
					setNoDataState(View.VISIBLE);
					addressListView.setVisibility(View.GONE);
					addAddrTxt.setVisibility(View.GONE);
					addAddrBtn.setVisibility(View.GONE);
				}
				break;
			}
		}
		return false;
	}
	//重新加载地址列表
	public void loadBuyerList(String userId){
		if(!NetworkUtils.isNetworkAvailable(this)){
			setNoDataState(View.VISIBLE);
			addressListView.setVisibility(View.GONE);
			addAddrBtn.setVisibility(View.GONE);
			addAddrTxt.setVisibility(View.GONE);
		}
		else{
			setNoDataState(View.GONE);
			addressListView.setVisibility(View.VISIBLE);
			BuyerlistRequestBean bean = new BuyerlistRequestBean();
			// userId must not be null here, because new String throws on null.
			bean.userid = new String(userId);
			SignedRequest result = bean.fillter();
			if(!result.needSign){
				ToastHelper.showToast(this, result.body, Toast.LENGTH_SHORT);
			}else{
				new BuyerlistRequest(this, ServiceManager.getInstance().getRequestQueue(), this, bean, "getbuyerlist", requestTypeBuyerList).run();
			}
		}
	}
	/**
	 * The source code is reset to 0 before the page first shows, so onResume reacts only to codes
	 * that screens opened from here set later.
	 */
	@Override
	protected void initView() {
		//获取Intent传递值
		fromType = this.getIntent().getIntExtra("from", 0);
		content =  this.getIntent().getStringExtra("content");
		giveList =  this.getIntent().getStringExtra("givelist");
		BuyerInfoManager.getInstance().setSource(0);
		userId=BuyerInfoManager.getInstance().getUserId();
		
		//首页
		homeAddrLayout = (RelativeLayout) findViewById(R.id.choice_address_home_addr_layout);
		homeAddrTxt = (TextView)findViewById(R.id.choice_address_home_addr_txt);

		// From type 1 shows the "my addresses" title, and every other value shows the "select
		// address" title.
		if(fromType == 1){
			m_TitleTxt.setText("我的收货地址");
		}
		else{
			m_TitleTxt.setText("选择收货地址");
		}
		//提交立即兑换
		if(fromType == 3){
			m_TitleOptionBtn.setText(getResources().getString(R.string.option_submit));
		}
		else if(fromType == 4){
			homeAddrLayout.setVisibility(View.VISIBLE);
			WzLoc wzLoc = BuyerInfoManager.getInstance().getMapService().getLocation();
			homeAddrTxt.setText("首页地址:"+wzLoc.getPoi_name());
		}
		//添加地址文字
		addAddrTxt = (TextView)findViewById(R.id.choice_address_add_addr_txt);
		//listview
		addressListView = (ListView) findViewById(R.id.choice_address_listview);
		//中间添加地址按钮
		addAddrBtn = (TextView) findViewById(R.id.choice_address_add_addr_btn);

		// The adapter gets fromType so it can vary its rows by entry point.
		addressAdapter = new BuyerInfoAdapter(this,fromType);
		addressListView.setAdapter(addressAdapter);
	}
	/**
	 * Any OK result refreshes the rows, whatever the request code, without reloading from the
	 * server.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			addressAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
//		添加地址
		case R.id.nodata_two_txt:
		case R.id.choice_address_add_addr_btn:
			// Both analytics events are logged on every add tap, whichever page the user came
			// from.
			MobclickAgent.onEvent(this, "my_personalData_shipAdr_addAdr");
			MobclickAgent.onEvent(this, "confirmOrder_shipAdr_add");
			Intent intent = new Intent(this,AddNewBuyerInfoActivity.class);
			intent.putExtra("fromflag", 1);
			startActivity(intent);
			break;
//		标题返回按钮
		case R.id.title_back_layout:
			// Back from the title returns RESULT_OK, as the hardware back key does in onKeyDown.
			setResult(RESULT_OK);
			finish();
			break;
//		提交按钮
		case R.id.title_option_btn:
			// Submitting needs a selected address, because submitExchange reads its fields.
			if(BuyerInfoManager.getInstance().getBuyerInfo(userId) == null){
				ToastHelper.showToast(this, "请先选择地址！", Toast.LENGTH_SHORT);
				return;
			}
			submitExchange();
			break;
		case R.id.choice_address_home_addr_layout:
			Intent intent1 = new Intent(this,AddNewBuyerInfoActivity.class);
			intent1.putExtra("fromflag", 3);
			startActivity(intent1);
			
			break;
		}
	}
	//设置监听器
	@Override
	protected void setOnClickListener() {
		m_NoDataTwoTxt.setOnClickListener(this);
		addAddrBtn.setOnClickListener(this);
		m_TitleBackLayout.setOnClickListener(this);
		m_TitleOptionBtn.setOnClickListener(this);
		homeAddrLayout.setOnClickListener(this);
		addressListView.setOnItemClickListener(new BuyerInfoItemClickListener(this));
		// The no-network retry button uses its own ProcessClickListener rather than this onClick.
		m_NonetRequetBtn.setOnClickListener(new ProcessClickListener(this));
	}
	//逻辑处理
	@Override
	protected void processLogic() {
		// The first load happens here. Later reloads come from onResume and the retry path.
		loadBuyerList(userId);
	}
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.choice_buyer_address, container, false);
		return view;
	}
	//监听手机返回按钮事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the caller always gets RESULT_OK, matching the title back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
		setResult(RESULT_OK);
		finish();		
		return true;
		}else{
	 	return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onResume() {
	    super.onResume();
		MobclickAgent.onPageStart("收货人地址");
		MobclickAgent.onResume(this);
		// Source codes set by other screens. Codes 1 and 7 return OK and close, unless the page
		// was opened with from type 3. With from type 3, code 1 reloads the list and code 7 stays
		// on the page. Codes 5 and 11 reload the list, and code 13 picks a new selection and then
		// reloads. Anything else is ignored.
		switch(BuyerInfoManager.getInstance().getSource()){
		case 1:
			setResult(RESULT_OK);
			//fromType为3时需要刷新一下
			if(fromType != 3){
			finish();
			}
			else{
				loadBuyerList(userId);
			}
			break;
		case 5:
			loadBuyerList(userId);
			break;
		case 7:
			setResult(RESULT_OK);
			if(fromType != 3){
			finish();
			}
			break;
		case 11:
//			更新地址
			loadBuyerList(userId);
			break;
		case 13:
			//当前地址被删除时改选其他地址
			if(buyerInfoList.size() <= 1){
				BuyerInfoManager.getInstance().clearBuyerInfo();
			}
			else{
				String curAddrId = BuyerInfoManager.getInstance().getBuyerInfo(userId).getId();
				BuyerInfoBean oldInfo = buyerInfoList.get(0);
				if(oldInfo.getId().equals(curAddrId)){
					oldInfo = buyerInfoList.get(1);
				}
				BuyerInfoManager.getInstance().updateBuyerInfo(oldInfo);
			}
//			更新地址
			loadBuyerList(userId);
			break;
		default:
			break;
		}
		// Resetting to 0 after each resume means each code is acted on only once.
		BuyerInfoManager.getInstance().setSource(0);
	}
	//页面统计
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page started in onResume, under the same page name.
		MobclickAgent.onPageEnd("收货人地址");
		MobclickAgent.onPause(this);
	}
}
