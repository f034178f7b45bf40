/*
 * Lists the user's balance income and expense records and opens one in the detail screen when it
 * is tapped. processLogic sends a single bill-list request, and onFinish replaces the shared bills
 * list, refreshes the adapter and toggles the empty view. onItemClick reads the same list by
 * position, so the list and the adapter must stay in step.
 */
package com.valvitec.consumer.wallet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.wallet.WalletNavigator;
import com.valvitec.consumer.wallet.adapter.BillListAdapter;
import com.valvitec.consumer.wallet.bean.BillListInfoBean;
import com.valvitec.consumer.wallet.bean.BillListR;
import com.valvitec.consumer.wallet.protocol.BillListRequest;
import com.valvitec.consumer.wallet.protocol.BillListRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细：收支记录列表，点一条看详情
 */
public class BalanceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Backing list shared with the adapter; it is only changed in place and never replaced, so the
	 * adapter keeps seeing the current records.
	 */
	private final List<BillListInfoBean> bills = new ArrayList<BillListInfoBean>();
	private BillListAdapter adapter;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallet_balance_list, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("余额明细");
		m_TitleOptionLayout.setVisibility(View.GONE);
		listView = (ListView) getViewById(R.id.wallet_bill_list);
		adapter = new BillListAdapter(bills, this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setOnClickListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void processLogic() {
		BillListRequestBean bean = new BillListRequestBean();
		// Only the first page of at most 100 records is requested; records beyond that are not
		// loaded.
		bean.curtime = System.currentTimeMillis() + "";
		bean.page = "1";
		bean.num = "100";
		new BillListRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "billlist", 1).run();
	}

	@Override
	public void onFinish(String tag, int code, Object data) {
		super.onFinish(tag, code, data);
		// Clearing before adding makes a repeated load replace the records rather than append to
		// them; a null datalist leaves the list empty and shows the empty view.
		bills.clear();
		if (((BillListR) data).datalist != null)
			bills.addAll(((BillListR) data).datalist);
		adapter.notifyDataSetChanged();
		setNoDataViewVisible(bills.isEmpty() ? View.VISIBLE : View.GONE);
		m_NonetRequetBtn.setVisibility(View.GONE);
		m_NoDataTxt.setText("暂无收支记录");
	}

	@Override
	public boolean onRequestErr(String tag, int code, int type, String msg) {
		super.onRequestErr(tag, code, type, msg);
		// Errors of type -11 show no toast; every other type shows the message.
		if (type != -11)
			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes bills directly, which matches the rows because the adapter draws from
		// the same list.
		WalletNavigator.getInstance().openBalanceDetail(this, bills.get(position));
	}
}
