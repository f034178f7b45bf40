/*
 * In-shop buy-send list screen with two BuySendInShopFragment pages in a CustomViewPager.
 * selectTab gives the first page filter argument 1 and the second 13, but only while that page's
 * loaded flag is false. Category, map-location and city results arrive in onActivityResult; they
 * update the category filter or BuySendManager's location, refresh the visible page and clear the
 * other page's flag so it reloads when shown. A location in a city that is not open sends the user
 * to the city picker, whose result sets the location and returns to the first page.
 */
package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.adapter.BaseFragmentPagerAdapter;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseui.view.CustomViewPager;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.NearbyNavigator;

import java.util.ArrayList;
import java.util.List;

public class BuySendInShopActivity extends BaseActivity {

	private LinearLayout tabLayout;
	private RadioButton secondTabRadio;
	private RadioButton firstTabRadio;
	private RadioButton categoryRadio;
	private CustomViewPager contentPager;
	private BuySendInShopFragment secondFragment;
	BuySendInShopFragment firstFragment;
	private RelativeLayout locationBar;
	private ImageView locationIcon;
	private TextView locationText;
	private ImageView backIcon;

	private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
	private List<Fragment> fragments;

	private TextView searchHint;
	/**
	 * True means that page's fragment already has the current filter and location; selectTab calls
	 * setCategoryFilter only while the flag is false.
	 */
	private boolean firstTabLoaded;
	private boolean secondTabLoaded;

	/**
	 * Set to 0 or 1 by selectTab; it decides which fragment receives a new filter or location
	 * immediately.
	 */
	int currentTab;

	/**
	 * Empty until a category is picked, and passed unchanged to both fragments' setCategoryFilter.
	 */
	String bigTypeId = "";
	String smallTypeId = "";
	private String title;
	private TextView exchangeButton;
	/**
	 * 选择分类返回码
	 */
	public final int categoryRequestCode = 1100;
	public final int locationRequestCode = 1101;

