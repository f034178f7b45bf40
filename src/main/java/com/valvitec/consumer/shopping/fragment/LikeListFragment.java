/*
 * Shows a grid of liked items inside a group container and hides the container when setLikeList
 * receives null. setLikeList must run after initView, which binds the views and attaches the
 * adapter. When the network is available, tapping an item converts it to a CommodityDetailBean and
 * opens the commodity detail screen for its product id.
 */
package com.valvitec.consumer.shopping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseutils.ListViewUtils;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.convert.ShopBeanConverter;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.adapter.LikeListAdapter;
import com.valvitec.consumer.shopping.bean.LikeListBean;

import java.util.List;

public class LikeListFragment extends BaseTabFragment {

	private GridView mLikeListView;
	private LinearLayout mLikeList;
	private LikeListAdapter likeListAdapter;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.yh_shoppingmgr_shopping_like_ft, container, false);
	}

	/**
	 * 设置猜你经常商品
	 */
	public void setLikeList(List<LikeListBean> likeListBean) {
		// A non-null empty list still shows the group, with 0 passed as the halved count.
		if (likeListBean == null) {
			mLikeList.setVisibility(View.GONE);
		} else {
			mLikeList.setVisibility(View.VISIBLE);
			likeListAdapter.setData(likeListBean);
			int size = likeListBean.size();
			// An odd count is rounded up so the halved value covers the last unpaired item. For
			// example, 5 items gives 6 / 2 = 3, and 4 items gives 2.
			if (likeListBean.size() % 2 != 0) {
				size += 1;
			}
			// The spacing is read from the padding_search_bar dimension and truncated to whole
			// pixels.
			ListViewUtils.setGridViewHeight(mLikeListView, size / 2, (int) getActivity().getResources().getDimension(R.dimen.padding_search_bar));
		}
	}

	@Override
	protected void initView() {
		mLikeListView = (GridView) getViewById(R.id.shopping_like_list);
		mLikeList = (LinearLayout) getViewById(R.id.shopping_like_list_group);
		likeListAdapter = new LikeListAdapter(getActivity());
		mLikeListView.setAdapter(likeListAdapter);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {
		mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no network available, the tap is ignored and no message is shown.
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
					return;
				}
				// The item comes from the adapter set in initView, so the cast relies on it
				// holding LikeListBean objects.
				LikeListBean likeListBean = (LikeListBean) parent.getItemAtPosition(position);
				ShopBeanConverter.toShopBaseInfo(likeListBean);
				CommodityDetailBean commodityDetailBean = ShopBeanConverter.toCommodityDetail(likeListBean);
				// The fragment itself is passed so the detail screen is started from it, along
				// with the product id and 0.
				ShoppingMgr.getInstance().toCommodityDetailActivity(LikeListFragment.this, commodityDetailBean.getProductid(), 0);
			}
		});
	}
}
