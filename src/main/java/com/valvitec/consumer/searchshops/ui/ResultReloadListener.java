/*
 * On attach, passes the activity's giveFlagText to firstFragment as its second filter argument,
 * with the other three as empty strings.
 */
package com.valvitec.consumer.searchshops.ui;

class ResultReloadListener implements FragmentAttachCallback {
    final SearchShopsResultActivity activity;

    ResultReloadListener(SearchShopsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttached() {
        activity.firstFragment.setFilterArgs("", activity.giveFlagText, "", "");
    }
}
