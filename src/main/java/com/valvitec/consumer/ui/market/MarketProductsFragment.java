/*
 * Hosts three MarketProductsChildFragment instances in a pager, each running the same search with
 * its own sort code: 6, 4 and 7 on pages 0, 1 and 2. Three radio buttons switch between the pages.
 * initView creates the children and passes each one the stored keyword and parent shop id, and
 * processLogic then attaches them to the pager and selects page 0. setSearchMessage forwards a new
 * search to every child once they exist. The switch button toggles all three children between list
 * and grid together, and a child calls closeOrderButton when it has no results.
 */
package com.valvitec.consumer.ui.market;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseFragmentPagerAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.CustomViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 食品（找食=外卖=超市=爆款=商品）
 */
public class MarketProductsFragment extends BaseTabFragment  {
	/**
	 * The shared list/grid mode, pushed to all three children at once; it starts at 0 (list).
	 */
	private int viewFlag; // 0:ListView 1: GridView

	private List<Fragment> fragmentList;
	private RadioButton btnGeneral, distance_button, pricerise_button ;
	
	private CustomViewPager viewPager;
	private LinearLayout orderButtons;
	private BaseFragmentPagerAdapter adapter;
	private ImageView btnSwitchView;
	Drawable drawable;
	
	
	/**
	 * The three children differ only in the sort code each is given.
	 */
	MarketProductsChildFragment generalFragment,priceDescFragment ,priceriseFragment;
	
	
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ft_market_products_view, container, false);
		return view;
	}

	@Override
	protected void initView() {
		CheckWebConnection cw = CheckWebConnection
				.getInstance(getActivity());
		if(!cw.checkConnection()){
			tanchukuang(getActivity());
		}

		orderButtons = getLinearLayout(R.id.search_order);
		btnGeneral = getRadioButton(R.id.btn_general);// 综合/距离
		distance_button = getRadioButton(R.id.btn_price_decs);// 销量/价格降序
		pricerise_button = getRadioButton(R.id.btn_price_drop);// 评分/价格升序
		btnSwitchView = getImageView(R.id.btn_switch_view);

		viewPager = (CustomViewPager)view.findViewById(R.id.products_viewpager); 
		
		generalFragment = new MarketProductsChildFragment();
		priceDescFragment = new MarketProductsChildFragment();
		priceriseFragment = new MarketProductsChildFragment();
		
		// Each setSearchWord call immediately starts that child's first-page request.
		generalFragment.setSearchWord(search_keyword, 7, up_shop_id);
		priceDescFragment.setSearchWord(search_keyword, 6, up_shop_id);
		priceriseFragment.setSearchWord(search_keyword, 4, up_shop_id);
		
		fragmentList = new ArrayList<Fragment>();
		// The list order sets the pager index: 0 is order 6, 1 is order 4, 2 is order 7. onClick
		// relies on these indexes.
		fragmentList.add(priceDescFragment);
		fragmentList.add(priceriseFragment);
		fragmentList.add(generalFragment);
	}
	
	/* 搜索关键字 */
	private String search_keyword;
	private String up_shop_id;
	
	/** 
	 * 设置搜索关键字
	 * @param search_keyword 搜索关键字
	 * @param up_shop_id 上级id
	 */
	public void setSearchMessage(String search_keyword, String up_shop_id){
		this.search_keyword = search_keyword;
		this.up_shop_id = up_shop_id;
		// The children exist only after initView; before that, the keyword and shop id are only
		// stored, and initView passes them on.
		if (generalFragment != null) {
			generalFragment.setSearchWord(search_keyword, 7, up_shop_id);
			priceDescFragment.setSearchWord(search_keyword, 6, up_shop_id);
			priceriseFragment.setSearchWord(search_keyword, 4, up_shop_id);
		}
	}

	@Override
	protected void setOnClickListener() {
		btnGeneral.setOnClickListener(this);
		distance_button.setOnClickListener(this);
		pricerise_button.setOnClickListener(this);
		btnSwitchView.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
		// A limit of 2 keeps all three pages alive, so each child keeps its loaded results while
		// another page is shown.
		viewPager.setOffscreenPageLimit(2); 
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0, false);
		
		showOrderButton();
		// Checks the button for page 0 to match the page selected above.
		distance_button.setChecked(true);

		if (viewFlag == 0) {
			// The icon shows the mode the button switches to: a grid icon while in list mode, and
			// a list icon while in grid mode.
			btnSwitchView.setImageResource(R.drawable.iv_grid_icon);
		} else {
			btnSwitchView.setImageResource(R.drawable.iv_list_icon);
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_general:
			// Each sort button clears the other two by hand before checking itself and jumping to
			// its page without animation.
			pricerise_button.setChecked(false);
			distance_button.setChecked(false);
			btnGeneral.setChecked(true);
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.btn_switch_view:
			if (viewFlag == 0) {
				viewFlag = 1;
				btnSwitchView.setImageResource(R.drawable.iv_list_icon);
			} else {
				viewFlag = 0;
				btnSwitchView.setImageResource(R.drawable.iv_grid_icon);
			}
			generalFragment.setSwitchView(viewFlag);
			priceDescFragment.setSwitchView(viewFlag);
			priceriseFragment.setSwitchView(viewFlag);
			break;
		case R.id.btn_price_decs:
			btnGeneral.setChecked(false);
			pricerise_button.setChecked(false);
			distance_button.setChecked(true);
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.btn_price_drop:
			btnGeneral.setChecked(false);
			distance_button.setChecked(false);
			pricerise_button.setChecked(true);
			viewPager.setCurrentItem(1, false);
			break;

		}

	}
	
	public void showOrderButton(){
		// isShown also depends on the parent views being visible, so these checks look at the
		// on-screen state, not only this view's own flag.
		if(!orderButtons.isShown()){
			orderButtons.setVisibility(View.VISIBLE);
		}
		
	}
	public void closeOrderButton(){
		if(orderButtons.isShown()){
			orderButtons.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the support Fragment's private mChildFragmentManager field to null by
			// reflection after detach. If that field is missing from the Fragment class, detaching
			// fails with a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
}
