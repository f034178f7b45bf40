/*
 * Lets the user pick the card a withdrawal goes to. processLogic loads the bound cards into the
 * shared list. A tap marks that row selected, returns the card under "bankinfo" (the key the
 * withdrawal screen reads) with RESULT_OK, and closes. Nothing is preselected, and an empty list
 * just shows no rows.
 */
package com.valvitec.consumer.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.wallet.adapter.BankcardSelectAdapter;
import com.valvitec.consumer.wallet.bean.BankcardInfo;
import com.valvitec.consumer.wallet.bean.BankcardListR;
import com.valvitec.consumer.wallet.protocol.BankcardListRequest;
import com.valvitec.consumer.wallet.protocol.BankcardListRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提现到账的银行卡：点一张卡即以RESULT_OK和"bankinfo"返回
 */
public class WithdrawalsBankCardActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Shared with the adapter and changed only in place, so click positions map straight to cards.
	 */
	private final List<BankcardInfo> cards = new ArrayList<BankcardInfo>();
	private BankcardSelectAdapter adapter;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallet_bankcard_list, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("选择银行卡");
		m_TitleOptionLayout.setVisibility(View.GONE);
		listView = (ListView) getViewById(R.id.wallet_card_list);
		adapter = new BankcardSelectAdapter(cards, this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setOnClickListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void processLogic() {
		BankcardListRequestBean bean = new BankcardListRequestBean();
		bean.curtime = System.currentTimeMillis() + "";
		new BankcardListRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "cardlist", 1).run();
	}

	@Override
	public void onFinish(String tag, int code, Object data) {
		super.onFinish(tag, code, data);
		// Clearing first makes a reload replace the list; a null cardlist leaves it empty.
		cards.clear();
		if (((BankcardListR) data).cardlist != null)
			cards.addAll(((BankcardListR) data).cardlist);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setSelectedIndex(position);
		Intent data = new Intent();
		// The whole card object goes into the result, so the caller gets its bank name and number
		// without another request.
		data.putExtra("bankinfo", cards.get(position));
		setResult(RESULT_OK, data);
		finish();
	}
}
