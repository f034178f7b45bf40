/*
 * Shows a two-pane category picker. The left list holds top-level categories and the right list
 * holds their subcategories, and the two are kept in step: a left click scrolls the right list,
 * and scrolling the right list checks the matching left row. Category data comes from the static
 * Constant.vBig and Constant.vSmall vectors when both are filled; otherwise processLogic requests
 * it over HTTP, and onFinish parses the JSON with Gson and rebuilds both vectors and adapters.
 * Intent extras set the source flag, coupon filter and title, and the source flag picks which
 * Constant index marks the preselected row. The choice goes back through setResult or, for sources
 * "1" and "2", on to CouponTypeResultActivity.
 */
package com.valvitec.consumer.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.NewNearTypeRightListAdapter;
import com.valvitec.consumer.adapter2.NearTypeLeftMenuAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean.category.Category;
import com.valvitec.consumer.bean.category.CouponResult;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.request.NearShopRequest;
import com.valvitec.consumer.bean2.request.NearbyShopRequest;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.bean2.sortutil.CookbookParseUtils;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.parseResponse.ShopFragmentParse;
import com.valvitec.consumer.ui.MapCSActivity;
import com.valvitec.consumer.ui.specialment.CouponTypeResultActivity;
import com.valvitec.consumer.util.Constant;

import java.util.List;
import java.util.Vector;

/**
 * 行业分类 
 * 
 */
public class NearTypeActivity extends BaseActivity{
	
	public static final String ALL_TYPE = "全部分类";
	/**
	 * Saved as "type_flag" in initView, and the only case handled by changeDataByTopMenu.
	 */
	public static final int TYPE_MENU = 0; //一级菜单类型
	/**
	 * Holds the last parsed category response. It is set to null before each parse and on destroy,
	 * so null means the latest parse failed.
	 */
	private CouponResult mCouponResult;
	//传过来的经纬度
	private String lat,lon;
	//优惠券筛选条件
	private String coupon = "1";
	//打开本页面的来源
	private String fromFlag;
	/**
	 * Built from mCouponResult by CookbookParseUtils; getTypes1 feeds the left list and getList1
	 * the right list.
	 */
	private TypeByCatagrey mMenuData;
	
