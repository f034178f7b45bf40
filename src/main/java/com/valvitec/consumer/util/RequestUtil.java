/*
 * A stateless singleton that builds request beans for the HTTP layer. Each method makes a new
 * bean, copies its arguments into the bean's setters and returns it, without sending anything. The
 * one exception is getYouhuiRequest, which also reads the user id saved in MyApplication.
 */
package com.valvitec.consumer.util;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.bean.ErrorInfo;
import com.valvitec.consumer.bean.XiaDan;
import com.valvitec.consumer.bean2.request.DianZanRequest;
import com.valvitec.consumer.bean2.request.GetBinnerRequest;
import com.valvitec.consumer.bean2.request.GetShopCouponCodeRequest;
import com.valvitec.consumer.bean2.request.ShopCouponDetailRequest;
import com.valvitec.consumer.bean2.request.ShopCouponRequest;
import com.valvitec.consumer.bean2.request.TobeNumberRequest;
import com.valvitec.consumer.bean2.request.YouhuiRequest;
import com.valvitec.consumer.bean2.request.YuyueListRequest;

public class RequestUtil {

	private static RequestUtil instance = null;

	private RequestUtil() {

	}

	/**
	 * Synchronized lazy creation; the object holds no fields beyond the instance itself.
	 */
	public static synchronized RequestUtil getInstance() {
		if (instance == null) {
			instance = new RequestUtil();
		}
		return instance;
	}

	/**
	 * Fills the address fields used to add an address entry for the given user.
	 */
	public XiaDan getAddRequest(String userid, String name, String mobile,
			String address, String addressid) {
		XiaDan xiadan = new XiaDan();
		xiadan.setUserid(userid);
		xiadan.setName(name);
		xiadan.setMobile(mobile);
		xiadan.setAddress(address);
		xiadan.setAddressid(addressid);
		return xiadan;
	}

	/**
	 * The parameter names differ from the setters. username goes to name, useraddress to address,
	 * usertel to mobile and shpid to addressid.
	 */
	public XiaDan getXiaDanRequest(String userid, String shopid,
			String content, String username, String useraddress,
			String usertel, String shpid) {
		XiaDan xiadan = new XiaDan();
		xiadan.setUserid(userid);
		xiadan.setShopid(shopid);
		xiadan.setContent(content);
		xiadan.setName(username);
		xiadan.setAddress(useraddress);
		xiadan.setMobile(usertel);
		xiadan.setAddressid(shpid);
		return xiadan;
	}

	/**
	 * Sets only the user id and the address id; every other field is left at the bean's default.
	 */
	public XiaDan getDeleteRequest(String userid, String addressid) {
		XiaDan xiadan = new XiaDan();
		xiadan.setUserid(userid);
		xiadan.setAddressid(addressid);
		return xiadan;
	}

	/**
	 * Copies the user id, the shop id and the free-text content into an ErrorInfo.
	 */
	public ErrorInfo getErrorInfoRequest(String userid, String shopid,
			String content) {
		ErrorInfo info = new ErrorInfo();
		info.setUserid(userid);
		info.setShopid(shopid);
		info.setContent(content);
		return info;
	}

	/**
	 * page and num are passed as strings unchanged, so any paging math must happen before this
	 * call.
	 */
	public YuyueListRequest getYuyueListRequest(String userId, String page,
			String num, String statue) {
		YuyueListRequest sRequest = new YuyueListRequest();
		sRequest.setUserid(userId);
		sRequest.setPage(page);
		sRequest.setNum(num);
		sRequest.setStatus(statue);
		return sRequest;
	}

	public YouhuiRequest getYouhuiRequest(String page, String num, String type) {
		YouhuiRequest youhui = new YouhuiRequest();
		// String concatenation turns a null page into the text "null".
		youhui.setPage(page + "");
		youhui.setNum(num);
		youhui.setType(type);
		// The user id comes from the value stored under "myuserid", not from a parameter, so the
		// result depends on that value having been saved.
		youhui.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
		return youhui;
	}

	/**
	 * Only the status field is set.
	 */
	public GetBinnerRequest getGetBinnerRequest(String statue) {
		GetBinnerRequest sRequest = new GetBinnerRequest();
		sRequest.setStatus(statue);
		return sRequest;
	}

	/**
	 * Builds the same bean as getShopInfo, a ShopCouponRequest with only the shop id set.
	 */
	public ShopCouponRequest getShopSwitch(String iShopid) {
		ShopCouponRequest sRequest = new ShopCouponRequest();
		sRequest.setShopid(iShopid);

		return sRequest;
	}

	/**
	 * Pairs a shop id with a user id in a DianZanRequest.
	 */
	public DianZanRequest dianzan(String iShopid, String userid) {
		DianZanRequest numberrequest = new DianZanRequest();
		numberrequest.setShopid(iShopid);
		numberrequest.setUserid(userid);

		return numberrequest;
	}

	/**
	 * Adds the token to the shop id and the user id; the token goes into the token_key field.
	 */
	public TobeNumberRequest joinMember(String iShopid, String userid,
			String token) {
		TobeNumberRequest numberrequest = new TobeNumberRequest();
		numberrequest.setShopid(iShopid);
		numberrequest.setUserid(userid);
		numberrequest.setToken_key(token);

		return numberrequest;
	}

	/**
	 * The big and small type ids go into big_type_id and type_id, the same pair that
	 * GetShopTypeUtil.getShopType takes.
	 */
	public ShopCouponDetailRequest requestShopService(String iShopid,
			String iCouponid, String iBigtypeid, String iSmalltypeid,
			String userid) {
		ShopCouponDetailRequest sRequest = new ShopCouponDetailRequest();
		sRequest.setShopid(iShopid);
		sRequest.setCouponid(iCouponid);
		sRequest.setBig_type_id(iBigtypeid);
		sRequest.setType_id(iSmalltypeid);
		sRequest.setUserid(userid);
		return sRequest;
	}

	/**
	 * Same result as getShopSwitch, a ShopCouponRequest with only the shop id set.
	 */
	public ShopCouponRequest getShopInfo(String iShopid) {
		ShopCouponRequest sRequest = new ShopCouponRequest();
		sRequest.setShopid(iShopid);

		return sRequest;
	}

	/**
	 * Carries the shop id, the coupon id and the coupon code together in one
	 * GetShopCouponCodeRequest.
	 */
	public GetShopCouponCodeRequest getCurrentShopCouponCode(String iShopid,
			String iCouponid, String couponcode) {
		GetShopCouponCodeRequest sRequest = new GetShopCouponCodeRequest();
		sRequest.setShopid(iShopid);
		sRequest.setCouponid(iCouponid);
		sRequest.setCouponcode(couponcode);
		return sRequest;
	}
}
