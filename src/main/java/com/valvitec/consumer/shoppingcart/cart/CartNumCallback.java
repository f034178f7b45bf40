/*
 * Receives the outcome of a CartNumManager count request: a success flag and the count.
 */
package com.valvitec.consumer.shoppingcart.cart;

public interface CartNumCallback {
	void onResponse(boolean success, int cartNum);
}
