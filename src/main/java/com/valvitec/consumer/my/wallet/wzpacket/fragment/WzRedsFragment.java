/*
 * Shows one paged list of wallet red packets, picked by tabType (0, 1 or 2) and subType, with
 * pull-to-refresh and load-more. initView builds the adapter and the optional header dialog from
 * the values given to setRedType, so they only take effect if set before it. processLogic checks
 * the network and requests page one, and loadMoreData requests currentPage. onFinish sends each
 * response by request code to handleRedResponse or handleBmsResponse, which replace the tab's list
 * on page one or append to it, and advance currentPage while pages remain. The no-data view
 * replaces the list when offline, when an error arrives with an empty list, or when a response is
 * empty.
 */
package com.valvitec.consumer.my.wallet.wzpacket.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.bms.BmsManager;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.dialog.BmsRedPacketDialog;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.my.wallet.WalletNavigator;
import com.valvitec.consumer.my.wallet.adapter.WalletAdapter;
import com.valvitec.consumer.my.wallet.bean.BmsRedInfoBean;
import com.valvitec.consumer.my.wallet.bean.WzWalletInfo;
import com.valvitec.consumer.my.wallet.protocol.BmsRedR;
import com.valvitec.consumer.my.wallet.protocol.WZPacketR;
import com.valvitec.consumer.my.wallet.protocol.WZPacketRequest;
import com.valvitec.consumer.my.wallet.protocol.WZPacketRequestBean;
import com.valvitec.consumer.my.wallet.wzpacket.WZPacketDetailActivity;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class WzRedsFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {
	
	/**
	 * These request codes go out with WZPacketRequest and are matched again in onFinish. Tabs 0
	 * and 1 use 1 and 2 for first-page loads and 11 and 22 for load-more, while tab 2 uses 4 for
	 * both.
	 */
	private final int requestTypeWeiZhi = 1;// 微支付红包
	private final int requestCodeWeiZhi = 11;// 微支付红包
	private final int requestTypeShop = 2;// 商家红包
	private final int requestCodeShop = 22;// 商家红包
	private final int requestTypeBms = 3;// 百米红包
	private final int requestCodeBms = 4;// 百米红包
	private final int requestTypeCoupon = 5;
	
	PtrClassicFrameLayout refreshLayout;
	
	private ListView listView;
	private WalletAdapter adapter;
	
	/**
	 * totalPage comes from the last response. currentPage is the page the next request asks for,
	 * and processLogic resets it to 1.
	 */
	private int totalPage = 0;
	private int currentPage = 1;
	private BmsRedPacketDialog headerView;
	
	/**
	 * One accumulated list per tab. onRequestErr checks the current tab's list to decide whether
	 * an error leaves the existing items on screen.
	 */
	private List<WzWalletInfo> weiZhiList = new ArrayList<WzWalletInfo>();
	private List<WzWalletInfo> shopList = new ArrayList<WzWalletInfo>();
	private List<BmsRedInfoBean> bmsList = new ArrayList<BmsRedInfoBean>();
	
	// 红包状态类型，作为isUsered传给详情页
	private int subType = 0;
	
	// 0:微支付红包 1:商家红包 2:百米红包
	private int tabType = 0;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_reds_fragment, container, false);
		return view;
	}

	@Override
	protected void initView() {
		// Only tab 2 with subType 0 gets the header dialog. If it exists when setOnClickListener
		// runs, ReloadAction is attached to it.
		if (tabType == 2 && subType == 0) {
			headerView = new BmsRedPacketDialog(getActivity(), 1, true);
			headerView.setBmsCodeAndRequest(null);
		}
		listView = (ListView) getViewById(R.id.listView);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.pfl_refresh_layout);

		// The adapter is built once, so later changes to tabType or subType do not reach it.
		if (null == adapter) {
			adapter = new WalletAdapter(getActivity(), tabType, subType);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void processLogic() {
		
		// Offline, the list is hidden and the no-data view shows the retry button; online, paging
		// restarts at page 1.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			this.refreshLayout.setVisibility(View.GONE);
			// 没网络应该显示的View
			showNoDataView(View.VISIBLE);
		} else {
			this.refreshLayout.setVisibility(View.VISIBLE);
			showNoDataView(View.GONE);

			// 开始第一页的请求刷新
			this.currentPage = 1;
			requestFirstPage();
		}
	}
	
	private void requestFirstPage() {
		// Tabs 0 and 1 use codes 1 and 2 here. Tab 2 uses 4, the same code as its load-more, so
		// both go to handleBmsResponse. Any other tabType sends nothing.
		switch (tabType) {
		case 0:
			requestRedList(this.currentPage, requestTypeWeiZhi);
			break;
		case 1:
			requestRedList(this.currentPage, requestTypeShop);
			break;
		case 2:
			requestRedList(this.currentPage, requestCodeBms);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Requests currentPage, which the response handlers have already moved past the last loaded
	 * page, using codes 11, 22 or 4 by tab.
	 */
	final void loadMoreData(){
		switch (tabType) {
		case 0:
			requestRedList(this.currentPage, requestCodeWeiZhi);
			break;
		case 1:
			requestRedList(this.currentPage, requestCodeShop);
			break;
		case 2:
			requestRedList(this.currentPage, requestCodeBms);
			break;

		default:
			break;
		}
	}
	
	// 网络请求，获取红包列表数据
	private void requestRedList(int page, int requestCode) {
		
		// The location is read on every call but only used for tab 2, where its city id goes into
		// the request.
		WzLoc wzLoc = BmsManager.getInstance().getLocHolder().getLocation();
		
		WZPacketRequestBean bean = new WZPacketRequestBean();
		bean.userid = WalletNavigator.getInstance().getUserId();
		bean.page = String.valueOf(page);
		// Pages are 1-based and ask for 20 items each.
		bean.num = String.valueOf(20);
		
		// subType 0, 1 and 2 map to status 0, 1 and 2 for tab 2, and to type 1, 2 and 3 for other
		// tabs. For example, tab 1 with subType 1 sends type=2. Any other subType leaves both
		// fields unset.
		switch (subType) {
		case 0:
			if (tabType == 2) {
				bean.status = String.valueOf(0);
				bean.city_id = wzLoc.getCityid();
			} else {
				bean.type = String.valueOf(1);
			}
			break;
		case 1:
			if (tabType == 2) {
				bean.status = String.valueOf(1);
				bean.city_id = wzLoc.getCityid();
			} else {
				bean.type = String.valueOf(2);
			}
			break;
		case 2:
			if (tabType == 2) {
				bean.status = String.valueOf(2);
				bean.city_id = wzLoc.getCityid();
			} else {
				bean.type = String.valueOf(3);
			}
			break;
		default:
			break;
		}
		
		// Passes this fragment together with the request code, and onFinish dispatches on that
		// code when the response arrives.
		new WZPacketRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "",
				requestCode, tabType).run();
		
	}
	
	// 网络请求，数据获取后的回调
	@Override
	public void onFinish(String resultString, int reqCode, Object obj) {
		super.onFinish(resultString, reqCode, obj);
		// Ends any pull or load-more gesture before the data is handled, for every code including
		// ones with no case.
		finishRefresh();
		switch (reqCode) {
		case 1:// 微支付红包获取列表
			handleRedResponse(obj);
			break;
		case 11:// 微支付红包加载多页
			handleRedResponse(obj);
			break;
		case 2:// 商家红包获取列表
			handleRedResponse(obj);
			break;
		case 22:// 商家红包加载多页
			handleRedResponse(obj);
			break;
		case 4:// 百米红包获取列表
			handleBmsResponse(obj);
			break;

		default:
			break;
		}
	}
	
	// 网络请求失败的回调
	@Override
	public boolean onRequestErr(String resultString, int reqCode, int errCode,
			String errMsg) {
		super.onRequestErr(resultString, reqCode, errCode, errMsg);
		// Error code -11 skips the toast and all view changes. Otherwise, items already in the
		// current tab stay visible and only the gesture ends; an empty list is replaced by the
		// no-data view.
		if (errCode != -11) {
			ToastHelper.showToast(getActivity(), errMsg, Toast.LENGTH_SHORT);
			
			if ((tabType == 0 && weiZhiList.size() != 0) || (tabType == 1 && shopList.size() != 0)
					|| (tabType == 2 && bmsList.size() != 0)) {
				finishRefresh();
			} else {
				showNoDataView(View.VISIBLE);
				this.refreshLayout.setVisibility(View.GONE);
			}
		}
		return false;
	}
	
	// 点击监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks do nothing offline or on tab 2. Tab 0 and tab 1 items log an analytics event and
		// open the detail screen, and tab 1 items also need a non-empty shop id.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			if (tabType != 2) {
				WzWalletInfo walletInfo = (WzWalletInfo) parent.getItemAtPosition(position);
				switch (tabType) {
				case 0: // 微支付红包
					MobclickAgent.onEvent(getActivity(), "my_weiZhiRedEnvelope_detail");
					openDetail(getActivity(), walletInfo, 0, subType);
					break;
				case 1:// 商家红包
					MobclickAgent.onEvent(getActivity(), "my_shopRedEnvelop_detail");
					if (!TextUtils.isEmpty(walletInfo.getShop_id())) {
						openDetail(getActivity(), walletInfo, 1, subType);
					} else {
						ToastHelper.showToast(getActivity(), "该商户不存在", Toast.LENGTH_SHORT);
					}
					break;

				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Sets the visibility, then fills the view's content either way. Offline it shows the
	 * no-network image, message and retry button. Online it shows the empty-wallet image and a
	 * hint for the tab, and clears the second line for tab 2.
	 */
	private void showNoDataView(int show_no_data) {
		// m_NoDataView为Activity顶级View，一般为相对布局，用于保证无数据页面在逻辑最底层
		setNoDataViewVisible(show_no_data);
		final boolean network = NetworkUtils.isNetworkAvailable(getActivity());
		if (!network) {
			m_NoDataPic.setImageResource(R.drawable.no_network_equal_to_no_thing);
			m_NoDataTwoTxt.setVisibility(View.GONE);
			m_NoDataTxt.setText(getResources().getString(
					R.string.cant_link_to_internet_retry));
			// 用户刷新动作
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataTwoTxt.setVisibility(View.VISIBLE);
			m_NoDataPic.setImageResource(R.drawable.wz_no_data_wallet);
			if (tabType == 0) {
				m_NoDataTxt.setText(getResources().getString(R.string.no_wz_red_packet_hint));
			} else if (tabType == 1) {
				m_NoDataTxt.setText(getResources().getString(R.string.no_shop_red_packet_hint));
			} else {
				m_NoDataTxt.setText(getResources().getString(R.string.no_bms_red_packet_hint));
				m_NoDataTwoTxt.setText("");
			}
		}
	}
	
	// 跳转至详情界面,switchType 0:WZ 1:商家
	private void openDetail(Context context, WzWalletInfo wallets, int switchType, int subType) {
		// The extras carry the item, the tab (0 or 1) and subType under isUsered. The cast
		// requires context to be an Activity, and the result returns to that Activity with request
		// code 3, not to this fragment.
		Intent intent = new Intent(context, WZPacketDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("wallets", wallets);
		bundle.putInt("switchType", switchType);
		bundle.putInt("isUsered", subType);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 3);
	}
	
	// 处理微支付/商家红包列表数据
	private void handleRedResponse(Object obj) {
		WZPacketR rspInfo = (WZPacketR) obj;
		// A null or empty list counts as no data and hides the list, whatever page was requested.
		if (rspInfo.getRedpaperlist() != null && rspInfo.getRedpaperlist().size() != 0) {
			showNoDataView(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			switch (tabType) {
			case 0: // 微支付
				// 清空已有的集合数据
				if (currentPage == 1) {
					// Page 1 replaces the tab's items and later pages append. For example, two
					// pages of 20 hand 40 items to the adapter.
					weiZhiList.clear();
				}
				weiZhiList.addAll(rspInfo.getRedpaperlist());
				adapter.setWalletItems(weiZhiList);
				break;
			case 1: // 商家
				if (currentPage == 1) {
					shopList.clear();
				}
				shopList.addAll(rspInfo.getRedpaperlist());
				adapter.setWalletItems(shopList);
				break;

			default:
				break;
			}
			// A non-numeric totalpage makes parseInt throw. With currentPage 1 and totalPage 3,
			// currentPage becomes 2 and load-more stays on; on page 3 it stays 3 and load-more
			// turns off.
			totalPage = Integer.parseInt(rspInfo.getTotalpage());
			if (updateLoadMoreState(currentPage, totalPage)) {
				currentPage += 1;
			}
		} else {
			showNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}
	
	// 处理百米红包列表数据
	private void handleBmsResponse(Object obj) {
		// Same flow as handleRedResponse, but for tab 2 items, which reach the adapter through
		// setRedItems.
		BmsRedR rspInfo = (BmsRedR) obj;
		if (rspInfo.getDatalist() != null && rspInfo.getDatalist().size() != 0) {
			showNoDataView(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			// 清空已有的集合数据
			if (currentPage == 1) {
				bmsList.clear();
			}
			bmsList.addAll(rspInfo.getDatalist());
			adapter.setRedItems(bmsList);
			totalPage = Integer.parseInt(rspInfo.getTotalpage());
			if (updateLoadMoreState(currentPage, totalPage)) {
				currentPage += 1;
			}
		} else {
			showNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}
	
	private void finishRefresh() {
		this.refreshLayout.refreshComplete();
	}
	
	/**
	 * Uses its parameters, not the fields. Returns true and enables load-more only while
	 * currentPage is below totalPage, and sets the refresh-date flag either way.
	 */
	private boolean updateLoadMoreState(int currentPage, int totalPage) {
		boolean increasePgae = true;
		if (currentPage < totalPage) {
			// 还有下一页
			this.refreshLayout.setRefreshDate(true);
			this.refreshLayout.setLoaderMore(true);
		} else {
			// 没有下一页
			this.refreshLayout.setRefreshDate(true);
			this.refreshLayout.setLoaderMore(false);
			increasePgae = false;
		}

		return increasePgae;
	}

	@Override
	protected void setOnClickListener() {
		// Wires list clicks, the retry button and the pull gestures back to this fragment through
		// helper classes that hold it and call its package-visible members.
		listView.setOnItemClickListener(this);
		// 无数据情况下的加载类事件监听
		m_NonetRequetBtn.setOnClickListener(new NoNetRetryListener(this));
		// 数据刷新的事件监听
		refreshLayout.setPtrHandler(new PtrRefreshHandler(this));
		
		if (headerView != null) {
			headerView.setDismissCallback(new ReloadAction(this));
		}
	}
	
	/**
	 * flag becomes subType and productType becomes tabType. initView reads both when it builds the
	 * adapter, and every later request and click reads them too.
	 */
	public void setRedType(int flag, int productType) {
		subType = flag;
		tabType = productType;
	}

}
