package com.valvitec.consumer.searchshops.ui;

import com.a.a.a_2;
import com.a.a.b_2;

class ViewAnimationListener implements b_2 {
    private int action;
    final SearchShopsFragment fragment;

    public ViewAnimationListener(SearchShopsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    /**
     * Reapplies the filter margin using the filter bar's current height.
     */
    public void a(a_2 animator) {
        fragment.adjustFilterMargin(fragment.filterBarView.getHeight());
    }

    public void b(a_2 animator) {
        // Action 10 toggles the category popup and 11 toggles the sort popup. Any other action
        // does nothing.
        switch (action) {
            case 10:
                fragment.toggleCategoryPopup();
                break;
            case 11:
                fragment.toggleSortPopup();
                break;

        }
    }

    public void c(a_2 animator) {}
}
