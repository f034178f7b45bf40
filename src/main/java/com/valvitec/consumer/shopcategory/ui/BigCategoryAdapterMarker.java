/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valvitec.consumer.shopcategory.ui;

class BigCategoryAdapterMarker {
}
