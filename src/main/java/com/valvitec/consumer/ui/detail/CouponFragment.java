/*
 * Lists a shop's offers inside the shop detail screen as an expandable list that groups offers by
 * type. processLogic creates the three lists, setShopInfo builds the adapter on the title and data
 * lists and then starts the first request, and onFinish hands the reply to parseCouponData. That
 * method clears and refills the same lists in place, and splitList divides them into groups. The
 * adapter keeps those list references, so notifyDataSetChanged is enough to show new data. The
 * host activity must be a ShopsDetailActivity, because the request and the error paths cast to it.
 */
package com.valvitec.consumer.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.ShopCouponBean;
import com.valvitec.consumer.bean2.ShopinfoBean;
import com.valvitec.consumer.bean2.request.ShopCouponRequest;
import com.valvitec.consumer.bean2.response.ShopCouponListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.detail.adapter.CouponNewAdapter;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MapDistance;
import com.valvitec.consumer.view2.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺详情里的优惠
 * 
 * @类名 CouponFragment
 */
public class CouponFragment extends BaseTabFragment {

    private ExpandableListView          m_EListView;
    private CouponNewAdapter            m_Adapter;
    private NearbyShopBean              nearbyShopBean;

    /**
     * One inner list for each group, in the same order as m_Title.
     */
    private List<List<ShopCouponBean>>  m_DataList;
    /**
     * Group headers: each map holds "type" (1 or 0) and "size" (the number of offers in that
     * group).
     */
    private List<Map<String, Integer>>  m_Title;
    private View                        view;
    private List<ShopCouponBean>        list_coupon;

    private RelativeLayout              rl_nodata;
    private TextView                    tv_nodata;
    private PullToRefreshView           pRefreshView;

    private ShopinfoBean                 shopInfo;

    private double                      distance;

