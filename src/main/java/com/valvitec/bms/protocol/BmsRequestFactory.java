/*
 * Builds and sends the three on-demand requests. Each one fills a request bean from the caller's
 * arguments plus the current user id, and for two of them the city id of the cached location. It
 * then wraps the bean in a request bound to the shared Volley queue and runs it at once. Results
 * reach the callback tagged with threadFlag, and the thread name passed is always empty.
 */
package com.valvitec.bms.protocol;

import com.valvitec.shop.RequestCallback;
import com.valvitec.bms.BmsManager;
import com.valvitec.bms.protocol.citybmsstatus.CityBmsStatusRequest;
import com.valvitec.bms.protocol.citybmsstatus.CityBmsStatusRequestBean;
import com.valvitec.bms.protocol.getbmsquan.GetBmsQuanRequest;
import com.valvitec.bms.protocol.getbmsquan.GetBmsQuanRequestBean;
import com.valvitec.bms.protocol.getbmsstatus.GetBmsStatusRequest;
import com.valvitec.bms.protocol.getbmsstatus.GetBmsStatusRequestBean;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.integration.ServiceManager;

public class BmsRequestFactory {
	/**
	 * 领取点播券
	 *
	 * @param money 金额
	 * @param getTime 领取时间
	 * @param orderId 订单号
	 * @param callback
	 * @param threadFlag
	 */
	public static void getBmsQuan(String money, String getTime,String orderId, RequestCallback callback,
			int threadFlag) {
		GetBmsQuanRequestBean b = new GetBmsQuanRequestBean();
		// The location is read at call time, so the city id follows the latest cached position;
		// getLocation must return a location, since getCityid is called on it without a check.
		WzLoc location = BmsManager.getInstance().getLocHolder()
				.getLocation();
		b.userid=BmsManager.getInstance().getUserId();
		b.order_id=orderId;
		b.city_id=location.getCityid();
		b.money=money;
		b.get_time=getTime;
		GetBmsQuanRequest req = new GetBmsQuanRequest(ServiceManager
				.getInstance().getRequestQueue(), callback, b, "", threadFlag);
		// run() only queues the request and returns; the callback fires later, once Volley
		// delivers the reply.
		req.run();
	}

	/**
	 * 获取点播状态信息
	 * 
	 * @param callback
	 * @param threadFlag
	 */
	public static void getBmsStatus(RequestCallback callback,
			int threadFlag) {
		GetBmsStatusRequestBean b = new GetBmsStatusRequestBean();
		// Only the user id is sent, so this request needs no location.
		b.userid=BmsManager.getInstance().getUserId();
		GetBmsStatusRequest req = new GetBmsStatusRequest(
				ServiceManager.getInstance().getRequestQueue(), callback, b, "", threadFlag);
		req.run();
	}
	
	
	/**
	 *获取某个城市是否开通点播功能
	 * 
	 * @param callback
	 * @param threadFlag
	 */
	public static void getCityBmsStatus(RequestCallback callback,
			int threadFlag) {
		// The same location precondition as in getBmsQuan holds here.
		WzLoc location = BmsManager.getInstance().getLocHolder()
				.getLocation();
		String cityId=location.getCityid();
		CityBmsStatusRequestBean b = new CityBmsStatusRequestBean();
		b.city_id=cityId;
		CityBmsStatusRequest req = new CityBmsStatusRequest(
				ServiceManager.getInstance().getRequestQueue(), callback, b, "", threadFlag);
		req.run();
	}
}
