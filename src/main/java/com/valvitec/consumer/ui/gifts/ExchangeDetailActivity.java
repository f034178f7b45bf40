/*
 * Shows one exchange order passed as "giveorder" and lets the user confirm receipt. processLogic
 * fills the order code, product, price, quantity, receiver and status from the bean. It loads the
 * thumbnail or a default image and appends one text line per logistics entry. The confirm button
 * is shown only for status 2; tapping it sends a receive request. On code 1, onFinish marks the
 * order complete and sets isRefersh, which makes both the title back button and the system back
 * key return RESULT_OK.
 */
package com.valvitec.consumer.ui.gifts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.bean2.response.GiveOrderBean;
import com.valvitec.consumer.http.HttpFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  兑换详情界面
 */
public class ExchangeDetailActivity extends BaseTitleActivity {
    private TextView tv_sumbitgoods, tv_orderCode, tv_status, tv_proName, tv_proPrice, tv_proNum, tv_recvName;
    private TextView tv_recvMobile, tv_recvAddr;
    private ImageView iv_proImg;
    private GiveOrderBean giveOrderBean;
    private String orderCode;
    /**
     * Set only after a successful receipt; read when leaving so the caller gets RESULT_OK.
     */
    private boolean isRefersh;
    @Override
    protected int setConentLayout() {
        return R.layout.act_exchange_detail;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // The order code is read from the bean at once, so whenever an intent exists the
        // "giveorder" extra must be present.
        if (intent != null) {
            giveOrderBean = (GiveOrderBean) intent.getSerializableExtra("giveorder");
            orderCode = giveOrderBean.getOrder_code();
        }
    }

    @Override
    protected void initView() {
        title_tv_text.setText("兑换详情");
        tv_sumbitgoods = (TextView) findViewById(R.id.tv_exchangedetail_sumbitgoods);
        tv_orderCode = (TextView) findViewById(R.id.tv_exchangdetail_ordercode);
        tv_status = (TextView) findViewById(R.id.tv_exchangedetail_status);
        iv_proImg = (ImageView) findViewById(R.id.iv_exchangedetail_img);
        tv_proName = (TextView) findViewById(R.id.tv_exchangedetail_productname);
        tv_proPrice = (TextView) findViewById(R.id.tv_exchangedetail_productprice);
        tv_proNum = (TextView) findViewById(R.id.tv_exchangedetail_count);
        tv_recvName = (TextView) findViewById(R.id.tv_exchangedetail_buyername);
        tv_recvMobile = (TextView) findViewById(R.id.tv_order_showphone);
        tv_recvAddr = (TextView) findViewById(R.id.tv_orderdetail_consigneeaddress);

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("买送兑换商品的详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("买送兑换商品的详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setOnClickListener() {
        tv_sumbitgoods.setOnClickListener(this);
        // Replaces the title button's click handler so it sets the same result as onBackPressed
        // before backEvent.
        title_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isRefersh){
                    setResult(RESULT_OK);
                }
                backEvent();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(isRefersh){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }


    @Override
    protected void processLogic() {
        tv_orderCode.setText("订单号 "+orderCode);
        tv_proName.setText(giveOrderBean.getProduct_name());
        tv_proPrice.setText("￥ " + AfterBuyAdapter.getYuan(giveOrderBean.getWzprice()));
        tv_proNum.setText("x" + giveOrderBean.getProduct_num());
        tv_recvName.setText(giveOrderBean.getOrder_name());
        tv_recvMobile.setText(giveOrderBean.getOrder_mobile());
        tv_recvAddr.setText(giveOrderBean.getOrder_address());
        // The bean maps its numeric status to the displayed text.
        tv_status.setText(giveOrderBean.getOrderStatus(giveOrderBean.getStatus()));
        // An empty thumbnail URL shows the bundled default image instead of starting a load.
        if (TextUtils.isEmpty(giveOrderBean.getThumb_pic())) {
            iv_proImg.setImageResource(R.drawable.default_img);
        } else {
            MyApplication.getImageLoader(context).displayImage(giveOrderBean.getThumb_pic(), iv_proImg, MyApplication.getInstance().getOptionsBySquare());
        }
        getLogisticsLayout(giveOrderBean.getOperlist());
        // Only status 2 offers the confirm-receipt action.
        tv_sumbitgoods.setVisibility(giveOrderBean.getStatus()==2?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchangedetail_sumbitgoods:
                // Assigns the inherited request field; the user id and order code identify the
                // order, and the reply arrives in onFinish.
                request = HttpFactory.Getgivereceive(this, this, MyApplication.getInstance().getStrValue("myuserid"), orderCode, "", 1);
                request.setDebug(true);
                break;
        }
    }
    @Override
    public void onFinish(boolean isSuccess, String respond, String threadName, int flag) {
        super.onFinish(isSuccess, respond, threadName, flag);
        // A transport failure shows nothing here. On code 1 the status label and button are
        // updated locally rather than reloading the order, and the server's msg is shown as a
        // toast.
        if(isSuccess){
            try {
                JSONObject jo = new JSONObject(respond);
                int code = jo.optInt("code");
                String msg = jo.optString("msg");
                if(code==1){
                    isRefersh = true;
                    tv_status.setText("交易完成");
                    ToastUtil.makeText(this,msg);
                    tv_sumbitgoods.setVisibility(View.GONE);
                }else{
                    ToastUtil.makeText(this, "收货失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*** 获取物流信息动态视图*/
    private void getLogisticsLayout(String[] arr) {
        String str = "";
        // Null or empty arrays add nothing.
        if (arr == null || arr.length == 0)
            return;
        LinearLayout ll_logostic = (LinearLayout) findViewById(R.id.ll_exchangedetail_logistics);
        // Views are appended, not replaced, so each call adds to the lines already in the
        // container; two entries add two lines in array order.
        for (int i = 0; i < arr.length; i++) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(this);
            // Only top padding, taken from a dimen resource, separates consecutive lines.
            tv.setPadding(
                    0,
                    (int) this.getResources().getDimension(
                            R.dimen.call_button_padding_vertical), 0, 0);
            str = arr[i];
            tv.setTextColor(this.getResources().getColor(R.color.black));
            tv.setText(str);
            tv.setLayoutParams(params2);
            ll_logostic.addView(tv);
        }
    }
}
