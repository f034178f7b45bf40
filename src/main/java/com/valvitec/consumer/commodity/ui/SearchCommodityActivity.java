/*
 * Lets the user search a commodity list, passed in by Intent, by matching part of each name. The
 * screen shows the matches and opens a detail screen for the chosen one, or offers the shop's
 * phone numbers when the item has no usable price. initView reads the extras and views, and
 * setOnClickListener then wires the listeners. The search button fills filteredCommodities, which
 * the result adapter and SearchResultItemClickListener both use. Quantity changes returned from
 * the detail screen are collected in changedCommodities and handed back to the caller under
 * "likenum" when the screen closes through either back path.
 */
package com.valvitec.consumer.commodity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.PhoneListDialog;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.commodity.adapter.CommodityDetailAdapter;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.convert.ShopBaseInfoBean;
import com.valvitec.datetime.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCommodityActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Declared as a final int so it can be used as a case label in onActivityResult.
	 */
	private final int requestCodeDetail = 6;// 商品详情

	private ArrayList<CommodityDetailBean> commodityList = null;// 待搜索商品数据
	/**
	 * Package-private so SearchResultItemClickListener can read it. It stays null until the first
	 * search and is replaced on each later search.
	 */
	ArrayList<CommodityDetailBean> filteredCommodities = null; // 检索后商品列表
	/**
	 * Keyed by product id, so editing the same product several times keeps one entry holding its
	 * latest state.
	 */
	private Map<String, CommodityDetailBean> changedCommodities = null;// 数量改变后商品

	private ShopBaseInfoBean shopInfo;// 店铺信息
	private CommodityDetailAdapter resultAdapter;// 搜索结果适配器
	/**
	 * Stays null until loadPhoneNumbers runs, which openCommodityDetail does before it might show
	 * the dialog.
	 */
	private List<String> phoneNumbers = null;// 联系电话

	private Button searchButton;
	EditText searchEdit;// 搜索框
	ImageView clearButton;// 清除按钮
	private RelativeLayout backLayout;// 返回按钮
	private ListView resultList;// 搜索结果列表

	public SearchCommodityActivity() {
		// 构造函数中初始化试未初始化数据
		changedCommodities = new HashMap<String, CommodityDetailBean>();
		// The watcher touches views only when text changes, which happens after initView has
		// assigned them, so creating it before the views exist is fine.
		textWatcher = new SearchTextWatcher(this);
	}

	/***
	 * 显示电话号码列表
	 */
	private void showPhoneNumberDialog() {
		// With no numbers, no dialog appears at all.
		if (phoneNumbers.size() > 0) {
			new PhoneListDialog(this, "致电商户询价", phoneNumbers).show();
		}
	}

	private void showNoData(int visibility) {
		setNoDataViewVisible(visibility);
		m_NoDataTxt.setText(this.getResources().getString(R.string.no_commodity_search));
	}

	/**
	 * 读取店铺联系电话，两个号码相同时只保留一个
	 * 
	 * @param shopinfo
	 */
	private void loadPhoneNumbers(ShopBaseInfoBean shopinfo) {
		// The list is rebuilt on each call, so it always matches the current shop info.
		this.phoneNumbers = new ArrayList<String>();
		if (!TextUtils.isEmpty(shopinfo.getTelphone())) {
			this.phoneNumbers.add(shopinfo.getTelphone());
		}
		if (!TextUtils.isEmpty(shopinfo.getTeluserphone())) {
			this.phoneNumbers.add(shopinfo.getTeluserphone());
		}
		if (this.phoneNumbers != null && this.phoneNumbers.size() > 1) {
			// Only the first two entries are compared. For example, "123" and "123" leave a single
			// "123", while "123" and "456" keep both.
			if (this.phoneNumbers.get(0).equals(this.phoneNumbers.get(1))) {
				this.phoneNumbers.remove(0);
			}
		}
	}

	/**
	 * 打开商品详情页面
	 * 
	 * @param commodity
	 */
	void openCommodityDetail(CommodityDetailBean commodity) {
		// The numbers are refreshed on every open, even when the detail screen will open instead
		// of the dialog.
		loadPhoneNumbers(this.shopInfo);
		if (!isPriceUnavailable(commodity)) {
			Intent searchIntent = new Intent(SearchCommodityActivity.this, CommodityDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("shopinfo", shopInfo);
			bundle.putParcelable("commoditinfo", commodity);
			bundle.putString("product_id", commodity.getProductid());
			bundle.putBoolean("isonline_pay", isOnlinePayable(commodity));
			searchIntent.putExtras(bundle);
			startActivityForResult(searchIntent, requestCodeDetail);
		} else {
			// This branch is for items priced "-1" or "-2". With no phone number at all, a toast
			// tells the user to ask in store; otherwise the number dialog is shown.
			if (TextUtils.isEmpty(shopInfo.getTeluserphone()) && TextUtils.isEmpty(shopInfo.getTelphone())) {
				ToastHelper.showToast(this, "如需购买，请到店咨询", Toast.LENGTH_SHORT);
			} else {
				showPhoneNumberDialog();
			}
		}
	}

	/**
	 * 过滤搜索结果
	 * 
	 * @param text
	 */
	private void filterCommodities(String text) {
		filteredCommodities = new ArrayList<CommodityDetailBean>();
		for (int i = 0; i < commodityList.size(); i++) {
			// The match is a case-sensitive substring test on the trimmed name. An empty text
			// would match everything, but onClick rejects empty input before calling this.
			if (commodityList.get(i).getName().toString().trim().contains(text)) {
				filteredCommodities.add(commodityList.get(i));
			}
		}
	}

	/**
	 * 是否是不在线支付商品
	 * 
	 * @param commoditybean
	 * @return 如果是app或者店内商品返回true ，否则返回false
	 */
	private boolean isPriceUnavailable(CommodityDetailBean commoditybean) {
		// The prices "-1" and "-2" are sentinel values compared as strings, so a price such as
		// "-1.0" would not match.
		if (commoditybean.getPrice().equals("-1") || commoditybean.getPrice().equals("-2")) {
			return true;
		}
		return false;
	}

	/**
	 * 是否是在线支付商品
	 * 
	 * @param commoditybean
	 * @return
	 */
	private boolean isOnlinePayable(CommodityDetailBean commoditybean) {
		// The result is true only when the shop supports online payment and the price is not one
		// of the sentinels checked by isPriceUnavailable.
		if (this.shopInfo.getOnline_pay() && !commoditybean.getPrice().equals("-1")
				&& !commoditybean.getPrice().equals("-2")) {
			return true;
		}
		return false;
	}

	/**
	 * 搜索框输入监听
	 */
	private TextWatcher textWatcher;

	@Override
	protected void initView() {
		// Both extras are required: later code dereferences shopInfo and commodityList without
		// checking for null.
		shopInfo = (ShopBaseInfoBean) getIntent().getSerializableExtra("shopinfo");
		commodityList = getIntent().getParcelableArrayListExtra("commoditylist");
		searchEdit = (EditText) getViewById(R.id.edit_search_text);
		clearButton = (ImageView) getViewById(R.id.img_cancel);
		searchButton = (Button) getViewById(R.id.btn_search_go);
		resultList = (ListView) getViewById(R.id.lv_commodity);
		// setOnClickListener dereferences these views, so initView has to run first.
		backLayout = (RelativeLayout) getViewById(R.id.rl_back);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is also stored in the inherited view field.
		view = inflater.inflate(R.layout.product_search, container, false);
		return view;
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setOnClickListener() {
		backLayout.setOnClickListener(this);
		searchEdit.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestCodeDetail:
				// The detail screen sends back the edited commodity under the same "commoditinfo"
				// key used to send it.
				CommodityDetailBean info_cmt = (CommodityDetailBean) data.getParcelableExtra("commoditinfo");
				if (info_cmt != null) {
					for (CommodityDetailBean bean : this.commodityList) {
						// Every bean with the matching product id is updated. filteredCommodities
						// holds the same objects, so the result list shows the new quantity once
						// notified.
						if (bean.getProductid().equals(info_cmt.getProductid())) {
							bean.setNum(info_cmt.getNum());
							changedCommodities.put(bean.getProductid(), bean);
						}
					}
					// resultAdapter exists here, because the detail screen can only be opened from
					// a result row, and rows appear only after a search that created the adapter.
					resultAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The rl_back view stores any changes as the result before finishing, so the caller gets
		// them.
		switch (v.getId()) {
		case R.id.rl_back:
			setChangedResult();
			KeyboardUtils.hideKeyboard(this);
			finish();
			break;
		case R.id.img_cancel:
			// Clearing the text also makes SearchTextWatcher hide the clear button.
			if (!searchEdit.getText().toString().equals("")) {
				searchEdit.setText("");
			}
			break;
		case R.id.btn_search_go:
			if (searchEdit.getText().toString().trim().equals("")) {
				ToastHelper.showToast(SearchCommodityActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT);
			} else {
				KeyboardUtils.hideKeyboard(this);
				filterCommodities(searchEdit.getText().toString().trim());
				// filterCommodities always leaves a non-null list, so this branch depends only on
				// whether anything matched.
				if (filteredCommodities != null && filteredCommodities.size() != 0) {
					resultList.setVisibility(View.VISIBLE);
					showNoData(View.GONE);
					// A new adapter is built for each search, bound to the new filtered list.
					resultAdapter = new CommodityDetailAdapter(this, filteredCommodities);
					resultList.setAdapter(resultAdapter);
				} else {
					resultList.setVisibility(View.GONE);
					showNoData(View.VISIBLE);
				}
			}
			break;
		}
	}

	private void setChangedResult() {
		// With no changes, no result is set, and the caller gets the default result.
		if (changedCommodities.size() > 0) {
			ArrayList<CommodityDetailBean> resultData = new ArrayList<CommodityDetailBean>(changedCommodities.values());
			Intent resultIntent = new Intent();
			resultIntent.putParcelableArrayListExtra("likenum", resultData);
			setResult(RESULT_OK, resultIntent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This packages the changes the same way setChangedResult does, and it runs for every key
		// press, not only back.
		if (changedCommodities.size() > 0) {
			ArrayList<CommodityDetailBean> resultData = new ArrayList<CommodityDetailBean>();
			CommodityDetailBean[] commoditys = new CommodityDetailBean[changedCommodities.size()];
			changedCommodities.values().toArray(commoditys);
			for (CommodityDetailBean bean : commoditys) {
				resultData.add(bean);
			}
			Intent resultIntent = new Intent();
			resultIntent.putParcelableArrayListExtra("likenum", resultData);
			setResult(RESULT_OK, resultIntent);
		}
		// Keys other than back pass through, so the search box can erase text. Only the back key
		// closes the screen.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			finish();
			return super.onKeyDown(keyCode, event);
		}
	}
}
