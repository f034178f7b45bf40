/*
 * Lets the user type an address, shows Baidu location suggestions limited to the current city, and
 * returns the chosen place. Each text edit either clears the list or sends a new suggestion
 * request. The result callback refills two parallel lists. A tap on a row returns that entry's
 * coordinates and name as the activity result.
 */
package com.valvitec.consumer.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页选择地址：在当前城市（extra "currcity"）内输入地址，按联想结果选定地点，
 * 以 "latlon"（LatLng）和 "poiname" 返回 SelectIndexAddrActivity
 */
public class InputIndexAddrActivity extends BaseActivity implements OnGetSuggestionResultListener {
	private EditText m_InputEd;
	private ListView m_ResultLv;
	private ArrayAdapter<String> m_Adapter;
	/**
	 * Holds only suggestions that have coordinates, index for index with the adapter's strings, so
	 * a list position picks the matching entry.
	 */
	private final List<SuggestionResult.SuggestionInfo> m_Results = new ArrayList<SuggestionResult.SuggestionInfo>();
	private SuggestionSearch m_Search;
	private String m_CurrCity;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_input_index_addr, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.input_index_addr_title));
		// Null when the extra is absent; requests then pass an empty city.
		m_CurrCity = getIntent().getStringExtra("currcity");
		m_InputEd = (EditText) getViewById(R.id.input_index_addr_ed);
		m_ResultLv = (ListView) getViewById(R.id.input_index_addr_lv);
		m_Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		m_ResultLv.setAdapter(m_Adapter);
		m_Search = SuggestionSearch.newInstance();
		m_Search.setOnGetSuggestionResultListener(this);
	}

	@Override
	protected void setOnClickListener() {
		m_InputEd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String key = s.toString().trim();
				// An empty or all-space input sends no request; it clears the list through the
				// same callback with a null result.
				if (TextUtils.isEmpty(key)) {
					onGetSuggestionResult(null);
				} else {
					m_Search.requestSuggestion(new SuggestionSearchOption().keyword(key).city(m_CurrCity == null ? "" : m_CurrCity));
				}
			}
		});
		m_ResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SuggestionResult.SuggestionInfo info = m_Results.get(position);
				Intent data = new Intent();
				data.putExtra("latlon", info.pt);
				data.putExtra("poiname", info.key);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// Both lists are cleared first, so a null or failed result leaves an empty list rather
		// than stale rows.
		m_Results.clear();
		m_Adapter.clear();
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 只保留带坐标的地点
			for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
				// Entries without a point are dropped; for example, of five suggestions where two
				// lack coordinates, three rows appear.
				if (info.pt != null) {
					m_Results.add(info);
					m_Adapter.add(info.key);
				}
			}
		}
		m_Adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The suggestion search created in initView lives for this screen and is released here,
		// before the base teardown.
		m_Search.destroy();
		super.onDestroy();
	}
}
