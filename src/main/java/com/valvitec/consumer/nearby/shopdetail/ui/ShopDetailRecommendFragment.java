/*
 * Shows a shop's recommended products as a wrapping row of tappable text labels, capped at three
 * lines. initView finds the container, so it must run before renderRecommendProducts. Each label
 * carries its list index as a string tag and shares one click listener that receives this
 * fragment.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.AutoWrapLinearLayout;
import com.valvitec.consumer.nearby.shopdetail.bean.RecommendProduct;

import java.util.List;

/**
 * 商户推荐产品Fragment
 */
public class ShopDetailRecommendFragment extends BaseTabFragment {
	private AutoWrapLinearLayout recommendLayout; //推荐产品容器

	/**
	 * Clears earlier labels first, so repeated calls replace the row rather than append to it.
	 * Needs an attached activity for its inflater. For three products the tags are "0", "1" and
	 * "2"; an empty list leaves the container empty.
	 */
	public void renderRecommendProducts(List<RecommendProduct> mRecommendProductList) {
		this.recommendLayout.removeAllViews();
		for (int i = 0; i < mRecommendProductList.size(); i++) {
			TextView rprodutTextView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.recommend_product_textview, recommendLayout, false);
			rprodutTextView.setText(mRecommendProductList.get(i).getName());
			rprodutTextView.setTag(i + "");
			rprodutTextView.setOnClickListener(new ShopDetailRecommendClickListener(this));
			recommendLayout.addView(rprodutTextView);

		}
	}


	@Override
	protected void initView() {
		recommendLayout = (AutoWrapLinearLayout) view.findViewById(R.id.shop_detail_recommend_layout);
		recommendLayout.setMaxLins(3);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shopdetail_recommend_fragment, container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {

	}


}
