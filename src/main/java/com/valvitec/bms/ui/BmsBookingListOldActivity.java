/*
 * Shows one shop's products as a category list on the left and a product list on the right, built
 * once from a server response, where tapping products checks them and keeps a running count and
 * price in a bottom bar. processLogic sends the request, and onFinish parses the JSON with Gson
 * and builds both adapters in changeDataByTopMenu. Checked products are held in the shared
 * Constant.cList and in map_checked keyed by product id, which the product adapter reads. Both are
 * rebuilt after returning from the quantity screen or the search screen. Scrolling the products
 * moves the left selection only after LeftGesture stores "1" under the "shangpin" key; tapping a
 * category clears that key and jumps the product list.
 */
package com.valvitec.bms.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.bms.adapter.CookbookListAdapter;
import com.valvitec.consumer.adapter2.LeftMenuAdapter;
import com.valvitec.bms.bean.Bms_CookbookBean;
import com.valvitec.bms.bean.Bms_CookbookByCatalog;
import com.valvitec.bms.bean.Bms_CookbookR;
import com.valvitec.bms.bean.Bms_CookbookRequest;
import com.valvitec.bms.bean.Bms_FastHomeDetailBean;
import com.valvitec.bms.bean.Bms_TypeListBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.bms.util.Constant;
import com.valvitec.bms.util.CookbookParseUtilss;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.booking.SearchActivity;
import com.valvitec.consumer.util.MyLogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表：左侧分类，右侧商品，勾选后进入选择数量页面
 */
public class BmsBookingListOldActivity extends BaseTitleActivity {

	// 分类类型
	public static final int TYPE_MENU = 0;
	public static final int TYPE_CLITOCYBINE = 1;
	public static final int TYPE_MATERIAL = 2;
	/**
	 * REQUEST_GETDATA is the flag handed to HttpFactory.getCookbook and matched in onFinish, while
	 * REQUESTCODE_2 and SEARCH are startActivityForResult codes matched in onActivityResult.
	 */
	private static final int REQUEST_GETDATA = 1;// 菜单请求参数
	private static final int REQUESTCODE_2 = 2;// 选择数量页面
	private static final int SEARCH = 3;// 搜索页面



	/**
	 * Built from mCookbookResult by CookbookParseUtilss on first use, then reused by
	 * changeDataByTopMenu while it is non-null.
	 */
	private Bms_CookbookByCatalog mMenuData;
	private Bms_CookbookByCatalog tempCurrentCC = null;
	private LeftMenuAdapter leftMenuAdapter;

	private CookbookListAdapter cookbookAdapter;
	private ListView listview_leftmenu;  //左边
	private ListView listview_all;

	private TextView tvSelect;
	private TextView tv_checkMoney;

	private List<Bms_TypeListBean> leftMenuData = new ArrayList<Bms_TypeListBean>();

	/**
	 * Maps the product id of each checked product to true, and an absent id counts as unchecked.
	 * The same map is given to CookbookListAdapter, so every change to it is followed by
	 * notifyDataSetChanged.
	 */
	private Map<String, Boolean> map_checked = new HashMap<String, Boolean>();

	/**
	 * num and mTotalPrice are always recomputed from Constant.cList, not adjusted step by step.
	 * For example, one product at "12.50" with count 1 and one at "3" with count 2 give num 3 and
	 * total 18.5, shown as "￥18.50".
	 */
	private int num = 0; // 所点商品总数量
	private double mTotalPrice = 0; // 所点商品总价格

	private Bms_CookbookR mCookbookResult;
	private String flag;

	private DecimalFormat df;

	RelativeLayout rl_bottom1;
	private RelativeLayout rl_bottom;
	private String content_choice;
	private String time;
	private String name;

	private Bms_FastHomeDetailBean.ShopInfo shopinfo;
	View mFooterView; // 商品列表底部布局
	View mFooterView1; // 左侧菜单底部布局
	private ImageButton ib_search;

	@Override
	protected int setConentLayout() {
		return R.layout.bms_act_bookmenulist;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeDialog();
	}

