/*
 * Shows a three-tab wallet screen: one button per tab, a shared container holding one fragment per
 * tab, and an arrow image that slides under the selected button. initView finds the views and
 * measures the screen, and processLogic opens the first tab. Each click slides the arrow, updates
 * currIndex and order, then calls showFragment, which hides every existing tab fragment and shows
 * or lazily adds the chosen one in one transaction. A result with request code 101 and RESULT_OK
 * rebuilds the first tab's fragment.
 */
package com.valvitec.consumer.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.util.AnimationTools;
import com.valvitec.consumer.util.Constant;

/**
 * 微指数钱包
 */
public class WzMoneyActivity extends BaseActivity {
	/** 未使用 */
	private Button btnNoUser;
	/** 已使用 */
	private Button btnUsered;
	/** 过期 */
	private Button btnGuoQi;
	/** 切換 */
	private FrameLayout flWallet;
	/**
	 * Obtained in processLogic; showFragment and onActivityResult both use it, so neither may run
	 * before processLogic.
	 */
	private FragmentManager fManager;
	/** 未使用 */
	private WalletUserFragment userFragment;
	/** 已使用 */
	private WalletUseredFragment useredFragment;
	/** 已过期 */
	private WalletdedFragment dedFragment;
	private TextView tvTitle;
	private ImageView ivWalletImage;
	private Button btnBack;
	/**
	 * offset and two are the arrow's x positions for the second and third tabs, in pixels, set in
	 * initView; the first tab is at 0.
	 */
	private int offset = 0;
	/**
	 * Index of the shown tab, 0 to 2. Arrow animations read it as their starting position, so it
	 * is updated only after the animation has been started.
	 */
	private int currIndex = 0;
	private int two = 0;
	/** 用户点在哪个按钮 */
	public static int order = 1;

