/*
 * Shows the user's cart, loaded from the server as a list of orders that each hold product items.
 * It lets the user tick items, change a product's quantity in a number dialog, and pass the ticked
 * items on to order placement. LoadData sends a flag-0 request, and onFinish parses the reply's
 * "cartlist" with Gson into list and hands it to the outer adapter. A quantity change sends a
 * flag-1 request, and that reply writes the new number into the shared bean. The listener field
 * links adapter rows back here: onClick opens the dialog for one product, and onChecked keeps the
 * select-all box in step.
 */
package com.valvitec.consumer.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.ShoppingCart_OuterAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.bean2.ShoppingOrderBean;
import com.valvitec.consumer.bean2.ShoppingProMsgBean;
import com.valvitec.consumer.bean2.request.GetCartRequest;
import com.valvitec.consumer.bean2.request.UpdateCartRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderMgr;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.view2.ChooseNumDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 购物车
 * @File: ShoppingCartActivity.java
 */
public class ShoppingCartActivity extends BaseActivity implements SingleLayoutListView.OnRefreshListener {
    public static final String TAG = ShoppingCartActivity.class.getSimpleName();

    /** 返回钮 全选钮 */
    private Button title_btn_left;
    private CheckBox title_btn_right;

    /** 布局父容器 */
    private RelativeLayout rl_shoppingcart_content;
    /** 完成钮 */
    private TextView tv_shoppingcart_finish;
    /** 总计 */
    private TextView tv_shoppingcart_totalprice;
    /** 外部容器 */
    private SingleLayoutListView lv_shoppingcart_content;
    /** 外部适配器 */
    private ShoppingCart_OuterAdapter outAdapter;
    /** 空购物车 */
    private LinearLayout ll_EmptyCar;
    /**
     * 暂存编辑数量Dialog的输入值
     */
    private int number;
    /**
     * 购物车数据来源
     */
    private List<ShoppingOrderBean> list;
    /**
     * Mirrors the select-all box. A press on the box flips it, onChecked recomputes it from the
     * orders' checked flags, and a restart or a hand-off to the order page resets it.
     */
    private boolean isCheckedAll = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets later getIntent calls see it; processLogic then rebuilds the
        // list and adapter and reloads.
        setIntent(intent);
        processLogic();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.valvitec.consumer.base.BaseActivity#setConentView()
     */
    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_shoppingcart, null);
        return view;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.valvitec.consumer.base.BaseActivity#initView()
     */
    @Override
    protected void initView() {
        MyLogUtil.i("cratnum" + Constant.cartNum);

        ll_EmptyCar = getLinearLayout(R.id.ll_EmptyCar);
        title_btn_left = getButton(R.id.title_btn_left);
        title_btn_right = (CheckBox) findViewById(R.id.cb_allChecked);
        rl_shoppingcart_content = getRelativeLayout(R.id.rl_shoppingcart_content);
        tv_shoppingcart_finish = getTextView(R.id.tv_shoppingcart_finish);
        tv_shoppingcart_totalprice = getTextView(R.id.tv_shoppingcart_totalprice);
        lv_shoppingcart_content = (SingleLayoutListView) findViewById(R.id.lv_shoppingcart_content);
        // Only pull-to-refresh is enabled, so onRefresh, onRestart and processLogic are the only
        // paths that reload the cart.
        lv_shoppingcart_content.setAutoLoadMore(false);
        lv_shoppingcart_content.setCanLoadMore(false);
        lv_shoppingcart_content.setCanRefresh(true);

        title_btn_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Only a user press counts. onChecked and onRestart also call setChecked, which
                // fires this listener; without the check, those calls would re-toggle every item.
                if (arg0.isPressed()) {
                    // The field is flipped rather than read from arg1, so field and box must stay
                    // in step; onChecked and onRestart keep them so by setting both.
                    isCheckedAll = !isCheckedAll;
                    setCheckedAll(isCheckedAll);
                    outAdapter.notifyDataSetChanged();

                }

            }
        });

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.valvitec.consumer.base.BaseActivity#setOnClickListener()
     */
    @Override
    protected void setOnClickListener() {
        title_btn_left.setOnClickListener(this);
        // 完成
        tv_shoppingcart_finish.setOnClickListener(this);
        lv_shoppingcart_content.setOnRefreshListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.valvitec.consumer.base.BaseActivity#processLogic()
     */
    @Override
    protected void processLogic() {

        // A fresh list and adapter are built on every call, onNewIntent included, even when
        // offline, and then filled from the server reply.
        list = new ArrayList<ShoppingOrderBean>();
        // 设置外部适配器
        outAdapter = new ShoppingCart_OuterAdapter(list, this, listener);
        lv_shoppingcart_content.setAdapter(outAdapter);
        // When offline, tanchukuang is shown and no request goes out, so the adapter keeps showing
        // the empty list built just above.
        if (!CheckWebConnection.getInstance(this).checkConnection()) {
            tanchukuang(this);
        } else {
            LoadData();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the cart each time the activity returns to the foreground, and unticks
        // select-all so it matches the freshly loaded items.
        LoadData();
        isCheckedAll = false;
        title_btn_right.setChecked(false);
    }

    /**
     * Flag 0 sends the reply to the cart branch of onFinish. The user id comes from the
     * application's stored "myuserid" value, and the request is kept in the inherited request
     * field.
     */
    private void LoadData() {
        GetCartRequest getCartRequest = new GetCartRequest();
        getCartRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
        request = HttpFactory.getCart(this, this, getCartRequest, "", 0);
        request.setDebug(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.valvitec.consumer.base.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.title_btn_left:
            finishCurrent();
            break;
        // 完成
        case R.id.tv_shoppingcart_finish:
            // The order data is built from the whole list. When its product list is empty, nothing
            // is passed on and the user sees a toast instead.
            BuyOrderDataInfo orderData = PlaceanorderMgr.getInstance().translate(list);
            if (orderData.getProductList().size() > 0) {
                PlaceanorderMgr.getInstance().SkipToPlaceanorderActivity(this, orderData, 0, "2");
                // Only the field is cleared here; onRestart unticks the box itself when the user
                // comes back.
                isCheckedAll = false;
            } else {
                Toast.makeText(this, "您还未选择商品", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    // 设置全选与非全选状态
    private void setCheckedAll(boolean isCheckedAll) {
        String strChecked;
        if (isCheckedAll == true) {
            strChecked = "全选";
        } else {
            strChecked = "全选";
        }
        title_btn_right.setText(strChecked);
        for (ShoppingOrderBean sob : list) {
            sob.setChecked(isCheckedAll);
            for (ShoppingProMsgBean pmb : sob.getProductlist()) {
                pmb.setChecked(isCheckedAll);
            }
        }
    }

    /** ChooseNumDialog构建时需要实现的接口 */
    private IOnChooseNumListener listener = new IOnChooseNumListener() {
        @Override
        public void onClick(final ShoppingProMsgBean pum) {
            if (pum != null) {
                // bean is shared with onFinish: the flag-1 reply writes number into whichever
                // product bean points to when that reply arrives.
                bean = pum;
                // The dialog is built once and reused. Its callbacks read bean and number at click
                // time, so each reopening edits the product that was just tapped.
                if (dialog == null) {
                    dialog = new ChooseNumDialog(ShoppingCartActivity.this, "修改购买数量", new ChooseNumDialog.IOnClickListener() {
                        @Override
                        public void onClick(int typeInt) {
                            switch (typeInt) {
                            case 0:
                                // Only typeInt 0 sends an update; any other value closes nothing
                                // and sends nothing here.
                                number = dialog.getNumber();
                                // 发送更改服务器数据的请求
                                if (number > 0 && number <= Integer.MAX_VALUE) {
                                    UpdateCartRequest cartRequest = new UpdateCartRequest();
                                    cartRequest.setUserid(Constant.userinfo.getUserid());
                                    cartRequest.setProductid(bean.getProductid());
                                    cartRequest.setNum(number + "");
                                    // Flag 1 routes the reply to the quantity branch of onFinish.
                                    HttpRequest request = HttpFactory.updateCartProduct(ShoppingCartActivity.this, ShoppingCartActivity.this, cartRequest, threadName, 1);
                                    request.setDebug(true);
                                }
                                break;
                            }
                        }

                        @Override
                        public void onBackNum() {
                            number = dialog.getNumber();
                            // The minus button stops at 1. For example, 3 becomes 2, while 1 stays
                            // 1.
                            if (number > 1) {
                                dialog.setNumber(--number);
                            }
                        }

                        @Override
                        public void onAddNum() {
                            number = dialog.getNumber();
                            // The plus button has no upper limit; it adds one to whatever the
                            // dialog holds.
                            dialog.setNumber(++number);
                        }
                    });
                }
                // The dialog opens at the product's stored count. Integer.valueOf throws
                // NumberFormatException if that string is not a whole number.
                dialog.setNumber(Integer.valueOf(bean.getNum()));
                dialog.show();
            }
        }

        @Override
        public void onChecked() {
            // Select-all is true only when every order is checked; the loop stops at the first
            // unchecked one. Only orders are examined, not their products, and an empty list
            // leaves the field unchanged.
            for (ShoppingOrderBean sb : list) {
                if (sb.isChecked() == false) {
                    isCheckedAll = false;
                    break;
                } else
                    isCheckedAll = true;
            }

            // This is not a user press, so the box's listener ignores it and no items are toggled.
            title_btn_right.setChecked(isCheckedAll);
        }
    };

    @Override
    public void onFinish(boolean requestSuccess, String respond, String threadName, int flag) {
        super.onFinish(requestSuccess, respond, threadName, flag);
        MyLogUtil.i(respond);
        if (requestSuccess) {

            switch (flag) {

            case 0:
                // The refresh spinner is stopped before parsing, so it ends even if the reply
                // cannot be parsed.
                lv_shoppingcart_content.onRefreshComplete();
                JSONObject jso1;
                try {
                    jso1 = new JSONObject(respond);
                    String code = jso1.optString("code");
                    JSONArray jsa1 = jso1.optJSONArray("cartlist");
                    // Here code is compared as the string "1", while the flag-1 branch reads it as
                    // an int.
                    if ("1".equals(code)) {
                        // A reply with no cartlist array shows the empty-cart view. A code other
                        // than "1" only shows the server's msg and leaves the views as they were.
                        if (null == jsa1) {
                            onNoneProducts();
                        } else {
                            ll_EmptyCar.setVisibility(View.GONE);
                            rl_shoppingcart_content.setVisibility(View.VISIBLE);
                            title_btn_right.setVisibility(View.VISIBLE);
                            String strRes = jso1.optJSONArray("cartlist").toString();
                            // The field is replaced by the new parsed list and then given to the
                            // adapter. setCheckedAll, onChecked and the order hand-off read the
                            // field, so they see the new data.
                            list = parseResponse(strRes);
                            if (list != null && list.size() > 0) {
                                outAdapter.setData(list);
                                outAdapter.notifyDataSetChanged();

                            } else {
                                // An empty array, or Gson returning null, also shows the
                                // empty-cart view.
                                onNoneProducts();
                            }
                        }
                    } else {
                        ToastUtil.makeText(ShoppingCartActivity.this, jso1.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                JSONObject json2;
                String msg = null;
                // If the reply is not JSON, code stays 0, so the error toast runs instead of the
                // update.
                int code = 0;
                try {
                    json2 = new JSONObject(respond);
                    code = json2.optInt("code");
                    msg = json2.optString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 1) {
                    // After the server accepts the change, only the local bean is updated and
                    // redrawn; the cart is not reloaded.
                    bean.setNum(number + "");
                    outAdapter.notifyDataSetChanged();
                } else
                    alertToast(msg + "");
                break;
            }
        }
    }

    /**
     * Created on the first quantity tap and reused afterwards.
     */
    private ChooseNumDialog dialog;
    // 数据传递
    public ShoppingProMsgBean bean;
    // 选择数量接口

    public interface IOnChooseNumListener {
        /**
         * Implemented by the listener field and handed to the outer adapter, which reports a
         * quantity tap with the product it belongs to.
         */
        void onClick(ShoppingProMsgBean pum);

        void onChecked();
    }

    // 解析返回的数据

    private List<ShoppingOrderBean> parseResponse(String respond) {
        Gson gson = new Gson();
        // TypeToken carries the generic List<ShoppingOrderBean> type, which Gson needs to build
        // bean objects rather than maps.
        List<ShoppingOrderBean> list = gson.fromJson(respond, new TypeToken<List<ShoppingOrderBean>>() {
        }.getType());
        return list;
    }

    // 显示空购物车页面
    public void onNoneProducts() {
        ll_EmptyCar.setVisibility(View.VISIBLE);
        rl_shoppingcart_content.setVisibility(View.GONE);
        title_btn_right.setVisibility(View.GONE);
    }

    /** 显示由适配器计算出的总价 */
    public void setTotalPrice() {
        // Formats the adapter's total to two decimals; for example, 12.5 is shown as 合计:￥12.50.
        tv_shoppingcart_totalprice.setText("合计:￥" + String.format("%.2f", outAdapter.getAllPrlce()));
    }

    @Override
    public void onRefresh() {
        // Offline, the spinner is stopped at once. Otherwise onFinish stops it when the cart reply
        // arrives.
        if (!CheckWebConnection.getInstance(this).checkConnection()) {
            tanchukuang(this);
            lv_shoppingcart_content.onRefreshComplete();
        } else {
            LoadData();
        }

    }

}
