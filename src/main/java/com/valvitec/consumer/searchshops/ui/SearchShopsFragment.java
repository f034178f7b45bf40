/*
 * Drives a shop-search screen made of four tab lists, a map overlay, a paged grid of hot search
 * words and a sort and filter popup. Each tab is a SearchShopsChildFragment that switchTab creates
 * lazily in one container and shows by hiding the others. All tabs share one SearchShopsParamBean:
 * location updates, sort confirmation and filter toggles write into it, the visible tab reloads,
 * and the pending flags mark the other tabs stale. Hot words arrive through onFinish and are paged
 * by the current time-of-day slot. A vertical swipe or a filter tap slides the content panel up
 * over the header, and touch stays locked until the animation ends.
 */
package com.valvitec.consumer.searchshops.ui;

import android.widget.Toast;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.location.LocationHelper;
import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.style.TabHighlighter;
import com.valvitec.consumer.baseui.style.TextWithIcon;
import com.valvitec.consumer.baseui.view.CategoryPopupWindow;
import com.valvitec.consumer.baseui.view.CustomViewPager;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.bean.SearchShopsParamBean;
import com.valvitec.consumer.nearby.picker.PickerPopup;
import com.valvitec.consumer.searchshops.SearchShopsRouter;
import com.valvitec.consumer.searchshops.adapter.HotWordAdapter;
import com.valvitec.consumer.searchshops.adapter.HotWordPagerAdapter;
import com.valvitec.consumer.searchshops.bean.ShopHotwordBean;
import com.valvitec.consumer.searchshops.mycity.MyNewCityActivity;
import com.valvitec.consumer.searchshops.protocol.SearchShophotwordR;
import com.valvitec.consumer.searchshops.protocol.SearchShophotwordRequest;
import com.valvitec.consumer.searchshops.protocol.SearchShophotwordsRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchShopsFragment extends BaseTabFragment implements
		View.OnClickListener, android.animation.Animator.AnimatorListener {
	/**
	 * Static, so the listeners share the selected tab. A new view starts at 3, matching radioMyCity
	 * being checked in initView.
	 */
	public static int currentTab = 3;
	/**
	 * Written with currentTab each time the category popup opens, so the tab that was active
	 * before the popup is kept.
	 */
	public static int savedTab = 3;// 暂存
	RadioButton radioMyCity;
	RadioButton radioAllCategory, radioCategory, radioSort;
	private FrameLayout childContainer;
	/**
	 * One child fragment per tab value 1 to 4. Each stays null until switchTab first shows that
	 * tab. refreshTab, reloadCurrentTab and currentShopList dereference the fragment for
	 * currentTab without a null check.
	 */
	SearchShopsChildFragment cityFragment;
	private SearchShopsChildFragment primaryFragment;
	private SearchShopsChildFragment secondaryFragment;
	private SearchShopsChildFragment allCategoryFragment;
	/**
	 * Does nothing without network or when the bean's fillter() does not ask for signing. The
	 * trailing 1 matches the code that onFinish routes to handleHotWordResult.
	 */
	public void requestHotWords() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			SearchShophotwordsRequestBean bean = new SearchShophotwordsRequestBean();
			bean.userid = SearchShopsRouter.getInstance().getUserId();
			if (bean.fillter().needSign) {
				SearchShophotwordRequest  mSearchShophotwordRequest =new SearchShophotwordRequest(ServiceManager
						.getInstance().getRequestQueue(), this, bean, "",
						1);
				mSearchShophotwordRequest.run();
			}
		}
	}

	/**
	 * The child fragment manager taken in initView. Every tab and map transaction goes through it.
	 */
	private FragmentManager childFragments;

	/**
	 * Reports the dots wrapper, not filterBar. It is GONE until hot words arrive and again
	 * whenever they fill only one page.
	 */
	public int getFilterBarVisibility() {
		return dotsWrapper.getVisibility();
	}

	public LinearLayout topBar;
	protected ImageView moreButton;
	public LinearLayout filterBar;
	public String cityName;
	public String cityId;
	public String districtName;
	public final int tabNearby = 1, tabAll = 4;
	public final int requestCodeCity = 5;
	/**
	 * Both menu ids are constant expressions, so handleFilterMenu can use them as switch case
	 * labels.
	 */
	public final int categoryMenuId = 10;
	public final int sortMenuId = 11;
	private final int pageSize = 8;
	/**
	 * Six inclusive minute-of-day ranges that together cover 00:00 to 23:59 with no gap.
	 * currentTimeSlot turns range index i into slot i + 1.
	 */
	private final String[][] timeRanges = new String[][] {
			{ "00:00", "05:59" }, { "06:00", "08:59" }, { "09:00", "11:29" },
			{ "11:30", "13:29" }, { "13:30", "17:59" }, { "18:00", "23:59" } };
	private SearchshopsMapFragment mapFragment;
	private FrameLayout mapContainer;
	private ImageView mapToggleButton;
	PickerPopup menuPopup;
	TextView locationText;
	private RelativeLayout onlinePayRow, redPaperRow, inBusinessRow, giveFlagRow;
	private LinearLayout sortOptionOneLayout, sortOptionTwoLayout,
			sortOptionThreeLayout;
	private TextView sortOptionOneText, sortOptionTwoText, sortOptionThreeText;
	/** 搜索框 */
	private RelativeLayout searchBox;
	private TextView searchHint;

	private CustomViewPager hotWordPager;
	private LinearLayout dotsLayout;// 包含了dots的容器
	private LinearLayout dotsWrapper;
	private ImageView[] dotViews;// dot点数组
	LinearLayout filterBarView;
	private LinearLayout locationBar;
	private LinearLayout contentPanel;

	private LinearLayout headerPanel;
	private LinearLayout searchContainer;
	PopupWindow sortPopup;
	private CategoryPopupWindow categoryPopup;
	private ImageView onlinePayIcon, redPaperIcon, inBusinessIcon,
			giveFlagIcon;
	private TextView confirmButton, resetButton;
	private LinearLayout sortPopupBackground;

	/**
	 * Stale markers for tabs 3 and 4. When the shared parameters change while another tab is
	 * visible, they are set. Switching to that tab then reloads it once and clears the flag.
	 */
	private boolean pendingCityRefresh;
	private boolean pendingAllRefresh;
	private List<View> hotWordPages;// viewpager的数组
	private List<ShopHotwordBean.HotWordsBean> hotWordItems;
	List<ShopHotwordBean> hotWordTypes;
	/**
	 * Starts at 0, and currentTimeSlot yields 1 to 6, so the first applyHotWordsBySlot call always
	 * proceeds.
	 */
	private int lastSlot;
	private int currentSlot;
	/**
	 * Sort code written to the parameter "order" on confirm: option one is 1, option two is 7,
	 * option three is 2.
	 */
	private int orderType;
	boolean sortPopupShown, categoryPopupShown;
	/**
	 * Created lazily by getSearchParams and shared by every tab, the popups and the location sync.
	 */
	private SearchShopsParamBean searchParams = null;
	/**
	 * True while contentPanel is shifted up by the header height. It is flipped when an animation
	 * starts, not when it ends.
	 */
	private boolean panelOpen = false;// 搜索面板是否打开
	/**
	 * These four flags are inverted: true means the filter is off. On confirm, true becomes "" and
	 * false becomes "1".
	 */
	private boolean onlinePayUnchecked;
	private boolean redPaperUnchecked;
	private boolean inBusinessUnchecked;
	private boolean giveFlagUnchecked;
	/**
	 * Set while a panel animation runs and for as long as map mode is on, so handleFilterTouch
	 * ignores every event.
	 */
	private boolean touchLocked = false;// 滑动锁
	/**
	 * Overwritten on each move, so the 8-pixel threshold applies to the step between consecutive
	 * events, not to the distance from the down point.
	 */
	private float touchDownX = 0;
	private float touchDownY = 0;

	public boolean mapMode = false;

	private boolean swipeDownClose = false;// 是否向下滑动关闭
	private boolean swipeUpOpen = false;// 是否向上滑动打开

	@Override
	public void onAnimationCancel(android.animation.Animator arg0) {
	}

	@Override
	public void onAnimationRepeat(android.animation.Animator arg0) {
	}

	// 动画结束后解除滑动锁
	@Override
	public void onAnimationEnd(android.animation.Animator arg0) {
		// After a closing swipe, the child list sits below the whole content panel again: topBar
		// height plus contentPanel height.
		if (swipeDownClose) {
			adjustFilterMargin(contentPanel.getHeight());
		}
		touchLocked = false;
	}

	@Override
	public void onAnimationStart(android.animation.Animator arg0) {
	}

	/**
	 * Receives location results from LocationHelper, and the what=0 message that locate sends on
	 * failure.
	 */
	Handler handler = new SearchShopsHandler(this);
	SearchParamsCallback categorySelectCallback = new SearchParamsHandler(this);

	@Override
	protected void initView() {
		hotWordItems = new ArrayList<ShopHotwordBean.HotWordsBean>();
		hotWordPages = new ArrayList<View>();
		hotWordTypes = new ArrayList<ShopHotwordBean>();
		locationBar = (LinearLayout) getViewById(R.id.ll_location_tip);
		topBar = (LinearLayout) getViewById(R.id.top_bar);
		mapToggleButton = (ImageView) getViewById(R.id.location_self_dish_map);
		mapToggleButton.setImageResource(R.drawable.map_ic_default);

		moreButton = (ImageView) getViewById(R.id.action_menu);
		locationText = (TextView) getViewById(R.id.location_tv);
		initMenu();
		searchBox = (RelativeLayout) getViewById(R.id.rl_search_box);
		searchHint = (TextView) getViewById(R.id.search_hint);
		searchHint.setHint(getActivity().getResources().getString(
				R.string.weizhi_main_searchshops_hint));
		searchContainer = (LinearLayout) getViewById(R.id.search_container);
		hotWordPager = (CustomViewPager) getViewById(R.id.shop_hotword_myviewpager);
		dotsWrapper = (LinearLayout) getViewById(R.id.shop_dots_container);
		dotsLayout = (LinearLayout) getViewById(R.id.shop_dots_center);
		// Hidden until hot words with more than one page arrive.
		dotsWrapper.setVisibility(View.GONE);
		hotWordPager.setScrollable(true);
		filterBar = (LinearLayout) getViewById(R.id.filter_bar);
		radioMyCity = (RadioButton) getViewById(R.id.radio_mycity);
		radioAllCategory = (RadioButton) getViewById(R.id.radio_all_category);
		radioCategory = (RadioButton) getViewById(R.id.radio_category_select);
		radioSort = (RadioButton) getViewById(R.id.radio_sort);
		// The checked radio and currentTab are reset together, so a new view starts on the my-city
		// tab.
		radioMyCity.setChecked(true);
		currentTab = 3;
		mapContainer = (FrameLayout) getViewById(R.id.fl_map_container);
		childContainer = (FrameLayout) getViewById(R.id.child_container);
		// The sort popup layout is inflated once and reused for every showing. Its rows, icons and
		// buttons are looked up in this view, not in the fragment layout.
		View sortPopupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.weizhi_searchshops_sort_popup, null);
		sortOptionOneLayout = (LinearLayout) sortPopupView
				.findViewById(R.id.sort_option_one_layout);
		sortOptionTwoLayout = (LinearLayout) sortPopupView
				.findViewById(R.id.sort_option_two_layout);
		sortOptionThreeLayout = (LinearLayout) sortPopupView
				.findViewById(R.id.sort_option_three_layout);
		onlinePayRow = (RelativeLayout) sortPopupView
				.findViewById(R.id.row_online_pay);
		redPaperRow = (RelativeLayout) sortPopupView
				.findViewById(R.id.row_red_paper);
		giveFlagRow = (RelativeLayout) sortPopupView
				.findViewById(R.id.row_give_ticket);
		inBusinessRow = (RelativeLayout) sortPopupView
				.findViewById(R.id.row_in_business);
		sortOptionOneText = (TextView) sortPopupView
				.findViewById(R.id.sort_option_one);
		sortOptionTwoText = (TextView) sortPopupView
				.findViewById(R.id.sort_option_two);
		sortOptionThreeText = (TextView) sortPopupView
				.findViewById(R.id.sort_option_three);
		onlinePayIcon = (ImageView) sortPopupView
				.findViewById(R.id.icon_online_pay);
		redPaperIcon = (ImageView) sortPopupView
				.findViewById(R.id.icon_red_paper);
		giveFlagIcon = (ImageView) sortPopupView
				.findViewById(R.id.icon_give_ticket);
		inBusinessIcon = (ImageView) sortPopupView
				.findViewById(R.id.icon_in_business);
		confirmButton = (TextView) sortPopupView.findViewById(R.id.confirm);
		resetButton = (TextView) sortPopupView.findViewById(R.id.reset);
		sortPopupBackground = (LinearLayout) sortPopupView
				.findViewById(R.id.popup_background);
		sortPopup = new PopupWindow(sortPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		childFragments = this.getChildFragmentManager();
		headerPanel = (LinearLayout) getViewById(R.id.header_panel);
		contentPanel = (LinearLayout) getViewById(R.id.content_panel);
		filterBarView = (LinearLayout) getViewById(R.id.filter_bar);

	}

	/**
	 * Converts the current time to minutes since midnight and returns the 1-based index of the
	 * range that contains it. Example: 12:15 gives 735, which lies in 11:30 (690) to 13:29 (809),
	 * the fourth range, so the result is 4. The ranges cover every minute of the day, so 0 is
	 * returned only if timeRanges were empty.
	 */
	private int currentTimeSlot() {
		int result = 0;
		Calendar c = Calendar.getInstance();
		int h = c.get(Calendar.HOUR_OF_DAY);
		int m = c.get(Calendar.MINUTE);
		int now = h * 60 + m;
		for (int i = 0; i < timeRanges.length; i++) {
			String[] arr = timeRanges[i][0].split(":");
			int start = Integer.valueOf(arr[0]) * 60 + Integer.valueOf(arr[1]);
			arr = timeRanges[i][1].split(":");
			int end = Integer.valueOf(arr[0]) * 60 + Integer.valueOf(arr[1]);
			if (start <= now && now <= end) {
				result = i + 1;
				break;
			}
		}
		return result;
	}

	void openCityPicker(Activity a) {
		Intent i = new Intent(a, MyNewCityActivity.class);
		// Started from the host activity, not the fragment, so request code 5 reaches the activity
		// without the support library's fragment index bits added to it.
		getActivity().startActivityForResult(i, requestCodeCity);
	}

	void initMenu() {
		// Without an attached activity, no menu is built and menuPopup stays null.
		if (getActivity() != null) {
			menuPopup = new PickerPopup(getActivity(),
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			menuPopup.addItem(new TextWithIcon(getActivity(), getResources()
					.getString(R.string.weizhi_main_search_flagship),
					R.drawable.more_ic_flagship));
			menuPopup.addItem(new TextWithIcon(getActivity(), getResources()
					.getString(R.string.weizhi_main_search_gift),
					R.drawable.more_ic_gift));
			menuPopup.addItem(new TextWithIcon(getActivity(), getResources()
					.getString(R.string.weizhi_main_search_history),
					R.drawable.more_ic_history));
			menuPopup.addItem(new TextWithIcon(getActivity(), getResources()
					.getString(R.string.weizhi_main_search_mine),
					R.drawable.more_ic_mine));
			menuPopup.addItem(new TextWithIcon(getActivity(), getResources()
					.getString(R.string.weizhi_main_search_helper),
					R.drawable.more_ic_helper));
		}
	}

	/**
	 * Hides rather than removes every tab fragment that exists, so each keeps its state and list.
	 * switchTab then shows or adds exactly one.
	 */
	private void detachAllFragments(FragmentTransaction ft) {
		if (primaryFragment != null) {
			ft.hide(primaryFragment);
		}
		if (secondaryFragment != null) {
			ft.hide(secondaryFragment);
		}
		if (cityFragment != null) {
			ft.hide(cityFragment);
		}
		if (allCategoryFragment != null) {
			ft.hide(allCategoryFragment);
		}
	}

	/**
	 * Casts without checking, so the result must be a SearchShophotwordR. An empty or null list
	 * still clears hotWordTypes but leaves the current pager pages in place.
	 */
	private void handleHotWordResult(Object obj) {
		SearchShophotwordR r = (SearchShophotwordR) obj;
		hotWordTypes.clear();
		if (r.getDatalist() == null || r.getDatalist().size() == 0) {
		} else {
			hotWordTypes.addAll(r.getDatalist());
			applyHotWordsBySlot(hotWordTypes);
		}
	}

	private void setLocationText(String text) {
		if (locationText != null)
			if (TextUtils.isEmpty(text)) {
				locationText.setText("");
			} else {
				locationText.setText(text);
			}
	}

	/**
	 * Rebuilds the pager only when the time slot differs from the last one applied. Any bean whose
	 * thetype equals the slot is shown; if several match, the last one wins. If none match,
	 * lastSlot is still updated, so no retry happens until the slot changes.
	 */
	void applyHotWordsBySlot(List<ShopHotwordBean> list) {
		currentSlot = currentTimeSlot();
		if (lastSlot != currentSlot) {
			lastSlot = currentSlot;
			for (int i = 0; i < list.size(); i++) {
				ShopHotwordBean bean = list.get(i);
				if (currentSlot == bean.getThetype()) {
					showHotWordPages(bean.getKeywords());
				}
			}
		}
	}

	/**
	 * Without network, nothing happens and the location text is left as it was. With gps false,
	 * lat and lon must parse as doubles. A parse failure, or any other exception from the helper,
	 * is reported to the handler as a message with what=0.
	 */
	private void locate(boolean gps, String lat, String lon) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			locationText.setText("定位中...");
			try {
				if (gps) {
					LocationHelper.getInstance().locate(getActivity(), handler);
				} else {
					LocationHelper.getInstance().reverseGeocode(getActivity(),
							handler, Double.parseDouble(lat),
							Double.parseDouble(lon));
				}
			} catch (Exception e) {
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * @desc 处理搜索面板的滑动事件
	 */
	boolean handleFilterTouch(MotionEvent event) {
		if (!touchLocked) {
			int action = event.getAction();
			float currentX = event.getX();
			float currentY = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchDownY = currentY;
				touchDownX = currentX;
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				if (!SearchShopsChildFragment.needRefresh) {
					return false;
				}
				float diffY = Math.abs(currentY - touchDownY);
				float diffX = Math.abs(currentX - touchDownX);
				boolean isSwipeDown = currentY > touchDownY;
				touchDownY = currentY;
				touchDownX = currentX;
				swipeUpOpen = diffX < 8F && diffY > 8F && !panelOpen
						&& !isSwipeDown;
				swipeDownClose = diffX < 8F && diffY > 8F && panelOpen
						&& isSwipeDown;
				if (swipeUpOpen) {
					// Slides contentPanel up by exactly the header height, to cover the header.
					android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(
							contentPanel,
							"translationY",
							new float[] { 0, -headerPanel.getHeight() });
					animator.setInterpolator(new AccelerateDecelerateInterpolator());
					animator.setDuration(200L);
					animator.addListener(this);
					animator.start();
					// When opening, the margin is set at once from the filter bar height. When
					// closing, it is set later in onAnimationEnd() from the content panel height.
					adjustFilterMargin(filterBarView.getHeight());
				} else if (swipeDownClose) {
					// Slides contentPanel back down to its resting position. The child margin is
					// fixed in onAnimationEnd once the slide finishes.
					android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(
							contentPanel,
							"translationY",
							new float[] { -headerPanel.getHeight(), 0 });
					animator.setDuration(200L);
					animator.setInterpolator(new AccelerateDecelerateInterpolator());
					animator.addListener(this);
					animator.start();
				} else {
					return false;
				}
				// Stays locked until onAnimationEnd() clears it, so no second swipe can start while one is
				// running.
				touchLocked = true;
				panelOpen = !panelOpen;
				break;
			}
		}
		return false;
	}

	/**
	 * Returns true only when the picked city is open. In that case the shared location is stored
	 * and, if it differs from the search parameters, they are synced and the tab reloads. For a
	 * closed city only the location bar is shown. The location text is updated in both cases.
	 */
	boolean applyLocation(WzLoc loc) {
		boolean consumed = false;
		if (loc != null) {
			setLocationText(loc.getPoi_name());
			if (NearbyNavigator.getInstance().isCityOpen(loc.getCity_name(),
					loc.getDistrict())) {
				locationBar.setVisibility(View.GONE);
				NearbyNavigator
						.getInstance()
						.getMapManager()
						.setLocation(loc.getnLocType(), loc.getLat(),
								loc.getLon(), loc.getCityid(),
								loc.getCity_name(), loc.getDistrict(),
								loc.getAddr(), loc.getPoi_name());
				if (isLocationChanged()) {
					syncParamsWithLocation();
					refreshCurrentTab();
				}
				consumed = true;
			} else {
				locationBar.setVisibility(View.VISIBLE);
			}
		}
		return consumed;
	}

	/**
	 * @desc 显示热门搜索词面板
	 */
	private void showHotWordPages(List<ShopHotwordBean.HotWordsBean> list) {
		if (list == null || list.size() == 0) {
			dotsWrapper.setVisibility(View.GONE);
		} else {
			dotsWrapper.setVisibility(View.VISIBLE);
			filterBar.setVisibility(View.VISIBLE);
			hotWordPages.clear();
			hotWordItems.clear();
			hotWordItems.addAll(list);
			// The old grids are removed before the new adapter is set, so the pages from a
			// previous slot do not stay behind.
			hotWordPager.removeAllViews();
			// 使用i来循环
			for (int i = 0; i < hotWordItems.size(); i++) {
				// 每隔8项 新建一个gridview
				if (i % 8 == 0) {
					// 获得该页的结束序号
					int start = (i / 8 + 1) * 8;
					// 新建存放子item的存储数据的list
					List<ShopHotwordBean.HotWordsBean> sub = null;
					// 如果结束序号超过总数
					if (start >= hotWordItems.size()) {
						// 将start赋值为总数
						start = hotWordItems.size();
					}
					// 将该页的所有数据放入子item
					sub = new ArrayList<ShopHotwordBean.HotWordsBean>();
					for (int j = i; j < start; j++) {
						sub.add(hotWordItems.get(j));
					}
					// 数据放入子item之后，将该子item数据配置到一个adapter
					HotWordAdapter adapter = new HotWordAdapter(sub,
							getActivity());
					// 新建一个提供显示功能的gridview
					NoScrollGridView gridView = new NoScrollGridView(
							getActivity());
					// Each listener gets its own page's sublist, so a clicked grid position
					// indexes into that page only.
					gridView.setOnItemClickListener(new HotwordItemClickListener(this,sub));
					gridView.setHorizontalSpacing((int) getResources()
							.getDimension(R.dimen.searchshops_padding_8));
					gridView.setVerticalSpacing((int) getResources()
							.getDimension(R.dimen.discount_pad_2));
					gridView.setNumColumns(4);
					gridView.setAdapter(adapter);
					// 设置gridview自身间距
					int pad = (int) getResources().getDimension(
							R.dimen.searchshops_padding_8);
					gridView.setPadding(pad, pad, pad, pad);
					// 让点击后颜色透明
					gridView.setSelector(new ColorDrawable(0));
					// 将gridview放入viewpager的arraylist的数据中
					hotWordPages.add(gridView);
				}
			}
			buildDots(hotWordPages.size());
			HotWordPagerAdapter pagerAdapter = new HotWordPagerAdapter(
					hotWordPages);
			hotWordPager.setAdapter(pagerAdapter);
		}
	}

	/**
	 * @desc 画dot点
	 */
	private void buildDots(int pages) {
		dotsLayout.removeAllViews();
		dotViews = new ImageView[pages];
		if (pages == 1) {
			dotsWrapper.setVisibility(View.GONE);
		} else {
			dotsWrapper.setVisibility(View.VISIBLE);
			// 有几个页面就有几个点点
			for (int i = 0; i < pages; i++) {
				ImageView imageView = new ImageView(getActivity());
				int size = (int) getResources().getDimension(
						R.dimen.searchshops_dot_size);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						size, size);
				params.setMargins(5, 0, 5, 0);
				// 默认点，选中点是进入时候的点
				if (i == 0) {
					imageView.setBackgroundResource(R.drawable.dot_focused);
				} else {
					imageView.setBackgroundResource(R.drawable.dot_normal);
				}
				dotsLayout.addView(imageView, params);
				dotsLayout.setBackgroundColor(Color.WHITE);
				dotViews[i] = imageView;
				dotViews[i].setTag(i);
			}
		}
	}

	/**
	 * @desc 选中dot
	 */
	final void selectDot(int index) {
		if (index < 0 || index > hotWordPages.size() - 1) {
			return;
		}
		// 把所有的点点遍历一下，全部变为不选中
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[i].setBackgroundResource(R.drawable.dot_normal);
		}
		// 手动改变地对应位置点点的颜色
		dotViews[index].setBackgroundResource(R.drawable.dot_focused);
	}

	/**
	 * @desc 切换当前标签页
	 */
	final void switchTab(int index) {
		FragmentTransaction ft = childFragments.beginTransaction();
		detachAllFragments(ft);
		switch (index) {
		case 1:
			if (primaryFragment == null) {
				primaryFragment = new SearchShopsChildFragment();
				primaryFragment.setMode(index);
				ft.add(R.id.child_container, primaryFragment);
			} else {
				ft.show(primaryFragment);
				primaryFragment.reload();
			}
			break;
		case 2:
			if (secondaryFragment == null) {
				secondaryFragment = new SearchShopsChildFragment();
				secondaryFragment.setMode(index);
				ft.add(R.id.child_container, secondaryFragment);
			} else {
				ft.show(secondaryFragment);
				secondaryFragment.reload();
			}
			break;
		case 3:
			if (cityFragment == null) {
				cityFragment = new SearchShopsChildFragment();
				cityFragment.setMode(index);
				ft.add(R.id.child_container, cityFragment);
			} else {
				ft.show(cityFragment);
			}
			break;
		case 4:
			if (allCategoryFragment == null) {
				allCategoryFragment = new SearchShopsChildFragment();
				allCategoryFragment.setMode(index);
				ft.add(R.id.child_container, allCategoryFragment);
			} else {
				ft.show(allCategoryFragment);
			}
			break;
		}
		// The commit is asynchronous, so a fragment added here is attached only after this method
		// returns.
		ft.commit();
		if (mapMode) {
			updateMapShops(currentShopList(), true);
		}
	}

	/**
	 * Casts the host to MainActivity, so this fragment only works inside that activity.
	 */
	private void registerMainListener() {
		SearchShopsTouchListener listener = new SearchShopsTouchListener(this);
		((MainActivity) getActivity()).setTouchListener(listener);
	}

	/**
	 * With no stored location, starts a GPS fix; the list loads later through the handler.
	 * Otherwise it syncs the parameters, resets paging to page 1 and loads the current tab at
	 * once.
	 */
	private void loadInitialLocation() {
		WzLoc loc = SearchShopsRouter.getInstance().getMapManager().getLocation();
		if (loc == null) {
			locate(true, "", "");
		} else {
			setLocationText(loc.getPoi_name());
			// 用定位的城市信息，初始化list请求数据
			syncParamsWithLocation();
			getSearchParams().page = 1;
			refreshCurrentTab();
		}
	}

	/**
	 * Copies location type, city id, latitude and longitude from the shared location into the
	 * search parameters. The location must be non-null here.
	 */
	private void syncParamsWithLocation() {
		WzLoc loc = NearbyNavigator.getInstance().getMapManager()
				.getLocation();
		getSearchParams().nLocType = loc.getnLocType();
		getSearchParams().city_id = new String(loc.getCityid());
		getSearchParams().lat = new String(loc.getLat());
		getSearchParams().lon = new String(loc.getLon());
	}

	/**
	 * Reloads the visible tab and marks the others as stale. Tabs 1 and 2 need no flag of their
	 * own because switchTab reloads them on show. For tab 3 with no fragment yet, switchTab
	 * creates it instead of reloading.
	 */
	private void refreshCurrentTab() {
		switch (currentTab) {
		case 1:
			primaryFragment.reload();
			pendingAllRefresh = pendingCityRefresh = true;
			break;
		case 2:
			secondaryFragment.reload();
			pendingAllRefresh = pendingCityRefresh = true;
			break;
		case 3:
			if (cityFragment == null) {// 我的城市
				switchTab(currentTab);
			} else {
				cityFragment.reload();
			}
			pendingAllRefresh = true;
			pendingCityRefresh = false;
			break;
		case 4:
			allCategoryFragment.reload();
			pendingAllRefresh = false;
			pendingCityRefresh = true;
			break;
		}
	}

	/**
	 * 显示排序菜单
	 */
	private void showSortPopup() {
		// "order" must be numeric. Any value other than 2 or 7 selects option one and orderType 1.
		int order = Integer.parseInt(getSearchParams().order);
		switch (order) {
		default:
			TabHighlighter.getInstance().selectTextViews(sortOptionOneText,
					sortOptionOneText, sortOptionTwoText, sortOptionThreeText);
			orderType = 1;
			break;
		case 2:
			TabHighlighter.getInstance().selectTextViews(sortOptionThreeText,
					sortOptionOneText, sortOptionTwoText, sortOptionThreeText);
			orderType = 2;
			break;
		case 7:
			TabHighlighter.getInstance().selectTextViews(sortOptionTwoText,
					sortOptionOneText, sortOptionTwoText, sortOptionThreeText);
			orderType = 7;
			break;
		}
		// The four filter values must be non-null. The flags start from the current parameters, so
		// edits in the popup take effect only when confirm writes them back.
		if (getSearchParams().onlinepay.equals("1")) {
			onlinePayIcon.setImageResource(R.drawable.ok);
			onlinePayUnchecked = false;
		} else {
			onlinePayIcon.setImageResource(R.drawable.ok_default);
			onlinePayUnchecked = true;
		}
		if (getSearchParams().wzredpaper.equals("1")) {
			redPaperIcon.setImageResource(R.drawable.ok);
			redPaperUnchecked = false;
		} else {
			redPaperIcon.setImageResource(R.drawable.ok_default);
			redPaperUnchecked = true;
		}
		if (getSearchParams().give_flag.equals("1")) {
			giveFlagIcon.setImageResource(R.drawable.ok);
			giveFlagUnchecked = false;
		} else {
			giveFlagIcon.setImageResource(R.drawable.ok_default);
			giveFlagUnchecked = true;
		}
		if (getSearchParams().inbusiness.equals("1")) {
			inBusinessIcon.setImageResource(R.drawable.ok);
			inBusinessUnchecked = false;
		} else {
			inBusinessIcon.setImageResource(R.drawable.ok_default);
			inBusinessUnchecked = true;
		}
		// The background drawable is set with focusable and outside-touchable because PopupWindow
		// on older platform versions dismisses on an outside touch only when a background is
		// present.
		BitmapDrawable bgDrawable = new BitmapDrawable();
		sortPopup.setBackgroundDrawable(bgDrawable);
		sortPopup.setFocusable(true);
		sortPopup.setOutsideTouchable(true);
		// Drops down below the sort radio, 1 pixel lower.
		sortPopup.showAsDropDown(radioSort, 0, 1);
		sortPopup.update();
		sortPopup.setOnDismissListener(new SearchShopsRestoreDismissListener(this)); // 监听关闭列表
		sortPopupBackground.setOnClickListener(new SearchShopsConfirmClickListener(this));
	}

	/**
	 * Does nothing when the popup was never built or is already closed.
	 */
	final void dismissSortPopup() {
		if (sortPopup != null && sortPopup.isShowing()) {
			sortPopup.dismiss();
		}
	}

	final void dismissCategoryPopup() {
		if (categoryPopup != null && categoryPopup.isShowing()) {
			categoryPopup.dismiss();
		}
	}

	/**
	 * Compares only location type, latitude and longitude, not city id. Returns false when no
	 * location is stored.
	 */
	private boolean isLocationChanged() {
		WzLoc loc = NearbyNavigator.getInstance()
				.getMapManager().getLocation();
		if (loc != null) {
			return loc.getnLocType() != getSearchParams().nLocType
					|| !loc.getLat().equals(getSearchParams().lat)
					|| !loc.getLon().equals(getSearchParams().lon);
		}
		return false;
	}

	/**
	 * Builds a new CategoryPopupWindow on each opening, preselecting the big and small type ids
	 * from the parameters. The closing branch here does not reset categoryPopupShown.
	 */
	final void toggleCategoryPopup() {
		if (!categoryPopupShown) {
			savedTab = currentTab;
			categoryPopupShown = true;
			radioAllCategory.setChecked(false);
			radioMyCity.setChecked(false);
			radioSort.setChecked(false);
			radioCategory.setChecked(true);
			categoryPopup = new CategoryPopupWindow(getActivity(),
					radioCategory, categorySelectCallback);
			categoryPopup.showCategories(getSearchParams().bigtypeid,
					getSearchParams().smalltypeid);
			categoryPopup.setOnDismissListener(new SearchShopsFilterDismissListener(this));
		} else {
			dismissCategoryPopup();
			radioCategory.setChecked(false);
		}
	}

	/**
	 * Opening sets the flag and checks only the sort radio before showing. Closing only dismisses
	 * the popup.
	 */
	final void toggleSortPopup() {
		if (!sortPopupShown) {
			sortPopupShown = true;
			radioAllCategory.setChecked(false);
			radioMyCity.setChecked(false);
			radioSort.setChecked(true);
			radioCategory.setChecked(false);
			showSortPopup();
		} else {
			dismissSortPopup();
		}
	}

	/**
	 * Runs in this order: the touch listener is set, then the location or list load starts, then
	 * the hot words are requested.
	 */
	@Override
	protected void processLogic() {
		registerMainListener();
		loadInitialLocation();
		requestHotWords();
	}

	@Override
	protected View setContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Stored in the inherited view field as well as returned.
		view = inflater.inflate(R.layout.weizhi_main_searchshops_layout, container, false);
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		locationText.setOnClickListener(this);
		locationBar.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		mapToggleButton.setOnClickListener(this);
		radioMyCity.setOnClickListener(this);
		radioAllCategory.setOnClickListener(this);
		radioCategory.setOnClickListener(this);
		radioSort.setOnClickListener(this);
		sortOptionOneLayout.setOnClickListener(this);
		sortOptionTwoLayout.setOnClickListener(this);
		sortOptionThreeLayout.setOnClickListener(this);
		onlinePayRow.setOnClickListener(this);
		redPaperRow.setOnClickListener(this);
		giveFlagRow.setOnClickListener(this);
		inBusinessRow.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		// locationText is registered a second time. It has the same listener, so its clicks behave
		// the same.
		locationText.setOnClickListener(this);
		searchBox.setOnClickListener(this);
		hotWordPager
				.setOnPageChangeListener(new HotWordPageChangeListener(this));
		((MainActivity) getActivity())
				.setResultListener(new SearchShopsActivityResultListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the location text and the location bar open the address picker with request code
		// 45, which onActivityResult handles.
		case R.id.location_tv:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(),
					"searchShop_swichAdr");
			SearchShopsRouter.getInstance().toSelectAddressActivity(getActivity(), 1,
					45);
			break;
		case R.id.ll_location_tip:
			SearchShopsRouter.getInstance().toSelectAddressActivity(getActivity(), 1,
					45);
			break;
		// 搜索框
		case R.id.rl_search_box:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "searchShop_search");
			// Without network the click does nothing. Without a location, a toast is shown instead
			// of opening the search.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (NearbyNavigator.getInstance().getMapManager()
						.getLocation() != null) {
					SearchShopsRouter.getInstance().openSearchResult(
							getActivity(), "",
							"",
							"",
							0,
							0);
				} else {
					ToastHelper.showToast(getActivity(), getResources()
							.getString(R.string.weizhi_global_txt_locatefail),
							Toast.LENGTH_SHORT);
				}
			}
			break;

		case R.id.location_self_dish_map:
			Animation mapIn = AnimationUtils.loadAnimation(getActivity(),
					R.anim.weizhi_global_zoom_in);
			Animation mapOut = AnimationUtils.loadAnimation(getActivity(),
					R.anim.weizhi_global_zoom_out);
			FragmentTransaction bx = childFragments.beginTransaction();
			Logger.info("=isMapFlag==>" + mapMode);
			// Leaving map mode releases the touch lock and hides the map fragment. Entering map
			// mode locks touch, raises the panel if it is down, and adds the map fragment the
			// first time or shows it with the current shops afterwards.
			if (mapMode) {
				com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "searchShop_map");
				touchLocked = false;
				mapMode = false;
				mapContainer.setVisibility(View.GONE);
				bx.hide(mapFragment);
				// commitAllowingStateLoss lets the toggle commit even after the activity has saved
				// its state.
				bx.commitAllowingStateLoss();
				mapToggleButton.setImageResource(R.drawable.map_ic_default);
				mapContainer.startAnimation(mapOut);
			} else {
				com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "searchShop_list");
				touchLocked = true;
				mapMode = true;
				if (!panelOpen) {
					android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(
							contentPanel,
							"translationY",
							new float[] { 0, -headerPanel.getHeight() });
					animator.setInterpolator(new AccelerateDecelerateInterpolator());
					animator.setDuration(200L);
					// Menu id 0 matches neither filter menu, so this listener is not given a popup
					// to open.
					animator.addListener(new ViewAnimationListener(this, 0));
					animator.start();
					panelOpen = !panelOpen;
				}
				mapContainer.setVisibility(View.VISIBLE);
				if (mapFragment == null) {
					mapFragment = new SearchshopsMapFragment();
					bx.add(R.id.fl_map_container, mapFragment);
				} else {
					bx.show(mapFragment);
					updateMapShops(currentShopList(), true);
				}
				bx.commitAllowingStateLoss();
				mapToggleButton.setImageResource(R.drawable.map_ic_map);
				mapContainer.startAnimation(mapIn);
			}
			break;

		case R.id.action_menu:
			// The item listener is set again after each showing.
			menuPopup.showAtView(moreButton);
			menuPopup.setListener(new SearchShopsMenuItemListener(this));
			break;
		case R.id.radio_category_select:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "searchShop_filter_cateSelect");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				// The category filter needs network; the sort filter below needs a known location.
				handleFilterMenu(categoryMenuId);
			}
			break;
		case R.id.radio_sort:
			if (NearbyNavigator.getInstance().getMapManager()
					.getLocation() != null) {
				handleFilterMenu(sortMenuId);
			} else {
				ToastHelper.showToast(getActivity(), getResources().getString(
						R.string.weizhi_global_txt_locatefail),
						Toast.LENGTH_SHORT);
			}
			break;
		// 全部分类
		case R.id.radio_all_category:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "searchShop_filter_allCategory");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				currentTab = 4;
				radioAllCategory.setChecked(true);
				radioMyCity.setChecked(false);
				radioSort.setChecked(false);
				radioCategory.setChecked(false);
				// Choosing a tab resets the category radio's label.
				radioCategory.setText("分类搜索");
				switchTab(currentTab);
				// switchTab does not reload tab 4 when it is shown again, so a pending flag set by
				// a parameter change triggers one reload here.
				if (pendingAllRefresh) {
					pendingAllRefresh = false;
					allCategoryFragment.reload();
				}
			}
			break;
		case R.id.radio_mycity:
			// 我的城市
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "searchShop_filter_mycity");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (NearbyNavigator.getInstance().getMapManager().getLocation() == null) {
					ToastHelper.showToast(getActivity(), getResources()
							.getString(R.string.weizhi_global_txt_locatefail),
							Toast.LENGTH_SHORT);
				} else {
					currentTab = 3;
					radioAllCategory.setChecked(false);
					radioMyCity.setChecked(true);
					radioSort.setChecked(false);
					radioCategory.setChecked(false);
					radioCategory.setText("分类搜索");
					switchTab(currentTab);
					if (pendingCityRefresh) {
						pendingCityRefresh = false;
						cityFragment.reload();
					}
				}
			}
			break;
		// The three sort rows only highlight an option and set orderType. Nothing reaches the
		// parameters until confirm.
		case R.id.sort_option_one_layout:
			TabHighlighter.getInstance().selectTextViews(sortOptionOneText,
					sortOptionOneText, sortOptionTwoText, sortOptionThreeText);
			orderType = 1;
			break;
		case R.id.sort_option_two_layout:
			TabHighlighter.getInstance().selectTextViews(sortOptionTwoText,
					sortOptionOneText, sortOptionTwoText, sortOptionThreeText);
			orderType = 7;
			break;
		case R.id.sort_option_three_layout:
			TabHighlighter.getInstance().selectTextViews(sortOptionThreeText,
					sortOptionOneText, sortOptionTwoText, sortOptionThreeText);
			orderType = 2;
			break;
		// Each filter row flips its inverted flag and swaps the tick icon.
		case R.id.row_online_pay:
			if (onlinePayUnchecked) {
				onlinePayIcon.setImageResource(R.drawable.ok);
				onlinePayUnchecked = false;
			} else {
				onlinePayIcon.setImageResource(R.drawable.ok_default);
				onlinePayUnchecked = true;
			}
			break;
		case R.id.row_red_paper:
			if (redPaperUnchecked) {
				redPaperIcon.setImageResource(R.drawable.ok);
				redPaperUnchecked = false;
			} else {
				redPaperIcon.setImageResource(R.drawable.ok_default);
				redPaperUnchecked = true;
			}
			break;
		case R.id.row_give_ticket:
			if (giveFlagUnchecked) {
				giveFlagIcon.setImageResource(R.drawable.ok);
				giveFlagUnchecked = false;
			} else {
				giveFlagIcon.setImageResource(R.drawable.ok_default);
				giveFlagUnchecked = true;
			}
			break;
		case R.id.row_in_business:
			if (inBusinessUnchecked) {
				inBusinessIcon.setImageResource(R.drawable.ok);
				inBusinessUnchecked = false;
			} else {
				inBusinessIcon.setImageResource(R.drawable.ok_default);
				inBusinessUnchecked = true;
			}
			break;
		// Resets only the popup: option one and all filters off. The parameters stay as they are
		// until confirm.
		case R.id.reset:
			TabHighlighter.getInstance().selectTextViews(sortOptionOneText,
					sortOptionOneText, sortOptionTwoText, sortOptionThreeText);
			orderType = 1;
			onlinePayIcon.setImageResource(R.drawable.ok_default);
			onlinePayUnchecked = true;
			redPaperIcon.setImageResource(R.drawable.ok_default);
			redPaperUnchecked = true;
			giveFlagIcon.setImageResource(R.drawable.ok_default);
			giveFlagUnchecked = true;
			inBusinessIcon.setImageResource(R.drawable.ok_default);
			inBusinessUnchecked = true;
			break;
		case R.id.confirm: // 排序确认按钮
			// Without network, confirm does nothing: the popup stays open and the parameters are
			// unchanged.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				getSearchParams().order = String.valueOf(orderType);
				getSearchParams().onlinepay = onlinePayUnchecked ? "" : "1";
				getSearchParams().wzredpaper = redPaperUnchecked ? "" : "1";
				getSearchParams().inbusiness = inBusinessUnchecked ? "" : "1";
				getSearchParams().give_flag = giveFlagUnchecked ? "" : "1";
				refreshCurrentTab();
				dismissSortPopup();
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("门店");
		// Each onResume registers the receiver again, so this call keeps registrations paired.
		if (timeTickReceiver != null) {
			getActivity().unregisterReceiver(timeTickReceiver);
		}
	}

	/**
	 * Created with the fragment, so it is non-null whenever onPause runs.
	 */
	private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("门店");
		IntentFilter timeIntentFilter = new IntentFilter();
		// ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered at
		// runtime, as here.
		timeIntentFilter.addAction(Intent.ACTION_TIME_TICK);
		getActivity().registerReceiver(timeTickReceiver, timeIntentFilter);
	}

	/**
	 * Only RESULT_OK is handled. Code 5 is requestCodeCity from openCityPicker, and code 45 is the
	 * code passed to toSelectAddressActivity from the location clicks.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5:
				// Code 5 expects a non-null data intent and an existing my-city fragment.
				String label = data.getStringExtra("mycitylabel");
				cityFragment.setMyKeywords(label);
				cityFragment.reload();
				break;
			case 4:
				NearbyNavigator.getInstance().openCartPage(getActivity(),
						0);
				break;
			case 45:
				if (data != null) {
					// The six bundle strings are passed to onLocationPicked in this order.
					Bundle b = data.getBundleExtra("bundle");
					String addr = b.getString("lat");
					String poi_name = b.getString("lon");
					String city_name = b.getString("cityname");
					String city_id = b.getString("direct");
					String district = b.getString("addr");
					String poiname = b.getString("poiname");
					onLocationPicked(addr, poi_name, city_name, city_id,
							district, poiname);
				}
				break;
			}
		}
	}

	@Override
	public boolean onRequestErr(String requestType, int reqId, int nErrCode,
			String errMsg) {
		super.onRequestErr(requestType, reqId, nErrCode, errMsg);
		// Error code -11 is the only one that shows no toast. Returning false in every case leaves
		// the result to the caller.
		if (nErrCode != -11) {
			ToastHelper.showToast(getActivity(), errMsg, Toast.LENGTH_SHORT);
		}
		return false;
	}

	@Override
	public void onFinish(String strRequestType, int dwErrCode, Object result) {
		super.onFinish(strRequestType, dwErrCode, result);
		// Only code 1, the hot-word request, is handled here.
		switch (dwErrCode) {
		case 1:
			handleHotWordResult(result);
			break;
		}

	}

	public void onLocationPicked(String addr, String districtId, String city,
			String cityId, String district, String poiName) {
		// Gets a city id from getCityId2 and builds a WzLoc with location type 1. applyLocation
		// then decides whether it replaces the shared location.
		closeRequestDialog();
		String poiId = NearbyNavigator.getInstance().getCityId2(city,
				cityId);
		applyLocation(new WzLoc(1, addr,
				districtId, poiId, city, cityId, district, poiName));
	}

	/**
	 * Does nothing before the map has been opened once.
	 */
	public void updateMapShops(List<NearbyShopBean> shops, boolean isShow) {
		if (mapFragment != null)
			mapFragment.setShops(shops, isShow);
	}

	/**
	 * Forwards loadMore to the visible tab's fragment.
	 */
	public void refreshTab(boolean loadMore) {
		switch (currentTab) {
		case 1:
			primaryFragment.loadMore(loadMore);
			break;
		case 2:
			secondaryFragment.loadMore(loadMore);
			break;
		case 3:
			cityFragment.loadMore(loadMore);
			break;
		case 4:
			allCategoryFragment.loadMore(loadMore);
			break;
		}
	}

	/**
	 * Lazily creates the shared parameter bean, so callers never see null.
	 */
	protected SearchShopsParamBean getSearchParams() {
		if (searchParams == null) {
			searchParams = new SearchShopsParamBean();
		}
		return searchParams;
	}

	/**
	 * When the panel is down, it slides up first and the menu id goes to the animation listener
	 * instead of opening a popup here. When the panel is already up, the matching popup is toggled
	 * at once.
	 */
	public void handleFilterMenu(int menuId) {
		if (!panelOpen) {
			android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(contentPanel,
					"translationY",
					new float[] { 0, -headerPanel.getHeight() });
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setDuration(200L);
			animator.addListener(new ViewAnimationListener(this, menuId));
			animator.start();
			// Whatever panelOpen was before, this always leaves it true.
			panelOpen = !panelOpen ? true : panelOpen;
		} else {
			switch (menuId) {
			case categoryMenuId:
				toggleCategoryPopup();
				break;
			case sortMenuId:
				toggleSortPopup();
				break;
			}

		}

	}

	/**
	 * Replaces the child container's layout params with a top margin of topBar height plus offset.
	 * Example: topBar 120 and filter bar 100 give a margin of 220.
	 */
	public void adjustFilterMargin(int offset) {
		int topBarHeight = topBar.getHeight();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(0, topBarHeight + offset, 0, 0);
		childContainer.setLayoutParams(params);
		childContainer.invalidate();
	}

	/**
	 * Reloads only when the stored location differs from the parameters. Unlike refreshCurrentTab,
	 * it also updates the location text, skips tab 3 when that fragment does not exist, and never
	 * creates it.
	 */
	public void refreshOnLocationChange() {
		WzLoc loc = NearbyNavigator.getInstance().getMapManager()
				.getLocation();
		if (loc != null) {
			if (isLocationChanged()) {
				syncParamsWithLocation();
				setLocationText(loc.getPoi_name());
				switch (currentTab) {
				case 1:
					primaryFragment.reload();
					pendingAllRefresh = pendingCityRefresh = true;
					break;
				case 2:
					secondaryFragment.reload();
					pendingAllRefresh = pendingCityRefresh = true;
					break;
				case 3:
					if (cityFragment != null) {
						cityFragment.reload();
					}
					pendingAllRefresh = true;
					pendingCityRefresh = false;
					break;
				case 4:
					allCategoryFragment.reload();
					pendingAllRefresh = false;
					pendingCityRefresh = true;
					break;
				}
			}
		}
	}

	/**
	 * Returns null for a tab outside 1 to 4. Otherwise the fragment for currentTab must already
	 * exist.
	 */
	public List<NearbyShopBean> currentShopList() {
		List<NearbyShopBean> shops = null;
		switch (currentTab) {
		case 1:
			shops = primaryFragment.shopList;
			break;
		case 2:
			shops = secondaryFragment.shopList;
			break;
		case 3:
			shops = cityFragment.shopList;
			break;
		case 4:
			shops = allCategoryFragment.shopList;
			break;
		}
		return shops;
	}

	/**
	 * Reloads the visible tab only. Unlike refreshCurrentTab, it leaves the pending flags
	 * unchanged.
	 */
	public void reloadCurrentTab() {
		switch (currentTab) {
		case 1:
			primaryFragment.reload();
			break;
		case 2:
			secondaryFragment.reload();
			break;
		case 3:
			cityFragment.reload();
			break;
		case 4:
			allCategoryFragment.reload();
			break;
		}
	}
}