	@Override
	protected View setConentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(R.layout.act_wallet_wz, container, false);
		return view;
	}

	@Override
	protected void initView() {
		flWallet = (FrameLayout) findViewById(R.id.fl_wallet_show);
		btnNoUser = getButton(R.id.btn_wallet_nouser);
		btnUsered = getButton(R.id.btn_wallet_usered);
		btnGuoQi = getButton(R.id.btn_wallet_overdue);
		
		tvTitle = getTextView(R.id.title_tv_text);
		ivWalletImage = getImageView(R.id.iv_wallet_image);
		// The title depends on the global Constant.WALLET_FROM: 0 gives the wallet_money string,
		// and any other value gives wallet_shop.
		if(Constant.WALLET_FROM==0){
			tvTitle.setText(getResources().getString(R.string.wallet_money));
		}else{
			tvTitle.setText(getResources().getString(R.string.wallet_shop));	
		}
		btnBack = getButton(R.id.title_btn_left);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		// Each tab takes a third of the screen width; for example, a 1080 px wide screen gives
		// offset 360 and two 720.
		offset = screenW / 3;
		two = offset * 2;
	}

	@Override
	protected void setOnClickListener() {
		btnNoUser.setOnClickListener(this);
		btnUsered.setOnClickListener(this);
		btnGuoQi.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The start and end calls use the same page name so the analytics library can pair them;
		// change both together.
		MobclickAgent.onPageStart("微指红包或者商户红包");
		MobclickAgent.onResume(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("微指红包或者商户红包");
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void processLogic() {
		// showFragment reads the buttons and offsets set in initView, so initView has to have run
		// first. currIndex is still 0 here, so opening tab 1 starts no arrow animation.
		fManager = getSupportFragmentManager();
		showFragment(1);

	}

	/**
	 * 隐藏不显示的fragment
	 * 
	 * @param ft
	 *            FragmentTransaction
	 */
	private void hideFragment(FragmentTransaction ft) {
		if (userFragment != null) {
			ft.hide(userFragment);
		}
		if (useredFragment != null) {
			ft.hide(useredFragment);
		}
		if (dedFragment != null) {
			ft.hide(dedFragment);
		}
	}

	private void showFragment(int index) {
		FragmentTransaction ft = fManager.beginTransaction();
		hideFragment(ft);
		switch (index) {
		/**
		 * 第一个选项卡
		 */
		case 1:
			btnNoUser.setSelected(true);
			AnimationTools.getInstance(this).ChangeButtonColor(btnNoUser,
					new Button[] { btnNoUser, btnUsered, btnGuoQi });
			// When called from onClick, currIndex already equals the target tab, so these branches
			// start no animation and the arrow moves only once. They fire only when showFragment
			// is called directly for a different tab.
			if (currIndex == 1) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(offset,
						0, ivWalletImage);
			} else if (currIndex == 2) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(two, 0,
						ivWalletImage);
			}
			currIndex = 0;
			order = 1;
			// Each tab fragment is created on its first visit and then kept, so later visits only
			// show it again and keep its state.
			if (userFragment == null) {
				userFragment = new WalletUserFragment(this);
				ft.add(R.id.fl_wallet_show, userFragment);
			} else {
				ft.show(userFragment);
			}
			break;
		case 2:
			btnUsered.setSelected(true);
			AnimationTools.getInstance(this).ChangeButtonColor(btnUsered,
					new Button[] { btnNoUser, btnUsered, btnGuoQi });

			if (currIndex == 0) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(0, offset,
						ivWalletImage);
			} else if (currIndex == 2) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(two,
						offset, ivWalletImage);
			}
			order = 2;
			currIndex = 1;
			if (useredFragment == null) {
				useredFragment = new WalletUseredFragment(this);
				ft.add(R.id.fl_wallet_show, useredFragment);
			} else {
				ft.show(useredFragment);
			}
			break;
		case 3:
			btnGuoQi.setSelected(true);
			AnimationTools.getInstance(this).ChangeButtonColor(btnGuoQi,
					new Button[] { btnNoUser, btnUsered, btnGuoQi });
			if (currIndex == 0) {
				AnimationTools
						.getInstance(this)
						.ChangeArrowAnimation(0, two, ivWalletImage);
			} else if (currIndex == 1) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(offset,
						two, ivWalletImage);
			}
			currIndex = 2;
			if (dedFragment == null) {
				dedFragment = new WalletdedFragment(this);
				ft.add(R.id.fl_wallet_show, dedFragment);
			} else {
				ft.show(dedFragment);
			}
			break;

		}
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		// Each tab button follows the same steps: animate the arrow from the old tab's x to the
		// new one's, update currIndex and order, then swap the fragment. For example, going from
		// tab 3 to tab 1 animates from two to 0.
		super.onClick(v);
		Button[] buttons = new Button[] { btnNoUser, btnUsered, btnGuoQi };
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.btn_wallet_nouser:
			if (currIndex == 1) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(offset,
						0, ivWalletImage);
			} else if (currIndex == 2) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(two, 0,
						ivWalletImage);
			}
			currIndex = 0;
			order = 1;
			showFragment(1);
			AnimationTools.getInstance(this).ChangeButtonColor(btnNoUser,
					buttons);
			break;
		case R.id.btn_wallet_usered:
			if (currIndex == 0) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(0, offset,
						ivWalletImage);
			} else if (currIndex == 2) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(two,
						offset, ivWalletImage);
			}
			currIndex = 1;
			order = 2;
			showFragment(2);
			AnimationTools.getInstance(this).ChangeButtonColor(btnUsered,
					buttons);
			break;
		case R.id.btn_wallet_overdue:
			if (currIndex == 0) {
				AnimationTools
						.getInstance(this)
						.ChangeArrowAnimation(0, two, ivWalletImage);
			} else if (currIndex == 1) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(offset,
						two, ivWalletImage);
			}
			currIndex = 2;
			order = 3;
			showFragment(3);		
			AnimationTools.getInstance(this).ChangeButtonColor(btnGuoQi,
					buttons);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On success the first tab is shown with a newly built fragment that replaces any existing
		// one, so its data starts over.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			FragmentTransaction ft = fManager.beginTransaction();
			hideFragment(ft);
			btnNoUser.setSelected(true);
			AnimationTools.getInstance(this).ChangeButtonColor(btnNoUser,
					new Button[] { btnNoUser, btnUsered, btnGuoQi });
			if (currIndex == 1) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(offset,
						0, ivWalletImage);
			} else if (currIndex == 2) {
				AnimationTools.getInstance(this).ChangeArrowAnimation(two, 0,
						ivWalletImage);
			}
			currIndex = 0;
			order = 1;
			if (userFragment != null) {
				ft.remove(userFragment);
			}
			userFragment = new WalletUserFragment(this);
			ft.add(R.id.fl_wallet_show, userFragment);
			ft.commit();
		}
	}
}
