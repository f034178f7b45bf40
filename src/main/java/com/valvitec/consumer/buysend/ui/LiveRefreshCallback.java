/*
 * Callback with one onRefresh hook; LiveExchangeRefreshCallback implements it to recalculate the
 * total.
 */
package com.valvitec.consumer.buysend.ui;

public interface LiveRefreshCallback
{
    public abstract void onRefresh();
}
