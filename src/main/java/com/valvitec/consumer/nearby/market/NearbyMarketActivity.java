/*
 * Lists the shops inside one market, taken from the NearbyShopBean passed as "shopinfo", filtered
 * by storey and optionally by category. initView reads the extras, and processLogic chooses
 * between a no-data view and a first-page request. loadShops builds each request from searchParams
 * plus the given page and storey. Replies reach onFinish or onRequestErr, and onShopListResponse
 * stores rows in allShops or categoryShops depending on listMode, advancing searchParams.page
 * while pages remain. The storey dialog, the category picker result and NearbyPtrHandler each
 * reset or reuse that page and call loadShops again.
 */
package com.valvitec.consumer.nearby.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.view.ArrayWheelAdapter;
import com.valvitec.consumer.view.WheelView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.bean.SearchShopsParamBean;
import com.valvitec.consumer.nearby.picker.NearbyShopAdapter;
import com.valvitec.consumer.nearby.protocol.NearbyShopListR;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequest;
import com.valvitec.consumer.nearby.protocol.NearbyShopRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/** 
* 商场商户列表页
*/
public class NearbyMarketActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Package-private so StoreyConfirmListener can show the confirmed storey here.
	 */
	TextView storeyText;
	private TextView categoryText;
	private LinearLayout topLayout;
	private LinearLayout storeyLayout;
	private LinearLayout categoryLayout;
	private ListView shopListView;
	private ImageView searchIcon;
	
	private String title;
	private String upShopId;
	private String shopNum;
	/**
	 * Package-private because StoreyConfirmListener writes it and NearbyPtrHandler reads it; it
	 * is the storey sent with every load. pickedStorey is the one on the wheel.
	 */
	String storey;
	String pickedStorey;
	private int storeyIndex;
	private List<String> storeys;
	
	/**
	 * listMode is only ever set to modeAll or modeCategory. modeCategory (2) is also the request
	 * code given to openShopCategoryBy and matched in onActivityResult.
	 */
	private final int modeAll = 1;
	private final int modeLoadMore = 3;
	private final int modeCategory = 2;
	/**
	 * Rows loaded while listMode is modeAll; a page-1 reply replaces them and later pages append.
	 */
	private List<NearbyShopBean> allShops;
	/**
	 * Same paging rule, for replies that arrive while listMode is modeCategory.
	 */
	private List<NearbyShopBean> categoryShops;
	private NearbyShopAdapter shopAdapter = null;
	
	/**
	 * The market passed in as shopinfo; title, upShopId, storey, storeys and shopNum are all read
	 * from it.
	 */
	private NearbyShopBean currentShop = null;
	
	/**
	 * Package-private for NearbyPtrHandler and StoreyConfirmListener; page is the next page to
	 * request and allPage the total from the last reply.
	 */
	SearchShopsParamBean searchParams = null;
	private int listMode = modeAll;
	/**
	 * Package-private so NearbyPtrHandler can end a pull itself when offline.
	 */
	PtrClassicFrameLayout refreshLayout;
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_nearby_market,container,false);
	}
	@Override
	protected void initView() {
		// Must run first, because the title and storey set just below come from the extras.
		readIntentExtras();
		m_TitleTxt.setText(title);
		searchIcon =(ImageView) getViewById(R.id.t_right_iv);
		searchIcon.setImageResource(R.drawable.search);
		searchIcon.setVisibility(View.VISIBLE);
		storeyLayout=(LinearLayout) getViewById(R.id.store_select_layout);
		categoryLayout=(LinearLayout) getViewById(R.id.shop_category_layout);
		shopListView=(ListView) getViewById(R.id.market_shoplist);
		refreshLayout=(PtrClassicFrameLayout) getViewById(R.id.nearby_market_refresh_layout);
		storeyText=(TextView) getViewById(R.id.storeyText);
		categoryText=(TextView) getViewById(R.id.category_text);
		topLayout=(LinearLayout) getViewById(R.id.market_nearby_category_layout);
		storeyText.setText(storey);
		categoryText.setText(getResources().getString(R.string.market_category_label));
		allShops=new ArrayList<NearbyShopBean>();
		categoryShops=new ArrayList<NearbyShopBean>();
		// The adapter is built once; setShops later switches which list it shows.
		if(shopAdapter==null){
			shopAdapter=new NearbyShopAdapter(this);
			shopListView.setAdapter(shopAdapter);
		}
	}

	private void readIntentExtras(){
		// shopinfo is required: without it currentShop is null and the getBusshopname call below
		// throws NullPointerException.
		currentShop=(NearbyShopBean) getIntent().getSerializableExtra("shopinfo");
		searchParams=(SearchShopsParamBean) getIntent().getSerializableExtra("parms");
		// parms is optional; without it a new SearchShopsParamBean is used.
		if(searchParams==null){
			searchParams=new SearchShopsParamBean();
		}
		title=currentShop.getBusshopname();
		upShopId=currentShop.getShopid();
		storey=currentShop.getDef_storey();
		storeys=currentShop.getStoreylist();
		shopNum=currentShop.getShop_num();
		// Falls back to the first listed storey when the market has no default, e.g. def_storey ""
		// with storeys [B1, 1F] gives B1.
		if(TextUtils.isEmpty(storey)&&(storeys!=null&&storeys.size()>0)){
			storey=storeys.get(0);
		}
	}
	
	/**
	 * Does nothing offline. Callers pass requestFlag 1 for page-1 loads and 3 for load-more, the
	 * two protocol cases onFinish handles.
	 */
	void loadShops(int page,String storey,int requestFlag){
		if(NetworkUtils.isNetworkAvailable(this)){
			// Run first so the lat, lon and city_id copied below reflect the latest fix when one
			// exists.
			refreshLocationParams();
			NearbyShopRequestBean bean=new NearbyShopRequestBean();
			bean.lat=searchParams.lat;
			bean.lon=searchParams.lon;
			bean.city_id=searchParams.city_id;
			bean.bigtypeid=searchParams.bigtypeid;		
			bean.smalltypeid=searchParams.smalltypeid;
			bean.page=page;
			bean.up_shop_id=upShopId;
			bean.num=searchParams.num;
			bean.storey=storey;
			// The request is sent only when fillter() reports needSign; otherwise nothing is sent.
			if(bean.fillter().needSign){
				new NearbyShopRequest(ServiceManager.getInstance().getRequestQueue(),this,bean, "", requestFlag).run();
			}
		}
	}
	
	@Override
	protected void processLogic() {
		// A market whose shop_num is empty or "0" is never queried and gets the general no-data
		// view (type 0).
		if(TextUtils.isEmpty(shopNum)||"0".equals(shopNum)){
			updateNoDataView(View.VISIBLE,0);
			refreshLayout.setVisibility(View.GONE);
		}else{
			if(!NetworkUtils.isNetworkAvailable(this)){
				refreshLayout.setVisibility(View.GONE);
				updateNoDataView(View.VISIBLE,1);
			}else{
				refreshLayout.setVisibility(View.VISIBLE);
				updateNoDataView(View.GONE,1);
				// Page 1 makes the reply replace the current list instead of appending to it.
				searchParams.page=1;
				loadShops(searchParams.page,storey,1);
			}
		}
	}

	@Override
	protected void setOnClickListener() {
		storeyLayout.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		m_NonetRequetBtn.setOnClickListener(this);
		refreshLayout.setPtrHandler(new NearbyPtrHandler(this));
		shopListView.setOnItemClickListener(new NearbyItemClickListener(this));
	}
	
	void onShopPicked(NearbyShopBean shopBean){
	}

	@Override
	public void onFinish(String tag, int protocol, Object object) {
		super.onFinish(tag, protocol, object);
		// The pull indicator is ended for every reply, before the protocol is checked.
		finishRefresh();
		// Both protocols share one path; whether rows replace or append is decided by
		// searchParams.page, not by the protocol.
		switch (protocol) {
		case 1:
			onShopListResponse(object);
			break;
		case 3:
			onShopListResponse(object);
			break;
		}
	}
	
	private void onShopListResponse(Object object){
		NearbyShopListR bean=(NearbyShopListR) object;
		List<NearbyShopBean> list=bean.getDatalist();
		// An empty reply hides the list and returns before the stored lists or the page counter
		// change.
		if(list==null||list.size()==0){
			updateNoDataView(View.VISIBLE,1);
			refreshLayout.setVisibility(View.GONE);
			return ;
		}
		updateNoDataView(View.GONE,1);
		refreshLayout.setVisibility(View.VISIBLE);
		NearbyShopBean shop;
		for(int i=0;i<list.size();i++){
			shop=list.get(i);
			// Every row is given the market's own getJuli value.
			shop.setJuli(currentShop.getJuli());
		}
		switch (listMode) {
		case modeAll:
			// Page 1 means a fresh load, so old rows are dropped; a page-2 reply appends to page
			// 1's rows.
			if(searchParams.page==1){
				allShops.clear();
			}
			allShops.addAll(list);
			shopAdapter.setShops(allShops);
			break;
		case modeCategory:
			if(searchParams.page==1){
				categoryShops.clear();
			}
			categoryShops.addAll(list);
			shopAdapter.setShops(categoryShops);
			break;
		}
		// Integer.parseInt throws NumberFormatException if total_page is not a whole number.
		searchParams.allPage=Integer.parseInt(bean.getTotal_page());
		// Example: total 3 and page 1 turns load-more on and makes page 2; once page 3 returns,
		// load-more goes off and page stays 3.
		if(updateLoadMoreState(searchParams.page, searchParams.allPage)){
			searchParams.page++;
		}
	}

	/**
	 * 更新加载状态
	 * @param pageNo 当前页
	 * @param allPage 总页数
	 */
	private boolean updateLoadMoreState(int pageNo,int allPage){
		boolean f=true;
		// Refresh date is set either way; only load-more depends on pageNo being below allPage.
		if(pageNo<allPage){
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(true);
		}else{
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(false);
			f=false;
		}
		return f;
	}

	@Override
	public boolean onRequestErr(String arg0, int protocol, int code, String msg) {
		super.onRequestErr(arg0, protocol, code, msg);
		// Code -11 gets no toast and no view change; every other code shows msg.
		if(code!=-11){
			ToastHelper.showToast(this, msg, Toast.LENGTH_LONG);
			switch (listMode) {
			case modeAll:
				// Rows already shown are kept and only the pull is ended; with none, the no-data
				// view replaces the list.
				if(allShops==null||allShops.size()==0){
					updateNoDataView(View.VISIBLE,1);
					refreshLayout.setVisibility(View.GONE);
				}else{
					finishRefresh();
				}		
				break;
			case modeCategory:
				if(categoryShops==null||categoryShops.size()==0){
					updateNoDataView(View.VISIBLE,1);
					refreshLayout.setVisibility(View.GONE);
				}else{
					finishRefresh();
				}			
				break;
			}
			
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.t_right_iv:
			if(NetworkUtils.isNetworkAvailable(this)){
				NearbyNavigator.getInstance().openSearchResult(this,upShopId,"","",0,10);
			}
			break;
		case R.id.store_select_layout:
			// Tapping the storey bar returns to modeAll even when no dialog opens because the
			// market lists no storeys.
			listMode=modeAll;
			if(storeys!=null&&storeys.size()!=0){
				showStoreyDialog();
			}
			break;
		case R.id.shop_category_layout://选择分类
			WzLoc locationBean = NearbyNavigator.getInstance().getMapManager().getLocation();
			if (locationBean == null) {//没定位
				ToastHelper.showToast(this, "请先定位", Toast.LENGTH_SHORT);
				return;
			}
			// Set before the picker opens, so replies that arrive afterwards fill categoryShops.
			listMode=modeCategory;
			// When the label reads 全部分类, the type ids are cleared so the picker receives empty
			// ids.
			if (categoryText.getText().toString().trim().equals("全部分类")) {
				searchParams.bigtypeid = "";
				searchParams.smalltypeid = "";
			}
			NearbyNavigator.getInstance().openShopCategoryBy(this, locationBean.getLat(), locationBean.getLon(), upShopId, searchParams.bigtypeid, searchParams.smalltypeid, modeCategory);
			break;
		case R.id.nonet_request_btn:
			// The no-network retry button reruns the whole first-page check.
			processLogic();
			break;
		}
	}
	
	private void finishRefresh(){
		refreshLayout.refreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK makes no request; it only restores the list matching the
		// ids still in searchParams.
		if(resultCode!=Activity.RESULT_OK){
			switch (requestCode) {
			case modeCategory:
				// No big type means no category filter, so the view returns to modeAll and its
				// cached rows.
				if(TextUtils.isEmpty(searchParams.bigtypeid)){
					listMode=modeAll;
					if(allShops!=null&&allShops.size()>0){
						shopAdapter.setShops(allShops);
					}				
				}else{
					if(categoryShops!=null&&categoryShops.size()>0){
						updateNoDataView(View.GONE,1);
						refreshLayout.setVisibility(View.VISIBLE);
						shopAdapter.setShops(categoryShops);
					}else{
						updateNoDataView(View.VISIBLE,1);
						refreshLayout.setVisibility(View.GONE);
					}					
				}				
				break;
			}
		}else{
			switch (requestCode) {
			case modeCategory:
				//过滤当前页面数据
				applyCategoryFilter(data.getStringExtra("title"), data.getStringExtra("bigid"), data.getStringExtra("smallid"));
				break;
			}
		}
	}
	
	/**
	 * 更新无数据视图
	 * @param visibale 
	 * @param type 0：通用无数据提示; 1：商场无数据提示
	 **/
	private void updateNoDataView(int visibale,int type){
		// Offline always shows the no-network image, text and retry button, whatever type is; type
		// matters only online.
		setNoDataViewVisible(visibale);
		if(!NetworkUtils.isNetworkAvailable(this)){
			m_NoDataPic.setImageResource(R.drawable.nonet_img);
			m_NoDataTxt.setText(getResources().getString(R.string.nonet_prompt_msg));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		}else{
			m_NonetRequetBtn.setVisibility(View.GONE);
			if(type==1){
				m_NoDataTxt.setText(getResources().getString(R.string.market_nodata_prompt));
				m_NoDataPic.setImageResource(R.drawable.nodata_shop);
			}else{
				m_NoDataTxt.setText(getResources().getString(R.string.nodata_prompt_msg));
				m_NoDataPic.setImageResource(R.drawable.nodata_img);
			}	
		}
	}

	
	//选择楼层
	private void showStoreyDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.picker_wheel, null);
		final WheelView wheelView = (WheelView) view.findViewById(R.id.wheel);
		Dialog dialog = new Dialog(this, R.style.more_dialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// Together with the params below, this makes the dialog a full-width, content-height sheet
		// at the bottom of the screen.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		Button changeBtn = (Button) view.findViewById(R.id.more_dialog_confirm_btn);
		Button cancelBtn = (Button) view.findViewById(R.id.more_dialog_cancel_btn);
		// The wheel keeps storeys in list order, so StoreyWheelListener's index j maps straight to
		// storeyNames[j].
		final String[] items = storeys.toArray(new String[storeys.size()]);
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, items));
		wheelView.setCyclic(false);
		wheelView.setVisibleItems(5);
		//默认选中当前楼层
		if (storeys!=null) {
			// Preselects the current storey, e.g. storey 1F in [B1, 1F, 2F] puts the wheel at 1.
			storeyIndex=storeys.indexOf(storey);
		}
		wheelView.setCurrentItem(storeyIndex);
		// pickedStorey follows the wheel, and the confirm button then makes it the storey.
		pickedStorey=storey;
		wheelView.addChangingListener(new StoreyWheelListener(this, items));
		// Cancel closes without copying pickedStorey into storey, so the active storey and list
		// stay as they were.
		cancelBtn.setOnClickListener(new DismissClickListener(this, dialog));
		changeBtn.setOnClickListener(new StoreyConfirmListener(this, dialog));
		dialog.show();
	}

	/**
	 * 应用分类筛选
	 * @param bigId 大分类id
	 * @param smallId 小分类id
	 */
	public void applyCategoryFilter(String bigTitle,String bigId, String smallId) {
		categoryText.setText(bigTitle);
		searchParams.page = 1;
		// The old ids are kept only to tell whether the same category was picked again.
		String oldBigId = searchParams.bigtypeid;
		String oldSmallId = searchParams.smalltypeid;
		searchParams.bigtypeid = bigId;
		searchParams.smalltypeid = smallId;
		// An empty bigId drops the filter and shows the cached allShops without any request.
		if (TextUtils.isEmpty(bigId)) {
			refreshLayout.setVisibility(allShops.size()>0?View.VISIBLE:View.GONE);
			setNoDataViewVisible(allShops.size()>0?View.GONE:View.VISIBLE);
			shopAdapter.setShops(allShops);
		}else{
			// Picking the same category again shows its cached rows at once; the page-1 reload
			// below then replaces them.
			if (TextUtils.equals(bigId, oldBigId)&&TextUtils.equals(smallId, oldSmallId)) {
				refreshLayout.setVisibility(categoryShops.size()>0?View.VISIBLE:View.GONE);
				setNoDataViewVisible(categoryShops.size()>0?View.GONE:View.VISIBLE);
				shopAdapter.setShops(categoryShops);
			}
			// Every non-empty pick reloads page 1 in the current storey with flag 1.
			loadShops(searchParams.page,storey,1);
		}
	}
	
	//根据当前定位刷新位置参数
	private void refreshLocationParams() {
		// Without a location, the existing location parameters are kept.
		WzLoc location = NearbyNavigator.getInstance().getMapManager().getLocation();
		if (location == null) {
			return;
		}
		// With a fix, all three values are overwritten on each call.
		searchParams.city_id = location.getCityid();
		searchParams.lat = location.getLat();
		searchParams.lon = location.getLon();
	}
	@Override
	public void onResume() {
		super.onResume();
		// onPause passes the same page name to onPageEnd, so the two calls bracket the time this
		// screen is shown.
		com.umeng.analytics.MobclickAgent.onPageStart("商场中商户列表");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("商场中商户列表");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
