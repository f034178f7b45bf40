/*
 * Shows the details of one exchangeable product passed in the intent as "exproduct". processLogic
 * sizes the image as a screen-wide square and fills name, price, sales count, description and
 * notice, setting most texts only when their source value is non-empty. Tapping the details link
 * opens GrouponGraphicDetailsActivity with the product's content URL.
 */
package com.valvitec.consumer.ui.gifts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.ui.GrouponGraphicDetailsActivity;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.adapter2.ExchangeRightBean;
import com.valvitec.consumer.base.BaseTitleActivity;

/**
 *商品详情
 */
public class ExProductDetailActivity extends BaseTitleActivity {
    private TextView tv_name,tv_price,tv_saleNum,tv_content;//商品名称，价格
    private TextView tv_know,tv_content_url;//商品须知、商品详情图文链接
    private ImageView iv_pro;//商品图片
    private LinearLayout.LayoutParams params;
    private ExchangeRightBean rBean;//传值过来的

    @Override
    protected int setConentLayout() {
        return R.layout.act_exproduct_detail;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // processLogic and onClick both read rBean, so the "exproduct" extra is required.
        rBean = (ExchangeRightBean) intent.getSerializableExtra("exproduct");
    }

    @Override
    protected void initView() {
        title_tv_text.setText("商品详情");
        tv_name=getTextView(R.id.tv_exproduct_name);
        tv_price=getTextView(R.id.tv_exproduct_price);
        tv_saleNum = getTextView(R.id.tv_exproduct_sale);
        tv_content = getTextView(R.id.tv_exproduct_content);
        tv_know = getTextView(R.id.tv_exproduct_know);
        iv_pro = getImageView(R.id.iv_exprodict_img);
        tv_content = getTextView(R.id.tv_exproduct_content);
        tv_content_url = getTextView(R.id.tv_exproduct_url);
        tv_know = getTextView(R.id.tv_exproduct_know);
    }

    @Override
    protected void setOnClickListener() {
        tv_content_url.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Width by width with weight 1: on a 1080-pixel-wide display the image is laid out at 1080
        // by 1080.
        params = new LinearLayout.LayoutParams(width, width,1f);
        iv_pro.setLayoutParams(params);
        if(!TextUtils.isEmpty(rBean.getProductName())){
            tv_name.setText(rBean.getName());
        }
        if(!TextUtils.isEmpty(String.valueOf(rBean.getProductPrice()))){
            // The price is shown after a currency sign, formatted through AfterBuyAdapter.getYuan.
            tv_price.setText("￥" + AfterBuyAdapter.getYuan(String.valueOf(rBean.getProductPrice())));
        }
        if(!TextUtils.isEmpty(rBean.getTotal_sale_num())){
            tv_saleNum.setText("已兑换" + rBean.getTotal_sale_num());
        }
        if (!TextUtils.isEmpty(rBean.getProductImgUrl())) {
            // Replaces every "/s/" segment with "/b/" before loading, so a URL ending
            // ".../s/a.jpg" loads ".../b/a.jpg".
            String imageUrl = rBean.getProductImgUrl().replace("/s/", "/b/");
            MyApplication.getImageLoader(this).displayImage(imageUrl, iv_pro,MyApplication.getInstance().getOptionsBySquare());
        }
        if(!TextUtils.isEmpty(rBean.getProduct_desc())){
           tv_content.setText(rBean.getProduct_desc());
        }
        if(!TextUtils.isEmpty(rBean.getBuy_notice())){
            tv_know.setText(rBean.getBuy_notice());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("买送兑换商品详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("买送兑换商品详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // The URL text is the only view given this listener; with an empty content URL a tap does
        // nothing.
        if(!TextUtils.isEmpty(rBean.getContent_url())){
            Intent intent = new Intent(this,GrouponGraphicDetailsActivity.class);
            intent.putExtra("url", rBean.getContent_url());
            startActivity(intent);
        }
    }
}
