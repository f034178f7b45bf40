/*
 * Single entry point for cart features: opening the cart screen, submitting payment, and reading
 * or refreshing the cart count. Count calls go to a CartNumManager created on first use. Login
 * state and the user id come from ConsumerFacade2, and CartNumManager also reads them through this
 * class.
 */
package com.valvitec.consumer.shoppingcart.cart;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.shoppingcart.bean.ShopInfo;
import com.valvitec.consumer.shoppingcart.ui.ShoppingCartActivity;

import java.util.List;

/**
 * 购物车管理器
 */
public class ShoppingCartManager {
	/**
	 * Created by the first getInstance call and never replaced afterwards.
	 */
	private static ShoppingCartManager instance = null;

	/**
	 * Null until the first count call. setCartNum, requestCartNum and getCartNumCount each create
	 * it if it is missing, and resetCartNum replaces it.
	 */
	private CartNumManager cartNumManager = null;

	public static ShoppingCartManager getInstance() {
		if (instance == null) {
			instance = new ShoppingCartManager();
		}

		return instance;
	}

	/**
	 * 设置购物车数量
	 * 
	 * @param cartNum
	 *            新的购物车数量
	 */
	public void setCartNum(int cartNum) {
		if (cartNumManager == null) {
			cartNumManager = new CartNumManager();
		}
		cartNumManager.setCartNum(cartNum);
	}

	/**
	 * 打开购物车，不带结果返回
	 * 
	 * @param fragment
	 *            宿主fragment
	 */
	public void openCart(Fragment fragment) {
		// Uses the fragment's host activity as the Intent context, so the fragment must be
		// attached.
		Intent cartIntent = new Intent(fragment.getActivity(),
				ShoppingCartActivity.class);
		
		fragment.startActivity(cartIntent);

	}

	/**
	 * 打开购物车，带返回结果
	 * 
	 * @param activity
	 *            宿主activity
	 * @param requestCode
	 *            结果的requestCode
	 */
	public void openCartForResult(FragmentActivity activity, int requestCode) {
		Intent cartIntent = new Intent(activity, ShoppingCartActivity.class);
		activity.startActivityForResult(cartIntent, requestCode);
	}

	/**
	 * 异步访问接口请求更新购物车数量
	 * 
	 * @param cb
	 *            回调接口
	 */
	public void requestCartNum(CartNumCallback cb) {
		if (cartNumManager == null) {
			cartNumManager = new CartNumManager();
		}

		cartNumManager.requestCartNum(cb);
	}

	public boolean resetCartNum(Context context) {
		// A fresh manager drops the cached count, any queued callbacks and the requesting flag.
		// The method always returns false and does not use context.
		cartNumManager = new CartNumManager();

		return false;
	}

	public boolean submitCart(Context context, List<ShopInfo> payShops,
			String bonusId, String addressId, int addressWay,
			String payContent, int payType) {
		// Returns whatever payOrder reports; this class adds no checks of its own.
		boolean ok = ConsumerFacade2.getInstance().payOrder(context, payShops,
				bonusId, addressId, addressWay, payContent, payType);

		return ok;
	}

	public String getUserId() {
		return ConsumerFacade2.getInstance().getUserId();
	}

	public boolean isLogin() {
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

	public int getCartNumCount() {
		if (cartNumManager == null) {
			cartNumManager = new CartNumManager();
		}
		return cartNumManager.getCartNum();
	}

}
