/*
 * Shows one shop's products as a category menu on the left and a product list on the right, and
 * lets the user check products and add them to the cart in one request. processLogic starts the
 * menu download with flag REQUEST_GETDATA. onFinish parses the reply with Gson, groups it by
 * catalog and builds LeftMenuAdapter and ShoppingProAdapter. checkListener keeps cbList and
 * map_checked in step as products are checked. The add-cart click sends a request with flag 11,
 * and its success starts a curved fly animation that raises Constant.cartNum. initView must run
 * before the listeners and onFinish, and the host activity must be ShopsDetailActivity because it
 * is cast to that type.
 */
package com.valvitec.consumer.ui.detail;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.LeftMenuAdapter;
import com.valvitec.consumer.adapter2.ShoppingProAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.bean2.ShopinfoBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.request.EnvironmentBean;
import com.valvitec.consumer.bean2.response.CookbookR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.shoppingcartandbuy.AddcartRequest;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.protocol.shoppingcartandbuy.AddcartResponse;
import com.valvitec.consumer.ui.booking.SearchNoCanYinActivity;
import com.valvitec.consumer.ui.booking.ShoppingListNoCanYinActivity;
import com.valvitec.consumer.ui.shopping.ShoppingCartActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.CookBookParseFCYUtil;
import com.valvitec.consumer.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityListFragment extends BaseTabFragment{

	/**
	 * Rebuilt on every add-cart click from the shop id, the stored user id and the encoded product
	 * list.
	 */
	protected AddcartRequest addcartrequest;
	/**
	 * Flag for the menu request, matched in onFinish; its value 1 is also the request code that
	 * makes onActivityResult reload the list.
	 */
	public static final int REQUEST_GETDATA = 1;					// 拉取数据
	/**
	 * Passed to CookBookParseFCYUtil.getCookbookByCatalog so that products are grouped by catalog.
	 */
	public static final int TYPE_MENU = 0;							// 类型：按目录分类

	/**
	 * Set to null at the start of every parse, so null afterwards means the reply could not be
	 * parsed.
	 */
	private CookbookR mCookbookResult = null;						// 菜单请求数据
	/**
	 * Product id mapped to true for each checked product; ShoppingProAdapter gets this map and it
	 * is cleared together with cbList.
	 */
	public Map<String, Boolean> map_checked = new HashMap<String, Boolean>();
	private RelativeLayout rl_nodata;
	private TextView tv_nodata;
	private ImageButton ib_search;
	private TypeByCatagrey mMenuData;
	private ListView lv_right,lv_leftmenu;							// 菜单右面板 左面板
	private RelativeLayout rlLeftMenu;
	private ShoppingProAdapter shoppingListAdapter;
	private LeftMenuAdapter leftMenuAdapter;
	/**
	 * Set true by an ACTION_MOVE on the right list and false by a left-menu tap, so only user
	 * drags move the left highlight.
	 */
	private boolean isScrollFlag;									// 右侧列表是否由用户触摸滑动
	/**
	 * Set by a left-menu tap; the next setLeftChecked call with a new position uses it up instead
	 * of moving the highlight.
	 */
	private boolean isLeftClick = false;
	/**
	 * Always 0 in this class; it is only handed to ShoppingProAdapter.
	 */
	private int sorgFlag = 0;
	public boolean isShowFlag;										// 表示是左菜单有数据还是无数据
	public ShopinfoBean shopinfo;
	/**
	 * Divided by density in initView; at density 1.5 this gives about -0.01778.
	 */
	private float baseCoefficient = -0.026666667f;		// 抛物线基础系数，按屏幕密度换算
	private float curveCoefficient;
	private float density;											// 屏幕密度 如：1.5
	private View mFooterView,mFooterView_left;										// 给listview添加底部
	private RelativeLayout rlAlert;
	/**
	 * Left edge of ivSign in pixels, captured at click time; startAnimation uses it as both the
	 * keyframe count and the horizontal distance.
	 */
	private int count;              // 动画结束位置
	private LinearLayout llAddCart,llCart;
	private ImageView ivSign,ivCart;
	private int addCartCode;
	private TextView tvCartNum;
	/**
	 * Screen width minus the left menu's layout width, e.g. 1080 - 240 = 840, passed to
	 * ShoppingProAdapter.
	 */
	public int width;
	/**
	 * Number of checked products at the last check change; added to Constant.cartNum when the fly
	 * animation ends and reset to 0 when adding fails.
	 */
	private int addNum;
	private TextView tvAddCart;
	private ImageView ivPhone;
	/**
	 * Rebuilt by getTelData each time the phone dialog opens; MyAdapter reads it for both its
	 * count and its rows.
	 */
	private List<String> telData = null;
	private ListView lsPhoneData;
	/**
	 * A result with this code and RESULT_OK clears all checks and resets the add-cart label.
	 */
	public static final int REQUESTCODE_2 = 2;
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_commodity_list_view, null);
		return view;
	}

	@Override
	protected void initView() {
		// Keeps a reference to the activity's ShopinfoBean, so setBig_type_id in onFinish changes
		// the activity's object as well.
		shopinfo = ((ShopsDetailActivity) getActivity()).shopInfo;
		rl_nodata = getRelativeLayout(R.id.rl_nodata);
		tv_nodata = getTextView(R.id.textview_noData);
		ib_search = (ImageButton) view.findViewById(R.id.ib_noCanYinsearch);
		lv_right=(ListView) view.findViewById(R.id.lv_noCanyin_rightdata);
		rlLeftMenu = (RelativeLayout) view.findViewById(R.id.rl_leftMenu);
		lv_leftmenu=(ListView) view.findViewById(R.id.lv_noCanyin_leftmenu);
		
		// Single choice, so setItemChecked highlights exactly one category.
		lv_leftmenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		llAddCart = (LinearLayout) view.findViewById(R.id.ll_add_cart);
		ivSign = (ImageView) view.findViewById(R.id.iv_addcart_sign);
		llCart = (LinearLayout) view.findViewById(R.id.ll_cart);
		ivCart = (ImageView) view.findViewById(R.id.iv_cart);
		tvAddCart = (TextView) view.findViewById(R.id.tv_add_cart);
		// Half alpha marks the add-cart label as idle; checkListener raises it to 1 once something
		// is checked.
		tvAddCart.setAlpha(0.5f);
		mFooterView=LayoutInflater.from(getActivity()).inflate(R.layout.bms_shoppinglistbottom, null);
		mFooterView_left=LayoutInflater.from(getActivity()).inflate(R.layout.act_shoppinglistbottom, null);
		
		// Footers are added as non-selectable rows before any adapter is set.
		lv_right.addFooterView(mFooterView,null,false);
		lv_leftmenu.addFooterView(mFooterView_left,null,false);
		
		tvCartNum = (TextView) view.findViewById(R.id.tv_cartnum);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlLeftMenu.getLayoutParams();
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		width = screenWidth - params.width;
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		// With density 2, -0.026666667 / 2 gives about -0.01333, which flattens the curve on
		// denser screens.
		curveCoefficient = baseCoefficient / density;

		rlAlert  = (RelativeLayout) view.findViewById(R.id.rl_alert);

		ivPhone = (ImageView) view.findViewById(R.id.iv_phone);
	}

	/**
	 * Treats the same index as the same category in both lists: the right list's first visible
	 * position becomes the checked left item.
	 */
	private void setLeftChecked(int pos) {
		// Does nothing before the data has loaded or when that category is already checked.
		if (shoppingListAdapter != null && lv_leftmenu.getCheckedItemPosition() != pos) {
			if (isLeftClick) {
				isLeftClick = false;
			} else {
				lv_leftmenu.setFocusable(true);
				lv_leftmenu.setItemChecked(pos, true);
				leftMenuAdapter.setTextColor(pos);
				lv_leftmenu.setSelection(pos);					// 根据右面listView位置来设定左面listView位置
				shoppingListAdapter.setTextColor(pos);			// 根据位置来设字体颜色
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
		if(Constant.cartNum == 0){
			tvCartNum.setVisibility(View.GONE);
		}else{
			tvCartNum.setVisibility(View.VISIBLE);
			// Badge is hidden at zero and capped from 99 upward, e.g. 98 shows "98" and 99 shows
			// "99+".
			tvCartNum.setText(Constant.cartNum >= 99 ? "99+" : Constant.cartNum+"");
		}
	}
	
	@Override
	protected void setOnClickListener() {
		ivCart.setOnClickListener(listener);
		llAddCart.setOnClickListener(listener);
		ivPhone.setOnClickListener(listener);
		ib_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), SearchNoCanYinActivity.class);
				i.putExtra("shopinfo", new ShopinfoBeanBase(shopinfo));
				// Category and product lists are passed only after the menu has loaded; before
				// that the search screen gets the shop info alone.
				if(mMenuData !=null ){
					i.putParcelableArrayListExtra("types",(ArrayList) mMenuData.getTypes());
		            i.putParcelableArrayListExtra("list",(ArrayList) mMenuData.getList());
				}
				startActivity(i);
			}
		});
		lv_right.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { }

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
				// Syncs only when the list is taller than the screen and the user is dragging, not
				// during jumps caused by setSelection.
				if (totalItemCount > visibleItemCount && isScrollFlag) { // 进行触屏滑动时  执行的方法
					setLeftChecked(firstVisibleItem);
				}
			}
		});
		lv_leftmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// Cleared so that the scroll caused by setSelection below does not feed back into
				// the left menu.
				isScrollFlag = false; //点击后变回false
				MyApplication.getInstance().saveValue("shangpin", "");

				isLeftClick = true;
				lv_leftmenu.setItemChecked(position, true);
				leftMenuAdapter.setTextColor(position);
				shoppingListAdapter.setTextColor(position);
				// Jumps the right list to the same index as the tapped category.
				lv_right.setSelection(position);
			}
		});

		lv_right.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_MOVE) {
					isScrollFlag = true;
				}
				// Returning false lets the ListView still handle the touch and scroll.
				return false;
			}
		});
		llCart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivSign.getLayoutParams();
				// Places the cart sign to the right of llCart plus the img_padding6 dimension,
				// once llCart has real bounds after layout.
				lp.leftMargin = (int) (llCart.getRight() + getResources().getDimension(R.dimen.img_padding6));
				ivSign.setLayoutParams(lp);
				ivCart.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	protected void processLogic() {
		getCommodityList();
	}

	private void getCommodityList() {
		EnvironmentBean cookbookRequest = new EnvironmentBean();
		cookbookRequest.setShopid(((ShopsDetailActivity) getActivity()).shopid);
		// The empty thread name lets onStartRequest show the usual loading dialog for this
		// request.
		request = HttpFactory.getCookbook(getActivity(), this, cookbookRequest, "", REQUEST_GETDATA);
		request.setDebug(true);
	}
	// 加入购物车请求不弹出加载提示
	@Override
	public void onStartRequest(String threadName) {
		// Only the add-cart request skips the loading dialog.
		if(!"addcart".equals(threadName))
		super.onStartRequest(threadName);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {

		// Closes the loading dialog for every finished request, whatever its flag.
		closeDialog();
		switch (flag) {
		case REQUEST_GETDATA:
			// The success flag is not consulted here; a null parse result is what counts as
			// failure.
			parseCookbookResponse(respond);
			if (mCookbookResult == null) {
				alertToast("请求失败");
				isShowFlag = false;							// 请求失败
				((ShopsDetailActivity) getActivity()).setBtnAlpha(0);
				return;
			}
			int status = mCookbookResult.getCode();
			// Code 1 means the menu loaded; any other code shows the no-data view.
			if (status != 1) {								//加载失败
				rl_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("本店没有正在热卖的商品");
				isShowFlag = false;
				((ShopsDetailActivity) getActivity()).setTabDetail();
				((ShopsDetailActivity) getActivity()).setBtnAlpha(0);
				return;
			}
			int catalog = TYPE_MENU;									// 按目录分类
			mMenuData = CookBookParseFCYUtil.getCookbookByCatalog(catalog, mCookbookResult);
			// A missing type list or an empty product list is treated the same as a failed load.
			if (mMenuData == null || mMenuData.getTypes() == null||mMenuData.getList().size()==0) {
				alertToast(mCookbookResult.getMsg() + "");//用收到的错误信息给用户提示
				rl_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("本店没有正在热卖的商品");
				isShowFlag = false;
				((ShopsDetailActivity) getActivity()).setTabDetail();
				((ShopsDetailActivity) getActivity()).setBtnAlpha(0);
				return;
			}
			isShowFlag = true;
			rl_nodata.setVisibility(View.GONE);
			leftMenuAdapter = new LeftMenuAdapter(getActivity(), mMenuData.getTypes());
			lv_leftmenu.setAdapter(leftMenuAdapter);
			// Copies the big type id into shopinfo before it is wrapped for the adapter.
			shopinfo.setBig_type_id(mCookbookResult.getBig_type_id());
			shoppingListAdapter = new ShoppingProAdapter(getActivity(), mMenuData.getList(),mMenuData.getTypes(), sorgFlag, checkListener, new ShopinfoBeanBase(shopinfo), map_checked, width);
			shoppingListAdapter.setFragment(this);
			lv_right.setAdapter(shoppingListAdapter);
			// The first category starts checked.
			lv_leftmenu.setItemChecked(0, true);
			// When ordering is unsupported only the label changes, and rlAlert and the phone icon
			// stay as they are.
			if (isBuyWithNoOnline()) {
				tvAddCart.setText("本店暂不支持在线下单");
			} else {
				tvAddCart.setText("加入购物车");
				rlAlert.setVisibility(View.VISIBLE);
				// The phone icon appears when at least one of the two numbers is non-empty.
				if(!TextUtils.isEmpty(shopinfo.getTelphone()) || !TextUtils.isEmpty(shopinfo.getTeluserphone())){
					ivPhone.setVisibility(View.VISIBLE);
				}

			}
			break;
		case 11:
			// 加入购物车
			if (success) {
				AddcartResponse addcartResponse = new AddcartResponse();
				// The add-cart reply is parsed with fastjson, while the menu reply is parsed with
				// Gson.
				addcartResponse = JSON.parseObject(respond, AddcartResponse.class);
				addCartCode = addcartResponse.getCode();
				if (addCartCode == 1) { //加入购物车数据刷新
					cbList.clear();
					map_checked.clear();
					// count is the value captured when the button was clicked, not the current
					// left edge.
					startAnimation(ivSign, count);

					tvAddCart.setText("加入购物车");
					tvAddCart.setAlpha(0.5f);

				} else {
					//加入购物车失败
					alertToast(addcartResponse.getMsg());
					addNum = 0;
				}
			} else {
				//请求失败
				addNum = 0;
				alertToast("添加购物车失败，请重试");
			}
			break;

		default:
			break;
		}

	}

	// 解析菜单数据
	private CookbookR parseCookbookResponse(String strResponse) {
		// Parse errors are only printed, so a bad reply leaves the field null.
		mCookbookResult = null;
		try {
			Gson g = new Gson();							// 使用GSON解析数据
			mCookbookResult = g.fromJson(strResponse, CookbookR.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCookbookResult;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Also reached after a login screen launched with code 1 from the add-cart click; the
			// list is reloaded.
			case 1:
				getCommodityList();
				break;
			case REQUESTCODE_2:
				cbList.clear();
				map_checked.clear();

				shoppingListAdapter.notifyDataSetChanged();

				tvAddCart.setText("加入购物车");
				tvAddCart.setAlpha(0.5f);
				break;
			}
		}
	}

	ShoppingListNoCanYinActivity.OnCheckListener checkListener = new ShoppingListNoCanYinActivity.OnCheckListener() {

		@Override
		public void onCheck(CookbookBean cookBookBean, boolean isOn) {
			// Keeps cbList and map_checked in step: a check adds the product to both and an
			// uncheck removes it from both.
			if (cookBookBean != null) {
				if (isOn) {
					map_checked.put(cookBookBean.getProductid(), true);
					cbList.add(cookBookBean);
				} else {
					map_checked.remove(cookBookBean.getProductid());
					cbList.remove(cookBookBean);
				}
				// Each toggle resets the product's cell count to 1.
				cookBookBean.setCellCount(1);
				shoppingListAdapter.setCheckedMap(map_checked);
					shoppingListAdapter.notifyDataSetChanged();
				if(cbList.size()==0){
					tvAddCart.setText("加入购物车");
					tvAddCart.setAlpha(0.5f);
				}else{
					addNum = cbList.size();
					// The label shows the selection size, e.g. three checked products give
					// "加入购物车(3)".
					tvAddCart.setText("加入购物车("+cbList.size()+")");
					tvAddCart.setAlpha(1);

				}
			}
			
		}
	};
	View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.iv_phone:
                    createDialog2();
                break;
                case R.id.iv_cart: //购物车跳转
                    // The user counts as logged in only when the stored value is exactly "1".
                    if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
                        GuideLoginAcitivity.actionLaunch(getActivity(),1);
                    } else {
                        Intent it = new Intent(getActivity(), ShoppingCartActivity.class);

                        startActivity(it);
                    }

			break;
            case R.id.ll_add_cart: //加入购物车
                // Without a connection, tanchukuang shows its dialog and nothing is sent.
                if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) { 
                    tanchukuang(getActivity());
                } else {
                    if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
                        // Passing this fragment routes the login result to onActivityResult with
                        // request code 1.
                        GuideLoginAcitivity.actionLaunch(getActivity(), CommodityListFragment.this,1);
                    } else {
                        if (cbList != null && cbList.size() != 0) {
                            if (shopinfo != null) {
                                String strShopID = shopinfo.getShopid();
                                int productCount = 1;
                                String productType = "1";
                                String shopType = "1";//店铺订单类型
                                // Each product becomes "id_1_1-", so products A and B give
                                // "A_1_1-B_1_1-" before the trailing dash is cut.
                                StringBuffer content = new StringBuffer();
                                // 生成购物车请求
                                addcartrequest = new AddcartRequest();
                                addcartrequest.setShopid(strShopID);
                                addcartrequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
                                for (CookbookBean cookBean : cbList ) {
                                    // ****1_1_1-
                                    content = content.append(cookBean.getProductid()).append("_").append(productCount)
                                            .append("_").append(productType).append("-");
                                    // Checked after appending; an empty id aborts with a toast
                                    // before any request is built or sent.
                                    if (TextUtils.isEmpty(cookBean.getProductid())) {
                                        Toast.makeText(getActivity(), "数据异常，添加失败", Toast.LENGTH_SHORT)
                                                .show();
                                        return;    // 中断函数执行
                                    }
                                }
                                // Cuts from the last dash, so "A_1_1-B_1_1-" becomes
                                // "A_1_1-B_1_1".
                                String str = content.substring(0, content.lastIndexOf("-"));
                                addcartrequest.setContent(str);
                                addcartrequest.setShoptype(shopType);
        
                                // Flag 11 matches the add-cart case in onFinish, and the name
                                // "addcart" keeps the loading dialog hidden.
                                request = HttpFactory.addcart(getActivity(), CommodityListFragment.this, addcartrequest, "addcart", 11);
                                request.setDebug(true);

                                // 动画距离取购物车标记的左边距
                                count = ivSign.getLeft();
                                ivSign.setVisibility(View.VISIBLE);

                                if(cbList != null && cbList.size() > 0){
                                	// The flying image shows the most recently checked product.
                                	String url = cbList.get(cbList.size() - 1).getUrl();
                                	MyApplication.getImageLoader(getActivity()).displayImage(url, ivSign, MyApplication.getOptions());
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
    };
	/**
	 * Moves the view along a curve of count keyframes in 600 ms, then updates the cart badge when
	 * it ends.
	 */
	private void startAnimation(ImageView imageView,int count ){

		// Keyframe k sits at fraction k/count; with count 100 the step is 0.01.
		Keyframe[] keyframes = new Keyframe[count];
		//取值步长，0到1
		float keyStep = 1f/count; //x每次递增的距离
		float key = keyStep;
		for(int i =count; i>0; i--){
			// X runs from 1 down to 2 - count; with count 100 that is 1 at the first frame and -98
			// at the last, one pixel per frame.
			keyframes[count -i] = Keyframe.ofFloat(key,i - count + 1);
			key += keyStep;
		}
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);

		key = keyStep;
		for (int i = 0; i < count; i++) {
			// Refills the same array with the Y offsets; negative values move the view upward.
			keyframes[i] = Keyframe.ofFloat(key, -getY(i + 1));
			key += keyStep;
		}
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", keyframes);
		// Both holders drive the same view with a linear interpolator, so the keyframe spacing
		// alone shapes the path.
		yxBouncer = ObjectAnimator.ofPropertyValuesHolder(imageView, pvhY, pvhX).setDuration(600);
		yxBouncer.setInterpolator(new LinearInterpolator());
		yxBouncer.start();
		yxBouncer.addListener(new Animator.AnimatorListener(){
			@Override
			public void onAnimationStart(Animator animation) {

			}
			@Override
			public void onAnimationRepeat(Animator animation) {

			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// Hides the image, adds the checked count to the global cart total, refreshes the
				// badge and redraws the list without its cleared checks.
				ivSign.setVisibility(View.GONE);
				Constant.cartNum += addNum;
				tvCartNum.setVisibility(Constant.cartNum == 0 ? View.GONE : View.VISIBLE);
				tvCartNum.setText(Constant.cartNum >= 99 ? "99+" : Constant.cartNum +"");
				shoppingListAdapter.notifyDataSetChanged();
			}
			@Override
			public void onAnimationCancel(Animator animation) {
				// A cancelled animation also hides the flying image.
				ivSign.setVisibility(View.GONE);
			}
		});

	}
	/**
	 * The animator of the last add-cart fly animation.
	 */
	private ObjectAnimator yxBouncer;
	/**
	 * For curveCoefficient -0.01333, x = 1 gives about 3.49 and x = 100 about 216.7, so with count
	 * 100 the view rises about 217 px.
	 */
	private float getY(float x) {
		// 抛物线 y=ax^2+bx(a<0)
		return (float)( curveCoefficient* x*x + 3.5 * x);
	}


	@Override
	public void onScokedTimeOut(boolean result) {
		super.onScokedTimeOut(result);
	}

	/**
	 * False while no menu has parsed; true when online_pay is not "1" or every product price is
	 * "-1" or "-2", including an empty list.
	 */
	private boolean isBuyWithNoOnline() {
		if (mCookbookResult == null)
			return false;
		// online_pay==1支持在线下单
		if (!"1".equals(mCookbookResult.getOnline_pay())) {
			return true;
		}
		// Needs mMenuData; onFinish calls this only after mMenuData passed its null and empty
		// checks.
		for (int i = 0; i < mMenuData.getList().size();i++){
			CookbookBean bean = mMenuData.getList().get(i);
			if(!bean.getPrice().equals("-1")&&!bean.getPrice().equals("-2")){
				return false;
			}
		}
		return true;
	}

	/**
	 * Checked products in the order they were checked; their ids and count feed the add-cart
	 * request and the label.
	 */
	private ArrayList<CookbookBean> cbList = new ArrayList<CookbookBean>();// 加入购物车的商品
	int[] start_location = new int[2];
	private boolean isAnimEnd = true;
    /**
     * Opens a dialog listing the shop's numbers; tapping a row dials it and closes the dialog, and
     * the detail button only closes it.
     */
    public void createDialog2(){

        telData = getTelData(shopinfo.getTelphone(), shopinfo.getTeluserphone());
        // 加载自定义的布局文件
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_callphone, null);
        final MyDialog dialog = new MyDialog(getActivity(), 0, 0, view,
                R.style.mydialog);
        lsPhoneData=(ListView) view.findViewById(R.id.lsPhoneData);
        CommodityListFragment.MyAdapter adapter = new MyAdapter(getActivity());
        lsPhoneData.setAdapter(adapter);
        lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private int nPosition;
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                nPosition=arg2;
                // 调用系统方法拨打电话
                Intent intent_CALL=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+telData.get(nPosition).toString()));
                startActivity(intent_CALL);
                dialog.dismiss();

            }
        });
        Button buttonDetail = (Button) view
                .findViewById(R.id.btnBirthdayDialogDetail);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // 返回

        buttonDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Keeps the non-empty numbers in order and drops the first when both are equal, e.g. "123" and
     * "123" give one entry.
     */
    private List<String> getTelData(String telphone,String teluserphone){
        telData = new ArrayList<String>();
        if(telphone != null && !telphone.equals("")){
            telData.add(telphone);
        }
        if(teluserphone != null && !teluserphone.equals("")){
            telData.add(teluserphone);
        }
        if(telData != null && telData.size() > 1){
            if(telData.get(0).equals(telData.get(1))){
                telData.remove(0);
            }
        }
        return telData;
    }

    /**
     * 弹出电话的listview
     */
    public class MyAdapter extends BaseAdapter {


        private LayoutInflater mInflater;
        public MyAdapter(Context context){

            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return telData.size();// 电话号码数量
        }

        @Override
        public Object getItem(int arg0) {

            return null;
        }

        @Override
        public long getItemId(int arg0) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses the holder stored in the row's tag so that the title view is not looked up
            // again.
            CommodityListFragment.ViewHolder holder = null;
            if (convertView == null) {

                holder=new CommodityListFragment.ViewHolder();

                convertView = mInflater.inflate(R.layout.adapter_phone_item, null);

                holder.title = (TextView) convertView.findViewById(R.id.tv_phone);


                convertView.setTag(holder);


            }else {
                holder = (CommodityListFragment.ViewHolder)convertView.getTag();
            }
            //绑定数据
            holder.title.setText(telData.get(position));

            return convertView;
        }

    }
    /**
     * Only title is filled, by MyAdapter.
     */
    public final class ViewHolder{
        public TextView title;
        public ImageView  img;
        public TextView info;
        public Button viewBtn;
    }
}
