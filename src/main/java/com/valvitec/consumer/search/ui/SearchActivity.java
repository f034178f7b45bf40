/*
 * Drives the main search screen: a text field, a page of hot words, the stored search history and
 * a list of tips for the typed text. processLogic requests hot words, prepares the tips request
 * and shows history. Server replies come back through onFinish, keyed by hotRequestCode or
 * tipsRequestCode. Typing is watched by SearchTextWatcher and list taps by separate listener
 * classes, which reach the package-private fields. The search and category buttons save the
 * entered word to history where applicable, then open a result screen through SearchNavigator,
 * chosen by searchType and giveFlag from the launching intent, and finish the activity.
 */
package com.valvitec.consumer.search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.AutoWrapLinearLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.consumer.searchcommodity.adapter.NearSearchWordAdapter;
import com.valvitec.consumer.searchcommodity.adapter.StringListAdapter;
import com.valvitec.consumer.searchcommodity.bean.KeyWord;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;
import com.valvitec.consumer.searchcommodity.protocol.HotSearchR;
import com.valvitec.consumer.searchcommodity.protocol.HotSearchRequest;
import com.valvitec.consumer.searchcommodity.protocol.HotSearchRequestBean;
import com.valvitec.consumer.searchcommodity.protocol.TipsWordR;
import com.valvitec.consumer.searchcommodity.protocol.TipsWordRequest;
import com.valvitec.consumer.searchcommodity.protocol.TipsWordRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Response codes that onFinish uses to tell hot-word replies from tip replies.
     */
    private final int hotRequestCode = 1;
    private final int tipsRequestCode = 2;
    EditText searchInput;
    ImageView clearImage;
    private Button searchButton;
    RelativeLayout hotWordsLayout;
    private AutoWrapLinearLayout hotWordsFlow;
    private TextView changeBatchText;
    RelativeLayout historyLayout;
    private TextView clearHistoryText;
    private ListView historyList;
    private NearSearchWordAdapter historyAdapter;
    List<NearSearchWord> historyWords;
    List<String> hotWords;
    String currentWord;
    LinearLayout tipsContainer;
    private RelativeLayout shopSearchButton, productSearchButton;
    private Button primaryButton, secondaryButton;
    private String keyword;
    RelativeLayout tipsLayout;
    private ListView tipsList;
    private StringListAdapter tipsAdapter;
    private TipsWordRequest tipsRequest;
    List<String> tipsWords;
    /**
     * Page sent with the next hot-word request; each hot-word reply replaces it with the server's
     * nextpage value.
     */
    private int hotPage = 1;
    /**
     * searchType and shopId start as empty strings but initView overwrites them with
     * getStringExtra, which returns null for a missing extra; that is why the routing code checks
     * with TextUtils.isEmpty.
     */
    private String searchType = "";
    private String shopId = "";
    /**
     * A giveFlag of 1 switches the button labels and the product search target to the buy-send
     * variants. searchFlag is passed on to the commodity filter.
     */
    private int giveFlag;
    private int searchFlag;
    private View rootView;

    @Override
    public boolean onRequestErr(String tag, int responseCode, int errCode, String errMsg) {
        super.onRequestErr(tag, responseCode, errCode, errMsg);
        // Errors with code -11 get no toast; others show errMsg as a short toast. The method
        // returns false in every case.
        if (errCode != -11) {
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_image:
                // Setting the text goes through the registered TextWatcher like any other edit.
                searchInput.setText("");
                break;
            case R.id.search_change_batch:
                MobclickAgent.onEvent(SearchActivity.this,"search_changeBatch");
                requestHotWords();
                break;
            case R.id.search_button:
                MobclickAgent.onEvent(SearchActivity.this,"search_cancel");
                String keyword = searchInput.getText().toString();
                // Routes by searchType. "shop" needs a non-empty keyword, "product" passes the
                // keyword even when empty, the two buysend types open their own screens, and any
                // other or missing type opens nothing. The activity finishes in every case, and
                // nothing is saved to history on this path.
                if (!TextUtils.isEmpty(searchType) && searchType.equals("shop") && !TextUtils.isEmpty(keyword)) {
                    SearchNavigator.getInstance().startSearchShopsResult(this, shopId, keyword, giveFlag);
                } else if (!TextUtils.isEmpty(searchType) && searchType.equals("product")) {
                    SearchNavigator.getInstance().openCommodityFilter(this, shopId,keyword,"",searchFlag);
                } else if (!TextUtils.isEmpty(searchType) && searchType.equals("buysendshop")) {
                    SearchNavigator.getInstance().startBuySendShop(this, keyword);

                }else if (!TextUtils.isEmpty(searchType) && searchType.equals("buysendproduct")) {
                    SearchNavigator.getInstance().openBuySendProduct(this, keyword);
                }
                finish();
                break;
            case R.id.search_clear_history:
                MobclickAgent.onEvent(SearchActivity.this, "search_clear");
                clearHistory();
                // After the stored history is cleared, the whole history section is hidden.
                historyLayout.setVisibility(View.GONE);
                break;
            case R.id.search_shop:
                MobclickAgent.onEvent(SearchActivity.this, "search_searchShop");
                // The trimmed text is saved to history before navigating, even when it is empty.
                saveHistory(searchInput.getText().toString().trim());
                SearchNavigator.getInstance().startSearchShopsResult(this, shopId, searchInput.getText().toString().trim(), giveFlag);
                finish(); // 搜索店铺
                break;
            case R.id.search_product:
                MobclickAgent.onEvent(SearchActivity.this, "search_searchProduct");
                saveHistory(searchInput.getText().toString().trim());
                // A giveFlag of 1 sends product searches to the buy-send product screen; otherwise
                // they go to the commodity filter with searchFlag.
                if (1==giveFlag){

                    SearchNavigator.getInstance().openBuySendProduct(this,  searchInput.getText().toString().trim());
                }else {
                    SearchNavigator.getInstance().openCommodityFilter(this, shopId, searchInput.getText().toString().trim(),"",searchFlag);
                }
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        // When the screen returns with text still in the field, the tips view is shown and
        // refreshed before super.onResume runs.
        if (searchInput.getText().length() != 0)
            showTips();
        super.onResume();
        MobclickAgent.onPageStart("搜索");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onFinish(String tag, int responseCode, Object responseObject) {
        super.onFinish(tag, responseCode, responseObject);
        switch (responseCode) {
            case hotRequestCode:
                HotSearchR result = (HotSearchR) responseObject;
                KeyWord[] datalist = result.getDatalist();
                // hotPage is updated before the empty check. An empty batch hides the whole
                // hot-word section; a non-empty one shows it and rebuilds the buttons.
                hotPage = Integer.parseInt(result.getNextpage());
                if (datalist.length == 0) {
                    hotWordsLayout.setVisibility(View.GONE);
                    return;
                }
                hotWordsLayout.setVisibility(View.VISIBLE);
                hotWords = new ArrayList<String>();
                for (KeyWord keyword : datalist) {
                    hotWords.add(keyword.getKeyword());
                }
                fillHotWords(hotWords);
                break;
            case tipsRequestCode:
                TipsWordR tipsWordR = (TipsWordR) responseObject;
                tipsWords = tipsWordR.getDatalist();
                // A null list hides the tips panel. An empty but non-null list is still passed to
                // the adapter and leaves the panel visible.
                if (tipsWords == null) {
                    tipsLayout.setVisibility(View.GONE);
                    return;
                }
                tipsAdapter.setItems(tipsWords);
                break;
        }
    }

    private void requestTips() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // In the shown code the tips request is created only here, and only when there is
            // network. showTips sets its keyword and runs it, and does nothing while it is null.
            tipsRequest = new TipsWordRequest(ServiceManager.getInstance().getRequestQueue(),this, "tipsword", tipsRequestCode);
        }
    }

    private void saveHistory(String keyword) {
        // Stores the word with a null second constructor argument, through the DAO created for
        // this.context.
        SearchNavigator.getInstance().createHistoryDao(this.context).saveWord(new NearSearchWord(keyword, null));
    }

    private void fillHotWords(List<String> words) {
        // Previous buttons are removed first so the new batch replaces them.
        hotWordsFlow.removeAllViews();
        // A null list leaves the flow empty.
        if (words == null || words.size() < 0) return;
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i);
            //创建tag
            final Button button = (Button) getLayoutInflater().inflate(R.layout.search_history_tag, hotWordsFlow, false);
            button.setText(word);
            // The tag is the word's index as a string; HistoryTagClickListener receives the same
            // list along with it.
            button.setTag(i + "");
            button.setOnClickListener(new HistoryTagClickListener(SearchActivity.this,words));
            //添加到界面
            hotWordsFlow.addView(button);
        }
    }

    private void requestHotWords() {
        // Without network the hot-word section is hidden and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            hotWordsLayout.setVisibility(View.GONE);
        } else {
            HotSearchRequestBean requestBean = new HotSearchRequestBean();
            requestBean.page = hotPage;
            // Unlike HotSearchFragment there is no fillter() check, so the request runs straight
            // away with the current hotPage.
            new HotSearchRequest(ServiceManager.getInstance().getRequestQueue(),this, requestBean, "hotkeyword", hotRequestCode).run();
        }
    }

    /**
     * Switches the screen to tips mode. It hides hot words and history, shows both tips panels and
     * the clear icon, changes the input text colour, then asks for tips that match the current
     * text.
     */
    final void showTips() {
        clearImage.setVisibility(View.VISIBLE);
        hotWordsLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        tipsContainer.setVisibility(View.VISIBLE);
        tipsLayout.setVisibility(View.VISIBLE);
        searchInput.setTextColor(getResources().getColor(R.color.sixthly_text_color));
        TipsWordRequestBean requestBean = new TipsWordRequestBean();
        requestBean.q = searchInput.getText().toString();
        // tipsRequest is null if there was no network when processLogic ran, and then no tips are
        // fetched.
        if (tipsRequest != null) {
            tipsRequest.setkeyWords(requestBean);
            tipsRequest.run();
        }
    }

    final void showHistory() {
        // Reloads history from storage on each call and shows it newest first, or hides the
        // section when storage is empty.
        historyWords = SearchNavigator.getInstance().createHistoryDao(this).getAllWords();
        if (historyWords.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            Collections.reverse(historyWords);
            historyAdapter = new NearSearchWordAdapter(this, historyWords);
            historyList.setAdapter(historyAdapter);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void clearHistory() {
        // Clears storage, then the in-memory list, then the adapter's view of it.
        SearchNavigator.getInstance().createHistoryDao(this).clearAll();
        historyWords.clear();
        historyAdapter.setWords(historyWords);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_search, container, false);
        return rootView;
    }

    @Override
    protected void initView() {
        // Reads launch parameters. Missing string extras come back null and missing int extras
        // default to 0.
        shopId = getIntent().getStringExtra("shopid");
        searchType = getIntent().getStringExtra("searchType");
        keyword = getIntent().getStringExtra("keyword");
        giveFlag = getIntent().getIntExtra("give_flag",0);
        searchFlag = getIntent().getIntExtra("flag",0);

        searchInput = (EditText) getViewById(R.id.search_input);
        searchInput.setHint(this.getResources().getString(R.string.searchbar_when_search_private));
        // The incoming keyword fills the field, and the cursor is placed at its end.
        searchInput.setText(keyword);
        searchInput.setSelection(searchInput.getText().length());
        clearImage = (ImageView) getViewById(R.id.clear_image);
        searchButton = (Button) getViewById(R.id.search_button);
        hotWordsLayout = (RelativeLayout) getViewById(R.id.hot_words_layout);
        hotWordsFlow = (AutoWrapLinearLayout) getViewById(R.id.hot_wrod_flow);
        changeBatchText = (TextView) getViewById(R.id.search_change_batch);
        historyLayout = (RelativeLayout) getViewById(R.id.history_layout);
        clearHistoryText = (TextView) getViewById(R.id.search_clear_history);
        historyList = (ListView) getViewById(R.id.search_history_list);
        tipsContainer = (LinearLayout) getViewById(R.id.tips_container);
        shopSearchButton = (RelativeLayout) getViewById(R.id.search_shop);
        productSearchButton = (RelativeLayout) getViewById(R.id.search_product);
        primaryButton = (Button) getViewById(R.id.primary_query_button);
        secondaryButton = (Button) getViewById(R.id.secondary_query_button);
        tipsLayout = (RelativeLayout) getViewById(R.id.search_tips_layout);
        tipsList = (ListView) getViewById(R.id.search_tips_list);
        // tipsWords is still null here, so the adapter starts with no items until a tips reply
        // calls setItems.
        tipsAdapter = new StringListAdapter(this, tipsWords);
        tipsList.setAdapter(tipsAdapter);
        // The two query button labels follow giveFlag: buy-send labels for 1, the plain product
        // and shop labels otherwise.
        if (giveFlag == 1){
            primaryButton.setText(getResources().getString(R.string.query_buysendproduct));
            secondaryButton.setText(getResources().getString(R.string.query_buysendshop));
        }else{
            primaryButton.setText(getResources().getString(R.string.query_product));
            secondaryButton.setText(getResources().getString(R.string.query_shop));
        }
    }

    @Override
    protected void processLogic() {
        // Order: send the hot-word request, create the tips request object, then show history from
        // local storage.
        requestHotWords();
        requestTips();
        showHistory();
    }

    @Override
    protected void setOnClickListener() {
        searchButton.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        changeBatchText.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);
        shopSearchButton.setOnClickListener(this);
        productSearchButton.setOnClickListener(this);
        // The watcher is a field set when the activity is constructed, so it already exists at
        // this registration.
        searchInput.addTextChangedListener(textWatcher);
        historyList.setOnItemClickListener(new SearchWordClickListener(SearchActivity.this));
        tipsList.setOnItemClickListener(new SuggestionClickListener(this));
    }

    /**
     * Created with the activity itself, before initView runs, and registered on searchInput in
     * setOnClickListener.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);
}
