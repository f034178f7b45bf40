/*
 * Routes the personal center's order screens. A single lazily created instance either builds
 * explicit intents for the order list, detail, refund and after-sale activities, attaching extras
 * under fixed string keys, or passes the call unchanged to ConsumerFacade2 or MyNavigator.
 * openRetailOrdersForResult, openRetailOrderDetail and openOrderRefund use startActivityForResult,
 * so the result returns to the calling activity's onActivityResult under the given request code.
 * Login state and the user id are read through ConsumerFacade2 and are not kept here.
 */
package com.valvitec.consumer.my.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.my.MyNavigator;
import com.valvitec.consumer.my.orders.afterbuyorder.AfterBuyOrderActivity;
import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;
import com.valvitec.consumer.my.orders.exchangeorder.ExchangeOrderActivity;
import com.valvitec.consumer.my.orders.refund.OrderRefundActivity;
import com.valvitec.consumer.my.orders.retailorder.RetailOrderActivity;
import com.valvitec.consumer.my.orders.retailorder.RetailOrderDetailsActivity;
import com.valvitec.consumer.my.orders.saleorder.CouponOrderActivity;
import com.valvitec.consumer.my.orders.wzgrouporder.WZGroupOrderActivity;

public class OrderNavigator {

	/**
	 * Once created, this instance lasts for the life of the process. Every caller shares it, and
	 * it holds no other state.
	 */
	private static OrderNavigator instance = null;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static OrderNavigator getInstance() {
		if (instance == null)
			instance = new OrderNavigator();
		return instance;
	}

	/**
	 * 我的订单-消费订单
	 * @param context
	 */
	public void openRetailOrders(Context context) {
		// Starts the consumption-order list with no extras. openRetailOrdersForResult opens the
		// same activity but adds pagetype and fromflag.
		Intent intent = new Intent(context, RetailOrderActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的 兑换订单
	 * @param context
	 */
	public void openExchangeOrders(Context context, int flag){

		Intent intent = new Intent(context, ExchangeOrderActivity.class);
		// The flag is the only difference from openExchangeOrderList, which opens the same
		// activity with no extra.
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}
	
	/**
	 * 我的订单-消费订单
	 */
	public void openRetailOrdersForResult(Context context, int pagetype, int fromflag, int requestCode) {
		// The context must be an Activity because it is cast to one for startActivityForResult. An
		// application or service context fails with ClassCastException.
		Intent intent = new Intent(context, RetailOrderActivity.class);
		// Changing any of these key strings changes what the started activity finds under that
		// key.
		intent.putExtra("pagetype", pagetype);
		intent.putExtra("fromflag", fromflag);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	// 打开订单详情
	public void openRetailOrderDetail(Context context, String orderid, int position, int requestCode) {

		// This has the same Activity cast requirement as openRetailOrdersForResult. The list row
		// position is sent along with the order id.
		Intent intent = new Intent(context, RetailOrderDetailsActivity.class);
		intent.putExtra("orderid", orderid);
		intent.putExtra("position", position);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 从个人中心打开订单链接页面
	 * @param context
	 * @param businessurl
	 * @param title
	 * @param requestCode
	 */
	public void openChat(Context context, String recvUserId, String nikename, int producttype) {
		// Passes the call entirely to MyNavigator and adds nothing order-specific.
		MyNavigator.getInstance().openChat(context, recvUserId, nikename, producttype);
	}
	
	/**
	 * 打开订单退款页面
	 */
	public void openOrderRefund(Context context, String orderid, String allprice, String ordertype, int requestCode){
		// allprice and ordertype are passed as strings exactly as received, with no parsing. The
		// context must again be an Activity.
		Intent intent = new Intent(context, OrderRefundActivity.class);
		intent.putExtra("orderid", orderid);	
		intent.putExtra("allprice", allprice);
		intent.putExtra("ordertype", ordertype);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 进入兑换详情页
	 */
	public void openFreeExchangeOrder(Fragment fragment, FreeExchangeOrderBean data){
		// The fragment and bean are handed unchanged to ConsumerFacade2.openOrderDetailForResult.
		ConsumerFacade2.getInstance().openOrderDetailForResult(fragment, data);
	}
	
	/**
	 * Forwards the source flag and request code to ConsumerFacade2.openLoginFlow.
	 */
	public void openLoginFlow(FragmentActivity fragmentActivity, int fromflag, int requestCode) {
		ConsumerFacade2.getInstance().openLoginFlow(fragmentActivity, fromflag, requestCode);
	}

	/**
	 * 门店详情页
	 * @param fragmentActivity
	 * @param shopId:店铺id
	 * @param bigTypeId
	 * @param smallTypeId
	 */
	public void openShopDetail(FragmentActivity fragmentActivity, String shopId, String bigTypeId, String smallTypeId) {
		// All three are passed through unchanged. Callers may pass an empty bigTypeId and
		// smallTypeId, as OrderShopClickListener does.
		ConsumerFacade2.getInstance().openShopDetail(fragmentActivity, shopId, bigTypeId, smallTypeId);
	}

	// 打开点单详情
	public void openLiveExchangeDetail(FragmentActivity fragmentActivity, String orderid) {
		// Passes the order id unchanged to ConsumerFacade2.
		ConsumerFacade2.getInstance().openLiveExchangeDetail(fragmentActivity, orderid);
	}

	/**
	 * 我的订单 售后记录
	 * @param context
	 */
	public void openAfterBuyOrders(Context context){
		// Starts the after-sale record list with no extras.
		Intent intent = new Intent(context, AfterBuyOrderActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 是否已登录
	 * 
	 * @return
	 */
	public boolean isLoggedIn() {
		// Asks ConsumerFacade2 on every call; nothing is cached here.
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

	public String getUserId() {
		return ConsumerFacade2.getInstance().getUserId();
	}

	/**
	 * 打开兑换列表
	 * 
	 * @param context
	 */
	public void openExchangeOrderList(Context context) {
		Intent intent = new Intent(context, ExchangeOrderActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 打开团购订单列表
	 * 
	 * @param context
	 */
	public void openWZGroupOrders(Context context) {
		Intent intent = new Intent(context, WZGroupOrderActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 打开优惠券订单列表
	 * 
	 * @param context
	 */
	public void openCouponOrders(Context context) {
		Intent intent = new Intent(context, CouponOrderActivity.class);
		context.startActivity(intent);
	}

}
