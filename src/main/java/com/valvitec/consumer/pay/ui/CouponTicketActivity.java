/*
 * Shows the shop's unused vouchers and hands the one the user confirms back to the calling screen.
 * initView reads shop_id and checkedTicketId from the intent and creates the shared tickets list.
 * processLogic wraps that same list in the adapter and requests the first page, so initView must
 * run first. onFinish refills the list, marks the ticket matching the incoming id and refreshes
 * the adapter. The confirm button returns checkedTicket as the "ticket" extra with RESULT_OK.
 */
package com.valvitec.consumer.pay.ui;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.buysend.bean.BuySQuanBean;
import com.valvitec.consumer.my.buysendquan.protocol.BuySendQuanListR;
import com.valvitec.consumer.my.buysendquan.protocol.BuySendQuanListRequest;
import com.valvitec.consumer.my.buysendquan.protocol.BuySendQuanListRequestBean;
import com.valvitec.consumer.pay.adapter.CouponTicketAdapter;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 抵价券选择列表
 * 
 */

public class CouponTicketActivity extends BaseActivity implements View.OnClickListener {

	CouponTicketAdapter adapter;
	List<BuySQuanBean> tickets;
	BuySQuanBean checkedTicket;//已经选择的抵价券的状态改变为true。方便listview刷新
	String checkedTicketId;//上一页代进来的抵价券ID
	/**
	 * Position of the ticket matched in onFinish; keeps its default of 0 when no id matches.
	 */
	int checkedIndex;
	private PtrClassicFrameLayout refreshLayout;
	private ListView ticketListView;
	private String shopId;// 当前支付界面店铺id

	/**
	 * State codes understood by showState; any other value leaves the views unchanged.
	 */
	private final int STATE_LOADED = 10;
	private final int STATE_EMPTY = 20;
	private final int STATE_NO_NETWORK = 30;
	/**
	 * Sent to the server as a string, so page 1 goes out as "1".
	 */
	private int page = 1;// 分页

	/**
	 * 加载抵价卷列表
	 */
	private void loadTickets() {
		// Asks for up to 20 items with status filter "0", limited to the current shop; the reply
		// arrives in onFinish or onRequestErr.
		BuySendQuanListRequestBean beanReq = new BuySendQuanListRequestBean();
		beanReq.num = "20";
		beanReq.page = page + "";
		beanReq.status = "0";
		beanReq.shop_id = shopId;
		new BuySendQuanListRequest(ServiceManager.getInstance().getRequestQueue(), this, beanReq, "", 1).run();
	}

	/**
	 * Switches between the pull-to-refresh list and the base activity's no-data view.
	 */
	private void showState(int state) {
		switch (state) {
		case STATE_LOADED:
			setNoDataViewVisible(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			break;
		case STATE_EMPTY:
			setNoDataViewVisible(View.VISIBLE);
			// The empty state hides the retry button, while the no-network state below shows it.
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.quan_empty);
			m_NoDataTxt.setText("暂无未使用抵价券");
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.MainWzSecondText));
			refreshLayout.setVisibility(View.GONE);
			break;
		case STATE_NO_NETWORK:
			setNoDataViewVisible(View.VISIBLE);
			m_NoDataPic.setImageResource(R.drawable.no_network);
			m_NoDataTxt.setText(getResources().getString(R.string.no_network_message));
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.MainWzSecondText));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		// Created here because processLogic hands this exact instance to the adapter, and onFinish
		// edits it in place rather than replacing it.
		tickets = new ArrayList<BuySQuanBean>();
		Intent in = this.getIntent();
		shopId = in.getStringExtra("shop_id");
		// May be absent; onFinish then skips the matching step and nothing starts out checked.
		checkedTicketId = getIntent().getStringExtra("checkedTicketId");
		m_TitleTxt.setText("选择抵价券");
		m_TitleOptionBtn.setText("确定");

		ticketListView = (ListView) getViewById(R.id.coupon_listview);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.coupon_ticket_listview_frame);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			finish();
			break;
		case R.id.title_option_btn://确定完成选择
			Intent in=new Intent();
			// checkedTicket is null when nothing was matched, so the caller then receives no
			// ticket object.
			in.putExtra("ticket", checkedTicket);
			setResult(RESULT_OK, in);
			finish();
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onFinish(String burl, int cmd, Object iResponse) {
		super.onFinish(burl, cmd, iResponse);
		// The cast assumes every reply here is a voucher list; cmd is not checked.
		BuySendQuanListR response = (BuySendQuanListR) iResponse;
		if (response.datalist == null || response.datalist.size() == 0) {// 无数据
			showState(STATE_EMPTY);
		} else {
			showState(STATE_LOADED);
			// Clearing first means a repeated load replaces the items instead of appending
			// duplicates.
			tickets.clear();
			tickets.addAll(response.datalist);
			if(!TextUtils.isEmpty(checkedTicketId)){//如果有勾选id，则比对判断选择哪项抵价券
				for (int i = 0; i < tickets.size(); i++) {
					if(tickets.get(i).user_ticket_id.equals(checkedTicketId)){
					checkedIndex=i;
					tickets.get(i).isChecked=true;
					checkedTicket=tickets.get(i);
					// Stops at the first match, so at most one ticket is marked checked.
					break;
					}
				}
			}
			// Required because the list was changed in place; without it the ListView keeps
			// showing the old rows.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onRequestErr(String burl, int iType, int bCode, String errMsg) {
		// Shows the server's message, then returns whatever the base handler decides.
		ToastUtil.show(this, errMsg, Toast.LENGTH_SHORT);
		return super.onRequestErr(burl, iType, bCode, errMsg);
	}

	@Override
	protected void processLogic() {
		adapter = new CouponTicketAdapter(this, tickets);
		ticketListView.setAdapter(adapter);
		loadTickets();
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstancedState) {
		View root = inflater.inflate(R.layout.activity_coupon_ticket, viewGroup, false);
		return root;
	}

	@Override
	protected void setOnClickListener() {
		m_TitleOptionBtn.setOnClickListener(this);
		m_TitleBackBtn.setOnClickListener(this);
		ticketListView.setOnItemClickListener(new TicketItemClickListener(this));
	}

}
