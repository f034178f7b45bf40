/*
 * Shows the users tied to one shop in a grid, one page of 20 at a time, with the shop id taken
 * from the "i1" intent extra. processLogic makes the first request through getShopInfo. onFinish
 * then parses the "shopinfo" reply and either replaces the adapter data (page 1) or appends to it
 * (later pages). The page and isFirst fields carry state between replies and footer taps: page is
 * the next page number to ask for, and isFirst decides whether a tap on the footer may start
 * another request.
 */
package com.valvitec.consumer.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.ZanListAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.nearby.shopdetail.bean.UserInfo;
import com.valvitec.consumer.bean2.request.DianZaRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.city.selectcity.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopTaLikeActivity extends BaseActivity implements View.OnClickListener {

    private Button    caipintupian_img_back;    //返回按钮
    private TextView  tvCaipinTupian, title_tv_text;    //标题
    private MyGridView myGridView;
    private ZanListAdapter zanAdapter;
    private LinearLayout  llFoot;
    private ProgressBar gif;
    private ScrollView  sclView;
    private int         total_page;
    /**
     * Load gate for the footer: "" lets the next footer tap request a page, and "1" blocks it. A
     * tap sets it back to "1" so repeated taps send only one request until the reply arrives and
     * sets it again.
     */
    private String isFirst = "1";
    /**
     * Shop id read from the intent and sent as the shopid of every request.
     */
    private String content = "";
    /**
     * Page number sent by the next getShopInfo call; it is advanced only after a reply has been
     * applied.
     */
    private int page = 1;
    private TextView tvNodata;

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_dianzanlist, container, false);
        return view;
    }

    @Override
    protected void initView() {
        page = 1;
        // Must be read before processLogic runs, because getShopInfo puts this value into the
        // request.
        content = getIntent().getStringExtra("i1");
        tvCaipinTupian = (TextView) view.findViewById(R.id.title_tv_text);
        title_tv_text = (TextView) view.findViewById(R.id.title_tv_text);
        title_tv_text.setText("TA也喜欢");
        llFoot = (LinearLayout) findViewById(R.id.ll_gridview);
        gif = (ProgressBar) findViewById(R.id.pb_footer);
        sclView = (ScrollView) findViewById(R.id.scl_view);

        caipintupian_img_back = (Button) view.findViewById(R.id.title_btn_left);
        myGridView = (MyGridView) view.findViewById(R.id.gv_view);
        tvNodata = (TextView)view.findViewById(R.id.tv_no_data);

        // Reuses an existing adapter, so a repeated initView keeps the same instance that onFinish
        // reads back through getAllShopList.
        if (zanAdapter == null) {
            zanAdapter = new ZanListAdapter(this);
        }

        myGridView.setAdapter(zanAdapter);

        llFoot.setVisibility(View.VISIBLE);
        // 点击底部加载下一页
        llFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckWebConnection cw = new CheckWebConnection(ShopTaLikeActivity.this);
                if (!cw.checkConnection()) {
                    tanchukuang(ShopTaLikeActivity.this);
                } else {
                    // Only loads while the last reply left more pages, which is when onFinish or
                    // its error path set isFirst to "".
                    if (isFirst.equals("")) {
                        gif.setVisibility(View.VISIBLE);
                        getShopInfo();
                        isFirst = "1";
                    }
                }

            }
        });

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TA也喜欢");
        MobclickAgent.onResume(this);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TA也喜欢");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setOnClickListener() {
        tvCaipinTupian.setOnClickListener(this);
        caipintupian_img_back.setOnClickListener(this);
    }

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

    @Override
    protected void processLogic() {
        getShopInfo();
    }


    /**
     * Does nothing when there is no connection, so page and isFirst stay as they were and the
     * footer can be tapped again.
     */
    public void getShopInfo() {
        CheckWebConnection cw = new CheckWebConnection(ShopTaLikeActivity.this);
        if (cw.checkConnection()) {
            DianZaRequest bean = new DianZaRequest();
            bean.setShopid(content);
            bean.setNum("20");
            bean.setPage(page + "");
            // The "shopinfo" name comes back as threadName in onFinish, which ignores replies with
            // any other name.
            request = HttpFactory.getZanList(this, this, bean, "shopinfo", 0);
            request.setDebug(true);
        }
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        super.onFinish(success, respond, threadName, flag);
        if (success) {
            if ("shopinfo".equals(threadName)) {
                try {
                    // Drops any text before the first '{' so the reply parses as an object; for
                    // example "xx{"code":"1"}" becomes "{"code":"1"}".
                    if (!respond.startsWith("{") && respond.indexOf("{") >= 0) {
                        respond = respond.substring(respond.indexOf("{"), respond.length());
                    }
                    JSONObject jo = new JSONObject(respond);
                    String code = jo.getString("code");
                    if ("1".equals(code)) {
                        JSONArray ja = jo.optJSONArray("userinfo");
                        total_page = Integer.parseInt(jo.getString("totalpage"));

                        // A total of zero hides the list and the footer and shows the no-data
                        // text.
                        if (total_page == 0) {
                            page = 1;
                            tvNodata.setVisibility(View.VISIBLE);
                            llFoot.setVisibility(View.GONE);
                            sclView.setVisibility(View.GONE);
                        } else {
                            sclView.setVisibility(View.VISIBLE);
                            // Page 1 replaces the whole list instead of appending. Example with
                            // totalpage 3: the reply for page 1 moves page to 2 and sets isFirst
                            // to "", so a footer tap asks for page 2.
                            if (page == 1) {
                                caipin = new ArrayList<UserInfo>();
                                caipin.addAll(JSON.parseArray(ja.toString(), UserInfo.class));
                                llFoot.setVisibility(View.VISIBLE);
                                zanAdapter.setData(caipin);
                                zanAdapter.notifyDataSetChanged();

                                if (page < total_page) {
                                    page += 1;
                                    isFirst = "";
                                    gif.setVisibility(View.GONE);
                                } else {
                                    isFirst = "1";
                                    gif.setVisibility(View.GONE);
                                }
                            } else if (page <= total_page) {
                                // Later pages append to the list the adapter already holds, then
                                // move page on by one.
                                caipin = zanAdapter.getAllShopList();
                                caipin.addAll(JSON.parseArray(ja.toString(), UserInfo.class));

                                llFoot.setVisibility(View.VISIBLE);

                                page += 1;
                                zanAdapter.setData(caipin);
                                zanAdapter.notifyDataSetChanged();

                                isFirst = "";
                                gif.setVisibility(View.GONE);
                            } else {
                                isFirst = "1";
                                gif.setVisibility(View.GONE);
                            }
                        }
                    } else if ("0".equals(code)) {
                        tvNodata.setVisibility(View.VISIBLE);
                        sclView.setVisibility(View.GONE);
                    }else {
                        alertToast("服务器返回错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    gif.setVisibility(View.GONE);
                    isFirst = "";
                    alertToast("服务器返回错误");
                }
            }
        }
    }

    /**
     * Being static, this list is shared by every instance of the activity and holds the data last
     * handed to the adapter.
     */
    private static List<UserInfo> caipin      = null;
}
