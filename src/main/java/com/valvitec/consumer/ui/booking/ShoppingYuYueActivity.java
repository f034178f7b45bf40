/*
 * Reads the shop and booking context from the intent and shows the CalendarUtils days in a grid.
 * On confirm it checks the people count and then the time, and builds the booking time text. It
 * then opens the ordering screen when a shop was passed as shopinfo, or the older booking list
 * when only shop fields were passed, and closes itself.
 */
package com.valvitec.consumer.ui.booking;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.ShoppingYuYueAdapter;
import com.valvitec.consumer.bean2.DayBean;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CalendarUtils;

import java.util.List;

/**
 * 预约：选择用餐日期、时间与人数，然后进入点餐
 */
public class ShoppingYuYueActivity extends Activity implements View.OnClickListener {
	private String shopid;
	private String shopname;
	private String flag;
	private String foodtype;
	/** 从商家详情进入时带有商家信息 */
	private NearbyShopBean shopinfo;

	/**
	 * Grid items map one-to-one to this list, so a clicked position indexes it directly.
	 */
	private List<DayBean> days;
	/** 选中的日期，默认今天 */
	private int selectedDay = 0;
	private EditText etTime;
	private EditText etPeople;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_booking_yuyue);
		shopid = getIntent().getStringExtra("shopid");
		shopname = getIntent().getStringExtra("name");
		flag = getIntent().getStringExtra("flag");
		foodtype = getIntent().getStringExtra("foodtype");
		shopinfo = (NearbyShopBean) getIntent().getSerializableExtra("shopinfo");

		((TextView) findViewById(R.id.tv_yuyue_title)).setText(shopname != null ? shopname : "");
		findViewById(R.id.iv_yuyue_back).setOnClickListener(this);
		findViewById(R.id.btn_yuyue_ok).setOnClickListener(this);
		etTime = (EditText) findViewById(R.id.et_yuyue_time);
		etPeople = (EditText) findViewById(R.id.et_yuyue_people);

		days = CalendarUtils.getCalendarData();
		GridView gvDays = (GridView) findViewById(R.id.gv_yuyue_days);
		gvDays.setAdapter(new ShoppingYuYueAdapter(this, days));
		gvDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the index is stored; nothing else changes on a click.
				selectedDay = position;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_yuyue_back:
			finish();
			break;
		case R.id.btn_yuyue_ok:
			String people = etPeople.getText().toString().trim();
			String hour = etTime.getText().toString().trim();
			// People is checked first, so with both fields empty only the people prompt appears.
			if (TextUtils.isEmpty(people)) {
				Toast.makeText(this, R.string.yuyue_input_people, Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(hour)) {
				Toast.makeText(this, R.string.yuyue_input_time, Toast.LENGTH_SHORT).show();
				return;
			}
			DayBean day = days.get(selectedDay);
			// Built from the chosen day's month and day, then 日, a space and the typed hour text;
			// the hour text is not checked for format.
			String time = day.getMonth() + day.getDay() + "日 " + hour;
			if (shopinfo != null) {
				// This call takes time before people, while the older call below takes people
				// before time; keep each order when editing.
				UIHelper.showShoppingListCanYinActivity(this, shopinfo, foodtype, flag, time, people);
			} else {
				UIHelper.showBookingListOldActivity(this, shopid, foodtype, shopname, people, time);
			}
			// Closes the form after either screen is started, so going back does not return here.
			finish();
			break;
		}
	}
}
