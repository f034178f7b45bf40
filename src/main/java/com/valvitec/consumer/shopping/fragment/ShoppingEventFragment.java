/*
 * Sizes three event tiles from the screen width once the fragment's views are bound. initView
 * looks up the tile containers and their images, derives a tile width of half the screen and a
 * taller height for the left tile, then calls layoutView, which applies those sizes. layoutView
 * dereferences the view fields and reads both sizes, so it must run after both the lookups and the
 * size calculation.
 */
package com.valvitec.consumer.shopping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.shopping.bean.ShoppingTypeBean;

import java.util.List;

/**
 * ShoppingEventFragment(购物活动界面)
 */
public class ShoppingEventFragment extends BaseTabFragment{

    private RelativeLayout mRlEventLeft;
    private ImageView mIvEventLeftBg;
    private ImageView mIvEventLeftImg;
    private RelativeLayout mRlEventTwo;
    private ImageView mIvEventTwoImg;
    private RelativeLayout mRlEventThree;
    private ImageView mIvEventThreeImg;
    
    private int mScreenWidth;
    /**
     * Tile width in pixels, shared by all three tiles; it is set in initView before layoutView
     * reads it.
     */
    private double mEventWidth;
    /**
     * Height of the left tile, derived as mEventWidth / 1.3.
     */
    private double mEventHeight;
    
    public void setEventData(List<ShoppingTypeBean> shopList) {
        
    }
    
    /**
     * Left tile is width × height and its icon is a square of side height / 1.6; the other two
     * tiles are width × width / 2.5. Example for a 1080 px screen: width 540, height 415.38, icon
     * (int) 259.6 = 259, tiles two and three 540 × 216.
     */
    private void layoutView(){
        //整体RelativeLayout的宽高
        LinearLayout.LayoutParams lyLayout=new LinearLayout.LayoutParams((int)mEventWidth,(int)mEventHeight);

        // LinearLayout params are used because the tiles sit in a LinearLayout parent; the int
        // casts drop the fractional pixels.
        mRlEventLeft.setLayoutParams(lyLayout);
        //图片的宽高
        RelativeLayout.LayoutParams mapLayoutParams=new RelativeLayout.LayoutParams((int)(mEventHeight/1.6),(int)(mEventHeight/1.6));
        mIvEventLeftImg.setLayoutParams(mapLayoutParams);
        
        //其他两个RelativeLayout的宽
        lyLayout=new LinearLayout.LayoutParams((int)mEventWidth,(int)(mEventWidth/2.5));
        //其他两个RelativeLayout的宽
        mRlEventTwo.setLayoutParams(lyLayout);
        // The same params object goes to both views, so they always get the same size.
        mRlEventThree.setLayoutParams(lyLayout);
    }
    
    @Override
    protected void setOnClickListener() {

    }
    @Override
    protected void initView() {
        mRlEventLeft = (RelativeLayout) getViewById(R.id.rl_evnet_left);
        mIvEventLeftBg = (ImageView) getViewById(R.id.iv_event_lift_bg);
        mIvEventLeftImg = (ImageView) getViewById(R.id.iv_event_left_icon);
        
        mRlEventTwo = (RelativeLayout) getViewById(R.id.rl_evnet_left_two);
        mIvEventTwoImg = (ImageView) getViewById(R.id.iv_event_two_icon);
        mRlEventThree = (RelativeLayout) getViewById(R.id.rl_evnet_left_three);
        mIvEventThreeImg = (ImageView) getViewById(R.id.iv_event_three_icon);
        
        mScreenWidth=SystemUtils.getScreenWidth(getActivity());
        // mScreenWidth / 2 is integer division before widening to double, so an odd width such as
        // 1081 gives 540.0.
        mEventWidth=mScreenWidth/2;
        mEventHeight = mEventWidth/1.3;
        // Must come after the two sizes are set; called earlier, every tile would be sized 0 × 0.
        layoutView();
    }

    @Override
    protected void processLogic() {
        
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the view is not
        // added to it here.
        return inflater.inflate(R.layout.fragment_shopping_event, container, false);
    }
}
