/*
 * Gathers the consumer app's entry points behind one lazily created singleton. init2 builds the
 * location cache and the async-task manager, then initializes or queries a fixed run of module
 * singletons with the same Context. Nearly every other method passes its arguments unchanged to
 * one module's getInstance() object, so callers need only this class to open pages, read user
 * state or start payments. The two instance fields are the only state held here, and they stay
 * null until init2 runs. A few methods check isLoggedIn first and return early, or return null,
 * when no user is logged in.
 */
package com.valvitec.consumer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.berserk.GrouponNavigator;
import com.valvitec.berserk.bean.GroupondetailBean;
import com.valvitec.bms.BmsManager;
import com.valvitec.consumer.asynctaskmodule.ASyncTaskModuleMgr;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.city.CityMgr;
import com.valvitec.consumer.commodity.ProductDetailNavigator;
import com.valvitec.consumer.commodity.bean.ProductDetailInfo;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.mainui.task.Task;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.map.MapManager;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.consumer.my.MyNavigator;
import com.valvitec.consumer.my.messages.MessageCenterHelper;
import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;
import com.valvitec.consumer.my.wallet.WalletNavigator;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.pay.OrderPayHelper;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductR;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.searchcommodity.SearchNavigator;
import com.valvitec.consumer.searchshops.SearchShopsRouter;
import com.valvitec.consumer.settings.SettingsManager;
import com.valvitec.consumer.shopcategory.ShopCategoryLauncher;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.seckill.bean.SeckillTimeListBean;
import com.valvitec.consumer.shoppingcart.cart.CartNumCallback;
import com.valvitec.consumer.shoppingcart.cart.ShoppingCartManager;
import com.valvitec.consumer.shoppingcart.bean.ShopInfo;
import com.valvitec.consumer.softupdate.SoftUpdateChecker;
import com.valvitec.consumer.softupdate.bean.SoftUpdateCallBack;
import com.valvitec.consumer.specialoffer.SpecialOfferManager;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.shop.RequestCallback;
import com.valvitec.game.GameFacade;
import com.valvitec.game.bean.RedsInfo;
import com.valvitec.game.protocol.GameRedCountR;
import com.valvitec.im.ChatManager;
import com.valvitec.integration.login.LoginTimeoutListener;

import java.util.List;

/**
 * Holds no module logic of its own; each method resolves its target module through that module's
 * getInstance() at call time, so nothing about those modules is cached here.
 */
public class ConsumerFacade2 {

	/**
	 * Built in init2 and handed out by getMapManager; null until init2 has run, and replaced by a
	 * new LocationCache on each later init2 call.
	 */
	private LocationCache mapManager;
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ConsumerFacade2 instance = null;
	/**
	 * Created and initialized in init2 and released in stopAsyncTasks; while it is null,
	 * runAsyncTask and runAsyncTaskWithArgs do nothing.
	 */
	private ASyncTaskModuleMgr asyncTaskModuleMgr;

	/**
	 * Lazily creates the shared instance. The constructor is public, so an object made with new is
	 * separate from this one and does not share its fields.
	 */
	public static ConsumerFacade2 getInstance() {
		if (instance == null) {
			instance = new ConsumerFacade2();
		}
		return instance;
	}

	/**
	 * Leaves both fields null, as their defaults already would; all real setup is deferred to
	 * init2, which must be called before the getters return anything.
	 */
	public ConsumerFacade2() {
		mapManager = null;
		asyncTaskModuleMgr = null;

	}