	@Override
	protected void initView() {
		// Shared Constant state is reset so selections from an earlier visit are not carried over.
		// An empty productid keeps onResume from patching counts until another screen sets it.
		Constant.list.clear();
		Constant.typelist.clear();
		Constant.cList.clear();
		Constant.productid="";
		Constant.tempCatalog = null;
		MyApplication.getInstance().saveValue("shangpin","");
		leftGesture = new LeftGesture();
		mGestureDetector = new GestureDetector(BmsBookingListOldActivity.this,
				leftGesture);
		header_up = AnimationUtils.loadAnimation(
				BmsBookingListOldActivity.this, R.anim.head_pop_show_anim);
		// The "shopinfo" extra must be present, because its toString and getShopid are called
		// straight away.
		shopinfo = (Bms_FastHomeDetailBean.ShopInfo) getIntent()
				.getSerializableExtra("shopinfo");

		MyLogUtil.i("商户信息---》"+shopinfo.toString());
		Constant.shopid = shopinfo.getShopid();
		flag = getIntent().getStringExtra("flag");
		content_choice = getIntent().getStringExtra("content_choice");
		time = getIntent().getStringExtra("time");
		name = getIntent().getStringExtra("name");
		// Always prints two decimals, so 18.5 becomes "18.50".
		df = new DecimalFormat("0.00");

		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		// The bottom bar stays hidden until the total becomes nonzero.
		rl_bottom.setVisibility(View.GONE);

		ib_search = (ImageButton) findViewById(R.id.ib_search);
		tvSelect = (TextView) findViewById(R.id.tvSelect);
		tv_checkMoney = (TextView) findViewById(R.id.tv_checkMoney);
		tv_checkMoney.setText("￥0.00");

		listview_all = (ListView) findViewById(R.id.listview_data);
		listview_leftmenu = (ListView) findViewById(R.id.listview_left_menu);

		// Single choice mode makes setItemChecked highlight exactly one category at a time.
		listview_leftmenu.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		title_tv_text.setText(Constant.shopname);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("店的名字");
		MobclickAgent.onResume(this);

		// When the app-wide value "ddcg" is "1" the activity finishes, but the rest of this method
		// still runs for this call.
		if (MyApplication.getInstance().getStrValue("ddcg").equals("1")) {
			finish();
		}

		Constant.defaultValue="a";

		MyLogUtil.i("------？"+Constant.productid);
		// When another screen has set Constant.productid, the matching product's count becomes
		// Constant.likenum. The adapter is then reloaded with the categories of
		// Constant.tempCatalog, so this needs mCookbookResult and cookbookAdapter to exist
		// already.
		if(!Constant.productid.equals("")){
			for (int i = 0; i <mCookbookResult.getProductdatalist().size() ; i++) {
				if (Constant.productid.equals(mCookbookResult.getProductdatalist().get(i).getProductid())){
					mCookbookResult.getProductdatalist().get(i).setNum(Constant.likenum+"");
				}
			}
			cookbookAdapter.setData(mCookbookResult.getProductdatalist(), Constant.tempCatalog.getTypes(),map_checked,shopinfo);
			cookbookAdapter.notifyDataSetChanged();
		}




		super.onResume();

	}

	/**
	 * isLeftClick swallows one scroll-driven update after a category tap. lastposition remembers
	 * the last checked category so that a tap on the footer row can restore it.
	 */
	private boolean isLeftClick = false;
	private int lastposition=0;

	private void setLeftChecked(int pos) {
		// 左侧列表项item选中 设置 状态
		if (cookbookAdapter != null) {

			// Maps the first visible product row to the index of its category.
			int section = cookbookAdapter.getSectionForPosition(pos);

			if (listview_leftmenu.getCheckedItemPosition() != section) {
				// A pending category tap only clears the flag, so the jump it caused does not
				// overwrite the user's choice.
				if (isLeftClick) {
					isLeftClick = false;
				} else {
					lastposition=section;
					listview_leftmenu.setFocusable(true);
					listview_leftmenu.setItemChecked(section, true);
					listview_leftmenu.setSelection(section);
				}
			}

		}
	}

