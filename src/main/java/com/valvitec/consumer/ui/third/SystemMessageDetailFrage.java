/*
 * Shows a system message's title, body and publish time, all taken from the Intent extras i1, i2
 * and i3. The i3 extra is a Unix time in seconds, which getStrTime formats in the Asia/Shanghai
 * zone. initView then slices that formatted text into a "yyyy-MM-dd HH:mm" label. When a network
 * response arrives, onFinish parses a nested datalist JSON string and overwrites the title and
 * body with its title and message fields.
 */
package com.valvitec.consumer.ui.third;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean.ShopMessage;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.Constant;
import com.valvitec.im.lib.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息详情
 */
public class SystemMessageDetailFrage extends BaseActivity {

    private Button btnBack;

    private TextView tvTitle;

    private TextView tvContentTitle, tvMessage, tvTime;

    private String strTitle = "";
    private String strMsg = "";
    private String time = "";
    /**
     * 消息内容
     */
    private ShopMessage shopMessagelist = new ShopMessage();

    /**
     * Hold the outer response object and the object parsed from its datalist string.
     */
    JSONObject jsonObjs, jsonObject2;

    String datalists;

    private String id;

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

        // The message id is kept for getShopMessageById, which sends it with the detail request.
        id = getIntent().getStringExtra("id");
        view = inflater.inflate(R.layout.activity_shopmessagedetail, container,
                false);

        strTitle = getIntent().getStringExtra("i1");
        strMsg = getIntent().getStringExtra("i2");
        time = getIntent().getStringExtra("i3");

        return view;
    }

    @Override
    protected void initView() {
        tvContentTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvTime = (TextView) view.findViewById(R.id.tvTime);

        tvMessage.setText(strMsg);
        tvContentTitle.setText(strTitle);
        // The substring indices match the fixed layout of the getStrTime output. For time "0" that
        // output is "1970年01月01日08时00分00秒", so slices 0-4, 5-7, 8-10, 11-13 and 14-16 give
        // "1970-01-01 08:00".
        tvTime.setText("发布日期: " + getStrTime(time).substring(0, 4) + "-"
                + getStrTime(time).substring(5, 7) + "-"
                + getStrTime(time).substring(8, 10) + " "
                + getStrTime(time).substring(11, 13) + ":"
                + getStrTime(time).substring(14, 16));

        // The page title is looked up through the activity window, not through the inflated view.
        tvTitle = (TextView) findViewById(R.id.title_tv_text);
        tvTitle.setText(getResources().getString(R.string.message_detail));
        btnBack = (Button) view.findViewById(R.id.title_btn_left);
        btnBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setOnClickListener() {
        btnBack.setOnClickListener(this);
    }

    public static String getStrTime(String time) {
        String times = null;
        // The formatter is given the Asia/Shanghai zone directly, so the process-wide default
        // time zone is left as it is.
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        SimpleDateFormat sdf = new SimpleDateFormat("yyy年MM月dd日HH时mm分ss秒");
        sdf.setTimeZone(tz);
        // The input must be a numeric string, or Long.valueOf throws NumberFormatException.
        // Multiplying by 1000 turns seconds into the milliseconds that Date expects.
        long ltime = Long.valueOf(time);
        times = sdf.format(new Date(ltime * 1000));

        return times;
    }

    @Override
    protected void processLogic() {

    }

    /**
     * 根据消息ID查询对应的消息内容
     */
    private void getShopMessageById() {
        String interfaceid = Constant.interfaceid;
        String mtime = Constant.getCurrentTime();
        String key = Constant.key;
        request = HttpFactory.getSystemMessageDetailRequest(this, this, id,
                interfaceid, mtime,
                Util.md5(interfaceid + mtime + key), 0);
        request.setDebug(true);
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

    /**
     * 网络请求结束后回调接口
     *
     * @param success    是否请求成功
     * @param respond    请求返回的数据
     * @param threadName 线程名
     * @param flag       请求标识
     */
    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        super.onFinish(success, respond, threadName, flag);
        if (success) {
            try {
                // The datalist field holds a JSON string, so it is read as a string and then
                // parsed a second time into jsonObject2.
                jsonObjs = new JSONObject(respond);

                shopMessagelist
                        .setDatalist(jsonObjs.getString("datalist"));
                datalists = shopMessagelist.getDatalist().toString();
                jsonObject2 = new JSONObject(datalists);
                tvContentTitle
                        .setText(jsonObject2.getString("title")
                                .toString());
                tvMessage.setText(jsonObject2.getString("message")
                        .toString());
            } catch (JSONException e) {
                // A malformed response leaves the title and body that came from the Intent on
                // screen.
                e.printStackTrace();
            }

        }

        super.onFinish(success, respond, threadName, flag);
    }
}