	/**
	 * Runs every setup step in the order written, each with the same context. It always returns
	 * true, so a caller cannot learn from the result whether a module failed; an exception thrown
	 * by any step ends the method and skips the steps after it.
	 */
	public boolean init2(Context context) {
		mapManager = new LocationCache();

		asyncTaskModuleMgr = new ASyncTaskModuleMgr();

		// The async-task manager is initialized before the preference store and the other modules,
		// so it is ready by the time any later step runs.
		asyncTaskModuleMgr.init(context);
		ConsumerPrefs.getInstance().init(context);
		// The result of this call and of the later is/can/check-style calls in init2 is not used;
		// only the call with the context takes place.
		AppConfig.getInstance().isSupported(context);

		// 城市管理
		CityMgr.getInstance().init(context);

		UserManager.getInstance().init(context);

		MyNavigator.getInstance().isAvailable(context);
		SettingsManager.getInstance().isEnabled(context);
		NearbyNavigator.getInstance().isNearbyEnabled(context);
		MapManager.getInstance().isMapAvailable(context);
		ShopCategoryLauncher.getInstance().isAvailable(context);
		ProductDetailNavigator.getInstance().canShowPage(context);
		BuyerInfoManager.getInstance().setContext(context);
		ShoppingCartManager.getInstance().resetCartNum(context);
		OrderPayHelper.getInstance().isPaymentAvailable(context);
		// Two different SearchNavigator classes are used in this file: this fully qualified one
		// from the search package and the imported one from searchcommodity; init2 calls both.
		com.valvitec.consumer.search.SearchNavigator.getInstance().isSearchEnabled(context);
		SearchNavigator.getInstance().isSearchEnabled(context);
		SearchShopsRouter.getInstance().isShopSearchAvailable(context);
		ShopCategoryLauncher.getInstance().isAvailable(context);
		ShoppingMgr.getInstance().init(context);
		SpecialOfferManager.getInstance().init(context);
		// This WalletNavigator is the imported one from the my.wallet package, while openWallet
		// uses the one in com.valvitec.consumer.wallet.
		WalletNavigator.getInstance().isEnabled(context);
		return true;

	}

	/**
	 * 地图定位
	 */
	public synchronized LocationCache getMapManager() {
		// Returns the LocationCache created by init2, or null if init2 has not run yet.
		return mapManager;
	}

