/*
 * Runs when the SearchShopsFragment sort popup is dismissed. It clears both popup-shown flags,
 * unchecks the sort radio button and rechecks the button that matches the static currentTab.
 */
package com.valvitec.consumer.searchshops.ui;

import android.widget.PopupWindow;

/**
 * Restores the checked tab of SearchShopsFragment when the sort popup is dismissed.
 */
class SearchShopsRestoreDismissListener implements android.widget.PopupWindow.OnDismissListener
{
    final SearchShopsFragment fragment;

    SearchShopsRestoreDismissListener(SearchShopsFragment searchshopsfragment)
    {
        this.fragment = searchshopsfragment;
    }

    @Override
    public void onDismiss()
    {
        fragment.sortPopupShown = false;
        fragment.categoryPopupShown = false;
        // Tabs 2, 3 and 4 recheck the category, all-category and my-city buttons. Any other
        // currentTab leaves the sort button checked and changes nothing else.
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
