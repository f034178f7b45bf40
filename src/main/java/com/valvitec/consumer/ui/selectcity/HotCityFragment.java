/*
 * Shows a grid of hot cities fetched from the server and hands the tapped city's latitude,
 * longitude and name back to the host activity as its result. setConentView inflates the layout
 * and caches the host activity, which initView needs in order to find tv_cancel. initView may swap
 * the grid for an offline panel through fuwuqixiangingshiabai. processLogic either shows that
 * panel or starts the request in getHotCityName. The reply reaches onFinish under code 1, which
 * fills cityList, binds the adapter and installs the click handler. A pull-to-refresh list on the
 * panel retries once the connection returns, and tanchukuang offers to open system settings.
 */
package com.valvitec.consumer.ui.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.HotCityAdapter;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean.OpenCityBean;
import com.valvitec.consumer.bean2.request.EnvironmentBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/***
 * 热门城市
 */
public class HotCityFragment extends BaseTabFragment {

    /**
     * Grid that displays the hot cities; it is hidden whenever the offline panel is shown.
     */
    private GridView gv_addimg;
    // 用于保存所有的热门城市，方便在选完热门城市后将值返回
    private List<OpenCityBean.CityList> cityList;
    private HotCityAdapter adapter;
    /**
     * Root view from setConentView; initView finds lv_netfeil through it, so it must be set first.
     */
    private View view;
    private NetFeilAdapter mAdapter;
    private SingleLayoutListView mListView;
    private RelativeLayout rl_net;
    /**
     * Belongs to the host activity's layout, not this fragment's, so it is looked up through
     * activity.
     */
    private TextView tv_cancel;
    private ImageView ivFwq;
    private TextView tv_NoData, tv_main;
    private LinearLayout ll;
    /**
     * Request code passed to startActivityForResult when the settings screen is opened.
     */
    private final int setNet = 1;
    private StyledDialogBuilder alertDialog;
    private Activity activity;
    /**
     * Set by initView, so it holds the last instance initialized and stays null before that.
     */
    private static HotCityFragment mInstance = null;


