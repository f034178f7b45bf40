/*
 * Shows the shops on one floor of a mall, with a floor picker, a category filter and a search
 * entry; the mall comes from the launching intent. initView reads the mall bean and its default
 * floor, processLogic sets up the adapter and requests page 1, and onFinish fills the list or
 * shows the empty message. The fields page, floor, mBigtypeid and mSmallTypeid hold the current
 * query. Each path that changes the floor or category sets page back to 1 before calling
 * getNearbyShop, so onFinish replaces the rows instead of appending. A category result is read in
 * onActivityResult under request code 4.
 */
package com.valvitec.consumer.ui.market;

import android.widget.Toast;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.NearShopListAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.NearbyShopRequest;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.parseResponse.ShopFragmentParse;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.view.ArrayWheelAdapter;
import com.valvitec.consumer.view.OnWheelChangedListener;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商场
 *
 */
public class MarketActivity extends BaseActivity {

	private SingleLayoutListView listView;
	private Button btnBack;
	private TextView tvTitle,tvFloor,tvType;
	private ImageView ivSearch;
	
	private List<NearbyShopBean> mList;
	private NearShopListAdapter mNearShopListAdapter;
	/**
	 * Next page to request. onFinish advances it after a page loads while more pages remain, and
	 * the value 1 makes onFinish clear the old rows first.
	 */
	private int page = 1;
	
	private NearbyShopRequest mNearbyShopRequest;
	private NearbyShopBean nearbyShopBean;
	
	private String shopName;
	private String floor;
	private List<String> storeyList;
	private RelativeLayout rl_nodata;
	private TextView textview_nodata;
	
	/**
	 * The bean goes in as the Serializable extra "bean", which initView reads back and casts to
	 * NearbyShopBean.
	 */
	public static void actionLaunch(Context context, NearbyShopBean bean) {
		Intent i = new Intent(context, MarketActivity.class);
		i.putExtra("bean", bean);
		context.startActivity(i);
	}
	
	/**
	 * Wheel position of the current floor, set from storeyList each time the floor dialog opens.
	 */
	private int industryIndex;
	/**
	 * Category ids sent with every request. They start empty and change only through a
	 * request-code-4 result in onActivityResult.
	 */
	private String mBigtypeid = "";
	private String mSmallTypeid = "";

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_market_view, container, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name "商场" must match the one passed to onPageEnd in onPause.
		MobclickAgent.onPageStart("商场");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商场");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		
		nearbyShopBean = (NearbyShopBean) getIntent().getSerializableExtra("bean");
		if(nearbyShopBean!=null){
			// If the bean has no default floor, the first entry of its floor list is used. For
			// example, an empty def_storey with the list ["B1","1F"] gives "B1". If the floor and
			// the list are both missing, floor stays null.
			floor = nearbyShopBean.getDef_storey();
			shopName = nearbyShopBean.getBusshopname();
			storeyList = nearbyShopBean.getStoreylist();
			if(TextUtils.isEmpty(floor)&&storeyList!=null&&storeyList.size()>0){
				floor = storeyList.get(0);
			}
		}
		
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		textview_nodata = (TextView) findViewById(R.id.textview_noData);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (Button) findViewById(R.id.btn_back);
		ivSearch = (ImageView) findViewById(R.id.iv_option);
		tvFloor = (TextView) findViewById(R.id.tv_floor);
		tvType = (TextView) findViewById(R.id.tv_type);
		listView = (SingleLayoutListView) findViewById(R.id.listview);
		// Load-more stays off until onFinish learns that more than one page exists.
		listView.setCanLoadMore(false);
		
		ivSearch.setVisibility(View.VISIBLE);
		listView.setCanLoadMore(false);
		
		tvTitle.setText(shopName);
		tvFloor.setText(floor);
		tvType.setText("全部分类");
		
