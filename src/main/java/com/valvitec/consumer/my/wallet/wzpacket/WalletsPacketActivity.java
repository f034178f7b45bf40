/*
 * Shows the user's red packets filtered by two radio groups, one for packet kind and one for
 * status. initView must find both groups before setOnClickListener registers this activity on
 * them, or that call throws NullPointerException. processLogic draws the first list, and each
 * later check change in either group redraws it. showList reads both selections as child positions
 * and swaps in a brand-new WzRedsFragment each time, so no list state carries over from one choice
 * to the next.
 */
package com.valvitec.consumer.my.wallet.wzpacket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.my.wallet.wzpacket.fragment.WzRedsFragment;

/**
 * 我的红包：上排选红包种类（微支付、商家、百米），下排选状态（未使用、已使用、已过期），
 * 每次选择换上一个对应的WzRedsFragment
 */
public class WalletsPacketActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup kindGroup;
	private RadioGroup statusGroup;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_wallets_packet, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(R.string.my_red_packet);
		m_TitleOptionLayout.setVisibility(View.GONE);
		kindGroup = (RadioGroup) getViewById(R.id.packet_kind_group);
		statusGroup = (RadioGroup) getViewById(R.id.packet_status_group);
	}

	@Override
	protected void setOnClickListener() {
		kindGroup.setOnCheckedChangeListener(this);
		statusGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void processLogic() {
		showList();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showList();
	}

	private void showList() {
		// Positions follow the child order in the layout. With nothing checked the id is -1, the
		// lookup finds no view, and indexOfChild gives -1.
		int kind = kindGroup.indexOfChild(kindGroup.findViewById(kindGroup.getCheckedRadioButtonId()));
		int status = statusGroup.indexOfChild(statusGroup.findViewById(statusGroup.getCheckedRadioButtonId()));
		WzRedsFragment fragment = new WzRedsFragment();
		// Status goes first and kind second. Math.max turns -1 into 0, so an unchecked group acts
		// like its first button.
		fragment.setRedType(Math.max(0, status), Math.max(0, kind));
		// commitAllowingStateLoss lets the replace go through even after the activity has saved
		// its state.
		getSupportFragmentManager().beginTransaction().replace(R.id.packet_list_container, fragment).commitAllowingStateLoss();
	}
}
