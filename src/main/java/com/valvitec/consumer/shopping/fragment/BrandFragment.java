/*
 * Shows a brand block made of a title row and five fixed brand slots, each with an image and a
 * caption taken from a list of BrandListBean. initView binds the views and starts with an empty
 * list, and setOnClickListener sends taps on all six views to onClick. setBrandList fills the
 * slots and must come after the views are bound. Taps are dropped while ShoppingMgr has no
 * location. Otherwise each tap logs an analytics event first, then the title opens
 * BrandListActivity and a slot opens ShoppingListActivity with its bean.
 */
package com.valvitec.consumer.shopping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.shopping.BrandListActivity;
import com.valvitec.consumer.shopping.ShoppingListActivity;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.bean.BrandListBean;

import java.util.ArrayList;
import java.util.List;

public class BrandFragment extends BaseTabFragment implements View.OnClickListener {

	private RelativeLayout m_Title;
	private TextView m_TitleTxt;
	private TextView m_SubTitleTxt;

	private RelativeLayout m_BrandOne;
	private ImageView m_BrandOneImg;
	private TextView m_BrandOneTxt;
	private RelativeLayout m_BrandTwo;
	private ImageView m_BrandTwoImg;
	private TextView m_BrandTwoTxt;
	private RelativeLayout m_BrandThree;
	private ImageView m_BrandThreeImg;
	private TextView m_BrandThreeTxt;

	private RelativeLayout m_BrandFour;
	private ImageView m_BrandFourImg;
	private TextView m_BrandFourTxt;
	private RelativeLayout m_BrandFive;
	private ImageView m_BrandFiveImg;
	private TextView m_BrandFiveTxt;

	/**
	 * The list is empty from initView until setBrandList replaces it. toShoppingList reads its
	 * size to decide whether a slot can open.
	 */
	private List<BrandListBean> brandListBeanList;
	/**
	 * The title and subtitle are kept here so setData can apply them.
	 */
	private String mTitle;
	private String mSubTitle;

	// 设置品牌街区实体类
	public void setBrandList(List<BrandListBean> brandListBeans, String title, String subtitle) {
		// The caller's list reference is stored as it is. setData uses it now, and later taps read
		// from it.
		this.brandListBeanList = brandListBeans;
		this.mTitle = title;
		this.mSubTitle = subtitle;
		setData();
	}

