/*
 * Shows two order lists behind two tab buttons, with an indicator image that slides half a screen
 * width between them. initView reads the starting tab and the screen width. processLogic rebuilds
 * both fragments and selects the starting tab. onClick switches tabs, and only when a connection
 * is available. showFragment puts exactly one fragment on screen. onNewIntent swaps in the new
 * intent and reruns processLogic, which first removes the fragments added earlier.
 */
package com.valvitec.consumer.ui.booking;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.ui.third.order.OrdinaryOrdersFragment;
import com.valvitec.consumer.util.AnimationTools;
import com.valvitec.consumer.util.CheckWebConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 *
 */
public class MineOrderActivity extends BaseTitleActivity  {
	/**
	 * Indexes both mList and fragList in processLogic, so only 0 and 1 work; any other extra makes
	 * mList.get throw.
	 */
	private  int pageType; // 0 为已支付，1 为已完成
	public static final int DETAIL_ORDER_CODE = 1000;
	private FragmentManager fgManager;
	private OrdinaryOrdersFragment payedFragment ;// 已支付
	private OrdinaryOrdersFragment finishFragment ;// 已完成
	private List<Button> mList;
	private List<Fragment> fragList;
	private ImageView iv_order_orange; //血点
	private  Button btnPayEnd;//已支付
	private  Button btnFinish;//已完成
	//血点移动
	private int offset = 0;
	/**
	 * Remembers the visible tab so onClick can animate the indicator from its old x position
	 * (offset * oldIndex) to the new one.
	 */
	private int currIndex = 0;
	
	/**
	 * setIntent must come before processLogic, because processLogic reads "pagetype" from
	 * getIntent(); without it the previous intent's tab would be shown again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		processLogic();
	}
	
	@Override
	protected int setConentLayout() {
		return R.layout.activity_mineorder;
	}
	
	@Override
	protected void initView() {
		pageType = getIntent().getIntExtra("pagetype", 0);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Distance between the two tab positions; on a 1080-pixel-wide screen it is 540, so tab 1
		// sits at x = 540.
		offset = screenW / 2;
		iv_order_orange = getImageView(R.id.iv_order_orange);
		btnPayEnd = getButton(R.id.btn_order_buy);
		btnFinish = getButton(R.id.btn_order_end);
	}
	
	@Override
	protected void setOnClickListener() {
		btnPayEnd.setOnClickListener(this);
		btnFinish.setOnClickListener(this);
	}
	
	@Override
	protected void processLogic() {
		pageType = getIntent().getIntExtra("pagetype", 0);
		fgManager = getSupportFragmentManager();
		title_tv_text.setText(getResources().getString(R.string.normal_order_title));
		mList = new ArrayList<>();
		mList.add(btnPayEnd);
		mList.add(btnFinish);
		//fragment事务处理
		reSetFragmentList();
		AnimationTools.getInstance(this).ChangeButtonColor(mList.get(pageType), mList); //选中 pageType 对应的标签
		// Always starts from x = 0, so on a rerun the indicator moves from the left tab to the
		// requested one.
		AnimationTools.getInstance(this).ChangeArrowAnimation(offset*0, offset*pageType, iv_order_orange);
		currIndex = pageType;
		showFragment(pageType );
	}
	
	/**
	 * Removes any fragments added by an earlier run in one transaction, then creates fresh,
	 * unattached ones. showFragment attaches them later. fragList order must match mList order
	 * (paid tab first).
	 */
	private void reSetFragmentList(){
		if (fragList != null) {
			FragmentTransaction removeTrans = fgManager.beginTransaction();
			for (Fragment old : fragList) {
				if (old.isAdded())
					removeTrans.remove(old);
			}
			removeTrans.commit();
		}
		fragList = new ArrayList<Fragment>();
		payedFragment = new OrdinaryOrdersFragment();
		payedFragment.setStatus(2);
		fragList.add(payedFragment);
		finishFragment = new OrdinaryOrdersFragment();
		finishFragment.setStatus(3);
		fragList.add(finishFragment);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("零售订单");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("零售订单");
		MobclickAgent.onPause(this);
	}
	//对切换标签的处理
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Without a connection a prompt is shown and the tab, indicator and currIndex all stay as
		// they were.
		if(!CheckWebConnection.getInstance(this).checkConnection()){
			tanchukuang(this);
		}else{
			int oldIndex = currIndex;
			switch (v.getId()) {
			case R.id.btn_order_buy:
				currIndex = 0;
				break;
			case R.id.btn_order_end :
				currIndex = 1;
				break;
			}
			// Views other than the two tab buttons leave currIndex unchanged and trigger no
			// animation or fragment change.
			if(mList.contains(v)){
				AnimationTools.getInstance(this).ChangeArrowAnimation(offset*oldIndex, offset*currIndex, iv_order_orange);
				AnimationTools.getInstance(this).ChangeButtonColor((Button)v, mList);
				showFragment(currIndex);
			}
		}
	}
	
	// 设置显示 fragment
	private void showFragment(int index) {
		// Adds a fragment to the container only the first time it is shown; after that it is only
		// shown or hidden, so it keeps its state. All changes go into a single commit.
		FragmentTransaction fragTrans = fgManager.beginTransaction();
		for (int i = 0; i < fragList.size(); i++) {
			Fragment frag = fragList.get(i);
			if (i == index) {
				if (frag.isAdded()) {
					fragTrans.show(frag);
				} else {
					fragTrans.add(R.id.fl_order_content, frag);
				}
			} else {
				if (frag.isAdded())
					fragTrans.hide(frag);
			}
		}
		fragTrans.commit();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
