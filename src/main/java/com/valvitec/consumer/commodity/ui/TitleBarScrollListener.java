/*
 * Fades the product details title bar in as the page scrolls, and swaps the back, message and cart
 * icons between two sets. Two dimension resources set the limits: product_list_img_height for the
 * fade, and detail_banner_height for the icon switch. The icon alpha is kept in the activity's
 * shared rating field, and the buttons take their alpha from it.
 */
package com.valvitec.consumer.commodity.ui;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.OnScrollChangedListener;

class TitleBarScrollListener implements OnScrollChangedListener {

	private ProductDetailsActivity productDetailsActivity;

	TitleBarScrollListener(ProductDetailsActivity productDetailsActivity) {
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public void onScrollChanged(int scrollX, int scrollY, int oldScrollY, int oldScrollX) {
		// The dimension is read again on every scroll event.
		int minScroll = (int) productDetailsActivity.getResources().getDimension(R.dimen.product_list_img_height);
		if (scrollY <= minScroll) {
			// For example, with minScroll 300 and scrollY 150, alpha is 127 after truncation and
			// the title alpha is 0.5.
			int alpha = (int) ((new Float(scrollY) / new Float(minScroll)) * 255);
			if (scrollY <= minScroll) {
				// mutate() gives this view its own drawable state, so changing the alpha does not
				// affect other views sharing the same background.
				productDetailsActivity.topBarLayout.getBackground().mutate().setAlpha(alpha);
				productDetailsActivity.titleText.setAlpha(new Float(scrollY) / new Float(minScroll));
			}

			int maxScrollY = (int) productDetailsActivity.getResources().getDimension(R.dimen.detail_banner_height);
			if (scrollY < maxScrollY) {
				// Above the banner boundary, the backdrop icons fade out as the user scrolls. With
				// maxScrollY 200 and scrollY 50, rating is 0.75.
				productDetailsActivity.rating = 1 - new Float(scrollY) / new Float(maxScrollY);
				productDetailsActivity.backButton.setImageResource(R.drawable.ic_backdrop_back);
				productDetailsActivity.messageButton.setImageResource(R.drawable.ic_backdrop_message);
				productDetailsActivity.cartButton.setImageResource(R.drawable.ic_backdrop_cart);
			} else if (scrollY <= minScroll) {
				// Past the banner, the plain icons fade back in. With maxScrollY 200 and scrollY
				// 250, rating is 0.25.
				productDetailsActivity.rating = new Float(scrollY) / new Float(maxScrollY) - 1;
				productDetailsActivity.backButton.setImageResource(R.drawable.detail_return_icon);
				productDetailsActivity.messageButton.setImageResource(R.drawable.message_icon);
				productDetailsActivity.cartButton.setImageResource(R.drawable.cart);
			}
			productDetailsActivity.cartButton.setAlpha(productDetailsActivity.rating);
			productDetailsActivity.messageButton.setAlpha(productDetailsActivity.rating);
			productDetailsActivity.backButton.setAlpha(productDetailsActivity.rating);
		} else {
			// Once the scroll passes minScroll, the bar, title and buttons are fully opaque, and
			// the icon set is left as it was.
			productDetailsActivity.topBarLayout.getBackground().mutate().setAlpha(255);
			productDetailsActivity.titleText.setAlpha(1.0f);
			productDetailsActivity.cartButton.setAlpha(1.0f);
			productDetailsActivity.messageButton.setAlpha(1.0f);
			productDetailsActivity.backButton.setAlpha(1.0f);
		}
	}
}
