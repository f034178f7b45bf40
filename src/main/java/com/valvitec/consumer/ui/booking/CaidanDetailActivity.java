/*
 * Shows the dish list of one order. initView reads the order id, big type id and type id from
 * intent extras "i1", "i2" and "i3", and processLogic sends them with the stored "myuserid" to
 * HttpFactory.getCaidan, but only when CheckWebConnection reports a connection. The reply comes
 * back through onFinish with flag 0 and is parsed by Gson into CaidanR. On code 1 its datalist
 * fills CaidanDetailAdapter, and a footer shows the total and average amounts. Without a
 * connection no request is made and the list stays empty.
 */
package com.valvitec.consumer.ui.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.CaidanDetailAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean2.CaidanBean;
import com.valvitec.consumer.bean2.request.CaidanRequest;
import com.valvitec.consumer.bean2.response.CaidanR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 
 * 菜单详情
 */
public class CaidanDetailActivity extends BaseTitleActivity {
	private SingleLayoutListView lv;
	private CaidanDetailAdapter adapter;
	private CaidanR caidan;
	/**
	 * Starts empty and is replaced by the reply's datalist on success.
	 */
	private List<CaidanBean> cai;
	private String orderid, big_type_id, type_id;

	@Override
	protected int setConentLayout() {
		return R.layout.activity_caidandetail;
	}

	@Override
	protected void initView() {
		title_tv_text.setText("菜单详情");
		cai = new ArrayList<CaidanBean>();
		adapter = new CaidanDetailAdapter(this);
		lv = (SingleLayoutListView) findViewById(R.id.self_caidan_lv);
		orderid = getIntent().getStringExtra("i1");
		big_type_id = getIntent().getStringExtra("i2");
		type_id = getIntent().getStringExtra("i3");
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
		CheckWebConnection cw = new CheckWebConnection(this);
		if (cw.checkConnection()) {
			CaidanRequest caidanrequest = new CaidanRequest();
			caidanrequest.setBig_type_id(big_type_id);
			caidanrequest.setType_id(type_id);
			caidanrequest.setOrderid(orderid);
			caidanrequest.setUserid(MyApplication.getInstance().getStrValue(
					"myuserid"));
			request = HttpFactory.getCaidan(this, this, caidanrequest, "", 0);
			request.setDebug(true);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		switch (flag) {
		case 0:
			// The branches read the caidan field set by the parse, not its return value; a null
			// field means the body was empty or was not valid CaidanR JSON.
			parseCookbookResponse(respond);
			if (caidan == null) {
				alertToast("失败");
			} else if (caidan.getCode() != 1) {
				alertToast(caidan.getMsg());
			} else {
				cai = caidan.getDatalist();
				adapter.setData(cai);
				// A new footer is inflated and added each time a successful reply arrives, before
				// setAdapter. Amounts are shown with a ￥ prefix as they are returned; for example,
				// a totalmoney of 58.5 reads ￥58.5.
				View viewAdd1 = LayoutInflater.from(this).inflate(
						R.layout.activity_caidandetail_footview, null);
				TextView total =(TextView) viewAdd1.findViewById(R.id.tvtotalmoney);
				TextView avg =(TextView) viewAdd1.findViewById(R.id.tvaverage);
				total.setText("￥"+caidan.getTotalmoney());
				avg.setText("￥"+caidan.getAverage());
				lv.addFooterView(viewAdd1);
				lv.setAdapter(adapter);
				super.onFinish(success, respond, threadName, flag);
			}
			break;

		default:
			super.onFinish(success, respond, threadName, flag);
			break;
		}
	}

	// 菜单详情
	private CaidanR parseCookbookResponse(String response) {
		// Cleared first so a Gson exception leaves null for onFinish to report.
		caidan = null;
		try {
			Gson gson = new Gson();
			caidan = gson.fromJson(response, CaidanR.class);
			return caidan;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
