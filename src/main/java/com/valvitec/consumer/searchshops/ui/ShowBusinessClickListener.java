/*
 * Click listener for the ShowBusinessFragment no-network retry button, which calls the fragment's
 * processLogic.
 */
package com.valvitec.consumer.searchshops.ui;

import android.view.View;

/**
 * Click listener of the ShowBusinessFragment no-network retry button.
 */
class ShowBusinessClickListener implements android.view.View.OnClickListener
{
    final ShowBusinessFragment fragment;

    ShowBusinessClickListener(ShowBusinessFragment showbusinessfragment)
    {
        this.fragment = showbusinessfragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.processLogic();
    }
}
