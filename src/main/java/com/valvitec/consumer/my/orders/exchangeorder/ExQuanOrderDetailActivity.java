/*
 * Shows a voucher order, read as a BuySQuanOrderR from the "bsquanorder" extra, in one of two
 * modes chosen by the "fromflag" extra. In mode 1 it is a plain detail view. In any other mode it
 * is an order confirmation. initView reads both extras, looks up the views and rearranges the
 * layout for the chosen mode. processLogic then sizes the product image and calls bindData.
 * bindData fills the order values and shows either the shop block, with its distance from the
 * current location, or a no-shop prompt, depending on the shop ID.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.protocol.BuySQuanOrderR;

import java.text.DecimalFormat;

/**
 * @描述 抵价券订单详情界面
 */
public class ExQuanOrderDetailActivity extends BaseActivity {
    private ImageView productImage;
    private TextView messageText;
    private TextView orderIdText;
    private TextView priceText;
    private TextView numText;
    private TextView totalPriceText;
    private TextView givePayText;
    private TextView trueMoneyText;

    private LinearLayout topLayout;
    private RelativeLayout bottomLayout;
    private TextView timeText;

    /**
     * Set in initView from the intent. bindData and the time line in initView both read it.
     */
    BuySQuanOrderR order;
    private LinearLayout contentLayout;
    private LinearLayout infoLayout;
    /**
     * Defaults to 0 when the extra is absent, which gives confirmation mode.
     */
    private int fromFlag;   //1表示进来后直接显示详情，其他显示确认订单

    private TextView noShopText;
    private RelativeLayout shopInfoLayout;
    private TextView shopNameText;
    private TextView distanceText;
    private TextView shopAddrText;
    private ImageView giveFlagIcon;

    /**
     * @描述 格式化距离
     */
    private String formatDistance(double distance) {
        // The distance is in meters. For example, 2500 gives "2.50km", 1000 gives "1000m", and
        // 87.4 gives "87m".
        if (distance > 1000) {
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(distance / 1000.0) + "km";
        } else {
            DecimalFormat format = new DecimalFormat("0");
            return format.format(distance) + "m";
        }

    }


    private void bindData() {
        // The count appears both in this message and in the "x N" quantity line.
        messageText.setText(order.getNum() + "张抵价券已放入您的钱包");
        ImageLoader.getInstance().displayImage(order.getImg(), productImage, ImageLoaderConfig.buildSquareOptions(R.drawable.icon_loadfail_ad));
        orderIdText.setText(order.getOrder_id());
        priceText.setText("￥" + MoneyUtils.formatMoney(order.getPrice()));
        numText.setText("x " + order.getNum());
        totalPriceText.setText("￥" + MoneyUtils.formatMoney(order.getTotal_price()));
        if (fromFlag == 1) {
            givePayText.setText("￥" + MoneyUtils.formatMoney(order.getGive_pay_money()));
            trueMoneyText.setText("￥" + MoneyUtils.formatMoney(order.getTrue_money()));
        } else {
            givePayText.setText("￥" + MoneyUtils.formatMoney(order.getGive_pay_money()));
            trueMoneyText.setText("￥" + MoneyUtils.formatMoney(order.getTrue_money()));
        }

        //是否绑定了商家
        if (TextUtils.isEmpty(order.getShopid())) {
            noShopText.setVisibility(View.VISIBLE);
            shopInfoLayout.setVisibility(View.GONE);
        } else {
            noShopText.setVisibility(View.GONE);
            shopInfoLayout.setVisibility(View.VISIBLE);

            shopNameText.setText(order.getShop_name());
            // The current location is parsed from strings, while the order's coordinates are
            // passed straight to LatLng. Latitude comes first in both points.
            double lon = Double.parseDouble(BuySendManager.getInstance().getMapInfo().getLocation().getLon());
            double lat = Double.parseDouble(BuySendManager.getInstance().getMapInfo().getLocation().getLat());
            LatLng p1 = new LatLng(lat, lon);
            LatLng p2 = new LatLng(order.getLat(), order.getLon());
            distanceText.setText(formatDistance(DistanceUtil.getDistance(p1, p2)));
            shopAddrText.setText(order.getShop_addr());

            //give_flag为1时显示该标志
            if ("1".equals(order.getGive_flag())) {
                giveFlagIcon.setVisibility(View.VISIBLE);
            } else {    //否则去掉这个标志
                giveFlagIcon.setVisibility(View.GONE);
            }
        }


    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated against container without being attached, so its root layout params
        // are resolved but the view is returned on its own.
        View contentView = inflater.inflate(R.layout.a_exquanorderdetail_ui, container, false);
        return contentView;
    }


