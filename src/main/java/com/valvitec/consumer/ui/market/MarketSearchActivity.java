/*
 * Runs a keyword search over a market, scoped to a shop id taken from the launch intent. Under the
 * search box it shows either locally stored recent searches (read through MmService) or hot
 * keywords fetched from the server, which arrive in onFinish under flag 1012. Any non-empty text
 * opens a dropdown popup with two choices. Each choice saves the keyword as a recent search and
 * swaps a products or business fragment into nearsearch_frameLayout, handing it the keyword and
 * shop id. Clearing the text hides that frame and shows the suggestions again; listener setup
 * depends on the views and fragments created in initView.
 */
package com.valvitec.consumer.ui.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.ShowNearSearchContentAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean.HotKeyBean;
import com.valvitec.consumer.bean2.request.HotKeyRequest;
import com.valvitec.consumer.dbhelper.MmService;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.consumer.baseui.view.AutoWrapLinearLayout;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketSearchActivity extends BaseTitleActivity {

    private Button btnCancel;
    private EditText etSearch;
    private RelativeLayout rlSearch;
    private ImageView btnClear;
    private LinearLayout llSuggest;
    private Button btnNearSearch;
    private Button btnHotSearch;
    private TextView tvNearSearch;
    private TextView tvHotSearch;
    private LinearLayout llHotSearchContent;
    private ListView lvSearchContent;
    private RelativeLayout rlSearchTitle;
    private PopupWindow searchPopupWindow;
    private View footerView;
    private LinearLayout llShanghu;
    private LinearLayout llShangpin;
    private LinearLayout llOverlay;
    private AutoWrapLinearLayout llHotSearch;
    private TextView hotSearchButton;
    /**
     * Keywords from the last successful hot keyword response. The list is empty until then, and
     * onClick uses that emptiness to choose between fetching and simply redrawing.
     */
    private List<String> hotWords;
    /**
     * Page number sent with the next hot keyword request. Each successful response replaces it
     * with the server's nextpage, so repeated taps on btn_hot_search step through pages.
     */
    private int hotSearchPage = 1;
    private Animation shakeAnimation;
    private String up_shop_id;
    private MarketProductsFragment productsFragment;
    private MarketBusinessFragment businessFragment;
    /**
     * Trimmed field text at the moment a search choice was tapped, or a word picked from a list.
     * replaceFragment passes it to the chosen fragment.
     */
    private String search_keyword;

    /**
     * The shop id is stored under the same "up_shop_id" key that getIntentData reads back.
     */
    public static void actionLaunch(Context context, String up_shop_id){
        Intent intent = new Intent(context,MarketSearchActivity.class);
        intent.putExtra("up_shop_id",up_shop_id);
        context.startActivity(intent);
    }

    @Override
    protected int setConentLayout() {
        return R.layout.activity_nearsearch_view;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        up_shop_id = getIntent().getStringExtra("up_shop_id");
    }

    @Override
    protected void initView() {
        rlSearchTitle = (RelativeLayout)findViewById(R.id.search_title);
        rlSearch = (RelativeLayout)findViewById(R.id.rl_search);
        btnCancel = (Button)findViewById(R.id.btn_cancle);
        btnClear = (ImageView)findViewById(R.id.iv_clear);
        etSearch = (EditText)findViewById(R.id.et_search);
        llSuggest = (LinearLayout)findViewById(R.id.ll_suggest);
        btnNearSearch = (Button)findViewById(R.id.btn_nearsearch);
        btnHotSearch = (Button)findViewById(R.id.btn_hotsearch);
        tvNearSearch = (TextView)findViewById(R.id.tv_nearsearch);
        tvHotSearch = (TextView)findViewById(R.id.tv_hotsearch);
        llHotSearchContent = (LinearLayout)findViewById(R.id.ll_search_content);
        lvSearchContent = (ListView)findViewById(R.id.lv_search_content);
        // The footer is inflated once and reused by every getNearSearch call. It is added before
        // any adapter is set, which older ListView versions require.
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_nearsearchfoot,null);
        lvSearchContent.addFooterView(footerView);

        llHotSearch = (AutoWrapLinearLayout)findViewById(R.id.ll_hot_search);
        hotSearchButton = (TextView)findViewById(R.id.btn_hot_search);
        // The two search choices live in this popup layout, so they are looked up on popView
        // rather than on the activity.
        View popView = LayoutInflater.from(this).inflate(R.layout.fragment_nearsearchpop, null);
        searchPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        llShanghu = (LinearLayout)popView.findViewById(R.id.ll_shanghu);
        llShangpin = (LinearLayout)popView.findViewById(R.id.ll_shangpin);
        llOverlay = (LinearLayout)findViewById(R.id.ll_overlay);

        shakeAnimation= AnimationUtils.loadAnimation(this,R.anim.shake);

        hotWords = new ArrayList<String>();

        // Both fragments are created once and reused, so every search replaces the frame with the
        // same instance and only updates its keyword.
        productsFragment = new MarketProductsFragment();
        businessFragment = new MarketBusinessFragment();
    }

    @Override
    protected void setOnClickListener() {
        btnCancel.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        llShanghu.setOnClickListener(this);
        llShangpin.setOnClickListener(this);
        llOverlay.setOnClickListener(this);
        btnHotSearch.setOnClickListener(this);
        btnNearSearch.setOnClickListener(this);
        hotSearchButton.setOnClickListener(this);
        etSearch.addTextChangedListener(watcher);
        etSearch.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Picks the starting tab. Recent searches are shown if any are stored; otherwise the hot
        // tab opens and a request is sent.
        List<NearSearchWord> nWords = MmService.getInstance(this).queryNearSearch();
        if (nWords.size() > 0){
            buttonChanged(R.id.btn_nearsearch);
            getNearSearch();
        }else {
            buttonChanged(R.id.btn_hotsearch);
            getHotSearch();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click first removes focus and makes the field non-focusable. Only the et_search
        // and iv_clear cases restore touch focus, so after any other tap the field stays
        // unfocusable until it is tapped again.
        etSearch.clearFocus();
        etSearch.setFocusable(false);
        CheckWebConnection cw = CheckWebConnection.getInstance(this);
        switch (v.getId()){
            case R.id.et_search:
                etSearch.clearFocus();
                etSearch.setFocusableInTouchMode(true);
                showSearchPopupWindow();
                openImm(etSearch);
                break;
            case R.id.iv_clear:
                etSearch.clearFocus();
                etSearch.setFocusableInTouchMode(true);
                etSearch.setText("");
                break;
            case R.id.btn_cancle:
                closeSearchPopwindow();
                closeImm(etSearch);
                finish();
                break;
            case R.id.btn_nearsearch:
                buttonChanged(R.id.btn_nearsearch);
                getNearSearch();
                break;
            case R.id.btn_hotsearch:
                buttonChanged(R.id.btn_hotsearch);
                // Fetches only when nothing is cached yet; otherwise it redraws the cached words
                // without a network call.
                if (hotWords.size() == 0){
                    getHotSearch();
                }else {
                    showHotWord(hotWords);
                }
                break;
            case R.id.btn_hot_search:
                // Refresh for hot keywords: requests page hotSearchPage when online, or offers the
                // settings dialog.
                if (cw.checkConnection()){
                    getHotSearch();
                }else {
                    showSettingDialog();
                }
                break;
            case R.id.ll_overlay:
                closeSearchPopwindow();
                break;
            case R.id.ll_shangpin:
                // Products search. For an empty keyword it shakes the search bar instead of
                // searching, and setText("") triggers the watcher, whose empty branch shows the
                // suggestions again and hides the frame that was just made visible.
                search_keyword = etSearch.getText().toString().trim();
                if (cw.checkConnection()){
                    closeImm(etSearch);
                    btnClear.setVisibility(View.INVISIBLE);
                    closeSearchPopwindow();
                    llSuggest.setVisibility(View.GONE);
                    findViewById(R.id.nearsearch_frameLayout).setVisibility(View.VISIBLE);
                    if (search_keyword == null || search_keyword.length() == 0){
                        rlSearch.startAnimation(shakeAnimation);
                        etSearch.setText("");
                    }else {
                        // The keyword is saved as a recent search before the fragment is swapped
                        // in, so it appears on the recent tab next time that tab is built.
                        MmService.getInstance(this).insert(new NearSearchWord(search_keyword));
                        replaceFragment(productsFragment,2);
                    }
                }else {
                    showSettingDialog();
                }
                break;
            case R.id.ll_shanghu:
                // Business search. Unlike the products case, suggestions and the result frame are
                // switched only when the keyword is non-empty.
                search_keyword = etSearch.getText().toString().trim();
                if (cw.checkConnection()) {
                    closeImm(etSearch);
                    closeSearchPopwindow();
                    if (search_keyword == null || search_keyword.length() == 0) {
                        rlSearch.startAnimation(shakeAnimation);
                        etSearch.setText("");
                    } else {
                        llSuggest.setVisibility(View.GONE);
                        findViewById(R.id.nearsearch_frameLayout).setVisibility(View.VISIBLE);
                        MmService.getInstance(this).insert(new NearSearchWord(search_keyword));
                        replaceFragment(businessFragment, 1);
                    }
                }else {
                    showSettingDialog();
                }
                break;
        }
    }



    /**
     * Commits a replace of the result frame, then hands the keyword and shop id to a fragment.
     * typeFlag, not newFragment, decides which one gets them: 1 means businessFragment, anything
     * else productsFragment, so callers must pass matching pairs.
     */
    private void replaceFragment(BaseTabFragment newFragment, int typeFlag){
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.nearsearch_frameLayout, newFragment);
        mFragmentTransaction.commit();
        if (typeFlag == 1) {
            businessFragment.setSearchMessage(search_keyword, up_shop_id);
        } else {
            productsFragment.setSearchMessage(search_keyword, up_shop_id);
        }
    }
    /**
     * Switches tabs. The selected button and its underline turn orange; the other button turns
     * gray and its underline takes R.color.lucency. Only the matching content view stays visible,
     * and only the recent branch sets the underline height to 2.
     */
    private void buttonChanged(int id){
        switch(id){
            case R.id.btn_nearsearch:
                llHotSearchContent.setVisibility(View.GONE);
                lvSearchContent.setVisibility(View.VISIBLE);
                btnNearSearch.setTextColor(getResources().getColor(R.color.orange));
                tvNearSearch.setBackgroundColor(getResources().getColor(R.color.orange));
                tvNearSearch.setHeight(2);
                btnHotSearch.setTextColor(getResources().getColor(R.color.gray));
                tvHotSearch.setBackgroundColor(getResources().getColor(R.color.lucency));
                break;
            case R.id.btn_hotsearch:
                lvSearchContent.setVisibility(View.GONE);
                llHotSearchContent.setVisibility(View.VISIBLE);
                btnHotSearch.setTextColor(getResources().getColor(R.color.orange));
                tvHotSearch.setBackgroundColor(getResources().getColor(R.color.orange));
                btnNearSearch.setTextColor(getResources().getColor(R.color.gray));
                tvNearSearch.setBackgroundColor(getResources().getColor(R.color.lucency));
                break;
        }
    }

    /**
     * Rebuilds the recent list in the reverse of the order returned by queryNearSearch. When
     * nothing is stored, the list keeps whatever adapter and listeners it already had.
     */
    private void getNearSearch(){
        final List<NearSearchWord> nearSearchWords = MmService.getInstance(this).queryNearSearch();
        if (nearSearchWords.size() > 0){
            Collections.reverse(nearSearchWords);
            final ShowNearSearchContentAdapter adapter = new ShowNearSearchContentAdapter(this, nearSearchWords, MmService.getInstance(this),footerView);
            lvSearchContent.setAdapter(adapter);
            lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the reversed list the adapter shows. Filling the field
                    // triggers the watcher, which opens the search choice popup.
                    search_keyword = nearSearchWords.get(position).getWord();
                    etSearch.setText(search_keyword);
                    etSearch.setSelection(search_keyword.length());
                }
            });
            // Clearing deletes every stored word, empties the shared in-memory list, passes it to
            // the adapter and hides the footer.
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MmService.getInstance(MarketSearchActivity.this).deleteNearSearch();
                    nearSearchWords.clear();
                    adapter.setData(nearSearchWords,footerView);
                    footerView.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Sends an asynchronous request; the response comes back through onFinish with flag 1012. The
     * request is kept in the inherited request field.
     */
    private void getHotSearch(){
        HotKeyRequest hotKeyRequest = new HotKeyRequest(hotSearchPage);
        request = HttpFactory.gethotkey(this, this, hotKeyRequest, "gethotkey", 1012);
        request.setDebug(true);
    }
    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        super.onFinish(success, respond, threadName, flag);
        Gson gson = new Gson();
        switch (flag){
            case 1012:
                if (!success) {
                    break;
                }
                HotKeyBean hotKeyBean = gson.fromJson(respond, HotKeyBean.class);
                if (hotKeyBean == null) {
                    break;
                }
                String code = hotKeyBean.getCode();
                HotKeyBean.DataList[] datalist = hotKeyBean.getDatalist();
                if ("1".equals(code) && datalist != null && datalist.length >= 0){
                    hotSearchPage = Integer.parseInt(hotKeyBean.getNextpage());
                    List<String> list = new ArrayList<String>();
                    for(HotKeyBean.DataList dataList:datalist){
                        list.add(dataList.getKeyword());
                    }
                    hotWords = list;
                    showHotWord(hotWords);
                }
                break;
        }
    }
    /**
     * Redraws hot keywords as one inflated button per word. The word's index is stored as a string
     * tag: i=2 becomes "2", and the click parses it back to 2 to look up list.get(2). Filling the
     * field fires the watcher and so opens the popup.
     */
    private void showHotWord(List<String> wordList){
        llHotSearch.removeAllViews();
        if (wordList != null && wordList.size() >= 0){
            final List<String> list = wordList;
            for (int i = 0;i<list.size();i++){
                final String tag = list.get(i);
                final Button tagView = (Button) getLayoutInflater().inflate(R.layout.activity_nearsearch_tag, llHotSearch, false);
                tagView.setText(tag);
                tagView.setTag(i + "");
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int j = Integer.valueOf((String) v.getTag());
                        etSearch.setText(list.get(j));
                        etSearch.setSelection(list.get(j).length());
                    }
                });
                llHotSearch.addView(tagView);
            }
        }
        // Runs even when the list is empty, so opening the hot tab also asks KeyboardUtils to
        // bring up the keyboard for the field.
        KeyboardUtils.showKeyboard(this, etSearch, 100l);
    }

    /**
     * Drops the popup directly below rlSearchTitle at offset 0,0 and shows the overlay. A tap on
     * the overlay reaches ll_overlay in onClick and closes the popup.
     */
    private void showSearchPopupWindow(){
        searchPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E9E9E9")));
        searchPopupWindow.showAsDropDown(rlSearchTitle, 0, 0);
        searchPopupWindow.update();
        llOverlay.setVisibility(View.VISIBLE);
    }
    /**
     * The overlay is hidden only together with a real dismiss, so both change state together.
     */
    private void closeSearchPopwindow(){
        if(searchPopupWindow.isShowing()){
            searchPopupWindow.dismiss();
            llOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Shown whenever a search or refresh is attempted offline. The positive button opens the
     * system settings screen through the "android.settings.SETTINGS" action, and the negative
     * handler does nothing itself.
     */
    public void showSettingDialog(){
        new StyledDialogBuilder(this).build().setTitle("").setMessage(getResources().getString(R.string.shebeinonet))
                .setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Hiding needs the field's window token, so the field must be attached to a window when this
     * runs.
     */
    public void closeImm(EditText etView) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etView.getWindowToken(), 0);
    }

    public void openImm(EditText etView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etView, 0);
    }

    /**
     * Only afterTextChanged acts, and it also fires on programmatic setText calls. Non-empty text
     * shows the clear icon and the popup; empty text hides the icon and the results frame, shows
     * the suggestions and closes the popup.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = etSearch.getText().toString();
            if(content != null && content.length() != 0){
                btnClear.setVisibility(View.VISIBLE);
                showSearchPopupWindow();
            }else{
                btnClear.setVisibility(View.INVISIBLE);
                llSuggest.setVisibility(View.VISIBLE);
                findViewById(R.id.nearsearch_frameLayout).setVisibility(View.GONE);
                closeSearchPopwindow();
            }

        }
    };



    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the analytics start and end
        // calls pair up.
        MobclickAgent.onPageStart("商场搜索"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商场搜索");
        MobclickAgent.onPause(this);
    }
}
