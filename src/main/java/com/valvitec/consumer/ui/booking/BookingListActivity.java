/*
 * Ordering screen for one shop: it requests the shop's cookbook once, parses the JSON reply into
 * CookbookR, and fills three tabs (menu, meat/vegetable, ingredients) plus a ranking list. Each
 * tab pairs a left category ListView with a right dish ListView, and the two are kept in step both
 * ways: tapping a category jumps the right list to a row, and scrolling the right list checks the
 * category that owns its first visible row. The static Constant.isLeftClick, isLeftClick1 and
 * isLeftClick2 flags, one per tab, stop a category tap from being overridden by the scroll it
 * causes. onCreate binds every view before the request is sent and the listeners are attached.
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

@SuppressLint("WrongViewCast")
public class BookingListActivity extends BaseAcitivity1 {
	/**
	 * Category selectors passed to CookbookParseUtils.getTypeByCatagrey and switched on in
	 * changeDataByTopMenu; each one also names one tab's data set.
	 */
	public static final int TYPE_MENU = 0;// 菜单
	public static final int TYPE_CLITOCYBINE = 1;// 荤素
	public static final int TYPE_MATERIAL = 2;// 食材

	private TypeByCatagrey tempCurrentCC = null;
	private TypeByCatagrey tempCurrentCC1 = null;
	private TypeByCatagrey tempCurrentCC2 = null;

	/**
	 * Each adapter is created on the first changeDataByTopMenu call for its tab and refreshed in
	 * place afterwards, so a null adapter means that tab has not been bound yet; cook, cook1 and
	 * cook2 rely on that null check.
	 */
	private CookbookListAdapter cookbookAdapter;
	private LeftMenuAdapter leftMenuAdapter;
	private CookbookListAdapter1 cookbookAdapter1;
	private LeftMenuAdapter leftMenuAdapter1;
	private CookbookListAdapter2 cookbookAdapter2;
	private LeftMenuAdapter leftMenuAdapter2;
	private ZanAdapter zanAdapter;

	private ListView listview_leftmenu;// 左边分类的listview
	private ListView listview_all; // 周围的listview

	private ListView listview_leftmenu1;// 左边分类的listview
	private ListView listview_all1; // 周围的listview

	private ListView listview_leftmenu2;// 左边分类的listview
	private ListView listview_all2; // 周围的listview
	private ListView zanls;

	/**
	 * Shared by all three tabs: it holds whichever position setCheckedPos was given last, whether
	 * from a left tap or a right scroll on any tab.
	 */
	private int lastCheckedPos;// 当前选中位置

	private LinearLayout rllist;
	private LinearLayout rllist1;
	private LinearLayout rllist2;

	private LinearLayout rllist23;
	/**
	 * Category lists of each tab, replaced by changeDataByTopMenu; the left-item click handlers
	 * index into these by tapped position, so they must stay in the same order as the left
	 * adapters' data.
	 */
	private List<TypeListBean> leftMenuData = new ArrayList<TypeListBean>();// 头部填充数据;
	private List<TypeListBean> leftMenuData1 = new ArrayList<TypeListBean>();// 头部填充数据;
	private List<TypeListBean> leftMenuData2 = new ArrayList<TypeListBean>();// 头部填充数据;

	//条目选择
	private Map<String, Boolean> map_checked = new HashMap<String, Boolean>();
	/**
	 * One checked-item map per tab; the same instance is handed to that tab's cookbook adapter on
	 * creation and on every refresh.
	 */
	private Map<String, Boolean> map_checked1 = new HashMap<String, Boolean>();
	private Map<String, Boolean> map_checked2 = new HashMap<String, Boolean>();

	private LinearLayout llAll;
	private ImageButton ib_search;
	private ImageButton ib_search1;
	private ImageButton ib_search2;
	private LinearLayout linear_checkNum;
	private TextView tv_checkNum;
	private Button title1;
	// 获取点餐信息得Bean
	private CookbookR mCookbookResult;
	/**
	 * Per-type parse results cached by changeDataByTopMenu; once non-null they are reused and not
	 * rebuilt from mCookbookResult.
	 */
	private TypeByCatagrey mMenuData;
	private TypeByCatagrey mHsData;
	private TypeByCatagrey mMaterialData;
	/**
	 * Read from the launching intent's "shopid" extra and sent in the cookbook request; it is null
	 * if the extra is absent.
	 */
	private String shopid;
	private LinearLayout topMenu1;
	private LinearLayout topMenu2;
	private LinearLayout topMenu3;
	// 返回按钮和标题
	private TextView title_text;
	private Button title_btn_left;
	private Button relative_all;
	private Button relative_hot;
	private TextView tvtopMenu1;
	private TextView tvtopMenu2;
	private TextView tvtopMenu3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neartype);

		// Order matters: views are bound before any adapter touches them, shopid is read before
		// processLogic puts it into the request, and setOnClickListener runs last because it
		// dereferences the views initView found.
		initView();
		zanlistview();
		shopid = getIntent().getStringExtra("shopid");
		processLogic();
		setOnClickListener();
	}

	/** 初始化控件 **/
	protected void initView() {
		
		foodph();
		listview();
		topMenu();
		dakuang();
		// The flags are static, so a value left true by an earlier instance would make the first
		// scroll of this screen skip its category sync; resetting them here starts each tab clean.
		Constant.isLeftClick = false;
		Constant.isLeftClick1 = false;
		Constant.isLeftClick2 = false;
	}

	public void dakuang() {
		ib_search = (ImageButton) findViewById(R.id.ib_search);
		linear_checkNum = (LinearLayout) findViewById(R.id.ll_checkNum);
		tv_checkNum = (TextView) findViewById(R.id.tv_checkNum);
	}

	// 周围点餐排行榜
	public void zanlistview() {
		// Created only once; the ranking list is filled later by parseCookbookResponse through
		// setData.
		if (zanAdapter == null) {
			zanAdapter = new ZanAdapter(this);
		}
		zanls = (ListView) findViewById(R.id.listview_hot);
		zanls.setAdapter(zanAdapter);

	}

	@SuppressLint("WrongViewCast")
	// 周围的点餐，点餐排行榜按钮的id
	public void foodph() {
		relative_all = (Button) findViewById(R.id.btn_shoppinglistcanyin_allEat);
		relative_hot = (Button) findViewById(R.id.btn_shoppinglistcanyin_hot);
	}

	// 分类按钮
	public void topMenu() {
		tvtopMenu1 = (TextView) findViewById(R.id.tv_topMenu_caidan);
		tvtopMenu2 = (TextView) findViewById(R.id.tv_topMenu_huncai);
		tvtopMenu3 = (TextView) findViewById(R.id.tv_topMenu_shicai);
	}

	// 服务界面的布局
	public void listview() {
		listview_all = (ListView) findViewById(R.id.listview_data); // 周围的listview
		listview_leftmenu = (ListView) findViewById(R.id.listview_left_menu); // 左边分类的listview
		rllist = (LinearLayout) findViewById(R.id.ll_list);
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
	 * 左边listview对应right的哪一项被选中
	 * 
	 * @param pos
	 *            : 选中项的位置
	 **/
	public void cook(int pos) {
		// Maps a right-list row to its category section through the adapter and checks that
		// category on the left, unless a left tap set isLeftClick. The flag stays set until the
		// first mismatch is seen, and that mismatch is then consumed without a sync. Example: a
		// tap checks category 3 and jumps the right list; if the landing row belongs to section 3
		// nothing happens, but if it belongs to section 2 the flag is cleared and category 3 stays
		// checked. Nothing happens until cookbookAdapter exists.
		if (cookbookAdapter != null) {
			int section = cookbookAdapter.getSectionForPosition(pos);
			// The method only acts when the section differs from the checked item, so scrolling
			// within one section leaves the left list alone.
			if (listview_leftmenu.getCheckedItemPosition() != section) {
				if (Constant.isLeftClick) {// 是否点击了左边的lv
					Constant.isLeftClick = false;
				} else {// 滑动了右边的lv
					// setSelection after setItemChecked scrolls the left list so the newly checked
					// category is visible.
					listview_leftmenu.setItemChecked(section, true);
					setCheckedPos(section, " right  OnScroll ");
					listview_leftmenu.setSelection(section);
				}
			}
		}
	}

	public void cook1(int pos) {
		// Same logic as cook for the meat/vegetable tab, using cookbookAdapter1,
		// listview_leftmenu1 and Constant.isLeftClick1.
		if (cookbookAdapter1 != null) {
			int section = cookbookAdapter1.getSectionForPosition(pos);
			if (listview_leftmenu1.getCheckedItemPosition() != section) {
				if (Constant.isLeftClick1) {// 是否点击了左边的lv
					Constant.isLeftClick1 = false;
				} else {// 滑动了右边的lv
					listview_leftmenu1.setItemChecked(section, true);
					setCheckedPos(section, " right  OnScroll ");
					listview_leftmenu1.setSelection(section);
				}
			}
		}
	}

	public void cook2(int pos) {
		// Same logic as cook for the ingredient tab, using cookbookAdapter2, listview_leftmenu2
		// and Constant.isLeftClick2.
		if (cookbookAdapter2 != null) {
			int section = cookbookAdapter2.getSectionForPosition(pos);
			if (listview_leftmenu2.getCheckedItemPosition() != section) {
				if (Constant.isLeftClick2) {// 是否点击了左边的lv
					Constant.isLeftClick2 = false;
				} else {// 滑动了右边的lv
					listview_leftmenu2.setItemChecked(section, true);
					setCheckedPos(section, " right  OnScroll ");
					listview_leftmenu2.setSelection(section);
				}
			}
		}
	}

	/**
	 * Each of these three wrappers is called from the scroll listener of its tab's right list.
	 */
	private void setLeftChecked(int pos) {
		cook(pos);
	}

	private void setLeftChecked1(int pos) {
		cook1(pos);
	}

	private void setLeftChecked2(int pos) {
		cook2(pos);
	}

	public void setCheckedPos(int pos, String from) {
		lastCheckedPos = pos;
	}

	/** 设置监听器 **/
	protected void setOnClickListener() {
		// All these clicks go to this activity's onClick, which switches on the view id.
		tvtopMenu1.setOnClickListener(this);
		tvtopMenu2.setOnClickListener(this);
		tvtopMenu3.setOnClickListener(this);
		relative_all.setOnClickListener(this);
		relative_hot.setOnClickListener(this);
		linear_checkNum.setOnClickListener(this);
		// Registered with empty callbacks, so item selection on the menu list has no effect here.
		listview_all.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		/**
		 * 滑动右边的listview，同步选中左边对应的分类
		 * */
		listview_all.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Syncs only when the list has more rows than fit on screen. Example: 30 rows with
				// 8 visible pass firstVisibleItem to setLeftChecked; 5 rows all visible only log,
				// so a short list never moves the left selection by scrolling.
				if (totalItemCount > visibleItemCount) {
					setLeftChecked(firstVisibleItem);
				} else {
					MyLogUtil.i("1有第一页数据");
				}
			}
		});

		listview_all1.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Same overflow test as the menu tab, routed to this tab's cook1.
				if (totalItemCount > visibleItemCount) {
					setLeftChecked1(firstVisibleItem);
				} else {
					MyLogUtil.i("有第一页数据");
				}
			}
		});

		listview_all2.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if (totalItemCount > visibleItemCount) {
					setLeftChecked2(firstVisibleItem);
				} else {
					MyLogUtil.i("有第一页数据");
				}
			}
		});

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Two independent groups: the all/hot buttons swap between the tab area (llAll) and the
		// ranking list, and the three top labels show one tab container and hide the other two,
		// giving the chosen label the caidan colour and the others hunsu.
		switch (v.getId()) {
		case R.id.title_btn_left:// 点击返回
			Back();
			break;

		case R.id.btn_shoppinglistcanyin_allEat:// 去点餐
			llAll.setVisibility(View.VISIBLE);
			rllist23.setVisibility(View.GONE);
			zanls.setVisibility(View.GONE);
			relative_all.setBackgroundResource(R.drawable.bigmenu_selected);
			relative_hot.setBackgroundResource(R.drawable.bigmenu_normal);	
			break;

		case R.id.btn_shoppinglistcanyin_hot:// 点菜排行榜
			// rllist23 is shown together with the ranking list and hidden again when the ordering
			// view returns.
			llAll.setVisibility(View.GONE);
			zanls.setVisibility(View.VISIBLE);
			MyLogUtil.i("点菜排行有没有" + zanls.getVisibility());
			rllist23.setVisibility(View.VISIBLE);
			relative_all.setBackgroundResource(R.drawable.bigmenu_normal);
			relative_hot.setBackgroundResource(R.drawable.bigmenu_selected);
			break;
		case R.id.tv_topMenu_caidan:// 菜单
			rllist.setVisibility(View.VISIBLE);
			rllist1.setVisibility(View.GONE);
			rllist2.setVisibility(View.GONE);
			tvtopMenu1.setTextColor(getResources().getColor(R.color.caidan));
			tvtopMenu2.setTextColor(getResources().getColor(R.color.hunsu));
			tvtopMenu3.setTextColor(getResources().getColor(R.color.hunsu));;
			break;

		case R.id.tv_topMenu_huncai:// 荤素
			rllist.setVisibility(View.GONE);
			rllist1.setVisibility(View.VISIBLE);
			rllist2.setVisibility(View.GONE);
			tvtopMenu1.setTextColor(getResources().getColor(R.color.hunsu));
			tvtopMenu2.setTextColor(getResources().getColor(R.color.caidan));
			tvtopMenu3.setTextColor(getResources().getColor(R.color.hunsu));
			break;

		case R.id.tv_topMenu_shicai:// 食材
			rllist.setVisibility(View.GONE);
			rllist1.setVisibility(View.GONE);
			rllist2.setVisibility(View.VISIBLE);
			tvtopMenu1.setTextColor(getResources().getColor(R.color.hunsu));
			tvtopMenu2.setTextColor(getResources().getColor(R.color.hunsu));
			tvtopMenu3.setTextColor(getResources().getColor(R.color.caidan));
			break;
		case R.id.ll_checkNum:// 监听
			alertToast("点击了");
			// Makes the three dish lists non-focusable after the counter is tapped; nothing in
			// this class makes them focusable again.
			listview_all.setFocusable(false);
			listview_all1.setFocusable(false);
			listview_all2.setFocusable(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void Back() {
		finishCurrent(this);
	}

	/** 访问网络获取数据 **/
	protected void processLogic() {
		// Flag 0 is what routes the reply to case 0 in onFinish; the request object is kept in the
		// base class's request field.
		EnvironmentBean cookbookRequest = new EnvironmentBean();
		cookbookRequest.setShopid(shopid);
		request = HttpFactory.getCookbook(this, this, cookbookRequest,
				"REQUEST_GETDATA", 0);
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		// 返回数据添加值适配器
		switch (flag) {
		case 0:// 获取点餐数据
			// This shows before parsing, so it appears even when the response fails.
			Toast.makeText(BookingListActivity.this, "有数据", Toast.LENGTH_SHORT).show();
			// Parsing comes first because the branches below read the mCookbookResult field set by
			// parseCookbookResponse, not its return value.
			parseCookbookResponse(respond);
			if (mCookbookResult == null) {
				alertToast("失败");
			} else if (mCookbookResult.getCode() != 1) {
				alertToast(mCookbookResult.getMsg() + "");
			} else {
				// Each call parses its category once and binds both lists of that tab; a type
				// whose parse yields null is skipped and its tab gets no adapter.
				changeDataByTopMenu(TYPE_MENU);// 切换菜单数据
				changeDataByTopMenu(TYPE_CLITOCYBINE);// 荤素菜单
				changeDataByTopMenu(TYPE_MATERIAL);// 食材
				// 左边listview滑动,让点击左边listview滑到响应位置
				listview_leftmenu
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Sets isLeftClick before the jump so the onScroll it triggers
								// does not check a different category over the user's tap. The
								// tapped category's id is parsed as the right-list row to jump to:
								// for example, id "12" selects row 12, and an id that is not a
								// decimal integer makes parseInt throw.
								listview_leftmenu.setItemChecked(position, true);
								Constant.isLeftClick = true;
								setCheckedPos(position,
										"left itemClick ");
								listview_all.setSelection(Integer
										.parseInt(leftMenuData.get(position)
												.getId()));
							}
						});
				// 左边listview滑动,让点击左边listview滑到响应位置
				listview_leftmenu1
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Same tap handling as the menu tab, with leftMenuData1,
								// listview_all1 and isLeftClick1; the ingredient tab below uses
								// its own set with index 2.
								listview_leftmenu1.setItemChecked(position,
										true);
								Constant.isLeftClick1 = true;
								setCheckedPos(position,
										"left itemClick ");
								listview_all1.setSelection(Integer
										.parseInt(leftMenuData1.get(position)
												.getId()));
							}
						});
				listview_leftmenu2
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								listview_leftmenu2.setItemChecked(position,
										true);
								Constant.isLeftClick2 = true;
								setCheckedPos(position,
										"left itemClick ");
								listview_all2.setSelection(Integer
										.parseInt(leftMenuData2.get(position)
												.getId()));
							}
						});
				// For flag 0 the base class's onFinish is reached only on this success branch; a
				// failed reply or a code other than 1 stops at the toast.
				super.onFinish(success, respond, threadName, flag);
			}
			break;
		default:
			// All other flags go straight to the base class.
			super.onFinish(success, respond, threadName, flag);
			break;
		}
	}

	private void changeDataByTopMenu(int type) {// 切换菜单的方法
		switch (type) {
		case TYPE_MENU:
			// Parsing happens only on first use; a null result returns before any adapter or check
			// is touched, leaving the tab unbound.
			if (mMenuData == null) {
				mMenuData = CookbookParseUtils.getTypeByCatagrey(TYPE_MENU,
						mCookbookResult);
				if (mMenuData == null) {
					return;
				}
			}
			tempCurrentCC = new TypeByCatagrey();
			tempCurrentCC = mMenuData;

			// The first call creates and attaches the adapter; later calls refresh it with the new
			// types, passing false to refreshList.
			if (leftMenuAdapter == null) {
				leftMenuAdapter = new LeftMenuAdapter(this,
						tempCurrentCC.getTypes());
				listview_leftmenu.setAdapter(leftMenuAdapter);
			} else {
				leftMenuAdapter.refreshList(tempCurrentCC.getTypes(), false);
			}
			if (cookbookAdapter == null) {
				cookbookAdapter = new CookbookListAdapter(this,
						tempCurrentCC.getList(), tempCurrentCC.getTypes(),
						map_checked);
				listview_all.setAdapter(cookbookAdapter);
			} else {
				cookbookAdapter.refreshList(tempCurrentCC.getList(),
						tempCurrentCC.getTypes(), map_checked);
			}
			// Kept in step with the left adapter's list so the tap handler's position lookup
			// matches the row tapped; both lists then start with row 0 checked.
			leftMenuData = tempCurrentCC.getTypes();
			listview_leftmenu.setItemChecked(0, true);
			listview_all.setItemChecked(0, true);
			break;
		case TYPE_CLITOCYBINE:
			if (mHsData == null) {
				mHsData = CookbookParseUtils.getTypeByCatagrey(
						TYPE_CLITOCYBINE, mCookbookResult);
				if (mHsData == null) {
					return;
				}
			}
			tempCurrentCC1 = new TypeByCatagrey();
			tempCurrentCC1 = mHsData;

			if (leftMenuAdapter1 == null) {
				if (tempCurrentCC1 != null) {
					leftMenuAdapter1 = new LeftMenuAdapter(this,
							tempCurrentCC1.getTypes());
					listview_leftmenu1.setAdapter(leftMenuAdapter1);
				}
			} else {
				leftMenuAdapter1.refreshList(tempCurrentCC1.getTypes(), false);
			}
			if (cookbookAdapter1 == null) {
				if (tempCurrentCC1 != null) {
					cookbookAdapter1 = new CookbookListAdapter1(this,
							tempCurrentCC1.getList(), tempCurrentCC1.getTypes(),
							map_checked1);
					listview_all1.setAdapter(cookbookAdapter1);
				}
			} else {
				cookbookAdapter1.refreshList(tempCurrentCC1.getList(),
						tempCurrentCC1.getTypes(), map_checked1);

			}

			// As in the menu case, the category list is saved for the tap handler and row 0 is
			// checked in both lists.
			leftMenuData1 = tempCurrentCC1.getTypes();
			listview_leftmenu1.setItemChecked(0, true);
			listview_all1.setItemChecked(0, true);
			break;
		case TYPE_MATERIAL:
			if (mMaterialData == null) {
				mMaterialData = CookbookParseUtils.getTypeByCatagrey(
						TYPE_MATERIAL, mCookbookResult);
				if (mMaterialData == null) {
					return;
				}
			}
			tempCurrentCC2 = new TypeByCatagrey();
			tempCurrentCC2 = mMaterialData;

			if (leftMenuAdapter2 == null) {
				if (tempCurrentCC2 != null) {
					leftMenuAdapter2 = new LeftMenuAdapter(this,
							tempCurrentCC2.getTypes());
					listview_leftmenu2.setAdapter(leftMenuAdapter2);
				}
			} else {
				leftMenuAdapter2.refreshList(tempCurrentCC2.getTypes(), false);
			}
			if (cookbookAdapter2 == null) {
				if (tempCurrentCC2 != null) {
					cookbookAdapter2 = new CookbookListAdapter2(this,
							tempCurrentCC2.getList(), tempCurrentCC2.getTypes(),
							map_checked2);
					listview_all2.setAdapter(cookbookAdapter2);
				}
			} else {
				cookbookAdapter2.refreshList(tempCurrentCC2.getList(),
						tempCurrentCC2.getTypes(), map_checked2);
			}
			leftMenuData2 = tempCurrentCC2.getTypes();
			listview_leftmenu2.setItemChecked(0, true);
			listview_all2.setItemChecked(0, true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the parsed reply is dropped; the cached per-type data and adapters are left as they
		// are.
		mCookbookResult = null;
	}

	/** 数据解析 **/
	private CookbookR parseCookbookResponse(String response) {
		// Cleared first so a failed parse leaves null for onFinish to report. Gson returns null
		// for an empty body, which makes getProductdatalist throw, and the catch turns that or any
		// JSON error into a null return. The ranking adapter is filled here, before onFinish
		// checks the reply code, so it shows whatever list came back even when the code is not 1.
		mCookbookResult = null;
		try {
			Gson gson = new Gson();
			mCookbookResult = gson.fromJson(response, CookbookR.class);
			zanAdapter.setData(mCookbookResult.getProductdatalist());
			zanAdapter.notifyDataSetChanged();

			return mCookbookResult;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
