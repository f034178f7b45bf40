/*
 * Closes the SearchShopsFragment sort popup, clears both popup-shown flags and moves the check
 * mark off the sort radio button. The button checked instead depends on the static currentTab.
 */
package com.valvitec.consumer.searchshops.ui;

import android.view.View;

/**
 * Dismisses the sort popup of SearchShopsFragment and restores the checked tab.
 */
class SearchShopsConfirmClickListener implements android.view.View.OnClickListener
{
    final SearchShopsFragment fragment;

    SearchShopsConfirmClickListener(SearchShopsFragment searchshopsfragment)
    {
        this.fragment = searchshopsfragment;
    }

    @Override
    public void onClick(View v)
    {
        // Both flags are cleared, so the fragment treats neither popup as open afterwards.
        fragment.sortPopupShown = false;
        fragment.categoryPopupShown = false;
        fragment.sortPopup.dismiss();
        // Tabs 2, 3 and 4 check the category, all-category and my-city radio buttons. Any other
        // value leaves every radio button, including sort, unchanged.
        switch (SearchShopsFragment.currentTab)
        {
        case 2:
            SearchShopsFragment.currentTab = 2;
            fragment.radioCategory.setChecked(true);
            fragment.radioSort.setChecked(false);
            break;

        case 4:
            SearchShopsFragment.currentTab = 4;
            fragment.radioMyCity.setChecked(true);
            fragment.radioSort.setChecked(false);
            break;

        case 3:
            SearchShopsFragment.currentTab = 3;
            fragment.radioAllCategory.setChecked(true);
            fragment.radioSort.setChecked(false);
            break;
        }
    }
}
