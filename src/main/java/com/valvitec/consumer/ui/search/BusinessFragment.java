/*
 * Hosts three ShowBusinessFragment tabs in a view pager. They share the keyword and sign but use
 * sort codes 1, 2 and 7. Each tab loads lazily: it fetches only while its first-load flag is set
 * and then clears the flag, so switching back reuses data already loaded. Filter choices from the
 * sort popup reload the near tab at once and are stored and flagged so the pop and hot tabs apply
 * them on their next visit. Pager position, underline index and currIndex all follow the order
 * near 0, pop 1, hot 2.
 */
package com.valvitec.consumer.ui.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseFragmentPagerAdapter;
import com.valvitec.consumer.ui.search.widght.SelectPopupWindow;
import com.valvitec.consumer.baseui.view.CustomViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends BaseSearchFragment {

	/**
	 * This uses pager order, not field order, so 1 is the pop tab and 2 is the hot tab.
	 */
	private int currIndex = 0;// 当前页卡编号
	private CustomViewPager viewPager;// 页卡内容

	private ShowBusinessFragment nearFragment, hotFragment, popFragment;
	private List<Fragment> fragmentList;

	private RadioButton btnNear, btnHot, btnPop, btnSort;

	private ImageView ivDistance, ivHot, ivPop;// 滚动条
	private SelectPopupWindow sPopupWindow;
	private String m_0nlinePay, m_WzRed, m_BuySend, m_InBussiness;
	/**
	 * These flag a filter from the popup that the hot or pop tab has not applied yet. Each is
	 * cleared once that tab applies it.
	 */
	private boolean hotSelect, popSelect;
	private BaseFragmentPagerAdapter adapter;
	private LinearLayout orderButtons;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_nearbusiness, container, false);
		return view;
	}

	@Override
	protected void initView() {
		orderButtons = getLinearLayout(R.id.search_order);

		btnNear = (RadioButton) view.findViewById(R.id.button_near);
		btnHot = (RadioButton) view.findViewById(R.id.button_hot);
		btnPop = (RadioButton) view.findViewById(R.id.yh_btn_searchshops_pop);
		btnSort = (RadioButton) view.findViewById(R.id.yh_btn_searchshops_result_sort);
		ivDistance = getImageView(R.id.yh_iv_searchshops_business_distance);
		ivHot = getImageView(R.id.yh_iv_searchshops_business_hot);
		ivPop = getImageView(R.id.yh_iv_searchshops_business_pop);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		viewPager = (CustomViewPager) view.findViewById(R.id.bussiness_viewpager);

		nearFragment = new ShowBusinessFragment();
		hotFragment = new ShowBusinessFragment();
		popFragment = new ShowBusinessFragment();
		// search_keyword and search_sign come from setResearchMessage, so they are null unless it
		// was called before initView.
		nearFragment.setSearchMessage(search_keyword, search_sign, 1);
		hotFragment.setSearchMessage(search_keyword, search_sign, 2);
		popFragment.setSearchMessage(search_keyword, search_sign, 7);

		fragmentList = new ArrayList<>();
		fragmentList.add(nearFragment);
		// The add order sets pager positions near 0, pop 1, hot 2. The ivLines array in
		// ChangeArrowAnimation must use the same order.
		fragmentList.add(popFragment);
		fragmentList.add(hotFragment);
		sPopupWindow = new SelectPopupWindow(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, search_sign);

	}

	@Override
	protected void setOnClickListener() {
		btnNear.setOnClickListener(this);
		btnHot.setOnClickListener(this);
		btnPop.setOnClickListener(this);
		btnSort.setOnClickListener(this);
		sPopupWindow.setOnPopItemClickListener(new SelectPopupWindow.OnPopItemClickListener() {

			public void onClear() {
			}

			public void onComplete(String onlinePay, String WzRed, String BuySend, String InBussiness, boolean whetherSendRequest) {
				popSelect = true;
				hotSelect = true;
				m_0nlinePay = onlinePay;
				m_WzRed = WzRed;
				m_BuySend = BuySend;
				m_InBussiness = InBussiness;

				// The near tab is refreshed below, while pop and hot are only flagged to reload
				// with the stored filter when next selected.
				twoIsFirst = true;
				threeIsFirst = true;
				currIndex = 0;
				ChangeArrowAnimation(0);
				ChangeButtonColor(btnNear);
				nearFragment.setSelectSearch(onlinePay, WzRed, BuySend, InBussiness);
				nearFragment.getNewProducts();
				viewPager.setCurrentItem(0);
			}

			@Override
			public void onCancel() {

			}
		});

	}

	@Override
	protected void processLogic() {
		adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
		// A limit of 3 keeps all three tabs alive, so a tab whose first-load flag is cleared still
		// holds its data when shown again.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		currIndex = 0;
		// The first tab loads only if setFirst(true) was called earlier, otherwise it stays empty
		// until a later search.
		if (oneIsFirst) {
			nearFragment.getNewProducts();
			oneIsFirst = false;
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_near:
			ChangeButtonColor(btnNear);
			if (oneIsFirst) {
				nearFragment.getNewProducts();
				oneIsFirst = false;
			}
			currIndex = 0;
			ChangeArrowAnimation(currIndex);
			viewPager.setCurrentItem(currIndex);
			break;
		case R.id.yh_btn_searchshops_pop:
			ChangeButtonColor(btnPop);
			if (threeIsFirst) {
				// The stored filter is applied once, and later visits reuse the loaded results.
				if (popSelect) {
					popFragment.setSelectSearch(m_0nlinePay, m_WzRed, m_BuySend, m_InBussiness);
					popSelect = false;
				}
				popFragment.getNewProducts();
				threeIsFirst = false;
			}
			currIndex = 1;
			ChangeArrowAnimation(currIndex);
			viewPager.setCurrentItem(currIndex);
			break;
		case R.id.button_hot:
			ChangeButtonColor(btnHot);
			if (twoIsFirst) {
				if (hotSelect) {
					hotFragment.setSelectSearch(m_0nlinePay, m_WzRed, m_BuySend, m_InBussiness);
					hotSelect = false;
				}
				hotFragment.getNewProducts();
				twoIsFirst = false;
			}
			currIndex = 2;
			ChangeArrowAnimation(currIndex);
			viewPager.setCurrentItem(currIndex);
			break;
		case R.id.yh_btn_searchshops_result_sort:
			sPopupWindow.showAsDropDown(btnSort);
			break;
		default:
			break;
		}

	}

	// 页卡选中编号
	private void ChangeArrowAnimation(int page) {

		// For example, page 1 shows only ivPop and hides the other two underlines.
		ImageView[] ivLines = { ivDistance, ivPop, ivHot };
		for (int i = 0; i < ivLines.length; i++)
			ivLines[i].setVisibility(page == i ? View.VISIBLE : View.INVISIBLE);
	}

	private void ChangeButtonColor(Button button) {
		// The sort button is not in this array, so its text color is never changed here.
		Button[] buttons = { btnNear, btnHot, btnPop };
		for (Button b : buttons) {
			if (b == button)
				b.setTextColor(Color.parseColor("#e4393c"));
			else
				b.setTextColor(Color.parseColor("#343839"));
		}
	}

	public void showOrderButton() {
		// isShown is also false when an ancestor view is hidden, so in that case the view is set
		// to visible anyway.
		if (!orderButtons.isShown())
			orderButtons.setVisibility(View.VISIBLE);
	}

	public void closeOrderButton() {
		if (orderButtons.isShown())
			orderButtons.setVisibility(View.GONE);
	}

	// 重新设置searchMessage并回到第一页
	public void setResearch() {
		// All three tabs get the new message.
		nearFragment.setSearchMessage(search_keyword, search_sign, 1);
		// Only the search message changes here. The stored popup filter is not reapplied.
		hotFragment.setSearchMessage(search_keyword, search_sign, 2);
		popFragment.setSearchMessage(search_keyword, search_sign, 7);
		viewPager.setCurrentItem(0);
		ChangeArrowAnimation(0);
		ChangeButtonColor(btnNear);
		// Only the near tab reloads here. Pop and hot keep their old results unless setFirst(true)
		// set their flags.
		if (oneIsFirst) {
			nearFragment.getNewProducts();
			oneIsFirst = false;
		}
		currIndex = 0;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// This clears the support library's private child fragment manager by reflection, so a
			// reattached fragment does not reuse one bound to the old activity. If the field name
			// is absent, onDetach throws a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
