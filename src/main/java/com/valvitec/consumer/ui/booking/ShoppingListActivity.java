/*
 * Shows a shop's dishes in three switchable tabs, each pairing a left category list with a right
 * item list, next to a separate ranking list. onCreate binds the views, reads the "shopid" extra
 * and sends one cookbook request. onFinish parses the JSON reply with Gson, gives the product list
 * to the ranking adapter, then builds all three tabs from the parsed result. In each tab,
 * scrolling the right list checks the matching left category, and clicking a left category jumps
 * the right list to it. Static flags in Constant keep that jump from echoing back into the left
 * list.
 */
package com.valvitec.consumer.ui.booking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.ZanAdapter;
import com.valvitec.consumer.base.BaseAcitivity1;
import com.valvitec.consumer.base.CookbookListAdapter;
import com.valvitec.consumer.base.CookbookListAdapter1;
import com.valvitec.consumer.base.CookbookListAdapter2;
import com.valvitec.consumer.adapter2.LeftMenuAdapter;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.request.EnvironmentBean;
import com.valvitec.consumer.bean2.response.CookbookR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.CookbookParseUtils;
import com.valvitec.consumer.util.MyLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener and as the HTTP callback; onFinish receives replies keyed by
 * the flag passed to HttpFactory.
 */
public class ShoppingListActivity extends BaseAcitivity1 {
	
	
	/**
	 * Last left-menu row checked, whether by a left click or by a right-list scroll sync.
	 */
	private int lastCheckedPos;
	
	private Button btnAll,btnHot;
	private ImageButton ib_search; 
	private ListView listview_all1 ;
	private ListView listview_all2;
	
	private LinearLayout linear_checkNum;
	private TextView tv_checkNum;
	private TextView tvtopMenu1;
	private TextView tvtopMenu2;
	private TextView tvtopMenu3;
	
	
	/**
	 * Parsed data for each tab, filled lazily by changeDataByTopMenu and kept so later calls reuse
	 * it instead of parsing mCookbookResult again.
	 */
	private TypeByCatagrey mMenuData;
	private TypeByCatagrey mHsData;
	private TypeByCatagrey mMaterialData;

	private LeftMenuAdapter leftMenuAdapter;
	private LeftMenuAdapter leftMenuAdapter1;
	private LeftMenuAdapter leftMenuAdapter2;
	private CookbookListAdapter1 cookbookAdapter1;
	private CookbookListAdapter2 cookbookAdapter2;
	
	private TypeByCatagrey tempCurrentCC1 = null;
	private TypeByCatagrey tempCurrentCC2 = null;
	public static final int TYPE_MENU = 0;
	
	public static final int TYPE_CLITOCYBINE = 1;
	public static final int TYPE_MATERIAL = 2;
	/**
	 * Categories shown in the second tab's left list; its click handler reads ids from here, so
	 * this must be replaced whenever the left adapter gets new data.
	 */
	private List<TypeListBean> leftMenuData1 = new ArrayList<TypeListBean>();

	private ListView listview_leftmenu1;
	private ListView listview_leftmenu2;
	
	private LinearLayout rllist1;
	private LinearLayout rllist2;
	

	private LinearLayout rllist;
	private LinearLayout rllist23;
	/**
	 * Checked-state maps, one per tab; the same map instance is handed to that tab's item adapter
	 * on creation and on every refresh.
	 */
	private Map<String, Boolean> map_checked2 = new HashMap<String, Boolean>();
	private Map<String, Boolean> map_checked1 = new HashMap<String, Boolean>();

	private List<TypeListBean> leftMenuData2 = new ArrayList<TypeListBean>();
	