    @Override
    protected void initView() {
        order = (BuySQuanOrderR) getIntent().getSerializableExtra("bsquanorder");
        // Without the extra this is 0, which gives confirmation mode.
        fromFlag = getIntent().getIntExtra("fromflag", 0);
        productImage = (ImageView) getViewById(R.id.exquanorderdetail_ui_product_image);
        messageText = (TextView) getViewById(R.id.exquanorderdetail_ui_message_text);
        orderIdText = (TextView) getViewById(R.id.exquanorderdetail_ui_orderid_text);
        priceText = (TextView) getViewById(R.id.exquanorderdetail_ui_price_text);
        numText = (TextView) getViewById(R.id.exquanorderdetail_ui_num_text);
        totalPriceText = (TextView) getViewById(R.id.exquanorderdetail_ui_total_price_text);
        givePayText = (TextView) getViewById(R.id.exquanorderdetail_ui_give_pay_money_text);
        trueMoneyText = (TextView) getViewById(R.id.exquanorderdetail_ui_true_money_text);
        topLayout = (LinearLayout) getViewById(R.id.exquanorderdetail_ui_top_layout);
        infoLayout = (LinearLayout) getViewById(R.id.shop_detail_ui_info_layout);
        noShopText = (TextView) getViewById(R.id.shop_detail_ui_no_shopview_txt);
        shopInfoLayout = (RelativeLayout) getViewById(R.id.shop_detail_ui_shop_layout);
        contentLayout = (LinearLayout) getViewById(R.id.exquanorderdetail_ui_content_layout);
        bottomLayout = (RelativeLayout) getViewById(R.id.exquanorderdetail_ui_list_bottom_shop_info_layout);
        timeText = (TextView) getViewById(R.id.exquanorderdetail_ui_ordertime_text);

        shopNameText = (TextView) getViewById(R.id.shop_detail_ui_shopview_shopname_txt);
        distanceText = (TextView) getViewById(R.id.shop_detail_ui_shopview_distance_txt);
        shopAddrText = ((TextView) getViewById(R.id.shop_detail_ui_shopview_addr_txt));
        giveFlagIcon = (ImageView) getViewById(R.id.shop_detail_ui_shopview_giveflag_icon);

        // Removing then re-adding moves infoLayout to the end of contentLayout. The removal must
        // come first, because addView throws IllegalStateException for a view that still has a
        // parent.
        if (fromFlag == 1) {    //直接显示详情
            //把infolayout放在contentLayout中
            contentLayout.removeView(infoLayout);
            contentLayout.addView(infoLayout);

            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            m_TitleTxt.setText("详情");

            // The order time is formatted and shown only in detail mode.
            timeText.setText("时间：" + DateUtils2.formatTimestampByStyle(order.getTime(), 3));

        } else {    //显示确认订单
            // Confirmation mode keeps the top and bottom layouts, and the time text keeps its
            // visibility from the layout.
            m_TitleTxt.setText("确认订单");
        }

    }

    @Override
    protected void setOnClickListener() {
        messageText.setOnClickListener(new ExQuanMessageClickListener(this));

        noShopText.setOnClickListener(new ExQuanNoShopClickListener(this));

        shopInfoLayout.setOnClickListener(new ExQuanShopClickListener(this));
    }

    @Override
    protected void processLogic() {
        //设置图片高度为宽度的1/3
        int width = (int) (SystemUtils.getScreenWidth(this) - context.getResources().getDimension(R.dimen.mydetail_ui_margin));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 3);
        params.gravity = Gravity.CENTER;
        productImage.setLayoutParams(params);
        // Data is bound after the image size is set, so the image loads into its final dimensions.
        bindData();
    }
}