	private ListView lv_leftmenu , lv_all;
	private TextView tv_text ;
    private   LinearLayout ll_list;
    private  View viewAdd1;    private Button title_btn_left;
	private NearTypeLeftMenuAdapter mNearTypeLeftMenuAdapter;
	private NewNearTypeRightListAdapter mNearTypeRightListAdapter;
	private Button btn_right;
	/**
	 * Both come from intent extras. A title equal to the generic category heading means no saved
	 * row is restored, and changeColor is passed to the left adapter for the restored row.
	 */
	private String title,changeColor;
	@Override
	protected void onResume() {
		super.onResume();
		// The page name matches the one in onPause, so the analytics agent can pair page start and
		// end.
		MobclickAgent.onPageStart("全部分类");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("全部分类");
		MobclickAgent.onPause(this);
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_neartype, container, false);
		return view;
	}

	@Override
	protected void initView() {
		// Stores TYPE_MENU (0) under "type_flag" in the application-wide store.
		MyApplication.getInstance().saveValue("type_flag", TYPE_MENU);
		btn_right = (Button) findViewById(R.id.title_btn_right);
		lv_leftmenu = (ListView) findViewById(R.id.lv_left_menu);
        lv_all = (ListView) findViewById(R.id.lv_rightdata);
        ll_list=(LinearLayout) findViewById(R.id.ll_list);
        tv_text = (TextView) findViewById(R.id.title_tv_text);
        btn_right.setText(ALL_TYPE);
        btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        listview();
        viewAdd1 = LayoutInflater.from(this).inflate(R.layout.activity_bigclassfootview, null);
        TextView tvBigClassMW = (TextView)viewAdd1.findViewById(R.id.tv_bigclass);
        // Returns RESULT_OK with empty big and small ids and the generic heading as both titles.
        // This is the same shape the right button returns, but with a different title.
        tvBigClassMW.setOnClickListener(new View.OnClickListener() {           
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.putExtra("bigid", "");
				it.putExtra("smallid", "");
				it.putExtra("title", "行业分类");
				it.putExtra("title1", "行业分类");
				setResult(RESULT_OK, it);
				finish();
			}
		});
           coupon.equals("0");
        
	}
    
    public void listview(){
    	// Reads every launch extra. coupon replaces its "1" default and becomes null when the
    	// extra is absent. processLogic calls equals on title and fromFlag, so callers need to
    	// supply both.
    	lat = getIntent().getStringExtra("lat");
    	lon = getIntent().getStringExtra("lon");
    	fromFlag = getIntent().getStringExtra("flag");
		coupon = getIntent().getStringExtra("coupon");
		title = getIntent().getStringExtra("title");
		changeColor = getIntent().getStringExtra("changeColor");
    	// Single choice mode keeps exactly one left row highlighted by setItemChecked.
    	lv_leftmenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);   
    	tv_text.setText("行业分类");
    	title_btn_left = (Button) findViewById(R.id.title_btn_left);
    	title_btn_left.setOnClickListener(this);
    }
	/**
	 * Set after a left click or a restore, so that the next right-list scroll caused by the code
	 * itself does not move the left selection back.
	 */
	private boolean isLeftClick = false;
	/**
	 * 这个方法是选中左侧条目的
	 * @param position
	 */
	private void setLeftChecked(int position){
		//判断顺序：如果这个youhuiAdapter不等于null
		if(null != mNearTypeRightListAdapter){
			//如果左侧的位置就是这个position 这个选中 那么直接return;
			if(lv_leftmenu.getCheckedItemPosition() == position){
				return;
			}else{//如果不是 那么先判断 下是否是点击点击左边滑过来的
				// A left click sets this flag and then scrolls the right list. The first scroll
				// that lands on a row other than the checked one only clears the flag, so the left
				// choice is not overwritten.
				if(isLeftClick){//如果是 那么置为false 然后return
					isLeftClick = false;
					return;
				}else{//如果不是 那么就是点击右边的地方来的
					//先选中左侧
					lv_leftmenu.setFocusable(true);
					// Reached only for user scrolls of the right list. It checks, recolours and
					// scrolls to the left row whose index equals the right list's first visible
					// item; for example, scrolling so right row 4 is on top checks left row 4.
					lv_leftmenu.setItemChecked(position, true);
					//修改颜色
					mNearTypeLeftMenuAdapter.setTextColor(position,"2");
					//对左侧的item进行滑动
					lv_leftmenu.setSelection(position);
					//设置右侧文字颜色
					mNearTypeRightListAdapter.setTextColor(true, position);
				}
			}
		}
	}
	
	@Override
	protected void setOnClickListener() {
		btn_right.setOnClickListener(this);
		// The same position indexes both lists, so clicking left row 2 scrolls the right list to
		// its row 2.
		lv_leftmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//设置左侧item的点击效果
				lv_leftmenu.setItemChecked(position, true);
				//修改标志
				isLeftClick = true;
				//设置右侧youhuiAdapter的颜色
				mNearTypeRightListAdapter.setTextColor(true, position);
				//设置右侧滑动的位置
				lv_all.setSelection(position);
				//修改左侧的文字颜色
				mNearTypeLeftMenuAdapter.setTextColor(position,"2");
			}
		});
		lv_all.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
                // Syncs only when the right list has more rows than fit on screen; otherwise the
                // left selection is left alone.
                if(totalItemCount>visibleItemCount){
				setLeftChecked(firstVisibleItem);
                }
			}
		});
	}
	/**
	 * Requests the first page of 20 shops for the given big and small type ids, with order "1". It
	 * uses the application-wide coordinates rather than the lat and lon extras, and its last
	 * argument 1 is the flag that onFinish routes to refreshUICS.
	 */
	public void selectcesuo(String big,String small){
		NearbyShopRequest mNearbyShopRequest_type=new NearbyShopRequest();
		mNearbyShopRequest_type.setLat(MyApplication.lat);
		mNearbyShopRequest_type.setLon(MyApplication.lon);
		mNearbyShopRequest_type.setOrder("1");
		mNearbyShopRequest_type.setBigtypeid(big);
		mNearbyShopRequest_type.setSmalltypeid(small);
		mNearbyShopRequest_type.setPage(1);
		mNearbyShopRequest_type.setNum(20);
		 request = HttpFactory.getNearbyShopCESUO(this, this, mNearbyShopRequest_type, "", 1);
	}
	
	
	
	
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Same outcome as the hardware back key: RESULT_CANCELED with no extras.
		case R.id.title_btn_left:
			Intent it = new Intent();
			setResult(RESULT_CANCELED, it);
			finish();
			break;
		case R.id.title_btn_right:
			// Choosing all categories resets the saved row for every source, so the next opening
			// with a specific title restores row 0.
			Constant.three_index=0;
			Constant.shop_index=0;
			Constant.nearShop_index=0;
			// Sources "1" and "2" open the coupon results directly and close this screen; any
			// other flag, including null, returns the choice to the caller.
			if("1".equals(fromFlag)||"2".equals(fromFlag)){
				Intent intent = new Intent(NearTypeActivity.this, CouponTypeResultActivity.class);
				intent.putExtra("bigTypeId", "");
				intent.putExtra("smallTypeId", "");
				intent.putExtra("coupon", coupon);
				intent.putExtra("title", "全部分类");
				intent.putExtra("changeColor", "2");
				startActivity(intent);
				finish();
			}else{
			Intent intent = new Intent();
			intent.putExtra("bigid", "");
			intent.putExtra("smallid", "");
			intent.putExtra("title", "全部分类");
			intent.putExtra("title1", "");
			setResult(RESULT_OK, intent);
			finish();
			}
			break;
		case R.id.tv_topMenu_caidan:
			ll_list.setVisibility(View.VISIBLE);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		//如果全局中的数据不为null 不为 0
		if(null != Constant.vBig && 0 != Constant.vBig.size()){
			//并且全局的数据长度都大于0
			if(Constant.vBig.size() > 0 && Constant.vSmall.size() > 0){
				// The left list gets a copy, so removing categories does not touch the shared
				// vector.
				Vector<Category> bigVector=new Vector<Category>();
			bigVector.addAll(Constant.vBig);
				// For sources "1" and "2" the two categories named below are dropped. For example,
				// five categories with one match give four left rows, and rows after it shift up
				// by one against Constant.vBig.
				if("1".equals(fromFlag)||"2".equals(fromFlag)){
					for(int i=0;i<Constant.vBig.size();i++){
						if("厕所".equals(Constant.vBig.get(i).getCategory())||"加油站".equals(Constant.vBig.get(i).getCategory())){
							bigVector.remove(Constant.vBig.get(i));
						}
					}
				}
				//判断一下左侧youhuiAdapter是否为null
				if(null == mNearTypeLeftMenuAdapter){
					mNearTypeLeftMenuAdapter = new NearTypeLeftMenuAdapter(this,bigVector);
				}
				//设置menu的点击效果
				if(!title.equals("行业分类")){
					if(fromFlag.equals("0")){
						lv_leftmenu.setItemChecked(Constant.nearShop_index, true);
					}
					if(fromFlag.equals("1")){
						lv_leftmenu.setItemChecked(Constant.shop_index, true);
					}
					if(fromFlag.equals("2")){
						lv_leftmenu.setItemChecked(Constant.three_index, true);
					}
					
					}else{
					lv_leftmenu.setItemChecked(0, true);
					}
				//设置标志已经不是点击右侧滑动过来的了
				isLeftClick = true;
				//为左侧listview设置youhuiAdapter
				lv_leftmenu.setAdapter(mNearTypeLeftMenuAdapter);
				
				//判断一下右侧youhuiAdapter是否为null
				if(null == mNearTypeRightListAdapter){
					// The right adapter receives the full subcategory vector together with the
					// filtered category list.
					mNearTypeRightListAdapter = new NewNearTypeRightListAdapter(this, Constant.vSmall,bigVector,fromFlag,coupon );
				}
				//设置被选中的item的文字颜色
				if(fromFlag.equals("0")){
					mNearTypeRightListAdapter.setTextColor(true,Constant.nearShop_index);
					mNearTypeLeftMenuAdapter.setTextColor(Constant.nearShop_index,changeColor);
					mNearTypeLeftMenuAdapter.setTextColor(Constant.nearShop_index,changeColor);
				}
				if(fromFlag.equals("1")){
					mNearTypeRightListAdapter.setTextColor(true,Constant.shop_index);
					mNearTypeLeftMenuAdapter.setTextColor(Constant.shop_index,changeColor);
					mNearTypeLeftMenuAdapter.setTextColor(Constant.shop_index,changeColor);
				}
				if(fromFlag.equals("2")){
					mNearTypeRightListAdapter.setTextColor(true,Constant.three_index);
					mNearTypeLeftMenuAdapter.setTextColor(Constant.three_index, changeColor);
					mNearTypeLeftMenuAdapter.setTextColor(Constant.three_index, changeColor);
				}
				mNearTypeRightListAdapter.setTitle(title);
				//设置右侧的youhuiAdapter
				lv_all.setAdapter(mNearTypeRightListAdapter);
				// Scrolls the right list to the same restored row as the left check.
				if(!title.equals("行业分类")){
					if(fromFlag.equals("0")){
						lv_all.setSelection(Constant.nearShop_index);
					}
					if(fromFlag.equals("1")){
						lv_all.setSelection(Constant.shop_index);
					}
					if(fromFlag.equals("2")){
						lv_all.setSelection(Constant.three_index);
					}
				}
			}else{//如果有一个为空 那么重新请求分类数据
				NearShopRequest nearrequest = new NearShopRequest();
				nearrequest.setLat(lat);
				nearrequest.setLon(lon);
				// A coupon of "0" is cleared to an empty string; equals here needs coupon to be
				// non-null.
				if(coupon.equals("0")){
					coupon="";
				}
				nearrequest.setCoupon("");
				 request = HttpFactory.getallcategories(this, this, "", 0);
				request.setDebug(true);
			}
		}else{
			//全局中没有分类数据 重新请求分类数据
			NearShopRequest nearrequest = new NearShopRequest();
			nearrequest.setLat(lat);
			nearrequest.setLon(lon);
			if(coupon.equals("0")){
				coupon="";
			}
			nearrequest.setCoupon("");
			 request = HttpFactory.getallcategories(this, this, "", 0);
			request.setDebug(true);
		}
			
			
	}
	

	/**
	 * 网络访问结束后调用的方法
	 */
	@Override
	public void onFinish(boolean isSuccess,String respond,String threadName,int flag) {
		super.onFinish(isSuccess,respond, threadName,flag);
		//如果服务器访问成功 那么就解析数据
		if(isSuccess){
			// Flag values mirror the last argument of the two requests: 0 for the category list
			// and 1 for the shop search.
			switch (flag) {
			case 0:
				//解析分类数据
				parseCookbookResponse(respond);
				//如果数据为空
				if(null == mCouponResult){
					alertToast("失败");
				//如果数据不为空 但是code不为1代表分类获取失败啦
				}else if(mCouponResult.getCode() != 1){
					alertToast(mCouponResult.getMsg()+"");
				}else{
					//获取成功刷新页面
					changeDataByTopMenu(TYPE_MENU);
				}
				break;
			case 1:
				refreshUICS(respond, true);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 根据类型修改Listview的显示
	 * @param type
	 */
	@SuppressWarnings("unchecked")
	private void changeDataByTopMenu(int type){
		// Both shared vectors are emptied first, so the cached data is replaced rather than
		// appended to.
		Constant.vBig.clear();
		Constant.vSmall.clear();
		switch (type) {
		case TYPE_MENU://一级菜单
			mMenuData = CookbookParseUtils.getCookbookByCatalog(0, mCouponResult);
			//获取到所有的一级菜单
			Constant.vBig.addAll(mMenuData.getTypes1());
			Vector<Category> bigVector=new Vector<Category>();
			bigVector.addAll(Constant.vBig);
			// Unlike processLogic, every flag except "0" is filtered here, including a null flag.
			if(!"0".equals(fromFlag)){
			for(int i=0;i<Constant.vBig.size();i++){
				if("厕所".equals(Constant.vBig.get(i).getCategory())||"加油站".equals(Constant.vBig.get(i).getCategory())){
					bigVector.remove(Constant.vBig.get(i));
				}
			}
			}
			//判断左侧youhuiAdapter是否为null
			if(null == mNearTypeLeftMenuAdapter){
				//如果为null ，这初始化并且设置listview
				mNearTypeLeftMenuAdapter = new NearTypeLeftMenuAdapter(this,bigVector);
				lv_leftmenu.setAdapter(mNearTypeLeftMenuAdapter);
			}else { //如果不为null 就隐式刷新左侧menu
				// Reuses the existing adapter and hands it the new filtered list.
				mNearTypeLeftMenuAdapter.refreshList(bigVector, false);
			}
			//判断右侧titleAdapter是否为null
			if(null == mNearTypeRightListAdapter){
				// Constant.vSmall is refilled only in this branch; in the refresh branch it stays
				// empty after the clear above, so a later processLogic will request again.
				mNearTypeRightListAdapter = new NewNearTypeRightListAdapter(this, mMenuData.getList1(),bigVector,fromFlag,coupon);
				//将所有的二级菜单添加到全局中
				Constant.vSmall.addAll(mMenuData.getList1());
				mNearTypeRightListAdapter.setTitle(title);
				lv_all.setAdapter(mNearTypeRightListAdapter);
			}else{
				//如果titleAdapter不为null 那么通知菜单列表更新
                mNearTypeRightListAdapter.refreshList(mMenuData.getList1(),bigVector,fromFlag);
			}
			// Freshly loaded data starts at row 0 in both lists, regardless of any saved index.
			lv_leftmenu.setItemChecked(0, true);
			lv_all.setItemChecked(0, true);
			mNearTypeRightListAdapter.setTextColor(true,0);
			break;




		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mCouponResult = null;
	}
	
	/**
	 * 解析分类数据
	 * @param respond
	 */
	private CouponResult parseCookbookResponse(String respond){
		// Reset first so that a Gson exception leaves null, which onFinish reports with a failure
		// toast.
		mCouponResult = null;
		try{
			Gson gson = new Gson();
			this.mCouponResult = gson.fromJson(respond, CouponResult.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		return mCouponResult;
	}
	
	
	/**
	 * 解析附近厕所数据并打开地图页面
	 * @return boolean，获取成功返回true
	 */
	public boolean refreshUICS(String respond, boolean isFirst) {
		// Returns false for an unparsable response or any code other than 1. Code 1 returns true
		// even when the list is null, where only a toast is shown. A non-null list reaches
		// MapCSActivity through the static MyApplication.cesuoList, not the intent.
		NearyShopListR result = ShopFragmentParse.parseShopDataR(respond);
		if(result == null){
			alertToast("没有找到您所查询的内容！");
			return false;
		}
		int code = result.getCode();
		switch (code) {
		case 1:
			List<NearbyShopBean> shopData = result.getDatalist();
			if(shopData == null){
				alertToast("没有找到您所查询的内容！");
			}else {
				Intent intent = new Intent(this,MapCSActivity.class);
				intent.putExtra("shop","");
				MyApplication.cesuoList = shopData;
				startActivity(intent);
			}
			return true;
		default:
			String msg = result.getMsg();
			if (msg != null && !"".equals(msg)){
				
			}
			break;
		}
		return false;
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles back itself, returning RESULT_CANCELED like the title back button instead of
		// passing the key on.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent it = new Intent();
			setResult(RESULT_CANCELED, it);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
