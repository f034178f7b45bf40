/*
 * Screen for picking a shop category from a left list of top-level names and a right list of
 * category rows with sub-category grids. processLogic reuses ShopCategoryLauncher.shopCategories
 * when it is non-empty; otherwise it checks the network and requests the list, and onFinish caches
 * the categories that have sub-categories, then calls populateLists. populateLists hides the "厕所"
 * and "加油站" entries, binds both adapters to one Vector and preselects the category from the
 * bigCategory extra. Left taps and right scrolling are linked through suppressScrollSelect. The
 * option button either returns empty ids or opens ShoppingCategoryListActivity, depending on the
 * fromInter extra.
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

import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.shopcategory.ShopCategoryLauncher;
import com.valvitec.consumer.shopcategory.bean.BigCategory;
import com.valvitec.consumer.shopcategory.protocol.ShopCategoryR;
import com.valvitec.consumer.shopcategory.protocol.ShopCategoryRequest;
import com.valvitec.consumer.shopcategory.protocol.ShopCategoryRequestBean;
import com.valvitec.consumer.shopping.ShoppingCategoryListActivity;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 商家分类
 */
public class ShopCategoryActivity extends BaseActivity implements
		View.OnClickListener{

	ListView bigCategoryList;
	ListView subCategoryList;
	BigCategoryAdapter2 bigCategoryAdapter = null;
	CategoryListAdapter subCategoryAdapter = null;
	boolean suppressScrollSelect = false;
	boolean needsReload;
	private String latitude;
	private String longitude;
	/**
	 * Value of the fromInter extra, 0 by default. 0 returns the all-categories choice as a result;
	 * any other value starts ShoppingCategoryListActivity instead.
	 */
	private int fromInterType;

	private String bigCategoryId;
	private String smallCategoryId;

	private LinearLayout contentLayout;
	/**
	 * Value of the fromflag extra. It is passed to CategoryListAdapter and sent as a string "flag"
	 * extra with the all-categories choice.
	 */
	private int switchFlag;

	/**
	 * 匹配指定大类
	 * @return index
	 */
	private int findCategoryIndex(String categoryId, Vector<BigCategory> categories) {
		// Indexes refer to the filtered Vector, so an id whose category was hidden in
		// populateLists falls back to 0.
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

	private void readIntentExtras() {
		latitude = getIntent().getStringExtra("lat");
		longitude = getIntent().getStringExtra("lon");
		fromInterType = getIntent().getIntExtra("fromInter", 0);
		bigCategoryId = getIntent().getStringExtra("bigCategory");
		smallCategoryId = getIntent().getStringExtra("smallCategory");
		switchFlag=getIntent().getIntExtra("fromflag", 0);
		Logger.info("m_switchFlag========="+switchFlag);
		Logger.info("m_FromFlag========="+fromInterType);
	}

	/**
	 * The no-data text is fixed when the network is up; without network, the retry button is
	 * shown.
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
	 * Same filtering as for the market screen, but this fills shopCategories, which processLogic
	 * reuses on later visits.
	 */
	private void cacheCategories(ShopCategoryR resp) {
		List<BigCategory> tempList = new ArrayList<BigCategory>();
		tempList.addAll(resp.getDatalist());
		for (BigCategory bigCategory : resp.getDatalist()) {
			if(bigCategory.getType()==null||bigCategory.getType().size()==0){
				tempList.remove(bigCategory);
			}
		}
		ShopCategoryLauncher.getInstance().shopCategories.clear();
		ShopCategoryLauncher.getInstance().shopCategories.addAll(tempList);
	}
	private void requestCategories() {
		// Without network no request is sent, and the no-data view with its retry button appears.
		// The button calls processLogic again.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showNoData(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			showNoData(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			ShopCategoryRequestBean req = new ShopCategoryRequestBean();
			ShopCategoryRequest sr = new ShopCategoryRequest(
					ServiceManager.getInstance().getRequestQueue(), this, req,
					"getshopcategory", 0);
			sr.run();
		}
	}

	/**
	 * Same flow as the market screen, except that the right adapter is told through setChecked.
	 */
	final void selectBigCategory(int index) {
		if (subCategoryAdapter == null) {
			return;
		}
		if (bigCategoryList.getCheckedItemPosition() != index) {
			if (suppressScrollSelect) {
				suppressScrollSelect = false;
			} else {
				bigCategoryList.setFocusable(true);
				bigCategoryList.setItemChecked(index, true);
				bigCategoryAdapter.setSelectedPosition(index);
				bigCategoryList.setSelection(index);
				subCategoryAdapter.setChecked(true, index);
			}
		}
	}
	private void populateLists() {
		//大分类集合
		Vector<BigCategory> categories = new Vector<BigCategory>();
		categories.addAll(ShopCategoryLauncher.getInstance().shopCategories);

		// Iterates over the cache and removes the matching objects from the copy, so cache indexes
		// stay valid while removing. For example, cache [A, 厕所, B] gives categories [A, B].
		for (int i=0;i<ShopCategoryLauncher.getInstance().shopCategories.size();i++){
			if (("厕所").equals(ShopCategoryLauncher.getInstance().shopCategories.get(i).getCategory())||("加油站").equals(ShopCategoryLauncher.getInstance().shopCategories.get(i).getCategory())){

				categories.remove(ShopCategoryLauncher.getInstance().shopCategories.get(i));
			}

		}
		int startIndex = findCategoryIndex(bigCategoryId, categories);
		// Keeps the scroll event from the jumps below from re-selecting another left row.
		suppressScrollSelect = true;
		if (bigCategoryAdapter == null) {
			bigCategoryAdapter = new BigCategoryAdapter2(this, categories);
			bigCategoryList.setAdapter(bigCategoryAdapter);
		} else {
			bigCategoryAdapter.updateData(categories, false);
		}
		bigCategoryList.setItemChecked(startIndex, true);
		bigCategoryAdapter.setSelectedPosition(startIndex);
		// The left list is also scrolled so the preselected row is in view.
		bigCategoryList.setSelection(startIndex);
		
		if (subCategoryAdapter == null) {
			subCategoryAdapter = new CategoryListAdapter(this, categories,switchFlag,fromInterType);
			subCategoryList.setAdapter(subCategoryAdapter);
		} else {
			subCategoryAdapter.setCategories(categories);
		}
		subCategoryList.setSelection(startIndex);
		// Passes the preselected ids after setCategories, so the right list shows them.
		subCategoryAdapter.setSelected(bigCategoryId, smallCategoryId);
		subCategoryAdapter.setChecked(true, startIndex);
	}

	@Override
	protected void initView() {
		readIntentExtras();
		m_TitleOptionLayout.setVisibility(View.VISIBLE);
		m_TitleOptionBtn.setText(getResources().getString(R.string.common_sumit));
		m_TitleOptionBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		m_TitleTxt.setText(getResources().getString(R.string.main_shopcatelog));
		bigCategoryList = (ListView) findViewById(R.id.shopcat_category_list);
		bigCategoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		subCategoryList = (ListView) findViewById(R.id.shopcat_subcategory_list);
		contentLayout = (LinearLayout)findViewById(R.id.contentLayout2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_option_layout:   // 全部分类
			// The flag extra is sent as a string in both branches.
			if(fromInterType == 0){
				Intent data = new Intent();
				data.putExtra("bigTypeId", "");
				data.putExtra("smallTypeId", "");
				data.putExtra("flag",""+switchFlag);
				data.putExtra("title", "全部分类");
				setResult(Activity.RESULT_OK, data);
				finish();
			}else{
				Intent intent = new Intent(this,
						ShoppingCategoryListActivity.class);
				intent.putExtra("bigTypeId", "");
				intent.putExtra("smallTypeId", "");
				intent.putExtra("flag", "" + switchFlag);
				intent.putExtra("title", "全部分类");
				startActivity(intent);
				finish();
			}
			break;
		// Retry runs processLogic, which reuses the cache if it was filled, or otherwise checks
		// the network and requests again.
		case R.id.nonet_request_btn: // 无网重试
			processLogic();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinish(String requestCode, int id, Object resp) {
		super.onFinish(requestCode, id, resp);
		switch (id) {
		case 0:
			ShopCategoryR resp1 = (ShopCategoryR) resp;   //下载完所有大分类信息
			// A missing or empty list shows the no-data view and leaves the cache as it was.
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

		// Back finishes with RESULT_CANCELED and does not call the superclass handler for this
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			this.setResult(Activity.RESULT_CANCELED, data);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	};
	@Override
	public boolean onRequestErr(String requestCode, int id, int statusCode,
			String err) {
		super.onRequestErr(requestCode, id, statusCode, err);
		switch (statusCode) {
		// Status -11 gets no toast; for other errors, content stays visible only if shopCategories
		// already holds data.
		case -11:
			break;
		default:
			ToastHelper.showToast(this, err, Toast.LENGTH_LONG);
			if(ShopCategoryLauncher.getInstance().shopCategories!=null&&ShopCategoryLauncher.getInstance().shopCategories.size()!=0){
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
		// A list cached by an earlier visit is shown at once, with no network request.
		if(ShopCategoryLauncher.getInstance().shopCategories.size()>0){
			populateLists();
		}else{
			requestCategories();
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.bigcategory_layout2, parent, false);
		return view;
	}
	@Override
	protected void setOnClickListener() {
		// Registers the all-categories and retry buttons and links the two lists through
		// BigCategoryItemClickListener and CategoryScrollListener.
		m_TitleOptionLayout.setOnClickListener(this);
		m_NonetRequetBtn.setOnClickListener(this);
		bigCategoryList
				.setOnItemClickListener(new BigCategoryItemClickListener(this));
		subCategoryList
				.setOnScrollListener(new CategoryScrollListener(this));
	}
}
