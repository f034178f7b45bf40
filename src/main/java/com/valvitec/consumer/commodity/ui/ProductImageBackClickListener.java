/*
 * The back button on the product image screen returns RESULT_OK to the caller with the current
 * login flag, then closes the screen.
 */
package com.valvitec.consumer.commodity.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ProductImageBackClickListener implements View.OnClickListener {
	private final ProductImageDeatailActivity productImageActivity;

	ProductImageBackClickListener(ProductImageDeatailActivity productImageActivity) {
		this.productImageActivity = productImageActivity;
	}

	@Override
	public void onClick(View v) {
		Intent loginIntent = new Intent();
		// The flag travels under the key "islogin", which the caller reads.
		loginIntent.putExtra("islogin", productImageActivity.loggedIn);
		// setResult must come before finish, or the result would not reach the calling activity.
		productImageActivity.setResult(Activity.RESULT_OK, loginIntent);
		productImageActivity.finish();
	}
}
