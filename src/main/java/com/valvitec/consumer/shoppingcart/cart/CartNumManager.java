/*
 * Caches the cart count and fetches it with at most one request in flight. requestCartNum queues
 * the caller's callback, checks login, claims the requesting flag and starts a GetCartNumRequest
 * with itself as the callback. onFinish stores the parsed count, clears the flag and drains every
 * queued callback. Errors and cancels only clear the flag, so queued callbacks wait for a later
 * successful response.
 */
package com.valvitec.consumer.shoppingcart.cart;

import android.text.TextUtils;

import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.shoppingcart.protocol.GetCartNumRequest;
import com.valvitec.consumer.shoppingcart.protocol.GetCartNumRequestBean;
import com.valvitec.consumer.shoppingcart.protocol.GetCartNumRequestR;
import com.valvitec.integration.ServiceManager;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *  获取购物车数量管理器
 *  说明：同一时间只能存在一个获取购物车数量的请求
 *
 */
public class CartNumManager implements RequestCallback {
	/**
	 * Passed as the thread flag of every request this manager starts.
	 */
	private final int requestFlag = 0x0A;
	
	private AtomicInteger cartNum = new AtomicInteger(0);
	
	private AtomicBoolean requesting = new AtomicBoolean(false);
	
	private ConcurrentLinkedQueue<CartNumCallback> callbacks = new ConcurrentLinkedQueue<CartNumCallback>();
	
	
	/**
	 * 获取购物车数量
	 */
	public int getCartNum() {
		
		/**
		 * 先判断是否已经登录
		 */
		if (!ShoppingCartManager.getInstance().isLogin()) {
			return 0;
		}
		
		return cartNum.get();
	}
	
	
	/**
	 * 设置购物车数量
	 * @param num	购物车数量
	 */
	public void setCartNum(int num){
		
		/**
		 * 先判断是否已经登录
		 */
		if (!ShoppingCartManager.getInstance().isLogin()) {
			return ;
		}
		
		cartNum.set(num);
	}
	
	
	/**
	 * 请求购物车商品数量
	 */
	public void requestCartNum(CartNumCallback callback){
		// The callback is queued even when no request is sent below; it is answered by whichever
		// request finishes successfully next.
		if (callback != null) {
			callbacks.offer(callback);
		}
		
		
		/**
		 * 先判断是否已经登录
		 */
		if (!ShoppingCartManager.getInstance().isLogin()) {
			requesting.compareAndSet(true, false);
			return ;
		}
		
		/**
		 * 避免同一时间重复发请求
		 */
		if (!requesting.compareAndSet(false, true)) {
			return;
		}
		
		GetCartNumRequestBean requestBean = new GetCartNumRequestBean();
		requestBean.userid = ShoppingCartManager.getInstance().getUserId();
		SignedRequest signedRequest = requestBean.fillter();
		// fillter reports needSign false when userid is empty. The flag is cleared here so that a
		// later call can try again.
		if (!signedRequest.needSign) {
			requesting.compareAndSet(true, false);
			return;
		}
		GetCartNumRequest getCartnum = new GetCartNumRequest(
				ServiceManager.getInstance().getRequestQueue(), this,
				requestBean, "getcartnum", requestFlag);
		getCartnum.run();
	}

	@Override
	public void onCancelRequest() {
		requesting.compareAndSet(true, false);
	}

	@Override
	public void onFinish(String threadName, int threadFlag, Object response) {
		GetCartNumRequestR getCartnumR = (GetCartNumRequestR)response;
		
		int num;
		try {
			// An empty or non-numeric count becomes 0; for example "5" gives 5 and "abc" gives 0.
			if(!TextUtils.isEmpty(getCartnumR.getNum())){
				num = Integer.parseInt(getCartnumR.getNum()); 
			}else{
				num = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			num = 0;
		}
		
		requesting.compareAndSet(true, false);
		cartNum.set(num);
		
		while (!callbacks.isEmpty()) {
			callbacks.poll().onResponse(true, cartNum.get());
		}
	}

	@Override
	public boolean onRequestErr(String threadName, int threadFlag,
			int errorCode, String message) {
		requesting.compareAndSet(true, false);
		
		return false;
	}

	@Override
	public void onStartRequest(String threadName, int threadFlag) {
		requesting.set(true);
	}
}
