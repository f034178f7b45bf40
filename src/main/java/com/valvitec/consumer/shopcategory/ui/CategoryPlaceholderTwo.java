/*
 * Final, empty class whose package-private constructor does nothing and holds no state.
 */
package com.valvitec.consumer.shopcategory.ui;

final class CategoryPlaceholderTwo {
	
	CategoryPlaceholderTwo(){
		
	}
}