	/**
	 * 更新城市信息
	 * 
	 * @param user
	 * @param token
	 */
	public void bindImSystem(String user, String token) {
		// Forwards both strings unchanged to the ConsumerFacade singleton, which is a different
		// class from this one.
		ConsumerFacade.getInstance().bindImSystem(user, token);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param sUserId
	 *            String
	 * @param sPass
	 *            String
	 */
	public void saveUserCredentials(String sUserId, String sPass) {

		// The first argument is stored as the user token and the second as the channel id, and
		// both are written to ConsumerPrefs before being passed together to uploadTokenWith.
		ConsumerPrefs.getInstance().setUserToken(sUserId);
		ConsumerPrefs.getInstance().setChannelId(sPass);
		UserManager.getInstance().uploadTokenWith(sUserId, sPass);
	}

	/**
	 * 登出
	 * 
	 */
	public void logout() {

		// Clears the login state through UserManager without taking a callback; the three-argument
		// logout overload below goes through UserManager.logout instead.
		UserManager.getInstance().clearLoginState();
	}

	/**
	 * 异步任务模块
	 */
	public ASyncTaskModuleMgr getAsyncTaskModuleMgr() {
		// Returns null before init2; runAsyncTask and runAsyncTaskWithArgs check for that before
		// using the result.
		return asyncTaskModuleMgr;
	}

	public void initPush(Context context) {

		// Push setup is handled by ConsumerFacade, not by any module started in init2.
		ConsumerFacade.getInstance().initPush(context);

	}

	public void stopServices() {
		// Only ConsumerFacade's services are stopped here; the async-task manager is released
		// separately by stopAsyncTasks.
		ConsumerFacade.getInstance().stopServices();
	}

	/**
	 * 打开消息中心
	 * 
	 * @param context
	 */
	public void openMessages(Context context) {
		MessageCenterHelper.getInstance().openMessageCenter(context);
	}

	/**
	 * 显示用户协议
	 * 
	 * @param activity
	 */
	public void openUserProtocol(Activity activity) {
		UserManager.getInstance().openUserProtocol(activity);
	}

	/**
	 * 打开修改密码页面
	 * 
	 * @param activity
	 * @param requestCode
	 */
	public void startUpdatePasswordForResult(Activity activity, int requestCode) {
		// The result comes back to the given activity under requestCode.
		UserManager.getInstance().startUpdatePasswordForResult(activity,
				requestCode);
	}

	/**
	 * FragmentActivity is an Activity, so this ends in the same UserManager call as
	 * the Activity overload.
	 */
	public void startUpdatePasswordForResult(FragmentActivity activity,
			int requestCode) {
		UserManager.getInstance().startUpdatePasswordForResult(activity,
				requestCode);
	}

	/**
	 * 显示外部用户登录
	 * 
	 * @param fragment
	 */
	public void toLoginFragment(Fragment fragment, int fromflag, int requestCode) {
		// Starts login from a Fragment, so the result is delivered to that fragment; fromflag and
		// requestCode are passed through unchanged.
		UserManager.getInstance().startLoginForResult(fragment, fromflag,
				requestCode);
	}

	public void toLoginFromActivity(FragmentActivity activity, int fromflag,
			int requestCode) {
		// Makes the same UserManager call, with the same arguments, as openLoginFlow.
		UserManager.getInstance().startLoginActivityForResult(activity,
				fromflag, requestCode);
	}

	/**
	 * 打开选择地址页面
	 * 
	 * @param fromflag
	 */
	public void toSelectAddressActivity(Activity activity, int fromflag,
			int requestCode) {
		// Address selection is opened by ShoppingMgr's toSelectIndexAddrActivity, with fromflag
		// and requestCode passed unchanged.
		ShoppingMgr.getInstance().toSelectIndexAddrActivity(activity, fromflag,
				requestCode);
	}

	/**
	 * 打开不同模块城市列表
	 * 
	 * @param cityName
	 */
	public void openCitySelection(Activity activity, int requestCode, String cityName) {
		// cityName is passed to CityMgr along with the activity and requestCode.
		CityMgr.getInstance().toCitySelectionActivity(activity, requestCode, cityName);
	}

	/**
	 * 获取cityId
	 * 
	 * @param cityName2
	 * @param regionId
	 */
	public String getCityId2(String cityName2, String regionId) {
		// Returns whatever CityMgr.getCityId gives for the pair of arguments, with no change here.
		return CityMgr.getInstance().getCityId(cityName2, regionId);
	}

	public boolean isCityOpen(String cityName, String regionId) {
		// The answer comes from CityMgr.checkCityIsOpen for this name and region pair.
		return CityMgr.getInstance().checkCityIsOpen(cityName, regionId);
	}

	public void startGuide(Activity activity, String fromFlag) {
		AppConfig.getInstance().startGuide(activity, fromFlag);
	}

	/**
	 * 地图定位
	 * 
	 * @param context
	 * @param latitude
	 * @param longitude
	 * @param shopname
	 * @param ismall
	 */
	public void openMapLocation(Context context, double latitude,
			double longitude, String shopname, boolean ismall) {
		MapManager.getInstance().openShopMap(context, latitude, longitude,
				shopname, ismall);
	}

	public void openMapForResult(FragmentActivity activity, int requestCode,
			String cityName) {
		MapManager.getInstance().openLocationSelector(activity, requestCode,
				cityName);
	}

	/**
	 * @param context
	 * @param fromFlag
	 */
	public void openBmsPage(Context context, int fromFlag) {
		BmsManager.getInstance().startIntroduceActivity(context, fromFlag);
	}

	public void startCountDownWithOrderIds(Context context, String orderIds, int requestFlag) {
		// The third argument is always 1 here; only orderIds and requestFlag come from the caller.
		BmsManager.getInstance().startCountDownWithOrderIds(context, orderIds, 1, requestFlag);
	}

	public String getType() {
		// getType, getChannel and getMainCityId all read from AppConfig, so getMainCityId reports
		// AppConfig's city id rather than a value from CityMgr.
		return AppConfig.getInstance().getType();
	}

	public String getChannel() {
		return AppConfig.getInstance().getChannel();
	}

	public String getMainCityId() {
		return AppConfig.getInstance().getCityId();
	}

	public void startBmsShopActivity(Context context) {
		BmsManager.getInstance().startShopActivity(context);
	}

	public void openSelectPayment(FragmentActivity fragmentActivity) {
		// openSelectPayment, openQrCapture, openMarket and openShopDetail all route through
		// NearbyNavigator.
		NearbyNavigator.getInstance().openSelectPayment(fragmentActivity);
	}

	public void openQrCapture(FragmentActivity fragmentActivity,
			int fromNearbyPage) {
		// fromNearbyPage is an int that is passed unchanged as the second argument of
		// openQrCapture.
		NearbyNavigator.getInstance().openQrCapture(fragmentActivity,
				fromNearbyPage);
	}

	public void openMarket(Context context, NearbyShopBean bean) {
		NearbyNavigator.getInstance().openMarket(context, bean);
	}

	/**
	 * 打开订单列表
	 * 
	 * @param context
	 */
	public void openOrderList(final Context context, final int pagetype,
			final int fromflag, final int requestCode) {
		// The final modifiers have no effect here, since no inner class captures these parameters.
		OrderNavigator.getInstance().openRetailOrdersForResult(context,
				pagetype, fromflag, requestCode);
	}

	public void openOrderDetail(Context context, String orderid, int position,
			int requestCode) {
		OrderNavigator.getInstance().openRetailOrderDetail(context,
				orderid, position, requestCode);
	}

	/**
	 * 特价
	 * 
	 * @param context
	 * @param from
	 * @param shop
	 * @param keyword
	 * @param index
	 */
	public void openSpecialOffer(Context context, Fragment from,
			NearbyShopBean shop, String keyword, int index, int type) {
		SpecialOfferManager.getInstance().openSpecialOffer(context, from,
				shop, keyword, index, type);
	}

	/**
	 * 打开拼团
	 * 
	 * @param context
	 * @param buyinfos
	 */
	public void openGroupBuy(Context context, GroupondetailBean buyinfos) {
		// Group buying is started through OrderPayHelper.startGrouponOrder, while openGroupon
		// opens its page through GrouponNavigator.
		OrderPayHelper.getInstance().startGrouponOrder(context, buyinfos);
	}

	/**
	 * 打开支付页面
	 * 
	 * @param context
	 * @param productInfo
	 * @param shopid
	 * @param num
	 * @param type
	 * @param id
	 */
	public void openPayment(Context context, final ProductDetailInfo productInfo,
			final String num, final String type,
			final int id, final String shopid, final int orderclass,
			final String flag) {
		// Arguments go to startPlaceOrder in the declared order (productInfo, num, type, id,
		// shopid, orderclass, flag), even though the Javadoc lists shopid before num.
		OrderPayHelper.getInstance().startPlaceOrder(context, productInfo, num,
				type, id, shopid, orderclass, flag);
	}

	/**
	 * 注册
	 * 
	 * @param context
	 * @param listener
	 */
	public void initAutoLogin(Context context, Task listener) {
		UserManager.getInstance().initAutoLogin(context, listener);
	}

	/**
	 * 注册购物车监听
	 * 
	 * @param cb
	 */
	public void requestCartNum(CartNumCallback cb) {
		// Hands the callback to ShoppingCartManager; getCartCount reads the count that
		// ShoppingCartManager currently holds.
		ShoppingCartManager.getInstance().requestCartNum(cb);
	}

	/**
	 * 检查版本更新
	 * 
	 * @param updateHandler
	 */
	public void checkSoftUpdate(SoftUpdateCallBack updateHandler) {
		// A new checker is built on every call, and no reference is kept once check() has been
		// called.
		SoftUpdateChecker updateChecker = new SoftUpdateChecker(updateHandler);
		updateChecker.check();
	}

	/**
	 * 注册 统一处理登录超时
	 */
	public void autoLogin(LoginTimeoutListener listener) {
		UserManager.getInstance().autoLogin(listener);
	}

	/**
	 * @param event
	 */
	public void runAsyncTask(final String event) {
		// Despite its name, this reports a shop click through the async-task manager.
		// stopAsyncTasks leaves the field set, so the null check only separates calls made before
		// init2 from calls made after it.
		if (getAsyncTaskModuleMgr() != null) {
			getAsyncTaskModuleMgr().reportShopClick(event);
		}
	}

	/**
	 * @param event
	 */
	public void runAsyncTaskWithArgs(final String event, final String value) {
		if (getAsyncTaskModuleMgr() != null) {
			// Passes event and value to reportThirdTicketClick and, like runAsyncTask, does
			// nothing before init2.
			getAsyncTaskModuleMgr().reportThirdTicketClick(event, value);
		}
	}

	/**
	 * 下载开通城市列表
	 * 
	 * @param context
	 */
	public void downloadOpenCities(Context context) {
		CityMgr.getInstance().downloadOpenCitys(context);
	}

	public String getUserId() {
		// Each of these user getters reads from UserManager on every call and keeps no copy here.
		return UserManager.getInstance().getUserId();
	}

	public String getAgreeGame() {
		return UserManager.getInstance().getAgreeGame();
	}

	public WzUserInfo getUserInfo() {
		return UserManager.getInstance().getUserInfo();
	}

	public boolean isLoggedIn() {
		// This is the check used by getDefaultConsignee, openConsigneeSelect and
		// openExchangeOrdersIfLoggedIn.
		return UserManager.getInstance().isLogin();
	}

	public String getNickname() {
		return UserManager.getInstance().getNickname();
	}

	public String getPhone() {
		// The phone number is read from UserManager.getMobile.
		return UserManager.getInstance().getMobile();
	}

	public String getAvatarUrl() {
		// The avatar URL is read from UserManager.getHeadSculpture.
		return UserManager.getInstance().getHeadSculpture();
	}

	/**
	 * 登录页面，结果以requestCode回到activity
	 */
	public void openLoginFlow(FragmentActivity activity, int fromflag, int requestCode) {
		// The result comes back to the activity under requestCode, just as it does for
		// toLoginFromActivity.
		UserManager.getInstance().startLoginActivityForResult(activity, fromflag, requestCode);
	}

	/**
	 * 地图上选择位置，结果以requestCode回到activity
	 */
	public void openMapCitySelection(FragmentActivity activity, int requestCode, String cityName) {
		// Makes the same call, with the same arguments, as openMapForResult.
		MapManager.getInstance().openLocationSelector(activity, requestCode, cityName);
	}

	/**
	 * 秒杀商品详情
	 */
	public void openSeckillCommodity(Context context, String productId,
			SeckillTimeListBean bean, int fromFlag, int requestCode) {
		// Makes the same ProductDetailNavigator call as openSeckillDetail.
		ProductDetailNavigator.getInstance().openSeckillDetailForResult(context,
				productId, bean, fromFlag, requestCode);
	}

	/**
	 * 个人资料页面，结果以requestCode回到activity
	 */
	public void startUserInfoForResult(FragmentActivity activity, int requestCode) {
		UserManager.getInstance().startUserInfoForResult(activity, requestCode);
	}

	/**
	 * 获取购物车商品数
	 */
	public int getCartCount() {
		// Reads the count held in ShoppingCartManager; updateCartCount sets that value directly.
		return ShoppingCartManager.getInstance().getCartNumCount();
	}

	/**
	 * 获取收件人地址
	 */
	public BuyerInfoBean getDefaultConsignee() {
		// When no user is logged in, this returns null without asking BuyerInfoManager, so callers
		// must handle a null result.
		if (!isLoggedIn())
			return null;
		// The lookup key is whatever getUserId returns for the current user.
		return BuyerInfoManager.getInstance().getBuyerInfo(getUserId());
	}

	/**
	 * 更新购物车数量
	 * 
	 * @param cartNum
	 */
	public void updateCartCount(int cartNum) {
		ShoppingCartManager.getInstance().setCartNum(cartNum);
	}

	/**
	 * 绑定购物车
	 * 
	 * @param fragment
	 */
	public void openCart(Fragment fragment) {
		// Opens the cart from a Fragment; openCartPage does the same from a FragmentActivity with
		// a request code.
		ShoppingCartManager.getInstance().openCart(fragment);
	}

	/**
	 * 跳转到订单详情
	 * 
	 * @param fragment
	 * @param freeExchangeOrderBean
	 */
	public void openOrderDetailForResult(Fragment fragment,
			FreeExchangeOrderBean freeExchangeOrderBean) {
		BuySendManager.getInstance().openOrderDetailForResult(fragment,
				freeExchangeOrderBean);
	}

	/**
	 * 打开中间页面
	 * 
	 * @param fragment
	 * @param shopname
	 * @param shopno
	 * @param i
	 * @param requestCode
	 * @param cityname
	 * @param branshopno
	 * @param mark
	 */
	public void openShopCategory(Fragment fragment, String shopname,
			String shopno, int i, int requestCode, String cityname,
			String branshopno, int mark) {
		// Shares launchShopCategory with openShopCategoryFromActivity. Here branshopno fills the
		// seventh slot, and in the other method productmark fills it, for example "A1" as
		// branshopno here or as productmark there.
		ShopCategoryLauncher.getInstance().launchShopCategory(fragment,
				shopname, shopno, i, requestCode, cityname, branshopno, mark);
	}

	/**
	 * 打开中间页面
	 * 
	 * @param fragment
	 * @param productId
	 * @param fromFlag
	 */
	public void openCommodityDetail(Fragment fragment, String productId, int fromFlag) {
		// Fragment variant of product detail; openCommodityDetailForActivity uses
		// openProductDetailFromActivity instead.
		ProductDetailNavigator.getInstance().openProductDetailFromFragment(
				fragment, productId, fromFlag);
	}

	public void openSeckillDetail(Context context, String productId,
			SeckillTimeListBean bean, int fromFlag, int requestCode) {
		ProductDetailNavigator.getInstance().openSeckillDetailForResult(context,
				productId, bean, fromFlag, requestCode);
	}

	/**
	 * 打开红包
	 * 
	 * @param context
	 */
	public void openRedsInfo(Context context, RedsInfo info,
			int index, int requestCode) {
		// info, index and requestCode are passed to MyNavigator.showRedsInfo unchanged.
		MyNavigator.getInstance().showRedsInfo(context, info, index,
				requestCode);
	}

	/**
	 * 积分兑换
	 * 
	 * @param fragmentActivity
	 */
	public void openBuySend(FragmentActivity fragmentActivity) {
		// openBuySend, openLiveExchange, openLiveExchangeDetail, openProductList, openBuySendList
		// and openBuySendForResult all route through BuySendManager, each to a different method.
		BuySendManager.getInstance().openFreeExchangeList(fragmentActivity);
	}

	/**
	 * 实物兑换
	 * 
	 * @param productBean
	 * 
	 * @param fragmentActivity
	 */
	public void openLiveExchange(FragmentActivity fragmentActivity,
			LiveExchangeProductR productBean, String shopname, String shopid) {
		BuySendManager.getInstance().openLiveExchange(fragmentActivity,
				productBean, shopname, shopid);
	}

	/**
	 * 实物兑换详情
	 * 
	 * @param fragmentActivity
	 * @param orderid
	 */
	public void openLiveExchangeDetail(FragmentActivity fragmentActivity,
			String orderid) {
		BuySendManager.getInstance().openLiveExchangeDetail(fragmentActivity,
				orderid);
	}

	/**
	 * 概念店
	 * 
	 * @param fragmentActivity
	 * @param shopId
	 * @param bigTypeId
	 * @param smallTypeId
	 */
	public void openShopDetail(FragmentActivity fragmentActivity,
			String shopId, String bigTypeId, String smallTypeId) {
		NearbyNavigator.getInstance().openShopDetail(fragmentActivity, shopId,
				bigTypeId, smallTypeId);
	}

	public void openCommodityFilter(FragmentActivity fragmentActivity,
			String marketid, String keyword, String wzCategory, int fromFlag) {
		// Uses the imported searchcommodity SearchNavigator, not the search-package one used by
		// openSearchResult.
		SearchNavigator.getInstance().openSearchProductResult(fragmentActivity,
				marketid, keyword, wzCategory, fromFlag);
	}

	/**
	 * 进入中间页面
	 * 
	 * @param fragmentActivity
	 * @param lat
	 * @param bigCategory
	 * @param upShopId
	 * @param smallCategory
	 * @param requestCode
	 */
	public void openShopCategoryBy(FragmentActivity fragmentActivity,
			String lat, String lon, String upShopId,
			String bigCategory, String smallCategory, int requestCode) {
		// Latitude and longitude arrive as Strings and are passed on unparsed.
		ShopCategoryLauncher.getInstance().launchMarketCategory(
				fragmentActivity, lat, lon, upShopId, bigCategory,
				smallCategory, requestCode);
	}

	/**
	 * 显示收件人信息
	 * 
	 * @param fragmentActivity
	 * @param sky
	 * @param selectBuyerInfo
	 * @param id
	 */
	public void openConsigneeSelect(FragmentActivity fragmentActivity,
			String sky, String selectBuyerInfo, int id) {
		// Returns silently when no user is logged in; no login page is opened and the caller is
		// not told.
		if (!isLoggedIn())
			return;
		BuyerInfoManager.getInstance().startChoiceWithContent(fragmentActivity,
				sky, selectBuyerInfo, id);
	}

	/**
	 * 进入分类
	 * 
	 * @param fragmentActivity
	 * @param shopno
	 * @param shopname
	 * @param i
	 * @param requestCode
	 * @param cityname
	 * @param productmark
	 */
	public void openShopCategoryFromActivity(
			FragmentActivity fragmentActivity, String shopname, String shopno,
			int i, int requestCode, String cityname, String productmark,
			int shopcategory) {
		ShopCategoryLauncher.getInstance().launchShopCategory(
				fragmentActivity, shopname, shopno, i, requestCode, cityname,
				productmark, shopcategory);
	}

	/**
	 * 商品详情
	 * 
	 * @param fragmentActivity
	 * @param productId
	 * @param fromFlag
	 */
	public void openCommodityDetailForActivity(
			FragmentActivity fragmentActivity, String productId, int fromFlag) {
		ProductDetailNavigator.getInstance().openProductDetailFromActivity(
				fragmentActivity, productId, fromFlag);
	}

	public void openBuySendProduct(Context application, String searchText) {
		// The parameter is named application, but any Context is accepted and forwarded as is.
		SearchNavigator.getInstance().openBuySendProduct(application, searchText);
	}

	/**
	 * 特惠列表
	 * 
	 * @param fragmentActivity
	 */
	public void openBuySendList(FragmentActivity fragmentActivity) {
		BuySendManager.getInstance().openBuySendInShop(fragmentActivity);
	}

	/**
	 * 购买送城市
	 * 
	 * @param fragmentActivity
	 * @param bigcategoryid
	 * @param smallcategoryid
	 * @param title
	 */
	public void startShopsTypeResult(FragmentActivity fragmentActivity,
			String bigcategoryid, String smallcategoryid, String title) {
		// The category ids and the title are passed unchanged to SearchShopsRouter.
		SearchShopsRouter.getInstance().startShopsTypeResult(fragmentActivity,
				bigcategoryid, smallcategoryid, title);
	}

	/**
	 * @param fragmentActivity
	 * @param marketid
	 * @param keyword
	 * @param giveflag
	 */
	public void startSearchShopsResult(FragmentActivity fragmentActivity,
			String marketid, String keyword, int giveflag) {
		SearchShopsRouter.getInstance().startSearchShopsResult(fragmentActivity,
				marketid, keyword, giveflag);
	}

	/**
	 * 回合立付
	 * 
	 * @param fragmentActivity
	 * @param orderNo
	 * @param requestCode
	 */
	public void openPayByKey(FragmentActivity fragmentActivity, String orderNo,
			int requestCode) {
		// orderNo and requestCode go to OrderPayHelper.startManualPayment.
		OrderPayHelper.getInstance().startManualPayment(fragmentActivity,
				orderNo, requestCode);
	}

	/**
	 * @param fragmentActivity
	 * @param flag
	 */
	public void openExchangeOrdersIfLoggedIn(FragmentActivity fragmentActivity, int flag) {
		// Returns without doing anything when no user is logged in. Unlike openExchangeOrders,
		// which goes through OrderNavigator with no check, this path calls BuyerInfoManager.
		if (!isLoggedIn())
			return;
		BuyerInfoManager.getInstance().openExchangeOrders(fragmentActivity, flag);
	}

	/**
	 * 通讯录
	 * 
	 * @param fragmentActivity
	 */
	public void openChatList(FragmentActivity fragmentActivity) {
		ChatManager.getInstance().openChatHistory(fragmentActivity);
	}

	public void openWZGroupOrders(Context fragmentActivity) {
		// The parameter is named fragmentActivity but is a plain Context.
		OrderNavigator.getInstance().openWZGroupOrders(fragmentActivity);
	}

	/**
	 * @param fragmentActivity
	 */
	public void openProductList(FragmentActivity fragmentActivity) {
		BuySendManager.getInstance().openProductList(fragmentActivity);
	}

	/**
	 * 积分商场
	 * 
	 * @param fragmentActivity
	 */
	public void openRecharge(FragmentActivity fragmentActivity) {
		// The recharge page is opened through MoreInterestingHelper.
		MoreInterestingHelper.getInstance().openRecharge(fragmentActivity);
	}

	/**
	 * 我的币
	 * 
	 * @param fragmentActivity
	 */
	public void openWZCoins(Activity fragmentActivity) {
		// Accepts any Activity, not only a FragmentActivity.
		MyNavigator.getInstance().openWZCoins(fragmentActivity);
	}

	/**
	 * 免费兑换
	 * 
	 * @param activity
	 * @param fromflag
	 */
	public void openBuySendForResult(Activity activity, int fromflag) {
		BuySendManager.getInstance().openFreeExchange(activity, fromflag);
	}

	/**
	 * 购物车
	 * 
	 * @param fragmentActivity
	 * @param requestCode
	 */
	public void openCartPage(FragmentActivity fragmentActivity, int requestCode) {
		ShoppingCartManager.getInstance().openCartForResult(fragmentActivity,
				requestCode);
	}

	/**
	 * 设置
	 * 
	 * @param fragmentActivity
	 * @param requestCode
	 */
	public void openSettings(FragmentActivity fragmentActivity, int requestCode) {
		// The result comes back under requestCode.
		SettingsManager.getInstance().openSettingsForResult(fragmentActivity, requestCode);
	}

	/**
	 * 聊币
	 * 
	 * @param fragmentActivity
	 */
	public void openGroupon(FragmentActivity fragmentActivity) {
		GrouponNavigator.getInstance().openGroupon(fragmentActivity);
	}

	/**
	 * 钱包
	 * 
	 * @param fragmentActivity
	 */
	public void openWallet(FragmentActivity fragmentActivity) {
		// Fully qualified because the imported WalletNavigator, from my.wallet, is a different
		// class.
		com.valvitec.consumer.wallet.WalletNavigator.getInstance().openMyWallet(fragmentActivity);
	}

	/**
	 * 订单列表
	 * 
	 * @param fragmentActivity
	 * @param i
	 */
	public void openExchangeOrders(FragmentActivity fragmentActivity, int i) {
		// No login check here, in contrast with openExchangeOrdersIfLoggedIn.
		OrderNavigator.getInstance().openExchangeOrders(fragmentActivity, i);
	}

	/**
	 * 接口支付
	 * 
	 * @param under
	 * @param shopid
	 * @param id
	 * @param flag
	 * @param orderclass
	 */
	public boolean payOrder(Context application, List<ShopInfo> mList,
			String under, String shopid, int id, String flag,
			int orderclass) {
		// Returns placeOrderIfChecked's boolean unchanged; the list of shops and the other
		// arguments are passed through as given.
		return OrderPayHelper.getInstance().placeOrderIfChecked(application,
				mList, under, shopid, id, flag, orderclass);
	}

	/**
	 * 图片选择
	 */
	public void openPicSelector(Context activity, GameRedCountR result) {
		// openPicSelector, openProtocol and openGameRed all forward the GameRedCountR to
		// GameFacade; openGameRed maps to GameFacade.openGame.
		GameFacade.getInstance().openPicSelector(activity, result);
	}

	/**
	 * @param mActivity
	 * @param result
	 * @param url
	 */
	public void openProtocol(final Context mActivity,
			GameRedCountR result, String url) {
		GameFacade.getInstance().openProtocol(mActivity, result, url);
	}

	/**
	 * 红包详情
	 * 
	 * @param activity
	 * @param result
	 */
	public void openGameRed(Context activity, GameRedCountR result) {
		GameFacade.getInstance().openGame(activity, result);
	}

	/**
	 * 礼品搜索
	 * 
	 * @param fragmentActivity
	 * @param keyword
	 */
	public void startBuySendShop(Context fragmentActivity, String keyword) {
		// The keyword is passed unchanged to SearchShopsRouter.startBuySendShop.
		SearchShopsRouter.getInstance().startBuySendShop(fragmentActivity,
				keyword);
	}

	public void stopAsyncTasks() {
		// Does nothing before init2. The field is not set to null afterwards, so a second call
		// calls release on the same manager again.
		if (asyncTaskModuleMgr != null)
			asyncTaskModuleMgr.release();
	}

	/**
	 * 热门
	 * 
	 * @param from
	 * @param isOpenCity
	 * @param cityName
	 * @param requestCode
	 */
	public void openHotCitySelection(FragmentActivity from, boolean isOpenCity,
			String cityName, int requestCode) {
		// isOpenCity and cityName are passed to CityMgr unchanged, along with requestCode.
		CityMgr.getInstance().toOpenAndHotCitySelectActivity(from, isOpenCity,
				cityName, requestCode);
	}

	/**
	 * 退出登录
	 * 
	 * @param callback
	 * @param tag
	 * @param requestCode
	 */
	public void logout(final RequestCallback callback,
			String tag, int requestCode) {
		// Overload of the no-argument logout; callback, tag and requestCode go to
		// UserManager.logout.
		UserManager.getInstance().logout(callback, tag, requestCode);
	}

	/**
	 * 搜索结果
	 * 
	 * @param mActivity
	 * @param searchkey
	 * @param channel
	 * @param shopno
	 * @param recheckReqcode
	 * @param resultcode
	 */
	public void openSearchResult(Context mActivity, String searchkey,
			String channel, String shopno, int recheckReqcode, int resultcode) {
		// Uses the fully qualified search-package SearchNavigator; both request codes are passed
		// in the given order.
		com.valvitec.consumer.search.SearchNavigator.getInstance().startSearchActivity(mActivity, searchkey,
				channel, shopno, recheckReqcode, resultcode);
	}

	/**
	 * 打开聊天页面
	 * 
	 * @param context
	 * @param recvUserId
	 * @param nikename
	 * @param producttype
	 */
	public void openChat(Context context, String recvUserId, String nikename,
			int producttype) {
		// recvUserId, nikename and producttype are passed unchanged to ChatManager.openTalk.
		ChatManager.getInstance().openTalk(context, recvUserId, nikename, producttype);
	}

}