	private void setData() {
		// An empty title or subtitle leaves whatever text the layout or an earlier call already
		// set.
		if (!TextUtils.isEmpty(mTitle)) {
			m_TitleTxt.setText(mTitle);
		}
		if (!TextUtils.isEmpty(mSubTitle)) {
			m_SubTitleTxt.setText(mSubTitle);
		}
		// Indexes 0 to 4 are read directly, so the list must hold at least five entries here.
		// toShoppingList, by contrast, checks the size first.
		if (!TextUtils.isEmpty(brandListBeanList.get(0).getConduct_img())) {
			// A non-empty URL is loaded by ImageLoader with the square placeholder. An empty URL
			// shows the placeholder directly.
			ImageLoader.getInstance().displayImage(brandListBeanList.get(0).getConduct_img(), m_BrandOneImg, ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
		} else {
			m_BrandOneImg.setImageResource(R.drawable.default_square_image);
		}
		// An empty caption keeps the previous caption, while an empty image URL resets the image
		// to the placeholder.
		if (!TextUtils.isEmpty(brandListBeanList.get(0).getConduct_title())) {
			m_BrandOneTxt.setText(brandListBeanList.get(0).getConduct_title());
		}
		if (!TextUtils.isEmpty(brandListBeanList.get(1).getConduct_img())) {
			ImageLoader.getInstance().displayImage(brandListBeanList.get(1).getConduct_img(), m_BrandTwoImg, ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
		} else {
			m_BrandTwoImg.setImageResource(R.drawable.default_square_image);
		}
		if (!TextUtils.isEmpty(brandListBeanList.get(1).getConduct_title())) {
			m_BrandTwoTxt.setText(brandListBeanList.get(1).getConduct_title());
		}
		if (!TextUtils.isEmpty(brandListBeanList.get(2).getConduct_img())) {
			ImageLoader.getInstance().displayImage(brandListBeanList.get(2).getConduct_img(), m_BrandThreeImg, ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
		} else {
			m_BrandThreeImg.setImageResource(R.drawable.default_square_image);
		}
		if (!TextUtils.isEmpty(brandListBeanList.get(2).getConduct_title())) {
			m_BrandThreeTxt.setText(brandListBeanList.get(2).getConduct_title());
		}
		if (!TextUtils.isEmpty(brandListBeanList.get(3).getConduct_img())) {
			ImageLoader.getInstance().displayImage(brandListBeanList.get(3).getConduct_img(), m_BrandFourImg, ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
		} else {
			m_BrandFourImg.setImageResource(R.drawable.default_square_image);
		}
		if (!TextUtils.isEmpty(brandListBeanList.get(3).getConduct_title())) {
			m_BrandFourTxt.setText(brandListBeanList.get(3).getConduct_title());
		}
		if (!TextUtils.isEmpty(brandListBeanList.get(4).getConduct_img())) {
			ImageLoader.getInstance().displayImage(brandListBeanList.get(4).getConduct_img(), m_BrandFiveImg, ImageLoaderConfig.buildSquareOptions(R.drawable.default_square_image));
		} else {
			m_BrandFiveImg.setImageResource(R.drawable.default_square_image);
		}
		if (!TextUtils.isEmpty(brandListBeanList.get(4).getConduct_title())) {
			m_BrandFiveTxt.setText(brandListBeanList.get(4).getConduct_title());
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so the returned view is attached by the caller and not by the
		// inflater.
		return inflater.inflate(R.layout.yh_shoppingmgr_shopping_brand, container, false);
	}

	@Override
	protected void initView() {
		m_Title = (RelativeLayout) getViewById(R.id.shopping_brand_title_group);
		m_TitleTxt = (TextView) getViewById(R.id.shopping_brand_title_txt);
		m_SubTitleTxt = (TextView) getViewById(R.id.shopping_brand_subtitle_txt);

		m_BrandOne = (RelativeLayout) getViewById(R.id.shopping_brand_one);
		m_BrandOneImg = (ImageView) getViewById(R.id.shopping_brand_one_img);
		m_BrandOneTxt = (TextView) getViewById(R.id.shopping_brand_one_txt);
		m_BrandTwo = (RelativeLayout) getViewById(R.id.shopping_brand_two);
		m_BrandTwoImg = (ImageView) getViewById(R.id.shopping_brand_two_img);
		m_BrandTwoTxt = (TextView) getViewById(R.id.shopping_brand_two_txt);
		m_BrandThree = (RelativeLayout) getViewById(R.id.shopping_brand_three);
		m_BrandThreeImg = (ImageView) getViewById(R.id.shopping_brand_three_img);
		m_BrandThreeTxt = (TextView) getViewById(R.id.shopping_brand_three_txt);

		m_BrandFour = (RelativeLayout) getViewById(R.id.shopping_brand_four);
		m_BrandFourImg = (ImageView) getViewById(R.id.shopping_brand_four_img);
		m_BrandFourTxt = (TextView) getViewById(R.id.shopping_brand_four_txt);
		m_BrandFive = (RelativeLayout) getViewById(R.id.shopping_brand_five);
		m_BrandFiveImg = (ImageView) getViewById(R.id.shopping_brand_five_img);
		m_BrandFiveTxt = (TextView) getViewById(R.id.shopping_brand_five_txt);

		// Starting with an empty list means a slot tapped before setBrandList fails the size check
		// in toShoppingList and does nothing.
		brandListBeanList = new ArrayList<BrandListBean>();
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {
		// The title row is clickable too and opens the full brand list rather than one brand.
		m_Title.setOnClickListener(this);
		m_BrandOne.setOnClickListener(this);
		m_BrandTwo.setOnClickListener(this);
		m_BrandThree.setOnClickListener(this);
		m_BrandFour.setOnClickListener(this);
		m_BrandFive.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Without a location, every tap is dropped silently, including taps on the title.
		if (ShoppingMgr.getInstance().getMyLocMgr().getLocation() == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.shopping_brand_title_group:
			// 品牌街区
			MobclickAgent.onEvent(getActivity(), "home_allBrand");
			startActivity(new Intent(getActivity(), BrandListActivity.class));
			break;
		// Each slot id maps to its list index, from 0 for slot one to 4 for slot five. The event
		// is logged even when toShoppingList then returns without opening anything.
		case R.id.shopping_brand_one:
			MobclickAgent.onEvent(getActivity(), "home_brandOne");
			toShoppingList(0);
			break;
		case R.id.shopping_brand_two:
			MobclickAgent.onEvent(getActivity(), "home_brandTwo");
			toShoppingList(1);
			break;
		case R.id.shopping_brand_three:
			MobclickAgent.onEvent(getActivity(), "home_brandThree");
			toShoppingList(2);
			break;
		case R.id.shopping_brand_four:
			MobclickAgent.onEvent(getActivity(), "home_brandFour");
			toShoppingList(3);
			break;
		case R.id.shopping_brand_five:
			MobclickAgent.onEvent(getActivity(), "home_brandFive");
			toShoppingList(4);
			break;
		}
	}

	/**
	 * Callers pass only 0 to 4, so only the upper bound needs checking. For example, with 3 brands
	 * loaded, a tap on slot four (index 3) is ignored.
	 */
	@SuppressWarnings("deprecation")
	private void toShoppingList(int index) {
		// 品牌数据未到时，空位不可点
		if (index >= brandListBeanList.size()) {
			return;
		}
		BrandListBean brandListBean = brandListBeanList.get(index);
		Intent intent = new Intent(getActivity(), ShoppingListActivity.class);
		// putExtra accepts the bean, so BrandListBean must be Serializable or Parcelable. The
		// receiver reads it under the key brandlist together with flag 1.
		intent.putExtra("brandlist", brandListBean);
		intent.putExtra("flag", 1);
		startActivity(intent);
	}
}
