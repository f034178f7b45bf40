/*
 * Shows a three-page guide with a row of page dots. The first two pages are images; the last is an
 * inflated layout whose start button opens BaiMiaoSongActivity2 and finishes this activity. init
 * builds the page list before the dots, because the dot count is taken from that list. A
 * page-change listener highlights the dot matching the selected page.
 */
package com.valvitec.bms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.valvitec.consumer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class BmsViewpagerActivity2 extends Activity {

    // view切换
    private ViewPager vPager;
    private List<View> views;
    // 导航按钮
    private ImageView[] imageViews;
    // 导航 views
    private LinearLayout images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bms_animation);
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        vPager = (ViewPager) findViewById(R.id.start_viewpager);
        images = (LinearLayout) findViewById(R.id.start_images);
        // Must run before initImages, which sizes its dot array from views; views is null until
        // initViewpager fills it.
        initViewpager();
        initImages();

    }

    /**
     * 每页一个导航圆点
     */
    public void initImages() {
        // One dot per page, highlighted only for page 0 at start.
        imageViews = new ImageView[views.size()];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView iView = new ImageView(this);
            // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so it fits the
            // LinearLayout parent; each dot is 20 by 20 pixels.
            RadioGroup.LayoutParams lparams = new RadioGroup.LayoutParams(20, 20);
            iView.setLayoutParams(lparams);
            imageViews[i] = iView;
            if (i == 0) {
                iView.setBackgroundResource(R.drawable.point02);
            } else {
                iView.setBackgroundResource(R.drawable.point01);
            }
            images.addView(imageViews[i]);
        }
    }

    /**
     * 初始化 view
     */
    private void initViewpager() {
        views = new ArrayList<View>();
        views.add(createView(0));
        views.add(createView(1));
        views.add(createView(2));
        vPager.setAdapter(new GuideViewpagerAdapter());

        // With three pages and a limit of 2, every page stays attached whichever one is shown.
        vPager.setOffscreenPageLimit(2);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pid) {
                // Selecting page 1, for example, gives dot 1 the highlight and resets dots 0 and
                // 2.
                for (int i = 0; i < views.size(); i++) {
                    if (pid == i) {
                        imageViews[i].setBackgroundResource(R.drawable.point02);
                    } else {
                        imageViews[i].setBackgroundResource(R.drawable.point01);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * viewpage填充view
     */
    private View createView(int i) {
        ImageView img = new ImageView(this);
        // Indexes 0 and 1 return plain ImageViews, index 2 returns the inflated last page, and any
        // other index returns an ImageView with no background.
        switch (i) {
            case 0:
                img.setBackgroundResource(R.drawable.bms_guide);
                break;

            case 1:
                img.setBackgroundResource(R.drawable.bms_guide2);
                break;

            case 2:
                View view = LayoutInflater.from(this).inflate(R.layout.bms_guide_last, null);
                Button btn = (Button) view.findViewById(R.id.start);
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(BmsViewpagerActivity2.this, BaiMiaoSongActivity2.class);
                        startActivity(it);
                        finish();
                    }
                });
                return view;
        }
        return img;
    }

    /**
     * Hands out the prebuilt views; isViewFromObject can compare by identity because
     * instantiateItem returns the view itself as the key.
     */
    private class GuideViewpagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            // The same instance is removed again in destroyItem, so a page can be re-added later
            // without being rebuilt.
            return views.get(position);
        }

    }
}
