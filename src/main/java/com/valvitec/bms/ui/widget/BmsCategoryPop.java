/*
 * A dropdown popup, anchored to a given view, that shows a two-pane category picker: big
 * categories on the left and a sectioned list on the right whose sections follow the left entries
 * by position. show stores the big and small category to preselect. It then either renders the
 * list already held in ShopCategoryLauncher.allCategories or requests it from the server, and
 * onFinish saves that result into the shared list before rendering it. A left click scrolls the
 * right list to the same index, and scrolling the right list moves the left check back, with
 * isLeftClick suppressing one echo. A separate button reports an "all categories" choice through
 * IAllCategorySelectListener.
 */
package com.valvitec.bms.ui.widget;

import android.widget.Toast;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valvitec.shop.RequestCallback;
import com.valvitec.bms.BmsManager;
import com.valvitec.bms.protocol.getbmscategory.GetBmsCategoryRequestBean;
import com.valvitec.bms.protocol.getbmscategory.GetBmsCategroyRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.searchshops.ui.SearchParamsCallback;
import com.valvitec.consumer.shopcategory.ShopCategoryLauncher;
import com.valvitec.consumer.shopcategory.bean.BigCategory;
import com.valvitec.consumer.shopcategory.protocol.ShopCategoryR;
import com.valvitec.consumer.shopcategory.ui.BigCategoryAdapter2;
import com.valvitec.consumer.shopcategory.ui.SearchCategoryListAdapter;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BmsCategoryPop extends PopupWindow implements RequestCallback {

	private View conentView;

	/**
	 * 大分类
	 */
	ListView m_LeftCategoryLv;
	/**
	 * 小分类
	 */
	ListView m_RightCategoryLv;
	/**
	 * 不限按钮
	 */
	private Button m_AllBtn;

	private Context context;

	/**
	 * 大分类
	 */
	private String m_BigCategory;
	/**
	 * 小分类
	 */
	private String m_SmallCategory;

	private SearchParamsCallback categoryDataListener;
	private LayoutInflater inflater;
	/**
	 * 左侧大分类适配器
	 */
	BigCategoryAdapter2 m_LeftCategoryAdapter = null;
	/**
	 * 小分类适配器
	 */
	SearchCategoryListAdapter m_RightCategoryAdapter = null;
	/**
	 * Anchor view that show passes to showAsDropDown.
	 */
	private View m_TypeBtn;

	/**
	 * Set when the left selection was just changed by a click or by showCategoryData, so the next
	 * scroll callback from the right list does not move it again; setLeftChecked clears it after
	 * one use.
	 */
	boolean isLeftClick = false;

	/**
	 * Receiver for the all-categories button; while it is null, the button does nothing.
	 */
	IAllCategorySelectListener listener;

	public interface IAllCategorySelectListener {
		/**
		 * 选中不限
		 */
		void allCategorySelect();
	}

	/**
	 * 设置全部选中监听
	 * 
	 * @param listener
	 */
	public void setIAllCategorySelectListener(IAllCategorySelectListener listener) {
		this.listener = listener;
	}

	public BmsCategoryPop(final Context context, final View view, final SearchParamsCallback listener) {
		super(context);

		this.context = context;
		m_TypeBtn = view;
		this.categoryDataListener = listener;
		// Obtained before init, because init inflates the popup layout with it.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();

	}

	/**
	 * Builds the request from the current location held by BmsManager and runs it with this popup
	 * as callback, so the reply arrives in onFinish or onRequestErr under
	 * GET_BMS_CATEGORY_REQUEST.
	 */
	private void downloadCategoryData() {

		GetBmsCategoryRequestBean bean = new GetBmsCategoryRequestBean();
		WzLoc loc = BmsManager.getInstance().getLocHolder().getLocation();
		bean.lat = loc.getLat();
		bean.lon = loc.getLon();
		GetBmsCategroyRequest request = new GetBmsCategroyRequest(ServiceManager.getInstance().getRequestQueue(), this,
				bean, "", GET_BMS_CATEGORY_REQUEST);
		request.run();

	}

	/**
	 * Returns the index of the category whose id equals id, or 0 when id is empty, the list is
	 * empty or nothing matches; e.g. id "b" in [a, b, c] gives 1, and "x" gives 0.
	 */
	private int getHistoryPosition(String id, Vector<BigCategory> list) {
		int nRet = 0;
		if (!TextUtils.isEmpty(id) && list.size() != 0) {
			int size = list.size();
			for (int nIdx = 0; nIdx < size; ++nIdx) {
				BigCategory shopCategory = list.get(nIdx);
				if (id.equals(shopCategory.getId())) {
					nRet = nIdx;
					break;
				}
			}
		}
		return nRet;
	}

	private void init() {

		conentView = inflater.inflate(R.layout.pop_window, null);
		RelativeLayout m_PopTopLayout = (RelativeLayout) conentView.findViewById(R.id.pop_window_id);
		// 大分类
		m_LeftCategoryLv = (ListView) conentView.findViewById(R.id.search_filter_lift_categoryListView);
		// Single choice mode keeps exactly one left row highlighted as setItemChecked is called
		// from clicks and scrolling.
		m_LeftCategoryLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// 小分类
		m_RightCategoryLv = (ListView) conentView.findViewById(R.id.search_filter_right_categoryListView);
		m_AllBtn = (Button) conentView.findViewById(R.id.pop_allcate);
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// An empty drawable is set as background; together with focusable and outside-touchable,
		// this lets a touch outside the content dismiss the popup.
		BitmapDrawable dw = new BitmapDrawable();
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		m_LeftCategoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Checks the clicked row and sets isLeftClick so that the scroll caused by
				// setSelection below is ignored once; the right list is moved to the same position
				// because its sections are indexed like the left rows.
				m_LeftCategoryLv.setItemChecked(position, true);

				isLeftClick = true;
				m_RightCategoryAdapter.setChecked(true, position);
				m_RightCategoryLv.setSelection(position);
				m_LeftCategoryAdapter.setSelectedPosition(position);
			}
		});

		// 退出
		m_PopTopLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		m_RightCategoryLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only when the right list has more items than fit on screen does its first
				// visible section drive the left check; e.g. 20 sections, 8 visible, first visible
				// 5 checks left row 5.
				if (totalItemCount > visibleItemCount) {
					setLeftChecked(firstVisibleItem);
				}

			}
		});

		// 全部分类
		m_AllBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.allCategorySelect();
			}
		});

	}

	/**
	 * 保存分类列表
	 * 
	 * @param response
	 */
	private void saveCategoryData(ShopCategoryR response) {
		// Copies the response list, then drops big categories whose type list is null or empty, so
		// every stored entry has small categories. The result replaces the shared allCategories,
		// which show later checks to skip downloading.
		List<BigCategory> dispCategories = new ArrayList<BigCategory>();

		dispCategories.addAll(response.getDatalist());
		if (response.getDatalist() != null && response.getDatalist().size() > 0) {
			for (BigCategory category : response.getDatalist()) {
				if (category.getType() == null || category.getType().size() == 0) {
					// 过滤掉没有小分类的数据
					dispCategories.remove(category);
				}
			}
		}

		// 分类列表
		ShopCategoryLauncher.getInstance().allCategories.clear();
		ShopCategoryLauncher.getInstance().allCategories.addAll(dispCategories);
	}

	/**
	 * 设置左侧的item选中状态
	 * 
	 * @param section
	 */
	final void setLeftChecked(int section) {
		// Does nothing before the right adapter exists or when the row is already checked. If
		// isLeftClick is set, the call only clears it, so a scroll triggered by a left click or by
		// showCategoryData does not override that selection.
		if (m_RightCategoryAdapter != null && m_LeftCategoryLv.getCheckedItemPosition() != section) {
			if (isLeftClick) {
				isLeftClick = false;
			} else {
				m_LeftCategoryLv.setFocusable(true);
				m_LeftCategoryLv.setItemChecked(section, true);
				m_LeftCategoryAdapter.setSelectedPosition(section);
				m_LeftCategoryLv.setSelection(section);
				m_RightCategoryAdapter.setChecked(true, section);
			}

		}
	}

	/**
	 * 显示分类
	 */
	private void showCategoryData() {
		// 全部分类
		m_AllBtn.setVisibility(View.VISIBLE);
		// 分类列表
		Vector<BigCategory> categories = new Vector<BigCategory>();

		// Filters a copy, so the two fixed category names are hidden only in this popup while the
		// shared list keeps them.
		categories.addAll(ShopCategoryLauncher.getInstance().allCategories);
		for (int i = 0; i < ShopCategoryLauncher.getInstance().allCategories.size(); i++) {
			if ("厕所".equals(ShopCategoryLauncher.getInstance().allCategories.get(i).getCategory())
					|| "加油站".equals(ShopCategoryLauncher.getInstance().allCategories.get(i).getCategory())) {
				categories.remove(ShopCategoryLauncher.getInstance().allCategories.get(i));
			}
		}

		// Set before setSelection below, so the scroll it triggers does not rewrite the left
		// selection.
		isLeftClick = true;

		// Stays 0 unless m_BigCategory matches a category id, so with no saved choice the first
		// category is preselected.
		int nPosition = getHistoryPosition(m_BigCategory, categories);
		// Adapters are created on the first render and only refilled afterwards, so later calls
		// keep the same list bindings.
		if (m_LeftCategoryAdapter == null) {
			m_LeftCategoryAdapter = new BigCategoryAdapter2(context, categories);
			m_LeftCategoryLv.setAdapter(m_LeftCategoryAdapter);
		} else {
			m_LeftCategoryAdapter.updateData(categories, false);
		}

		m_LeftCategoryLv.setItemChecked(nPosition, true);
		m_LeftCategoryAdapter.setSelectedPosition(nPosition);

		// 显示小分类
		if (m_RightCategoryAdapter == null) {
			m_RightCategoryAdapter = new SearchCategoryListAdapter(context, categories, categoryDataListener);
			m_RightCategoryLv.setAdapter(m_RightCategoryAdapter);
		} else {
			m_RightCategoryAdapter.setCategories(categories);
		}

		m_RightCategoryLv.setSelection(nPosition);
		// Hands the saved big and small category values to the right adapter along with the
		// section to mark.
		m_RightCategoryAdapter.setSelected(m_BigCategory, m_SmallCategory);
		m_RightCategoryAdapter.setChecked(true, nPosition);
	}

	/**
	 * Tag given to the request and matched in onFinish to route the reply.
	 */
	private static final int GET_BMS_CATEGORY_REQUEST = 1;

	@Override
	public void onStartRequest(String tag, int request_type) {

	}

	@Override
	public void onFinish(String tag, int request_type, Object object) {
		switch (request_type) {
		case GET_BMS_CATEGORY_REQUEST:
		{
			// 保存分类列表

			ShopCategoryR response = (ShopCategoryR) object;

			// A missing or empty list shows a notice dialog and leaves the popup content and
			// shared list unchanged; the dialog button adds no action of its own.
			if (response.getDatalist() == null || response.getDatalist().size() <= 0) {
				StyledDialogBuilder builder = new StyledDialogBuilder(context);

				builder.build().setTitle("提示").setMessage("分类列表为空").setMessageVisible(true)
						.setPositiveButton("确定", new View.OnClickListener() {

							@Override
							public void onClick(View view) {

							}
						}).show();
				return;
			}
			if (response != null) {
				saveCategoryData(response);

				// 显示分类
				showCategoryData();
			}

		}
			
			break;
		}
	}

	@Override
	public void onCancelRequest() {

	}

	/** 请求回复错误 **/
	@Override
	public boolean onRequestErr(String tag, int request_type, int errcode, String describe) {
		switch (errcode) {
		// Error code -11 shows nothing, and every other code toasts the describe text; the method
		// returns false in all cases.
		case -11:
			// 不需要显示
			break;

		default:
			ToastHelper.showToast(context, describe, Toast.LENGTH_LONG);

		}

		return false;
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param m_BigCategory
	 *            大分类
	 * @param m_SmallCategory
	 *            小分类
	 */
	public void show(String m_BigCategory, String m_SmallCategory) {
		// The popup appears before any data is bound; content is filled here from the shared list,
		// or later in onFinish after a download.
		showAsDropDown(m_TypeBtn);

		// 全部分类
		m_AllBtn.setVisibility(View.VISIBLE);

		this.m_BigCategory = m_BigCategory;
		this.m_SmallCategory = m_SmallCategory;

		// A non-empty shared list from an earlier load avoids another network request.
		if (ShopCategoryLauncher.getInstance().allCategories.size() > 0) {

			showCategoryData();
		} else {
			downloadCategoryData();
		}

	}
}
