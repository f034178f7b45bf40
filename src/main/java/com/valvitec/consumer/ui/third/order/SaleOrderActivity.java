/*
 * Hosts three tabs of order fragments (not consumed, consumed, expired) for the order source
 * passed in the orderFlag extra, 0 or 1, which also picks the title. Each tab button slides an
 * underline image between thirds of the screen width and recolors the buttons. showFragment then
 * adds the tab's fragment on first use, or shows the kept instance while hiding the others.
 * processLogic must set fManager before its first showFragment call, which opens the first tab.
 */
package com.valvitec.consumer.ui.third.order;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.bms.ui.BaseActivity;
import com.valvitec.consumer.R;
import com.valvitec.consumer.util.AnimationTools;

/**
 * 销售订单(3小时团购和店家直购)
 * 
 */
public class SaleOrderActivity extends BaseActivity {
	private FragmentManager fManager;

	private NoPaymentFragment noPaymentFragment;// 未消费（未消费的）
	private PaymentFragment paymentFragment;// 已消费
	private ExpiredFragment expiredFragment;// 已过期

	/** 未消费 */
	private Button btnNoConsumption = null;
	/** 已消费 */
	private Button btnConsumption = null;
	/** 已过期 */
	private Button btnExpired = null;// 已过期
	private ImageView iv_animation_line;
	/**
	 * One third of the screen width, which is the underline's x position for the middle tab; two
	 * holds the position for the last tab.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Tab in view, numbered 0 to 2, while showFragment numbers the same tabs 1 to 3.
	 */
	private int currIndex = 0;// 当前页卡编号
	int two;
	/** 判断从哪个列表进来 0 为3小时团购 1为店家直购 **/
	private int fromFlag = 0;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(this).inflate(R.layout.act_saleorder, container, false);
		return view;
	}

	@Override
	protected void initView() {
		// A missing extra defaults to 0; this value is handed to each fragment when it is created.
		fromFlag = getIntent().getIntExtra("orderFlag", 0);
		btnNoConsumption = getButton(R.id.btn_sale_noconsumption);
		btnConsumption = getButton(R.id.btn_sale_consumption);
		btnExpired = getButton(R.id.btn_sale_expired);
		iv_animation_line = getImageView(R.id.iv_sale_line);

		// 标题
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		title_tv_text = (TextView) findViewById(R.id.title_tv_text);

		// 设置抬头名字
		if (fromFlag == 0) {
			title_tv_text.setText("3小时团订单");
		} else {
			title_tv_text.setText("店家直团订单");
		}

		// 得到页面宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// A 1080-pixel-wide screen gives offset 360 and two 720, so the underline sits at 0, 360
		// or 720.
		offset = screenW / 3;// 计算切换的偏移量

		two = offset * 2;
	}

	@Override
	protected void setOnClickListener() {
		btnNoConsumption.setOnClickListener(this);
		btnConsumption.setOnClickListener(this);
		btnExpired.setOnClickListener(this);
		title_btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Button[] button2 = new Button[] { btnNoConsumption, btnConsumption, btnExpired };

		switch (v.getId()) {
			case R.id.title_btn_left: {
				finish();
				break;
			}
			case R.id.btn_sale_noconsumption: {
				// 未消费
				if (currIndex == 1) {
					// The underline moves from the current tab's position to this tab's. Tapping
					// the tab already shown skips the animation but still re-shows the fragment.
					AnimationTools.getInstance(this).ChangeArrowAnimation(offset, 0, iv_animation_line);
				} else if (currIndex == 2) {
					AnimationTools.getInstance(this).ChangeArrowAnimation(two, 0, iv_animation_line);
				}
				currIndex = 0;
				AnimationTools.getInstance(this).ChangeButtonColor(btnNoConsumption, button2);
				showFragment(1);
				break;
			}
			case R.id.btn_sale_consumption: {
				// 已消费
				if (currIndex == 0) {
					AnimationTools.getInstance(this).ChangeArrowAnimation(0, offset, iv_animation_line);
				} else if (currIndex == 2) {
					AnimationTools.getInstance(this).ChangeArrowAnimation(two, offset, iv_animation_line);
				}
				currIndex = 1;
				AnimationTools.getInstance(this).ChangeButtonColor(btnConsumption, button2);
				showFragment(2);
				break;
			}
			case R.id.btn_sale_expired: {
				// 已过期
				if (currIndex == 0) {
					AnimationTools.getInstance(this).ChangeArrowAnimation(0, two, iv_animation_line);
				} else if (currIndex == 1) {
					AnimationTools.getInstance(this).ChangeArrowAnimation(offset, two, iv_animation_line);
				}
				currIndex = 2;
				AnimationTools.getInstance(this).ChangeButtonColor(btnExpired, button2);
				showFragment(3);
				break;
			}
		}
	}

	@Override
	protected void processLogic() {
		fManager = getSupportFragmentManager();
		showFragment(1);
	}

	/**
	 * 显示Fragment
	 * 
	 * @param index
	 *            选中第几个Fragment
	 */
	private void showFragment(int index) {
		// Every existing fragment is hidden first and only the target is added or shown, so
		// switching tabs keeps each fragment and its loaded list instead of recreating it.
		FragmentTransaction ft = fManager.beginTransaction();
		// 设置隐藏所有fragment
		hideFragment(ft);

		switch (index) {
			case 1: {
				// 未消费
				if (noPaymentFragment == null) {
					noPaymentFragment = new NoPaymentFragment();
					// The mode is set before the fragment is added, so its first load uses the
					// right order source.
					noPaymentFragment.setFromFlagNum(fromFlag);
					ft.add(R.id.fl_sale_show, noPaymentFragment);
				} else {
					ft.show(noPaymentFragment);
				}
				break;
			}
			case 2: {
				// 已消费
				if (paymentFragment == null) {
					paymentFragment = new PaymentFragment();
					paymentFragment.setFromFlagPayNum(fromFlag);
					ft.add(R.id.fl_sale_show, paymentFragment);
				} else {
					ft.show(paymentFragment);
				}
				break;
			}
			case 3: {
				// 已过期
				if (expiredFragment == null) {
					expiredFragment = new ExpiredFragment();
					expiredFragment.setFromFlagExpiredNum(fromFlag);
					ft.add(R.id.fl_sale_show, expiredFragment);
				} else {
					ft.show(expiredFragment);
				}
				break;
			}

		}

		// The add, show and hide calls take effect together when this transaction commits.
		ft.commit();
	}

	/**
	 * 隐藏所有的Fragment
	 * 
	 * @param ft
	 */
	private void hideFragment(FragmentTransaction ft) {

		// Null checks skip the fragments of tabs that have never been opened.
		if (noPaymentFragment != null) {
			ft.hide(noPaymentFragment);
		}
		if (paymentFragment != null) {
			ft.hide(paymentFragment);
		}
		if (expiredFragment != null) {
			ft.hide(expiredFragment);
		}
	}

}
