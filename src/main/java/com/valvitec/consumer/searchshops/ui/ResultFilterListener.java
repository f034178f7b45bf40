/*
 * Connects the filter popup to the results activity: it reloads the current tab with stored or
 * newly chosen filters and re-checks the tab radio when the popup closes.
 */
package com.valvitec.consumer.searchshops.ui;

import com.valvitec.consumer.searchshops.ui.filter.FilterDialogCallback;

class ResultFilterListener implements FilterDialogCallback {
    final SearchShopsResultActivity activity;

    ResultFilterListener(SearchShopsResultActivity activity) {
        this.activity = activity;
    }

    public void onCancel() {
        // Reloads with the values saved by the last onComplete, passed in the same argument order
        // onComplete uses, so a cancel keeps the previous filters.
        activity.loadTab(activity.currentIndex, activity.filterOrder, activity.giveFlagText, 
                activity.filterOnlinePay, activity.filterRedPaper);
    }

    public void onComplete(String onlinePay, String redPaper, String tiffany, String openStore, boolean hasFilter) {
        activity.filterButton.setChecked(false);
        // All three loaded flags are cleared and the values are saved, so a later onCancel replays
        // the same loadTab arguments.
        activity.firstLoaded = false;
        activity.thirdLoaded = false;
        activity.secondLoaded = false;
        activity.filterOrder = onlinePay;
        activity.filterOnlinePay = redPaper;
        activity.filterRedPaper = openStore;
        activity.giveFlagText = tiffany;
        activity.loadTab(activity.currentIndex, onlinePay, tiffany, redPaper, openStore);
    }

    public void onDismiss() {
        // Re-checks the radio for currentIndex; any index outside 0 to 2 changes nothing.
        switch (activity.currentIndex) {
            case 0:
                activity.tabOneButton.setChecked(true);
                break;
            case 1:
                activity.tabTwoButton.setChecked(true);
                break;
            case 2:
                activity.tabThreeButton.setChecked(true);
                break;
        }
    }
}
