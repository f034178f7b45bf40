/*
 * Shows a swipeable run of three full-screen image pages, with a leave button on the last one.
 * initView reads the "pagetype" extra and the user type, then builds the pages and attaches
 * GuidePagerAdapter and GuidePageListener, which both read this activity's package-private fields.
 * setOnClickListener depends on initPages having stored a button. GuideButtonListener chooses
 * where to go from pageType and userStatus. Back closes only this screen when it was opened with
 * "settingpagein", and otherwise ends the process.
 */
package com.valvitec.consumer.mainui.start;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.NoCheckNetActivity;
import com.valvitec.consumer.baseui.view.CustomViewPager;
import com.valvitec.consumer.usermgr.UserManager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends NoCheckNetActivity {
    String pageType = "";
    List<View> pageViews;
    CustomViewPager viewPager;
    Button nextButton;
    String userStatus;

    private void initViewPager() {
        initPages();
        viewPager.setScrollable(true);
        viewPager.setAdapter(new GuidePagerAdapter(this));
        // A limit of 5 is more than the three pages, so every page stays instantiated once it is
        // built.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(new GuidePageListener(this));
    }


    private void initPages() {
        int[] imgs = new int[]{R.drawable.guide_page_one, R.drawable.guide_page_two, R.drawable.guide_page_three};
        for (int i = 0; i < imgs.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.yh_mainui_guide_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_page);
            // nextButton is reassigned on every pass, so after the loop it holds the last page's
            // button, the only one made visible and the single button that setOnClickListener
            // later wires.
            nextButton = (Button) view.findViewById(R.id.btn_go);
            imageView.setImageResource(imgs[i]);
            if (i == imgs.length - 1) {
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.GONE);
            }
            pageViews.add(view);
        }
    }

    private void exitApp() {
        finish();
        // Killing the process after finish() ends the whole app instead of returning to an earlier
        // screen.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yh_mainui_guide, container, false);
    }


    @Override
    protected void initView() {
        pageType = getIntent().getStringExtra("pagetype");
        userStatus = UserManager.getInstance().getType();
        viewPager = (CustomViewPager) getViewById(R.id.vp_guide);
        pageViews = new ArrayList<View>();
        initViewPager();
    }


    @Override
    protected void setOnClickListener() {
        nextButton.setOnClickListener(new GuideButtonListener(this));
    }

    @Override
    protected void processLogic() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (pageType.equals("settingpagein")) {
                finish();
            } else {
                exitApp();
            }
        }
        // Returning false leaves the key event unconsumed, even after finishing.
        return false;
    }

}
