/*
 * Lists free-exchange products in a paged grid that can be filtered by price level or by category,
 * chosen from a popup list. processLogic sends two requests: one for the filter options and one
 * for the first product page. Both answers come back through onFinish, routed by request flag, or
 * through onRequestErr. loadProducts reads the shared fields categoryId, levelMin, levelMax and
 * page each time it builds a request, so every filter change sets page back to 1 before reloading.
 * Pull-to-refresh either reloads page 1 or fetches the next page, depending on the load-more mode
 * that hasMorePages sets.
 */
package com.valvitec.consumer.buysend.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.valvitec.consumer.baseutils.ActionSheetDialog;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.adapter.BuySendProductAdapter;
import com.valvitec.consumer.buysend.bean.FrEhgCategoryBean;
import com.valvitec.consumer.buysend.bean.FrEhgPriceBean;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.buysend.protocol.FreeExchangeProductR;
import com.valvitec.consumer.buysend.protocol.FreeExchangeR;
import com.valvitec.consumer.buysend.protocol.FreeExchangeRequest;
import com.valvitec.consumer.buysend.protocol.FreeExchangeRequestBean;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费兑换
 * 
 */
public class BuysendFreeExchangeActivity extends BaseActivity implements View.OnClickListener {

	private GridView productGrid;
	private BuySendProductAdapter productAdapter;

	RadioButton allRadio, priceRadio, categoryRadio;
	private LinearLayout popupAnchor;
	private RelativeLayout shopEntry;
	PtrClassicFrameLayout refreshLayout;

	/**
	 * Holds products from every page loaded so far; it is cleared only when a response arrives
	 * while page is 1.
	 */
	private List<FrEhgProductBean> products;
	/**
	 * Both lists are filled by onFilterInfoLoaded: first the server entries, then one added "no
	 * requirement" entry at the end, which the popup treats as clearing the filter.
	 */
	private List<FrEhgPriceBean> priceLevels;
	private List<FrEhgCategoryBean> categories;
	private PopupWindow filterPopup;

	/**
	 * Request flags are passed into each FreeExchangeRequest and come back to onFinish, where
	 * REQUEST_PRODUCTS and REQUEST_SEARCH_PRODUCTS go to the same handler.
	 */
	private final int REQUEST_PRODUCTS = 1;
	private final int REQUEST_SEARCH_PRODUCTS = 4;
	private final int REQUEST_PRICE_CATEGORY = 10;
	/**
	 * Read from the "fromflag" extra (0 when absent). A value of 1 shows the shop entry and makes
	 * the title button open an action sheet; the value is also forwarded to the shop screen.
	 */
	int productlistFlag;
	/**
	 * The next page to request. It starts at 1, goes up after a successful load while more pages
	 * remain, and is set back to 1 by pull-to-refresh and by every filter change.
	 */
	int page = 1;

	@Override
	protected View setContentView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {

		return arg0.inflate(R.layout.sapp_buysend_freeexchange2, arg1, false);
	}

	@Override
	protected void initView() {
		productlistFlag = getIntent().getIntExtra("fromflag", 0);
		m_TitleTxt.setText(getResources().getString(R.string.buysend_freeexchange_get));
		m_TitleOptionBtn.setText("去" + getResources().getString(R.string.buysend_nearby));
		m_TitleOptionLayout.setVisibility(View.VISIBLE);

		productGrid = getViewById(R.id.mygrid);
		categoryRadio = getViewById(R.id.category_radio);
		priceRadio = getViewById(R.id.price_radio);
		allRadio = getViewById(R.id.all_radio);
		shopEntry = getViewById(R.id.rl_shopentry);
		if (productlistFlag == 1)
			shopEntry.setVisibility(View.VISIBLE);
		else
			shopEntry.setVisibility(View.GONE);

		popupAnchor = getViewById(R.id.fr_popup_anchor);
		refreshLayout = getViewById(R.id.fr_refresh);
		// Starts in pull-to-refresh mode; hasMorePages switches to load-more once a response
		// reports further pages.
		refreshLayout.setLoaderMore(false);// 设置是否为上拉加载更多模式
		allRadio.setChecked(true);

		products = new ArrayList<FrEhgProductBean>();
		priceLevels = new ArrayList<FrEhgPriceBean>();
		categories = new ArrayList<FrEhgCategoryBean>();

		// The adapter is created once; each product response hands it the accumulated list through
		// setProducts.
		if (productAdapter == null) {
			productAdapter = new BuySendProductAdapter(this);
			productGrid.setAdapter(productAdapter);
		}

	}

