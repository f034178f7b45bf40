/*
 * Shows the user's own tab: a profile header, count badges, wallet and coupon figures, and entry
 * points to orders, wallet, tickets and settings. initView binds the views, sizes the pull-to-zoom
 * header and fills the profile from MyNavigator's local state. onResume, when logged in and
 * online, reads the unread count from the local message database, registers a broadcast receiver
 * and sends the wallet, cart-count and total-count requests. Replies come back through onFinish,
 * keyed by request code, and update the text views. Login, settings and profile screens opened for
 * result trigger refreshUserInfo when they return RESULT_OK.
 */
package com.valvitec.consumer.my;

import android.widget.Toast;
import android.util.TypedValue;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.RoundImageView;
import com.valvitec.consumer.baseui.widget.PullToZoomScrollViewEx;
import com.valvitec.consumer.baseutils.BigPhotoShowActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.consumer.moreinteresting.ticket.protocol.TicketR;
import com.valvitec.consumer.moreinteresting.ticket.protocol.TicketRequest;
import com.valvitec.consumer.moreinteresting.ticket.protocol.TicketRequestBean;
import com.valvitec.consumer.my.attention.AttentionShopActivity;
import com.valvitec.consumer.my.messages.MessageCenterHelper;
import com.valvitec.consumer.my.messages.protocol.MyTotalNumR;
import com.valvitec.consumer.my.messages.protocol.MyTotalNumRequest;
import com.valvitec.consumer.my.messages.protocol.MyTotalNumRequestBean;
import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.wallet.WalletNavigator;
import com.valvitec.consumer.shoppingcart.cart.CartNumCallback;
import com.valvitec.consumer.wallet.bean.WalletInfoR;
import com.valvitec.consumer.wallet.protocol.WalletInfoRequest;
import com.valvitec.consumer.wallet.protocol.WalletInfoRequestBean;
import com.valvitec.im.lib.db.MyDBUtils;
import com.valvitec.integration.ServiceManager;

/**
 * Scroll, touch, activity-result, broadcast and cart-count callbacks are handled by separate
 * listener classes, each built with this fragment.
 */
@SuppressLint("NewApi")
public class MineNewFragment extends BaseTabFragment implements View.OnClickListener {
	private LinearLayout daoDianFuLayout;
	private LinearLayout pendingOrdersLayout;
	private RelativeLayout footerLayout;
	private LinearLayout tiffanyLayout;
	private LinearLayout extraLayout;
	private LinearLayout redEnvelopeLayout;
	private LinearLayout couponLayout;
	private TextView giveTotalText;
	private TextView balanceText;
	private TextView redPaperCountText;
	private TextView couponCountText;
	private RelativeLayout hotelLayout;
	private RelativeLayout airTicketLayout;
	private RelativeLayout showTicketLayout;
	private RelativeLayout cinemaTicketLayout;
	private RelativeLayout marketingLayout;
	private RelativeLayout settingsLayout;
	private TextView wzCoinsText;
	// 0 flight, 1 hotel, 2 show ticket, 3 cinema ticket
	private int selectedTicketType;
	private PullToZoomScrollViewEx scrollView;
	private View headerView;
	private View zoomView;
	private View scrollContentView;
	private String avatarUrl;
	/**
	 * Unread count from the local message database; updateCounts adds the server's message_num to
	 * it, so it must be read before that reply arrives.
	 */
	private int unReadCount;
	private int messageCount;
	/**
	 * Stays null until the first logged-in, online resume; each later resume unregisters it and
	 * registers a new one, and onDestroy unregisters the last.
	 */
	private BroadcastReceiver messageReceiver;
	TextView cartBadgeText;
	private RoundImageView avatarImage;
	private ImageView personalDataImage;
	private TextView nicknameText;
	private TextView levelText;
	private RelativeLayout messageLayout;
	private ImageView headerBackgroundImage;
	private TextView headerTitleText;
	private ImageView headerIconImage;
	private LinearLayout headerContainer;
	private RelativeLayout headerRoot;
	private LinearLayout likeProductsLayout;
	private LinearLayout attentShopLayout;
	private LinearLayout cartLayout;
	private RelativeLayout messageEntryLayout;
	private TextView likeProductsCountText;
	private TextView likeShopCountText;
	private TextView messageCountText;
	private LinearLayout resaleLayout;
	private LinearLayout saleLayout;
	/**
	 * Login, settings and personal-data codes are activity request codes checked in
	 * onActivityResult; total-count and ticket codes tag network requests and are dispatched in
	 * onFinish and onStartRequest, where the wallet request uses the literal 2008.
	 */
	public final int personalDataRequestCode = 2016;
	public final int myTotalNumRequestCode = 2001;
	public final int loginRequestCode = 2002;
	public final int settingsRequestCode = 2007;
	public final int ticketRequestCode = 2005;
	/**
	 * The four ticket URLs stay empty until a ticket reply fills them, and a reply field that is
	 * empty keeps the previous value.
	 */
	private String flightUrl = "";
	private String hotelUrl = "";
	private String yongleUrl = "";
	private String kangouUrl = "";
	/**
	 * Set on each logged-in, online resume and read by refreshUnreadCount.
	 */
	String userId = "";
	private boolean dataLoaded = false;
	/**
	 * Handed to MyNavigator.requestCartNum by registerLoginListener.
	 */
	CartNumCallback loginStateListener = new MineCartBadgeListener(this);

