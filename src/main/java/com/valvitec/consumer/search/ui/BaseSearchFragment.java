/*
 * Holds a two-keyword pair and three enable flags for search fragments; setKeywords copies the
 * pair from a provider and setAllEnabled switches all three flags together.
 */
package com.valvitec.consumer.search.ui;

import com.valvitec.consumer.baseui.activity.BaseTabFragment;

public abstract class BaseSearchFragment extends BaseTabFragment {
    public String firstKeyword;
    public String secondKeyword;
    public boolean searchEnabled = false;
    public boolean clickEnabled = false;
    public boolean inputEnabled = false;

    /**
     * Calls getKeywords twice and reads indexes 0 and 1, so the returned array needs at least two
     * elements.
     */
    public void setKeywords(KeywordPairProvider keywordPairProvider) {
        firstKeyword = keywordPairProvider.getKeywords()[0];
        secondKeyword = keywordPairProvider.getKeywords()[1];
    }

    public void setAllEnabled(boolean isReady) {
        searchEnabled = isReady;
        clickEnabled = isReady;
        inputEnabled = isReady;
    }
}
