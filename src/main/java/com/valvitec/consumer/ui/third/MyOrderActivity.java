/*
 * Hub screen listing the order categories: normal, berserk, third-party, group-buy and
 * after-sales. Each category is a row, and one shared listener handles every row click. Each row
 * first checks connectivity with CheckWebConnection and, when offline, calls tanchukuang, whose
 * dialog offers the system settings. The normal, berserk and after-sales rows also check the
 * stored login flag and open the login screen instead when it fails. actionLaunch lets other
 * screens open this activity with a plain intent from any context.
 */
package com.valvitec.consumer.ui.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.ui.BerserkOrderListActivity;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.third.order.AfterBuyActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

/**
 * 我的订单
 * 
 */
public class MyOrderActivity extends BaseActivity {

	private Button btnBack, btnOption;
	private TextView tvTitle;
	private RelativeLayout rlNormalOrder, rlBerserkOrder, rlThreeOrder;
	private RelativeLayout rlTuanOrder, rlAfterBuy;

	public static void actionLaunch(Context context) {
		Intent i = new Intent(context, MyOrderActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onPageStart(getResources().getString(R.string.message));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(R.string.message));
		MobclickAgent.onPause(this);
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(R.layout.act_my_order_view,
				container, false);
		return view;
	}

	@Override
	protected void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnOption = (Button) findViewById(R.id.btn_option);
		rlNormalOrder = (RelativeLayout) findViewById(R.id.rl_normal_order);
		rlBerserkOrder = (RelativeLayout) findViewById(R.id.rl_berserk_order);
		rlThreeOrder = getRelativeLayout(R.id.rl_three_order);
		rlTuanOrder = getRelativeLayout(R.id.rl_tuan_order);
		rlAfterBuy = getRelativeLayout(R.id.rl_tuan_afterbuy);
		tvTitle.setText(getResources().getString(R.string.my_order));
		// INVISIBLE hides the option button but keeps its space in the title bar.
		btnOption.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setOnClickListener() {
		// These calls need initView to have run first, because the row and button fields are null
		// until it does.
		rlNormalOrder.setOnClickListener(relativeOnclick);
		rlBerserkOrder.setOnClickListener(relativeOnclick);
		btnBack.setOnClickListener(relativeOnclick);
		rlThreeOrder.setOnClickListener(relativeOnclick);
		rlTuanOrder.setOnClickListener(relativeOnclick);
		rlAfterBuy.setOnClickListener(relativeOnclick);
	}

	private OnClickListener relativeOnclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_normal_order:
				// For normal orders the user counts as logged out only when the flag is the empty
				// string, so any non-empty value lets the list open.
				if (!CheckWebConnection.getInstance(MyOrderActivity.this).checkConnection()) {
					tanchukuang();
				} else if (MyApplication.getInstance()
						.getStrValue(Constant.str_isLoginSuccess).equals("")) {
					UIHelper.showLogin(MyOrderActivity.this, -1);
				} else {

					UIHelper.showMineOrderActivity(MyOrderActivity.this);
				}
				break;
			case R.id.rl_berserk_order:
				if (!CheckWebConnection.getInstance(MyOrderActivity.this).checkConnection()) {
					tanchukuang();
				} else if (MyApplication.getInstance()
						.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
					BerserkOrderListActivity.actionLaunch(MyOrderActivity.this);
				} else {
					UIHelper.showLogin(MyOrderActivity.this, -1);
				}
				break;
			case R.id.rl_three_order:
				//三方订单
				if (!CheckWebConnection.getInstance(MyOrderActivity.this).checkConnection()) {
					tanchukuang();
				} else {
					UIHelper.showSaleOrderActivity(MyOrderActivity.this, 0);
				}
				break;
			case R.id.rl_tuan_order:
				//团购订单
				if (!CheckWebConnection.getInstance(MyOrderActivity.this).checkConnection()) {
					tanchukuang();
				} else {
					UIHelper.showSaleOrderActivity(MyOrderActivity.this, 1);
				}
				break;
			case R.id.rl_tuan_afterbuy:
				//售后信息
				if (!CheckWebConnection.getInstance(MyOrderActivity.this).checkConnection()) {
					tanchukuang();
				} else if (!MyApplication.getInstance()
						.getStrValue( Constant.str_isLoginSuccess )
						.equals("1")) {
					UIHelper.showLogin(MyOrderActivity.this, -1);
				} else {
					AfterBuyActivity.actionLaunch(MyOrderActivity.this);
				}

				break;
			case R.id.btn_back:
				MyOrderActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * 提示框
	 */
	public void tanchukuang() {
		// The isFinishing check avoids showing a dialog on an activity that is already closing.
		if (!isFinishing()) {
			new StyledDialogBuilder(this)
					.build()
					.setTitle("")
					.setMessage(getResources().getString(R.string.shebeinonet))
					.setPositiveButton(getResources().getString(R.string.setting),
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 跳转到系统设置中
									Intent intent = new Intent(
											Settings.ACTION_SETTINGS);
									// Opens the system settings with request code 0;
									// onActivityResult below only calls super, so the result is
									// not acted on.
									startActivityForResult(intent, 0);
								}
							})
					.setNegativeButton(getResources().getString(R.string.cancel),
							new OnClickListener() {
								// The cancel listener does nothing itself.
								@Override
								public void onClick(View v) {

								}
							}).show();
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}
}
