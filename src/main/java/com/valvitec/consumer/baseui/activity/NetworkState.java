/*
 * Declares two network conditions, NOT and NETEXCEPTION, with no behavior attached.
 */
package com.valvitec.consumer.baseui.activity;

public enum NetworkState
{
  NOT, NETEXCEPTION
}
