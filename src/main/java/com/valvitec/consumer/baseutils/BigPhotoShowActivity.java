/*
 * Full-screen pager of images whose URLs arrive in the "image_urls" extra, opening at the
 * "image_index" page. BigPhotoPagerAdapter and PhotoPageChangeListener are given this activity,
 * and imageUrls, viewPager and pageIndexText are package-private, within reach of those helpers. A
 * page counter is shown only when there is more than one page. The current page survives
 * recreation through the saved instance state.
 */
package com.valvitec.consumer.baseutils;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.RootActivity;

import uk.co.senab.photoviewimp.HackyViewPager;

/**
 * 图片大图展示
 *
 */
public class BigPhotoShowActivity extends RootActivity{

    /**
     *  启动当前Activity时，传递过来的默认展示位置
     */
    private int startPosition;

    /**
     * 预留，区别从哪个Activity启动的标记
     */
    private int sourceFlag;

    /**
     * Stays null when the extra is missing. It is filled in onCreate before the adapter is built.
     */
    String[] imageUrls = null;

	private RelativeLayout topLayout;
	HackyViewPager viewPager;
    TextView pageIndexText;
	private RelativeLayout backLayout;
	private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigphotoshow);
    	// Defaults to 0, the first page, when no index is passed.
    	startPosition = getIntent().getIntExtra("image_index", 0);
    	imageUrls = getIntent().getStringArrayExtra("image_urls");
        sourceFlag = getIntent().getIntExtra("from_flag", 0);

    	topLayout = (RelativeLayout)findViewById(R.id.activity_topbar_layout);
    	titleText = (TextView)findViewById(R.id.activity_top_textview_title);
    	backLayout = (RelativeLayout)findViewById(R.id.activity_top_layout_backbutton);
        viewPager = (HackyViewPager)findViewById(R.id.pager);
        pageIndexText = (TextView)this.findViewById(R.id.counter);
        backLayout.setOnClickListener(new BigPhotoCloseListener(this));
        titleText.setText("");
        // Both known source flags show the top bar. Any other value leaves it as the layout set
        // it.
        switch(this.sourceFlag ){
            case 0:
                this.topLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.topLayout.setVisibility(View.VISIBLE);
                break;
        }
        BigPhotoPagerAdapter adapter = new BigPhotoPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // The counter starts at page 1 of the adapter's count. With exactly one page it is hidden
        // instead of filled.
        String text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        if(viewPager.getAdapter().getCount()==1)
            this.pageIndexText.setVisibility(View.GONE);
        else
            this.pageIndexText.setText(text);
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));

        // After recreation, the saved page takes precedence over the index from the intent.
        if(savedInstanceState!=null)
            startPosition = savedInstanceState.getInt("STATE_POSITION");
        viewPager.setCurrentItem(startPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores only the current page, under the key that onCreate reads back.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

}
