/*
 * Lets the user pick a province, then a city, then a district through three list dialogs shown one
 * after another, and hands the three chosen names to a RegionSelectListener. The province tree is
 * parsed once with a SAX parser from a raw XML resource and kept in a field, so later calls to
 * show reuse it. Each dialog's click handler opens the next level by using the tapped index on the
 * model list. That means each name list must be built in the same order as its model list.
 */
package com.valvitec.consumer.baseui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valvitec.consumer.R;
import com.valvitec.consumer.consignee.addressmgr.AddressXmlHandler;
import com.valvitec.consumer.consignee.addressmgr.model.CityModel;
import com.valvitec.consumer.consignee.addressmgr.model.ProvinceModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * 省、市、区依次选择，数据来自 raw/province_data.xml
 */
public class AddressPicker {
	private final Activity m_Context;
	private final RegionSelectListener m_Listener;
	/**
	 * Stays null until the first show, then holds whatever AddressXmlHandler produced.
	 */
	private List<ProvinceModel> m_Provinces;

	public AddressPicker(Activity context, RegionSelectListener listener) {
		m_Context = context;
		m_Listener = listener;
	}

	private List<ProvinceModel> getProvinces() {
		if (m_Provinces == null) {
			AddressXmlHandler handler = new AddressXmlHandler();
			try {
				// If opening or parsing throws, the exception is only printed. The handler's
				// result is still stored below.
				InputStream input = m_Context.getResources().openRawResource(R.raw.province_data);
				SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			m_Provinces = handler.getProvinces();
		}
		return m_Provinces;
	}

	public void show() {
		// The click handler captures this list and uses `which` on it, which works because the
		// names were added in the same order.
		final List<ProvinceModel> provinces = getProvinces();
		List<String> names = new ArrayList<String>();
		for (ProvinceModel p : provinces) {
			names.add(p.getName());
		}
		choose("选择省份", names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showCities(provinces.get(which));
			}
		});
	}

	private void showCities(final ProvinceModel province) {
		List<String> names = new ArrayList<String>();
		for (CityModel c : province.getCityList()) {
			names.add(c.getName());
		}
		choose("选择城市", names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The city is looked up by the same index that the name list above was built with.
				showDistricts(province, province.getCityList().get(which));
			}
		});
	}

	private void showDistricts(final ProvinceModel province, final CityModel city) {
		// Kept final so the click handler can return the chosen district's name directly, without
		// going back to the model.
		final List<String> names = new ArrayList<String>();
		for (int i = 0; i < city.getDistrictList().size(); i++) {
			names.add(city.getDistrictList().get(i).getName());
		}
		choose("选择区县", names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only names reach the listener; the listener never sees the models.
				m_Listener.onRegionSelected(province.getName(), city.getName(), names.get(which));
			}
		});
	}

	/**
	 * An AlertDialog item list dismisses itself when an item is tapped, so only the newest level
	 * stays on screen.
	 */
	private void choose(String title, List<String> names, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(m_Context).setTitle(title)
				.setItems(names.toArray(new String[names.size()]), listener).show();
	}
}
