/*
 * Shows one order's number, status notes and a seconds countdown. The order comes from the
 * orderInfo intent extra when present; otherwise it is fetched by the orderids extra through
 * GetBmsCountDownRequest, with this activity as the callback. showOrder computes the remaining
 * seconds and starts m_Tick, which redraws and reposts itself every second on the main Handler
 * until it reaches zero, and onDestroy removes it.
 */
package com.valvitec.bms.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.bms.protocol.getbmscountdown.GetBmsCountDownRequest;
import com.valvitec.bms.protocol.getbmscountdown.GetBmsCountDownRequestBean;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.my.orders.bean.OrderInfo;
import com.valvitec.consumer.my.orders.protocol.RetailOrderR;
import com.valvitec.integration.ServiceManager;

/**
 * 百秒送倒计时：显示订单的送达剩余秒数(送达总时长减已用时长)，每秒递减
 */
public class BmsCountDownActivity extends BaseActivity {
	private TextView m_OrderTxt, m_TimeTxt, m_StatusTxt;
	private final Handler m_Handler = new Handler();
	/**
	 * Remaining seconds, set by showOrder and decremented only by m_Tick.
	 */
	private int m_LeftSeconds;

	private final Runnable m_Tick = new Runnable() {
		@Override
		public void run() {
			showLeft();
			// The value is shown before it is decremented, so a start of 3 displays 3, 2, 1 and 0,
			// and then stops posting.
			if (m_LeftSeconds > 0) {
				m_LeftSeconds--;
				m_Handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bms_countdown_activity, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(R.string.bms_countdown_title);
		m_OrderTxt = getViewById(R.id.bms_countdown_order_txt);
		m_TimeTxt = getViewById(R.id.bms_countdown_time_txt);
		m_StatusTxt = getViewById(R.id.bms_countdown_status_txt);
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
		// RESULT_OK is set up front, regardless of whether an order is later shown.
		setResult(RESULT_OK);
		OrderInfo order = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		// A passed order is shown directly and no network request is made.
		if (order != null) {
			showOrder(order);
			return;
		}
		GetBmsCountDownRequestBean bean = new GetBmsCountDownRequestBean();
		bean.orderid = getIntent().getStringExtra("orderids");
		// This activity is the callback, so the response arrives in onFinish below with flag 1.
		new GetBmsCountDownRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "", 1).run();
	}

	@Override
	public void onFinish(String reqURL, int requestCode, Object response) {
		super.onFinish(reqURL, requestCode, response);
		// Casts without a check and shows only the first order in the list; an empty or null list
		// shows the no-data view.
		RetailOrderR orderR = (RetailOrderR) response;
		if (orderR.getOrderlist() != null && !orderR.getOrderlist().isEmpty()) {
			showOrder(orderR.getOrderlist().get(0));
		} else {
			setNoDataViewVisible(View.VISIBLE);
		}
	}

	private void showOrder(OrderInfo order) {
		m_OrderTxt.setText(getString(R.string.bms_countdown_order, order.getOrderid()));
		m_StatusTxt.setText(order.getDeliverystatus_notes());
		// For a total of 120 and 45 used this gives 75; used above total clamps to 0, and
		// unparsable values count as 0.
		m_LeftSeconds = Math.max(0, toInt(order.getDeliverytotaltime()) - toInt(order.getDeliveryusedtime()));
		// Removing first keeps a second showOrder call from running two ticks at once, which would
		// count down twice per second.
		m_Handler.removeCallbacks(m_Tick);
		m_Handler.post(m_Tick);
	}

	private void showLeft() {
		m_TimeTxt.setText(getString(R.string.bms_countdown_seconds, m_LeftSeconds));
	}

	/**
	 * A null input throws at trim and is caught, so it also returns 0.
	 */
	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the tick stops the reposting Runnable from running against the destroyed
		// activity's views.
		m_Handler.removeCallbacks(m_Tick);
		super.onDestroy();
	}
}
