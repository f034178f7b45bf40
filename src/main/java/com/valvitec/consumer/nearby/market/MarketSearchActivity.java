/*
 * Keyword search screen for markets, with a search box, two tabs for nearby and hot words, and a
 * popup offering shop or product search. initView binds the views, builds the popup, loads the
 * shake animation and focuses the input with a delayed keyboard; processLogic then opens the
 * nearby tab when search history exists and the hot tab otherwise. Tab fragments are created once
 * and afterwards only hidden or shown, while each shop or product search replaces a newly created
 * result fragment in a separate container. Result fragments are handed this activity through
 * applySearchCondition, and getKeywords exposes the keyword and upShopId as a pair. currentTab
 * records the visible tab so the indicator slides only when the tab changes.
 */
package com.valvitec.consumer.nearby.market;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.style.TabHighlighter;
import com.valvitec.consumer.nearby.market.searchmarketproducts.MarketProductFragment;
import com.valvitec.consumer.nearby.market.searchmarketshops.MarketBusinessFragment;
import com.valvitec.consumer.search.SearchListener;
import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.consumer.search.ui.HotSearchFragment;
import com.valvitec.consumer.search.ui.KeywordPairProvider;
import com.valvitec.consumer.search.ui.NearSearchFragment;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;

/*
 * 关键字搜索
 */
public class MarketSearchActivity extends BaseActivity implements View.OnClickListener, SearchListener, KeywordPairProvider {
	
	/**
	 * Shaken when a shop or product search is attempted with an empty keyword.
	 */
	private RelativeLayout tabBar;
	/** 热词栏 */
	LinearLayout hotwordsLayout;
	/** 弹出选项栏 */
	private LinearLayout popupLayout;
	
	/** 搜索框背景布局 */
	private RelativeLayout searchBox;
	/** 输入框 */
	EditText searchInput;
	/** 返回按钮 */
	private Button backButton;
	/** 清除搜索框文本按钮 */
	ImageView clearButton;
	
	/** 附近 */
	private Button nearSearchTab;
	/** 热门 */
	private Button hotSearchTab;
	/** 动画指示器 */
	private ImageView tabIndicator;
	
	/** 附近商家搜索 */
	private RelativeLayout shopOptionLayout;
	/** 商品搜索 */
	private RelativeLayout productOptionLayout;
	
	/** Fragment管理器 */
	private FragmentManager fragmentManager;
	/** 附近Fragment */
	private NearSearchFragment nearSearchFragment;
	/** 热门Fragment */
	private HotSearchFragment hotSearchFragment;
	/** 附近商家Fragment */
	private MarketBusinessFragment businessFragment;
	/** 商品Fragment */
	private MarketProductFragment productFragment;
	
	/** 选项弹窗 */
	private PopupWindow popupWindow;
	/** tab指示器每次滑动所需偏移量 */
	private int indicatorOffset = 0;
	
	/** 关联店铺id */
	private String upShopId;
	
	/** 输入框中的关键字 */
	String keyword;
	
	/** 1代表热门,0代表附近 */
	private int currentTab = 0;
	
