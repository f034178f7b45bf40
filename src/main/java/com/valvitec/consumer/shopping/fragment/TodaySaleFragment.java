/*
 * Shows the first item of a groupon response as a card with image, title, price, struck-through
 * old price and a countdown, and opens the groupon screen when the card is tapped. initView must
 * have run before setTodaySales, because setData writes straight into the views that initView
 * looks up. setData turns the server times into a clock offset and an end time and hands both to
 * the countdown clock. The clock's timeEnd callback disables the buy button and hides the card.
 */
package com.valvitec.consumer.shopping.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.protocol.GrouponListR;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.shopping.ShoppingMgr;

public class TodaySaleFragment extends BaseTabFragment implements View.OnClickListener {

    LinearLayout m_TodaySale;
    private CustomDigitalClock m_TodaySaleTime;
    private ImageView m_ProductImg;
    private TextView m_ProductDescribe;
    private TextView m_ProductPrice;
    private TextView m_ProductOldPrice;
    /**
     * Server clock minus device clock, and the sale end, both in milliseconds. Each keeps its last
     * value when a later response leaves its time field empty.
     */
    private long m_TimeDifference = 0;
    private long m_EndTime = 0;
    private int width;
    private int height;
    private GrouponListR todaySalesInfo;

    public void setTodaySales(GrouponListR todaySalesInfo) {
        this.todaySalesInfo = todaySalesInfo;
        setData(this.todaySalesInfo);
    }

    /**
     * A null response or an empty list changes nothing. Otherwise only element 0 of datalist is
     * shown, and any view whose field is empty keeps its earlier text.
     */
    private void setData(GrouponListR todaySalesInfo) {
        if (todaySalesInfo == null || todaySalesInfo.getDatalist().isEmpty()) {
            return;
        }
        m_Buy.setVisibility(View.VISIBLE);
        m_TodaySaleTime.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(todaySalesInfo.getDatalist().get(0).getProject_detail_pic())) {
            ImageLoader.getInstance().displayImage(todaySalesInfo.getDatalist().get(0).getProject_detail_pic(), m_ProductImg, ImageLoaderConfig.buildSquareOptions(R.drawable.product_default_logo));
        } else {
            m_ProductImg.setImageResource(R.drawable.product_default_logo);
        }

        if (!TextUtils.isEmpty(todaySalesInfo.getDatalist().get(0).getProject_title())) {
            m_ProductDescribe.setText(todaySalesInfo.getDatalist().get(0).getProject_title());
        }
        if (!TextUtils.isEmpty(todaySalesInfo.getDatalist().get(0).getCurrent_price())) {
            m_ProductPrice.setText("￥"+todaySalesInfo.getDatalist().get(0).getCurrent_price());
        }

        if (!TextUtils.isEmpty(todaySalesInfo.getDatalist().get(0).getOld_price())) {
            m_ProductOldPrice.setText("￥"+todaySalesInfo.getDatalist().get(0).getOld_price());
            TextPaint tp = m_ProductOldPrice.getPaint();
            // OR-ing in the flag keeps the paint's other flags and draws a line through the old
            // price.
            tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // server times come in seconds; append "000" to get milliseconds
        if (!TextUtils.isEmpty(todaySalesInfo.getCurr_time())) {
            // The offset is server time minus device time. For example, curr_time "100" becomes
            // 100000 ms, and with the device at 90000 ms the offset is 10000.
            m_TimeDifference = Long.parseLong(todaySalesInfo.getCurr_time() + "000") - System.currentTimeMillis();
        }

        if (!TextUtils.isEmpty(todaySalesInfo.getEnd_time())) {
            m_EndTime = Long.parseLong(todaySalesInfo.getEnd_time() + "000");
        }

        // Continuing the example with end_time "160": 160000 - 10000 = 150000 > 0, so the
        // countdown starts. If m_EndTime is still 0 and the offset is 0 or more, the whole card is
        // hidden instead.
        if (m_EndTime - m_TimeDifference <= 0) {
            m_TodaySale.setVisibility(View.GONE);

        } else {
            m_TodaySaleTime.setVisibility(View.VISIBLE);
            m_TodaySaleTime.setClockListener(new CustomDigitalClock.ClockListener() {

                @Override
                public void remainFiveMinutes() {

                }

                @Override
                public void timeEnd() {
                    // When the countdown ends, the buy button stops taking clicks, turns gray, and
                    // the card is hidden.
                    m_Buy.setClickable(false);
                    m_Buy.setBackgroundResource(R.drawable.btn_gray);
                    m_TodaySale.setVisibility(View.GONE);

                }
            });
            m_TodaySaleTime.setEndTime(m_EndTime, m_TimeDifference);
        }
    }



    Button m_Buy;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_today_sale, container, false);
    }

    @Override
    protected void initView() {
        // The image is the screen width minus mar50 wide and 45% of that tall. A 1080 px screen
        // with a 100 px mar50 gives 980 x 441.
        width = SystemUtils.getScreenWidth(getActivity()) - (int)getActivity().getResources().getDimension(R.dimen.mar50);
        height = (int) (width*0.45);
        m_ProductImg = getViewById(R.id.m_ProductImg);
        // These are RelativeLayout params, so the image's parent in the layout must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(width,height);
        m_ProductImg.setLayoutParams(Params);
        m_TodaySale = getViewById(R.id.m_TodaySale);
        m_TodaySaleTime = getViewById(R.id.m_TodaySaleTime);
        m_ProductDescribe = getViewById(R.id.m_ProductDescribe);
        m_ProductPrice  = getViewById(R.id.m_ProductPrice);
        m_ProductOldPrice  = getViewById(R.id.m_ProductOldPrice);
        m_Buy = getViewById(R.id.m_Buy);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
        m_TodaySale.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_TodaySale:
                // With no known location the tap does nothing; with one, an analytics event is
                // logged and the groupon activity is opened.
                if (ShoppingMgr.getInstance().getMyLocMgr().getLocation() != null) {
                    MobclickAgent.onEvent(getActivity(), "home_todaySale");
                    ShoppingMgr.getInstance().gotoGrouponActivity(getActivity());
                }
                break;
            default:
                break;
        }

    }

}
