/*
 * Lists the cities the service is open in and hands the tapped city's latitude, longitude and name
 * back to the host activity as its result. It follows the same flow as the hot-city tab: initView
 * may switch to an offline panel, and processLogic either shows that panel or calls
 * getOpenCityName. onFinish handles code 0 by parsing a ShowCity, building a new OpenCityAdapter
 * and attaching the click listener. A tap checks connectivity again before it returns a city. The
 * panel's pull-to-refresh list retries the request, and tanchukuang offers system settings.
 */
package com.valvitec.consumer.ui.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.OpenCityAdapter;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;
import com.valvitec.consumer.bean2.ShowCity;
import com.valvitec.consumer.bean2.request.EnvironmentBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.List;

/**
 * The refresh and load-more callbacks implemented here have empty bodies; the retry logic lives in
 * the listener that fuwuqixiangingshiabai installs on lv_netfeil.
 */
public class OpenCityFragment extends BaseTabFragment implements
        SingleLayoutListView.OnRefreshListener, SingleLayoutListView.OnLoadMoreListener {

    private View view;
    /**
     * Replaced by each successful reply and null until the first one arrives.
     */
    private List<OpenCityInfo> openCityBeans = null;
    private SingleLayoutListView lv_opencity;
    /**
     * Created anew for each reply and null before then, which is why the refresh path checks it
     * first.
     */
    private OpenCityAdapter cityNameAdapter;
    /**
     * The most recently parsed reply.
     */
    private ShowCity show;
    private RelativeLayout rl_net;
    private TextView tv_cancel;
    private SingleLayoutListView lv_netfeil;
    private NetFeilAdapter mAdapter;
    private Activity activity;
    private TextView tv_NoData, tv_main;
    private ImageView iv_net;
    private LinearLayout ll;
    /**
     * Request code used when the system settings screen is opened.
     */
    private final int setNet = 1;
    private StyledDialogBuilder alertDialog;

    /**
     * Set in initView, so it is null until a view has been initialized.
     */
    private static OpenCityFragment mInstance = null;

    public static OpenCityFragment getInstance() {
        return mInstance;
    }

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_opencity, container, false);
        // Cached so initView can find tv_cancel in the activity's layout.
        activity = OpenCityFragment.this.getActivity();
        return view;
    }

    @Override
    protected void initView() {
        lv_opencity = (SingleLayoutListView) view
                .findViewById(R.id.self_openList);
        rl_net = getRelativeLayout(R.id.fail_open);
        lv_netfeil = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
        // Looked up in the host activity rather than in this fragment's view.
        tv_cancel = (TextView) activity.findViewById(R.id.tv_cancel);
        iv_net = getImageView(R.id.iv_net);
        tv_NoData = getTextView(R.id.tv_noDate);
        tv_main = getTextView(R.id.tv_main);
        ll = getLinearLayout(R.id.ll);
        mInstance = this;
        // When the device is already offline, this shows the retry panel at once.
        fuwuqixiangingshiabai();
    }

    @Override
    protected void setOnClickListener() {
        // Registers this fragment's own onRefresh, which does nothing.
        lv_netfeil.setOnRefreshListener(this);
    }

    @Override
    protected void processLogic() {
        // Offline: the panel replaces the city list and no request is made.
        if (!CheckWebConnection
                .getInstance(getActivity())
                .checkConnection()) {
            rl_net.setVisibility(View.VISIBLE);
            lv_opencity.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        } else {
            // 如果网络畅通，则进行接口访问，获取开通城市数据
            getOpenCityName();
        }
    }

    // 获取开通城市名称
    public void getOpenCityName() {
        EnvironmentBean cookbookRequest = new EnvironmentBean();
        // The final argument, 0, is the code that onFinish uses to recognize this reply.
        request = HttpFactory.getOpenCity(getActivity(), this,
                cookbookRequest, "getHotCityName", 0);
        request.setDebug(true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onScokedTimeOut(boolean result) {
        // On timeout the progress dialog is closed, the panel replaces the list, and any refresh
        // still running on the panel's list is ended.
        closeDialog();
        if (result) {
            {
                tv_cancel.setVisibility(View.VISIBLE);
                rl_net.setVisibility(View.VISIBLE);
                lv_opencity.setVisibility(View.GONE);
                lv_netfeil.onRefreshComplete();
            }
        }

    }

    @Override
    public void onFinish(boolean result, String threadResult, String tag,
                         int code) {
        super.onFinish(result, threadResult, tag, code);
        if (result) {

            switch (code) {
                case 0:
                    Gson gson = new Gson();
                    show = gson.fromJson(threadResult, ShowCity.class);
                    // The code is compared as a number; a code of 0 or a null list leaves the
                    // current list as it is.
                    if (show.getCode() != 0
                            && show.getCitylist() != null) {
                        openCityBeans = show.getCitylist();
                        // Each reply gets a new adapter over the parsed list, instead of updating
                        // the old one.
                        cityNameAdapter = new OpenCityAdapter(
                                getActivity(), openCityBeans);
                        lv_opencity.setAdapter(cityNameAdapter);
                        lv_opencity
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(
                                            AdapterView<?> parent, View view,
                                            int position, long id) {

                                        // 没有网络时提示去设置网络
                                        if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
                                            // The tap is dropped without choosing a city; the user
                                            // can tap again after reconnecting.
                                            tanchukuang();
                                            return;
                                        }

                                        // The item is read through the adapter view, so the
                                        // position maps to whatever the adapter supplies at that
                                        // row.
                                        Object obj = parent.getItemAtPosition(position);
                                        OpenCityInfo beans = (OpenCityInfo) obj;
                                        String lat = new String(beans.getLat());
                                        String lon = new String(beans.getLon());
                                        String cityName = beans.getCity_name();
                                        // Latitude, longitude and name must all be non-empty;
                                        // otherwise the tap does nothing and the screen stays
                                        // open.
                                        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(cityName)) {
                                            Intent data = new Intent();
                                            data.putExtra("lat", lat);
                                            data.putExtra("lon", lon);
                                            data.putExtra("cityName", cityName);
                                            data.putExtra("flag", "1");
                                            // The caller receives RESULT_OK with lat, lon,
                                            // cityName and flag "1", and then this activity
                                            // closes.
                                            getActivity().setResult(Activity.RESULT_OK, data);
                                            getActivity().finish();
                                        }
                                    }
                                });
                    }
                    break;

                default:
                    break;
            }

        } else {
            // A failed request shows the offline panel, but only if the connectivity check also
            // fails.
            fuwuqixiangingshiabai();
        }

    }

    /**
     * 请求网络失败
     */
    public void fuwuqixiangingshiabai() {
        // This method acts only when offline; with a connection nothing here runs.
        if (!CheckWebConnection
                .getInstance(getActivity())
                .checkConnection()) {
            iv_net.setImageResource(R.drawable.zhengzaidingwei);
            tv_NoData.setText(R.string.set_net1);
            tv_main.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            rl_net.setVisibility(View.VISIBLE);
            lv_opencity.setVisibility(View.GONE);
            // Tapping the panel suggests opening the network settings.
            ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tanchukuang();
                }
            });

            lv_netfeil.setAdapter(mAdapter);
            // Retry path: while still offline it only ends the refresh, otherwise it restores the
            // list and requests again.
            lv_netfeil.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    if (!CheckWebConnection
                            .getInstance(getActivity())
                            .checkConnection()) {
                        lv_netfeil.onRefreshComplete();
                    } else {
                        rl_net.setVisibility(View.GONE);
                        lv_opencity.setVisibility(View.VISIBLE);
                        getOpenCityName();
                        // The adapter exists only after a successful reply, so it is checked for
                        // null here.
                        if (cityNameAdapter != null) {
                            cityNameAdapter.notifyDataSetChanged();
                        }
                        lv_netfeil.onRefreshComplete();
                    }
                }
            });
            // Only pull-to-refresh is enabled on the panel's list.
            lv_netfeil.setCanLoadMore(false);
            lv_netfeil.setCanRefresh(true);
            lv_netfeil.setAutoLoadMore(false);
            lv_netfeil.setMoveToFirstItemAfterRefresh(false);
            lv_netfeil.setDoRefreshOnUIChanged(false);
        }
    }

    public void tanchukuang() {
        alertDialog = new StyledDialogBuilder(getActivity()).build().setTitle("")
                .setMessage(getResources().getString(R.string.shebeinonet));
        alertDialog.setPositiveButton("设置", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent("android.settings.SETTINGS");
                // Opens the system settings screen, using setNet as the request code.
                startActivityForResult(intent, setNet);
            }
        });
        // The cancel button has no action of its own.
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        if (alertDialog != null) {

            alertDialog.show();
        }
    }
}
