/*
 * Shows a coupon's consumption code screen, filled from a YouhuiBean and a server time passed in
 * the launching Intent. onCreate parses the Intent data into fields before calling initView and
 * then processLogic, because both read those fields. initView uses the coupon type and the isBad
 * flag to choose between an expiry-date panel and a countdown clock, and wires up the back button
 * and the bottom row. processLogic then fills in the issuer name, the QR code, the title and a
 * price line that depends on coupontype.
 */
package com.valvitec.consumer.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.DianZhangDaZheAdapter;
import com.valvitec.consumer.bean2.response.YouhuiBean;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.TwoDCode;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.berserk.view.CustomDigitalClock.ClockListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类或接口的描述：团购代金券或优惠券消费码展示页
 */
public class QuanBaoCodeActivity extends Activity {

    /**
     * Current time in milliseconds, taken from the "current_time" extra and passed to the
     * countdown clock next to endtime.
     */
    private long current;
    private long startime;
    /**
     * Milliseconds, made by appending "000" to the bean's seconds string, so "1500000000" becomes
     * 1500000000000.
     */
    private long endtime;
    private String couponCode;
    /**
     * Holds the "isBad" extra: "0" gives the expired look, "1" the valid look, and any other value
     * leaves the layout as inflated.
     */
    private String isShowTime;
    private Button btnBack;
    private LinearLayout daojishi;
    private LinearLayout llNormal;
    private TextView tvtime;
    private CustomDigitalClock clock;
    private ImageView ivCouponQr;
    private TextView tvCouponqrQrnum;
    private TextView tvTitle;
    private TextView tv_end;
    private YouhuiBean bean;
    private ImageView iv_small;
    /**
     * A value of "0" selects the date panel in initView; any other value selects the countdown
     * branch.
     */
    private String type;
    ImageView ivShopsinfoImg;
    TextView tvFavorname;
    TextView tvShopName;
    TextView tvHuiyuanjia;
    TextView tvPrice;// 优惠价

    /**
     * Only the title-bar back button is handled; it closes this screen.
     */
    private OnClickListener cListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_btn_left:
                    finish();
                    break;

