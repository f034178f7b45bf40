/*
 * Search screen that returns a chosen place's coordinates to the activity that started it.
 * processLogic opens the keyboard after a short delay, creates the suggestion search with its
 * listener and attaches a text watcher to the input. The results list, shared with the adapter,
 * backs the list view. Tapping an entry with a non-zero latitude returns "lat" and "lon" doubles
 * with RESULT_OK; cancelling finishes without a result.
 */
package com.valvitec.consumer.map.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.map.bean.SearchMapBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 搜索页面
 * 
 * 
 */
public class SearchNewLocActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private EditText searchInput;
	private TextView cancelButton;
	ListView resultList;
	SearchMapAdapter adapter;
	SuggestionSearch suggestionSearch;
	private Timer keyboardTimer;
	// 搜索回调类
	OnGetSuggestionResultListener suggestionListener = new SearchSuggestionListener(this);
	String cityName;
	/**
	 * Same list instance passed to the adapter in initView, so a position tapped in the list view
	 * indexes it directly in onItemClick.
	 */
	List<SearchMapBean> results = new ArrayList<SearchMapBean>();

	public void hideKeyboard(Context context, IBinder token) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(token, 0);
	}

	public void showKeyboard(Context context, EditText input) {
		input.requestFocus();
		// Cancelling any pending task means repeated calls leave only one scheduled; the new task
		// runs after 200 ms on the timer's own thread.
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
		}
		keyboardTimer = new Timer();
		keyboardTimer.schedule(new ShowKeyboardTask(this, context, input), 200);
	}

	@Override
	protected void initView() {
		cityName = getIntent().getStringExtra("city_name");
		resultList = (ListView) findViewById(R.id.ac_searchNewLoc_result_list);
		searchInput = (EditText) findViewById(R.id.ac_searchNewLoc_search_input);
		cancelButton = (TextView) findViewById(R.id.ac_searchNewLoc_cancel_textView);
		adapter = new SearchMapAdapter(context, results);
		resultList.setAdapter(adapter);
		m_TitleLayout.setVisibility(View.GONE);

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.act_searchnewloc_incl, container,
				false);
	}

	@Override
	protected void processLogic() {

		// 打开输入法
		showKeyboard(context, searchInput);
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);

		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void setOnClickListener() {
		resultList.setOnItemClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ac_searchNewLoc_cancel_textView:
			// Cancel finishes without setResult, so the caller receives RESULT_CANCELED and its
			// RESULT_OK branches are skipped.
			MobclickAgent.onEvent(this, "switchAdr_searchSite_cancel");
			hideKeyboard(context, searchInput.getWindowToken());
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		SearchMapBean bean = results.get(pos);

		// Entries that are null or have latitude 0 are ignored, and the screen stays open.
		if (bean == null || bean.getLat() == 0) {
			return;
		}
		Intent intent = new Intent();
		// The key names "lat" and "lon" match what ChangeLoactionActivity and
		// SelectMyLocOnMapActivity read with getDoubleExtra.
		intent.putExtra("lat", bean.getLat());
		intent.putExtra("lon", bean.getLon());
		setResult(Activity.RESULT_OK, intent);
		finish();
		hideKeyboard(context, searchInput.getWindowToken());
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer keeps the delayed keyboard task from running after the screen is
		// destroyed.
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
		}
		if (suggestionSearch != null) {
			suggestionSearch.destroy();
		}
		super.onDestroy();
	}

}
