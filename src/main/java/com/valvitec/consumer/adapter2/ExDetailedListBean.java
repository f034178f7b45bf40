/*
 * Declares an empty class with no fields or methods.
 */
package com.valvitec.consumer.adapter2;

public class ExDetailedListBean {
}
