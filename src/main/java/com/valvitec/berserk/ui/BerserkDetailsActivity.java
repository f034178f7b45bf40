/*
 * Loads one product's details from the server, using the project code in the "fq_info" intent
 * extra, and shows its prices, discount, countdown, stock, spec choices and a quantity picker,
 * then hands a purchase to the order screen. processLogic sends the detail request, and onFinish
 * routes flag 0 replies to parseDetail. parseDetail fills the fields that onClick later reads: the
 * stock count, the limit flag, the min and max quantities, the chosen spec values and the parsed
 * detail. Spec grid clicks and a successful return from the order screen (request code 2) call
 * getRemainingnumber, whose flag 1 reply updates stock, the buy button and the quantity.
 */
package com.valvitec.berserk.ui;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.berserk.adapter.SpecificationsAdapter;
import com.valvitec.berserk.adapter.SpecificationsTwoAdapter;
import com.valvitec.berserk.bean.request.BerserDetailRequestBean;
import com.valvitec.berserk.bean.request.BerserkPlaceanorderBean;
import com.valvitec.berserk.bean.request.FqDetailOrder;
import com.valvitec.berserk.bean.request.StockRequestBean;
import com.valvitec.berserk.bean.response.BerserDetailResultBean;
import com.valvitec.berserk.bean.response.BerserkDetailList;
import com.valvitec.berserk.bean.response.BerserkList;
import com.valvitec.berserk.bean.response.ProductsResult;
import com.valvitec.berserk.bean.response.StockResult;
import com.valvitec.berserk.ui.fragment.BerserkShoppingOrderNewActivity;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.ParseJsonTools;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the registered views reach onClick because this activity is passed as their listener,
 * and network replies reach onFinish.
 */
public class BerserkDetailsActivity extends BaseActivity {
    private TextView tvTitle, tv_shopName, tv_stock, tv_shoppingTitile, tv_shoppingNewPrice, tv_shoppingOldPrice,
            tv_discount, tv_saleNum, tv_return, tv_savemoney, tv_postage, tvMinusNum, tvAddNum, tvNumber, tvEndTime, tv_title, tv_title_two, url_fqdetail, tv_fqdetail, tv_known;
    private Button btnBack, btn_immediately_grab;
    private ImageView iv_bigPhoto;
    /**
     * Spec groups from the detail reply; index 0 feeds the first grid and index 1, when present,
     * feeds the second.
     */
    private List<StockResult> sf1;
    /**
     * Product variants from the detail reply; only the first entry is used, as the starting
     * selection.
     */
    private List<ProductsResult> product;

    /**
     * Prices after parseDetail trims them, e.g. "12.00" becomes "12"; the discount and savings are
     * computed from these, and both are copied into the order bean.
     */
    private String str_new, str_old;
    private String newdis;
    private NoScrollGridView gridView, gridView_two;
    private SpecificationsAdapter mSpecificationsAdapter;
    private SpecificationsTwoAdapter mSpecificationsTwoAdapter;

    private LinearLayout.LayoutParams params;

    private CustomDigitalClock mCustomDigitalClock;

    /**
     * curenttime holds the server clock minus the device clock in milliseconds, not a time of day;
     * endTime is the sale end in epoch milliseconds. Both go to the countdown clock.
     */
    long curenttime = 0, endTime = 0;

    private BerserkList fqlist;
    private BerserkDetailList mBerserkDetailList;
    private BerserDetailResultBean mBerserDetailResultBean;
    private BerserDetailRequestBean mDetailRequestBean;
    private StockRequestBean mStockRequestBean;
    private FqDetailOrder mFqDetailOrder;

