/*
 * Lists red packets for the platform or for one shop, page by page, and lets the user pick some to
 * return to the caller. A fromFlag of 0 loads platform packets with request code 1; any other
 * value loads shop packets with request code 2. Packets already chosen arrive in the "checkedMap"
 * extra. They are merged into every loaded page so that each matching packet keeps its
 * checkshopid. The chosen list goes back to the caller when the user presses the back key or the
 * title back area.
 */
package com.valvitec.consumer.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.pay.OrderPayHelper;
import com.valvitec.consumer.pay.adapter.WalletCouponAdapter;
import com.valvitec.consumer.pay.bean.WzWalletInfo;
import com.valvitec.consumer.pay.protocol.GetWalletsRequst;
import com.valvitec.consumer.pay.protocol.GetWalletsRequstBean;
import com.valvitec.consumer.pay.protocol.GetWalletsRequstR;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;

public class CashRedActivity extends BaseActivity implements View.OnClickListener {

	private ListView redListView;
	/**
	 * One-based index of the current page. It is reset to 1 on each reload and advanced only when
	 * the server reports more pages.
	 */
	int pageIndex = 1;
	ArrayList<WzWalletInfo> walletList;
	WalletCouponAdapter adapter;
	private String userId;
	private ArrayList<WzWalletInfo> checkedList;
	/**
	 * The selection that submitChecked returns, seeded from the intent so an unchanged screen
	 * returns the same packets.
	 */
	ArrayList<WzWalletInfo> checkedWallets = new ArrayList<WzWalletInfo>();
	PtrClassicFrameLayout refreshLayout;
	double totalPrice;

	public final int typeCashAll=3;
	private final int typePlatform=1;
	private final int requestPlatformRedList=11;
	private final int typeShop=2;
	private final int requestShopRedList=22;
	String shopId;

	int fromFlag;

	@Override
	protected void initView() {
		fromFlag = this.getIntent().getIntExtra("fromFlag", 0);
		shopId= this.getIntent().getStringExtra("shopid");
		// Defaults to 0 when the extra is missing; it is only passed on to the adapter.
		totalPrice = this.getIntent().getDoubleExtra("totalPrice", 0);
		userId = OrderPayHelper.getInstance().getUserId();
		checkedList = this.getIntent().getParcelableArrayListExtra("checkedMap");

		// The copy is null-safe, so checkedWallets stays a non-null list even without the extra.
		if((checkedList != null && checkedList.size() > 0)){
			checkedWallets.addAll(checkedList);
		}
		if(fromFlag == 0){// 0 平台红包 其他 商户红包

			m_TitleTxt.setText("悦购红包");
		}else{
			m_TitleTxt.setText("商户红包");
		}
		redListView = (ListView)getViewById(R.id.redListView);
		refreshLayout = (PtrClassicFrameLayout)getViewById(R.id.refresh_layout);
		walletList = new ArrayList<WzWalletInfo>();
		// The adapter is created once with the same flag, shop id and total, and later pages reuse
		// it through setWallets.
		if (adapter == null) {
			adapter = new WalletCouponAdapter(CashRedActivity.this, fromFlag, shopId, totalPrice);
			redListView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_layout:
				// Title back returns the selection exactly like the hardware back key.
				submitChecked();
				break;
			case R.id.nonet_request_btn:
				// The no-network retry button reloads from the first page.
				processLogic();
				break;
			default:
				break;
		}

	}

	@Override
	protected void setOnClickListener() {
		m_NonetRequetBtn.setOnClickListener(this);
		m_TitleBackLayout.setOnClickListener(this);
		refreshLayout.setPtrHandler(new CashRedPtrHandler(this));
		redListView.setOnItemClickListener(new CashRedItemClickListener(this));
	}

	private void submitChecked() {
		Intent data = new Intent();
		data.putExtra("fromFlag", fromFlag);
		data.putExtra("checkedMap",checkedWallets);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void processLogic() {
		// Offline, the list is hidden and showEmptyState re-checks the network, so it shows the
		// no-network image and the retry button.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			refreshLayout.setVisibility(View.GONE);
			showEmptyState(View.VISIBLE);
		}else{
			refreshLayout.setVisibility(View.VISIBLE);
			showEmptyState(View.GONE);
			// Resetting to 1 makes renderWallets replace the list instead of appending to it.
			pageIndex = 1;
			if(fromFlag==0){
				requestWallets(pageIndex, typePlatform, fromFlag);
			}else{
				requestWallets(pageIndex, typeShop, fromFlag);
			}
		}
	}

