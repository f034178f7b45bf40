/*
 * Lists nearby shops in a pull-to-refresh list, fetched page by page through NearbyShopRequest
 * around the location held by BmsManager. A caller starts the first load through getBmsShopData,
 * which stores the page and category filters in fields. Pull-down reuses those filters from page
 * 1, and pull-up requests the stored page, which parseData advances after each non-empty result.
 * processLogic must have created the list and adapter before any response arrives. Tapping a row
 * opens either a shop detail screen or NearbyMarketActivity, depending on the shop type.
 */
package com.valvitec.bms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.bms.BmsManager;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.bean.SearchShopsParamBean;
import com.valvitec.consumer.nearby.market.NearbyMarketActivity;
import com.valvitec.consumer.nearby.picker.NearbyShopAdapter;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.integration.ServiceManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import java.util.List;

public class BmsShopFragment extends BaseTabFragment {
	PtrClassicFrameLayout m_BmsPtrLayout;
	private ListView m_BmsShopLv;
	private List<NearbyShopBean> m_BmsShopList;
	private NearbyShopAdapter m_BmsAdapter;
	private final int REQUEST_BMSSHOP_CODE = 1;
	/**
	 * Holds the page to request next: it is set by getBmsShopData, then incremented in parseData
	 * while more pages remain.
	 */
	int page;
	String order;
	String bigTypeid;
	String smallTypeId;
	private OnFragmentAttachFinishedListener listener;
	SearchShopsParamBean m_SearchShopsBean;
	
	/**获取百秒送的商家**/
	public void getBmsShopData(int page, String order, String bigTypeid, String smallTypeid){
		this.page = page;
		this.order = order;
		this.bigTypeid = bigTypeid;
		this.smallTypeId = smallTypeid;
		// Location is read on every call, not cached here.
		WzLoc wzLoc = BmsManager.getInstance().getLocHolder().getLocation();
		NearbyShopRequestBean shopRequestBean = new NearbyShopRequestBean();
		shopRequestBean.city_id = wzLoc.getCityid();
		shopRequestBean.lon = wzLoc.getLon();
		shopRequestBean.lat = wzLoc.getLat();
		shopRequestBean.fw = "5000";// 默认5公里的范围，
		shopRequestBean.fw0 = "5000";// 默认5公里的范围
		// 20 shops per page, matching the num set on m_SearchShopsBean in initView.
		shopRequestBean.num = 20;
		shopRequestBean.page = page;
		shopRequestBean.order = order;
		shopRequestBean.bigtypeid = bigTypeid;
		shopRequestBean.smalltypeid = smallTypeid;
		shopRequestBean.onlinepay = "1";// 是否支持在线支付
		shopRequestBean.posttype = "1";
		NearbyShopRequest shopRequest = new NearbyShopRequest(ServiceManager.getInstance().getRequestQueue(),this,shopRequestBean,"",REQUEST_BMSSHOP_CODE);
		shopRequest.run();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The listener only fires for attaches that happen after it was set.
		if (listener != null) {
			listener.OnFragmentAttachFinished();
		}
	}
	
	public static interface OnFragmentAttachFinishedListener {
		void OnFragmentAttachFinished();
	}
	
	/**设置onAttach后的上层通知接口**/
	public void setOnFragmentAttachFinishedListener(OnFragmentAttachFinishedListener listener){
		this.listener = listener;
	}
	
	@Override
	protected void initView() {
		m_BmsPtrLayout = getViewById(R.id.bms_shop_ptr_layout);
		m_BmsShopLv = getViewById(R.id.bms_shop_listview);
		m_SearchShopsBean = new SearchShopsParamBean();
		m_SearchShopsBean.num = 20;
	}
	
	@Override
	public void onFinish(String reqURL, int requestCode, Object response) {
		// Responses arriving after the fragment has left its activity are dropped, so no views are
		// touched while detached.
		if(getActivity() != null){
			super.onFinish(reqURL, requestCode, response);
			parseData(response);
		}
	}
	
	@Override
	public boolean onRequestErr(String reqURL, int requestCode, int errCode, String errMsg) {
		// Ends the spinner so a failed refresh or load-more does not stay stuck.
		m_BmsPtrLayout.refreshComplete();
		ToastHelper.showToast(getActivity(), errMsg, Toast.LENGTH_SHORT);
		return super.onRequestErr(reqURL, requestCode, errCode, errMsg);
	}

