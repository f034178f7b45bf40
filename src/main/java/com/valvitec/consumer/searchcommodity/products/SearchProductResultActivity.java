/*
 * Hosts three ShowProductsFragment pages in a pager (all results, price-sorted, and a third loaded
 * with sort code 4) and loads each one through setSearchParams when its tab is tapped. The price
 * tab differs: tapping it again while it is showing flips priceSortType between 2 and 3, redraws
 * its arrow and reloads. The list/grid icon pushes the same viewMode to all three pages, and the
 * search bar sends the user back to the search screen.
 */
package com.valvitec.consumer.searchcommodity.products;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.adapter.BaseFragmentPagerAdapter;
import com.valvitec.consumer.baseui.view.CustomViewPager;
import com.valvitec.consumer.searchcommodity.SearchNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费者端搜索结果商品列表
 * */
public class SearchProductResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reused for whichever arrow the price tab shows last; setBounds must run on it before
     * setCompoundDrawables, which draws with the drawable's existing bounds.
     */
    Drawable arrowDrawable;

    private RelativeLayout searchBar;
    private TextView searchText;

    /**
     * Bound to rb_priceboost, which onClick routes to page 2.
     */
    private RadioButton salesTabRadio;
    private RadioButton allTabRadio;
    /**
     * Bound to rb_boostprice, which onClick routes to page 1.
     */
    RadioButton priceTabRadio;

    private ImageView listModeToggle;

    private CustomViewPager contentPager;
    private List<Fragment> fragments;

    String keyword;
    String wzCategory;
    int flag;
    private ShowProductsFragment salesFragment = null;
    ShowProductsFragment allFragment = null;
    private ShowProductsFragment priceFragment = null;
    private BaseFragmentPagerAdapter pagerAdapter = null;
    /**
     * allLoaded and salesLoaded flip to true on the first visit, so later taps on those tabs only
     * switch pages and keep the loaded results.
     */
    private boolean allLoaded;
    private boolean salesLoaded;
    String onlinePay;

    /**
     * Sort code sent for the price page: starts at 2, shown with the up arrow, and toggles with 3,
     * shown with the down arrow.
     */
    private int priceSortType = 2;
    /**
     * True until the price page is first requested, which forces that first tap to load whatever
     * tabActive holds.
     */
    public boolean priceNotLoaded = true;
    public boolean tabActive = true;//true while the price tab was the last one clicked

    private int viewMode;//0,list; 1,grid

    String marketId = "";
            
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_search_result_layout, group, false);
    }

    @Override
    protected void initView() {
        keyword = getIntent().getStringExtra("keyword");
        wzCategory = getIntent().getStringExtra("wzcategory");
        marketId = getIntent().getStringExtra("marketid");
        onlinePay = getIntent().getStringExtra("onlineypay");
        // Defaults to 0 when absent and is passed unchanged to every page load and to the search
        // screen.
        flag = getIntent().getIntExtra("flag", 0);
        searchBar = (RelativeLayout) getViewById(R.id.tab_container);
        searchText = (TextView) getViewById(R.id.tv_productname);
        salesTabRadio = (RadioButton) getViewById(R.id.rb_priceboost);
        allTabRadio = (RadioButton) getViewById(R.id.rb_all);
        priceTabRadio = (RadioButton) getViewById(R.id.rb_boostprice);
        listModeToggle = (ImageView) getViewById(R.id.iv_listmode);
        contentPager = (CustomViewPager) getViewById(R.id.custom_vp_product);
        allFragment = new ShowProductsFragment();
        priceFragment = new ShowProductsFragment();
        salesFragment = new ShowProductsFragment();
        // Only the all-results page gets a ProductRefreshCallbackImpl; the price page and the
        // third page are created without one.
        allFragment.setCallback(new ProductRefreshCallbackImpl(this));
        fragments = new ArrayList<>();
        fragments.add(allFragment);
        fragments.add(priceFragment);
        fragments.add(salesFragment);
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);
        contentPager.setCurrentItem(0, false);
        // A limit of 3 covers all three pages, so the pager keeps every fragment alive and
        // switching tabs does not discard loaded results.
        contentPager.setOffscreenPageLimit(3);
        allTabRadio.setChecked(true);
        if (viewMode==0){
            listModeToggle.setImageResource(R.drawable.ic_boost_product_list);
        } else {
            listModeToggle.setImageResource(R.drawable.ic_boost_product_grid);
        }
        // A category search shows the keyword as the title; otherwise a fixed title is used and
        // the keyword goes into the search bar text.
        if (!TextUtils.isEmpty(wzCategory)){
            m_TitleTxt.setText(keyword);
        } else {
            m_TitleTxt.setText("搜索");
            searchText.setText(keyword);
        }
    }

    @Override
    protected void setOnClickListener(){
        searchBar.setOnClickListener(this);
        salesTabRadio.setOnClickListener(this);
        allTabRadio.setOnClickListener(this);
        priceTabRadio.setOnClickListener(this);
        listModeToggle.setOnClickListener(this);
        priceTabRadio.setOnCheckedChangeListener(new ArrowToggleListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_priceboost:
                switchTab(2);
                break;
            case R.id.rb_boostprice:
                switchTab(1);
                break;
            case R.id.rb_all:
                switchTab(0);
                break;
            case R.id.tab_container:
                // Logs an analytics event, reopens the search screen with the current market id,
                // keyword and flag, then finishes so this result screen is not kept behind it.
                com.umeng.analytics.MobclickAgent.onEvent(this, "serachProducts_cate_search");
                SearchNavigator.getInstance().openSearchResult(this,marketId,"product",keyword,0,flag);
                finish();
                break;
            case R.id.iv_listmode:
                if (viewMode==0){
                    viewMode = 1;
                    listModeToggle.setImageResource(R.drawable.ic_boost_product_grid);
                } else {
                    viewMode = 0;
                    listModeToggle.setImageResource(R.drawable.ic_boost_product_list);
                }
                // The icon and viewMode change first, then each of the three pages gets the new
                // mode with true.
                salesFragment.switchTab(viewMode,true);
                allFragment.switchTab(viewMode, true);
                priceFragment.switchTab(viewMode, true);
                break;
        }
    }

    /**
     * indicator is the pager page: 0 all, 1 price, 2 the salesFragment page; cases 0 and 2 set
     * tabActive false so the next price tap is not taken as a repeat.
     */
    private void switchTab(int indicator) {
        switch (indicator) {
            case 0:
                priceTabRadio.setChecked(false);
                salesTabRadio.setChecked(false);
                tabActive = false;
                contentPager.setCurrentItem(0, false);
                if (!allLoaded) {
                    allLoaded = true;
                    allFragment.setSearchParams(keyword,1, wzCategory,onlinePay,marketId,flag);
                }
                break;
            case 1:
                salesTabRadio.setChecked(false);
                allTabRadio.setChecked(false);
                // When the price page is already showing, its arrow is first redrawn for the
                // current order; the block below then flips it.
                if (priceSortType==3 && contentPager.getCurrentItem()==1){
                    arrowDrawable = getResources().getDrawable(R.drawable.ic_boost_arrow_down);
                    arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                    priceTabRadio.setCompoundDrawables(null, null, arrowDrawable, null);
                }else if (priceSortType==2 && contentPager.getCurrentItem()==1){
                    arrowDrawable = getResources().getDrawable(R.drawable.ic_boost_arrow_up);
                    arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                    priceTabRadio.setCompoundDrawables(null, null, arrowDrawable, null);
                }
                // Trace: the first tap, from page 0 with type 2, takes the last branch, keeps 2
                // and the up arrow and loads with 2; a second tap on page 1 sets 3, shows the down
                // arrow and reloads with 3. Coming back from another tab with both flags false
                // only switches the page.
                if (tabActive || priceNotLoaded) {
                    // a repeated click on the price tab flips the sort order
                    if(priceSortType==2 && contentPager.getCurrentItem()==1){
                        priceSortType =3;
                        arrowDrawable = getResources().getDrawable(R.drawable.ic_boost_arrow_down);
                    }else if(priceSortType==3 && contentPager.getCurrentItem()==1){
                        priceSortType = 2;
                        arrowDrawable = getResources().getDrawable(R.drawable.ic_boost_arrow_up);
                    }else{
                        arrowDrawable = getResources().getDrawable(priceSortType==2?
                                R.drawable.ic_boost_arrow_up:R.drawable.ic_boost_arrow_down);
                    }
                    arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                    priceTabRadio.setCompoundDrawables(null, null, arrowDrawable, null);
                    if (contentPager.getCurrentItem()==1 || priceNotLoaded) {
                        priceNotLoaded = false;
                        priceFragment.setSearchParams(keyword,priceSortType, wzCategory,onlinePay,marketId,flag);
                    }
                }
                // Shown only now, so the checks above still see whether the price page was already
                // showing: only a repeat tap flips the order, and the first load keeps the up arrow.
                contentPager.setCurrentItem(1, false);
                tabActive = true;
                break;
            case 2:
                priceTabRadio.setChecked(false);
                allTabRadio.setChecked(false);
                tabActive = false;
                contentPager.setCurrentItem(2, false);
                if (!salesLoaded) {
                    salesLoaded = true;
                    // The third page loads with sort code 4, and only once.
                    salesFragment.setSearchParams(keyword,4, wzCategory,onlinePay,marketId,flag);
                }
                break;
        }
    }

    /**
     * Nothing runs here; page loads are started from switchTab.
     */
    @Override
    protected void processLogic() {
    }
}
