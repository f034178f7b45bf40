/*
 * Callback with one onRefresh hook; FreeExchangeRefreshCallback implements it to recalculate the
 * total.
 */
package com.valvitec.consumer.buysend.ui;

public interface RefreshCallback
{
    public abstract void onRefresh();
}