    private String project_code;
    /**
     * stock_num is the raw "remainingnumber" string from a stock reply; stockNumber is the parsed
     * count, 0 until set, and the stock reply handler treats -1 like a positive count.
     */
    private String stock_num;
    private int stockNumber;
    /**
     * Names of the first and second spec groups, sent to the order screen as spec names; they stay
     * null when a group is absent.
     */
    String tip1, tip2;
    /**
     * The currently chosen spec values. They start from the first product and are changed by grid
     * clicks, then sent with each stock query and with the order.
     */
    private String spec1_value, spec2_value;
    private LinearLayout specifications, specifications2;
    /**
     * Stays null until a detail is parsed; "1" means the quantity must stay between min_num and
     * max_num. The plus and minus handlers do nothing while it is null.
     */
    private String limit;
    /**
     * When limit is not "1", min_num becomes 1 and max_num stays 0 and is never checked. buy_num
     * is re-read from the quantity text on every click.
     */
    private int max_num = 0, min_num = 0, buy_num = 0;

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the detail layout with no parent, so it is returned unattached.
        return LayoutInflater.from(BerserkDetailsActivity.this).inflate(R.layout.fq_act_detail, null);
    }

    @Override
    protected void initView() {
        specifications2 = getLinearLayout(R.id.ll_specifications_two);
        tv_title_two = getTextView(R.id.tv_specifications_title_two);
        gridView_two = (NoScrollGridView) findViewById(R.id.gv_Specifications_two);

        specifications = getLinearLayout(R.id.ll_specifications);
        tv_title = getTextView(R.id.tv_specifications_title);
        gridView = (NoScrollGridView) findViewById(R.id.gv_Specifications);

        tv_shopName = getTextView(R.id.tv_detail_shopName);
        tv_stock = getTextView(R.id.tv_detail_Stock);
        iv_bigPhoto = getImageView(R.id.iv_big_photo);

        tv_shoppingTitile = getTextView(R.id.tv_fq_name);
        tv_shoppingNewPrice = getTextView(R.id.tv_newMoney);
        tv_shoppingOldPrice = getTextView(R.id.tv_oldPrice);


        tv_saleNum = getTextView(R.id.tv_sold_num);
        tv_discount = getTextView(R.id.tv_shop_discount);
        tv_savemoney = getTextView(R.id.tv_shop_saveMoney);
        tv_return = getTextView(R.id.tv_shop_return);
        tv_postage = getTextView(R.id.tv_shop_FreePostage);

        tvAddNum = getTextView(R.id.tv_add_num);
        tvMinusNum = getTextView(R.id.tv_minus_num);
        tvNumber = getTextView(R.id.tv_shopcart_pronum);
        // Starting quantity, shown until parseDetail replaces it with min_num.
        tvNumber.setText("1");

        url_fqdetail = getTextView(R.id.tv_fqdetail_url);
        tv_fqdetail = getTextView(R.id.tv_fqdetail_content);
        tv_known = getTextView(R.id.tv_fqdetail_know);
        btn_immediately_grab = getButton(R.id.tv_detail_buy);

        tvTitle = getTextView(R.id.tv_title);
        btnBack = getButton(R.id.btn_back);
        getTextView(R.id.tv_buyNum);

        tvEndTime = getTextView(R.id.tv_fq_endTime);
        getTextView(R.id.tv_fq_text);
        mCustomDigitalClock = (CustomDigitalClock) findViewById(R.id.clock_fq_time);

        tvTitle.setText("详情");

        // May be null; getBerserkDetailInfo then shows a toast instead of sending a request.
        fqlist = (BerserkList) getIntent().getSerializableExtra("fq_info");

        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The photo takes the full screen width and 60% of it as height; on a 1080-pixel-wide
        // display that is 1080 × 648.
        params = new LinearLayout.LayoutParams(width, (int) (width * 0.6), 1);
        iv_bigPhoto.setLayoutParams(params);

        mFqDetailOrder = new FqDetailOrder();

        // Created once here because the countdown's timeEnd callback and the grid click handlers
        // call these adapters.
        if (mSpecificationsAdapter == null)
            mSpecificationsAdapter = new SpecificationsAdapter(BerserkDetailsActivity.this);

        if (mSpecificationsTwoAdapter == null)
            mSpecificationsTwoAdapter = new SpecificationsTwoAdapter(BerserkDetailsActivity.this);
    }

    @Override
    protected void setOnClickListener() {

        url_fqdetail.setOnClickListener(this);
        tvAddNum.setOnClickListener(this);
        tvMinusNum.setOnClickListener(this);
        btn_immediately_grab.setOnClickListener(this);

        btnBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

        // Flag 0 is the value onFinish routes to parseDetail.
        getBerserkDetailInfo(0);
    }

    /**
     * Without a connection it only calls tanchukuang. Otherwise it sends the detail request for
     * fqlist's project code and stores that code for the stock queries and the order. The code
     * argument goes to HttpFactory with this activity as callback.
     */
    private void getBerserkDetailInfo(int code) {
        if (!CheckWebConnection.getInstance(this).checkConnection()) {

            tanchukuang(this);
        } else {
            mDetailRequestBean = new BerserDetailRequestBean();

            if (fqlist != null) {
                project_code = fqlist.getProject_code();

                if (!TextUtils.isEmpty(project_code)) {
                    mDetailRequestBean.setProject_code(project_code);
                } else {
                    MessageToast.showToast("商品id不能为空", Toast.LENGTH_SHORT);
                }
                request = HttpFactory.getBerserkDetail(this, this, mDetailRequestBean, "", code);
                request.setDebug(true);
            } else {
                MessageToast.showToast("商品不能为空!", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Builds a stock query for the current project and spec pair. spec2 is sent only when spec1 is
     * non-empty; with no spec1, both are sent as empty strings. For example, ("Red", null) sets
     * only spec1. The reply comes back through onFinish as flag 1.
     */
    private void getRemainingnumber(String spec1, String spec2) {
        if (!CheckWebConnection.getInstance(this).checkConnection()) {

            tanchukuang(this);
        } else {
            mStockRequestBean = new StockRequestBean();
            mStockRequestBean.setProject_code(project_code);
            if (!TextUtils.isEmpty(spec1)) {
                if (!TextUtils.isEmpty(spec2)) {
                    mStockRequestBean.setSpec1(spec1);
                    mStockRequestBean.setSpec2(spec2);
                } else {
                    mStockRequestBean.setSpec1(spec1);
                }
            } else {
                mStockRequestBean.setSpec1("");
                mStockRequestBean.setSpec2("");
            }
            request = HttpFactory.getBerserkStock(this, this, mStockRequestBean, "", 1);
        }


    }

    @Override
    public void onScokedTimeOut(boolean bool) {
        closeDialog();
        if (bool) {
            alertToast("连接超时");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().getStrValue("fq_end").equals("0")) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onFinish(boolean isOk, String result, String serviceId, int flag) {
        super.onFinish(isOk, result, serviceId, flag);
        if (isOk) {
            try {
                switch (flag) {
                    case 0:
                        parseDetail(result);
                        break;
                    case 1:
                        JSONObject obj = new JSONObject(result);
                        int code = obj.getInt("code");

                        if (code == 1) {
                            stock_num = obj.getString("remainingnumber");
                            if (!TextUtils.isEmpty(stock_num)) {
                                stockNumber = Integer.parseInt(stock_num);
                                tv_stock.setText("库存" + stock_num + "件");

                                // Positive or -1 stock keeps the normal button style and leaves it
                                // clickable. For example, "0" gives the grey style, an unclickable
                                // button and a quantity of "0".
                                btn_immediately_grab.setBackgroundResource(stockNumber > 0 || stockNumber == -1 ? R.drawable.shape : R.drawable.shape_stock);
                                btn_immediately_grab.setClickable(stockNumber > 0 || stockNumber == -1 ? true : false);

                                // Each fresh stock reply resets the quantity to min_num, so a
                                // quantity chosen before a spec change is lost.
                                tvNumber.setText(stockNumber > 0 || stockNumber == -1 ? min_num + "" : "0");
                                break;
                            } else {
                                // An empty remainingnumber is shown as zero stock and disables
                                // buying.
                                tv_stock.setText("库存0件");
                                btn_immediately_grab.setBackgroundResource(R.drawable.shape_stock);
                                btn_immediately_grab.setClickable(false);
                                break;
                            }
                        } else if (code == 831) {
                            MessageToast.showToast("该微团活动（商品）不存在", Toast.LENGTH_SHORT);
                        } else {
                            MessageToast.showToast(obj.getString("msg"), Toast.LENGTH_SHORT);
                            tvNumber.setText(min_num + "");
                            break;
                        }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            MessageToast.showToast("请求失败", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Parses the detail JSON into a bean and fills the screen only when its code is 1 and product
     * info is present. It sets limit, min_num, max_num, stockNumber, the spec values, the spec
     * names and both grids, which onClick and the stock handler depend on.
     */
    private void parseDetail(String result) {
        mBerserDetailResultBean = ParseJsonTools.getObjectFromGSON(result, BerserDetailResultBean.class);
        if (mBerserDetailResultBean.getCode() == 1) {
            // 结束时间
            endTime = Long.parseLong(mBerserDetailResultBean.getEnd_time() + "000");
            // 服务器时间与本地时间之差
            curenttime = (Long.parseLong(mBerserDetailResultBean.getCurr_time() + "000")) - System.currentTimeMillis();

            mBerserkDetailList = mBerserDetailResultBean.getProductinfo();
            if (mBerserkDetailList != null) {
                // 倒计时
                mCustomDigitalClock.setEndTime(endTime, curenttime);
                // When time runs out, the clock is replaced by an expired label and both spec
                // grids are redrawn; the five-minute warning does nothing.
                mCustomDigitalClock.setClockListener(new CustomDigitalClock.ClockListener() {
                    @Override
                    public void timeEnd() {
                        mCustomDigitalClock.setVisibility(View.GONE);
                        tvEndTime.setVisibility(View.VISIBLE);
                        tvEndTime.setText("已过期");
                        mSpecificationsAdapter.notifyDataSetChanged();
                        mSpecificationsTwoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void remainFiveMinutes() {

                    }
                });

                MyApplication.getImageLoader(this).displayImage(mBerserkDetailList.getProject_detail_pic(),
                        iv_bigPhoto, MyApplication.getInstance().getOptionsBySquare());
                tv_shoppingTitile.setText(mBerserkDetailList.getProject_title());
                tv_fqdetail.setText(mBerserkDetailList.getProduct_desc());
                // An empty buy notice falls back to a placeholder text.
                tv_known.setText(TextUtils.isEmpty(mBerserkDetailList.getBuy_notice()) ? "暂无购买须知" : mBerserkDetailList.getBuy_notice());
                if (!TextUtils.isEmpty(mBerserkDetailList.getOld_price())) {
                    str_old = mBerserkDetailList.getOld_price();
                    // Trims the price to the decimals it needs: 12.00 shows "12", 12.50 shows
                    // "12.5", 12.35 shows "12.35". The hundredths are rounded, since 2.01 × 100
                    // gives 200.999..., which a cast to long would truncate, showing "2".
                    double newdouble = Double.parseDouble(str_old);
                    long num = Math.round(newdouble * 100);
                    if (num % 100 == 0) {
                        str_old = num / 100 + "";
                    } else {
                        if (num % 10 == 0) {
                            DecimalFormat df = new DecimalFormat("##.#");
                            str_old = df.format(newdouble);
                        } else {
                            DecimalFormat df = new DecimalFormat("##.##");
                            str_old = df.format(newdouble);
                        }
                    }

                    // The strikethrough covers the whole string, currency sign included.
                    String str = "￥" + str_old;
                    SpannableString sp = new SpannableString(str);
                    sp.setSpan(new StrikethroughSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_shoppingOldPrice.setText(sp);
                }
                if (!TextUtils.isEmpty(mBerserkDetailList.getCurrent_price())) {
                    str_new = mBerserkDetailList.getCurrent_price();
                    // Same trimming as the old price; the current price is shown without a
                    // currency sign or strikethrough.
                    double newdouble = Double.parseDouble(str_new);
                    long num = Math.round(newdouble * 100);
                    if (num % 100 == 0) {
                        str_new = num / 100 + "";

                    } else {
                        if (num % 10 == 0) {
                            DecimalFormat df = new DecimalFormat("##.#");
                            str_new = df.format(newdouble);
                        } else {
                            DecimalFormat df = new DecimalFormat("##.##");
                            str_new = df.format(newdouble);
                        }
                    }
                    tv_shoppingNewPrice.setText(str_new);
                }

                // 购买限制 0：不限制数量，1：限制数量
                limit = mBerserkDetailList.getIs_buy_num_limit();
                // The min and max strings are parsed as integers; the quantity display starts at
                // the minimum.
                if (limit.equals("1")) {
                    max_num = Integer.parseInt(mBerserkDetailList.getMax_buy_amount());
                    min_num = Integer.parseInt(mBerserkDetailList.getMin_buy_amount());
                    tvNumber.setText(min_num + "");
                } else {
                    min_num = 1;
                    tvNumber.setText(min_num + "");
                }
                if (!TextUtils.isEmpty(str_old)) {
                    // 折扣（新价格除以老价格）
                    double discount_price = (Double.parseDouble(str_new)) / (Double.parseDouble(str_old));
                    DecimalFormat df = new DecimalFormat("##.#");
                    newdis = df.format(discount_price * 10);
                    tv_discount.setText(newdis);
                    // 节省
                    double savemoney = (Double.parseDouble(str_old)) - (Double.parseDouble(str_new));
                    DecimalFormat save = new DecimalFormat("##.##");
                    String new_save = "￥" + save.format(savemoney);
                    tv_savemoney.setText(new_save);
                }

                // The seven-day return badge shows only when the flag is "1".
                if (mBerserkDetailList.getIs_7day().equals("1")) {
                    tv_return.setVisibility(View.VISIBLE);
                } else {
                    tv_return.setVisibility(View.GONE);
                }

                // A postage of "0" reveals the free-postage view; any other value is written into
                // that same view as a fee text.
                if (mBerserkDetailList.getPost_price().equals("0")) {
                    tv_postage.setVisibility(View.VISIBLE);
                } else {
                    tv_postage.setText("运费" + mBerserkDetailList.getPost_price() + "元");
                }

                // An empty or zero sold count is hidden with INVISIBLE, so the layout keeps its
                // space.
                if (!TextUtils.isEmpty(mBerserkDetailList.getNum()) && !mBerserkDetailList.getNum().equals("0")) {
                    tv_saleNum.setText("已售" + mBerserkDetailList.getNum());
                } else {
                    tv_saleNum.setVisibility(View.INVISIBLE);
                }
                tv_shopName.setText("由" + mBerserkDetailList.getSupplier_name() + "提供服务");

                sf1 = mBerserkDetailList.getSpec_list();

                product = mBerserkDetailList.getProduct();

                // The first product is the starting selection; its spec values and stock drive the
                // initial display.
                ProductsResult cuurProduct = null;

                if (product != null && product.size() != 0) {
                    cuurProduct = product.get(0);
                }

                if (cuurProduct != null) {
                    spec1_value = cuurProduct.getSpec1();
                    spec2_value = cuurProduct.getSpec2();

                    // A project count of "-1" hides the stock line and keeps the buy style.
                    // stockNumber then keeps its old value, but onClick checks "-1" first, so the
                    // quantity buttons and buy still work.
                    if ("-1".equals(mBerserkDetailList.getProject_count_num())) {
                        tv_stock.setVisibility(View.GONE);
                        btn_immediately_grab.setBackgroundResource(R.drawable.shape);
                    } else {
                        tv_stock.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(cuurProduct.getStock_num())) {
                            stockNumber = Integer.parseInt(cuurProduct.getStock_num());
                            tv_stock.setText("库存" + stockNumber + "件");
                            // Zero or negative stock is shown as 0 with the grey button style and
                            // a quantity of "0".
                            if (stockNumber <= 0) {
                                tv_stock.setText("库存0件");
                                tvNumber.setText("0");
                                btn_immediately_grab.setBackgroundResource(R.drawable.shape_stock);
                            } else {
                                btn_immediately_grab.setBackgroundResource(R.drawable.shape);
                            }
                        }
                    }

                    if (sf1.size() > 0) {
                        // Each spec row is shown only when the first product has a value for that
                        // spec.
                        specifications.setVisibility(spec1_value == null ? View.GONE : View.VISIBLE);
                        specifications2.setVisibility(spec2_value == null ? View.GONE : View.VISIBLE);

                        mSpecificationsAdapter.setData(sf1.get(0).getParam(), cuurProduct);
                        gridView.setAdapter(mSpecificationsAdapter);
                        tip1 = sf1.get(0).getName();
                        tv_title.setText(sf1.get(0).getName());

                        // A click records the value at the clicked position, marks it selected and
                        // asks the server for the stock of the new spec pair. The flag 1 reply
                        // then updates stock, the button and the quantity.
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                if (!CheckWebConnection.getInstance(BerserkDetailsActivity.this)
                                        .checkConnection()) {

                                    tanchukuang(BerserkDetailsActivity.this);
                                } else {
                                    spec1_value = sf1.get(0).getParam()[position];
                                    mSpecificationsAdapter.setSelection(position, true);
                                    getRemainingnumber(spec1_value, spec2_value);
                                }
                            }
                        });

                        // The second grid is filled only when at least two spec groups exist;
                        // otherwise tip2 stays null.
                        if (sf1.size() > 1) {
                            gridView_two.setAdapter(mSpecificationsTwoAdapter);
                            mSpecificationsTwoAdapter.setData(sf1.get(1).getParam(), cuurProduct);
                            tv_title_two.setText(sf1.get(1).getName());
                            tip2 = sf1.get(1).getName();

                            gridView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (!CheckWebConnection.getInstance(BerserkDetailsActivity.this)
                                            .checkConnection()) {

                                        tanchukuang(BerserkDetailsActivity.this);
                                    } else {
                                        // The second grid's click updates spec2_value and queries
                                        // stock with the current spec1_value.
                                        spec2_value = sf1.get(1).getParam()[position];
                                        mSpecificationsTwoAdapter.setTextColor(position, true);
                                        getRemainingnumber(spec1_value, spec2_value);
                                    }
                                }
                            });
                        }
                    } else {
                        specifications.setVisibility(View.GONE);
                        specifications2.setVisibility(View.GONE);
                    }
                } else {
                    // With no product entry, stock is the project count minus the sold count, e.g.
                    // "100" minus "30" gives 70. If either value is empty, stockNumber keeps its
                    // previous value.
                    specifications.setVisibility(View.GONE);
                    specifications2.setVisibility(View.GONE);
                    if (!mBerserkDetailList.getProject_count_num().equals("-1")) {
                        if ((!TextUtils.isEmpty(mBerserkDetailList.getProject_count_num())) && (!TextUtils.isEmpty(mBerserkDetailList.getNum()))) {
                            int counNum = Integer.parseInt(mBerserkDetailList.getProject_count_num());
                            int soldNum = Integer.parseInt(mBerserkDetailList.getNum());
                            stockNumber = counNum - soldNum;
                        }

                        tv_stock.setText("库存" + stockNumber + "件");
                    }
                }
            } else {
                MessageToast.showToast("没有数据", Toast.LENGTH_SHORT);
            }
        } else {
            MessageToast.showToast("查询错误", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        buy_num = Integer.parseInt(tvNumber.getText().toString().trim());
        switch (v.getId()) {
            case R.id.tv_minus_num:
                if (mBerserkDetailList == null || limit == null) {
                    break;
                }
                // Minus works when stock is unlimited or positive. With a limit it stops at
                // min_num, e.g. min 2 with 3 shown gives 2, and 2 shown stays 2 with a toast.
                // Without a limit it stops at 1.
                if ("-1".equals(mBerserkDetailList.getProject_count_num()) || stockNumber > 0) {
                    if (limit.equals("1")) {
                        if (buy_num <= min_num) {
                            tvNumber.setText(min_num + "");
                            MessageToast.showToast("该商品最少需要购买" + min_num + "件", Toast.LENGTH_SHORT);
                        } else {
                            buy_num = buy_num - 1;
                            tvNumber.setText(buy_num + "");
                        }
                    } else {
                        if (buy_num > 1) {
                            buy_num = buy_num - 1;
                            tvNumber.setText(buy_num + "");
                        } else {
                            tvNumber.setText("1");
                        }
                    }
                } else {
                    MessageToast.showToast("该商品已售罄", Toast.LENGTH_SHORT);
                    tvNumber.setText("0");
                }

                break;
            case R.id.tv_add_num:
                if (mBerserkDetailList == null || limit == null) {
                    break;
                }
                // Plus stops at positive stock, then, when limited, at max_num. Example: stock 5,
                // max 3, with 3 shown, it stays 3 and shows the max toast. With "-1" stock,
                // stockNumber may be 0, so only max_num caps the quantity.
                if ("-1".equals(mBerserkDetailList.getProject_count_num()) || stockNumber > 0) {
                    if (limit.equals("1")) {
                        if (stockNumber > 0 && buy_num >= stockNumber) {
                            MessageToast.showToast("已达到商品最大库存", Toast.LENGTH_SHORT);
                        } else {
                            if (buy_num < max_num) {
                                buy_num = buy_num + 1;
                                tvNumber.setText(buy_num + "");
                            } else {
                                tvNumber.setText(max_num + "");
                                MessageToast.showToast("该商品最多可购买" + max_num + "件", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        if (stockNumber > 0 && buy_num >= stockNumber) {
                            MessageToast.showToast("已达到商品最大库存", Toast.LENGTH_SHORT);
                        } else {
                            buy_num = buy_num + 1;
                            tvNumber.setText(buy_num + "");
                        }
                    }
                } else {
                    MessageToast.showToast("该商品已售罄", Toast.LENGTH_SHORT);
                    tvNumber.setText("0");
                }

                break;
            case R.id.tv_fqdetail_url:
                if (!CheckWebConnection.getInstance(this).checkConnection()) {

                    tanchukuang(this);

                } else {
                    // The detail page opens only when the reply carried a non-empty detail URL.
                    if (!TextUtils.isEmpty(mBerserDetailResultBean.getDetailurl())) {
                        Intent intent = new Intent(BerserkDetailsActivity.this, GrouponGraphicDetailsActivity.class);
                        intent.putExtra("url", mBerserDetailResultBean.getDetailurl());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_detail_buy:

                if (!CheckWebConnection.getInstance(this).checkConnection()) {
                    tanchukuang(this);
                } else {

                    // A login flag other than "1" sends the user to login first, and no order is
                    // built.
                    if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess)
                            .equals("1")) {
                        // 登录成功标记为1，未登录时先去登录
                        GuideLoginAcitivity.actionLaunch(BerserkDetailsActivity.this, 1);
                    } else {
                        if (TextUtils.isEmpty(project_code)) {
                            MessageToast
                                    .showToast("系统故障，暂时不能购买，建议重新启动程序", Toast.LENGTH_SHORT);
                        } else {
                            if ("-1".equals(mBerserkDetailList.getProject_count_num()) || stockNumber > 0) {
                                // The total uses the raw current price from the reply times the
                                // displayed quantity, e.g. "12.50" × 3 gives 37.5. The bean gets
                                // the trimmed prices instead.
                                Double new_price = Double.parseDouble(mBerserkDetailList.getCurrent_price()) * (Double.parseDouble(tvNumber.getText().toString().trim()));

                                mFqDetailOrder.setCode(project_code);
                                mFqDetailOrder.setSoldNum(tvNumber.getText().toString().trim());
                                mFqDetailOrder.setSpec1(spec1_value);
                                mFqDetailOrder.setSpec2(spec2_value);
                                mFqDetailOrder.setPrice(new_price);
                                BerserkPlaceanorderBean bean = new BerserkPlaceanorderBean(mFqDetailOrder);
                                bean.setSpec1_name(tip1);
                                bean.setSpec2_name(tip2);
                                bean.setProductname(mBerserkDetailList.getProject_title());
                                bean.setPrice(str_new);
                                bean.setOldprice(str_old);
                                bean.setProductimgurl(mBerserkDetailList.getProject_detail_pic());
                                // Request code 2 makes onActivityResult refresh the stock after a
                                // successful order.
                                BerserkShoppingOrderNewActivity.actionLaunch(BerserkDetailsActivity.this, bean, 2);
                            }
                        }
                    }
                }

                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    getRemainingnumber(spec1_value, spec2_value);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键的值
            finish();
        }
        return false;
    }
}