		ivSearch.setImageResource(R.drawable.iv_search_icon);
	}

	@Override
	protected void setOnClickListener() {
		
		btnBack.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		tvFloor.setOnClickListener(this);
		tvType.setOnClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(refhreshListener);
		listView.setOnLoadListener(loadListener);
	}

	@Override
	protected void processLogic() {
		
		mList = new ArrayList<NearbyShopBean>();
		
		mNearShopListAdapter = new NearShopListAdapter(this);
		listView.setAdapter(mNearShopListAdapter);
		
		page = 1;
		// getNearbyShop reads nearbyShopBean directly, so this first request needs the intent to
		// have carried a bean.
		getNearbyShop(page, floor);
	}
	
	/**
	 * 请求商场内指定楼层的商家
	 * @param page 页码
	 * @param floor 楼层
	 */
	private void getNearbyShop(int page,String floor){
		// When offline, no request is sent, but both list indicators are stopped so a pull or
		// load-more does not keep spinning.
		if(MyApplication.getInstance().panduanwangluo()){
			
			mNearbyShopRequest = new NearbyShopRequest();
			// Location and mall id come from the launching bean, while the city comes from the
			// shared location manager.
			mNearbyShopRequest.setLat(nearbyShopBean.getLat());
			mNearbyShopRequest.setLon(nearbyShopBean.getLon());
			mNearbyShopRequest.setUp_shop_id(nearbyShopBean.getShopid());
			mNearbyShopRequest.setStorey(floor);
			mNearbyShopRequest.setBigtypeid(mBigtypeid);
			mNearbyShopRequest.setSmalltypeid(mSmallTypeid);
			mNearbyShopRequest.setPage(page);
			mNearbyShopRequest.setCity_id(WZMainMgr.getInstance().getMyLocMgr().getCityid());
			// The reply reaches onFinish with flag 0.
			request = HttpFactory.getNearbyShop(context, this, mNearbyShopRequest, threadName, 0);
			request.setDebug(true);
		} else {
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		super.onFinish(success, respond, threadName, flag);
		
		// On every reply the list is shown and both indicators are stopped before the result is
		// judged.
		listView.setVisibility(View.VISIBLE);
		rl_nodata.setVisibility(View.GONE);
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		
		if(success && !TextUtils.isEmpty(respond)){
			NearyShopListR result = ShopFragmentParse.parseShopDataR(respond);
			// A code other than 1 only shows the server message and leaves the current rows as
			// they are.
			if(result.getCode() != 1){
				MessageToast.showToast(result.getMsg()+"", Toast.LENGTH_SHORT);
			}else if(result != null && result.getDatalist() != null && result.getDatalist().size() != 0){
				if(page == 1){
					mList.clear();
				}
				
				// Every returned row gets the mall's own distance value, copied from
				// nearbyShopBean.
				for(int i=0;i<result.getDatalist().size();i++){
					result.getDatalist().get(i).setJuli(nearbyShopBean.getJuli());
				}
				
				mList.addAll(result.getDatalist());
				mNearShopListAdapter.setData(mList);
				
				// total_page arrives as a string. Example: at page 1 of 3, page becomes 2 and
				// load-more turns on. At page 3 of 3, load-more turns off and the list's
				// removeView is called.
				if(page < Integer.valueOf(result.getTotal_page())){
					page++;
					listView.setCanLoadMore(true);
				}else{
					listView.setCanLoadMore(false);
					listView.removeView();
				}
			}else{
				listView.setVisibility(View.GONE);
				rl_nodata.setVisibility(View.VISIBLE);
				textview_nodata.setText("该楼层没有商家");
			}
		}else if(page == 1){
			listView.setVisibility(View.GONE);
			rl_nodata.setVisibility(View.VISIBLE);
			textview_nodata.setText("该楼层没有商家");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_floor:
			pickIndustryDialog();
			break;

		case R.id.tv_type:
			// The current category label goes to the picker along with the mall id.
			MarketTypeActivity.actionLaunch(this , nearbyShopBean.getShopid() , tvType.getText().toString());
			break;
		case R.id.btn_back:		//返回按钮
			finish();
			break;
		case R.id.iv_option:
			// Search needs a connection and a location. A latitude or longitude of "0" counts as
			// not located and only shows a prompt.
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else {
				String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
				String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();
				if ("0".equals(lat) || "0".equals(lon)) {
					alertToast("请先定位");
				} else {
					MarketSearchActivity.actionLaunch(this , nearbyShopBean.getShopid());
				}
			}
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The extras "title", "bigid" and "smallid" carry the chosen category.
		case 4:
			String title = data.getStringExtra("title");
			String bigid = data.getStringExtra("bigid");
			String smallid = data.getStringExtra("smallid");
			
			// The list reloads only when bigid is present and either id differs from the current
			// one, so picking the same category again does nothing. Any title containing "全部分类" is
			// shown as exactly that label.
			if((bigid!= null) && (!mBigtypeid.equals(bigid) || !mSmallTypeid.equals(smallid))){
				if (title.contains("全部分类")) {
					title = "全部分类";
				}
				tvType.setText(title);
				mBigtypeid = bigid;
				mSmallTypeid = smallid;
				page = 1;
				getNearbyShop(page,floor);
			}
			break;

		default:
			break;
		}
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!CheckWebConnection.getInstance(MarketActivity.this).checkConnection()) {
				tanchukuang(MarketActivity.this);
			} else {
				// Position 0 is ignored. A click on any other row needs a connection and is always
				// counted through clickShopStatistic.
				if (position != 0) {
					Object obj = parent.getItemAtPosition(position);
					NearbyShopBean bean = (NearbyShopBean) obj;
					Constant.isAddFoodSuccess = "";
					Constant.isGOFORXIAOFEI = "";

					clickShopStatistic(bean);
					
					// Only shop_type "3" opens the shop detail page. Other types are counted but
					// open nothing.
					if ("3".equals(bean.getShop_type())) {
						UIHelper.showShopsDetailActivity(MarketActivity.this,bean.getShopid(),bean.getCouponid(),bean.getBigtypeid(),bean.getSmalltypeid());
					} 
				}

			}
		}
	};
	
	SingleLayoutListView.OnRefreshListener refhreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Pull-to-refresh restarts from page 1 with the current floor and category.
			page = 1;
			getNearbyShop(page,floor);
		}
	};
	
	SingleLayoutListView.OnLoadMoreListener loadListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// No reset here: load-more asks for the page that onFinish already advanced.
			getNearbyShop(page,floor);
		}
	};
	
	
	private void pickIndustryDialog() {

		View view = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null);
		WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);
		
		final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.mystyle);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		Button btnEnsure = (Button) view.findViewById(R.id.ensure);
		Button btnCancel = (Button) view.findViewById(R.id.cancel);
		
		// The wheel lists the bean's floors, and is empty when there is no list. pickedFloor is a
		// one-element array so the listeners can change it. It starts as the current floor, so
		// pressing Ensure without turning the wheel reloads that same floor.
		final String[] storeyArray = storeyList == null ? new String[0] : storeyList.toArray(new String[storeyList.size()]);
		final String[] pickedFloor = {floor};
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(storeyArray));
		wheelView.setCyclic(false);
		wheelView.setVisibleItems(5);
		if(storeyList!=null){
			industryIndex = storeyList.indexOf(floor);
		}
		wheelView.setCurrentItem(industryIndex);
		// A text size of 15dp is converted to pixels for the wheel.
		wheelView.setTextSize(dip2px(this, 15));
		wheelView.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The choice is held as the wheel turns; Ensure then makes it the floor, shows
				// it and reloads from page 1.
				pickedFloor[0] = storeyArray[newValue];
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel leaves floor, page and the list unchanged.
				dialog.dismiss();
			}
		});
		btnEnsure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				page = 1;
				floor = pickedFloor[0];
				tvFloor.setText(floor);
				getNearbyShop(page,floor);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * 点击商家统计
	 * @param bean
	 */
	private void clickShopStatistic(NearbyShopBean bean) {
		// The click is recorded only when the async task manager exists. Otherwise the statistic
		// is skipped.
		if (WZMainMgr.getInstance().getASyncTaskMgr() != null) {
			WZMainMgr.getInstance().getASyncTaskMgr().click(bean);
		}
	}
	
	/**
	 * Multiplies by the screen density and adds 0.5f, so positive values round to the nearest
	 * pixel. Example: 15dp at density 2.0 gives 30.0 + 0.5 = 30.5, which truncates to 30. At
	 * density 1.5 it gives 22.5 + 0.5 = 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