	/**
	 * The image, text and retry button are chosen by checking connectivity at call time. The same
	 * call therefore shows either the no-network state or the no-coupon state.
	 */
	private void showEmptyState(int visibility) {

		setNoDataViewVisible(visibility);
		if (!NetworkUtils.isNetworkAvailable(this)) {

			m_NoDataPic.setImageResource(R.drawable.ic_no_net);
			m_NoDataTxt.setText(getResources().getString(
					R.string.net_unavailable));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.ic_no_coupon);
			m_NoDataTxt.setText(getResources().getString(
					R.string.no_packedredpackets));
		}

	}

	@Override
	public void onFinish(String type, int requestCode, Object response) {
		super.onFinish(type, requestCode, response);
		// The refresh indicator stops for every reply, before any rendering.
		stopRefresh();

		// All four codes render the same way, but processLogic only ever sends 1 or 2.
		switch (requestCode) {
		case typePlatform:
			renderWallets(response);
			break;
		case requestPlatformRedList:
			renderWallets(response);
			break;
		case typeShop:
			renderWallets(response);
			break;
		case requestShopRedList:
			renderWallets(response);
			break;
		}
	}

	/**
	 * shopType is the screen's fromFlag, and shopid is added only when it equals 1. Each page asks
	 * for 20 items with fixed type 4 and order "1".
	 */
	final void requestWallets(int pageIndex, int requestType, int shopType) {
		if (NetworkUtils.isNetworkAvailable(this)) {

			GetWalletsRequstBean walletsRequstBean = new GetWalletsRequstBean();
			walletsRequstBean.userid = userId;
			walletsRequstBean.page = pageIndex;
			walletsRequstBean.num = 20;
			walletsRequstBean.type = 4;
			walletsRequstBean.order="1";
			if(shopType==1){
				walletsRequstBean.shopid = shopId;
			}

			GetWalletsRequst tGetWalletsRequst = new GetWalletsRequst(
					ServiceManager.getInstance().getRequestQueue(), this,
					walletsRequstBean, "getshopreds", requestType ,shopType);
			tGetWalletsRequst.run();
		}
	}

	private void renderWallets(Object response) {
		GetWalletsRequstR walletsRequst = (GetWalletsRequstR) response;
		// A null or empty page switches to the empty state and hides the list, even when
		// walletList still holds earlier pages.
		if (walletsRequst.getRedpaperlist() == null
				|| walletsRequst.getRedpaperlist().size() == 0) {

			showEmptyState(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);

		} else {
			showEmptyState(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			// Page 1 replaces the list, and later pages are appended to it.
			if (pageIndex == 1) {
				walletList.clear();
			}
			walletList.addAll(walletsRequst.getRedpaperlist());
			// Restores selections by matching redpaperid. Each loaded packet copies checkshopid
			// from the first checked entry with the same id. A checked entry with a null id throws
			// NullPointerException here.
			for(WzWalletInfo w :walletList){
				for(WzWalletInfo bean : checkedWallets){
					if(bean.getRedpaperid().equals(w.getRedpaperid())){
						w.setCheckshopid(bean.getCheckshopid());
						break;
					}
				}
			}

			adapter.setWallets(walletList);

			// totalpage is parsed with Integer.valueOf, which throws on null or non-numeric text.
			// Example: on page 1 with totalpage "3", pageIndex becomes 2; on page 3 it stays 3.
			if (hasMorePages(pageIndex,
					Integer.valueOf(walletsRequst.getTotalpage()))) {
				this.pageIndex += 1;
			}

		}

	}

	/**
	 * Besides answering the question, this enables load-more only while pages remain; the refresh
	 * date is set on both branches.
	 */
	private boolean hasMorePages(int currentPageIndex, int totalPages) {
		if (currentPageIndex < totalPages) {
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(true);
			return true;
		} else {
			refreshLayout.setLoaderMore(false);
			refreshLayout.setRefreshDate(true);
			return false;
		}

	}

	private void stopRefresh() {
		refreshLayout.refreshComplete();
	}

	@Override
	public boolean onRequestErr(String type, int requestCode, int code,
			String errMsg) {
		// Login-timeout errors change nothing here.
		super.onRequestErr(type, requestCode, code, errMsg);
		// -11: the login has timed out
		if (code != -11) {

			ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
			// With nothing loaded yet, the error leaves the empty state. Otherwise the current
			// list stays and only the refresh indicator stops.
			if(walletList == null || walletList.size() ==0){

				showEmptyState(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}else{
				stopRefresh();
			}
		}
		// The error is always reported as not handled.
		return false;
	}

	@Override
	protected View setContentView(LayoutInflater layoutInflater,
			ViewGroup superContainer, Bundle savedInstanceState) {
		View ll = layoutInflater.inflate(R.layout.activity_coupon_layout,
				superContainer, false);
		return ll;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		// A back-key press returns the selection and consumes the event. All other keys take the
		// default handling.
		if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
			submitChecked();
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

}
