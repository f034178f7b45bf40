/*
 * Wallet menu screen with three entries and a back button, all routed through this activity's
 * onClick. The money and shop entries open the same screen through UIHelper.showWzMoneyActivity
 * and differ only in the static Constant.WALLET_FROM, set to 0 or 1 just before the launch. Every
 * entry first checks the network; without a connection it calls tanchukuang instead of navigating.
 */
package com.valvitec.consumer.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.bms.ui.BaseActivity;
import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.gifts.GiftsCouponActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;

public class WalletActivity extends BaseActivity implements OnClickListener{

	private RelativeLayout rlMoney;
	private RelativeLayout rlShop;
	private RelativeLayout rlGifts;
	private Button btnBack;
	private TextView tvTitle;
	
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// The inflated layout is stored in the inherited view field as well as returned.
		view = LayoutInflater.from(this).inflate(R.layout.act_wallet, parent,false);
		return view;
	}

	@Override
	protected void initView() {
		rlMoney = getRelativeLayout(R.id.rl_wallet_money);
		rlShop = getRelativeLayout(R.id.rl_wallet_shop);
		rlGifts = getRelativeLayout(R.id.rl_wallet_gifts);
		
		btnBack = getButton(R.id.title_btn_left);
		tvTitle = getTextView(R.id.title_tv_text);
		tvTitle.setText(getResources().getString(R.string.money_wallet));
	}

	@Override
	protected void setOnClickListener() {
		rlMoney.setOnClickListener(this);
		rlShop.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		rlGifts.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		// The base class's onClick runs first; ids not matched below fall to the default case and
		// are ignored.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.rl_wallet_money:
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else {
				// The static value is written before the launch, so it always matches the most
				// recently chosen wallet entry.
				Constant.WALLET_FROM = 0;
				UIHelper.showWzMoneyActivity(this);
			}
			break;
		case R.id.rl_wallet_shop:
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else {
				Constant.WALLET_FROM = 1;
				UIHelper.showWzMoneyActivity(this);
			}
			break;
		case R.id.rl_wallet_gifts:
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else {
				// The gifts entry opens its screen directly with an explicit intent and leaves
				// WALLET_FROM unchanged.
				startActivity(new Intent(this, GiftsCouponActivity.class));
			}
			break;
		default:
			break;
		}
	}

}
