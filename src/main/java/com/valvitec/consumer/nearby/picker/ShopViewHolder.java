/*
 * Holds the child views of one nearby-shop row, so NearbyShopAdapter.getView looks them up once
 * per inflated row and reads them back from the row's tag when the row is recycled. The adapter
 * sets and reads these package-private fields directly.
 */
package com.valvitec.consumer.nearby.picker;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.baseui.view.RotateTextView;

/***
 * 附近商户列表项的ViewHolder
 */
class ShopViewHolder {
	ImageView couponIcon;
	ImageView voucherIcon;
	ImageView shopImage;
	RatingBar ratingBar;
	TextView addressText;
	TextView distanceText;
	TextView broadcastText;
	TextView nameText;
	TextView likeCountText;
	TextView authBadge;
	ImageView onlinePayIcon;
	ImageView redPaperIcon;
	TextView welcomeIndexText;
	LinearLayout standardLayout;
	RotateTextView giveRateText;
	ImageView giveIcon;

	LinearLayout storeyLayout;
	TextView shopCountText;
	// 百秒送
	RelativeLayout deliveryLayout;
	TextView deliveryTagText;
	TextView postmoneyText;

	RelativeLayout topLayout;
}
