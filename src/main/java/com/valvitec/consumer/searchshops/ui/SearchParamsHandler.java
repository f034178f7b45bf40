/*
 * Applies a category choice to the search fragment. It rebuilds the menu, marks the category popup
 * closed, checks only the category radio, labels that radio with the name and switches to tab 2.
 */
package com.valvitec.consumer.searchshops.ui;

class SearchParamsHandler implements SearchParamsCallback {
    final SearchShopsFragment fragment;

    SearchParamsHandler(SearchShopsFragment fragment) {
        this.fragment = fragment;
    }

    public void getParms(String categoryName, String cityId, String districtName) {
        fragment.initMenu();
        fragment.categoryPopupShown = false;
        // currentTab is a static field, so this change is seen by every SearchShopsFragment
        // instance.
        SearchShopsFragment.currentTab = 2;
        fragment.radioCategory.setChecked(true);
        fragment.radioMyCity.setChecked(false);
        fragment.radioAllCategory.setChecked(false);
        fragment.radioSort.setChecked(false);
        fragment.cityId = cityId;
        fragment.districtName = districtName;
        fragment.radioCategory.setText(categoryName);
        fragment.switchTab(SearchShopsFragment.currentTab);
    }
}
