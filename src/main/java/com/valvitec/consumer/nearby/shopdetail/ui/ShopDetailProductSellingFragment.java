/*
 * Fills the on-sale tab of a shop detail screen from a ShopInfo. bindShopInfo sets the pay tags
 * (online payment, red paper), the give-flag texts and the dish grid. bindDishes hands the product
 * list to a DishAdapter created in processLogic, so binding needs processLogic and initView to
 * have run.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.nearby.shopdetail.adapter.DishAdapter;
import com.valvitec.consumer.nearby.shopdetail.bean.Dishes;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopInfo;

import java.util.List;

/**
 * 商家详情tab页-在售页
 * 
 */
public class ShopDetailProductSellingFragment extends BaseTabFragment implements
		OnItemClickListener, OnClickListener {

	private DishAdapter dishAdapter;
	private LinearLayout payTagsLayout;

	private RelativeLayout clickLayout;
	private GridView dishGrid;
	private TextView onlinePayText;
	private TextView redPaperText;
	private TextView giveFlagText;
	private TextView welcomeText;
	private TextView giveDescText;
	private ShopInfo shopInfo;

	public void bindShopInfo(ShopInfo item) {
		this.shopInfo = item;
		bindDishes(item);
		// The pay tag row appears when either flag is "1", and then each tag shows only for its
		// own flag: online_pay "1" with wz_redpaper "0" shows just the online-pay tag.
		if ("1".equals(item.getOnline_pay())
				|| "1".equals(item.getWz_redpaper())) {
			payTagsLayout.setVisibility(View.VISIBLE);
			if ("1".equals(item.getOnline_pay())) {
				onlinePayText.setVisibility(View.VISIBLE);
			} else {
				onlinePayText.setVisibility(View.GONE);
			}
			if ("1".equals(item.getWz_redpaper())) {
				redPaperText.setVisibility(View.VISIBLE);
			} else {
				redPaperText.setVisibility(View.GONE);
			}
		} else {
			payTagsLayout.setVisibility(View.GONE);
		}
		// An empty give_flag leaves these views as they were; "1" shows the flag and welcome text
		// with the service icon, and any other value hides them and shows the plain sale text.
		if (!TextUtils.isEmpty(item.getGive_flag())) {
			if ("1".equals(item.getGive_flag())) {
				giveFlagText.setVisibility(View.VISIBLE);
				welcomeText.setVisibility(View.VISIBLE);
				welcomeText.setText("欢迎踊跃选购");
				giveDescText.setText("本店参与星联");
				Drawable rightDrawable = getResources().getDrawable(
						R.drawable.icon_weeservice);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first; without bounds the icon would not appear.
				rightDrawable.setBounds(0, 0,
						rightDrawable.getMinimumWidth(),
						rightDrawable.getMinimumHeight());
				giveDescText.setCompoundDrawables(null, null, rightDrawable,
						null);//这里是右边的图
			} else {
				giveDescText.setText("正在热卖，欢迎进店踊跃选购");
				giveDescText.setCompoundDrawables(null, null, null, null);
				giveFlagText.setVisibility(View.GONE);
				welcomeText.setVisibility(View.GONE);
			}
		}

	}

	private void bindDishes(ShopInfo item) {

		List<Dishes> list = item.getProduct();
		// The adapter is attached only for a non-empty list, so a shop without products leaves the
		// grid with whatever adapter it had before, or none.
		if (null != list && list.size() > 0) {
			dishAdapter.setDishes(list);
			dishGrid.setAdapter(dishAdapter);
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(
						R.layout.fragment_shopdetail_dishes,
						container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		// clickLayout and dishGrid come from initView and must be assigned before this runs.
		clickLayout.setOnClickListener(this);
		dishGrid.setOnItemClickListener(this);
	}

	@Override
	protected void initView() {
		clickLayout = (RelativeLayout) view
				.findViewById(R.id.shop_dishes_linearlayout);
		payTagsLayout = (LinearLayout) view
				.findViewById(R.id.shop_pay_tags);

		dishGrid = (GridView) view.findViewById(R.id.dishes_grid);

		onlinePayText = (TextView) view.findViewById(R.id.onlinepay);
		redPaperText = (TextView) view.findViewById(R.id.redpapar);
		welcomeText = (TextView) view.findViewById(R.id.welcome);
		giveDescText = (TextView) view
				.findViewById(R.id.give_desc);
		giveFlagText = (TextView) view.findViewById(R.id.giveflag);

	}

	@Override
	protected void processLogic() {
		// Created once here and reused by bindDishes, which only replaces its data.
		dishAdapter = new DishAdapter(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_dishes_linearlayout:
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
		}

	}
}
