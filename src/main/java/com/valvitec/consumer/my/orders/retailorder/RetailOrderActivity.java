/*
 * Shows retail orders in three tabs (paid, finished, refunded), each a RetailOrderFragment built
 * with its own order status code. initView finds the views and sets tabWidth to a third of the
 * screen width, and processLogic then uses those buttons and that width to build the button and
 * fragment lists and show the first tab. A tab click slides a cursor image from the tab it sits on
 * to the chosen one and switches the visible fragment with show and hide. When the detail screen
 * returns RESULT_OK with a finish or refund flag on request code 1, all fragments are rebuilt and
 * the first tab is shown again.
 */
package com.valvitec.consumer.my.orders.retailorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.BmsRedPacketDialog;
import com.valvitec.consumer.baseui.style.TabHighlighter;

import java.util.ArrayList;
import java.util.List;

public class RetailOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "fromflag" intent extra; only the value 2 makes initView create the red packet
     * dialog.
     */
    private int fromFlag;
    private BmsRedPacketDialog loadingDialog;
    private Button paidTab;
    private Button finishTab;
    private Button refundTab;
    private ImageView cursorImage;
    private List<Button> tabButtons;
    private List<Fragment> fragments;
    private RelativeLayout backLayout;
    private RetailOrderFragment paidFragment;
    private RetailOrderFragment finishFragment;
    private RetailOrderFragment refundFragment;

    private FragmentManager fragmentManager;
    private int initialTab = 0;// 默认选中第1个标签
    private int tabWidth = 0;// 游标宽度
    /**
     * selectedTab is set by onClick before onTabSelected runs, while cursorTab still holds the old
     * tab, so together they give the start and end of the cursor slide.
     */
    private int selectedTab = 0;// 当前选中的标签
    private int cursorTab = 0;// 游标当前所在的标签

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_retailorder, container, false);
        return view;
    }

    @Override
    protected void initView() {
        fromFlag = getIntent().getIntExtra("fromflag", 0);
        // Only a caller passing fromflag 2 gets the dialog, which is created and has
        // setBmsCodeAndRequest called with null; otherwise loadingDialog stays null.
        if (fromFlag == 2) {
            loadingDialog = new BmsRedPacketDialog(this, 1, true);
            loadingDialog.setBmsCodeAndRequest(null);
        }
        m_TitleTxt.setText(getResources().getString(R.string.retail));
        paidTab = (Button) findViewById(R.id.retailorder_button_paid);
        finishTab = (Button) findViewById(R.id.retailorder_button_finish);
        refundTab = (Button) findViewById(R.id.retailorder_button_refund);
        cursorImage = (ImageView) findViewById(R.id.retailorder_image_cursor);
        backLayout = (RelativeLayout) getViewById(R.id.layout_common_back);
        // Integer division: a 1080 px screen gives 360 per tab, so the cursor for tab 2 sits at
        // 720; a 1081 px screen also gives 360.
        tabWidth = SystemUtils.getScreenWidth(this) / 3;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Each tab case records its analytics event and sets selectedTab before calling
            // onTabSelected, which reads it.
            case R.id.retailorder_button_paid:

                MobclickAgent.onEvent(this, "my_resale_paid");
                selectedTab = 0;
                onTabSelected(v);
                break;
            case R.id.retailorder_button_finish:
                MobclickAgent.onEvent(this, "my_resale_finish");
                selectedTab = 1;
                onTabSelected(v);
                break;
            case R.id.retailorder_button_refund:

                MobclickAgent.onEvent(this,"my_resale_refund");
                selectedTab = 2;
                onTabSelected(v);
                break;
            case R.id.layout_common_back:
                // Leaving through the back layout always reports RESULT_OK to the caller, the same
                // as onBackPressed.
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    /**
     * Any view not in tabButtons is ignored, leaving the cursor and fragment as they were. With
     * width 360, going from tab 0 to tab 2 slides the cursor from 0 to 720.
     */
    private void onTabSelected(View v) {
        int prevTab = cursorTab;
        if (tabButtons.contains(v)) {
            TabHighlighter.getInstance().slideIn(prevTab * tabWidth, tabWidth * selectedTab, cursorImage);
            cursorTab = selectedTab;
            TabHighlighter.getInstance().selectButtons((Button) v, tabButtons);
            showFragment(selectedTab);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sets RESULT_OK only when the order was finished or refunded.
        // Without that result nothing is reloaded.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {

                boolean isFinish = data.getBooleanExtra("isFinishFlag", false);
                boolean isRefund = data.getBooleanExtra("isRefund", false);
                if (isFinish || isRefund) {
                    // The old selectedTab is kept so the cursor slides back from the tab the user
                    // was on to tab 0.
                    int prevTab = selectedTab;
                    selectedTab = 0;
                    // Removing every fragment and creating new ones makes each tab load again from
                    // page 1 instead of keeping the rows it had before the order changed.
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    for (Fragment fragment : fragments) {
                        transaction.remove(fragment);
                    }
                    transaction.commit();
                    initFragments();
                    TabHighlighter.getInstance().selectButtons(
                            tabButtons.get(0),
                            tabButtons);
                    TabHighlighter.getInstance().slideIn(prevTab * tabWidth, tabWidth * selectedTab,
                            cursorImage);
                    cursorTab = selectedTab;
                    // The new fragments are not added yet, so showFragment adds only the paid
                    // fragment and skips hiding the other two.
                    showFragment(0);
                }

            }
        }
    }

    @Override
    protected void processLogic() {
        fragmentManager = getSupportFragmentManager();
        // The list order must match the index in selectedTab and in fragments: 0 paid, 1 finished,
        // 2 refunded.
        tabButtons = new ArrayList<Button>();
        tabButtons.add(paidTab);
        tabButtons.add(finishTab);
        tabButtons.add(refundTab);
        initFragments();

        TabHighlighter.getInstance().selectButtons(tabButtons.get(initialTab), tabButtons);
        // The slide starts at 0; with initialTab 0 it goes from 0 to 0, so the cursor simply rests
        // on the first tab.
        TabHighlighter.getInstance().slideIn(tabWidth * 0, tabWidth * initialTab, cursorImage);
        showFragment(initialTab);
    }

    @Override
    protected void setOnClickListener() {
        paidTab.setOnClickListener(this);
        finishTab.setOnClickListener(this);
        refundTab.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * Status codes 2, 3 and 15 go to the paid, finished and refunded fragments in that order. The
     * fragment swaps 2 and 3 before it sends its request.
     */
    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        paidFragment = new RetailOrderFragment();
        paidFragment.setOrderStatus(2);
        fragments.add(paidFragment);
        finishFragment = new RetailOrderFragment();
        finishFragment.setOrderStatus(3);
        fragments.add(finishFragment);
        refundFragment = new RetailOrderFragment();
        refundFragment.setOrderStatus(15);
        fragments.add(refundFragment);
    }

    /**
     * A fragment is added to the frame only the first time its tab is shown; later switches use
     * show and hide, so each fragment keeps its loaded rows. Fragments that were never added are
     * left alone.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == position) {
                if (fragment.isAdded())
                    transaction.show(fragment);
                else
                    transaction.add(R.id.retailorder_framelayout, fragment);
            } else {
                if (fragment.isAdded())
                    transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The system back button also reports RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and pause here pair with page start and resume in onResume, under the same page
        // name.
        MobclickAgent.onPageEnd("零售");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("零售");
        MobclickAgent.onResume(this);
    }
}