	/**
	 * Package-level entry so the listener classes can trigger the private requestTotalNum for a
	 * given user.
	 */
	static void requestTotalNumFor(MineNewFragment fragment, String userId) {
		fragment.requestTotalNum(userId);
	}

	@Override
	protected void initView() {
		// initHeaderViews installs its views into scrollView, so the scroll view has to be looked
		// up first.
		scrollView = (PullToZoomScrollViewEx) getViewById(R.id.scroll_view);
		initHeaderViews();
		headerRoot = (RelativeLayout) getViewById(R.id.mine_header_container);
		headerIconImage = (ImageView) getViewById(R.id.mine_header_icon);
		headerBackgroundImage = (ImageView) getViewById(R.id.mine_header_bg);
		// The header background starts fully transparent; this needs the view to have a background
		// drawable, or the call fails with a null pointer.
		headerBackgroundImage.getBackground().setAlpha(0);
		headerTitleText = (TextView) getViewById(R.id.mine_header_title);
		messageLayout = (RelativeLayout) getViewById(R.id.message_id);
		cartBadgeText = (TextView) getViewById(R.id.mine_cart_count);

		headerContainer = (LinearLayout) getViewById(R.id.mine_content);
		personalDataImage = (ImageView) getViewById(R.id.xiugai);

		setHeaderHeight();

		avatarImage = (RoundImageView) getViewById(R.id.header_icon);
		nicknameText = (TextView) getViewById(R.id.nick_name);
		levelText = (TextView) getViewById(R.id.vip_level);
		likeProductsCountText = (TextView) getViewById(R.id.my_like_goods_count);
		likeShopCountText = (TextView) getViewById(R.id.mine_attent_shop_count);
		messageCountText = (TextView) getViewById(R.id.mine_message_count);
		likeProductsLayout = (LinearLayout) getViewById(R.id.mine_like_goods_id);
		attentShopLayout = (LinearLayout) getViewById(R.id.mine_attent_shop_id);
		cartLayout = (LinearLayout) getViewById(R.id.cart_id);
		// Same id as messageLayout, so both fields point at one view and the click listener is
		// simply set on it twice.
		messageEntryLayout = (RelativeLayout) getViewById(R.id.message_id);
		resaleLayout = (LinearLayout) getViewById(R.id.mine_resale_id);
		saleLayout = (LinearLayout) getViewById(R.id.mine_sale_id);
		daoDianFuLayout = (LinearLayout) getViewById(R.id.mine_waiting_for_delivery_id);
		pendingOrdersLayout = (LinearLayout) getViewById(R.id.mine_back_goods_id);
		tiffanyLayout = (LinearLayout) getViewById(R.id.mine_tiffany_id);
		extraLayout = (LinearLayout) getViewById(R.id.extra_id);
		redEnvelopeLayout = (LinearLayout) getViewById(R.id.mine_weizhi_red_envelope_id);
		couponLayout = (LinearLayout) getViewById(R.id.mine_coupon_id);
		footerLayout = (RelativeLayout) getViewById(R.id.mine_mycard_id);
		giveTotalText = (TextView) getViewById(R.id.mine_coupon_tiffany);
		balanceText = (TextView) getViewById(R.id.mine_wzzb_num);
		redPaperCountText = (TextView) getViewById(R.id.mine_weizhi_red_envelope);
		couponCountText = (TextView) getViewById(R.id.mine_coupon);
		hotelLayout = (RelativeLayout) getViewById(R.id.hotel_id);
		airTicketLayout = (RelativeLayout) getViewById(R.id.air_ticket_id);
		showTicketLayout = (RelativeLayout) getViewById(R.id.show_ticket_id);
		cinemaTicketLayout = (RelativeLayout) getViewById(R.id.cinema_ticket_id);
		marketingLayout = (RelativeLayout) getViewById(R.id.marketing_id);
		settingsLayout = (RelativeLayout) getViewById(R.id.mine_set_id);
		wzCoinsText = (TextView) getViewById(R.id.my_wz_coins);

		int screenWidth = SystemUtils.getScreenWidth(getActivity());
		// The header is 16:9 of the screen width: a 1080-pixel width gives 9 * 67.5 = 607.5,
		// truncated to 607.
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
		scrollView.setHeaderLayoutParams(headerParams);

		// The zoom area is 40% of the width, so 1080 gives 432.
		int headerHeight = (int) (screenWidth * 0.4);
		scrollView.setZoomViewSize(screenWidth, headerHeight);
		scrollView.setOnPullZoomListener(new MineRefreshCallback(this));
		scrollView.setOnHeaderScrollChangedListener(new MineWidgetListener(this));

		// Fills the name, avatar and cart badge as soon as the views are bound, before any request
		// returns.
		refreshUserInfo();
	}

