/*
 * Shows a keyword's shop results as three ShowBusinessFragment pages in a CustomViewPager, with
 * three tab radio buttons, a filter button and a sliding indicator image. Each page gets the same
 * keyword and market id but different search arguments in initView. Tapping a tab moves the
 * indicator, switches the page and calls loadTab, which applies the current filter values to that
 * page only while its loaded flag is still false. The filter button opens FilterDialog, whose
 * callback goes to ResultFilterListener. processLogic only sets a reload callback on the first
 * page.
 */
package com.valvitec.consumer.searchshops.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.style.TabHighlighter;
import com.valvitec.consumer.baseui.view.CustomViewPager;
import com.valvitec.consumer.searchshops.SearchShopsRouter;
import com.valvitec.consumer.searchshops.ui.filter.FilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商圈的店铺
 */
public class SearchShopsResultActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleView;
    private CustomViewPager viewPager;
    RadioButton tabOneButton;
    RadioButton tabTwoButton;
    RadioButton tabThreeButton;
    RadioButton filterButton;

    private ImageView indicatorView;
    private ResultPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    //商圈ID
    private String marketId = "";
    private String keyword;

    //商圈上添加一个是否仅看得券商家的开关
    private int giveFlag = 0;
    /**
     * Created in initView before setOnClickListener sets its callback, so that order is required.
     */
    private FilterDialog filterDialog;
    ShowBusinessFragment firstFragment;
    private ShowBusinessFragment secondFragment;
    private ShowBusinessFragment thirdFragment;

    /**
     * loadTab configures a page only while its flag is false, and sets the flag so later tab taps
     * skip it.
     */
    boolean firstLoaded;
    boolean secondLoaded;
    boolean thirdLoaded;

    /**
     * A quarter of the screen width, one slot per button, including the filter button.
     */
    private int tabWidth = 0;
    /**
     * Index of the selected page, 0 to 2; it is set before updateIndicator reads it.
     */
    int currentIndex;
    /**
     * The index the indicator currently sits on, used as the start of its next slide.
     */
    private int indicatorOffset = 0;
    private List<RadioButton> tabButtons;

    // 排序
    String filterOrder;
    String filterOnlinePay;
    String filterRedPaper;
    /**
     * "1" when the giveflag extra is 1, otherwise ""; passed to the filter dialog and to each
     * page's filters.
     */
    String giveFlagText;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yh_searchshops_result_act, container, false);
    }

    @Override
    protected void setOnClickListener() {
        backLayout.setOnClickListener(this);
        tabOneButton.setOnClickListener(this);
        tabThreeButton.setOnClickListener(this);
        tabTwoButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        filterDialog.setCallback(new ResultFilterListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // Reopens the search screen with this market id, the "shop" type, the keyword and
                // give flag, then closes this screen.
                SearchShopsRouter.getInstance().openSearchResult(this, marketId, "shop", keyword, giveFlag, 0);
                finish();
                break;
            case R.id.tab_one_rb:
                currentIndex = 0;
                tabOneButton.setChecked(true);
                tabThreeButton.setChecked(false);
                tabTwoButton.setChecked(false);
                filterButton.setChecked(false);
                updateIndicator(v);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_two_rb:
                currentIndex = 1;
                tabOneButton.setChecked(false);
                tabThreeButton.setChecked(false);
                tabTwoButton.setChecked(true);
                filterButton.setChecked(false);
                updateIndicator(v);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_three_rb:
                currentIndex = 2;
                tabOneButton.setChecked(false);
                tabThreeButton.setChecked(true);
                tabTwoButton.setChecked(false);
                filterButton.setChecked(false);
                updateIndicator(v);
                viewPager.setCurrentItem(2);
                break;
            case R.id.filter_rb:
                tabOneButton.setChecked(false);
                tabThreeButton.setChecked(false);
                tabTwoButton.setChecked(false);
                filterButton.setChecked(true);
                // The filter button neither changes currentIndex nor moves the pager; it opens the
                // dialog anchored at the button with the current filter values.
                filterDialog.show(filterButton, filterOrder, filterOnlinePay, giveFlagText, filterRedPaper);
                break;
        }
    }

    @Override
    protected void initView() {
        keyword = getIntent().getStringExtra("keyword");
        marketId = getIntent().getStringExtra("marketid");
        // Defaults to 0 when the extra is missing, which turns the give-flag filter off.
        giveFlag = getIntent().getIntExtra("giveflag", 0);
        if (1 == giveFlag) {
            giveFlagText = "1";
        } else {
            giveFlagText = "";
        }

        m_TitleTxt.setText(getResources().getString(R.string.search_shops_result_title));
        backLayout = (RelativeLayout) getViewById(R.id.back_layout);
        titleView = (TextView) getViewById(R.id.title_view);
        titleView.setText(keyword);

        viewPager = (CustomViewPager) getViewById(R.id.view_page_show);
        tabOneButton = (RadioButton) getViewById(R.id.tab_one_rb);
        tabThreeButton = (RadioButton) getViewById(R.id.tab_three_rb);
        tabTwoButton = (RadioButton) getViewById(R.id.tab_two_rb);
        filterButton = (RadioButton) getViewById(R.id.filter_rb);
        indicatorView = (ImageView) getViewById(R.id.indicator_view);

        // The last argument is true only when giveFlag is 1.
        filterDialog = new FilterDialog(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true, (1==giveFlag?true:false));
        tabWidth = SystemUtils.getScreenWidth(this) / 4;
        // At start indicatorOffset is 0, so the indicator slides from 0 to 0 and rests under the
        // first tab.
        TabHighlighter.getInstance().slideIn(tabWidth * 0, tabWidth * indicatorOffset, indicatorView);
        tabButtons = new ArrayList<RadioButton>();
        tabButtons.add(tabOneButton);
        tabButtons.add(tabTwoButton);
        tabButtons.add(tabThreeButton);

        //初始化Fragment
        firstFragment = new ShowBusinessFragment();
        secondFragment = new ShowBusinessFragment();
        thirdFragment = new ShowBusinessFragment();
        fragments = new ArrayList<Fragment>();
        firstFragment.setSearchArgs(keyword, 1, 1, marketId);
        secondFragment.setSearchArgs(keyword, 7, 2, marketId);
        thirdFragment.setSearchArgs(keyword, 2, 3, marketId);

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);

        pagerAdapter = new ResultPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive, so their lists survive switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Index 3 checks only the filter button; 0 to 2 check the matching tab and uncheck the rest.
     */
    private void selectTab(int currentIndex) {
        RadioButton[] buttons = {tabOneButton, tabTwoButton, tabThreeButton, filterButton};
        for (int i = 0; i < buttons.length; i++) {
            if (currentIndex == i) {
                buttons[i].setChecked(true);
            } else {
                buttons[i].setChecked(false);
            }
        }
    }

    /**
     * tab按需加载
     */
    final void loadTab(int index, String order, String giveFlag, String onlinePay, String redPaper) {
        // The checked state changes on every call, even when the page has already been loaded.
        selectTab(index);
        switch (index) {
            // An index outside 0 to 2 changes only the checked buttons.
            case 0X0:
                if (!firstLoaded) {
                    firstLoaded = true;
                    firstFragment.resetPage();
                    firstFragment.setFilterArgs(order, giveFlag, onlinePay, redPaper);
                }
                break;
            case 0X1:
                if (!secondLoaded) {
                    secondLoaded = true;
                    secondFragment.resetPage();
                    secondFragment.setFilterArgs(order, giveFlag, onlinePay, redPaper);
                }
                break;
            case 0X2:
                if (!thirdLoaded) {
                    thirdLoaded = true;
                    thirdFragment.resetPage();
                    thirdFragment.setFilterArgs(order, giveFlag, onlinePay, redPaper);
                }
                break;
        }
    }

    /**
     * Views not in tabButtons, such as the filter button, are ignored; for example, moving from
     * tab 0 to tab 2 slides from 0 to 2 * tabWidth.
     */
    private void updateIndicator(View currentTab) {
        int previousIndex = indicatorOffset;
        if (tabButtons.contains(currentTab)) {
            TabHighlighter.getInstance().slideIn(previousIndex * tabWidth, currentIndex * tabWidth, indicatorView);
            indicatorOffset = currentIndex;
            loadTab(currentIndex, filterOrder, giveFlagText, filterOnlinePay, filterRedPaper);
        }
    }

    @Override
    protected void processLogic() {
        // Setting firstLoaded here means a later loadTab(0) does not apply filters to the first
        // page; that page instead gets a ResultReloadListener callback.
        if (!firstLoaded) {
            firstLoaded = true;
            firstFragment.setAttachCallback(new ResultReloadListener(this));
        }
    }
}
