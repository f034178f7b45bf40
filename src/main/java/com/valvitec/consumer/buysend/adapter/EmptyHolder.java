/*
 * A class with no fields, constructors or methods of its own.
 */
package com.valvitec.consumer.buysend.adapter;

class EmptyHolder {
}
