/*
 * Declares an empty callback type with no methods to implement.
 */
package com.valvitec.consumer.moreinteresting.ui;

public interface PhoneRechargeCallback {
}
