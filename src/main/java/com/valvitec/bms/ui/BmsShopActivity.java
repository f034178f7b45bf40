/*
 * Hosts a BmsShopFragment in bms_shop_container and registers itself as the fragment's attach
 * listener. Once the fragment reports it is attached, the activity asks it for page 1 of shop data
 * with three empty string arguments.
 */
package com.valvitec.bms.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;

/**
 * 百秒送商家页：承载百秒送商家列表(BmsShopFragment)
 */
public class BmsShopActivity extends BaseActivity implements BmsShopFragment.OnFragmentAttachFinishedListener {
	private BmsShopFragment m_ShopFragment;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bms_shop_activity, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(R.string.bms_shop_title);
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		m_ShopFragment = new BmsShopFragment();
		// The listener must be set before the transaction is committed, or the attach callback
		// could fire with no listener set.
		m_ShopFragment.setOnFragmentAttachFinishedListener(this);
		getSupportFragmentManager().beginTransaction().add(R.id.bms_shop_container, m_ShopFragment).commit();
	}

	/** 列表页挂上后取第一页商家 **/
	@Override
	public void OnFragmentAttachFinished() {
		// Loading waits for this callback instead of running right after commit, because commit is
		// asynchronous.
		m_ShopFragment.getBmsShopData(1, "", "", "");
	}
}
