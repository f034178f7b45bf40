/*
 * Shows product search results in three pager pages: distance (order 1), price (order 2 or 3, from
 * priceSort) and general (order 4), each a ShowProductsFragment fed the shared keyword and sign.
 * initView creates and configures the children, and processLogic attaches them, selects the
 * distance page and loads it. Radio-button clicks switch pages without animation and load a page
 * only while its base-class first flag is set. Pressing price while already on the price page
 * flips the sort direction and reloads, and the grid/list toggle is pushed to all three children.
 */
package com.valvitec.consumer.ui.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseFragmentPagerAdapter;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.CustomViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品fragment
 * 
 * 
 */
public class ProductsFragment extends BaseSearchFragment {
	private CustomViewPager viewPager;
	private LinearLayout orderButtons;
	private RadioButton distance_button;
	private RadioButton pricerise_button;
	private RadioButton btnGeneral;
	private ImageView btnSwitchView;
	ShowProductsFragment generalFragment;
	ShowProductsFragment distanceFragment;
	ShowProductsFragment priceriseFragment;
	private List<Fragment> fragmentList;
	private BaseFragmentPagerAdapter adapter;
	/**
	 * Current price order code, 2 or 3; it starts at 2, which pairs with the down icon, and only
	 * onClick changes it.
	 */
	private int priceSort = 2;
	
	/**  商品显示方式标识（0或1），切换时传给各子页面 */
	private int viewFlag;
	Drawable drawable;
	private int order;