    /**
     * True only when the last reply was parsed and had at least one offer.
     */
    public boolean                      isShowFlag;

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_coupon_special, null);
        return view;
    }
    /**
     * Must run after initView and processLogic, since it uses the list view and hands m_Title and
     * m_DataList to the adapter. Both the shop's coordinates and the stored location must be
     * numeric strings, because Double.parseDouble throws on anything else.
     */
    public void setShopInfo(ShopinfoBean shopinfo){
        this.shopInfo = shopinfo;
        nearbyShopBean = new NearbyShopBean(shopinfo);
        nearbyShopBean.setSmalltypeid("");
        nearbyShopBean.setBigtypeid("");
        String lat = WZMainMgr.getInstance().getMyLocMgr().getLat();
        String lon = WZMainMgr.getInstance().getMyLocMgr().getLon();
        distance = MapDistance.getInstance().getShortDistance(Double.parseDouble(shopinfo.getLon()),
                Double.parseDouble(shopinfo.getLat()),
                Double.parseDouble(lon), Double.parseDouble(lat));
        // The distance is stored as the plain string of the double and is carried into the detail
        // screen on nearbyShopBean.
        nearbyShopBean.setJuli(distance + "");
        if (m_Adapter == null)
        {
            m_Adapter = new CouponNewAdapter(m_Title, m_DataList, getActivity());
        }
        m_EListView.setAdapter(m_Adapter);
        getCoupon();
    }

    @Override
    protected void initView() {
        m_EListView = (ExpandableListView) view.findViewById(R.id.lv_frag_data);
        pRefreshView = (PullToRefreshView)view.findViewById(R.id.pull_to_refresh_expand);

        rl_nodata = getRelativeLayout(R.id.rl_nodata);
        tv_nodata = getTextView(R.id.textview_noData);
        tv_nodata.setText("暂无最新特价团购！");
        // An empty adapter makes the list show rl_nodata instead of rows.
        m_EListView.setEmptyView(rl_nodata);

        // Only pull-down refresh is used; the list loads everything in one request.
        pRefreshView.setEnablePullLoadMoreDataStatus(false);
    }

    @Override
    protected void setOnClickListener() {
        pRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
                if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
                    tanchukuang(getActivity());
                } else {
                    getCoupon();
                }
            }
        });
        // expandlistView点击事件
        m_EListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3)
            {
                // Returning true consumes group clicks, so the groups expanded by splitList cannot
                // be collapsed.
                return true;
            }
        });
        // 注册我的expandlistView子项点击监听器
        m_EListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {

            @Override
            public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2, int arg3, long arg4)
            {
                if (!CheckWebConnection.getInstance(getActivity()).checkConnection())
                {
                    tanchukuang(getActivity());
                }
                else
                {
                    // Clears this global flag before the offer detail screen opens.
                    Constant.isGOFORXIAOFEI = "";
                    ExpandableListAdapter exAdapter = arg0.getExpandableListAdapter();
                    // arg2 and arg3 are the group and child positions, and they read the offer
                    // from the same grouped lists splitList built.
                    ShopCouponBean couponBean = (ShopCouponBean) exAdapter.getChild(arg2, arg3);
                    nearbyShopBean.setCoupon_id(couponBean.getCouponid());
                    nearbyShopBean.setSalenum(couponBean.getSalenum());
                    UIHelper.showCouponDetailActivity(getActivity(), CouponFragment.this, nearbyShopBean, couponBean.getType() + "");
                }

                return false;
            }
        });

    }

    @Override
    protected void processLogic() {
        list_coupon = new ArrayList<ShopCouponBean>();
        m_Title = new ArrayList<Map<String, Integer>>();
        m_DataList = new ArrayList<List<ShopCouponBean>>();
    }

    /**
     * 获取优惠信息
     */
    private void getCoupon() {
        ShopCouponRequest request = new ShopCouponRequest();
        // The shop id comes from the host activity, not from shopInfo, so this works even before
        // setShopInfo.
        request.setShopid(((ShopsDetailActivity)getActivity()).shopid);
        request.setType("2");
        HttpFactory.shopFavorRequest(getActivity(), this, request, 0);
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        super.onFinish(success, respond, threadName, flag);
        // Closes the pull-down header on both success and failure.
        pRefreshView.onHeaderRefreshComplete();
        if (!success) {
            isShowFlag = false;
            ((ShopsDetailActivity) getActivity()).setBtnAlpha(2);
        } else {
            parseCouponData(respond);
        }
    }

    /**
     * 解析优惠信息
     * parseCouponData 
     */
    private void parseCouponData(String resp) {
        // Clears first so that each reply replaces the previous offers instead of adding to them.
        list_coupon.clear();
        m_Title.clear();
        m_DataList.clear();
        try {
            Gson gson = new Gson();
            ShopCouponListR result = gson.fromJson(resp, ShopCouponListR.class);
            // A null result, a missing list or an empty list counts as no offers: the host button
            // is dimmed and the empty view appears.
            if (result == null || result.getDatalist() == null || result.getDatalist().size() == 0) {
                isShowFlag = false;
                ((ShopsDetailActivity) getActivity()).setBtnAlpha(2);
                m_Adapter.notifyDataSetChanged();
                return;
            } else {
                isShowFlag = true;
                list_coupon.addAll(result.getDatalist());

                // curr_time is taken as seconds and made milliseconds by appending "000".
                // Subtracting the device clock gives the server's offset, so curr_time "100"
                // against a local 99000 ms gives 1000.
                long curenttime = Long.parseLong(result.getCurr_time() + "000") - System.currentTimeMillis();
                m_Adapter.setNowtimeAndOnlinePay(curenttime, nearbyShopBean.getOnline_pay());

                splitList();
            }
        } catch (Exception e) {
            // Any failure, parsing included, resets the lists and the flag the same way as an
            // empty reply.
            e.printStackTrace();
            list_coupon.clear();
            m_Title.clear();
            m_DataList.clear();
            isShowFlag = false;
            ((ShopsDetailActivity) getActivity()).setBtnAlpha(2);
            if (m_Adapter != null) {
                m_Adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据type值分割list
     * splitList 
     */
    private void splitList() {
        // Offers of type "1" form one group; every other type, null included, goes to the second
        // group.
        List<ShopCouponBean> list_three = new ArrayList<ShopCouponBean>();
        List<ShopCouponBean> list_tuan = new ArrayList<ShopCouponBean>();

        for (int i = 0; i < list_coupon.size(); i++) {
            ShopCouponBean bean = list_coupon.get(i);
            String type = bean.getType();
            if ("1".equals(type))
            {
                list_three.add(bean);
            }else {
                list_tuan.add(bean);
            }
        }


        // A group is added only when it has offers, and the type-1 group comes first. For example,
        // types 1, 2, 1 give group 0 with two offers (type 1) and group 1 with one offer (type 0).
        if (list_three.size() > 0)
        {

            Map<String, Integer> map_Three = new HashMap<String, Integer>();
            map_Three.put("type", 1);
            map_Three.put("size", list_three.size());
            m_Title.add(map_Three);
            m_DataList.add(list_three);
        }
        if (list_tuan.size() > 0) {

            Map<String, Integer> map_Tuan = new HashMap<String, Integer>();
            map_Tuan.put("type", 0);
            map_Tuan.put("size", list_tuan.size());
            m_Title.add(map_Tuan);
            m_DataList.add(list_tuan);
        }

        // Every group is opened once the lists are filled, which matches the blocked group clicks.
        for (int i = 0; i < m_Title.size(); i++)
        {
            m_EListView.expandGroup(i);
        }

        
        m_Adapter.notifyDataSetChanged();

    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 2001 that carries isgetcoupon=true reloads the offers. Any
        // other result leaves them as they are.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK && data != null) {
            if(data.getBooleanExtra("isgetcoupon", false)){
                getCoupon();
            }
        }
    }

}