	private CookbookListAdapter cookbookAdapter;
	/**
	 * Last parsed reply; null before any reply, after a failed parse and after onDestroy.
	 */
	private CookbookR mCookbookResult;
	private List<TypeListBean> leftMenuData = new ArrayList<TypeListBean>();
	  private ZanAdapter  zanAdapter ;
	private TypeByCatagrey tempCurrentCC = null;
	private ListView lv_all;
	private ListView lv_leftmenu;
	private ListView zanls;
	private LinearLayout llAll;
	private TextView title_text;
	private Button title_btn_left;
	private RelativeLayout title1;
	/**
	 * Shop id taken from the launching intent and sent as-is in the cookbook request; null if the
	 * extra is absent.
	 */
	private String shopid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neartype);
		initView();
		zanlistview();
		// shopid must be read before processLogic, which sends it, and zanlistview must already
		// have run because parsing the reply writes into zanAdapter.
		shopid = getIntent().getStringExtra("shopid");
		processLogic();
		setOnClickListener();

	}

	protected void initView() {
		foodph();
		//左侧边listview和右侧边listview所在的线性布局
		listview();
		topMenu();
		dakuang();

		// 滑动时背景标记初始化为false
		Constant.isLeftClick = false;
		Constant.isLeftClick1 = false;
		Constant.isLeftClick2 = false;

	}
	/**
	 * 右下角点菜数目框
	 */
	public void dakuang() {
		ib_search = (ImageButton) findViewById(R.id.ib_search);
		linear_checkNum = (LinearLayout) findViewById(R.id.ll_checkNum);
		tv_checkNum = (TextView) findViewById(R.id.tv_checkNum);
	}

	/**
	 * Creates the ranking adapter only once, then attaches it to the ranking list.
	 */
	public void zanlistview() {
		if(zanAdapter==null){
			zanAdapter = new ZanAdapter(this);
		}
		zanls = (ListView) findViewById(R.id.listview_hot);
		zanls.setAdapter(zanAdapter);
		
	}
	
	
	public void foodph(){
		//点菜排行和全部美食的按钮
		 btnAll = (Button) findViewById(R.id.btn_shoppinglistcanyin_allEat);
		 btnHot = (Button) findViewById(R.id.btn_shoppinglistcanyin_hot);
	}
	
	public void topMenu(){
		//头部三部分的数据
		 tvtopMenu1 = (TextView) findViewById(R.id.tv_topMenu_caidan);
		 tvtopMenu2 = (TextView) findViewById(R.id.tv_topMenu_huncai);
		 tvtopMenu3 = (TextView) findViewById(R.id.tv_topMenu_shicai);
	}
	
	public void listview(){
		//heade菜的 listview
		lv_all = (ListView) findViewById(R.id.lv_rightdata);
		//左边的标签listview
		lv_leftmenu = (ListView) findViewById(R.id.lv_left_menu);
		
		rllist=(LinearLayout) findViewById(R.id.ll_list);
		// 荤素、食材两页和点菜排行的列表
		listview_all1 = (ListView) findViewById(R.id.listview_data1);
		listview_leftmenu1 = (ListView) findViewById(R.id.listview_left_menu1);
		listview_all2 = (ListView) findViewById(R.id.listview_data2);
		listview_leftmenu2 = (ListView) findViewById(R.id.listview_left_menu2);
		rllist1 = (LinearLayout) findViewById(R.id.ll_list1);
		rllist2 = (LinearLayout) findViewById(R.id.ll_list2);
		rllist23 = (LinearLayout) findViewById(R.id.ll_list23);
		llAll = (LinearLayout) findViewById(R.id.ll_All);
		title_text = (TextView) findViewById(R.id.title_tv_text);
		title_text.setText("点菜");
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		title_btn_left.setOnClickListener(this);
	}

	/**
	 * Keeps the first tab's left list in step with the right list. The adapter maps a right-list
	 * position to its category section; nothing happens when that section is already checked.
	 * Otherwise, if a left click just moved the right list, the flag is consumed and this one sync
	 * is skipped; else the section is checked and scrolled into view. Example: first visible row
	 * 14 falls in section 3 while row 1 is checked, so row 3 becomes checked.
	 */
	public void cook(int pos){
		if (cookbookAdapter != null) {

			int section = cookbookAdapter.getSectionForPosition(pos);

			if (lv_leftmenu.getCheckedItemPosition() != section) {
				if (Constant.isLeftClick) {
					Constant.isLeftClick = false;
				} else {
				lv_leftmenu.setItemChecked(section, true);
				setCheckedPos(section, " right  OnScroll ");
				lv_leftmenu.setSelection(section);
				}
			}
		}
	}
	

	/**
	 * Same sync as cook for the second tab, using cookbookAdapter1, listview_leftmenu1 and
	 * Constant.isLeftClick1.
	 */
	public void cook1(int pos) {
		if (cookbookAdapter1 != null) {

			int section = cookbookAdapter1.getSectionForPosition(pos);

			if (listview_leftmenu1.getCheckedItemPosition() != section) {
				if (Constant.isLeftClick1) {
					Constant.isLeftClick1 = false;
				} else {
				listview_leftmenu1.setItemChecked(section, true);
				setCheckedPos(section, " right  OnScroll ");
				listview_leftmenu1.setSelection(section);
				}
			}
		}
	}

	/**
	 * Same sync as cook for the third tab, using cookbookAdapter2, listview_leftmenu2 and
	 * Constant.isLeftClick2.
	 */
	public void cook2(int pos) {
		if (cookbookAdapter2 != null) {

			int section = cookbookAdapter2.getSectionForPosition(pos);

			if (listview_leftmenu2.getCheckedItemPosition() != section) {
				if (Constant.isLeftClick2) {
					Constant.isLeftClick2 = false;
				} else {
					listview_leftmenu2.setItemChecked(section, true);
				setCheckedPos(section, " right  OnScroll ");
				listview_leftmenu2.setSelection(section);
				}
			}
		}
	}

	private void setLeftChecked(int pos) {

		cook(pos);

	}

	private void setLeftChecked1(int pos) {

		cook1(pos);

	}

	private void setLeftChecked2(int pos) {

		cook2(pos);

	}



	/**
	 * Only records the position; from is a label describing the caller.
	 */
	public void setCheckedPos(int pos, String from) {
		lastCheckedPos = pos;
	}
	protected void setOnClickListener() {
		tvtopMenu1.setOnClickListener(this);
		tvtopMenu2.setOnClickListener(this);
		tvtopMenu3.setOnClickListener(this);
		btnAll.setOnClickListener(this);
		btnHot.setOnClickListener(this);
		linear_checkNum.setOnClickListener(this);
		lv_all.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		lv_all.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Only a list that can scroll drives the sync: with 20 rows and 8 visible, the
				// left menu follows the first visible row; with 5 rows all visible, the left list
				// is left alone.
				if (totalItemCount > visibleItemCount) {
					setLeftChecked(firstVisibleItem);

				
				} else {
					MyLogUtil.i("1有第一页数据");
				}
			}
		});

		//listview_all1字段
		listview_all1.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					// 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

						// Same scrollable-only rule as the first tab, feeding the second tab's
						// sync.
						if (totalItemCount > visibleItemCount) {
							setLeftChecked1(firstVisibleItem);

						
						} else {
							MyLogUtil.i("有第一页数据");
						}
					}
				});
		listview_all2.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {

			}

			// 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {


				// Same scrollable-only rule, feeding the third tab's sync.
				if (totalItemCount > visibleItemCount) {
					setLeftChecked2(firstVisibleItem);

				
				} else {
					MyLogUtil.i("有第一页数据");
				}
			}
		});

	}

	@Override
	@SuppressLint("ResourceAsColor") public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.title_btn_left:
			Back();
			break;
			//全部美食
		case R.id.btn_shoppinglistcanyin_allEat:
			// The all-dishes view shows llAll and hides the ranking list and rllist23; the ranking
			// case below does the reverse, and the two button backgrounds mark which view is
			// active.
			llAll.setVisibility(View.VISIBLE);
			rllist23.setVisibility(View.GONE);
			zanls.setVisibility(View.GONE);
			btnAll.setBackgroundResource(R.drawable.bigmenu_selected);
			btnHot.setBackgroundResource(R.drawable.bigmenu_normal);
			break;
			//点菜排行
		case R.id.btn_shoppinglistcanyin_hot:
			llAll.setVisibility(View.GONE);
			zanls.setVisibility(View.VISIBLE);
			MyLogUtil.i("点菜排行有没有" + zanls.getVisibility());
			rllist23.setVisibility(View.VISIBLE);
			btnAll.setBackgroundResource(R.drawable.bigmenu_normal);
			btnHot.setBackgroundResource(R.drawable.bigmenu_selected);
			break;
			//切换头部菜单的第一个
		case R.id.tv_topMenu_caidan:
			// Exactly one of the three tab containers is left visible; the active header label
			// gets the caidan color and the other two get hunsu.
			rllist.setVisibility(View.VISIBLE);
			rllist1.setVisibility(View.GONE);
			rllist2.setVisibility(View.GONE);
			tvtopMenu1.setTextColor(getResources().getColor(R.color.caidan));
			tvtopMenu2.setTextColor(getResources().getColor(R.color.hunsu));
			tvtopMenu3.setTextColor(getResources().getColor(R.color.hunsu));
			
			break;
			//切换头部菜单的第二个样式
		case R.id.tv_topMenu_huncai:
			rllist.setVisibility(View.GONE);
			rllist1.setVisibility(View.VISIBLE);
			rllist2.setVisibility(View.GONE);
			tvtopMenu1.setTextColor(getResources().getColor(R.color.hunsu));
			tvtopMenu2.setTextColor(getResources().getColor(R.color.caidan));
			tvtopMenu3.setTextColor(getResources().getColor(R.color.hunsu));
			break;
		//切换头部菜单的第三个样式
		case R.id.tv_topMenu_shicai:
			rllist.setVisibility(View.GONE);
			rllist1.setVisibility(View.GONE);
			rllist2.setVisibility(View.VISIBLE);
			tvtopMenu1.setTextColor(getResources().getColor(R.color.hunsu));
			tvtopMenu2.setTextColor(getResources().getColor(R.color.hunsu));
			tvtopMenu3.setTextColor(getResources().getColor(R.color.caidan));
			break;
			//右下角点菜框
		case R.id.ll_checkNum:
			alertToast("点击了");
			lv_all.setFocusable(false);
			listview_all1.setFocusable(false);
			listview_all2.setFocusable(false);
			break;
		}
	}

	@Override
	public void Back() {
		finishCurrent(this);
	}

	protected void processLogic() {
		// Flag 0 here is the value that onFinish's case 0 matches; the request object is kept in
		// the inherited request field.
		EnvironmentBean cookbookRequest = new EnvironmentBean();
		cookbookRequest.setShopid(shopid);
		request = HttpFactory.getCookbook(this, this,
				cookbookRequest ,	 "REQUEST_GETDATA", 0);
		request.setDebug(true);

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {

		// Only flag 0 is handled here; any other flag goes straight to the base class.
		switch (flag) {
		//连接网络，有没有数据，如果有就有响应，没有就没响应
		case 0: {
			// This toast is shown before parsing, so it appears even when parsing then fails.
			Toast.makeText(this, "有数据", Toast.LENGTH_SHORT).show();
			// Parsing sets mCookbookResult as a side effect; the checks below read that field
			// rather than a return value.
			parseCookbookResponse(respond);
			if (mCookbookResult == null) {
				alertToast("失败");
				// This break leaves the switch, so on failure the base onFinish is not called.
				break;
			}
			if (mCookbookResult.getCode() != 1) {
				alertToast(mCookbookResult.getMsg() + "");
				break;
			}
			// Builds all three tabs in order, each from its own cached slice; a tab whose slice
			// parses to null is skipped and gets no adapter.
			changeDataByTopMenu(TYPE_MENU);
			changeDataByTopMenu(TYPE_CLITOCYBINE);
			changeDataByTopMenu(TYPE_MATERIAL);
			//左侧第一个点击菜单监听事件
			lv_leftmenu
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						// Setting the flag before moving the right list lets cook ignore the
						// onScroll callback that follows once. The right list jumps to the
						// category id parsed as an integer, so ids must be numeric row positions;
						// for example, id "12" brings row 12 to the top.
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							lv_leftmenu.setItemChecked(position, true);
							Constant.isLeftClick = true;
							
							setCheckedPos(position, "left itemClick ");
							lv_all.setSelection(Integer
									.parseInt(leftMenuData.get(position)
											.getId()));

						}
					});
			//左侧第二个点击菜单监听事件
			listview_leftmenu1
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						// Same as the first tab's click handler, using isLeftClick1 and
						// leftMenuData1 to move listview_all1.
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							listview_leftmenu1.setItemChecked(position, true);
							Constant.isLeftClick1 = true;
							
							setCheckedPos(position, "left itemClick ");
						
							listview_all1.setSelection(Integer
									.parseInt(leftMenuData1.get(position)
											.getId()));

						}
					});
			//左侧第三个点击菜单的监听事件
			listview_leftmenu2
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						// Same as the first tab's click handler, using isLeftClick2 and
						// leftMenuData2 to move listview_all2.
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							listview_leftmenu2.setItemChecked(position, true);
							Constant.isLeftClick2 = true;
							setCheckedPos(position, "left itemClick ");
							listview_all2.setSelection(Integer
									.parseInt(leftMenuData2.get(position).getId()));

						}
					});
		}
		// The success path of case 0 has no break, so it also falls into this default and calls
		// the base onFinish.
		default:
			super.onFinish(success, respond, threadName, flag);
			break;
		}

	}
	/**
	 * Checked-state map for the first tab, passed to cookbookAdapter on creation and refresh.
	 */
	private  Map<String, Boolean> map_checked = new HashMap<String, Boolean>();

	/**
	 * Fills one tab by type. The tab's slice is fetched from mCookbookResult once and cached; if
	 * it comes back null the method returns before touching any adapter or list. Adapters are
	 * created on first use and refreshed afterwards, the left categories are stored for the click
	 * handler, and row 0 is checked in both lists.
	 */
	private void changeDataByTopMenu(int type) {
		switch (type) {
		case TYPE_MENU:
			if (null == mMenuData) {
				mMenuData = CookbookParseUtils.getTypeByCatagrey(
						TYPE_MENU, mCookbookResult);
				if (null == mMenuData)
					return;
			}
			
			// tempCurrentCC ends up pointing at the cached mMenuData object itself.
			tempCurrentCC = new TypeByCatagrey();
			tempCurrentCC = mMenuData;
			if (null == leftMenuAdapter) {
				leftMenuAdapter = new LeftMenuAdapter(this,
						tempCurrentCC.getTypes());
				lv_leftmenu.setAdapter(leftMenuAdapter);

			} else {
				// The left list is refreshed with the same type list that the right adapter
				// receives, so left row n and right section n refer to the same category.
				leftMenuAdapter.refreshList(tempCurrentCC.getTypes(), false);
			}
			
			if (null == cookbookAdapter) {
				// 右侧菜品适配器
				cookbookAdapter = new CookbookListAdapter(this,
						tempCurrentCC.getList(), tempCurrentCC.getTypes(),map_checked);
				lv_all.setAdapter(cookbookAdapter);
			} else {
				cookbookAdapter.refreshList(tempCurrentCC.getList(),
						tempCurrentCC.getTypes(),map_checked);
			}
			
			// 记录当前左侧菜单数据
			leftMenuData = tempCurrentCC.getTypes();
			lv_leftmenu.setItemChecked(0, true);
			lv_all.setItemChecked(0, true);
			break;
		case TYPE_CLITOCYBINE:

			if (null == mHsData) {
				mHsData = CookbookParseUtils.getTypeByCatagrey(
						TYPE_CLITOCYBINE, mCookbookResult);
				if (null == mHsData)
					return;
			}

			tempCurrentCC1 = new TypeByCatagrey();
			tempCurrentCC1 = mHsData;
			if (null == leftMenuAdapter1) {
				if (tempCurrentCC1 != null) {
					leftMenuAdapter1 = new LeftMenuAdapter(this,
								tempCurrentCC1.getTypes());
					listview_leftmenu1.setAdapter(leftMenuAdapter1);
					}
				} else {
					leftMenuAdapter1.refreshList(tempCurrentCC1.getTypes(),
						false);
				}	if (null == cookbookAdapter1) {
						if (tempCurrentCC1 != null) {
							cookbookAdapter1 = new CookbookListAdapter1(this,
									tempCurrentCC1.getList(),
									tempCurrentCC1.getTypes(),map_checked1);
							listview_all1.setAdapter(cookbookAdapter1);
						}
					} else {
						cookbookAdapter1.refreshList(tempCurrentCC1.getList(),
								tempCurrentCC1.getTypes(),map_checked1);
					}
							// These lines run whenever execution gets here, which the early return
							// above limits to a non-null mHsData.
							leftMenuData1 = tempCurrentCC1.getTypes();
					listview_leftmenu1.setItemChecked(0, true);
					listview_all1.setItemChecked(0, true);
			break;
		case TYPE_MATERIAL:
			if (null == mMaterialData) {
				mMaterialData = CookbookParseUtils.getTypeByCatagrey(
						TYPE_MATERIAL, mCookbookResult);
				if (null == mMaterialData)
					return;
			}
			tempCurrentCC2 = new TypeByCatagrey();
			tempCurrentCC2 = mMaterialData;
			if (null == leftMenuAdapter2) {
				if (tempCurrentCC2 != null) {
					leftMenuAdapter2 = new LeftMenuAdapter(this,
							tempCurrentCC2.getTypes());
					listview_leftmenu2.setAdapter(leftMenuAdapter2);
				}
			} else {
				leftMenuAdapter2.refreshList(tempCurrentCC2.getTypes(), false);
			}
			if (null == cookbookAdapter2) {
				if (tempCurrentCC2 != null) {
					cookbookAdapter2 = new CookbookListAdapter2(this,
						tempCurrentCC2.getList(),
							tempCurrentCC2.getTypes(), map_checked2);
					listview_all2.setAdapter(cookbookAdapter2);
				}
			} else {
				cookbookAdapter2.refreshList(tempCurrentCC2.getList(),
						tempCurrentCC2.getTypes(),map_checked2);
			}
			// Stored so the third tab's click handler resolves positions against the categories
			// currently shown.
			leftMenuData2 = tempCurrentCC2.getTypes();
			listview_leftmenu2.setItemChecked(0, true);
			listview_all2.setItemChecked(0, true);
			break;
		}
	}
	/**
	 * Drops the parsed reply once the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCookbookResult = null;
	}

	/**
	 * Resets mCookbookResult first, so a failed parse leaves it null. A null Gson result, as for
	 * an empty response, makes getProductdatalist throw inside the try; that is caught and null is
	 * returned. If parsing succeeds but the ranking update throws, mCookbookResult stays set even
	 * though null is returned.
	 */
	private CookbookR parseCookbookResponse(String response) {
		mCookbookResult = null;

		try {
			Gson gson = new Gson();
			mCookbookResult = gson.fromJson(response , CookbookR.class);
			// The ranking list is filled here, before onFinish checks the reply code, so it shows
			// products even when the code is not 1.
			zanAdapter.setData( mCookbookResult.getProductdatalist());
			zanAdapter.notifyDataSetChanged();
		
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return mCookbookResult;
	}

}
