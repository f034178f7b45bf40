/*
 * Screen for picking a category within a business district, identified by the up_shop_id extra.
 * processLogic always sends the category request, with no cache check. onFinish stores the
 * categories that have sub-categories in ShopCategoryLauncher.marketCategories, and populateLists
 * binds them to a left list of names and a right list of rows with grids. Tapping a left name
 * scrolls the right list, and scrolling the right list moves the left highlight;
 * suppressScrollSelect stops the two from fighting. The option button returns empty ids as the
 * all-categories choice, and back returns RESULT_CANCELED.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.shopcategory.ShopCategoryLauncher;
import com.valvitec.consumer.shopcategory.bean.BigCategory;
import com.valvitec.consumer.shopcategory.protocol.MarketCategoryRequest;
import com.valvitec.consumer.shopcategory.protocol.MarketCategoryRequestBean;
import com.valvitec.consumer.shopcategory.protocol.ShopCategoryR;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 商圈分类
 */
public class MarketCategoryActivity extends BaseActivity implements
		View.OnClickListener{

	ListView bigCategoryList;
	ListView subCategoryList;
	BigCategoryAdapter bigCategoryAdapter = null;
	BigCategoryListAdapter subCategoryAdapter = null;
	/**
	 * Set before a programmatic jump in the right list. The next scroll callback that would change
	 * the left selection only clears this flag, so the jump does not undo the chosen row.
	 */
	boolean suppressScrollSelect = false;
	private String latitude;
	private String longitude;
	/** 商圈id */
	private String upShopId;
	private String bigCategoryId;
	private String smallCategoryId;
	private LinearLayout contentLayout;

	/**
	 * 匹配指定大类
	 * @return index
	 */
	private int findCategoryIndex(String categoryId, Vector<BigCategory> categories) {
		// An empty or null id, or an id that matches no category, yields 0, so the first category
		// is selected. For example, id "5" among ids [3, 5, 9] gives 1.
		if(TextUtils.isEmpty(categoryId)){
			return 0;
		}
		if(categories.size() != 0){
			int size = categories.size();
			for (int i = 0; i < size; i++) {
				BigCategory category = categories.get(i);
				if(categoryId.equals(category.getId())){
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * A missing string extra comes back as null, which findCategoryIndex treats as no
	 * preselection.
	 */
	private void readIntentExtras() {
		latitude = getIntent().getStringExtra("lat");
		longitude = getIntent().getStringExtra("lon");
		upShopId = getIntent().getStringExtra("up_shop_id");
		bigCategoryId = getIntent().getStringExtra("bigCategory");
		smallCategoryId = getIntent().getStringExtra("smallCategory");
	}

	/**
	 * flag is a View visibility constant for the no-data view. The picture, text and retry button
	 * then depend on whether the network is available right now.
	 */
	private void showNoData(int flag) {
		setNoDataViewVisible(flag);
		 if (!NetworkUtils.isNetworkAvailable(this)) {
			 m_NoDataPic.setImageResource(R.drawable.progress_cry);
			 m_NoDataTxt.setText(getResources().getString(R.string.client_load_data_no_network));
			 m_NonetRequetBtn.setVisibility(View.VISIBLE);
         } else {
        	 m_NonetRequetBtn.setVisibility(View.GONE);
        	 m_NoDataTxt.setText("抱歉、附近没有相关分类");
         }
	}

	/**
	 * Categories with a null or empty sub-category list are dropped. Removing from a copy keeps
	 * the loop from changing the list it iterates. For example, five categories, two without
	 * sub-categories, leave three in the shared cache, which is replaced wholesale.
	 */
	private void cacheCategories(ShopCategoryR resp) {
		List<BigCategory> tempList = new ArrayList<BigCategory>();
		tempList.addAll(resp.getDatalist());
		for (BigCategory bigCategory : resp.getDatalist()) {
			if(bigCategory.getType()==null||bigCategory.getType().size()==0){
				tempList.remove(bigCategory);
			}
		}
		ShopCategoryLauncher.getInstance().marketCategories.clear();
		ShopCategoryLauncher.getInstance().marketCategories.addAll(tempList);
	}
	/**
	 * The trailing 0 is the request id that case 0 in onFinish handles; errors arrive in
	 * onRequestErr.
	 */
	private void requestCategories() {
		MarketCategoryRequestBean req = new MarketCategoryRequestBean();
		req.up_shop_id = upShopId;
		MarketCategoryRequest sr = new MarketCategoryRequest(
				ServiceManager.getInstance().getRequestQueue(),
				this, req, "getmarketcateegory", 0);
		sr.run();
	}

	/**
	 * Called by the scroll listener with the right list's first visible row. It does nothing
	 * before the adapters exist, or when that row is already checked on the left. If
	 * suppressScrollSelect is set, this call only clears the flag.
	 */
	final void selectBigCategory(int index) {
		if (subCategoryAdapter == null) {
			return;
		}
		if (bigCategoryList.getCheckedItemPosition() != index) {
			if (suppressScrollSelect) {
				suppressScrollSelect = false;
			} else {
				// Otherwise the left list is checked, highlighted and scrolled to index, and the
				// matching right-row title is coloured.
				bigCategoryList.setFocusable(true);
				bigCategoryList.setItemChecked(index, true);
				bigCategoryAdapter.setSelectedPosition(index);
				bigCategoryList.setSelection(index);
				subCategoryAdapter.setHighlight(true, index);
			}
		}
	}
	
	/**
	 * Both adapters receive this same Vector, so left and right positions line up one to one,
	 * which the click and scroll listeners rely on.
	 */
	private void populateLists() {
		Vector<BigCategory> categories = new Vector<BigCategory>();
		categories.addAll(ShopCategoryLauncher.getInstance().marketCategories);
		int startIndex = findCategoryIndex(bigCategoryId, categories);
		// Set before subCategoryList.setSelection below, so a scroll event caused by that jump
		// does not pick a different left row.
		suppressScrollSelect = true;
		if (bigCategoryAdapter == null) {
			bigCategoryAdapter = new BigCategoryAdapter(this, categories);
			bigCategoryList.setAdapter(bigCategoryAdapter);
		} else {
			bigCategoryAdapter.updateData(categories, false);
		}
		bigCategoryList.setItemChecked(startIndex, true);
		bigCategoryAdapter.setSelectedPosition(startIndex);
		
		if (subCategoryAdapter == null) {
			subCategoryAdapter = new BigCategoryListAdapter(this, categories);
			subCategoryList.setAdapter(subCategoryAdapter);
		} else {
			subCategoryAdapter.setCategories(categories);
		}
		subCategoryList.setSelection(startIndex);
		// Called after setCategories so the rebuilt grids receive the preselected big and small
		// ids.
		subCategoryAdapter.setSelectedIds(bigCategoryId, smallCategoryId);
		subCategoryAdapter.setHighlight(true, startIndex);
	}

	@Override
	protected void initView() {
		// Fills upShopId and the preselected ids that requestCategories and populateLists use
		// later.
		readIntentExtras();
		m_TitleOptionLayout.setVisibility(View.VISIBLE);
		m_TitleOptionBtn.setText(getResources().getString(R.string.common_sumit));
		m_TitleOptionBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		m_TitleTxt.setText(getResources().getString(R.string.main_shopcatelog));
		bigCategoryList = (ListView) findViewById(R.id.shopcat_big_category_list);
		// Single-choice mode is what lets getCheckedItemPosition in selectBigCategory report the
		// marked row.
		bigCategoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		subCategoryList = (ListView) findViewById(R.id.shopcat_sub_category_list);
		contentLayout = (LinearLayout)findViewById(R.id.contentLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layout:
			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
			break;
		// Returns empty big and small ids with a fixed title as the all-categories result.
		case R.id.title_option_layout: //全部分类
			Intent data = new Intent();
			data.putExtra("bigid", "");
			data.putExtra("smallid", "");
			data.putExtra("title", "全部分类");
			setResult(Activity.RESULT_OK, data);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFinish(String requestCode, int id, Object resp) {
		super.onFinish(requestCode, id, resp);
		// Only request id 0, the category request, is handled.
		switch (id) {
		case 0:
			ShopCategoryR resp1 = (ShopCategoryR) resp;
			// A missing or empty list shows the no-data view and leaves the earlier cache and
			// lists as they were.
			if(resp1.getDatalist()!=null && resp1.getDatalist().size()!=0){
				showNoData(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				cacheCategories(resp1);
				populateLists();
			}else{
				showNoData(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			this.setResult(Activity.RESULT_CANCELED, data);
			finish();
			// Back finishes with RESULT_CANCELED, and the superclass key handler is not called for
			// this key.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	};
	@Override
	public boolean onRequestErr(String requestCode, int id, int statusCode,
			String err) {
		super.onRequestErr(requestCode, id, statusCode, err);
		// Status -11 is passed over silently. Any other error shows a toast, and content stays
		// visible only if an earlier load filled the cache.
		switch (statusCode) {
		case -11:
			break;
		default:
			ToastHelper.showToast(this, err, Toast.LENGTH_LONG);
			if(ShopCategoryLauncher.getInstance().marketCategories!=null&&ShopCategoryLauncher.getInstance().marketCategories.size()!=0){
				showNoData(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
			}else{
				showNoData(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			}
			break;
		}
		return false;
	}

	

	@Override
	protected void processLogic() {
		// Always fetches fresh categories for the current up_shop_id.
		requestCategories();
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.bigcategory_layout, parent, false);
		return view;
	}
	@Override
	protected void setOnClickListener() {
		m_TitleBackLayout.setOnClickListener(this);
		m_TitleOptionLayout.setOnClickListener(this);
		bigCategoryList
				.setOnItemClickListener(new MarketCategoryItemClickListener(this));
		subCategoryList
				.setOnScrollListener(new MarketCategoryScrollListener(this));
	}
}
