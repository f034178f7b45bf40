/*
 * Holds the views of one shop_list_item row, looked up once in AttentionShopsAdapter.getView and
 * stored as the row's tag.
 */
package com.valvitec.consumer.my.attention.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvitec.consumer.baseui.view.RotateTextView;

class ShopViewHolder {
	ImageView shopIcon; // 商家图标
	RatingBar scoreBar; // 商家评分
	TextView distanceText; // 商家距离
	TextView categoryText; // 商家经营范围
	TextView locationText; // 商家位置
	TextView nameText; // 商家名称
	TextView favoriteNumText;// 关注人数
	ImageView featureIcon;
	ImageView concessionIcon;
	ImageView payIcon;
	ImageView drawIcon;
	TextView mallTagText;
	TextView hotTagText;
	RotateTextView rateText;
	ImageView rateBg;
	// 如果是商城，商城自己的一套
	LinearLayout mallInfoLayout;
	TextView storeyText;
	
	/**
	 * Shown for shop types 1 and 3 and hidden for type 2, where mallInfoLayout is shown instead.
	 */
	LinearLayout iconsLayout;
}