    public static HotCityFragment getInstance() {
        return mInstance;
    }

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_hotcityfragment, container,
                false);
        // Cached so initView can reach views that live in the activity's layout.
        activity = HotCityFragment.this.getActivity();
        return view;
    }

    @Override
    protected void initView() {
        gv_addimg = getGridView(R.id.gv_headerImage);
        rl_net = getRelativeLayout(R.id.fail_hot);
        mListView = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
        tv_cancel = (TextView) activity.findViewById(R.id.tv_cancel);
        ivFwq = getImageView(R.id.iv_net);
        tv_NoData = getTextView(R.id.tv_noDate);
        tv_main = getTextView(R.id.tv_main);
        ll = getLinearLayout(R.id.ll);
        adapter = new HotCityAdapter(getActivity());
        mInstance = this;
        // When the device is already offline, this shows the retry panel before any request is
        // made.
        fuwuqixiangingshiabai();
    }

    @Override
    protected void setOnClickListener() {
    }

    @Override
    protected void processLogic() {
        // Offline: the failure panel replaces the grid and the cancel text is hidden, and nothing
        // is requested until a refresh succeeds.
        if (!CheckWebConnection
                .getInstance(getActivity())
                .checkConnection()) {
            rl_net.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            gv_addimg.setVisibility(View.GONE);
        } else {
            // 如果网络畅通，则进行接口访问，获取热门城市名称
            getHotCityName();
        }

    }

    // 获取热门城市名称
    private void getHotCityName() {

        EnvironmentBean cookbookRequest = new EnvironmentBean();

        // The final argument, 1, is the code that onFinish switches on to recognize this reply.
        request = HttpFactory.gethotcities(getActivity(), this,
                cookbookRequest, "getOpenCityName", 1);

        request.setDebug(true);

    }

    @Override
    public void onFinish(boolean result, String threadResult, String tag,
                         int code) {
        super.onFinish(result, threadResult, tag, code);

        // A failed request falls back to the offline panel, which changes the UI only if the
        // connectivity check also fails.
        if (result) {

            switch (code) {
                case 1:
                    // A new list is made for each reply, so a repeated fetch replaces the old
                    // entries instead of appending to them.
                    cityList = new ArrayList<OpenCityBean.CityList>();

                    Gson gson = new Gson();
                    OpenCityBean openCityBean = gson.fromJson(threadResult,
                            OpenCityBean.class);

                    // Any code other than the string "0" counts as success; with "0" or a null
                    // city list, the grid keeps whatever it showed before.
                    if (!openCityBean.getCode().equals("0")) {

                        if (openCityBean
                                .getCitylist() != null) {
                            tv_cancel.setVisibility(View.GONE);
                            rl_net.setVisibility(View.GONE);
                            cityList
                                    .addAll(openCityBean
                                            .getCitylist());
                            // The adapter and the click handler read the same cityList, so a grid
                            // position indexes the matching city.
                            adapter.setData(cityList);

                            gv_addimg.setAdapter(adapter);
                            // 选中热门城市后把经纬度和城市名返回给上一页
                            gv_addimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0,
                                                        View arg1, int arg2, long arg3) {

                                    // Cities without both coordinates ignore taps; for example,
                                    // tapping position 2 returns cityList.get(2)'s lat and lon as
                                    // strings, with its name and flag "1".
                                    if (cityList.get(arg2).getLat() != null && cityList.get(arg2).getLon() != null) {
                                        String strLat = new String(cityList.get(arg2).getLat().toString());
                                        String strLon = new String(cityList.get(arg2).getLon().toString());
                                        Intent data = new Intent();
                                        data.putExtra("lat", strLat);
                                        data.putExtra("lon", strLon);
                                        data.putExtra("cityName", cityList.get(arg2).getCity_name());
                                        data.putExtra("flag", "1");
                                        // The caller receives RESULT_OK with these extras, and
                                        // then this activity closes.
                                        getActivity().setResult(Activity.RESULT_OK, data);
                                        getActivity().finish();
                                    }

                                }
                            });


                        }
                    }
                    break;

                default:
                    break;
            }

        } else {
            fuwuqixiangingshiabai();
        }

    }

    /**
     * 请求网络失败
     */
    public void fuwuqixiangingshiabai() {
        // This method acts only when offline; with a working connection it leaves the UI
        // unchanged.
        if (!CheckWebConnection
                .getInstance(getActivity())
                .checkConnection()) {
            ivFwq.setImageResource(R.drawable.zhengzaidingwei);
            tv_NoData.setText(R.string.set_net1);
            tv_main.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            rl_net.setVisibility(View.VISIBLE);
            gv_addimg.setVisibility(View.GONE);
            // Tapping the panel opens the dialog that suggests network settings.
            ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tanchukuang();
                }
            });

            mListView.setAdapter(mAdapter);
            // Pull-to-refresh on the panel's list is the retry path: while still offline it only
            // ends the refresh, otherwise it restores the grid and requests again.
            mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    if (!CheckWebConnection
                            .getInstance(getActivity())
                            .checkConnection()) {
                        mListView.onRefreshComplete();
                    } else {
                        rl_net.setVisibility(View.GONE);
                        gv_addimg.setVisibility(View.VISIBLE);
                        getHotCityName();
                        adapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                    }
                }
            });
            // Only pulling down to refresh is enabled; loading more and automatic loading are
            // turned off.
            mListView.setCanLoadMore(false);
            mListView.setCanRefresh(true);
            mListView.setAutoLoadMore(false);
            mListView.setMoveToFirstItemAfterRefresh(false);
            mListView.setDoRefreshOnUIChanged(false);
        }
    }

    @Override
    public void onScokedTimeOut(boolean result) {
        // On timeout the progress dialog is closed and the panel is shown with cancel visible; the
        // call below hides cancel again if the device is actually offline.
        closeDialog();
        if (result) {
            {
                tv_cancel.setVisibility(View.VISIBLE);
                rl_net.setVisibility(View.VISIBLE);
                gv_addimg.setVisibility(View.GONE);
                fuwuqixiangingshiabai();
            }
        }
    }

    public void tanchukuang() {
        // The dialog has an empty title, and its message comes from a string resource.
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