	@Override
	public void setResearch() {
		// Refreshes the search terms in every child, keeping the price page's current direction,
		// then returns to the distance page with only its button checked.
		generalFragment.setSearchWord(search_keyword, search_sign, 4);
		distanceFragment.setSearchWord(search_keyword, search_sign, 1);
		priceriseFragment.setSearchWord(search_keyword, search_sign, priceSort);
		viewPager.setCurrentItem(0);
		btnGeneral.setChecked(false);
		pricerise_button.setChecked(false);
		distance_button.setChecked(true);

		if (oneIsFirst) {
			distanceFragment.getNewProducts();
			oneIsFirst = false;
		}
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_nearproducts, container, false);
		return view;
	}

	@Override
	protected void initView() {
		CheckWebConnection cw = CheckWebConnection.getInstance(getActivity());
		boolean bl = cw.checkConnection();
		if (!bl) {
			showSettingDialog();
		}
		orderButtons = getLinearLayout(R.id.search_order);
		btnGeneral = getRadioButton(R.id.btn_general);
		distance_button = getRadioButton(R.id.button_distance);
		pricerise_button = getRadioButton(R.id.button_pricerise);
		btnSwitchView = getImageView(R.id.btn_switch_view);
		viewPager = (CustomViewPager) view.findViewById(R.id.products_viewpager);
		generalFragment = new ShowProductsFragment();
		distanceFragment = new ShowProductsFragment();
		priceriseFragment = new ShowProductsFragment();
		generalFragment.setSearchWord(search_keyword, search_sign, 4);
		distanceFragment.setSearchWord(search_keyword, search_sign, 1);
		priceriseFragment.setSearchWord(search_keyword, search_sign, priceSort);
		fragmentList = new ArrayList<Fragment>();
		// Pager order is distance, price, general, matching the setCurrentItem indices 0, 1 and 2
		// in onClick, not the order the buttons are declared.
		fragmentList.add(distanceFragment);
		fragmentList.add(priceriseFragment);
		fragmentList.add(generalFragment);
	}

	@Override
	protected void setOnClickListener() {
		btnGeneral.setOnClickListener(this);
		distance_button.setOnClickListener(this);
		pricerise_button.setOnClickListener(this);
		btnSwitchView.setOnClickListener(this);
		// Whenever price loses its check, its arrow icon is replaced by the neutral sort icon, so
		// only the selected price button shows a direction.
		pricerise_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					drawable=getActivity().getResources().getDrawable(R.drawable.iv_sort_icon);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					pricerise_button.setCompoundDrawables(null, null, drawable, null);
					
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(adapter);
		// No animation, so the distance page is shown at once before its first load.
		viewPager.setCurrentItem(0,false);
		if (oneIsFirst) {
			distanceFragment.getNewProducts();
			oneIsFirst = false;
		}
		showOrderButton();
		distance_button.setChecked(true);
		// viewFlag 0 shows the grid icon, inviting a switch to grid; 1 shows the list icon.
		if (viewFlag == 0) {
			btnSwitchView.setImageResource(R.drawable.iv_grid_icon);
		} else {
			btnSwitchView.setImageResource(R.drawable.iv_list_icon);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.button_distance:
			btnGeneral.setChecked(false);
			pricerise_button.setChecked(false);
			distance_button.setChecked(true);
			viewPager.setCurrentItem(0,false);
			if (oneIsFirst) {
				distanceFragment.setSearchWord(search_keyword, search_sign, 1);
				distanceFragment.getNewProducts();
				oneIsFirst = false;
			}
			break;
		case R.id.button_pricerise:
			btnGeneral.setChecked(false);
			distance_button.setChecked(false);
			pricerise_button.setChecked(true);
			
			int n = 0;
			// Only a click while the price page is already showing flips the direction: with
			// priceSort 2 on page 1 it becomes 3 with the up icon, and the next such click returns
			// it to 2 with the down icon.
			if (priceSort == 2 && viewPager.getCurrentItem() == 1) {
				priceSort = 3;
				n = R.drawable.iv_up_sort_icon;
				drawable = getActivity().getResources().getDrawable(n);
			} else if (priceSort == 3 && viewPager.getCurrentItem() == 1) {
				priceSort = 2;
				n = R.drawable.iv_down_sort_icon;
				drawable = getActivity().getResources().getDrawable(n);
			} else {
				// Coming from another page keeps the direction and just shows its icon: 2 gives
				// down, 3 gives up.
				n = priceSort == 2 ?R.drawable.iv_down_sort_icon:R.drawable.iv_up_sort_icon;
				 drawable = getActivity().getResources().getDrawable(n);
			}
			
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			pricerise_button.setCompoundDrawables(null, null, drawable, null);
			// Reloads after a direction flip, or the first time the price page is opened, with
			// priceSort passed as the child's order.
			if (viewPager.getCurrentItem() == 1||twoIsFirst) {
				twoIsFirst = false;
				priceriseFragment.setSearchWord(search_keyword, search_sign, priceSort);
				priceriseFragment.getNewProducts();
			}
			viewPager.setCurrentItem(1,false);
			break;
		case R.id.btn_general:
			pricerise_button.setChecked(false);
			distance_button.setChecked(false);
			btnGeneral.setChecked(true);
			viewPager.setCurrentItem(2,false);
			if (threeIsFirst) {
				generalFragment.setSearchWord(search_keyword, search_sign, 4);
				generalFragment.getNewProducts();
				threeIsFirst = false;
			}
			break;
		case R.id.btn_switch_view:

			// Toggles between 0 and 1, showing the icon for the other mode, and then every child
			// receives the same flag.
			if (viewFlag == 0) {
				viewFlag = 1;
				btnSwitchView.setImageResource(R.drawable.iv_list_icon);
			} else {
				viewFlag = 0;
				btnSwitchView.setImageResource(R.drawable.iv_grid_icon);
			}

			generalFragment.setSwitchView(viewFlag);
			distanceFragment.setSwitchView(viewFlag);
			priceriseFragment.setSwitchView(viewFlag);

			break;
		default:
			break;
		}
	}

	@Override
	public void showOrderButton() {
		if (!orderButtons.isShown()) {
			orderButtons.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void closeOrderButton() {
		if (orderButtons.isShown()) {
			orderButtons.setVisibility(View.GONE);
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the support Fragment's private child manager field to null after detach so a
			// new one is built on next use; lookup or access errors are rethrown as
			// RuntimeException.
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
