/*
 * Shows one shop's products as two linked lists: a category menu on the left, a product list on
 * the right, and a bar with the total price and a next button. initView reads the shop from the
 * "shopinfo" intent extra and clears the shared Constant lists. processLogic then requests the
 * shop's cookbook, and onFinish parses it with Gson before changeDataByTopMenu builds both
 * adapters. Clicking a category scrolls the product list, and dragging the product list moves the
 * category check. Products checked through OnCheckListener collect in cbList and map_checked,
 * which drive the total and the order built by madeBuyOrderData.
 */
package com.valvitec.consumer.ui.booking;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.LeftMenuAdapter;
import com.valvitec.consumer.adapter2.ShoppingProAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.request.EnvironmentBean;
import com.valvitec.consumer.bean2.response.CookbookR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.pay.bean.BuyShopInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.CookBookParseFCYUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingListNoCanYinActivity extends BaseTitleActivity {

	/**
	 * Read from the intent in initView and used again for the search screen, the adapter and the
	 * order's shop data.
	 */
	public ShopinfoBeanBase shopinfo;
	@Override
	protected int setConentLayout() {
		return R.layout.activity_shoppinglistnocanyin;
	}

	private ImageView ivImg;
	private ImageButton ib_search;
	private ListView lv_right ,lv_leftmenu;
	private RelativeLayout rlLeftMenu;
	private LeftMenuAdapter leftMenuAdapter;
	private ShoppingProAdapter shoppingListAdapter;
	/**
	 * Category and product data built once from the cookbook response and null until then; later
	 * calls to changeDataByTopMenu reuse it instead of parsing again.
	 */
	private TypeByCatagrey mMenuData;
	public int width;
	private RelativeLayout rl_Bottom;// 底部
	private TextView tvTotalPrice, tv_Next;	 //总价  下一步
	private String shopid;
	// 上一次的cookbook
	private CookbookR mCookbookResult = null;
	private TypeByCatagrey tempCurrentCC = null;
	/**
	 * Checked state keyed by product id and handed to ShoppingProAdapter so rows draw their check
	 * marks; it is updated together with cbList in checkListener.
	 */
	public Map<String, Boolean> map_checked = new HashMap<String, Boolean>();
	/**
	 * Checked products in the order they were checked; the source for both the total price and the
	 * order's product list.
	 */
	private ArrayList<CookbookBean> cbList = new ArrayList<CookbookBean>();
	/**
	 * Set by a left-menu click so that the next setLeftChecked call, triggered by the right list
	 * scrolling to that category, is skipped once.
	 */
	private boolean isLeftClick = false;
	/**
	 * Row layout toggle passed to ShoppingProAdapter: 0 shows the grid icon, 1 the list icon.
	 */
	private int sorgFlag = 0;
	private Animation anmition;
	private double mTotalPrice;
	private String telPhone1="",telPhone2="";
	private String shopname="";
	
	//加载底部
	private View mFooterView ,mFooterView_left ;
	
	@Override
	protected void initView() {
		//清空其他界面产生的数据
		Constant.list.clear();
		Constant.typelist.clear();
		Constant.cList.clear();
		MyApplication.getInstance().saveValue("shangpin", "");
		// Precondition: the intent must carry a "shopinfo" extra, since getShopid is called on it
		// with no null check.
		shopinfo=(ShopinfoBeanBase)getIntent().getSerializableExtra("shopinfo");
		shopid =shopinfo.getShopid();
		shopname=shopinfo.getBusshopname();
		Constant.shopid = shopid;
		if(shopname!=null){
			title_tv_text.setText(shopname);
		}
		ivImg = (ImageView) findViewById(R.id.ivImg);
		ib_search = (ImageButton) findViewById(R.id.ib_noCanYinsearch);
		lv_right = (ListView) findViewById(R.id.lv_noCanyin_rightdata);
		rlLeftMenu = (RelativeLayout) findViewById(R.id.rl_leftMenu);
		lv_leftmenu = (ListView) findViewById(R.id.lv_noCanyin_leftmenu);
		lv_leftmenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		tvTotalPrice = (TextView) findViewById(R.id.tv_shoppinglist_checkMoney);
		rl_Bottom = (RelativeLayout) findViewById(R.id.rl_shoppinglist_bottom);
		tv_Next = (TextView) findViewById(R.id.tv_shoppinglistSelect);
		
		// 页面初始化
		ivImg.setVisibility(View.VISIBLE);
		ivImg.setImageResource(R.drawable.iv_grid_orange_icon);//设置表格样式
		
		//加载左、右边布局
		mFooterView = LayoutInflater.from(this).inflate(R.layout.bms_shoppinglistbottom, null);
		mFooterView_left = LayoutInflater.from(this).inflate(R.layout.act_shoppinglistbottom, null);
		// Footers are added as non-selectable, but they still count in totalItemCount in onScroll.
		lv_right.addFooterView(mFooterView, null, false);
		lv_leftmenu.addFooterView(mFooterView_left, null, false);
		anmition = AnimationUtils.loadAnimation(this,
				R.anim.head_pop_show_anim);

		// 右边商品列表可用宽度 = 屏幕宽度 - 左侧菜单宽度
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlLeftMenu.getLayoutParams();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Example: a 1080 px screen with a 240 px left menu leaves 840 px, passed to
		// ShoppingProAdapter as width.
		width = screenWidth - params.width;
	}
	
	@Override
	protected void onResume() {
		//添加成功后关闭本页
		if(Constant.isAddFoodSuccess.equals("1")){
			this.finish();
		}
		super.onResume();
	}

	// ---------------- ScrollView Data Changed
		final int MIN_DINTANCE_MODELY = 65;
		final float MIN_DINTANCE_ORDERY = 0.1f;
		// 右边listView滚动监听
		private boolean isScrollFlag;
		private static final int REQUESTCODE_2 = 2; 
		// ---------- set left listView item checked when Right item changed
		private void setLeftChecked(int pos) {
			if (shoppingListAdapter != null) {
				if (lv_leftmenu.getCheckedItemPosition() != pos) {
					if (isLeftClick) {
						isLeftClick = false;
					} else {
						lv_leftmenu.setFocusable(true);
						lv_leftmenu.setItemChecked(pos, true);
						leftMenuAdapter.setTextColor(pos);
						lv_leftmenu.setSelection(pos);
						shoppingListAdapter.setTextColor(pos);
					}
				}
			}
		}

		
		@Override
		protected void setOnClickListener() {
			// 搜索
			ib_search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ShoppingListNoCanYinActivity.this,
							SearchNoCanYinActivity.class);
					i.putExtra("shopinfo", shopinfo);
					if (mMenuData != null) {
						// The casts require getTypes and getList to return ArrayLists of
						// Parcelable items; the search screen gets the loaded data and need not
						// fetch it again.
						i.putParcelableArrayListExtra("types", (ArrayList<? extends android.os.Parcelable>) mMenuData.getTypes());
						i.putParcelableArrayListExtra("list", (ArrayList<? extends android.os.Parcelable>) mMenuData.getList());
					}
					startActivity(i);
				}
			});
			
			//当点击菜谱中的左侧菜列表联动右侧
			lv_leftmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					//滑动不处理
					isScrollFlag =false;
					MyApplication.getInstance().saveValue("shangpin", "");
					isLeftClick = true;
					lv_leftmenu.setItemChecked(position, true);
					leftMenuAdapter.setTextColor(position);
					shoppingListAdapter.setTextColor(position);
					// The same index scrolls the right list, matching the category-to-row mapping
					// used in setLeftChecked.
					lv_right.setSelection(position);
					
				}
				
			});
			
			//当右边列表滚动，联动左侧菜的选择
			lv_right.setOnScrollListener(new AbsListView.OnScrollListener() {
				//滚动时一直回调，直到停止滚动时才停止回调。
				//单击时回调一次。
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
				}
				
				//滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Syncs only when the list is longer than the screen and the scroll came from
					// a drag.
					if (totalItemCount > visibleItemCount) {
						if (isScrollFlag) {
							setLeftChecked(firstVisibleItem);
						}
					}
				}
			});
			//绑定需要滚动的listView,触摸事件		应该弄为滚动事件
			lv_right.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE: {
						isScrollFlag = true;
					} break;
					}
					// Returning false lets the ListView still handle the touch and scroll.
					return false;
				}
			});	

			tv_Next.setOnClickListener(listener);
			ivImg.setOnClickListener(listener);
		}

		OnCheckListener checkListener = new OnCheckListener() {

			@Override
			public void onCheck(CookbookBean cookBookBean, boolean isChecked) {
				if (cookBookBean != null) {
					if (isChecked) {
						// The total is rebuilt from all of cbList on each change. Example: wzprice
						// "12.5" × 2 plus "3" × 1 gives 28.00.
						mTotalPrice=0.00;
						map_checked.put(cookBookBean.getProductid(), true);
						cbList.add(cookBookBean);
						for(int i=0;i<cbList.size();i++){
							mTotalPrice+=Double.valueOf(cbList.get(i).getWzprice())*cbList.get(i).getCellCount();
						}
						tvTotalPrice.setText("￥"+String.format("%.2f", mTotalPrice));
						if (mTotalPrice !=0.0) {
							// The pop-in animation plays only when the bar was hidden, so further
							// checks do not replay it.
							if(rl_Bottom.getVisibility() == View.GONE) {
								rl_Bottom.startAnimation(anmition);
							}
							rl_Bottom.setVisibility(View.VISIBLE);							
						}
					} else {
						mTotalPrice=0.00;
						map_checked.remove(cookBookBean.getProductid());
						// Removal from cbList relies on CookbookBean equality with the entry added
						// earlier.
						cbList.remove(cookBookBean);
						for(int i=0;i<cbList.size();i++){
							mTotalPrice+=Double.valueOf(cbList.get(i).getWzprice())*cbList.get(i).getCellCount();
						}
						// The bar hides only when the sum is exactly zero.
						if(mTotalPrice==0.00){
							tvTotalPrice.setText("");
							rl_Bottom.setVisibility(View.GONE);
						}else{
							tvTotalPrice.setText("￥"+String.format("%.2f", mTotalPrice));
						}
					}
					//当选中或取消选中时，数目恢复系统默认1
					cookBookBean.setCellCount(1);
					
					shoppingListAdapter.setCheckedMap(map_checked);
					shoppingListAdapter.notifyDataSetChanged();
				}
			}
		};

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ivImg:// 表格显示图标
					if (shoppingListAdapter != null) {
						if (sorgFlag == 0) {
							sorgFlag = 1;
							ivImg.setImageResource(R.drawable.iv_list_orange_icon);
						} else {
							sorgFlag = 0;
							ivImg.setImageResource(R.drawable.iv_grid_orange_icon);
						}
						// 将sorgFlag传递进Adapter中，根据flag设置row中的parent的layout
						shoppingListAdapter.setFlag(sorgFlag);
					}
					break;
				case R.id.tv_shoppinglistSelect:
				// Network is checked first; offline, the tanchukuang dialog is shown instead.
				if (CheckWebConnection.getInstance(ShoppingListNoCanYinActivity.this).checkConnection()) {
					// Anyone whose saved login flag is not "1" is sent to the login guide instead
					// of the order screen.
					if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess)
							.equals("1")) {
						GuideLoginAcitivity.actionLaunch(context,1);
					} else {
						String strShopID = shopinfo.getShopid();
						String productType = "1";
						String shopType = "1";
						// An empty shop id stops the purchase with a toast before any order data
						// is built.
						if(TextUtils.isEmpty(strShopID)){
							Toast.makeText(ShoppingListNoCanYinActivity.this, "系统故障，暂时不能购买，建议重新启动程序", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// Shop type and product type are both "1" for this screen.
						List<Buytinfo_base> tproductlist = madeBuyOrderData(shopType, productType);
						//封住对象，将购买需要的商家信息和商品，传给下订单界面
						BuyOrderDataInfo buyorderdata = new BuyOrderDataInfo();
						buyorderdata.setProductlist(tproductlist);
						buyorderdata.setBuyerInfoBean(null);
						PlaceanorderMgr.getInstance().SkipToPlaceanorderActivity(ShoppingListNoCanYinActivity.this,buyorderdata,0,"2");
						}
				} else {
					tanchukuang(ShoppingListNoCanYinActivity.this);
				}
				break;
				default: break;
				}
			}
		};

		//封装购买商家预定商品信息类
		private List<Buytinfo_base> madeBuyOrderData(String shopType, String strProductType) {
			BuyShopInfo buyshopinfo=new BuyShopInfo();
			buyshopinfo.setShopid(shopinfo.getShopid());
			buyshopinfo.setShopname(shopinfo.getBusshopname());
			buyshopinfo.setBig_type_id(shopinfo.getBig_type_id());
			buyshopinfo.setType_id(shopinfo.getType_id());
			buyshopinfo.setShoptype(shopType);
			buyshopinfo.setGive_flag("1".equals(shopinfo.getGive_flag()));
			buyshopinfo.setGive_rate(shopinfo.getGive_rate());
			buyshopinfo.setWz_redpaper(shopinfo.getWz_redpaper());
			List<Buytinfo_base> tproductlist = new ArrayList<Buytinfo_base>();

			List<BuyProductinfo> productlist = new ArrayList<BuyProductinfo>();
			BuyProductinfo buyProduct=null;
			for(CookbookBean cookBean:cbList){
				buyProduct=new BuyProductinfo();
				buyProduct.setProductid(cookBean.getProductid());
				buyProduct.setName(cookBean.getName());
				// The quantity is sent as text, e.g. a count of 2 becomes "2".
				buyProduct.setNum(cookBean.getCellCount()+"");
				buyProduct.setWzprice(cookBean.getWzprice());
				buyProduct.setPrice(cookBean.getPrice());
				buyProduct.setPhoto(cookBean.getUrl());
				buyProduct.setType(strProductType);
				productlist.add(buyProduct);
			}

			Buytinfo_base tbuyinfo = new Buytinfo_base();
			tbuyinfo.setBuyshopinfo(buyshopinfo);
			tbuyinfo.setProductlist(productlist);
			tproductlist.add(tbuyinfo);

			return tproductlist;
		}
		
		@Override
		protected void processLogic() {
			// The reply arrives in onFinish with REQUEST_GETDATA as its request code.
			EnvironmentBean cookbookRequest=new EnvironmentBean();
			cookbookRequest.setShopid(shopid);
			request=HttpFactory.getCookbook(this, this, cookbookRequest, "", REQUEST_GETDATA);
			request.setDebug(true);
		}
		
		private static final int REQUEST_GETDATA = 1;
		public static final int TYPE_MENU = 0;
		
		@Override
		public void onFinish(boolean successfull, String result, String methodname,
				int requestcode) {
			// The result is judged from the parsed body: a parse failure shows "失败", a code other
			// than 1 shows the server message, and only code 1 fills the lists.
			closeDialog();
			switch (requestcode) {
			case REQUEST_GETDATA:
				parseCookbookResponse(result);
				if (mCookbookResult == null) {
					alertToast("失败");
				} else if (mCookbookResult.getCode() != 1) {
					alertToast(mCookbookResult.getMsg() + "");
				} else {
					changeDataByTopMenu(TYPE_MENU);
				}
				break;

			default:
				break;
			}
		}
		
		// 根据菜单类型填充左右列表
		private void changeDataByTopMenu(int type) {
			switch (type) {
			case TYPE_MENU:
				if (mMenuData == null) {
					mMenuData = CookBookParseFCYUtil.getCookbookByCatalog(
							0, mCookbookResult);
					if (mMenuData == null) {
						// If parsing gives no menu data, the adapters are not built and both lists
						// stay empty.
						break;
					}
				}
				tempCurrentCC = new TypeByCatagrey();
				tempCurrentCC = mMenuData;
				// Shared through Constant so other screens can read the current catalog.
				Constant.tempCatalog=tempCurrentCC;
				// 继续执行default，设置左右列表
			default:
				leftMenuAdapter = new LeftMenuAdapter(this, tempCurrentCC.getTypes());
				lv_leftmenu.setAdapter(leftMenuAdapter);
				shoppingListAdapter = new ShoppingProAdapter(this, tempCurrentCC.getList(), tempCurrentCC.getTypes(), sorgFlag, checkListener, shopinfo,
						map_checked, width);
				lv_right.setAdapter(shoppingListAdapter);
				// The first category starts out checked.
				lv_leftmenu.setItemChecked(0, true);
				break;
			}
		}
		
		/**
		 * mCookbookResult is reset to null first, so any exception while parsing or copying leaves
		 * null, which onFinish reports. On success it appends the products to Constant.list and
		 * keeps the type ids and both phone numbers.
		 */
		private CookbookR parseCookbookResponse(String result) {
			mCookbookResult = null;
			try {
	            Gson gson = new Gson();
	            mCookbookResult = gson.fromJson(result, CookbookR.class);
	            //保存cookbook到Constant
	            Constant.list.addAll( mCookbookResult.getProductdatalist());
	            Constant.typeid = mCookbookResult.getType_id();
	            Constant.bigtypeid = mCookbookResult.getBig_type_id();
	            telPhone1=mCookbookResult.getTelphone();
	            telPhone2=mCookbookResult.getBusinessphone();
	            return mCookbookResult;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Callback that ShoppingProAdapter receives in changeDataByTopMenu; checkListener
		 * implements it to update the selection and the total.
		 */
		public interface OnCheckListener {
			public void onCheck(CookbookBean cookBookBean, boolean isChecked);
		}

		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			  super.onActivityResult(requestCode, resultCode, data);
			  // On an OK result for REQUESTCODE_2 the selection, total and bottom bar are all
			  // reset, so no product shows as checked.
			  if (resultCode == RESULT_OK) {
				   switch (requestCode) {
			  	case REQUESTCODE_2: // 返回订单刷新
					   cbList.clear();
					   map_checked.clear();
					   shoppingListAdapter.notifyDataSetChanged();
					   tvTotalPrice.setText("");
					   rl_Bottom.setVisibility(View.GONE);
			    		
			   	break;
				   default:
			   		break;
				   }
			  }
			 }


}
