/*
 * Lets the user pick keywords, counted against a limit of 8, from a gallery of public keywords or
 * by typing them, and saves the list to the server. loadSelection requests both lists, and
 * onFinish fills publicWords and selectedWords, sets select flags, then redraws the gallery, the
 * grid adapter and the count label. The listener classes in this package change selectedWords,
 * publicWords and hasChanged directly through package-private fields. The save button stays
 * unclickable until a listener sets hasChanged. A successful save returns the comma-joined
 * keywords to the caller and finishes the activity.
 */
package com.valvitec.consumer.searchshops.mycity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.InputDialogBuilder;
import com.valvitec.consumer.searchshops.SearchShopsRouter;
import com.valvitec.consumer.searchshops.mycity.adapter.KeywordAdapter;
import com.valvitec.consumer.searchshops.mycity.bean.SelectWordsBean;
import com.valvitec.consumer.searchshops.mycity.protocol.GetMyCustomR;
import com.valvitec.consumer.searchshops.mycity.protocol.GetMyCustomRequest;
import com.valvitec.consumer.searchshops.mycity.protocol.GetMyCustomRequestBean;
import com.valvitec.consumer.searchshops.mycity.protocol.SetMyCustomRequest;
import com.valvitec.consumer.searchshops.mycity.protocol.SetMyCustomRequestBean;
import com.valvitec.consumer.searchshops.mycity.widget.GridViewGallery;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class MyNewCityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private so the listener classes can redraw the gallery and update the count label.
     */
    GridViewGallery gallery;
    TextView countText;
    private GridView keywordGrid;
    private LinearLayout container;
    /**
     * The two request codes tell save and load responses apart in onFinish.
     */
    private final int saveRequestCode = 1;
    private final int loadRequestCode = 2;
    /**
     * Holds the joined string last sent by saveSelection; onFinish returns it under the
     * "mycitylabel" extra.
     */
    private String selectedLabel = "";

    /**
     * Grid order matches list order, and SelectedWordClickListener treats a grid position as an
     * index into this list.
     */
    List<SelectWordsBean> selectedWords = new ArrayList<>();

    KeywordAdapter wordsAdapter;
    /**
     * Stays null until initView runs, and markSelected iterates it.
     */
    List<SelectWordsBean> publicWords;
    boolean hasChanged = false;

    //合并List元素成String
    private String join(List<String> list) {
        // Joins with commas and no trailing separator: ["a","b","c"] gives "a,b,c", ["a"] gives
        // "a", and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        //list中最后一个元素之前的元素
        for (int i = 0; i < list.size() -1; i++) {
            // The loop stops one short of the end so that the last element is appended without a
            // comma.
            String temp = list.get(i) + ",";
            sb.append(temp);
        }

        if (list.size() != 0) {
            sb.append(list.get(list.size() - 1));
        }

        return sb.toString();
    }

    private void setupGallery(){
        container = (LinearLayout) getViewById(R.id.container);
        gallery = new GridViewGallery(this);

        int width = SystemUtils.getScreenWidth(this);
        // The gallery spans the full screen width, with a height of 60% of it: a 1080-pixel-wide
        // screen gives 1080 by 648.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,(int) (width * 0.6));
        container.addView(gallery, layoutParams);
    }

    /**
     * Sets the flag on the first public word whose keyword matches, then redraws the gallery; when
     * nothing matches, the gallery is not redrawn.
     */
    final void markSelected(SelectWordsBean word,boolean select){
        for (int i = 0; i < publicWords.size(); i++){
            if (publicWords.get(i).getKeyword().equals(word.getKeyword())){
                publicWords.get(i).setSelect(select);
                gallery.setData(publicWords);
                break;
            }
        }
    }

    boolean isCjkChar(char c){
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Accepts more than ideographs: general punctuation, CJK symbols and punctuation, and
        // halfwidth/fullwidth forms also pass, so KeywordInputCallback lets those characters
        // through.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    final void showInputDialog(){
        // KeywordInputCallback is bound to the "enter" label, and CancelClickListener to the
        // "cancel" label.
        new InputDialogBuilder(this).build().setMessage(getResources().getString(R.string.inputwords)).setInputVisible(true)
                .setNegativeButton(getString(R.string.enter), new KeywordInputCallback(this))
                .setPositiveButton(getString(R.string.cancel), new CancelClickListener(this)).show();
    }

    private void saveSelection(){
        // Without a network connection nothing is sent and nothing is reported, so the screen
        // stays open.
        if (NetworkUtils.isNetworkAvailable(this)) {
            SetMyCustomRequestBean body = new SetMyCustomRequestBean();
            body.userid = SearchShopsRouter.getInstance().getUserId();

            //存储选择的
            List<String> mykeyword = new ArrayList<>();
            for (int i = 0; i < selectedWords.size(); i ++) {
                mykeyword.add(selectedWords.get(i).getKeyword());
            }
            // An empty selection is saved as an empty string, which clears the stored keywords on
            // the server side of the request.
            if (mykeyword.isEmpty()) {
                selectedLabel = "";
            } else {
                selectedLabel = join(mykeyword);
            }
            body.mykeywords =selectedLabel;
            // A successful save goes to onFinish with saveRequestCode, and a failure goes to
            // onRequestErr.
            SetMyCustomRequest req = new SetMyCustomRequest(ServiceManager.getInstance().getRequestQueue(), this, body, "setInfo", saveRequestCode);
            req.run();
        }
    }


    private void loadSelection(){
        // As with saving, an offline start sends no request, so the gallery and grid are left
        // empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            GetMyCustomRequestBean body = new GetMyCustomRequestBean();
            body.userid =SearchShopsRouter.getInstance().getUserId();
            GetMyCustomRequest req = new GetMyCustomRequest(ServiceManager.getInstance().getRequestQueue(), this, body, "getInfo", loadRequestCode);
            req.run();
        }
    }

    /**
     * Returns the shared selectedWords list itself, not a copy; duplicates are judged by
     * SelectWordsBean's equals.
     */
    public List<SelectWordsBean> addWord(SelectWordsBean word){
        // For an empty list the contains check is skipped, since it could not match anyway.
        if (selectedWords != null && selectedWords.size() != 0){
            if (!selectedWords.contains(word)){
                markSelected(word,true);
                selectedWords.add(word);
            }
        }else {
            markSelected(word,true);
            selectedWords.add(word);
        }

        return selectedWords;
    }


    @Override
    protected void initView() {
        // Created before any listener or response can call markSelected or fill the gallery.
        publicWords = new ArrayList<>();

        m_TitleTxt.setText(getResources().getString(R.string.setcity));
        m_TitleOptionBtn.setVisibility(View.VISIBLE);
        m_TitleOptionBtn.setText(getResources().getString(R.string.save));
        m_TitleOptionBtn.setTextSize(18);
        m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.common_color_gray_dark));
        // Saving starts disabled and grey; the listeners switch it to orange and clickable once
        // anything changes.
        m_TitleOptionBtn.setClickable(false);

        countText = (TextView)getViewById(R.id.countText);
        keywordGrid = (GridView)getViewById(R.id.keywordGrid);
        // Creates gallery, so this must run before setOnClickListener attaches a listener to it.
        setupGallery();
    }

    @Override
    protected void setOnClickListener() {
        // Each listener shares this activity's fields rather than holding its own state.
        m_TitleOptionBtn.setOnClickListener(this);
        gallery.setOnSelectWordsListener(new GalleryWordsListener(this));
        keywordGrid.setOnItemClickListener(new SelectedWordClickListener(this));
    }

    @Override
    protected void processLogic() {
        //加载选择、公共
        loadSelection();
        // The adapter is created only once; onFinish calls wordsAdapter.setKeywords, so it has to
        // exist before the load response is handled.
        if (wordsAdapter == null){
            wordsAdapter = new KeywordAdapter(this);
            keywordGrid.setAdapter(wordsAdapter);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_option_btn:
                // A click when nothing has changed is ignored, which matches the button being
                // unclickable until then.
                if (hasChanged) {
                    saveSelection();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup rootContainer, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mycity_new, rootContainer, false);
        return view;
    }

    @Override
    public boolean onRequestErr(String cmd, int id, int errorCode, String strMsg) {
        super.onRequestErr(cmd, id, errorCode, strMsg);
        // Every error except code -11 shows the server message; the method returns false whichever
        // branch runs.
        if (errorCode != -11){
            Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    @Override
    public void onFinish(String cmd, int id, Object data) {
        super.onFinish(cmd, id, data);
        switch (id){
            // Passes selectedLabel from the last saveSelection back to the calling screen, then
            // closes the activity.
            case saveRequestCode:
                Intent intent = new Intent();
                intent.putExtra("mycitylabel", selectedLabel);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            case loadRequestCode:
                //加载我的城、城市热词
                GetMyCustomR result = (GetMyCustomR) data;
                // With no public keyword list the response is ignored entirely, and the user's own
                // keywords are not applied either.
                List<String> publickeywords = result.getPublickeywords();
                if (publickeywords != null) {
                    //更新公共选择热词
                    SelectWordsBean word;

                    // Replaces the public list in place, so the references held by the listeners
                    // stay valid.
                    publicWords.clear();
                    for (String s: publickeywords) {
                        word = new SelectWordsBean();
                        word.setKeyword(s);
                        publicWords.add(word);
                    }

                    //更新用户已选
                    List<String> mykeyword = result.getMykeysword();
                    // Server keywords are appended to selectedWords without clearing it first.
                    // When this list is null, only the gallery is redrawn with the new publicWords.
                    if (mykeyword != null) {
                        for (String s : mykeyword) {
                            word = new SelectWordsBean();
                            word.setKeyword(s);
                            selectedWords.add(word);
                        }

                        //更新selectedGrid、publicGallery
                        for (int i = 0; i < selectedWords.size(); i++) {
                            // Flags each public word whose keyword matches any selected word; with
                            // selected ["a","c"] and public ["a","b","c"], "a" and "c" are marked.
                            for (int j = 0; j< publicWords.size(); j++) {
                                if (selectedWords.get(i).getKeyword().equals(publicWords.get(j).getKeyword())) {
                                    publicWords.get(j).setSelect(true);
                                }
                            }
                        }

                        // The label is the mycity string followed by the count and "/8)": with
                        // three words, for example, it ends in "3/8)".
                        countText.setText(getResources().getString(R.string.mycity) + selectedWords.size() + "/" + 8 + ")");


                        wordsAdapter.setKeywords(selectedWords);
                    }
                    // Runs whenever the public list is present, including when the user's keyword
                    // list is null.
                    gallery.setData(publicWords);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start/end and resume/pause analytics calls are paired across onResume and
        // onPause.
        MobclickAgent.onPageStart("设置我的城");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置我的城");
        MobclickAgent.onPause(this);
    }
}