	@Override
	protected void setOnClickListener() {
		ib_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BmsBookingListOldActivity.this,SearchActivity.class);
				startActivityForResult(i, SEARCH);

			}
		});


		listview_leftmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {


				// 最后一项是底部布局，保持原来的选中项
				if (position==parent.getCount()-1){
					listview_leftmenu.setItemChecked(lastposition, true);
				}else{

					lastposition = position;
					listview_leftmenu.setItemChecked(position, true);
					isLeftClick = true;

					// Clearing "shangpin" stops the scroll listener from calling setLeftChecked
					// until a new drag gesture stores "1" again.
					MyApplication.getInstance().saveValue("shangpin","");
					try {
						// The category id is parsed as a row position in the product list. A
						// non-numeric id, a bad index or any other exception here finishes the
						// activity.
						listview_all.setSelection(Integer.parseInt(leftMenuData.get(position).getId()));
					} catch (Exception e) {
						e.printStackTrace();
						finish();
					}

				}
			}
		});

		listview_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The footer was added with addFooterView(view), which gives it null data, so a
				// tap on it yields null and is ignored.
				Bms_CookbookBean cb = (Bms_CookbookBean) parent
						.getItemAtPosition(position);
				if (cb != null) {
					MyApplication.getInstance().saveValue("shangpin","");
					// A wzprice of "-1" or "-2" marks a product without a fixed price, as the
					// toast says. Such a row is unchecked and never enters Constant.cList.
					if (cb.getWzprice().equals("-1") || cb.getWzprice().equals("-2")){
						alertToast("该产品是时价或店内询价，不能预约或百秒送");
						listview_all.setItemChecked(position,false);

					}else{
						// The list's checked state for the tapped row decides whether the product
						// is added or removed.
						if (listview_all.isItemChecked(position)) {
							num = 0;
							mTotalPrice = 0;
							map_checked.put(cb.getProductid(), true);
							Constant.cList.add(cb);

							for (int i = 0; i < Constant.cList.size(); i++) {
								num += Constant.cList.get(i).getCellCount();
								mTotalPrice += Double.valueOf(Constant.cList.get(i)
										.getWzprice()) * Constant.cList.get(i).getCellCount();
							}
							tv_checkMoney.setText("￥" + String.format("%.2f", mTotalPrice));
							// The pop-up animation plays only when the bar goes from hidden to
							// visible.
							if (mTotalPrice != 0) {
								if (rl_bottom.getVisibility() == View.GONE) {
									rl_bottom.startAnimation(header_up);// 底部栏弹出动画效果
								}
								rl_bottom.setVisibility(View.VISIBLE);

							}
						} else {
							num = 0;
							mTotalPrice = 0;
							map_checked.remove(cb.getProductid());
							// Removal is by object from the shared list that the adapter and the
							// other screens read.
							Constant.cList.remove(cb);

							for (int i = 0; i < Constant.cList.size(); i++) {
								num += Constant.cList.get(i).getCellCount();
								mTotalPrice += Double.valueOf(Constant.cList.get(i)
										.getWzprice()) * Constant.cList.get(i).getCellCount();
							}
							if (mTotalPrice == 0) {
								tv_checkMoney.setText("");
								rl_bottom.setVisibility(View.GONE);
							} else {
								tv_checkMoney.setText("￥"
										+ String.format("%.2f", mTotalPrice));
							}
						}
						// The tapped product's count is reset to 1 whether it was checked or
						// unchecked, and the adapter redraws its rows from map_checked.
						cb.setCellCount(1);
						cookbookAdapter.notifyDataSetChanged();
					}
				}
			}
		});

		tvSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Constant.isAddFoodSuccess is cleared before the quantity screen opens. num of
				// zero means nothing is checked, so the screen is not opened.
				Constant.isAddFoodSuccess = "";
				if (num != 0) {
					Intent it = new Intent(BmsBookingListOldActivity.this,
							BmsBookingChooseNumActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("list", Constant.cList);
					bundle.putParcelableArrayList("typelist",
							(ArrayList)mCookbookResult.getClasstypelist());
					bundle.putSerializable("shopinfo", shopinfo);
					bundle.putString("content_choice",content_choice);
					bundle.putString("time", time);
					// flag is put in the bundle only when the launching intent carried it.
					if (flag != null) {
						bundle.putString("flag", flag);
					}
					it.putExtras(bundle);

					startActivityForResult(it, REQUESTCODE_2);

				} else {
					alertToast("请选择商品");
				}
			}
		});

	}

	@Override
	protected void processLogic() {

		// Only the shop id is sent, and the response arrives in onFinish under REQUEST_GETDATA.
		Bms_CookbookRequest cookbookRequest = new Bms_CookbookRequest();
		cookbookRequest.setShopid(Constant.shopid);
		request = HttpFactory.getCookbook(BmsBookingListOldActivity.this, this,
				cookbookRequest, "", REQUEST_GETDATA);
		request.setDebug(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUESTCODE_2:
					if (data != null) {
						// The total is read as a float extra that defaults to 0. A zero total
						// clears all check marks and num before the lists are applied.
						mTotalPrice = data.getFloatExtra("total", 0);
						MyLogUtil.i("返回的价格--》"+mTotalPrice);
						if (mTotalPrice == 0) {

							map_checked.clear();
							cookbookAdapter.notifyDataSetChanged();
							num = 0;
						}
						ArrayList<String> del_id = data
								.getStringArrayListExtra("del_id");// 所删除的项菜品的id的List
						ArrayList<String> checkedId = data.getStringArrayListExtra("id");
						ArrayList<Integer> checkedNum = data
								.getIntegerArrayListExtra("num");
						forResult_changeNum(del_id, checkedId, checkedNum);

					}
					break;
				case SEARCH:
					if (data != null) {

						ArrayList<String> del_id = data
								.getStringArrayListExtra("del_id");// 所删除的项菜品的id的List
						// Product ids deleted on the search screen are unchecked first. Then every
						// product still in Constant.cList is marked again, and the totals and bar
						// are rebuilt from that list.
						if (del_id != null && !del_id.isEmpty()) {
							for (String s : del_id) {
								map_checked.remove(s);
							}
							cookbookAdapter.notifyDataSetChanged();
						}
						if (Constant.cList != null) {
							for (int j = 0; j < Constant.cList.size(); j++) {
								map_checked.put(Constant.cList.get(j).getProductid(), true);
								cookbookAdapter.notifyDataSetChanged();

							}
						} else {

							map_checked.clear();
							cookbookAdapter.notifyDataSetChanged();

						}
						num = 0;
						mTotalPrice = 0;
						for (int i = 0; i < Constant.cList.size(); i++) {
							num += Constant.cList.get(i).getCellCount();
							mTotalPrice += Constant.cList.get(i).getCellCount()
									* Double.valueOf(Constant.cList.get(i).getWzprice());

						}
						tv_checkMoney.setText("￥" + df.format(mTotalPrice));

						if (mTotalPrice == 0) {
							rl_bottom.setVisibility(View.GONE);
						} else {
							if (rl_bottom.getVisibility() == View.GONE) {
								rl_bottom.startAnimation(header_up);// 底部栏弹出动画效果
							}
							rl_bottom.setVisibility(View.VISIBLE);
						}
					}
					break;

			}
		}
	}

	/**
	 * 根据返回结果更新选中状态、总数量和总价格
	 * @param del_id 所删除的项菜品的id
	 * @param checkedId
	 * @param checkedNum
	 */
	private void forResult_changeNum(ArrayList<String> del_id,
									 ArrayList<String> checkedId, ArrayList<Integer> checkedNum) {

		// Runs the same steps as the search case: unchecks deleted ids, sums counts and prices
		// from Constant.cList, then re-marks each remaining product. For example, deleting "A"
		// from a list of "A" and "B" leaves only "B" checked.
		if (del_id != null && !del_id.isEmpty()) {
			for (String s : del_id) {
				map_checked.remove(s);
			}
			cookbookAdapter.notifyDataSetChanged();
		}
		num = 0;
		mTotalPrice = 0;

		for (int i = 0; i < Constant.cList.size(); i++) {
			num += Constant.cList.get(i).getCellCount();
			mTotalPrice += Constant.cList.get(i).getCellCount()
					* Double.valueOf(Constant.cList.get(i).getWzprice());

		}
		if (mTotalPrice == 0) {
			tv_checkMoney.setText("");
			rl_bottom.setVisibility(View.GONE);
		}
		tv_checkMoney.setText("￥" + df.format(mTotalPrice));

		if (Constant.cList != null) {
			for (int j = 0; j < Constant.cList.size(); j++) {
				map_checked.put(Constant.cList.get(j).getProductid(), true);
				cookbookAdapter.notifyDataSetChanged();

			}
		} else {

			map_checked.clear();
			cookbookAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
						 int flag) {
		// The dialog is closed before the flag is checked, whatever the outcome.
		closeDialog();

		switch (flag) {
			case REQUEST_GETDATA:// 菜单
				// mCookbookResult is null when parsing fails, which shows the toast. A parsed code
				// other than 1 leaves the lists unbuilt without a message.
				parseCookbookResponse(respond);
				if (mCookbookResult == null) {
					alertToast("失败");
				} else {
					if (mCookbookResult.getCode() == 1) {
						changeDataByTopMenu(TYPE_MENU);
					}
				}
				break;
		}
	}

	private void changeDataByTopMenu(int type) {

		switch (type) {
			case TYPE_MENU:
				if (mMenuData == null) {
					mMenuData = CookbookParseUtilss.getCookbookByCatalog(
							TYPE_MENU, mCookbookResult);
					if (mMenuData == null) {
						return;
					}
				}
				tempCurrentCC = new Bms_CookbookByCatalog();
				tempCurrentCC = mMenuData;
				// Stored in Constant.tempCatalog so that onResume can reuse the category list.
				Constant.tempCatalog=tempCurrentCC;

		}
		// 左侧菜单适配器使用TypeListBean，逐项复制
		List<TypeListBean> leftTypes = new ArrayList<TypeListBean>();
		for (Bms_TypeListBean typeBean : tempCurrentCC.getTypes()) {
			TypeListBean bean = new TypeListBean();
			bean.setId(typeBean.getId());
			bean.setClassname(typeBean.getClassname());
			bean.setClasstypeid(typeBean.getClasstypeid());
			leftTypes.add(bean);
		}
		leftMenuAdapter = new LeftMenuAdapter(BmsBookingListOldActivity.this,
				leftTypes);
		listview_leftmenu.setAdapter(leftMenuAdapter);

		cookbookAdapter = new CookbookListAdapter(
				BmsBookingListOldActivity.this, tempCurrentCC.getList(),
				tempCurrentCC.getTypes(), map_checked,shopinfo);
		// mFooterView closes the product list. mFooterView1 reuses the category row layout as an
		// extra last row, which the category click handler treats as the footer.
		mFooterView = LayoutInflater.from(BmsBookingListOldActivity.this).inflate(
				R.layout.bms_shoppinglistbottom, null);
		mFooterView1 = LayoutInflater.from(BmsBookingListOldActivity.this).inflate(
				R.layout.adapter_neartype_leftmenu_item, null);
		rl_bottom1 = (RelativeLayout) mFooterView
				.findViewById(R.id.rl_bottom1);
		// Footers are added before setAdapter, the order older Android versions require. The
		// category list's adapter is set again after its footer is added.
		listview_all.addFooterView(mFooterView);
		listview_leftmenu.addFooterView(mFooterView1);
		listview_all.setAdapter(cookbookAdapter);
		listview_leftmenu.setAdapter(leftMenuAdapter);
		leftMenuData = tempCurrentCC.getTypes();
		// Looks for the category whose classname equals the "name" extra, so that extra must be
		// non-null. When nothing matches, selectfenlei stays -1 and the first category is checked.
		for (int i = 0; i <leftMenuData.size(); i++) {
			if (name.equals(leftMenuData.get(i).getClassname())){
				selectfenlei=i;
				break;
			}
		}

		if (selectfenlei==-1){
			lastposition=0;
			listview_leftmenu.setItemChecked(0, true);
			listview_leftmenu.setSelection(0);
		}else{
			lastposition=selectfenlei;
			listview_leftmenu.setItemChecked(selectfenlei, true);
			listview_leftmenu.setSelection(selectfenlei);
			// The product list jumps to the category id read as a row position. For example, a
			// match at index 2 with id "12" checks category 2 and scrolls to row 12.
			listview_all.setSelection(Integer.parseInt(leftMenuData.get(selectfenlei).getId()));
		}

		listview_all.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view,int firstVisibleItem,
								 int visibleItemCount, int totalItemCount)
			{
				// Syncing happens only when the list has more rows than fit on screen and a drag
				// has stored "1" under "shangpin".
				if(totalItemCount>visibleItemCount){
					if(MyApplication.getInstance().getStrValue("shangpin").equals("1")){
						setLeftChecked(firstVisibleItem);
					}
				}
			}

		});

		listview_all.setOnTouchListener(new View.OnTouchListener() {
			                            @Override
			                            public boolean onTouch(View arg0, MotionEvent arg1) {
				                            // Touches are also fed to the gesture detector.
				                            // Returning false lets the list keep its own scrolling
				                            // and clicks.
				                            mGestureDetector.onTouchEvent(arg1);
				                            return false;
			                            }
		                            }
		);
	}

	/**
	 * 解析菜单信息
	 *
	 * @param response
	 * @return
	 */
	private Bms_CookbookR parseCookbookResponse(String response) {
		// On success, the product list is appended to Constant.list and the type ids are stored.
		// Any exception, such as malformed JSON or a null product list, leaves mCookbookResult
		// null.
		mCookbookResult = null;
		try {
			Gson gson = new Gson();
			mCookbookResult = gson.fromJson(response, Bms_CookbookR.class);
			Constant.list.addAll(mCookbookResult.getProductdatalist());
			Constant.typeid = mCookbookResult.getType_id();
			Constant.bigtypeid = mCookbookResult.getBig_type_id();
			return mCookbookResult;

		} catch (Exception e) {
			e.printStackTrace();
			mCookbookResult = null;
		}
		return null;
	}

	LeftGesture leftGesture;
	GestureDetector mGestureDetector;
	Animation header_up;


	/**
	 * A drag whose vertical distance from the down point is over 65 pixels either way, with a
	 * current step over 0.10 pixels, stores "1" under "shangpin". For example, going from y 500 to
	 * y 420 with a 4-pixel step qualifies. This listener never clears the key; initView and
	 * category taps do.
	 */
	class LeftGesture extends GestureDetector.SimpleOnGestureListener {

		// 上下滑动超过一定距离后，允许滚动时同步左侧选中项
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {

			if (e1!=null&&e2!=null) {
				if (e1.getY() - e2.getY() > MIN_DINTANCE_MODELY){
					if (e1.getY() - e2.getY() > MIN_DINTANCE_ORDERY&&Math.abs(distanceY)>MIN_DINTANCE_ORDERY){
						MyApplication.getInstance().saveValue("shangpin", "1");
					}

				}else{
					if (e2.getY() - e1.getY() > MIN_DINTANCE_MODELY && e2.getY() - e1.getY() > MIN_DINTANCE_ORDERY&&Math.abs(distanceY)>MIN_DINTANCE_ORDERY){
						MyApplication.getInstance().saveValue("shangpin", "1");
					}

				}
			}

			// Returning false leaves the event unconsumed, so this listener only records the
			// gesture.
			return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page and session that onResume opened.
		MobclickAgent.onPageEnd("店的名字");
		MobclickAgent.onPause(this);

	}

	/**
	 * MIN_DINTANCE_MODELY is compared with MotionEvent y values, which are pixels.
	 * MIN_DINTANCE_ORDERY bounds both the total drag and the size of each step.
	 */
	final int MIN_DINTANCE_MODELY = 65;
	final float MIN_DINTANCE_ORDERY =(float)0.10;

	/**
	 * -1 means no category matched the "name" extra.
	 */
	private int selectfenlei=-1;

}
