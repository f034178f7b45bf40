/*
 * Animator listener for the filter bar: at the start it sets the filter margin from the bar's
 * current height, and at the end it opens or closes a popup chosen by the action code.
 */
package com.valvitec.consumer.searchshops.ui;

import android.animation.Animator;

class ViewAnimationListener implements Animator.AnimatorListener {
    private int action;
    final SearchShopsFragment fragment;

    public ViewAnimationListener(SearchShopsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    public void onAnimationStart(Animator animator) {
        fragment.adjustFilterMargin(fragment.filterBarView.getHeight());
    }

    public void onAnimationEnd(Animator animator) {
        // Action 10 toggles the category popup and 11 the sort popup; any other code does nothing.
        switch (action) {
            case 10:
                fragment.toggleCategoryPopup();
                break;
            case 11:
                fragment.toggleSortPopup();
                break;

        }
    }

    public void onAnimationCancel(Animator animator) {}

    public void onAnimationRepeat(Animator animator) {}
}
