/*
 * Lists the shops the user follows, each with its messages, and lets the user open a shop's
 * message detail or unfollow it with a long press. processLogic sends the shop-list request (flag
 * 0) and a browse-record request (flag 1); pull-to-refresh and a RESULT_OK return from the focus
 * screen resend only the shop-list request. onFinish rebuilds the shared systemb list from each
 * flag-0 response, and on a successful flag-2 delete response removes the row recorded in
 * deletePos. The flag-1 response is passed to the base class only.
 */
package com.valvitec.consumer.ui.third;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.ShopMessageAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.bean2.ShopMessageR;
import com.valvitec.consumer.bean2.request.MSGRequest;
import com.valvitec.consumer.bean2.request.ShopFocusToggleRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMessageActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private TextView tvTitle;
    private Button btnBack, btnRight;
    private RelativeLayout rl_net;
    private ImageView ivFwq;
    private TextView tvNoData1, textView1;

    private ShopMessageAdapter adapter;
    private SingleLayoutListView messageListView;
    /**
     * Matched in onActivityResult to reload the list after the focus screen returns.
     */
    private final int ATTENTION_REQUEST_CODE = 3002;
    /**
     * Backing list handed to the adapter through setData. It is cleared at the start of each
     * successful flag-0 response, so every reload replaces rather than appends.
     */
    private List<ShopMessageR.ShopMessageBean> systemb = null;
    private ShopMessageR shopMessageR;
    boolean ture = false;
    /**
     * Holds the position of the latest confirmed delete; it is read when the delete response
     * (flag 2) arrives.
     */
    private int deletePos;// 长按删除关注的条目

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // Stored into the inherited view field, which the findViewById lookups in initView depend
        // on.
        view = inflater.inflate(R.layout.activity_shop_message, container,
                false);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("商户消息"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商户消息");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        systemb = new ArrayList<ShopMessageR.ShopMessageBean>();
        btnBack = (Button) view.findViewById(R.id.title_btn_left);
        btnRight = (Button) view.findViewById(R.id.title_btn_right);
        tvTitle = (TextView) view.findViewById(R.id.title_tv_text);
        btnBack.setVisibility(View.VISIBLE);
        tvTitle.setText("商户消息");
        btnRight.setText("关注商户");

        // 缺省页面按钮
        rl_net = getRelativeLayout(R.id.il_netfeil);
        ivFwq = getImageView(R.id.iv_net);
        tvNoData1 = getTextView(R.id.tv_noDate);
        textView1 = getTextView(R.id.tv_main);
        messageListView = (SingleLayoutListView) view.findViewById(R.id.listview);
        if (adapter == null) {
            adapter = new ShopMessageAdapter(ShopMessageActivity.this, false);
        }
        messageListView.setAdapter(adapter);
        messageListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Offline refreshes complete immediately so the pull header does not stay open.
                // Online refreshes complete when the flag-0 response arrives in onFinish.
                if (!CheckWebConnection.getInstance(
                        ShopMessageActivity.this)
                        .checkConnection()) {// 提示网络
                    tanchukuang(ShopMessageActivity.this);
                    messageListView.onRefreshComplete();
                } else {
                    getShopMessage();
                }

            }
        });

        // rl_net becomes the list's empty view, shown with the no-messages image and text whenever
        // the adapter has no rows.
        noData();
    }

    private void noData() {
        ivFwq.setImageResource(R.drawable.duble_bubble);
        tvNoData1.setText(R.string.mess_shop_nodata);
        textView1.setText("");
        messageListView.setEmptyView(rl_net);
    }

    @Override
    protected void setOnClickListener() {
        btnBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        messageListView.setOnItemClickListener(this);
        messageListView.setOnItemLongClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.title_btn_right:

                UIHelper.showShopFocusFrag(ShopMessageActivity.this, ATTENTION_REQUEST_CODE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void processLogic() {
        // Two independent requests. Their responses are told apart only by the flag passed as the
        // last argument.
        getShopMessage();
        getSeeMessage();
    }

    /**
     * 请求用户浏览记录
     */
    private void getSeeMessage() {
        if (!CheckWebConnection.getInstance(ShopMessageActivity.this)
                .checkConnection()) {// 提示网络
            tanchukuang(this);
        } else {
            MSGRequest mess = new MSGRequest();
            mess.setUserid(MyApplication.getInstance().getStrValue(
                    "myuserid"));
            mess.setStatus("2");
            // Flag 1 has no case in onFinish, so this response only reaches the base class.
            HttpFactory.userliulanjilu(this, this, mess, 1);
        }
    }

    private void getShopMessage() {
        if (!CheckWebConnection.getInstance(ShopMessageActivity.this)
                .checkConnection()) {// 提示网络
            tanchukuang(this);
        } else {
            String userid = MyApplication.getInstance().getStrValue(
                    "myuserid");
            // Flag 0 routes the response to the list-rebuilding branch of onFinish.
            HttpFactory.getShopMessageShopList(ShopMessageActivity.this, this, userid, "", 0);
        }


    }

    @Override
    public void onFinish(boolean success, String respond, String threadName,
                         int flag) {
        super.onFinish(success, respond, threadName, flag);
        // A failed list request only stops the refresh indicator and leaves the old rows. Failures
        // with other flags are ignored here.
        if (!success && flag == 0) {
            messageListView.onRefreshComplete();
        }
        if (success) {
            switch (flag) {
                case 0:
                    closeDialog();
                    // The list is cleared before parsing, so an unparsable body or a code other
                    // than "1" shows an empty list (with the empty view) rather than the previous
                    // rows.
                    systemb.clear();
                    messageListView.onRefreshComplete();
                    // The parser stores its result in the shopMessageR field, which is read below;
                    // the return value is not used.
                    parseCookbookResponse(respond);
                    if (shopMessageR == null) {

                        adapter.setData(systemb);
                        return;
                    }

                    if (!"1".equals(shopMessageR.getCode())) {
                        ToastUtil.makeText(this,
                                shopMessageR.getMsg());
                        adapter.setData(systemb);
                        return;
                    }
                    if (shopMessageR.getDatalist() != null) {
                        systemb.addAll(shopMessageR.getDatalist());
                    }

                    adapter.setData(systemb);

                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(respond);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 1) {
                            // List-view positions run one ahead of systemb indexes here, so a
                            // confirmed long press on position 3 removes systemb index 2.
                            // deletePos is the last confirmed position, so two deletes in flight
                            // at once would both act on the later one.
                            systemb.remove(deletePos - 1);
                            adapter.setData(systemb);
                            ToastUtil.makeText(ShopMessageActivity.this, "删除成功");
                        } else {
                            ToastUtil.makeText(ShopMessageActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }

        }
    }

    private ShopMessageR parseCookbookResponse(String response) {
        // Reset first so a failed parse leaves null, which onFinish treats as an empty result
        // instead of reusing the previous response.
        shopMessageR = null;
        try {
            Gson gson = new Gson();
            shopMessageR = gson.fromJson(response, ShopMessageR.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shopMessageR;
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (!CheckWebConnection.getInstance(ShopMessageActivity.this).checkConnection()) {
            tanchukuang(ShopMessageActivity.this);
            return;
        }

        // The extras are read back under the same keys by ShopMessageDetailActivity to build its
        // request and title.
        ShopMessageR.ShopMessageBean bean = (ShopMessageR.ShopMessageBean) arg0.getItemAtPosition(arg2);
        String shopname = bean.getBusshopname();
        String shopid = bean.getShopid();

        Intent intent = new Intent(this, ShopMessageDetailActivity.class);
        intent.putExtra("shopname", shopname);
        intent.putExtra("shopid", shopid);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Recorded only when the delete is confirmed, so a later long press does not change it.
        final int pos = position;
        // The bean is looked up before the connection check, so the shop id is captured even when
        // the dialog is not shown.
        ShopMessageR.ShopMessageBean bean = (ShopMessageR.ShopMessageBean) parent.getItemAtPosition(position);
        final String shopid = bean.getShopid();
        if (!CheckWebConnection.getInstance(ShopMessageActivity.this).checkConnection()) {
            tanchukuang(ShopMessageActivity.this);
            return true;
        }
        // Only the confirm button records the position and sends the unfollow request. Cancel
        // leaves both untouched.
        new StyledDialogBuilder(this).build().setMessage("确定删除该商户？\r\n 删除后将取消对该商户的关注")
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deletePos = pos;
                        deleteShopMessage(shopid);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
        // Returning true consumes the long press so the item click handler does not also open the
        // detail screen.
        return true;
    }

    private void deleteShopMessage(String shopid) {
        if (!CheckWebConnection.getInstance(ShopMessageActivity.this)
                .checkConnection()) {// 提示网络
            tanchukuang(this);
        } else {
            ShopFocusToggleRequest bean = new ShopFocusToggleRequest();
            bean.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
            bean.setShopid(shopid);
            // Flag 2 routes the response to the delete branch of onFinish, which removes the row
            // only when the server code is 1.
            HttpFactory.deleteShopFocusRequest(ShopMessageActivity.this, this, bean, "", 2);
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Any other result, such as a back press that does not set RESULT_OK, leaves the list as
        // it is.
        if (arg0 == ATTENTION_REQUEST_CODE && arg1 == RESULT_OK) {
            getShopMessage();
        }
    }

}