                default:
                    break;
            }

        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quanbao_code);
        // The "code_info" extra must be present, and its start and end times must be numeric, or
        // the Long parsing below throws and creation stops.
        bean = (YouhuiBean) getIntent().getSerializableExtra("code_info");
        startime = Long.parseLong(bean.getStarttime() + "000");
        couponCode = bean.getCouponcode();
        // Must be a numeric string; a missing extra makes parseLong throw.
        current = Long.parseLong(getIntent().getStringExtra("current_time"));
        endtime = Long.parseLong(bean.getEndtime() + "000");
        isShowTime = getIntent().getStringExtra("isBad");
        type = bean.getType();
        initView();
        processLogic();
    }

    private void initView() {
        iv_small = (ImageView) findViewById(R.id.iv_small);
        ivShopsinfoImg = (ImageView) findViewById(R.id.iv_buycode_img);
        tvFavorname = (TextView) findViewById(R.id.tv_buycode_couponname);
        tvShopName = (TextView) findViewById(R.id.tv_buycode_shopname);
        tvHuiyuanjia = (TextView) findViewById(R.id.tv_buycode_oldprice);
        tvPrice = (TextView) findViewById(R.id.tv_buycode_newprice);
        tvtime = (TextView) findViewById(R.id.tvtime);
        daojishi = (LinearLayout) findViewById(R.id.threeHour);
        llNormal = (LinearLayout) findViewById(R.id.youhui);
        clock = (CustomDigitalClock) findViewById(R.id.clock);
        btnBack = (Button) findViewById(R.id.title_btn_left);
        ivCouponQr = (ImageView) findViewById(R.id.iv_couponqr_qr);
        tvCouponqrQrnum = (TextView) findViewById(R.id.tv_couponqr_qrnum);
        tvTitle = (TextView) findViewById(R.id.title_tv_text);
        tv_end = (TextView) findViewById(R.id.tv_shopsinfo_price);
        tvTitle.setText("消费码");
        // 是否是优惠券
        if ("0".equals(type)) {
            // isShowTime comes from the "isBad" extra and must not be null, because equals is
            // called on it.
            if (isShowTime.equals("0")) {
                // Expired coupon: the date panel keeps its space but is hidden, the countdown is
                // removed, and the expired badge is placed on iv_small.
                llNormal.setVisibility(View.INVISIBLE);
                daojishi.setVisibility(View.GONE);
                llNormal.setBackgroundResource(R.color.baise);
                iv_small.setBackgroundResource(R.drawable.guoqi);

            }
            if (isShowTime.equals("1")) {
                // 过期时间展示
                SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd ");
                String date = sf.format(new Date(endtime));
                tvtime.setText("有效日期:" + date + "  24:00前");
                llNormal.setVisibility(View.VISIBLE);
                daojishi.setVisibility(View.GONE);
            }
        } else {
            if (isShowTime.equals("0")) {
                llNormal.setVisibility(View.GONE);
                daojishi.setVisibility(View.INVISIBLE);
                daojishi.setBackgroundResource(R.color.baise);
                iv_small.setBackgroundResource(R.drawable.guoqi);

            }
            if (isShowTime.equals("1")) {
                llNormal.setVisibility(View.GONE);
                daojishi.setVisibility(View.VISIBLE);
                // When the countdown ends, the price view's text is set to "已结束" and the clock is
                // hidden; the five-minute callback does nothing.
                clock.setClockListener(new ClockListener() {

                    @Override
                    public void timeEnd() {
                        tv_end.setText("已结束");
                        clock.setVisibility(View.GONE);
                    }

                    @Override
                    public void remainFiveMinutes() {
                    }
                });
                // The end time and the server-supplied current time are passed together.
                clock.setEndTime(endtime, current);
            }
        }
        btnBack.setOnClickListener(cListener);
        // imgurl must not be null; only http or https URLs go to the image loader, and anything
        // else shows the bundled default picture.
        if (bean.getImgurl().startsWith("http://") || bean.getImgurl().startsWith("https://")) {
            MyApplication.getImageLoader(this).displayImage(bean.getImgurl(),
                    ivShopsinfoImg);
        } else {
            ivShopsinfoImg.setImageResource(R.drawable.default_img);
        }
        // Tapping the bottom row opens the shop detail screen with this coupon's shop, coupon and
        // category ids.
        findViewById(R.id.rl_buycode_bottom).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UIHelper.showShopsDetailActivity(QuanBaoCodeActivity.this,
                                bean.getShopid(), bean.getCouponid(),
                                bean.getBig_type_id(), bean.getType_id());
                    }
                });
    }

    private void processLogic() {
        // Any exception, such as a non-numeric rebate, skips the remaining steps and leaves the
        // views partly filled.
        try {
            if (bean.getBusshopname() != null) {
                tvShopName.setText("本券由[" + bean.getBusshopname() + "]发行");
            }
            // The QR image and its "消费码" label are set only when a code exists.
            if (couponCode != null) {
                Bitmap qr_bitmap = TwoDCode.create2DCode(couponCode);
                ivCouponQr.setImageBitmap(qr_bitmap);
                tvCouponqrQrnum.setText("消费码" + couponCode);
            }
            tvFavorname.setText(bean.getTitle());

            String coupontype = bean.getCoupontype();
            // Types "1" and "3" show a struck-through old price plus the bargain price and badge
            // (specialtuan for "1", special_dai for "3"). Type "2" hides the old price and shows
            // the rebate with one decimal, so "8" becomes "8.0折". Other types keep only the title.
            if ("1".equals(coupontype) || "3".equals(coupontype)) {
                setOldprice(bean.getPrice());
                if (!TextUtils.isEmpty(bean.getBargainprice())) {
                    DianZhangDaZheAdapter.setPrice(this, bean.getBargainprice(),
                            tvPrice);
                    DianZhangDaZheAdapter.showCouponType(this, tvFavorname,
                            "1".equals(coupontype) ? R.drawable.specialtuan
                                    : R.drawable.special_dai);
                }
            } else if ("2".equals(coupontype)) {
                tvHuiyuanjia.setVisibility(View.GONE);
                tvPrice.setText(String.format("%.1f",
                        Double.parseDouble(bean.getRebate()))
                        + "折");
                DianZhangDaZheAdapter.showCouponType(this, tvFavorname,
                        R.drawable.special_zhe);
            }
            // If the badge call left the title view's text different from the plain title, the
            // title is appended after a space.
            if (!TextUtils.isEmpty(bean.getTitle()) && !bean.getTitle().contentEquals(tvFavorname.getText())) {
                tvFavorname.append(" " + bean.getTitle());
            }
            // 设置优惠券图片
            if (bean.getImgurl().startsWith("http://") || bean.getImgurl().startsWith("https://")) {

                // Loads the picture again, this time with the application's square display
                // options.
                MyApplication.getImageLoader(this).displayImage(
                        bean.getImgurl(), ivShopsinfoImg,
                        MyApplication.getInstance().getOptionsBySquare());
            } else {
                ivShopsinfoImg.setImageResource(R.drawable.default_img);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the old-price view unchanged when the price is null or empty; otherwise it shows "￥"
     * plus getDecimal's result, with a strikethrough over the whole string.
     */
    private void setOldprice(String oldPrice) {
        if (!TextUtils.isEmpty(oldPrice)) {
            String str_old = "￥" + DianZhangDaZheAdapter.getDecimal(oldPrice);
            SpannableString sp = new SpannableString(str_old);
            sp.setSpan(new StrikethroughSpan(), 0, str_old.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHuiyuanjia.setText(sp);
        }
    }
}
