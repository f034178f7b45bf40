/*
 * Touch interceptor that hands each event to SearchShopsFragment.handleFilterTouch. The boolean
 * that method returns becomes this interceptor's return value.
 */
package com.valvitec.consumer.searchshops.ui;

import android.view.MotionEvent;

import com.valvitec.consumer.mainui.TouchInterceptor;

/**
 * Forwards touch events to SearchShopsFragment.
 */
class SearchShopsTouchListener implements TouchInterceptor
{
    final SearchShopsFragment fragment;

    SearchShopsTouchListener(SearchShopsFragment searchshopsfragment)
    {
        this.fragment = searchshopsfragment;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event)
    {
        return fragment.handleFilterTouch(event);
    }
}
