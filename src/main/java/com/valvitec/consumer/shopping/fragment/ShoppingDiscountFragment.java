/*
 * Shows a list of shop discounts. setShopDiscountData refills the list behind the adapter and
 * shows or hides the section and its look-more row. A look-more tap opens ShopDiscountActivity,
 * and an item tap opens the shop detail for that entry's shopid.
 */
package com.valvitec.consumer.shopping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvitec.log.Logger;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseutils.ListViewUtils;
import com.valvitec.consumer.shopping.ShopDiscountActivity;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.adapter.ShopDisAdapter;
import com.valvitec.consumer.shopping.bean.ShopDisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺折扣列表
 *
 */
public class ShoppingDiscountFragment extends BaseTabFragment {

    private LinearLayout m_ShopdisLl;
    private ListView m_Shoplv;
    private ShopDisAdapter m_Adapter;
    private List<ShopDisBean> m_ShopsList;
    private LinearLayout m_LookMoreLl;
    
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // any container.
        return View.inflate(getActivity(), R.layout.shoppingdisfragment, null);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initView() {
        m_Shoplv = (ListView) getViewById(R.id.shoplv);
        m_ShopdisLl = (LinearLayout) getViewById(R.id.shopdisll);
        m_LookMoreLl = (LinearLayout) getViewById(R.id.ll_look_more);        
        // The adapter is built on this list; setShopDiscountData clears and refills it, then
        // notifies the adapter.
        m_ShopsList = new ArrayList<ShopDisBean>();
        m_Adapter = new ShopDisAdapter(m_ShopsList, getActivity());
        m_Shoplv.setAdapter(m_Adapter);

    }

    @Override
    protected void setOnClickListener() {
        m_LookMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看更多
                startActivity(new Intent(getActivity(), ShopDiscountActivity.class));
            }
        });
        
        m_Shoplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopDisBean shopDisBean = (ShopDisBean) parent.getItemAtPosition(position);
                // The click context is cast to FragmentActivity for the detail call, and empty
                // strings are passed as the last two arguments.
                ShoppingMgr.getInstance().toShopDetailActivity((FragmentActivity) parent.getContext(), shopDisBean.shopid, "", "");
            }
        });

    }

    /**
     * 给出店折扣赋值
     *
     * @param shopsList
     */
    public void setShopDiscountData(List<ShopDisBean> shopsList) {

        Logger.info("shopsList==>" + shopsList);
        Logger.info("shopsList  size==>" + (shopsList == null ? 0 : shopsList.size()));
        if (shopsList != null && shopsList.size() > 0) {
            // The look-more row shows only for six or more shops: a list of 5 hides it and a list
            // of 6 shows it.
            if (shopsList.size() < 6) {
                m_LookMoreLl.setVisibility(View.GONE);
            } else {
                m_LookMoreLl.setVisibility(View.VISIBLE);
            }

            m_ShopdisLl.setVisibility(View.VISIBLE);
            m_ShopsList.clear();
            m_ShopsList.addAll(shopsList);
            m_Adapter.notifyDataSetChanged();
            // Runs after the adapter has been notified of the new data.
            ListViewUtils.setListViewHeight(m_Shoplv);
        } else {
            // A null or empty list hides the whole section but keeps the previous items in
            // m_ShopsList.
            m_ShopdisLl.setVisibility(View.GONE);
        }
    }
}