	/**
	 * A value of 1 hides the exchange action in the title bar; any other value, including the
	 * default 0, shows it.
	 */
	int fromFlag;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		setNoNetViewTop((int) getResources().getDimension(R.dimen.nomal_shapes));
		return inflater.inflate(R.layout.layout_buysend_inshop, parent, false);
	}

	/**
	 * An empty address leaves the text, arrow and icon untouched, so the icon stays invisible, as
	 * initView sets it, until a non-empty name arrives.
	 */
	private void setLocationText(String address) {
		if (!TextUtils.isEmpty(address)) {
			locationText.setText(address);
			locationText.setCompoundDrawables(null, null, getScaledDrawable(R.drawable.ico_switch_arrow),null);
			locationIcon.setBackgroundResource(R.drawable.ic_nav_location_);
			locationIcon.setVisibility(View.VISIBLE);
		}
	}

	private final int cityRequestCode = 9;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// A picked city (flag "1"; the back key answers "10") becomes this screen's location, and
			// both tabs are marked unloaded so selectTab(0) reloads the first one for that city.
			case cityRequestCode:
				if ("1".equals(data.getStringExtra("flag"))) {
					String cityName = data.getStringExtra("cityName");
					BuySendManager.getInstance().setLocation(1, data.getStringExtra("lat"), data.getStringExtra("lon"),
							NearbyNavigator.getInstance().getCityId2(cityName, ""), cityName, "", "", cityName);
					setLocationText(cityName);
					firstTabLoaded = false;
					secondTabLoaded = false;
				}
				selectTab(0);
				break;

			case categoryRequestCode:
				bigTypeId = data.getStringExtra("bigTypeId");
				smallTypeId = data.getStringExtra("smallTypeId");
				title = data.getStringExtra("title");
				categoryRadio.setText(title);
				// The visible page gets the new filter now. The other page's flag is cleared, so
				// selectTab applies the filter when that page is shown.
				if (currentTab == 1) {
					firstTabLoaded = false;
					secondFragment.setCategoryFilter(13, bigTypeId, smallTypeId);
				} else {
					secondTabLoaded = false;
					firstFragment.setCategoryFilter(1, bigTypeId, smallTypeId);
				}
				break;
			case locationRequestCode:
				if (data != null) {
					// The map result carries its fields in a nested bundle under the key bundle.
					Bundle bundle  = data.getBundleExtra("bundle");
					String lat = bundle.getString("lat");
					String lon = bundle.getString("lon");
					String city = bundle.getString("cityname");
					String direct = bundle.getString("direct");
					String addr = bundle.getString("addr");
					String poiname = bundle.getString("poiname");
					saveLocation(lat, lon, city, direct, addr, poiname);
				}
				break;
			}
		}
	}

	private void saveLocation(String lat,String lon,String city,String direct,String addr,String poiname) {
		String cityid;
		// The city id is looked up from the city and district names, and the location is built
		// with type 1.
		cityid = NearbyNavigator.getInstance().getCityId2(city, direct);
		WzLoc wzloc = new WzLoc(1, lat, lon,
				cityid, city, direct, addr,
				poiname);
		if (null != wzloc) {
			applyLocation(wzloc);
		}
	}

	private boolean applyLocation(WzLoc wzloc) {
		// The name is shown before the open-city check, so it stays in the title even when the
		// picker opens instead.
		setLocationText(wzloc.getPoi_name());
		boolean isVerifyPair = NearbyNavigator.getInstance().isCityOpen(
				wzloc.getCity_name(), wzloc.getDistrict());
		// For a city and district that are not open, BuySendManager keeps its old location; the
		// picker's result is handled later under cityRequestCode.
		if (!isVerifyPair) {
			openCityPicker(wzloc.getCity_name());
			return false;
		} else {
			BuySendManager.getInstance().setLocation(wzloc.getnLocType(),
					wzloc.getLat(), wzloc.getLon(), wzloc.getCityid(),
					wzloc.getCity_name(), wzloc.getDistrict(),
					wzloc.getAddr(), wzloc.getPoi_name());
			// Only the visible tab is refreshed. The other tab is marked unloaded so it reloads when selected.
			if (currentTab == 1) {
				firstTabLoaded = false;
				secondFragment.refreshIfLocationChanged(wzloc.getLat(),
						wzloc.getLon());
			} else {
				secondTabLoaded = false;
				firstFragment.refreshIfLocationChanged(wzloc.getLat(),
						wzloc.getLon());
			}
			return true;
		}

	}

	@Override
	protected void initView() {
		fromFlag = getIntent().getIntExtra("fromflag", 0);
		// The map's current location is copied into BuySendManager before the fragments are
		// created, so they start from it.
		WzLoc mapLoc = BuySendManager.getInstance().getMapInfo().getLocation();
		BuySendManager.getInstance().setLocation(mapLoc.getnLocType(),
				mapLoc.getLat(), mapLoc.getLon(),
				mapLoc.getCityid(), mapLoc.getCity_name(),
				mapLoc.getDistrict(), mapLoc.getAddr(),
				mapLoc.getPoi_name());
		locationText = getViewById(R.id.tv_title_location);
		locationIcon = getViewById(R.id.iv_title_location);
		backIcon = getViewById(R.id.iv_title_back);
		backIcon.setImageResource(R.drawable.ico_back);
		locationIcon.setVisibility(View.INVISIBLE);

		exchangeButton = getViewById(R.id.tv_title_action);
		exchangeButton.setText("兑换");
		exchangeButton.setVisibility(fromFlag == 1 ? View.GONE : View.VISIBLE);

		locationBar = getViewById(R.id.rl_title_location);
		searchHint = getViewById(R.id.search_container_searchhint);

		searchHint.setHint(getResources().getString(R.string.inshop_search_hint));
		refreshLocation();
		tabLayout = getViewById(R.id.layout_buysendinshop_tabs);
		secondTabRadio = getViewById(R.id.rb_buysendinshop_secondtab);
		firstTabRadio = getViewById(R.id.rb_buysendinshop_firsttab);
		categoryRadio = getViewById(R.id.rb_buysendinshop_category);
		contentPager = getViewById(R.id.cvp_buysendinshop_inshop_layout);
		secondFragment = new BuySendInShopFragment();
		firstFragment = new BuySendInShopFragment();
		firstFragment
				.setListener(new BuySendInShopConfirmCallback(BuySendInShopActivity.this));
		fragments = new ArrayList<Fragment>();
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		// A limit of 2 keeps both fragments attached while switching pages.
		contentPager.setOffscreenPageLimit(2);
		contentPager.setAdapter(baseFragmentPagerAdapter);
		contentPager.setCurrentItem(0, false);
		firstTabRadio.setChecked(true);
	}

	View.OnClickListener clickListener = new BuySendInShopViewClickListener(
			BuySendInShopActivity.this);

	@Override
	protected void setOnClickListener() {

		tabLayout.setOnClickListener(clickListener);
		backIcon.setOnClickListener(clickListener);
		locationBar.setOnClickListener(clickListener);
		locationText.setOnClickListener(clickListener);
		secondTabRadio.setOnClickListener(clickListener);
		firstTabRadio.setOnClickListener(clickListener);
		categoryRadio.setOnClickListener(clickListener);
		exchangeButton.setOnClickListener(clickListener);
	}

	@Override
	protected void processLogic() {
		// The intro dialog appears each time isInShopAlert returns false.
		if (!ConsumerPrefs.getInstance().isInShopAlert()) {
			showHintDialog();
		}
	}

	private void showHintDialog() {
		new StyledDialogBuilder(context).build()
		.setTitle(getResources().getString(R.string.intro_inshop))
		.setNegativeVisible(false)
		.setPositiveButton("知道了", new BuySendInShopClickListener(BuySendInShopActivity.this))
		.show();
	}

	/**
	 * Keeps the three radios, the pager and currentTab in step. Example: selectTab(1) with
	 * secondTabLoaded false applies filter 13 with the current category ids and sets the flag, so
	 * a second selectTab(1) only switches the page. Indexes other than 0 and 1 change nothing.
	 */
	void selectTab(int tabIdx){
		switch (tabIdx) {
		case 0:
			secondTabRadio.setChecked(false);
			firstTabRadio.setChecked(true);
			categoryRadio.setChecked(false);
			contentPager.setCurrentItem(0, false);
			if (!firstTabLoaded) {
				firstFragment.setCategoryFilter(1, bigTypeId, smallTypeId);
				firstTabLoaded = true;
			}
			currentTab = 0;
			break;
		case 1:
			secondTabRadio.setChecked(true);
			firstTabRadio.setChecked(false);
			categoryRadio.setChecked(false);
			contentPager.setCurrentItem(1, false);
			if (!secondTabLoaded) {
				secondFragment.setCategoryFilter(13, bigTypeId, smallTypeId);
				secondTabLoaded = true;
			}
			currentTab = 1;
			break;
			default:
				break;
		}
	}

	void openCityPicker(String cityName) {
		NearbyNavigator.getInstance().openHotCitySelection(BuySendInShopActivity.this,
				false, cityName, cityRequestCode);
	}

	/**
	 * Bounds are set to the minimum size because setCompoundDrawables, unlike
	 * setCompoundDrawablesWithIntrinsicBounds, uses the bounds already on the drawable.
	 */
	public Drawable getScaledDrawable(int resid) {
		Drawable drawable = getResources().getDrawable(resid);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * The location is read from NearbyNavigator's map manager rather than BuySendManager, and the
	 * title changes only when that location exists.
	 */
	public void refreshLocation() {
		WzLoc mapLoc = NearbyNavigator.getInstance().getMapManager().getLocation();
		if (null != mapLoc) {
			setLocationText(mapLoc.getPoi_name());
		}
	}

}
