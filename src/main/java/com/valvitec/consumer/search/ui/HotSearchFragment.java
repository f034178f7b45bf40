/*
 * Shows a page of hot search words as buttons in a wrapping layout and lets the user fetch the
 * next batch. processLogic and the change-batch click both call requestHotWords, which sends the
 * page held in nextPage. onFinish takes the reply tagged with requestCode, stores the next page
 * number from the server and rebuilds the buttons. Each button's click goes to
 * HotWordClickListener, which hands the word to the hosting activity's SearchListener.
 * setSearchInput supplies the field that fillHotWords passes to KeyboardUtils.
 */
package com.valvitec.consumer.search.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.AutoWrapLinearLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.search.SearchListener;
import com.valvitec.consumer.searchcommodity.bean.KeyWord;
import com.valvitec.consumer.searchcommodity.protocol.HotSearchR;
import com.valvitec.consumer.searchcommodity.protocol.HotSearchRequest;
import com.valvitec.consumer.searchcommodity.protocol.HotSearchRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class HotSearchFragment extends BaseTabFragment implements View.OnClickListener {
    /**
     * Response code that tags hot-word requests; onFinish matches replies against it.
     */
    private final int requestCode = 1;
    private AutoWrapLinearLayout hotWordContainer;
    private TextView changeBatchButton;
    private EditText searchInput;
    /**
     * Page to request next. It starts at 1 and is replaced by the server's nextpage value on each
     * reply, so repeated change-batch clicks walk through the batches.
     */
    private int nextPage = 1;
    /**
     * Package-private so HotWordClickListener can reach it. It stays null if the attaching
     * activity is not a SearchListener.
     */
    SearchListener searchListener;

    public void setSearchInput(EditText editText) {
        searchInput = editText;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is swallowed and leaves searchListener null; the fragment still loads
        // words either way.
        try {
            searchListener = (SearchListener) activity;
        } catch (Exception ignored) {

        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hot_search_fragment, container, false);
    }

    @Override
    protected void initView() {
        hotWordContainer = (AutoWrapLinearLayout) this.view.findViewById(R.id.hot_word_container);
        changeBatchButton = (TextView) this.view.findViewById(R.id.change_batch);
    }

    @Override
    protected void processLogic() {
        // Without network no request is sent and the container keeps whatever it showed before.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestHotWords();
        }
    }

    private void requestHotWords() {
        HotSearchRequestBean requestBean = new HotSearchRequestBean();
        requestBean.page = nextPage;
        // The request is sent only when the bean's fillter() result reports needSign.
        if (requestBean.fillter().needSign) {
            // The fragment itself is the callback, so the reply comes back to onFinish or
            // onRequestErr with the tag "hotkeyword" and requestCode.
            HotSearchRequest hotSearchRequest = new HotSearchRequest(ServiceManager.getInstance().getRequestQueue(),HotSearchFragment.this, requestBean, "hotkeyword", requestCode);
            hotSearchRequest.run();

        }
    }

    @Override
    protected void setOnClickListener() {
        changeBatchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_batch:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    requestHotWords();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(String tag, int responseCode, Object responseObject) {
        super.onFinish(tag, responseCode, responseObject);
        switch (responseCode) {
            case requestCode:
                HotSearchR response = (HotSearchR) responseObject;
                KeyWord[] keywords = response.getDatalist();
                // nextPage is updated before the empty check, so even an empty reply moves the
                // page on; a non-numeric nextpage throws NumberFormatException.
                nextPage = Integer.parseInt(response.getNextpage());
                // An empty list returns early and leaves the previous buttons on screen.
                if (keywords.length == 0) {
                    return;
                }
                List<String> words = new ArrayList<String>();
                for (KeyWord keyword : keywords) {
                    words.add(keyword.getKeyword());
                }
                fillHotWords(words);
                break;
        }
    }

    private void fillHotWords(List<String> words) {
        // Old buttons are removed first so each batch replaces the last one.
        hotWordContainer.removeAllViews();
        if (words != null && words.size() >= 0) {
            for (int i = 0; i < words.size(); i++) {
                String currentWord = words.get(i);
                //创建tag
                final Button button = (Button) getActivity().getLayoutInflater().inflate(R.layout.search_history_tag, hotWordContainer, false);
                button.setText(currentWord);
                // The tag holds the word's index as a string; HotWordClickListener parses it back
                // to find the word in the same list, e.g. tag "2" selects words.get(2).
                button.setTag(i + "");
                // Each button gets its own listener, and all of them share the same words list.
                button.setOnClickListener(new HotWordClickListener(HotSearchFragment.this, words));
                //添加到界面
                hotWordContainer.addView(button);
            }
        }
        // Shows the soft keyboard for the search field after every fill, passing 100 as the last
        // argument.
        KeyboardUtils.showKeyboard(getActivity(), searchInput, 100l);
    }

    @Override
    public boolean onRequestErr(String tag, int responseCode, int errCode, String errMsg) {
        super.onRequestErr(tag, responseCode, errCode, errMsg);
        // Errors with code -11 get no toast; any other error shows errMsg as a long toast. The
        // method returns false in every case.
        if (errCode != -11) {
            ToastHelper.showToast(getActivity(), errMsg, Toast.LENGTH_LONG);
        }
        return false;
    }
}
