/*
 * When the fly-to-cart animation ends, hides the activity's flying icon and clears both
 * translations so the next flight starts from its layout position.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 加入购物车的飞入动画结束：飞行的商品图标隐藏并回到原位
 */
class BannerAnimatorListener extends AnimatorListenerAdapter {

	final ShopsDetailActivity activity;

	BannerAnimatorListener(ShopsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.cartIcon.setVisibility(View.INVISIBLE);
		activity.cartIcon.setTranslationX(0);
		activity.cartIcon.setTranslationY(0);
	}
}
