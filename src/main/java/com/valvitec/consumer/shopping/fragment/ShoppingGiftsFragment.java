/*
 * Shows a list of shops in the gifts tab and opens a shop's detail screen when a row is tapped.
 * initView creates the backing list and binds an adapter to it. setShopGiftData later replaces
 * that same list's contents in place and notifies the adapter, so initView must have run first.
 * The list height is recomputed after each update, and the whole content block is hidden when no
 * data arrives.
 */
package com.valvitec.consumer.shopping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseutils.ListViewUtils;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.adapter.ShoppingGiftsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品界面
 */
public class ShoppingGiftsFragment extends BaseTabFragment {

    private ShoppingGiftsAdapter m_Adapter;
    private ListView mGiftsListView;
    private LinearLayout mContentLl;//该fragment内容

    /**
     * The adapter holds this same instance, so it is only cleared and refilled, never reassigned;
     * a new list here would leave the adapter showing the old rows.
     */
    private List<NearbyShopBean> mShopList;//商场列表

    @Override
    protected View setContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout params from a container.
        View mView = View.inflate(getActivity(), R.layout.fragment_shopping_gift, null);
        return mView;
    }

    @Override
    protected void initView() {
        mShopList=new ArrayList<NearbyShopBean>();
        mGiftsListView = (ListView) getViewById(R.id.list_view_gifts);
        mContentLl = (LinearLayout) getViewById(R.id.ll_shop);

        m_Adapter = new ShoppingGiftsAdapter(getActivity(), mShopList);
        mGiftsListView.setAdapter(m_Adapter);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
        mGiftsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The cast relies on the adapter returning NearbyShopBean items from getItem.
                NearbyShopBean info=(NearbyShopBean) parent.getItemAtPosition(position);

                // Opens the detail screen with the shop id plus its big and small type ids.
                ShoppingMgr.getInstance().toShopDetailActivity(getActivity(), info.getShopid(), 
                        info.getBig_type_id(), info.getSmalltypeid());

            }
        });
    }

    /**
     * 设置商场数据
     */
    public void setShopGiftData(List<NearbyShopBean> list) {
        // Null and empty input both hide the content block; the previous rows stay in mShopList
        // but are not shown.
        if (null != list && list.size() > 0) {
            mContentLl.setVisibility(View.VISIBLE);
            mShopList.clear();
            mShopList.addAll(list);
            m_Adapter.notifyDataSetChanged();
            // Runs after notifyDataSetChanged so the height is computed from the new rows.
            ListViewUtils.setListViewHeight(mGiftsListView);
        }else{
            mContentLl.setVisibility(View.GONE);
        }
    }

}
