/*
 * Screen with two tabs that switch between a free-exchange order list and a live-exchange order
 * list, both shown as fragments in the content container. initView looks up the views and recovers
 * any fragment the FragmentManager already holds under its tag, then opens the free tab. Each tab
 * click calls showTab. showTab hides both fragments, adds the chosen one on first use or shows it
 * again, and recolours the two tabs. This code never removes a fragment, so each stays attached
 * while hidden and keeps its state across tab switches.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;

public class ExchangeOrderActivity extends BaseActivity implements OnClickListener {

    // 免费兑换标签
    private TextView freeTab;
    // 直播兑换标签
    private TextView liveTab;

    // 返回键
    private RelativeLayout backButton;

    /**
     * Set in initView, and showTab needs it, so initView must run before any tab switch.
     */
    private FragmentManager fragmentManager;

    // 直播兑换订单页面
    private LiveExchangeOrderFragment liveFragment = null;
    // 免费兑换订单页面
    private FreeExchangeOrderFragment freeFragment = null;

    private int initialFlag = 0;

    @Override
    protected void processLogic() {

    }

    /**
     * 显示对应的订单页面
     * 
     * @param index
     */
    private void showTab(int index) {
        // One transaction per switch, so the old fragment is hidden in the same step the new one
        // appears.
        FragmentTransaction transation = fragmentManager.beginTransaction();
        // Hides whichever fragments exist first. Without this, the newly shown fragment would be
        // drawn over the other one in the same container.
        hideFragments(transation);
        switch (index) {
        // Index 0 (from a tab click) and index 1 (from initView) both open the free list.
        case 1:
        case 0:
            // Created lazily on the first visit. The "free" tag must match the one initView looks
            // up, or a recreated activity would add a second copy.
            if (freeFragment == null) {
                freeFragment = new FreeExchangeOrderFragment();
                transation.add(R.id.content, freeFragment, "free");
            } else {
                transation.show(freeFragment);
            }
            freeTab.setBackgroundResource(R.drawable.my_raffle_free_prize_border_press);
            freeTab.setTextColor(Color.parseColor("#ff0000"));
            liveTab.setBackgroundResource(R.drawable.my_raffle_live_prize_border_normal);
            liveTab.setTextColor(Color.parseColor("#ffffff"));

            break;
        // 到店兑换订单
        case 2:
            // Same lazy creation for the live list, tagged "live" for the lookup in initView.
            if (liveFragment == null) {
                liveFragment = new LiveExchangeOrderFragment();
                transation.add(R.id.content, liveFragment, "live");
            } else {
                transation.show(liveFragment);
            }
            liveTab.setBackgroundResource(R.drawable.my_raffle_live_prize_border_press);
            liveTab.setTextColor(Color.parseColor("#ff0000"));
            freeTab.setBackgroundResource(R.drawable.my_raffle_free_prize_border_normal);
            freeTab.setTextColor(Color.parseColor("#ffffff"));
            break;
        }
        // commit schedules the change on the main thread rather than applying it immediately.
        transation.commit();
    }

    /**
     * 隐藏所有的订单页面
     * 
     * @param transation
     */
    private void hideFragments(FragmentTransaction transation) {
        // Only fragments already created are hidden; a tab not yet visited has nothing to hide.
        if (liveFragment != null) {
            transation.hide(liveFragment);
        }
        if (freeFragment != null) {
            transation.hide(freeFragment);
        }
    }

    @Override
    protected void initView() {

        m_TitleTxt.setText("白拿记录");

        initialFlag = getIntent().getIntExtra("flag", 0);

        freeTab = (TextView) this.getViewById(R.id.free_prize_tab);
        liveTab = (TextView) this.getViewById(R.id.live_prize_tab);
        backButton = (RelativeLayout) getViewById(R.id.title_back_layout);

        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager restores fragments by tag, and
        // reusing them here keeps showTab from adding duplicates. Both are null on a fresh start.
        freeFragment = (FreeExchangeOrderFragment) fragmentManager.findFragmentByTag("free");
        liveFragment = (LiveExchangeOrderFragment) fragmentManager.findFragmentByTag("live");

        // The free tab is always the one opened at start.
        showTab(1);
    }

    @Override
    protected void setOnClickListener() {
        backButton.setOnClickListener(this);
        freeTab.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        m_NonetRequetBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the back layout and the two tabs fall to default with no action.
        switch (v.getId()) {
        case R.id.title_back_layout:
            finish();
            break;
        case R.id.free_prize_tab:
            showTab(0);
            break;
        case R.id.live_prize_tab:
            showTab(2);
            break;
        default:
            break;
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exchange_order_activity, container, false);
    }

}
