/*
 * Shows hot cities in a grid and returns the chosen city's coordinates and name to the hosting
 * activity. On start it uses the list CityMgr already holds, or asks CityMgr to download it with
 * tag "hotCity". onFinish then copies CityMgr's list into a fresh list for the adapter. With no
 * network or no data, the grid is hidden and a no-network or no-data view is shown, with a retry
 * button only when offline.
 */
package com.valvitec.consumer.city.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.city.CityMgr;
import com.valvitec.consumer.city.hotcitys.bean.HotCityInfo;

import java.util.ArrayList;
import java.util.List;

public class HotCityFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {

	private GridView m_CityInfo;
	private List<HotCityInfo> m_CityList;
	private HotCityAdapter m_HotCityAdapter;
	private PtrClassicFrameLayout m_PullToRefreshLayout;

	final void getHotCity() {

		// Offline, hide the grid and show the no-network view; online, show the grid and start the
		// download with this fragment as the callback.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			m_PullToRefreshLayout.setVisibility(View.GONE);
			showNetandNodataView(View.VISIBLE);
		} else {
			m_PullToRefreshLayout.setVisibility(View.VISIBLE);
			showNetandNodataView(View.GONE);
			CityMgr.getInstance().downloadHotCitys(this, "hotCity", 1);
		}
	}

	private void showNetandNodataView(int visibility) {

		setNoDataViewVisible(visibility);
		// Network is checked again here, so the view picks the no-network art and retry button or
		// the plain no-data art, whatever visibility the caller passed.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			m_NoDataPic.setImageResource(R.drawable.ic_nonetwork);
			m_NoDataTxt.setText(getActivity().getResources().getString(R.string.fragment_nonetwork_txt));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.ic_default);
			m_NoDataTxt.setText(getResources().getString(R.string.default_data_null));
		}
	}

	@Override
	protected void initView() {

		m_CityInfo = (GridView) getViewById(R.id.fragment_hot_city_gridview);
		m_PullToRefreshLayout = (PtrClassicFrameLayout) getViewById(R.id.fragment_shop_list_pulltorefresh);
		m_PullToRefreshLayout.setRefreshDate(false);
		m_PullToRefreshLayout.setLoaderMore(false);
		// This list must exist before processLogic, which appends the cached cities to it.
		m_CityList = new ArrayList<HotCityInfo>();
		if (m_HotCityAdapter == null) {
			m_HotCityAdapter = new HotCityAdapter(getActivity());
			m_CityInfo.setAdapter(m_HotCityAdapter);
		}
	}

	@Override
	public void onFinish(String tag, int flag, Object data) {

		super.onFinish(tag, flag, data);
		if ("hotCity".equals(tag)) {
			// The data argument is ignored and the cities are read from CityMgr's cache; an empty
			// cache shows the no-data state.
			if ((CityMgr.getInstance().getAllHotCitys() != null) && CityMgr.getInstance().getAllHotCitys().size() != 0) {
				showNetandNodataView(View.GONE);
				m_PullToRefreshLayout.setVisibility(View.VISIBLE);
				m_PullToRefreshLayout.refreshComplete();
				m_CityList = null;
				// A new list each time, so the adapter never holds CityMgr's own list.
				m_CityList = new ArrayList<HotCityInfo>();
				m_CityList.addAll(CityMgr.getInstance().getAllHotCitys());
				m_HotCityAdapter.setData(m_CityList);
			} else {
				showNetandNodataView(View.VISIBLE);
				m_PullToRefreshLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Cities lacking either coordinate are ignored, and the picker stays open.
		if ((m_CityList.get(position).getLat() == null) || (m_CityList.get(position).getLon() == null)) {
			return;
		}

		String lat = new String(m_CityList.get(position).getLat().toString());
		String lon = new String(m_CityList.get(position).getLon().toString());

		Intent data = new Intent();
		data.putExtra("lat", lat);
		data.putExtra("lon", lon);
		data.putExtra("cityName", m_CityList.get(position).getCity_name());
		// Flag "1" marks a chosen city, unlike the "10" the activity sets on back.
		data.putExtra("flag", "1");
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	@Override
	public boolean onRequestErr(String tag, int flag, int code, String msg) {

		super.onRequestErr(tag, flag, code, msg);
		// Code -11 shows nothing here. Any other error toasts its message and, if no cities are
		// loaded yet, swaps the grid for the empty view.
		if (code != -11) {
			ToastHelper.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
			if ((m_CityList == null) || (m_CityList.size() == 0)) {
				showNetandNodataView(View.VISIBLE);
				m_PullToRefreshLayout.setVisibility(View.GONE);
			} else {

				m_PullToRefreshLayout.refreshComplete();
			}
		}
		return false;
	}

	@Override
	protected void processLogic() {

		if ((CityMgr.getInstance().getAllHotCitys() != null) && CityMgr.getInstance().getAllHotCitys().size() != 0) {
			m_CityList.addAll(CityMgr.getInstance().getAllHotCitys());
			m_HotCityAdapter.setData(m_CityList);
		} else {
			getHotCity();
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_hot_city_info, container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {

		m_CityInfo.setOnItemClickListener(this);
		m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getHotCity();
			}
		});
	}
}
