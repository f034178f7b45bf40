/*
 * Lists the locally stored search history, newest first, with a footer button that clears it.
 * processLogic loads every word from the history DAO that SearchNavigator creates, reverses the
 * list and binds it to a SearchWordAdapter. Taps on rows go through NearSearchItemClickListener to
 * the activity's SearchListener. clearHistory empties both the stored words and the shared
 * historyWords list, then hides the footer.
 */
package com.valvitec.consumer.search.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.search.SearchListener;
import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.consumer.search.adapter.SearchWordAdapter;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;

import java.util.Collections;
import java.util.List;

public class NearSearchFragment extends BaseTabFragment implements View.OnClickListener {
    private ListView historyList;
    private View footerView;
    private TextView clearHistoryButton;
    private SearchWordAdapter historyAdapter;
    /**
     * Package-private so NearSearchItemClickListener can read the word at a tapped position. Its
     * order matches the list rows after the reversal.
     */
    List<NearSearchWord> historyWords;
    SearchListener searchListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity is not a SearchListener, the cast exception is ignored and
            // searchListener stays null.
            searchListener = (SearchListener) activity;
        } catch (Exception ignored) {

        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.near_search_fragment, container, false);
    }

    @Override
    protected void initView() {
        historyList = (ListView) this.view.findViewById(R.id.near_saerch_history_list);
        // The footer is inflated without a parent and added as a list footer, so it scrolls with
        // the rows; the adapter is given the footer as well.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.search_history_footer, null);
        historyList.addFooterView(footerView);
        clearHistoryButton = (TextView) footerView.findViewById(R.id.clear_history);
    }

    @Override
    protected void processLogic() {
        loadHistory();
    }

    private void loadHistory() {
        historyWords = SearchNavigator.getInstance().createHistoryDao(getActivity()).getAllWords();
        // With no stored words no adapter is set, so historyAdapter stays null.
        if (historyWords.size() > 0) {
            // The reversal puts the last stored word first, e.g. stored [a, b, c] shows as c, b,
            // a.
            Collections.reverse(historyWords);
            historyAdapter = new SearchWordAdapter(getActivity(), historyWords, footerView);
            historyList.setAdapter(historyAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        clearHistoryButton.setOnClickListener(this);
        historyList.setOnItemClickListener(new NearSearchItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history:
                clearHistory();
                break;
            default:
                break;
        }
    }

    private void clearHistory() {
        // Clears storage first, then the in-memory list and the adapter, and finally hides the
        // footer so the clear button goes with the rows.
        SearchNavigator.getInstance().createHistoryDao(getActivity()).clearAll();
        historyWords.clear();
        historyAdapter.setWords(historyWords);
        footerView.setVisibility(View.GONE);
    }
}
