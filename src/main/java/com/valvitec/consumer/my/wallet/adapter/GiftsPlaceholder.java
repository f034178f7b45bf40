/*
 * Defines an empty package-private class that has no fields or methods.
 */
package com.valvitec.consumer.my.wallet.adapter;

class GiftsPlaceholder {
}
