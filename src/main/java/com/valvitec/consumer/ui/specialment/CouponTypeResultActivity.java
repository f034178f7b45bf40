/*
 * Shows a paged list of nearby shops for a category (bigTypeId, smallTypeId) and a coupon kind,
 * "1" or "2", which picks both the list adapter and what an item tap opens. Extras are read in
 * initView and again in onNewIntent, which reloads from page 1. Each load goes through
 * getCouponByType to HttpFactory.getNearbyShop. The reply comes back in onFinish and getData,
 * which fill dataList and move page on. Pull-to-refresh resets page to 1, load-more fetches
 * whatever page holds, and tapping the title opens a category picker for the same coupon kind.
 */
package com.valvitec.consumer.ui.specialment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.DianZhangDaZheAdapter;
import com.valvitec.consumer.adapter2.ThreeHourTeJiaAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.NearbyShopRequest;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.parseResponse.ShopFragmentParse;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class CouponTypeResultActivity extends BaseActivity{
	/**标题*/
	private TextView tv_title;
	private ImageView iv_Left;
	private ImageView iv_Right;
	private TextView iv_Flag;
	private RelativeLayout rl_Nodata;
	private TextView tv_Nodata;
	
	private SingleLayoutListView lv_Data;
	private DianZhangDaZheAdapter tuan_Adapter;
	private ThreeHourTeJiaAdapter three_Adapter;
	private List<NearbyShopBean> dataList;
	/**
	 * Next page to request; starts at 1 and is only advanced in getData after a page loads
	 * successfully.
	 */
	private int page = 1;
	
	private String bigTypeId;
	private String smallTypeId;
	/**1表示团购2表示三小时特价*/
	private String couponType;
	/**title*/
	private String title;
	/**为1时点击大标题前清空标题*/
	private String changeColor;
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return View.inflate(this, R.layout.act_typecoupon_result, null);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getExtra read the new extras instead of the ones the screen was first
		// started with.
		setIntent(intent);
		getExtra();
		processLogic();
	}
	
	private void getExtra(){
		bigTypeId = this.getIntent().getStringExtra("bigTypeId");
		smallTypeId = this.getIntent().getStringExtra("smallTypeId");
		couponType = this.getIntent().getStringExtra("coupon");
		title = this.getIntent().getStringExtra("title");
		changeColor = this.getIntent().getStringExtra("changeColor");
	}

	@Override
	protected void initView() {
		getExtra();
		tv_title = getTextView(R.id.tv_public_text);
		iv_Left = getImageView(R.id.iv_public_left);
		iv_Left.setImageResource(R.drawable.iv_tuan_back);
		iv_Right = getImageView(R.id.iv_public_add);
		iv_Flag = getTextView(R.id.iv_public_flag);
		iv_Right.setVisibility(View.INVISIBLE);
		iv_Flag.setVisibility(View.INVISIBLE);
		
		lv_Data = (SingleLayoutListView) this.findViewById(R.id.sl_coupontype_reuslt);
		rl_Nodata = getRelativeLayout(R.id.rl_nodata);
		tv_Nodata = getTextView(R.id.textview_noData);
		dataList = new ArrayList<NearbyShopBean>();
		// Both adapters are built, but only the one matching couponType is attached; any other
		// value leaves the list without an adapter.
		tuan_Adapter = new DianZhangDaZheAdapter(this,0);
		three_Adapter = new ThreeHourTeJiaAdapter(this,0);
		lv_Data.setCanRefresh(true);
		lv_Data.setCanLoadMore(true);
		if ("1".equals(couponType)) {
			lv_Data.setAdapter(tuan_Adapter);
		}else if ("2".equals(couponType)) {
			lv_Data.setAdapter(three_Adapter);
		}
	}

	@Override
	protected void setOnClickListener() {
		tv_title.setOnClickListener(this);
		lv_Data.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh starts over from the first page; getData then clears dataList before
				// adding the reply.
				page = 1;
				getCouponByType();
				closeDialog();
			}
		});

		lv_Data.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// page already points at the next page, set by the last successful load.
				getCouponByType();
				closeDialog();
			}
		});
		
		lv_Data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!CheckWebConnection.getInstance(CouponTypeResultActivity.this).checkConnection()) {
					tanchukuang(CouponTypeResultActivity.this);
					return;
				}
				// Position 0 is skipped; only other rows are cast to NearbyShopBean.
				if (position != 0) {
					Object itemAtPosition = parent.getItemAtPosition(position);
					NearbyShopBean data = (NearbyShopBean) itemAtPosition;
					clickByType(data);
				}
			}
		});
		
		iv_Left.setOnClickListener(this);
	}
	
	/**
	 * 点击item不同营销点击不同
	 * @param data
	 */
	private void clickByType(NearbyShopBean data){
		if ("1".equals(couponType)) {
			// A missing quan is treated as "0" and goes to the shop coupon list; only exactly "1"
			// opens the single coupon's detail.
			String quan = null == data.getQuan() ? "0" : data.getQuan();
			if (quan.equals("1")) {// 1,只有一张优惠券（跳转优惠券展示页面）
				UIHelper.showCouponDetailActivity(this,  null, data,"0");
			} else {// 有多张券（跳转店铺信息页）
				UIHelper.showShopCouponListActivity(this,  null,data,"0");
			}
		}
		
		else if ("2".equals(couponType)) {
			// Kind "2" uses the same routing with quan3, and passes "1" as the last argument
			// instead of "0".
			String quan3 = null == data.getQuan3() ? "0" : data.getQuan3();
			if (quan3.equals("1")) {// 1,表示只展示一张优惠券，跳转优惠券展示页，
				UIHelper.showCouponDetailActivity(this, null, data,"1");
			} else {// 其他情况显示列表。
				UIHelper.showShopCouponListActivity(this,  null,data,"1");
			}
		}
	}

	@Override
	protected void processLogic() {
		tv_title.setText(title);
		page = 1;
		getCouponByType();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_public_left:
			finish();
			break;
		case R.id.tv_public_text:
			onClickTypeTitle();
			break;
		}
	}
	
	private void onClickTypeTitle(){
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(CouponTypeResultActivity.this);
			return;
		}
		
		String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
		String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();
		
		// A coordinate of "0" counts as no location yet, so the picker is not opened.
		if ("0".equals(lat) || "0".equals(lon)) {
			alertToast("请先定位");
			return;
		}
		
		// With changeColor "1", an empty title is passed on instead of the current one.
		if ("1".equals(changeColor)) {
			title = "";
		}
		
		if("1".equals(couponType)){
			// Kind "1" and kind "2" open the picker with request codes 4 and 5.
			UIHelper.showNearTypeActivityFromTejia(null, this, lat, lon, "1", "1", title,changeColor, 4);
		}
		if ("2".equals(couponType)) {
			UIHelper.showNearTypeActivityFromTejia(null, this, lat, lon, "2", "2", title,changeColor, 5);
		}
	}
	
	/**
	 * 通过tpye值判断获取商户列表的数据
	 */
	private void getCouponByType(){
		// Offline, both list indicators are stopped so a pull or load-more does not stay in
		// progress.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(CouponTypeResultActivity.this);
			lv_Data.onRefreshComplete();
			lv_Data.onLoadMoreComplete();
			return;
		}
		NearbyShopRequest request = new NearbyShopRequest();
		request.setBigtypeid(bigTypeId);
		request.setSmalltypeid(smallTypeId);//2级别的
		request.setPage(page);
		request.setCity_id(WZMainMgr.getInstance().getMyLocMgr().getCityid());
		request.setLat(WZMainMgr.getInstance().getMyLocMgr().getLat());
		request.setLon(WZMainMgr.getInstance().getMyLocMgr().getLon());
		request.setCoupon(couponType);
		// onFinish treats every reply as a shop list without checking the flag.
		HttpFactory.getNearbyShop(this, this, request, "", 0);

	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Both indicators are stopped on every reply, since either a refresh or a load-more may
		// have started the request.
		lv_Data.onRefreshComplete();
		lv_Data.onLoadMoreComplete();
		
		if (!success) {
			// A failed first page shows the empty view; a failed later page keeps the rows already
			// shown.
			if (page == 1) {
				setNodataView(true);
			}
			ToastUtil.makeText(this, "请求服务器失败");
			return;
		}
		getData(respond);
	}
	
	private void getData(String respond){
		NearyShopListR result = ShopFragmentParse.parseShopDataR(respond);
		List<NearbyShopBean> shopData = result.getDatalist();
		// An empty reply shows the empty view on any page, hiding rows already loaded.
		if (shopData == null || shopData.size() == 0) {
			setNodataView(true);
			return;
		}
		int totalPage = Integer.parseInt(result.getTotal_page());
		if (page == 1) {
			// Page 1 replaces the list; later pages append.
			dataList.clear();
		}
		dataList.addAll(shopData);
		if (1 == result.getCode()) {
			setNodataView(false);
			if ("1".equals(couponType)) {
				tuan_Adapter.setData(dataList);
			}else if ("2".equals(couponType)) {
				// The offset is server time minus local time in milliseconds. For example,
				// curr_time "100" becomes 100000, and with a local clock of 99000 the adapter gets
				// 1000.
				three_Adapter.setData(dataList, Long.parseLong(result.getCurr_time()+"000")-System.currentTimeMillis());
			}
			if (page == 1) {
				lv_Data.setSelection(0);
			}
			// With totalPage 3: after page 1, page becomes 2; after page 2, it becomes 3; after
			// page 3, load-more is turned off.
			if (page < totalPage) {
				page += 1;
				lv_Data.setCanLoadMore(true);
			} else {
				lv_Data.setCanLoadMore(false);
				lv_Data.removeView();
			}
		} else {// 失败
			// A code other than 1 shows the empty view and the server message.
			setNodataView(true);
			ToastUtil.makeText(this, result.getMsg());
		}
	}
	
	private void setNodataView(boolean isShow) {
		// The empty view and the list are shown in turn, never together.
		rl_Nodata.setVisibility(isShow ? View.VISIBLE : View.GONE);
		lv_Data.setVisibility(isShow ? View.GONE : View.VISIBLE);
		tv_Nodata.setText("该分类中暂无优惠，去其他分类逛逛吧");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2001 returning RESULT_OK with isgetcoupon true reloads the list from page 1, but
		// only when a connection is available.
		if (requestCode == 2001 && resultCode == RESULT_OK) {
			if (data != null) {
				if (CheckWebConnection.getInstance(CouponTypeResultActivity.this)
						.checkConnection()) {
					boolean isGetCoupon = data
							.getBooleanExtra("isgetcoupon", false);
					if (isGetCoupon) {
						page = 1;
						getCouponByType();
					}
				}
			}
		}
	}
}
