/*
 * Address search screen. A keyword field, a SuggestionSearch from the Baidu map SDK and a result
 * list are set up in initView. The text watcher, the suggestion-result listener and the list-item
 * listener are separate classes that each receive this activity. The adapter is built on
 * searchResults, created empty here. The search object is created in initView, has its listener
 * attached in setOnClickListener, and is destroyed in onDestroy.
 */
package com.valvitec.consumer.consignee.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.consignee.adapter.AddressListAdapter;
import com.valvitec.consumer.map.bean.SearchMapBean;

import java.util.ArrayList;
import java.util.List;

public class BuyerInputAddrActivity extends BaseActivity implements OnClickListener {
	ListView resultList;
	private EditText keywordEdit;
	private RelativeLayout backLayout;
	SuggestionSearch suggestionSearch;
	// 模糊搜索
	List<SearchMapBean> searchResults;
	AddressListAdapter resultAdapter;
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the parent passed in is not used.
		return View.inflate(BuyerInputAddrActivity.this,R.layout.activity_selectaddr, null);
	}

	@Override
	protected void initView() {
		resultList = (ListView)getViewById(R.id.listview);
		keywordEdit = (EditText)getViewById(R.id.rebutton);
        backLayout = (RelativeLayout)getViewById(R.id.backlayout);
        
        suggestionSearch = SuggestionSearch.newInstance();
        // The list starts empty; the adapter is built on this same instance in the next line.
        searchResults = new ArrayList<SearchMapBean>();
        resultAdapter = new AddressListAdapter(null, searchResults, 2, BuyerInputAddrActivity.this);
        resultList.setAdapter(resultAdapter);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {
		backLayout.setOnClickListener(this);
        suggestionSearch.setOnGetSuggestionResultListener(new SuggestionResultListener(BuyerInputAddrActivity.this));
        keywordEdit.addTextChangedListener(new SearchTextWatcher(BuyerInputAddrActivity.this));
        resultList.setOnItemClickListener(new SearchItemClickListener(BuyerInputAddrActivity.this));
	}

	@Override
	protected void onDestroy() {
		// The search object is destroyed before the base teardown runs, and it is only created in
		// initView, so onDestroy relies on initView having run.
		suggestionSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the back layout is handled here; any other view falls through to the empty default.
		switch(v.getId()){
			case R.id.backlayout:
				finish();
				break;
			default: 
				break;	
		}
	}
	
}