	@Override
	protected void processLogic() {
		// Both requests go out back to back, so their answers may arrive in either order; onFinish
		// tells them apart by flag.
		requestFilterInfo();
		loadProducts(REQUEST_PRODUCTS);
	}

	@Override
	protected void setOnClickListener() {
		allRadio.setOnClickListener(this);
		priceRadio.setOnClickListener(this);
		categoryRadio.setOnClickListener(this);
		m_TitleOptionBtn.setOnClickListener(this);
		shopEntry.setOnClickListener(this);
		productGrid.setOnItemClickListener(gridItemClickListener);
		m_NonetRequetBtn.setOnClickListener(this);
		// In load-more mode page already points at the next page, so the response is appended.
		// Otherwise page is set to 1 so the response replaces the list.
		refreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// 加载更多
				if (refreshLayout.isLoaderMore()) {
					loadProducts(REQUEST_PRODUCTS);
				}
				// 下拉刷新
				else {
					page = 1;
					loadProducts(REQUEST_PRODUCTS);
				}
			}
		});
	}

	// 加载商品列表
	void loadProducts(int requestFlag) {
		// 没有网络的时候
		if (!NetworkUtils.isNetworkAvailable(BuysendFreeExchangeActivity.this)) {
			updateNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			updateNoDataView(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			FreeExchangeRequestBean entity = new FreeExchangeRequestBean();

			// Before any filter is picked, categoryId, levelMax and levelMin are still null; after
			// resetFilters the levels are "" and the category is null.
			entity.giveIdList = "";// 给品id列表回传
			entity.cat_id = categoryId;// 分类id
			entity.level_max = levelMax;// 最大级别
			entity.level_min = levelMin;// 最小级别

			entity.page = page;// 当前请求页
			entity.num = "20";// 每页的数量
			FreeExchangeRequest request = new FreeExchangeRequest(ServiceManager.getInstance().getRequestQueue(), this, entity, "/getgiveproductfromsearch", "FREEEXCHANGE",
					requestFlag);
			request.run();
		}
	}

	// 请求筛选信息，分类、级别
	private void requestFilterInfo() {
		// The filter-info request is sent with an empty bean and carries no filter or page values.
		FreeExchangeRequestBean entity = new FreeExchangeRequestBean();
		FreeExchangeRequest request = new FreeExchangeRequest(ServiceManager.getInstance().getRequestQueue(), this, entity, "/getgivepricerangeandcatlist", "FREEEXCHANGE",
				REQUEST_PRICE_CATEGORY);
		request.run();
	}

	@Override
	public void onFinish(String protocalName, int requestFlag, Object object) {
		super.onFinish(protocalName, requestFlag, object);
		// Every response, the filter info included, ends any running pull indicator.
		refreshLayout.refreshComplete();
		switch (requestFlag) {
		case REQUEST_PRODUCTS:
			onProductListLoaded(object);
			break;
		case REQUEST_SEARCH_PRODUCTS:
			onProductListLoaded(object);
			break;
		case REQUEST_PRICE_CATEGORY:
			onFilterInfoLoaded(object);
			break;
		}
	}

	// 商品列表加载结束，成功的情况
	private void onProductListLoaded(Object object) {
		FreeExchangeProductR productR = (FreeExchangeProductR) object;
		// A missing or empty list shows the no-data view and returns, leaving page and products
		// unchanged.
		if (productR.getProductlist() == null || productR.getProductlist().size() == 0) {
			updateNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			return;
		}
		updateNoDataView(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		// Page 1 means a fresh query, so old items are dropped. Example with total_page 3: page
		// goes 1→2→3 over three loads; after page 3 load-more turns off, so the next pull resets
		// page to 1.
		if (page == 1)
			products.clear();
		products.addAll(productR.getProductlist());
		productAdapter.setProducts(products);
		int total_page = productR.getTotal_page();
		if (hasMorePages(page, total_page))// 还有更多
			page++;// 加一
	}

	/**
	 * 判断上拉加载
	 * 
	 * @param currentPage
	 * @param totalPage
	 * @return 是否还有更多页
	 */
	private boolean hasMorePages(int currentPage, int totalPage) {
		// Besides returning whether currentPage < totalPage, this sets the refresh layout's mode.
		// Example: currentPage 2 and totalPage 2 give false and switch back to pull-to-refresh.
		boolean isLoadAll = true;
		if (currentPage < totalPage) {
			isLoadAll = true;
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(true);
		} else {
			isLoadAll = false;
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(false);
		}
		return isLoadAll;
	}

	// 商品列表加载结束，失败的情况
	@Override
	public boolean onRequestErr(String protocalName, int requestFlag, int errorCode, String errorMessage) {
		super.onRequestErr(protocalName, requestFlag, errorCode, errorMessage);
		// Error code -11 returns at once, with no toast and no view change.
		if (errorCode == -11) {
			return false;
		}
		ToastHelper.showToast(BuysendFreeExchangeActivity.this, errorMessage, Toast.LENGTH_SHORT);
		// With nothing loaded yet, the no-data view replaces the grid; otherwise the loaded
		// products stay visible.
		if (products == null || products.size() == 0) {
			updateNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else
			refreshLayout.refreshComplete();
		return false;
	}

	// 筛选条件过滤信息加载结束，成功的时候
	private void onFilterInfoLoaded(Object object) {
		FreeExchangeR freeExchangeR = (FreeExchangeR) object;
		priceLevels.addAll(freeExchangeR.getPrice_level_list());
		categories.addAll(freeExchangeR.getCategory_list());

		FrEhgPriceBean priceBean = new FrEhgPriceBean();
		priceBean.setLevel_name(getString(R.string.buysend_norequirement));
		priceBean.setMax_price("");
		priceBean.setMin_price("");

		FrEhgCategoryBean categoryBean = new FrEhgCategoryBean();
		categoryBean.setCategory_name(getString(R.string.buysend_norequirement));

		// The added entries must stay last, because the popup's click handler treats the last
		// position as "clear this filter".
		priceLevels.add(priceBean);// 给它一个初始的 不要任何要求
		categories.add(categoryBean);// 给它一个初始的 不要任何要求
	}

	/**
	 * show is a View visibility constant. The picture and text are chosen by the live network
	 * state, and the retry button appears only when offline.
	 */
	private void updateNoDataView(int show) {
		setNoDataViewVisible(show);
		if (!NetworkUtils.isNetworkAvailable(BuysendFreeExchangeActivity.this)) {
			m_NoDataPic.setImageResource(R.drawable.sapp_pub_image_no_network);
			m_NoDataTxt.setText(getResources().getString(R.string.public_pop_toast_no_network));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.sapp_pub_image_no_data);
			m_NoDataTxt.setText(getResources().getString(R.string.public_no_data_hint_text));
		}
	}

	String categoryId, levelMin, levelMax;

	/**
	 * Keeps repeated taps on "all" from reloading. It starts false, so the first tap reloads even
	 * though "all" is checked at start; picking a specific filter row clears it again.
	 */
	boolean allSelected;

	AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// The position indexes products, which is the same list the adapter shows.
			if (products == null || products.size() == 0)
				return;

			FrEhgProductBean product = products.get(arg2);

			Intent intent = new Intent(BuysendFreeExchangeActivity.this, FrExchangeDetailActivity.class);

			// A fresh bean is filled field by field, with sign_icon forced to null. Only these
			// fields reach the detail screen, which reads the bean back with getSerializableExtra.
			FrEhgProductBean detail = new FrEhgProductBean();
			detail.setGive_product_id(product.getGive_product_id());
			detail.setProduct_desc(product.getProduct_desc());
			detail.setTitle_url(product.getTitle_url());
			detail.setName(product.getName());
			detail.setSubname(product.getSubname());
			detail.setContent_url(product.getContent_url());

			detail.setSign_icon(null);// 默认给个null
			detail.setTotal_sale_num(product.getTotal_sale_num());// 历史销售数量
			detail.setUpdate_time(product.getUpdate_time());// 更新时间
			detail.setSale_begin_time(product.getSale_begin_time());// 销售开始时间
			detail.setSale_end_time(product.getSale_end_time());// 销售结束时间
			detail.setBuy_notice(product.getBuy_notice());// 购买须知
			detail.setCreate_time(product.getCreate_time());
			detail.setStock_num(product.getStock_num());
			detail.setWzprice(product.getWzprice());
			detail.setProductimgs(product.getProductimgs());

			intent.putExtra("detail", detail);
			startActivity(intent);
		}
	};

	// 点击事件处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The retry button clears all filters and reloads from page 1.
		case R.id.nonet_request_btn:// 没有数据时或者没有网络是底下的按钮
			resetFilters(true);
			break;
		case R.id.rl_shopentry: {// 去白拿列表
			Intent intent = new Intent(BuysendFreeExchangeActivity.this, BuySendInShopActivity.class);
			intent.putExtra("fromflag", productlistFlag);
			startActivity(intent);
			break;
		}
		case R.id.all_radio://点击全部
			if (!allSelected) {
				resetFilters(true);
				allSelected = true;
			}
			break;
		case R.id.price_radio:
			categoryRadio.setChecked(false);
			allRadio.setTextColor(Color.parseColor("#000000"));
			// A false allowed flag means that type's popup is open, because showFilterPopup clears
			// it and onDismiss restores it. An open category popup is closed first, and an open
			// price popup is closed instead of being shown again.
			if (!categoryFilterAllowed) {
				dismissFilterPopup();
			}
			if (priceFilterAllowed)
				showFilterPopup(0);
			else {
				dismissFilterPopup();
			}
			break;
		case R.id.category_radio:
			priceRadio.setChecked(false);
			allRadio.setTextColor(Color.parseColor("#000000"));

			// Mirrors the price branch: an open price popup is closed first, and an open category
			// popup is closed instead of being reopened.
			if (!priceFilterAllowed)
				dismissFilterPopup();

			if (categoryFilterAllowed) {
				showFilterPopup(1);
			} else
				dismissFilterPopup();
			break;
		case R.id.title_option_btn: {// 去附近
			MobclickAgent.onEvent(BuysendFreeExchangeActivity.this, "exchangeFree_back");
			// With flag 1 an action sheet opens. Otherwise the nearby screen needs a login, and
			// the login flow is started with the arguments 2 and 0.
			if (productlistFlag == 1) {
				new ActionSheetDialog(BuysendFreeExchangeActivity.this).show();
			} else if (!ShoppingMgr.getInstance().isLogin()) {
				BuySendManager.getInstance().openLoginFlow(this, 2, 0);
			} else {
				startActivity(new Intent(this, FreeExchangeActivity.class));
			}
			break;
		}
		}
	}

	// 重置筛选，重新加载
	void resetFilters(boolean reload) {
		// Restores the default radios, labels and highlight, clears the chosen indices and filter
		// values, and sets page to 1; passing reload as false skips the request.
		priceRadio.setChecked(false);
		categoryRadio.setChecked(false);
		allRadio.setTextColor(Color.parseColor("#e4393c"));
		dismissFilterPopup();
		selectedPriceIndex = -1;
		selectedCategoryIndex = -1;
		priceRadio.setText(getString(R.string.buysend_levelfilter));
		categoryRadio.setText(getString(R.string.buysend_categoryfilter));
		levelMax = "";
		levelMin = "";
		categoryId = null;// 将分类的筛选的id也设置为空
		page = 1;
		if (reload) {
			loadProducts(REQUEST_PRODUCTS);
		}
	}

	/**
	 * 隐藏 PopupWindow
	 */
	final void dismissFilterPopup() {
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
	}

	/**
	 * -1 means no row is chosen; a popup row click sets the index to that position.
	 */
	int selectedPriceIndex = -1, selectedCategoryIndex = -1;
	/**
	 * False while that type's popup is showing; the popup's dismiss listener sets it back to true.
	 */
	boolean priceFilterAllowed = true, categoryFilterAllowed = true;

	/** 显示 PopupWindow，type 为 0 时按价格级别筛选，为 1 时按分类筛选 */
	@SuppressLint("InflateParams")
	private void showFilterPopup(final int type) {
		// The type is marked as open before the popup is built, so onClick can tell an open popup
		// apart.
		switch (type) {
		case 0:// 价格级别
			priceFilterAllowed = false;
			break;
		case 1:// 分类
			categoryFilterAllowed = false;
			break;
		}

		View popView = View.inflate(this, R.layout.sapp_buysend_freeexchange2_filter, null);
		ListView lv = (ListView) popView.findViewById(R.id.filters_list);
		LinearLayout reset = (LinearLayout) popView.findViewById(R.id.rl_popup_topreset);

		// The adapter gets both lists and the type, and shows the list that matches the type.
		BuysendFreeExchangeFilterAdapter treasureFilterAdapter = new BuysendFreeExchangeFilterAdapter(this, priceLevels, categories, type);
		lv.setAdapter(treasureFilterAdapter);

		// 显示 PopupWindow
		filterPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A background drawable together with outside-touchable lets a touch outside the
		// PopupWindow dismiss it.
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.update();
		filterPopup.showAsDropDown(popupAnchor);
		// Runs on every dismissal, including those triggered by picking a row or by reset. It
		// unchecks the radio, restores the flag, and uses the highlight colour for "all" only when
		// neither popup is marked open.
		filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				switch (type) {
				case 0:
					priceRadio.setChecked(false);
					priceFilterAllowed = true;
					break;
				case 1:
					categoryRadio.setChecked(false);
					categoryFilterAllowed = true;
					break;
				}

				if (!priceFilterAllowed || !categoryFilterAllowed)
					allRadio.setTextColor(Color.parseColor("#000000"));
				else
					allRadio.setTextColor(Color.parseColor("#e4393c"));
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 给ListView 侦听器
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						switch (type) {
						case 0:
							// The last row is the added "no requirement" entry: it clears the
							// price filter and checks "all". Any other row copies that level's max
							// and min price into levelMax and levelMin; both cases then reload
							// page 1.
							if (arg2 == priceLevels.size() - 1) {// 点击最后一个
								selectedPriceIndex = -1;
								levelMin = "";
								levelMax = "";
								priceRadio.setText(getString(R.string.buysend_levelfilter));
								allRadio.setChecked(true);
								allRadio.setTextColor(Color.parseColor("#e4393c"));
								dismissFilterPopup();
								page = 1;
								loadProducts(REQUEST_PRODUCTS);
							} else {
								selectedPriceIndex = arg2;
								allSelected = false;
								priceRadio.setText(priceLevels.get(arg2).getLevel_name());
								FrEhgPriceBean price = priceLevels.get(arg2);
								levelMax = price.getMax_price();
								levelMin = price.getMin_price();
								page = 1;
								dismissFilterPopup();
								loadProducts(REQUEST_PRODUCTS);
							}
							break;
						case 1:
							// The last row clears the category filter; any other row sets
							// categoryId. Both cases reload page 1.
							if (arg2 == categories.size() - 1) {// 点击最后一个
								selectedCategoryIndex = -1;
								categoryId = null;
								categoryRadio.setText(getString(R.string.buysend_categoryfilter));
								allRadio.setChecked(true);//设置全部选中
								allRadio.setTextColor(Color.parseColor("#e4393c"));
								dismissFilterPopup();
								page = 1;
								loadProducts(REQUEST_PRODUCTS);
							} else {
								selectedCategoryIndex = arg2;
								allSelected = false;
								FrEhgCategoryBean command = categories.get(arg2);
								String category_name = command.getCategory_name();
								// Names of 4 or more characters become their first 3 characters
								// plus "...", so a 4-character name is shortened as well.
								if (category_name.length() >= 4)
									category_name = category_name.substring(0, 3) + "...";
								categoryRadio.setText(category_name);
								categoryId = command.getCategory_id();
								page = 1;
								dismissFilterPopup();
								loadProducts(REQUEST_PRODUCTS);
							}
							break;
						}
					}
				});

		// The popup's reset row clears every filter, not just this popup's type, and reloads.
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetFilters(true);
			}
		});
	}

}
