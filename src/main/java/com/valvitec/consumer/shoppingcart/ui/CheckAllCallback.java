/*
 * Hook for resyncing the select-all state; CheckAllUpdater implements it for the cart screen.
 */
package com.valvitec.consumer.shoppingcart.ui;

public interface CheckAllCallback {

    void updateCheckAll();

}
