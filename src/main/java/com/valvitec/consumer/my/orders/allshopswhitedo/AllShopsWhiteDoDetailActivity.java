/*
 * Shows one WhiteDoOrderBean passed in through the intent extra "orderbean". initView reads the
 * bean and looks up the views, and processLogic then runs bindData. That order matters because
 * bindData needs both the bean and the views. bindData formats the money fields, and it measures
 * the distance from the location held by BuySendManager to the shop's coordinates. That distance
 * is shown in meters or kilometers by formatDistance.
 */
package com.valvitec.consumer.my.orders.allshopswhitedo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.my.orders.bean.WhiteDoOrderBean;

import java.text.DecimalFormat;

/**
 * @描述 全店白拿订单详情
 */
public class AllShopsWhiteDoDetailActivity extends BaseActivity {

    /**
     * Set in initView from the "orderbean" extra and read only by bindData.
     */
    WhiteDoOrderBean orderBean;


    private TextView shopNameText;
    private TextView orderCodeText;
    private TextView totalFeeText;
    private TextView peopleNumText;
    private TextView totalLimitText;
    private TextView trueFeeText;
    private TextView trueMoneyText;

    private TextView shopNameView;
    private TextView distanceText;
    private TextView shopAddrText;
    private RelativeLayout shopLayout;
    private TextView orderTimeText;


    /**
     * This must run after initView, because it reads orderBean and every view field.
     */
    private void bindData() {
        shopNameText.setText(orderBean.shopname + "全店白拿");
        orderCodeText.setText(orderBean.order_code);
        totalFeeText.setText("￥" + MoneyUtils.formatMoney(orderBean.total_fee_money));
        // people_num is a String, so it is shown as text exactly as received.
        peopleNumText.setText(orderBean.people_num);
        totalLimitText.setText("￥" + MoneyUtils.formatMoney(orderBean.total_limit));
        trueFeeText.setText("￥" + MoneyUtils.formatMoney(orderBean.true_fee));
        trueMoneyText.setText("￥" + MoneyUtils.formatMoney(orderBean.true_money));
        orderTimeText.setText(DateUtils2.formatTimestampByStyle(orderBean.ordertime, 3));

        shopNameView.setText(orderBean.shopname);
        // The current location is held as strings and parsed here. A non-numeric value makes
        // Double.parseDouble throw NumberFormatException. LatLng takes latitude first, so lat goes
        // first below even though lon is parsed first.
        double lon = Double.parseDouble(BuySendManager.getInstance().getMapInfo().getLocation().getLon());
        double lat = Double.parseDouble(BuySendManager.getInstance().getMapInfo().getLocation().getLat());
        LatLng p1 = new LatLng(lat, lon);
        // The bean stores its coordinates as strings, so they are parsed the same way as the
        // current location.
        LatLng p2 = new LatLng(Double.parseDouble(orderBean.lat), Double.parseDouble(orderBean.lon));
        distanceText.setText(formatDistance(DistanceUtil.getDistance(p1, p2)));
        shopAddrText.setText(orderBean.shopaddr);
    }

    /**
     * @描述 格式化距离
     */
    private String formatDistance(double distance) {
        // The distance is in meters. Above 1000 it shows kilometers with two decimals: 1534.2
        // becomes "1.53km". Otherwise it shows whole meters: exactly 1000 gives "1000m", and 999.6
        // rounds to "1000m".
        if (distance > 1000) {
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(distance / 1000.0) + "km";
        } else {
            DecimalFormat format = new DecimalFormat("0");
            return format.format(distance) + "m";
        }

    }


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = View.inflate(this, R.layout.a_allshopswhitedo_detail_ui, null);
        return contentView;
    }


    @Override
    protected void initView() {
        // The key must match the one the sending screen uses. A missing extra leaves orderBean
        // null.
        orderBean = (WhiteDoOrderBean) getIntent().getSerializableExtra("orderbean");
        m_TitleTxt.setText("详情");

        shopNameText = (TextView) getViewById(R.id.allshopswhitedo_detail_ui_top_shopname_txt);
        orderCodeText = (TextView) getViewById(R.id.allshopswhitedo_detail_ui_top_code_txt);
        totalFeeText = (TextView) getViewById(R.id.allshopswhitedo_detail_ui_center_total_fee_txt);
        peopleNumText = (TextView) getViewById(R.id.allshopswhitedo_detail_ui_center_people_num_txt);
        totalLimitText = (TextView) getViewById(R.id.allshopswhitedo_detail_ui_center_total_limit_txt);
        trueFeeText = (TextView) getViewById(R.id.allshopswhitedo_detail_ui_center_true_fee_txt);
        trueMoneyText = (TextView) getViewById(R.id.allshopswhitedo_detail_ui_center_true_money_txt);

        shopNameView = (TextView) getViewById(R.id.shop_detail_ui_shopview_shopname_txt);
        distanceText = (TextView) getViewById(R.id.shop_detail_ui_shopview_distance_txt);
        shopAddrText = ((TextView) getViewById(R.id.shop_detail_ui_shopview_addr_txt));
        shopLayout = (RelativeLayout) getViewById(R.id.shop_detail_ui_shop_layout);
        orderTimeText = ((TextView) getViewById(R.id.allshopswhitedo_detail_ui_top_ordertime_txt));

        // The shop block is always shown here, because every order in this screen carries shop
        // details.
        shopLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setOnClickListener() {

        // The listener gets the activity so it can read orderBean when the shop block is tapped.
        shopLayout.setOnClickListener(new AllShopsWhiteDoShopClickListener(this));

    }

    @Override
    protected void processLogic() {
        bindData();
    }


}
