/*
 * Shows a shop-sale section: a header row and a two-tile grid whose adapter receives two shop
 * lists and a time string through setData. Taps on the header or a tile open
 * SpecialOfferListActivity with a "position" extra, but only while the network is available.
 * setShoppingFragment has to be called before initView, because initView hands that field to the
 * adapter once and a later call does not reach the adapter.
 */
package com.valvitec.consumer.shopping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.shopping.SpecialOfferListActivity;
import com.valvitec.consumer.shopping.adapter.ShopSaleAdapter;

import java.util.List;

public class ShopSaleFragment extends BaseTabFragment implements View.OnClickListener {
    private RelativeLayout m_ShopSale;
    private TextView m_Title;
    private TextView m_SubTitle;
    private NoScrollGridView m_ShopSaleGV;
    private ShopSaleAdapter m_ShopSaleAdapter;
    /**
     * Lists from the last setData call, read by the grid click handler to choose which tab to
     * open.
     */
    List<NearbyShopBean> m_ShopList;
    List<NearbyShopBean> m_ThreeList;
    private String threeCurrTime;

    protected ShoppingFragment shoppingFragment;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopsale, container, false);
        return view;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initView() {
        m_Title = (TextView) getViewById(R.id.tv_shop_sale_title);
        m_SubTitle = (TextView) getViewById(R.id.tv_second_title);
        m_ShopSale = (RelativeLayout) getViewById(R.id.rl_shop_sale);
        m_ShopSaleGV = (NoScrollGridView) getViewById(R.id.gv_sale_layout);
        m_ShopSaleAdapter = new ShopSaleAdapter(getActivity());
        m_ShopSaleAdapter.setShoppingFragment(shoppingFragment);
        m_ShopSaleGV.setAdapter(m_ShopSaleAdapter);
    }

    @Override
    protected void setOnClickListener() {
        m_ShopSale.setOnClickListener(this);
        m_ShopSaleGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(),"home_shopSale");
                // A tile whose list is empty opens the other tab. Tapping tile 0 with an empty
                // m_ShopList opens position 1, and tapping tile 1 with an empty m_ThreeList opens
                // position 0; other positions do nothing.
                switch (position) {
                    case 0:
                        if (m_ShopList.size() > 0) {
                            gotoSpecialofferList(0);
                        } else {
                            gotoSpecialofferList(1);
                        }
                        break;
                    case 1:
                        if (m_ThreeList.size() > 0) {
                            gotoSpecialofferList(1);
                        } else {
                            gotoSpecialofferList(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Null or empty arguments leave the current text in place, so either line can be updated on
     * its own.
     */
    public void setTitle(String title, String subTitle) {
        if (!TextUtils.isEmpty(title)) {
            m_Title.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            m_SubTitle.setText(subTitle);
        }
    }

    /**
     * Stores both lists and the time, makes the section visible and forwards the same data to the
     * adapter.
     */
    public void setData(List<NearbyShopBean> shopList, final List<NearbyShopBean> threeList, String currTime) {
        this.m_ShopList = shopList;
        this.m_ThreeList = threeList;
        this.threeCurrTime = currTime;
        m_ShopSale.setVisibility(View.VISIBLE);
        m_ShopSaleAdapter.setBeanList(m_ShopList, m_ThreeList, currTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shop_sale:
                // The header always opens the first tab, position 0.
                gotoSpecialofferList(0);
                break;
            default:
                break;

        }
    }

    /**
     * Does nothing when offline; otherwise position reaches the activity as the "position" extra.
     */
    public void gotoSpecialofferList(int position) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), SpecialOfferListActivity.class);
            intent.putExtra("position",position);
            startActivity(intent);
        }
    }

    public void setShoppingFragment(ShoppingFragment fragment) {
        this.shoppingFragment = fragment;
    }
}
