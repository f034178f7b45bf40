/*
 * A collapsible section of the shop page that also holds two external links. Tapping the header
 * row toggles the visibility of the detail block and swaps the arrow icon. Each of the two text
 * rows logs an analytics event and then opens a fixed address through an ACTION_VIEW intent. The
 * expanded flag, set true in processLogic and flipped on each header tap, is the only state.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;

public class ShopDetailBussinessStoreFragment extends BaseTabFragment implements View.OnClickListener{
    
    private LinearLayout detailLayout;
    private ImageView arrowIcon;
    /**
     * Mirrors the visibility of detailLayout, so onClick knows which way to toggle.
     */
    private boolean expanded;
    private RelativeLayout expandlayout;
    
    private TextView knowMallText;
    private TextView enterMallText;

    @Override
    protected void initView() {
        detailLayout = (LinearLayout)view.findViewById(R.id.shop_detail_bussiness_intro_layout);
        arrowIcon = (ImageView)view.findViewById(R.id.shop_detail_bussiness_expend_icon);
        expandlayout = (RelativeLayout)view.findViewById(R.id.shop_detail_bussiness_expend_layout);
        knowMallText = (TextView)view.findViewById(R.id.shop_detail_bussiness_know_mall);
        enterMallText = (TextView)view.findViewById(R.id.shop_detail_bussiness_enter);
    }
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shop_detail_bussiness_store_item, container,false);
        return view;
    }

    @Override
    protected void processLogic() {
        // The section starts expanded. The arrow icon keeps its layout default until the first
        // tap.
        expanded = true;
        detailLayout.setVisibility(View.VISIBLE);
        
    }

    @Override
    protected void setOnClickListener() {
        knowMallText.setOnClickListener(this);
        enterMallText.setOnClickListener(this);
        expandlayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.shop_detail_bussiness_expend_layout:
            // Each tap flips the state. From expanded, a tap hides the block and shows the right
            // arrow, and the next tap shows it again with the see_more_2 icon.
            if(!expanded)
            {
                expanded = true;
                detailLayout.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(R.drawable.see_more_2);
            }
            else
            {
                expanded = false;
                detailLayout.setVisibility(View.GONE);
                arrowIcon.setImageResource(R.drawable.common_arrow_right_icon);
            }
            break;
        case R.id.shop_detail_bussiness_know_mall:
            // The event is logged before the viewer starts, so it is counted even if the user
            // returns without viewing.
            MobclickAgent.onEvent(getActivity(), "shopDetail_knowMall");
            Intent i1 = new Intent();
            i1.setAction(Intent.ACTION_VIEW);
            i1.setData(Uri.parse("http://userapi.vendor.example/marketing/index.html"));
            startActivity(i1);
            break;
        case R.id.shop_detail_bussiness_enter:
            MobclickAgent.onEvent(getActivity(), "shopDetail_enter");
            // Built the same way as the first link, with ACTION_VIEW and a fixed address, so the
            // system picks the app that handles it.
            Intent i2 = new Intent();
            i2.setAction(Intent.ACTION_VIEW);
            i2.setData(Uri.parse("http://img1.vendor.example/app/store/shop.apk"));
            startActivity(i2);
            break;
        }
    }
    
}