	@Override
	protected void processLogic() {
		m_BmsPtrLayout.setRefreshDate(true);
		m_BmsShopList = new ArrayList<NearbyShopBean>();
		m_BmsAdapter = new NearbyShopAdapter(getActivity());
		m_BmsShopLv.setAdapter(m_BmsAdapter);
	}
	
	@Override
	protected View setContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bms_shop_fragment, container, false);
	}
	
	@Override
	protected void setOnClickListener() {
		/**使用刷新控件**/
		m_BmsPtrLayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if(!NetworkUtils.isNetworkAvailable(getActivity())){
					m_BmsPtrLayout.refreshComplete();
					return;
				}
				// Refresh always restarts at page 1 with the last filters passed to
				// getBmsShopData; before any such call those filters are null.
				getBmsShopData(1, order, bigTypeid, smallTypeId);
			}
			
			/** 上拉加载更多 **/
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				if(NetworkUtils.isNetworkAvailable(getActivity())){
					// Uses the page already advanced by parseData; for example, after page 1 of 3
					// it asks for page 2.
					getBmsShopData(page, order, bigTypeid, smallTypeId);
				} else {
					m_BmsPtrLayout.refreshComplete();
				}
			}
		});
		
		m_BmsShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NearbyShopBean bean = (NearbyShopBean) parent.getItemAtPosition(position);
				String shopType = bean.getShop_type();
				// Types "1" and "3" go to shop detail; any other value, null included, opens the
				// market screen with the current category filters copied into m_SearchShopsBean.
				if("1".equals(shopType) || "3".equals(shopType)) {
					NearbyNavigator.getInstance().openShopDetail(getActivity(), bean.getShopid(),bean.getBigtypeid(),bean.getSmalltypeid());
				} else {
					m_SearchShopsBean.bigtypeid = bigTypeid;
					m_SearchShopsBean.smalltypeid = smallTypeId;
					Intent intent = new Intent(getActivity(), NearbyMarketActivity.class);
					intent.putExtra("shopinfo", bean);
					intent.putExtra("parms", m_SearchShopsBean);
					startActivity(intent);
				}
			}
		});
	}
	
	/** 解析数据 **/
	private void parseData(Object response){
		m_BmsPtrLayout.refreshComplete();
		NearbyShopListR shopListR = (NearbyShopListR) response;
		List<NearbyShopBean> list = shopListR.getDatalist(); 
		// A null or empty first page replaces the list with the empty view; on later pages it ends load-more.
		if(list != null && list.size() > 0){
			showNetandNodataView(View.GONE);
			m_BmsPtrLayout.setVisibility(View.VISIBLE);
			// Clearing happens before page is advanced below, so only a page 1 response replaces
			// the list.
			if(page == 1){
				m_BmsShopList.clear();
			}
			//上拉加载更多
			int total_page = Integer.parseInt(shopListR.getTotal_page());
			if (page < total_page) {
				page = page + 1;
				m_BmsPtrLayout.setLoaderMore(true);
			} else {
				m_BmsPtrLayout.setLoaderMore(false);
			}
			// New rows are appended and the whole accumulated list is handed back to the adapter.
			m_BmsShopList.addAll(list);
			m_BmsAdapter.setShops(m_BmsShopList);//设置数据
		}else if(page == 1){
			showNetandNodataView(View.VISIBLE);
			m_BmsPtrLayout.setVisibility(View.GONE);
		}else{
			m_BmsPtrLayout.setLoaderMore(false);
		}
	}

	/** 设置无网络下的无数据或无网络情况界面的显示 **/
	private void showNetandNodataView(int visibility) {
		setNoDataViewVisible(visibility);
		// Offline shows the no-network picture and a retry button; online shows the empty-list
		// message with the button hidden.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			//无网络
			m_NoDataPic.setImageResource(R.drawable.nonetwork_empty_pic);
			m_NoDataTxt.setText(getResources().getString(R.string.no_network_txt));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			//无数据状态
			m_NoDataPic.setImageResource(R.drawable.empty_comment_pic);
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataTxt.setText("暂无商家支持百秒送，我们正在努力筹备中");
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.nodata_color));
		}
	}

	/** 列表回归顶部 **/
	public void setListViewTop(){
		// Guards calls made before initView has found the list.
		if(m_BmsShopLv != null){
			m_BmsShopLv.setSelection(0);
		}
	}
}
