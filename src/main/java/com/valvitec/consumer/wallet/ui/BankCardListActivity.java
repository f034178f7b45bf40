/*
 * Shows the bound bank cards, adds a card from the title button and unbinds a card after
 * confirmation in a dialog. The card-list request fills the shared cards list. A finished unbind
 * and a successful add both call processLogic again, so the list is reloaded from the server
 * rather than edited locally.
 */
package com.valvitec.consumer.wallet.ui;

import android.content.Intent;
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
import com.valvitec.consumer.wallet.adapter.BankcardAdapter;
import com.valvitec.consumer.wallet.bean.BankcardInfo;
import com.valvitec.consumer.wallet.bean.BankcardListR;
import com.valvitec.consumer.wallet.protocol.BankcardListRequest;
import com.valvitec.consumer.wallet.protocol.BankcardListRequestBean;
import com.valvitec.consumer.wallet.protocol.UnBindBankCardRequest;
import com.valvitec.consumer.wallet.protocol.UnBindBankCardRequestBean;
import com.valvitec.consumer.wallet.ui.unbind.ClickCallback;
import com.valvitec.consumer.wallet.ui.unbind.UnbindDialog;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡：已绑定的卡，标题右侧添加银行卡，点一张卡可解除绑定
 */
public class BankCardListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final int REQUEST_LIST = 1;
	private final int REQUEST_UNBIND = 2;
	/**
	 * Activity result code for the add-card screen.
	 */
	private final int requestCodeAdd = 3;

	private ListView listView;
	final List<BankcardInfo> cards = new ArrayList<BankcardInfo>();
	private BankcardAdapter adapter;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallet_bankcard_list, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("我的银行卡");
		m_TitleOptionBtn.setText("添加");
		listView = (ListView) getViewById(R.id.wallet_card_list);
		// The adapter shares cards, so notifyDataSetChanged after each change is enough to redraw.
		adapter = new BankcardAdapter(this, cards, 0);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setOnClickListener() {
		m_TitleOptionLayout.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void processLogic() {
		BankcardListRequestBean bean = new BankcardListRequestBean();
		bean.curtime = System.currentTimeMillis() + "";
		new BankcardListRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "cardlist", REQUEST_LIST).run();
	}

	@Override
	public void onClick(View v) {
		// Only the title option layout is registered with this listener, so any click here means
		// add; the last argument 1 is passed on to the add-card flow.
		WalletNavigator.getInstance().openAddBankCard(this, requestCodeAdd, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The card is captured at tap time, so the dialog callback unbinds that card even if the
		// list reloads while the dialog is open.
		final BankcardInfo card = cards.get(position);
		UnbindDialog dialog = new UnbindDialog(this);
		dialog.setListener(new ClickCallback() {
			@Override
			public void onClick(View view) {
				unbind(card);
			}
		});
		dialog.show();
	}

	void unbind(BankcardInfo card) {
		UnBindBankCardRequestBean bean = new UnBindBankCardRequestBean();
		bean.curtime = System.currentTimeMillis() + "";
		// Only the card number identifies the card to unbind.
		bean.bankno = card.getCardno();
		new UnBindBankCardRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "unbind", REQUEST_UNBIND).run();
	}

	@Override
	public void onFinish(String tag, int code, Object data) {
		super.onFinish(tag, code, data);
		// After an unbind the list is reloaded instead of the item being removed locally, so what
		// is shown follows the server.
		if (code == REQUEST_UNBIND) {
			ToastHelper.showToast(this, "解除绑定成功", Toast.LENGTH_SHORT);
			processLogic();
			return;
		}
		// Any other code is handled as a card list: clear-then-add replaces the old entries, and a
		// null cardlist shows the empty view with the no-card text.
		cards.clear();
		if (((BankcardListR) data).cardlist != null)
			cards.addAll(((BankcardListR) data).cardlist);
		adapter.notifyDataSetChanged();
		setNoDataViewVisible(cards.isEmpty() ? View.VISIBLE : View.GONE);
		m_NonetRequetBtn.setVisibility(View.GONE);
		m_NoDataTxt.setText("您还没有绑定银行卡");
	}

	@Override
	public boolean onRequestErr(String tag, int code, int type, String msg) {
		super.onRequestErr(tag, code, type, msg);
		if (type != -11)
			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed add leaves the list as it is.
		if (requestCode == requestCodeAdd && resultCode == RESULT_OK)
			processLogic();
	}
}