	@Override
	protected void processLogic() {}

	@Override
	protected void setOnClickListener() {
		messageLayout.setOnClickListener(this);
		headerRoot.setOnTouchListener(new MineTouchBlocker(this));
		personalDataImage.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		likeProductsLayout.setOnClickListener(this);
		attentShopLayout.setOnClickListener(this);
		cartLayout.setOnClickListener(this);
		messageEntryLayout.setOnClickListener(this);
		resaleLayout.setOnClickListener(this);
		saleLayout.setOnClickListener(this);
		daoDianFuLayout.setOnClickListener(this);
		pendingOrdersLayout.setOnClickListener(this);
		tiffanyLayout.setOnClickListener(this);
		extraLayout.setOnClickListener(this);
		redEnvelopeLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		footerLayout.setOnClickListener(this);
		hotelLayout.setOnClickListener(this);
		showTicketLayout.setOnClickListener(this);
		airTicketLayout.setOnClickListener(this);
		cinemaTicketLayout.setOnClickListener(this);
		// The host activity must be a MainActivity or this cast throws; activity results reach the
		// fragment through the listener registered here.
		MainActivity.class.cast(getActivity()).setActivityResultListener(new MineActivityResultListener(this));
		marketingLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		wzCoinsText.setOnClickListener(this);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container; the result is kept in the inherited view
		// field that getViewById is expected to search.
		view = inflater.inflate(R.layout.fragment_mine, container, false);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results refresh; a cancelled login, settings or profile screen leaves the
		// display unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case loginRequestCode:
			case settingsRequestCode:
			case personalDataRequestCode:
				refreshUserInfo();
				break;
			default:
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Most entries log an analytics event, then do nothing while offline, send a logged-out
		// user to login, and otherwise open their screen; the coins, tickets, marketing and
		// settings entries skip the network check.
		switch (v.getId()) {
		case R.id.header_icon: {
			if (!MyNavigator.getInstance().isLoggedIn()) {
				goToLogin();
				return;
			}
			// This local shadows the avatarUrl field and is read fresh from MyNavigator rather
			// than from the last refresh.
			String avatarUrl = MyNavigator.getInstance().getAvatarUrl();
			if (TextUtils.isEmpty(avatarUrl)) {
				ToastHelper.showToast(getActivity(), "您还没有设置头像哦！", Toast.LENGTH_SHORT);
				return;
			}
			Intent intent = new Intent(getActivity(), BigPhotoShowActivity.class);
			// Only the first "/s/" in the URL, the size marker, is changed. For example,
			// ".../s/a.jpg" becomes ".../b/a.jpg".
			if (avatarUrl.contains("/s/")) {
				avatarUrl = avatarUrl.replaceFirst("/s/", "/b/");
			}
			// The photo viewer gets a one-element URL array with index 0, so it opens on the
			// avatar.
			intent.putExtra("image_urls", new String[] { avatarUrl });
			intent.putExtra("image_index", 0);
			intent.putExtra("from_flag", 1);
			getActivity().startActivity(intent);
			break;
		}
		case R.id.my_wz_coins:
			MyNavigator.getInstance().openBuySendForResult((Activity) getActivity(), 1);
			break;
		case R.id.mine_like_goods_id:
			MobclickAgent.onEvent(getActivity(), "my_likeProducts");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				MyNavigator.getInstance().openFavoriteCommodity(this);
			}
			break;
		case R.id.mine_attent_shop_id:
			MobclickAgent.onEvent(getActivity(), "my_attentShop");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				startActivity(new Intent(getActivity(), AttentionShopActivity.class));
			}
			break;
		case R.id.cart_id:
			MobclickAgent.onEvent(getActivity(), "my_cart");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				MyNavigator.getInstance().openCart(this);
			}
			break;
		case R.id.message_id:
			MobclickAgent.onEvent(getActivity(), "my_message");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				MessageCenterHelper.getInstance().openMessageCenter(getActivity());
			}
			break;
		case R.id.mine_resale_id:
			MobclickAgent.onEvent(getActivity(), "my_resale");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				OrderNavigator.getInstance().openRetailOrders(getActivity());
			}
			break;
		case R.id.mine_sale_id:
			MobclickAgent.onEvent(getActivity(), "my_sale");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				OrderNavigator.getInstance().openWZGroupOrders(getActivity());
			}
			break;
		case R.id.mine_waiting_for_delivery_id:
			MobclickAgent.onEvent(getActivity(), "my_daoDianFu");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				OrderNavigator.getInstance().openAfterBuyOrders(getActivity());
			}
			break;
		case R.id.mine_back_goods_id:
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				OrderNavigator.getInstance().openExchangeOrderList(getActivity());
			}
			break;
		// The card footer and the extra entry both open the wallet.
		case R.id.mine_mycard_id:
		case R.id.extra_id:
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				MyNavigator.getInstance().openWallet(this);
			}
			break;
		// Unlike its neighbours this entry checks only login, not the network.
		case R.id.mine_tiffany_id:
			MobclickAgent.onEvent(getActivity(), "my_tiffanyGucci");
			if (!MyNavigator.getInstance().isLoggedIn()) {
				goToLogin();
				return;
			}
			WalletNavigator.getInstance().openCoins(getActivity());
			break;
		case R.id.mine_weizhi_red_envelope_id:
			MobclickAgent.onEvent(getActivity(), "my_weiZhiRedEnvelope");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				WalletNavigator.getInstance().openPacketList(getActivity());
			}
			break;
		case R.id.mine_coupon_id:
			MobclickAgent.onEvent(getActivity(), "my_coupon");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				// The coupon entry opens the orders screen through MyNavigator.openOrders.
				MyNavigator.getInstance().openOrders(getActivity());
			}
			break;
		// Each ticket entry records its type before anything else so the ticket reply knows which
		// page to open; whether the URLs are already loaded is judged by flightUrl alone.
		case R.id.cinema_ticket_id:
			MobclickAgent.onEvent(getActivity(), "my_cinemaTicket");
			if (!MyNavigator.getInstance().isLoggedIn()) {
				goToLogin();
				return;
			}
			// If flightUrl is empty the page opens later from onFinish; otherwise kangouUrl is
			// opened at once.
			selectedTicketType = 3;
			if (TextUtils.isEmpty(flightUrl)) {
				requestTicketInfo();
			} else {
				MoreInterestingHelper.getInstance().runAsyncTaskWithArgs(MoreInterestingHelper.getInstance().getUserId(), "kangou");
				MyNavigator.getInstance().openMoreInteresting(getActivity(), kangouUrl);
			}
			break;
		case R.id.hotel_id:
			MobclickAgent.onEvent(getActivity(), "my_hotel");
			if (!MyNavigator.getInstance().isLoggedIn()) {
				goToLogin();
				return;
			}
			selectedTicketType = 1;
			if (TextUtils.isEmpty(flightUrl)) {
				requestTicketInfo();
			} else {
				MoreInterestingHelper.getInstance().runAsyncTaskWithArgs(MoreInterestingHelper.getInstance().getUserId(), "hotel");
				MyNavigator.getInstance().openMoreInteresting(getActivity(), hotelUrl);
			}
			break;
		case R.id.show_ticket_id:
			MobclickAgent.onEvent(getActivity(), "my_showTicket");
			if (!MyNavigator.getInstance().isLoggedIn()) {
				goToLogin();
				return;
			}
			selectedTicketType = 2;
			if (TextUtils.isEmpty(flightUrl)) {
				requestTicketInfo();
			} else {
				MoreInterestingHelper.getInstance().runAsyncTaskWithArgs(MoreInterestingHelper.getInstance().getUserId(), "yongle");
				MyNavigator.getInstance().openMoreInteresting(getActivity(), yongleUrl);
			}
			break;
		case R.id.air_ticket_id:// 飞机票
			MobclickAgent.onEvent(getActivity(), "my_airTicket");
			if (!MyNavigator.getInstance().isLoggedIn()) {
				goToLogin();
				return;
			}
			// For example, with no URLs loaded, a tap sets type 0, requestTicketInfo runs, and the
			// reply stores the URLs and opens flightUrl.
			selectedTicketType = 0;
			if (TextUtils.isEmpty(flightUrl)) {
				requestTicketInfo();
			} else {
				MoreInterestingHelper.getInstance().runAsyncTaskWithArgs(MoreInterestingHelper.getInstance().getUserId(), "flight");
				MyNavigator.getInstance().openMoreInteresting(getActivity(), flightUrl);
			}
			break;
		// Hands the fixed address to whatever app handles ACTION_VIEW, with no login or network
		// check.
		case R.id.marketing_id: {// 营销平台
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse("http://userapi.marketplace.example/marketing/index.html");
			intent.setData(content_url);
			startActivity(intent);
			break;
		}
		case R.id.mine_set_id:
			MobclickAgent.onEvent(getActivity(), "my_set");
			// Opened for result with settingsRequestCode, so returning RESULT_OK refreshes the
			// profile.
			MyNavigator.getInstance().openSettings(getActivity(), settingsRequestCode);
			break;
		case R.id.xiugai:// 修改个人资料
			MobclickAgent.onEvent(getActivity(), "my_personalData");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				if (!MyNavigator.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				// Opened for result with personalDataRequestCode so an edited name or avatar is
				// shown on return.
				MyNavigator.getInstance().startUserInfoForResult(getActivity(), personalDataRequestCode);
			}
			break;
		default:
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when the fragment was never resumed logged in and online, in which case nothing was
		// registered.
		if (messageReceiver != null) {
			getActivity().unregisterReceiver(messageReceiver);
		}
	}

	@Override
	public void onFinish(String requestTag, int requestCode, Object entity) {
		super.onFinish(requestTag, requestCode, entity);
		switch (requestCode) {
		case myTotalNumRequestCode:
			updateCounts((MyTotalNumR) entity);
			break;
		case ticketRequestCode:
			final TicketR ticketR = (TicketR) entity;
			// Each URL is overwritten only by a non-empty reply field, so a partial reply keeps
			// earlier values.
			if (!TextUtils.isEmpty(ticketR.getFlightsearchurl())) {
				flightUrl = ticketR.getFlightsearchurl();
			}
			if (!TextUtils.isEmpty(ticketR.getHotelsearchurl())) {
				hotelUrl = ticketR.getHotelsearchurl();
			}
			if (!TextUtils.isEmpty(ticketR.getYongleurl())) {
				yongleUrl = ticketR.getYongleurl();
			}
			if (!TextUtils.isEmpty(ticketR.getKangouurl())) {
				kangouUrl = ticketR.getKangouurl();
			}
			// Opens the page for the entry tapped last; if no ticket entry has been tapped, the
			// initial value 0 opens the flight page.
			if (selectedTicketType == 0) {
				MoreInterestingHelper.getInstance().runAsyncTaskWithArgs(MoreInterestingHelper.getInstance().getUserId(), "flight");
				MyNavigator.getInstance().openMoreInteresting(getActivity(), flightUrl);
			} else if (selectedTicketType == 1) {
				MoreInterestingHelper.getInstance().runAsyncTaskWithArgs(MoreInterestingHelper.getInstance().getUserId(), "hotel");
				MyNavigator.getInstance().openMoreInteresting(getActivity(), hotelUrl);
			} else if (selectedTicketType == 2) {
				MoreInterestingHelper.getInstance().runAsyncTaskWithArgs(MoreInterestingHelper.getInstance().getUserId(), "yongle");
				MyNavigator.getInstance().openMoreInteresting(getActivity(), yongleUrl);
			} else if (selectedTicketType == 3) {
				MoreInterestingHelper.getInstance().runAsyncTaskWithArgs(MoreInterestingHelper.getInstance().getUserId(), "kangou");
				MyNavigator.getInstance().openMoreInteresting(getActivity(), kangouUrl);
			}
			break;
		// Wallet reply: an empty vaildmoney shows "--", otherwise the amount is passed through
		// MoneyUtils.fenToYuanFixed and prefixed with the yuan sign.
		case 2008:
			WalletInfoR walletInfoR = (WalletInfoR) entity;
			if (TextUtils.isEmpty(walletInfoR.vaildmoney)) {
				balanceText.setText("--");
			} else {
				balanceText.setText('￥' + MoneyUtils.fenToYuanFixed(walletInfoR.vaildmoney));
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page timer that onResume starts, under the same page name.
		MobclickAgent.onPageEnd("我的");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的");
		// Logged-out users see placeholders; logged-in users get the profile from local state
		// first and the network refreshes only if online with a non-empty user id.
		if (!MyNavigator.getInstance().isLoggedIn()) {
			resetCounts();
		} else {
			refreshUserInfo();
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				userId = MyNavigator.getInstance().getUserId();
				if (!TextUtils.isEmpty(userId)) {
					// The unread count is read before requestTotalNum is sent, because the reply's
					// message badge adds unReadCount.
					refreshUnreadCount();
					registerMessageReceiver();
					requestWalletInfo();
					registerLoginListener();
					requestTotalNum(userId);
				}
			}
		}
	}

	@Override
	public void onStartRequest(String requestTag, int requestCode) {
		super.onStartRequest(requestTag, requestCode);
		switch (requestCode) {
		case myTotalNumRequestCode:
		case 2008:
			closeRequestDialog();
		}
	}

	private void initHeaderViews() {
		// Inflated with no parent; the scroll view takes ownership of all three views.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_scroll_head, null, false);
		zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_scroll_zoom, null, false);
		scrollContentView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_scroll_content, null, false);
		scrollView.setHeaderView(headerView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(scrollContentView);
	}

	/**
	 * A count of "0" or an empty string hides a badge; "5" shows 5.
	 */
	private void updateCounts(MyTotalNumR response) {
		if (!TextUtils.isEmpty(response.like_product_num) && !response.like_product_num.equals("0")) {
			likeProductsCountText.setVisibility(View.VISIBLE);
			likeProductsCountText.setText(response.like_product_num);
		} else {
			likeProductsCountText.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(response.like_shop_num) && !response.like_shop_num.equals("0")) {
			likeShopCountText.setVisibility(View.VISIBLE);
			likeShopCountText.setText(response.like_shop_num);
		} else {
			likeShopCountText.setVisibility(View.INVISIBLE);
		}
		// message_num must parse as an integer; 3 unread locally plus "2" from the server gives 5
		// and a visible badge, while only 0 hides it. Its text is never set here.
		messageCount = unReadCount + Integer.parseInt(response.message_num);
		messageCountText.setVisibility(messageCount == 0 ? View.INVISIBLE : View.VISIBLE);
		giveTotalText.setText("￥" + MoneyUtils.fenToYuanFixed(response.give_total));
		// Both red-envelope counts must be numeric strings; "2" and "1" show "3".
		int redPaperCount = Integer.parseInt(response.wzredpaper_num) + Integer.parseInt(response.shopredpaper_num);
		redPaperCountText.setText(redPaperCount + "");
		couponCountText.setText(response.conpon_num);
	}

	private void requestTotalNum(String userId) {
		MyTotalNumRequestBean bodyBean = new MyTotalNumRequestBean();
		bodyBean.userid = userId;
		// Sent under the tag "messagenum"; the reply goes to onFinish with myTotalNumRequestCode.
		new MyTotalNumRequest(ServiceManager.getInstance().getRequestQueue(), this, bodyBean, "messagenum", myTotalNumRequestCode).run();
	}

	private void setHeaderHeight() {
		int width = SystemUtils.getScreenWidth(getActivity());
		// The height is a quarter of the screen width, so 1080 gives 270.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 4);
		headerContainer.setLayoutParams(layoutParams);
	}

	/**
	 * Used when logged out: hides the like, shop and cart badges and puts "--" in every amount
	 * field; the message badge is left as it is.
	 */
	final void resetCounts() {
		likeProductsCountText.setVisibility(View.INVISIBLE);
		likeShopCountText.setVisibility(View.INVISIBLE);
		cartBadgeText.setVisibility(View.INVISIBLE);
		redPaperCountText.setText("--");
		couponCountText.setText("--");
		giveTotalText.setText("--");
		balanceText.setText("--");
	}

	final void refreshUserInfo() {
		if (MyNavigator.getInstance().isLoggedIn()) {
			// The value from getNickname is shown as it is; the phone value is read but not
			// displayed.
			String nicknameAndPhone = MyNavigator.getInstance().getNickname();
			String phone = MyNavigator.getInstance().getPhone();
			avatarUrl = MyNavigator.getInstance().getAvatarUrl();
			nicknameText.setText(nicknameAndPhone);
			if (!TextUtils.isEmpty(avatarUrl)) {
				// The default icon is given to the image loader as the placeholder, and it is also
				// used when there is no avatar URL.
				ImageLoader.getInstance().displayImage(avatarUrl, avatarImage, ImageLoaderConfig.buildSquareOptions(R.drawable.mine_header_default_icon));
			} else {
				avatarImage.setImageResource(R.drawable.mine_header_default_icon);
			}
			// Uses the cart count MyNavigator holds locally; the listener passed to requestCartNum
			// is the path that asks for a newer value.
			int cartCounter = MyNavigator.getInstance().getCartCount();
			// A count of 0 hides the badge. Above 99 it shows "99+" at 6 sp, otherwise the number
			// at 8 sp, so 150 shows "99+" in the smaller size.
			if (cartCounter == 0) {
				cartBadgeText.setVisibility(View.INVISIBLE);
			} else {
				cartBadgeText.setVisibility(View.VISIBLE);
				cartBadgeText.setText(cartCounter > 99 ? "99+" : (cartCounter + ""));
				cartBadgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, cartCounter > 99 ? 6 : 8);
			}
		} else {
			nicknameText.setText(getResources().getString(R.string.click_login));
			avatarImage.setImageResource(R.drawable.mine_header_default_icon);
			resetCounts();
		}
	}

	final void requestWalletInfo() {
		WalletInfoRequestBean bodyBean = new WalletInfoRequestBean();
		// The only body field is the current time in milliseconds, as a decimal string.
		bodyBean.curtime = System.currentTimeMillis() + "";
		new WalletInfoRequest(ServiceManager.getInstance().getRequestQueue(), this, bodyBean, "walletinfo", 2008).run();
	}

	final void registerLoginListener() {
		// The cart count result is delivered to loginStateListener rather than to this fragment.
		MyNavigator.getInstance().requestCartNum(loginStateListener);
	}

	private void goToLogin() {
		// The login screen is started for result with loginRequestCode, so a successful login
		// refreshes the profile through onActivityResult.
		MyNavigator.getInstance().openLoginFlow(getActivity(), 2, loginRequestCode);
	}

	private void requestTicketInfo() {
		// While offline nothing is sent, so the tapped ticket page does not open; the request is
		// also sent only when the bean's fillter() result reports needSign.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			TicketRequestBean bodyBean = new TicketRequestBean();
			bodyBean.userid = MoreInterestingHelper.getInstance().getUserId();
			if (bodyBean.fillter().needSign) {
				new TicketRequest(ServiceManager.getInstance().getRequestQueue(), this, bodyBean, "ticket", ticketRequestCode).run();
			}
		}
	}

	final void refreshUnreadCount() {
		// Read synchronously from the local message database for the current userId; a count of 0
		// hides the badge, but its text is left unchanged.
		unReadCount = MyDBUtils.getTotalUnReadCount(getActivity(), userId);
		messageCountText.setVisibility(unReadCount == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	private void registerMessageReceiver() {
		// drop the receiver registered on a previous resume before replacing it
		if (messageReceiver != null) {
			getActivity().unregisterReceiver(messageReceiver);
		}
		// The receiver listens for the history-message broadcast action and gets this fragment so
		// it can refresh the counts.
		IntentFilter intentFilter = new IntentFilter("com.valvitec.im.im.historymessage");
		messageReceiver = new MineRefreshReceiver(this);
		getActivity().registerReceiver(messageReceiver, intentFilter);
	}
}
