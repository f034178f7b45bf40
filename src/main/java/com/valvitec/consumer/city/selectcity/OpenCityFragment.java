/*
 * Lists the open cities and returns the one the user taps to the hosting activity. processLogic
 * fills the list from the CityMgr cache, or calls getOpenCity to download when the cache is null
 * or empty. The download reports back through onFinish or onRequestErr under the tag "openCity". A
 * tap sends lat, lon and the city name back as RESULT_OK and closes the activity. When offline or
 * when there is no data, the no-data view replaces the list, and its retry button calls
 * getOpenCity again.
 */
package com.valvitec.consumer.city.selectcity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.city.CityMgr;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：显示已经开通了城市
 */
public class OpenCityFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {

	private ListView m_CityList;// 城市列表
	/**
	 * Created in initView and handed to the adapter, which keeps this same object as its list.
	 */
	private List<OpenCityInfo> m_OpenCityBeans = null;
	private OpenCityAdapter m_CityNameAdapter;

	/**
	 * When offline it shows the no-network view without making a request; otherwise it shows the
	 * list and starts the download whose result comes back in onFinish.
	 */
	final void getOpenCity() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			showNetandNodataView(View.VISIBLE);
			m_CityList.setVisibility(View.GONE);
			return;
		} else {
			showNetandNodataView(View.GONE);
			m_CityList.setVisibility(View.VISIBLE);
			CityMgr.getInstance().downloadOpenCitys(getActivity(), this, "openCity", 2);
		}

	}

	/**
	 * The argument only sets whether the no-data area is visible; which picture, text and retry
	 * button it shows depends on a fresh network check. Online gets the empty-data picture and no
	 * retry button, offline gets the no-network picture and the retry button.
	 */
	private void showNetandNodataView(int visible) {
		// 设置无网络提示
		setNoDataViewVisible(visible);
		// 网络可用
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// 使无网络请求网络按钮隐藏
			m_NonetRequetBtn.setVisibility(View.GONE);
			// 设置无数据图标
			m_NoDataPic.setImageResource(R.drawable.ic_default_no_data);
			// 设置无数据文字
			m_NoDataTxt.setText(getResources().getString(R.string.empty_layout_text));

		} else {
			m_NoDataPic.setImageResource(R.drawable.no_net);
			m_NoDataTxt.setText(getActivity().getResources().getString(R.string.emp_net_tip_text));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initView() {
		m_CityList = (ListView) this.getViewById(R.id.cityList);
		// Must run before processLogic or onFinish, because both call addAll on this list.
		m_OpenCityBeans = new ArrayList<OpenCityInfo>();
		// One adapter per fragment instance, bound to each new list view.
		if (m_CityNameAdapter == null) {
			m_CityNameAdapter = new OpenCityAdapter(getActivity());
		}
		m_CityList.setAdapter(m_CityNameAdapter);

	}

	@Override
	public void onFinish(String tag, int totalCount, Object object) {
		super.onFinish(tag, totalCount, object);
		// Responses for other tags fall through to the base class only.
		if ("openCity".equals(tag)) {
			// A finished download that leaves the cache null or empty shows the empty-data view
			// instead of the list.
			if (CityMgr.getInstance().getAllOpenCitys() == null || CityMgr.getInstance().getAllOpenCitys().size() == 0) {
				showNetandNodataView(View.VISIBLE);
				m_CityList.setVisibility(View.GONE);
				return;
			}
			showNetandNodataView(View.GONE);
			m_CityList.setVisibility(View.VISIBLE);
			// The cities are appended to the list the adapter already holds, and the setter then
			// triggers a redraw.
			m_OpenCityBeans.addAll(CityMgr.getInstance().getAllOpenCitys());
			m_CityNameAdapter.setM_CityNameList(m_OpenCityBeans);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int i, long l) {
		// Taps do nothing while offline.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			return;
		}
		OpenCityInfo m_LocalCityInfo = (OpenCityInfo) parent.getItemAtPosition(i);
		// Entries without a latitude are ignored; lat and lon are sent as strings, and any empty
		// value cancels the selection.
		if (m_LocalCityInfo.getLat() == null) {
			return;
		}
		String lat = new String(m_LocalCityInfo.getLat().toString());
		String lon = new String(m_LocalCityInfo.getLon().toString());
		String name = m_LocalCityInfo.getCity_name();
		if ((TextUtils.isEmpty(lat)) || (TextUtils.isEmpty(lon)) || TextUtils.isEmpty(name)) {
			return;
		}
		Intent m_Intent = new Intent();
		m_Intent.putExtra("lat", lat);
		m_Intent.putExtra("lon", lon);
		m_Intent.putExtra("cityName", name);
		// Returned along with the coordinates and name to whoever started the activity for a
		// result.
		m_Intent.putExtra("flag", "1");
		getActivity().setResult(getActivity().RESULT_OK, m_Intent);
		getActivity().finish();
	}

	@Override
	public boolean onRequestErr(String tag, int totalCount, int errorNo, String errorInfo) {
		super.onRequestErr(tag, totalCount, errorNo, errorInfo);
		// Error code -11 is passed over with no toast and no change to the views.
		if (errorNo != -11) {
			ToastHelper.showToast(getActivity(), errorInfo, Toast.LENGTH_SHORT);
			// The error view appears only when nothing has been loaded yet; cities already shown
			// stay visible.
			if ((m_OpenCityBeans == null) || (m_OpenCityBeans.size() == 0)) {
				showNetandNodataView(View.VISIBLE);
				m_CityList.setVisibility(View.GONE);
			} else {
				m_CityList.setVisibility(View.VISIBLE);
			}
		}

		return false;
	}

	@Override
	protected void processLogic() {
		// The same null-or-empty cache check as onFinish decides whether a download is needed.
		if (CityMgr.getInstance().getAllOpenCitys() == null || CityMgr.getInstance().getAllOpenCitys().size() == 0) {
			getOpenCity();
			return;
		}
		m_OpenCityBeans.addAll(CityMgr.getInstance().getAllOpenCitys());
		m_CityNameAdapter.setM_CityNameList(m_OpenCityBeans);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_select_citycontent, container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		m_CityList.setOnItemClickListener(this);
		// 注册无网络点击事件
		m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 重新请求开通城市
				getOpenCity();
			}
		});

	}

}
