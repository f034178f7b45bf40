/*
 * Confirm handler for the keyword input dialog. It accepts typed text made only of allowed
 * characters, skips text already in selectedWords, then adds it through addWord and refreshes the
 * grid adapter and count label.
 */
package com.valvitec.consumer.searchshops.mycity;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.dialog.InputCallback;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.searchshops.mycity.bean.SelectWordsBean;

class KeywordInputCallback implements InputCallback {

    final MyNewCityActivity activity;

    KeywordInputCallback(MyNewCityActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void onConfirm(String input) {
        // Empty or null input returns at once and does not enable saving.
        if (!TextUtils.isEmpty(input)) {

            activity.hasChanged = true;
            activity.m_TitleOptionBtn.setClickable(true);
            activity.m_TitleOptionBtn.setTextColor(activity.getResources().getColor(R.color.orange));

            //1.判断输入内容合法性
            for (int i = 0; i < input.length(); i++){
                char current = input.charAt(i);

                // Accepts ASCII digits 48-57, lowercase letters 97-122, uppercase letters 65-90,
                // or anything isCjkChar allows; for example "ab1" passes, while "a b" stops at the
                // space with a toast and nothing is added.
                if ((current >= 48 && current <= 57) || (current >= 97 && current <= 122) || (current >= 65 && current <= 90) || activity.isCjkChar(current)){
                    continue;
                }else {
                    ToastHelper.showToast(activity, "输入格式不对，请重新输入！",Toast.LENGTH_SHORT);
                    return;
                }
            }

            //2.是否已添加
            for (int i = 0; i < activity.selectedWords.size(); i++){
                // Duplicates are found by exact, case-sensitive keyword string, so "Tea" and "tea"
                // count as different words.
                if (activity.selectedWords.get(i).getKeyword().equals(input)){
                    return;
                }
            }

            //3.添加新增关键字
            SelectWordsBean customWord = new SelectWordsBean();
            customWord.setKeyword(input);
            customWord.setSelect(true);
            // addWord also sets the select flag on a public gallery word with the same keyword, if
            // one exists.
            activity.addWord(customWord);
            activity.wordsAdapter.setKeywords(activity.selectedWords);
            activity.countText.setText(activity.getResources().getString(R.string.mycity)+ activity.selectedWords.size() + "/" + 8 +")");
        }

    }

}
