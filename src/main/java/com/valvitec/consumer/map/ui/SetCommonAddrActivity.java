/*
 * Lets the user view and edit a home address and a work-unit address. initView reads the city name
 * and a serialized AddressInfo list from the intent. processLogic then picks the entries keyed 家
 * and 单位 and shows their addresses. Tapping a row opens ChangeLoactionActivity for that address
 * under its own request code. onActivityResult writes the returned AddressInfo into the matching
 * field and text view, and the back button finishes with RESULT_OK.
 */
package com.valvitec.consumer.map.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.searchshops.mycity.bean.AddressInfo;

import java.util.ArrayList;

/**
 *设置单位/家庭 地址
 */
public class SetCommonAddrActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These codes tell the two ChangeLoactionActivity replies apart: 1 is the unit address and 2
	 * is home.
	 */
	public final int unitRequestCode = 1;
	public final int homeRequestCode = 2;
	private RelativeLayout homeLayout, unitLayout;
	private TextView homeAddrText, unitAddrText;
	private ArrayList<AddressInfo> addressList;
	private AddressInfo homeAddress, unitAddress;
	private String cityName;

	@Override
	protected void initView() {
		cityName = getIntent().getStringExtra("cityname");
		// A missing extra gives null, which processLogic treats the same as an empty list.
		addressList =  (ArrayList<AddressInfo>) getIntent().getSerializableExtra("addresslist");
		m_TitleTxt.setText(getResources().getString(R.string.set_address_txt));

		homeLayout = (RelativeLayout) getViewById(R.id.setaddr_homelayout);
		homeAddrText = (TextView) getViewById(R.id.setaddr_home_addressText);
		unitLayout = (RelativeLayout) getViewById(R.id.setaddr_unitlayout);
		unitAddrText = (TextView) getViewById(R.id.setaddr_unit_addressText);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code picks the branch, and resultCode is not read. Any reply carrying
		// an addressinfo extra replaces the stored address, while a null intent leaves it as it
		// was.
		switch (requestCode) {
		case unitRequestCode:
			if(data==null) return;
			unitAddress = (AddressInfo) data.getSerializableExtra("addressinfo");
			if (unitAddress != null) {
				unitAddrText.setText(unitAddress.address);
			}
			break;
		case homeRequestCode:
			if(data==null) return;
			homeAddress = (AddressInfo) data.getSerializableExtra("addressinfo");
			if (homeAddress != null) {
				homeAddrText.setText(homeAddress.address);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setOnClickListener() {
		m_TitleBackLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		unitLayout.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// With no list, both text views keep their layout defaults, and homeAddress and
		// unitAddress stay null until a row is tapped.
		if (addressList == null || addressList.size() == 0){
			return;
		}
		for (int i = 0; i < addressList.size(); i++) {
			AddressInfo addrInfo = addressList.get(i);
			
			// A null entry is skipped; the scan goes on with the entries after it.
			if (addrInfo == null) {
				continue;
			}

			// When several entries share a keyword, the last one wins; for example, two entries
			// keyed 家 leave homeAddress as the second. Entries with any other keyword are ignored.
			if ("家".equals(addrInfo.keyword)) {
				homeAddress = addrInfo;
			} else if ("单位".equals(addrInfo.keyword)) {
				unitAddress = addrInfo;
			}
		}

		if (homeAddress != null) {
			homeAddrText.setText(homeAddress.address);
		}
		if (unitAddress != null) {
			unitAddrText.setText(unitAddress.address);
		}
	}


	@Override
	public void onClick(View v) {
		Intent reIntent = null;
		switch (v.getId()) {
		case R.id.setaddr_homelayout: // 家
			 reIntent = new Intent(SetCommonAddrActivity.this, ChangeLoactionActivity.class);
			 // fromFlag is 0 for the home row and 1 for the unit row. The city name goes along so
			 // the child can start in the right city.
			 reIntent.putExtra("fromFlag", 0);
			 reIntent.putExtra("cityname", cityName);
			 // On the first edit, a blank AddressInfo tagged 家 is created, so the child activity
			 // receives an object carrying the keyword.
			 if (homeAddress == null) {
				 homeAddress = new AddressInfo();
				 homeAddress.keyword = "家";
			 }
			 reIntent.putExtra("addressinfo",homeAddress);
			 startActivityForResult(reIntent, homeRequestCode);
			break;
		case R.id.setaddr_unitlayout: // 单位
			reIntent = new Intent(SetCommonAddrActivity.this, ChangeLoactionActivity.class);
			 reIntent.putExtra("fromFlag", 1);
			 reIntent.putExtra("cityname", cityName);
			 // The same lazy creation applies for the unit row, with the keyword 单位.
			 if (unitAddress == null) {
				 unitAddress = new AddressInfo();
				 unitAddress.keyword = "单位";
			 }
			 reIntent.putExtra("addressinfo",unitAddress);
			 startActivityForResult(reIntent, unitRequestCode);
			break;
		case R.id.title_back_layout:
			// Back returns RESULT_OK with no data, whether or not an address was changed.
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 view = inflater.inflate(R.layout.activity_setaddress, container, false);
			return view;

	}
}
