/*
 * Empty package-private class with no fields and a no-op constructor.
 */
package com.valvitec.consumer.shopcategory.ui;

class CategoryPlaceholder {
	
	CategoryPlaceholder(){
		
	}

}
