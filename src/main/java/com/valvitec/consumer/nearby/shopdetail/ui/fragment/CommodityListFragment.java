/*
 * Shows a shop's commodities as a category list beside a pinned-header product list. setShop sends
 * the list request, and onFinish turns the response into commodityListData and allCommodities
 * before building both lists; an empty or failed response hands the user back to the store tab
 * instead. buildSections flattens the products category by category and records where each
 * category starts, and the category click listener and the section adapter use those offsets to
 * keep the two lists aligned. Checked products live in commodityListData and are changed by
 * CommodityCheckedListener, which also updates the activity's cart hint.
 */
package com.valvitec.consumer.nearby.shopdetail.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PinnedHeaderListView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.commodity.CommodityDetailCallback;
import com.valvitec.consumer.commodity.adapter.CommodityClassAdapter;
import com.valvitec.consumer.commodity.bean.CommodityClassBean;
import com.valvitec.consumer.commodity.bean.CommodityClassInfoBean;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.commodity.bean.CommodityListData;
import com.valvitec.consumer.commodity.bean.CommodityListDataTrans;
import com.valvitec.consumer.commodity.protocol.CommodityListDataR;
import com.valvitec.consumer.commodity.protocol.CommodityListDataRequest;
import com.valvitec.consumer.commodity.protocol.CommodityListDataRequestBean;
import com.valvitec.consumer.commodity.ui.SearchCommodityActivity;
import com.valvitec.consumer.convert.ShopBaseInfoBean;
import com.valvitec.consumer.nearby.shopdetail.adapter.ProductListAdapter;
import com.valvitec.consumer.nearby.shopdetail.bean.ProductTypeModel;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class CommodityListFragment extends BaseTabFragment implements View.OnClickListener {

	/**
	 * Request codes pick the branch in onFinish, onRequestErr and onActivityResult;
	 * listRequestCode is the one sent with the commodity list request.
	 */
	private final int listRequestCode = 1;
	private final int searchRequestCode = 2;
	private final int cartRequestCode = 4;
	public final int requestCodeSection = 5;
	private final int detailRequestCode = 6;
	private ImageButton searchButton;
	private RelativeLayout dataLayout;
	private View footerView;
	private ListView categoryList;
	CommodityClassAdapter categoryAdapter;
	PinnedHeaderListView pinnedList;
	public ProductListAdapter sectionAdapter;
	private ShopBaseInfoBean shop;
	/**
	 * Cleared by CommodityItemClickListener after it jumps the pinned list to a category.
	 */
	boolean ignoreSelection;
	private List<CommodityDetailBean> sectionItems;
	private boolean suppressSelection = false;
	private List<Integer> sectionOffsets;
	public List<ProductTypeModel> productTypes;
	public CommodityListData commodityListData = null;
	private ArrayList<CommodityDetailBean> allCommodities = null;
	/**
	 * Given to ProductListAdapter, so checkbox changes in product rows reach
	 * CommodityCheckedListener, which edits this fragment's commodityListData.
	 */
	CommodityDetailCallback cartListener = new CommodityCheckedListener(this);
	Handler handler = new TypeSwitchHandler(this);
	
	/**
	 * Linear scan of allCommodities that keeps the original order; allCommodities must already
	 * hold the server list, and a category id that matches nothing gives an empty list.
	 */
	private List<CommodityDetailBean> filterByType(String id) {
		List<CommodityDetailBean> productList = new ArrayList<CommodityDetailBean>();
		for (int i = 0; i < allCommodities.size(); i++) {
			CommodityDetailBean bean = allCommodities.get(i);
			if (id.equals(bean.getTypeid())) {
				productList.add(bean);
			}
		}
		return productList;
	}

	/**
	 * Used when the shop has no commodities or the list request fails: it switches the activity to
	 * its store tab, sets backEnabled to false and dims tab 0, and does nothing once the fragment
	 * is detached.
	 */
	private void disableCommodityTab() {
		if (getActivity() != null) {
			((ShopsDetailActivity) getActivity()).showStoreTab();
			((ShopsDetailActivity) getActivity()).backEnabled = false;
			((ShopsDetailActivity) getActivity()).dimTab(0);
		}
	}

	/**
	 * A pending suppressSelection swallows exactly one change of position and is cleared by it;
	 * calls with the position already checked change nothing.
	 */
	void selectCategory(int position) {
		if (categoryList.getCheckedItemPosition() != position) {
			if (suppressSelection) {
				suppressSelection = false;
			} else {
				categoryList.setFocusable(true);
				categoryList.setItemChecked(position, true);
				categoryAdapter.setSelectedPosition(position);
				categoryList.setSelection(position);
			}
		}
	}

	private void requestCommodityList() {
		CommodityListDataRequestBean param = new CommodityListDataRequestBean();
		param.shopid = new String(shop.getShopid());
		SignedRequest signRequest = param.fillter();
		// When fillter reports that no signing is needed, its body is shown as a toast and no
		// request is sent.
		if (!signRequest.needSign) {
			ToastHelper.showToast(getActivity(), signRequest.body,
					Toast.LENGTH_SHORT);
			return;
		}
		CommodityListDataRequest request = new CommodityListDataRequest(
				ServiceManager.getInstance().getRequestQueue(), this, param,
				"getdata", listRequestCode);
		request.run();
	}

	/**
	 * Row 0 starts checked, matching the top of the product list before any scrolling.
	 */
	private void initCategoryList() {
		categoryAdapter = new CommodityClassAdapter(getActivity(),
				commodityListData.mDatalist);
		this.categoryList.setAdapter(categoryAdapter);
		categoryList.setItemChecked(0, true);
	}

	private void updateDataLayout() {
		if (commodityListData != null) {
			this.dataLayout.setVisibility(View.VISIBLE);
		}else
			this.dataLayout.setVisibility(View.GONE);
	}
	
	/**
	 * The three lists are cleared and refilled in place, and a new ProductListAdapter is then
	 * built over them, so this must run after commodityListData and allCommodities are set.
	 */
	private void buildSections() {
		sectionItems.clear();
		productTypes.clear();
		sectionOffsets.clear();
		List<CommodityClassInfoBean> beanList = commodityListData.mDatalist;
		int offset = 0;
		// Offsets accumulate product counts, e.g. categories with 3, 0 and 2 products start at 0,
		// 3 and 3, giving five section items; a product whose type id matches no category is left
		// out.
		for (int i = 0; i < beanList.size(); i++) {
			String classname = null;
			String id = null;
			CommodityClassBean bean = beanList.get(i);
			classname = bean.getClassname();
			id = bean.getId();
			// each category starts at the running offset of the flattened product list
			ProductTypeModel pm = new ProductTypeModel(classname, false, offset,i);
			productTypes.add(pm);
			sectionItems.addAll(filterByType(id));
			sectionOffsets.add(offset);
			offset += filterByType(id).size();
		}
		// The adapter doubles as the pinned list's scroll listener, and the inflated
		// sectionlist_item row becomes the header pinned at the top.
		sectionAdapter = new ProductListAdapter(getActivity(), this, sectionItems,
				productTypes, sectionOffsets, shop, cartListener,
				commodityListData, requestCodeSection);
		pinnedList.setAdapter(sectionAdapter);
		pinnedList.setOnScrollListener(sectionAdapter);
		View sectionHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.sectionlist_item, pinnedList, false);
		pinnedList.setPinnedHeaderView(sectionHeader);
		sectionAdapter.setSectionListener(new CommodityScrollListener(this));
	}
	
	/**
	 * The shop must be set before any list request, since requestCommodityList reads its id.
	 */
	public void setShop(ShopBaseInfoBean shop) {
		this.shop = shop;
		requestCommodityList();
	}

	@Override
	protected void initView() {
		searchButton = (ImageButton) view.findViewById(R.id.search_button);
		dataLayout = (RelativeLayout) view.findViewById(R.id.commodity_data_layout);
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.commodity_category_footer, null);
		categoryList = (ListView) view.findViewById(R.id.commodity_listview);
		categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The footer is added as not selectable, so tapping it does not change the checked
		// category.
		categoryList.addFooterView(footerView, null, false);
		pinnedList = (PinnedHeaderListView) this.getViewById(R.id.pinnedlist);
		sectionItems = new ArrayList<CommodityDetailBean>();
		productTypes = new ArrayList<ProductTypeModel>();
		sectionOffsets = new ArrayList<Integer>();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Clears every checked commodity from both collections and redraws the product rows.
			case searchRequestCode:
				commodityListData.mCommodityCheckedList.clear();
				commodityListData.mCommodityChecked.clear();
				sectionAdapter.notifyDataSetChanged();
				break;
			// Copies each returned bean's num onto the first commodity with the same product id;
			// returned beans with no match are ignored.
			case cartRequestCode:
				ArrayList<CommodityDetailBean> likeNumList = data.getParcelableArrayListExtra("likenum");
				for (CommodityDetailBean bean : likeNumList) {
					for (CommodityDetailBean commodity : allCommodities) {
						if (commodity.getProductid().equals(bean.getProductid())) {
							commodity.setNum(bean.getNum());
							break;
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Search starts with cartRequestCode, so its result goes through the branch that copies
		// num values back into allCommodities.
		case R.id.search_button:
			Intent searchIntent = new Intent(getActivity(),
					SearchCommodityActivity.class);
			searchIntent.putExtra("shopinfo", shop);
			searchIntent.putParcelableArrayListExtra("commoditylist",
					allCommodities);
			startActivityForResult(searchIntent, cartRequestCode);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinish(String url, int requestCode, Object object) {
		super.onFinish(url, requestCode, object);
		switch (requestCode) {
		case listRequestCode:
			CommodityListDataR commodityListDataR = (CommodityListDataR) object;
			// A null or empty product list disables the commodity tab and builds nothing.
			if (commodityListDataR.getProductdatalist() == null || commodityListDataR.getProductdatalist().size() == 0) {
				disableCommodityTab();
				return;
			}
			// The order matters: commodityListData must exist before initCategoryList and
			// buildSections read mDatalist, and a detached fragment skips all of it.
			if (getActivity() != null) {
				((ShopsDetailActivity) getActivity()).backEnabled = true;
				((ShopsDetailActivity) getActivity()).undimTab(0);
				commodityListData = CommodityListDataTrans.trans(commodityListDataR);
				allCommodities = (ArrayList<CommodityDetailBean>) commodityListDataR.getProductdatalist();
				updateDataLayout();
				initCategoryList();
				buildSections();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String url, int requestCode, int error,
			String message) {
		super.onRequestErr(url, requestCode, error, message);
		// Any error code other than -11 on the list request hands the user to the store tab.
		if (error != -11) {
			if (requestCode == listRequestCode) {
				disableCommodityTab();
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shop_commodity, container,
				false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		searchButton.setOnClickListener(this);
		categoryList.setOnItemClickListener(new CommodityItemClickListener(this));
	}

}
