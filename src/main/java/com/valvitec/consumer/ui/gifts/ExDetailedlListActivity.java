/*
 * Builds the order screen for exchanging selected gift products against a gift balance. The
 * product list, id list and balance arrive in the intent, and an ExDetailedAdapter shows the
 * products with per-item checkboxes. Its listener recomputes the checked total, and a Handler
 * message then writes that total to the label and enables or disables the submit button by
 * comparing it with the balance. Buyer details come from the current address in WZMainMgr and are
 * reloaded after ChoiceBuyerInfoActivity returns. Submitting posts a GiveOrderRequest, and on
 * success every activity registered in Constant.exchange_list is finished.
 */
package com.valvitec.consumer.ui.gifts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.adapter2.ExDetailedAdapter;
import com.valvitec.consumer.adapter2.ExchangeRightBean;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.bean2.request.GiveOrderRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.shopping.ChoiceBuyerInfoActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换清单
 */
public class ExDetailedlListActivity extends BaseTitleActivity {
    private ListViewNoScroll listView_show;//显示礼物
    private CheckBox checkBox;//全选
    private TextView tv_totalPrice;//总价格
    private ExDetailedAdapter eAdapter;
    private RelativeLayout rl_buyInfo;
    private LinearLayout ll_Add;//添加按钮
    private TextView tvBuyerName, tvMoble, tvAddress, tv_giveMoney;
    private TextView btn_submit;//提交订单
    private RelativeLayout rl_bottom;
    private List<ExchangeRightBean> list_data;//选取的数据
    /**
     * Sum of product_num times productPrice over checked items, in the units getProductPrice
     * returns; zero blocks submission in onClick.
     */
    private int totalPrice = 0;//总价
    /**
     * Balance text shown after a currency sign and parsed as a double when the handler compares it
     * with the total.
     */
    private String giveMoney = "0.00";//赠送的币
    /**
     * Passed unchanged as the order request's givelist.
     */
    private String giveIdList;//id列表
    private String buyerName, buyerPhone, buyerAddress;

    @SuppressWarnings("unchecked")
    @Override
    protected void getIntentData() {
        // The adapter and every loop in this class iterate list_data, so the "selectpro" extra has
        // to hold the list.
        Intent intent = getIntent();
        if (intent != null) {
            list_data = (List<ExchangeRightBean>) intent.getSerializableExtra("selectpro");
            giveIdList = intent.getStringExtra("giveidlist");
            giveMoney = intent.getStringExtra("givemoney");
        }
    }

    @Override
    protected int setConentLayout() {
        // Registers this screen in the shared list that finishActivity closes after a successful
        // order.
        Constant.exchange_list.add(this);
        return R.layout.act_exdetailed_list;
    }

    @Override
    protected void initView() {
        listView_show = (ListViewNoScroll) findViewById(R.id.lv_exdetail_show);
        // The listener passed here is how checkbox changes in the list reach getTotalPrice.
        eAdapter = new ExDetailedAdapter(ExDetailedlListActivity.this, list_data, listener);
        listView_show.setAdapter(eAdapter);
        checkBox = (CheckBox) findViewById(R.id.cbx_exdetail_select);
        tv_totalPrice = (TextView) findViewById(R.id.tv_exdetail_totalmoney);
        title_tv_text.setText("兑换清单");
        rl_buyInfo = (RelativeLayout) findViewById(R.id.rl_buyerinfo);
        ll_Add = (LinearLayout) findViewById(R.id.ll_exdetail_exist);
        tvAddress = (TextView) findViewById(R.id.tv_exdetailed_address);
        tvBuyerName = (TextView) findViewById(R.id.tv_buyer_name);
        tvMoble = (TextView) findViewById(R.id.tv_moble);
        btn_submit = (TextView) findViewById(R.id.btn_exdetail_gocge);
        tv_giveMoney = (TextView) findViewById(R.id.tv_exdetail_givemoney);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_exdetail_bottom);
        tv_giveMoney.setText("￥" + giveMoney);

        // Chooses between the buyer panel and the add-address prompt; the submit check later
        // relies on which one is visible.
        setUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("买送兑换商品下单");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("买送兑换商品下单");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setOnClickListener() {
        checkBox.setOnClickListener(this);
        rl_buyInfo.setOnClickListener(this);
        ll_Add.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the filled buyer panel and the add prompt open the address chooser;
            // onActivityResult reloads the buyer only for result code 16.
            case R.id.rl_buyerinfo:
            case R.id.ll_exdetail_exist:
                Intent intent = new Intent(this, ChoiceBuyerInfoActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.cbx_exdetail_select:
                boolean checkboxState = false;
                // Copies the select-all state onto every item and redraws; this branch does not
                // recompute the total itself.
                for (ExchangeRightBean eBean : list_data) {
                    eBean.setChecked(checkBox.isChecked());
                    checkboxState = checkBox.isChecked();
                }
                eAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_exdetail_gocge:
                // A zero total means no checked item adds any price, and a visible add prompt
                // means no address with an id has been chosen.
                if (totalPrice == 0) {
                    ToastUtil.makeText(this, "你还没有选择商品");
                    return;
                }
                if (ll_Add.getVisibility() == View.VISIBLE) {
                    ToastUtil.makeText(this, "请选择收货人及地址信息");
                    return;
                }
                submitGiveOrder();
                break;
        }
    }

