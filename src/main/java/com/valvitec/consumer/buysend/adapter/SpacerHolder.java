/*
 * Empty class; it declares no members and has no behaviour here.
 */
package com.valvitec.consumer.buysend.adapter;

class SpacerHolder {
}