	/**
	 * Attached to the search input in setOnClickListener.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	
	/** 切换TAB标签*/
	private void switchTab(int index) {
		// Every switch first hides all existing fragments, then adds or shows the chosen one, all
		// in a single transaction committed at the end.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		// Indexes 1 and 2 create their fragment only once; later switches just show it again, so
		// its state is kept.
		case 1:
			if (nearSearchFragment == null) {
				nearSearchFragment = new NearSearchFragment();
				transaction.add(R.id.market_search_content, nearSearchFragment);
			} else {
				transaction.show(nearSearchFragment);
			}
			break;
		case 2:
			if (hotSearchFragment == null) {
				hotSearchFragment = new HotSearchFragment();
				hotSearchFragment.setSearchInput(searchInput);
				transaction.add(R.id.market_search_content, hotSearchFragment);
			} else {
				transaction.show(hotSearchFragment);
			}
			break;
		case 3:
				// Indexes 3 and 4 create a new fragment on every search and replace whatever is in
				// the result container, so an earlier result fragment is removed, not kept.
				businessFragment = new MarketBusinessFragment();
				businessFragment.applySearchCondition(this);
				transaction.replace(R.id.market_search_shop_fragment, businessFragment);
			break;
		case 4:
				productFragment = new MarketProductFragment();
				productFragment.setSearchMode(true);
				productFragment.applySearchCondition(this);
				transaction.replace(R.id.market_search_shop_fragment, productFragment);
			break;
		}
		transaction.commit();
	}
	
	 private void hideFragments(FragmentTransaction transaction) {
		if (nearSearchFragment != null) {
			transaction.hide(nearSearchFragment);
		}
		if (hotSearchFragment != null) {
			transaction.hide(hotSearchFragment);
		}
		if (businessFragment != null) {
			transaction.hide(businessFragment);
		}
		if (productFragment != null) {
			transaction.hide(productFragment);
		}
	}
	
	/** 展示商家选项列表 */
	final void showPopup() {
		// showAsDropDown anchors the popup just below the search box with no offset.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E9E9E9")));
		popupWindow.showAsDropDown(searchBox, 0, 0);
		popupWindow.update();
		popupLayout.setVisibility(View.VISIBLE);
	}
	
	/** 隐藏商家选项列表 */
	final void hidePopup() {
		// Dismisses only when showing, so calls such as the one from onDestroy do nothing when the
		// popup is already closed.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupLayout.setVisibility(View.GONE);
		}
	}
	
	/** 延时弹出键盘 */
	public void showKeyboardDelayed(EditText view){
		// Keyboard is shown after a 100 ms delay.
		KeyboardUtils.showKeyboard(this, view, 100L);
	}
	/** 关闭键盘 */
	public void closeKeyboard() {
		KeyboardUtils.hideKeyboard(this);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_market_search, container, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the popup window is not left attached after the activity is destroyed.
		hidePopup();
	}
	
	@Override
	protected void processLogic() {
		
		fragmentManager = getSupportFragmentManager();
		// Saved history picks the nearby tab; otherwise the hot tab is shown.
		if (SearchNavigator.getInstance().createHistoryDao(context).hasHistory()) {
			nearSearchTab.setSelected(true);
			TabHighlighter.getInstance().selectButtonArray(nearSearchTab,
					new Button[] { nearSearchTab, hotSearchTab });
			currentTab = 0;
			switchTab(1);
		} else {
			hotSearchTab.setSelected(true);
			TabHighlighter.getInstance().selectButtonArray(hotSearchTab,
					new Button[] { nearSearchTab, hotSearchTab });
			// currentTab starts at 0, so the indicator slides from 0 to indicatorOffset to sit
			// under the hot tab.
			if (currentTab == 0) {
				TabHighlighter.getInstance().slideIn(0, indicatorOffset,
						tabIndicator);
			}
			currentTab = 1;
			switchTab(2);
		}
		
	}
	
	@Override
	protected void setOnClickListener() {
		nearSearchTab.setOnClickListener(this);
		hotSearchTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchInput.addTextChangedListener(textWatcher);
		// The two option layouts belong to the popup content, not to the activity layout.
		popupLayout.setOnClickListener(this);
		shopOptionLayout.setOnClickListener(this);
		productOptionLayout.setOnClickListener(this);
	}
	
	@Override
	public void onSearch(String word, int pos) {
		searchInput.setText(word);
		// pos must lie within the new text length, otherwise setSelection throws
		// IndexOutOfBoundsException.
		searchInput.setSelection(pos);
	}
	
	@Override
	public String[] getKeywords() {
		// Order is fixed: keyword first, upShopId second; either may be null.
		return new String[] {keyword, upShopId};
	}
	
	@Override
	protected void initView() {
		Intent fromIntent = getIntent();
		// Null when the launching intent carries no "up_shop_id" extra.
		upShopId = fromIntent.getStringExtra("up_shop_id");
		LayoutInflater inflater = LayoutInflater.from(this);
		
		this.tabBar = (RelativeLayout) findViewById(R.id.market_search_tab_bar);
		this.hotwordsLayout = (LinearLayout) findViewById(R.id.hot_key_words_tab);
		this.popupLayout = (LinearLayout) findViewById(R.id.popup_layout);
		
		this.searchBox = (RelativeLayout) findViewById(R.id.search_box);
		this.searchInput = (EditText) this.findViewById(R.id.search_input);
		this.backButton = (Button) this.findViewById(R.id.back_button);
		this.clearButton = (ImageView) findViewById(R.id.clear_button);
		
		this.nearSearchTab = (Button) this.findViewById(R.id.nearsearch_button);
		this.hotSearchTab = (Button) this.findViewById(R.id.hotsearch_button);
		this.tabIndicator = (ImageView) this.findViewById(R.id.search_tab_indicator);
		// Half the screen width is the distance between the two tab positions; for example a
		// 1080-pixel screen gives 540.
		this.indicatorOffset = SystemUtils.getScreenWidth(this) / 2;
		
		View contentView = inflater.inflate(R.layout.popup_menu, null);
        // The popup spans the full width and wraps its content's height.
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.shopOptionLayout = (RelativeLayout) contentView.findViewById(R.id.market_shop_search);
        this.productOptionLayout = (RelativeLayout) contentView.findViewById(R.id.market_product_search);
        
        // Loaded here, so onClick needs initView to have run first.
        this.shakeAnimation = AnimationUtils.loadAnimation(MarketSearchActivity.this, R.anim.shake);
        this.searchInput.setFocusable(true);
        this.searchInput.setFocusableInTouchMode(true);
        this.searchInput.requestFocus();
        
        showKeyboardDelayed(searchInput);
	}

	private Animation shakeAnimation;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			hidePopup();
			this.closeKeyboard();
			this.finish();
			break;
		case R.id.nearsearch_button:
			nearSearchTab.setSelected(true);
			TabHighlighter.getInstance().selectButtonArray(nearSearchTab, new Button[] { nearSearchTab, hotSearchTab });
			// The indicator slides back only when coming from the hot tab; clicking the current
			// tab skips the animation but still calls switchTab.
			if (currentTab == 1) {
				TabHighlighter.getInstance().slideIn(indicatorOffset, 0, tabIndicator);
			}
			currentTab = 0;
			switchTab(1);
			break;

		case R.id.hotsearch_button:
			hotSearchTab.setSelected(true);
			TabHighlighter.getInstance().selectButtonArray(hotSearchTab, new Button[] { nearSearchTab, hotSearchTab });
			if (currentTab == 0) {
				TabHighlighter.getInstance().slideIn(0, indicatorOffset, tabIndicator);
			}
			currentTab = 1;
			switchTab(2);
			break;	
		case R.id.clear_button:
			this.searchInput.setText("");
			break;
			
		// When offline the tap does nothing at all; with an empty keyword the tab bar shakes, the
		// input is cleared and the popup stays open.
		case R.id.market_shop_search:
			if (NetworkUtils.isNetworkAvailable(this)) {
				if (keyword == null || keyword.length() == 0) {
					tabBar.startAnimation(shakeAnimation);
					searchInput.setText("");
					return;
				}
				hotwordsLayout.setVisibility(View.GONE);
				closeKeyboard();
				hidePopup();
				// The word is saved with the "shop" tag before results appear, so history exists
				// next time and processLogic opens the nearby tab.
				SearchNavigator.getInstance().createHistoryDao(context).saveWord(new NearSearchWord(keyword, "shop"));
				switchTab(3);
			}
			break;
			
		case R.id.market_product_search:
			if (NetworkUtils.isNetworkAvailable(this)) {
				if (keyword == null || keyword.length() == 0) {
					tabBar.startAnimation(shakeAnimation);
					searchInput.setText("");
					return;
				}
				hotwordsLayout.setVisibility(View.GONE);
				closeKeyboard();
				hidePopup();
				// Saved with the "product" tag; the product fragment runs in search mode.
				SearchNavigator.getInstance().createHistoryDao(context).saveWord(new NearSearchWord(keyword, "product"));
				switchTab(4);
			}
			break;
		case R.id.popup_layout:
			hidePopup();
			break;
		}
	}
	
}
