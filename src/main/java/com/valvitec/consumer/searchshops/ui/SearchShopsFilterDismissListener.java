/*
 * When the category popup is dismissed, clears both popup-shown flags and restores currentTab and
 * the checked radio button from the static savedTab. It then always calls switchTab with the
 * resulting currentTab.
 */
package com.valvitec.consumer.searchshops.ui;

import android.widget.PopupWindow;

/**
 * Restores the checked tab of SearchShopsFragment when the category popup is dismissed.
 */
class SearchShopsFilterDismissListener implements android.widget.PopupWindow.OnDismissListener
{
    final SearchShopsFragment fragment;

    SearchShopsFilterDismissListener(SearchShopsFragment searchshopsfragment)
    {
        this.fragment = searchshopsfragment;
    }

    @Override
    public void onDismiss()
    {
        fragment.categoryPopupShown = false;
        fragment.sortPopupShown = false;
        // Only savedTab 4 or 3 overwrites currentTab. For any other value, currentTab keeps its
        // current value and the radio buttons are left as they are.
        switch (SearchShopsFragment.savedTab)
        {
        case 4:
            SearchShopsFragment.currentTab = 4;
            fragment.radioMyCity.setChecked(true);
            fragment.radioCategory.setChecked(false);
            break;

        case 3:
            SearchShopsFragment.currentTab = 3;
            fragment.radioAllCategory.setChecked(true);
            fragment.radioCategory.setChecked(false);
            break;
        }
        // switchTab runs on every dismissal, even when neither case above matched.
        fragment.switchTab(SearchShopsFragment.currentTab);
    }
}