    /**
     * Only getTotalPrice does work; the per-item callbacks are empty.
     */
    private ExchangeNewActivity.OnItemCheckedListener listener = new ExchangeNewActivity.OnItemCheckedListener() {
        @Override
        public void itemUnChecked(ExchangeRightBean cBean) {

        }

        @Override
        public void itemChecked(ExchangeRightBean cBean) {

        }

        @Override
        public void getTotalPrice() {
            // Reset first because initTotalPrice only adds to the field.
            totalPrice = 0;
            // The select-all box ends up checked only when no item is unchecked; an empty list
            // leaves it checked.
            boolean isCheckedAll = true;
            for (ExchangeRightBean eBean : list_data) {
                if (eBean.isChecked() == false) {
                    isCheckedAll = false;
                    break;
                }
            }

            initTotalPrice();
            checkBox.setChecked(isCheckedAll);
        }
    };

    //计算总价格
    public void initTotalPrice() {
        // Example: checked items with num 2 at price 150 and num 1 at price 200 add 300 and 200,
        // giving 500; unchecked items are skipped.
        for (int i = 0; i < list_data.size(); i++) {
            if (list_data.get(i).isChecked() == true) {
                totalPrice += list_data.get(i).getProduct_num() * list_data.get(i).getProductPrice();
            }
        }
        MyLogUtil.d("totalprice" + totalPrice);
        // Sends the total as what=1, so the label and button update run in handleMessage.
        Message msg = handler.obtainMessage(1, Integer.valueOf(totalPrice));
        handler.sendMessage(msg);
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A total above the balance gives the button its shortfall label, changes the
                    // button and bar colours and makes the button unclickable; an equal or lower
                    // total restores the exchange label and clicks.
                    String price = AfterBuyAdapter.getYuan(String.valueOf(msg.obj));
                    tv_totalPrice.setText("￥" + price);
                    if (Double.parseDouble(price) > Double.parseDouble(giveMoney)) {
                        btn_submit.setText("余额不足");
                        btn_submit.setTextColor(Color.parseColor("#e4393c"));
                        rl_bottom.setBackgroundColor(Color.parseColor("#dddddd"));
                        btn_submit.setClickable(false);
                    } else {
                        btn_submit.setText("确认兑换");
                        btn_submit.setTextColor(Color.parseColor("#ffffff"));
                        rl_bottom.setBackgroundColor(Color.parseColor("#e4393c"));
                        btn_submit.setClickable(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes keep the previously shown buyer.
        if (requestCode == 1001 && resultCode == 16) {
            setUserData();
        }
    }

    private void setUserData() {
        // An address counts as chosen only when the current one exists and has a non-empty id; the
        // name, phone and address read here are what submitGiveOrder sends.
        if (WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr() != null &&
                !TextUtils.isEmpty(WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId())) {
            rl_buyInfo.setVisibility(View.VISIBLE);
            ll_Add.setVisibility(View.GONE);
            buyerName = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getName();
            buyerPhone = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getMobile();
            buyerAddress = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getAddress();
            tvBuyerName.setText("收货人: " + buyerName);
            tvMoble.setText(buyerPhone);
            tvAddress.setText(buyerAddress);
        } else {
            rl_buyInfo.setVisibility(View.GONE);
            ll_Add.setVisibility(View.VISIBLE);
        }
    }

    //提交订单
    private void submitGiveOrder() {
        // checkNet only shows a prompt when offline; the request below is built and sent in either
        // case.
        checkNet();
        GiveOrderRequest request = new GiveOrderRequest();
        request.setAddress(buyerAddress);
        request.setName(buyerName);
        request.setMobile(buyerPhone);
        request.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
        // Content is the id_num list from getProductInfo, and the give id list comes from the
        // intent.
        request.setContent(getProductInfo());
        request.setGivelist(giveIdList);
        HttpFactory.getAddgiveorder(this, this, request, "", 1);
    }

    @Override
    public void onFinish(boolean isSuccess, String respond, String threadName, int flag) {
        super.onFinish(isSuccess, respond, threadName, flag);
        try {
            // Success needs both a transport success and code 1 in the JSON; a response that is
            // not JSON is only logged.
            if (isSuccess) {
                MyLogUtil.i("resopnd" + respond);
                JSONObject jo = new JSONObject(respond);
                int code = jo.optInt("code");
                if (code == 1) {
                    ToastUtil.MidToast(this,"兑换成功");
                    // Closes every registered exchange screen, this one included.
                    finishActivity();
                } else {
                    ToastUtil.makeText(this, "下单失败");
                }
            } else {
                ToastUtil.makeText(this, "网络错误，下单失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getProductInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        for(ExchangeRightBean eR:list_data){
            if(eR.isChecked()){
                // Example: checked items with ids 12 (num 2) and 7 (num 1) build "12_2-7_1-".
                stringBuilder.append(eR.getGive_product_id()).append("_").append(eR.getProduct_num()).append("-");
            }
        }
        // Drops the trailing dash, giving "12_2-7_1"; at least one item must be checked, since an
        // empty builder would make the end index -1.
        return stringBuilder.substring(0,stringBuilder.length()-1);
    }

    /**
     * 检查网络
     */
    private void checkNet() {
        if (!CheckWebConnection.getInstance(this).checkConnection()) {
            tanchukuang(this);
        }
    }

    private void finishActivity() {
        // Finishes every screen in the list, then clears it so later exchange flows start from an
        // empty list.
        int size = Constant.exchange_list.size();
        for (int i = 0; i < size; i++) {
            Constant.exchange_list.get(i).finish();
        }
        Constant.exchange_list.clear();
    }
}
