/*
 * Drives the order-confirmation screen, from reading the order to handing off to payment. It reads
 * the order from the launching intent and lists each shop's products through OrderListAdapter. It
 * then picks a delivery address, either the stored one or the nearest from the buyer's address
 * list, and asks the server for each shop's delivery options. Those options and a postage coupon
 * are written into the shared BuyShopInfo objects, which the price total and the submit request
 * later read. Submitting places the order and opens WzPayActivity. The pay result then leads to a
 * status update or a red-paper release, and finally to the order list or a countdown screen.
 */
package com.valvitec.consumer.pay.ui;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequest;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestBean;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;
import com.valvitec.consumer.consignee.ui.AddNewBuyerInfoActivity;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.pay.OrderPayHelper;
import com.valvitec.consumer.pay.adapter.OrderListAdapter;
import com.valvitec.consumer.pay.bean.BuyInfoBase;
import com.valvitec.consumer.pay.bean.BuyOrderDataInfo;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.pay.bean.BuyShopInfo;
import com.valvitec.consumer.pay.bean.WzWalletInfo;
import com.valvitec.consumer.pay.protocol.DeliveryType;
import com.valvitec.consumer.pay.protocol.GetDeliveryConpon;
import com.valvitec.consumer.pay.protocol.GetDeliveryTypeR;
import com.valvitec.consumer.pay.protocol.GetDeliveryTypeRequestBean;
import com.valvitec.consumer.pay.protocol.GetDeliveryTypeRequst;
import com.valvitec.consumer.pay.protocol.OrderPayCancelRequest;
import com.valvitec.consumer.pay.protocol.OrderPayCancelRequestBean;
import com.valvitec.consumer.pay.protocol.PlaceanorderR;
import com.valvitec.consumer.pay.protocol.PlaceanorderRequest;
import com.valvitec.consumer.pay.protocol.PlaceanorderRequestBean;
import com.valvitec.consumer.pay.protocol.UpdateOrderStatusRequest;
import com.valvitec.consumer.pay.protocol.UpdateOrderStatusRequestBean;
import com.valvitec.consumer.pay.widget.PayConfirmDialog;
import com.valvitec.integration.ServiceManager;
import com.valvitec.consumer.shopping.ShoppingMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 订单结算界面
 */

public class PlaceanorderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shows the computeTotalPrice result as "￥" plus two decimals, for example "￥23.50".
	 */
	private TextView totalPriceText;
	private TextView payButton;
	/**
	 * Built on first use in showPayDialog and reused for later taps.
	 */
	PayConfirmDialog payDialog;

	private String bmsOrderId;
	/**
	 * Replaced by the place-order reply's list; checkAllSelfPickup reads it to split self-pickup
	 * orders from the rest.
	 */
	private List<PlaceanorderR.OrderId> orderIdList;
	// 运费优惠券
	private GetDeliveryConpon postCoupon;
	/** 当前用户ID **/
	private String userId;
	/**
	 * Taken from the intent extra "oderInfo"; initView dereferences it at once, so the extra must
	 * be present.
	 */
	private BuyOrderDataInfo orderInfo;
	/**
	 * The same list object is handed to the adapter, so delivery and coupon changes made to its
	 * BuyShopInfo entries show in the list after notifyDataSetChanged.
	 */
	private List<BuyInfoBase> buyInfoList;
	/** 微知红包锁定ID **/
	private String redPaperLockNumber;
	/** 用于标识是否返回上一个界面(购物车),需要刷新 **/
	private boolean needResult;
	/**
	 * Holds the ids of orders that are not self-pickup, each followed by "-"; checkAllSelfPickup
	 * rebuilds it and the countdown screen receives it.
	 */
	private StringBuilder orderIdBuilder;
	/** 是否全部自取 **/
	private boolean allSelfPickup;

	/**
	 * 从哪个入口进入结算中心，0：挂卖中心或者购物车 1：抢购商品入口（详情页面）
	 */
	private int fromFlag;
	/**
	 * 抢购ID
	 */
	private String spikeId;

	/**
	 * Both animations move by order_add_address_height over 1000 ms and keep their end position.
	 */
	private TranslateAnimation slideDownAnimation;
	TranslateAnimation slideUpAnimation;

	private ListView goodsListView;
	private OrderListAdapter productAdapter;

	/**
	 * These codes serve two purposes: some are startActivityForResult codes handled in
	 * onActivityResult, others are network tags dispatched in onFinish and onRequestErr.
	 */
	private final int REQUEST_WZ_RED_PAPER = 1;
	private final int REQUEST_SELECT_ADDRESS = 2;
	private final int REQUEST_SELECT_STORE_ADDRESS = 4;
	private final int REQUEST_PLACE_ORDER = 10;
	private final int REQUEST_UPDATE_STATUS = 13;
	private final int REQUEST_ORDER_PAY_CANCEL = 15;
	private final int REQUEST_DELIVERY_TYPE = 17;
	private final int REQUEST_PAY_RESULT = 18;
	private final int REQUEST_PAY_RETURN = 20;
	private final int REQUEST_BUYER_LIST = 21;
	public final int REQUEST_ADD_BUYER = 22;

	/**
	 * 1：无地址，2：不在配送范围，3：在配送范围，4：已选择地址
	 */
	private int deliveryState;

	public final String STATUS_SUCCESS = "success";
	public final String STATUS_FAIL = "fail";
	public final String STATUS_CANCEL = "cancel";
	LinearLayout addNewAddressLayout;
	RelativeLayout storeAddressLayout;
	RelativeLayout selectAddressLayout;
	private TextView nameText;
	private TextView phoneText;
	private TextView addressText;
	/**
	 * Stays null until an address is chosen; submitOrder sends the address fields only when it is
	 * set.
	 */
	private BuyerInfoBean selectedAddress = null;
	/**
	 * Replaced, not edited, when the red-paper picker returns, so the adapter must be given the
	 * new list through its setter.
	 */
	private ArrayList<WzWalletInfo> wzRedPaperList = new ArrayList<WzWalletInfo>();// 微知红包数据

	private ArrayList<WzWalletInfo> shopRedPaperList = new ArrayList<WzWalletInfo>();
	/**
	 * Stays 1 in the code here; onFinish builds different WzPayActivity extras for modes 1, 3 and
	 * 5.
	 */
	int payType = 1;
	/**
	 * 挂卖方式
	 */
	private String orderClass = "2";

	/**
	 * 0 after a submit, and otherwise holds "m_PayReturnStatus" from the pay screen; 1 or 2 makes
	 * handlePayCancel report a failed trade.
	 */
	private int payStatus = 0;

	/**
	 * Set from the place-order reply; sent as the trade number in the status update and as the
	 * order id in the red-paper release.
	 */
	private String tradeNo = "";
	/**
	 * Compared directly with the DistanceUtil.getDistance result in chooseNearestAddress to decide
	 * whether the nearest address is deliverable.
	 */
	public final int MAX_DELIVERY_DISTANCE = 50;

	/**
	 * Its animation is cleared in onDestroy.
	 */
	TextView floatingView;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout is kept in the base class's view field as well as returned.
		view = inflater.inflate(R.layout.placeanorder, container, false);
		return view;
	}

	@Override
	protected void initView() {
		// initView must run before processLogic, because it sets buyInfoList, which the adapter is
		// built from.
		orderInfo = (BuyOrderDataInfo) getIntent().getSerializableExtra("oderInfo");

		fromFlag = getIntent().getIntExtra("fromflag", 0);
		spikeId = getIntent().getStringExtra("speckillid");// 抢购ID

		buyInfoList = orderInfo.getProductList();

		userId = OrderPayHelper.getInstance().getUserId();
		m_TitleTxt.setText(getResources().getString(R.string.title_order_confirm));
		storeAddressLayout = (RelativeLayout) findViewById(R.id.store_address_layout);
		addNewAddressLayout = (LinearLayout) findViewById(R.id.order_new_address_layout);
		selectAddressLayout = (RelativeLayout) findViewById(R.id.order_address_layout);
		nameText = (TextView) findViewById(R.id.order_address_name_txt);
		phoneText = (TextView) findViewById(R.id.order_address_phone_txt);
		addressText = (TextView) findViewById(R.id.order_address_txt);
		goodsListView = (ListView) findViewById(R.id.order_list);
		totalPriceText = (TextView) findViewById(R.id.order_total_price_txt);
		payButton = (TextView) findViewById(R.id.order_pay_btn);

		floatingView = (TextView) findViewById(R.id.animation_flag);

		// Needs totalPriceText and payButton, so it must come after the view lookups above.
		refreshTotalPrice();
		initAnimations();
	}

	@Override
	protected void processLogic() {
		// Fresh containers per screen; checkAllSelfPickup writes into orderIdBuilder when the
		// place-order reply arrives.
		orderIdBuilder = new StringBuilder();
		orderIdList = new ArrayList<PlaceanorderR.OrderId>();

		// The adapter shares the red-paper lists and buyInfoList by reference; deliveryListener is
		// passed so the list can report delivery choices back.
		productAdapter = new OrderListAdapter(buyInfoList, wzRedPaperList, shopRedPaperList, this, deliveryListener, 1,
				fromFlag);
		goodsListView.setAdapter(productAdapter);
		// Starts the address flow, which ends in a delivery-type request.
		loadSelectedAddress();
	}

	@Override
	protected void setOnClickListener() {
		payButton.setOnClickListener(this);
		storeAddressLayout.setOnClickListener(this);
		selectAddressLayout.setOnClickListener(this);
		addNewAddressLayout.setOnClickListener(this);
		m_TitleBackLayout.setOnClickListener(this);
	}

	private void initAnimations() {
		float marginTop = getResources().getDimension(R.dimen.order_add_address_height);
		// Slide down goes from 0 to marginTop; slide up runs the reverse, from marginTop to 0.
		slideDownAnimation = new TranslateAnimation(0, 0, 0, marginTop);
		slideUpAnimation = new TranslateAnimation(0, 0, marginTop, 0);

		slideDownAnimation.setDuration(1000);
		slideDownAnimation.setInterpolator(new LinearInterpolator());
		slideDownAnimation.setFillAfter(true);

		slideUpAnimation.setDuration(1000);
		slideUpAnimation.setInterpolator(new LinearInterpolator());
		slideUpAnimation.setFillAfter(true);
	}

	/** 物流公司回调监听器 **/
	OnDoneListener deliveryListener = new PlaceOrderCallback(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a back press in the child screen, are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_WZ_RED_PAPER:
				if (data != null) {
					// The picker's "fromFlag" extra tells which selection came back: 0 means
					// platform red papers, anything else means shop red papers.
					int wzredtype = data.getIntExtra("fromFlag", 0);
					if (wzredtype == 0) {
						wzRedPaperList = data.getParcelableArrayListExtra("checkedMap");
						productAdapter.setWzRedPapers(wzRedPaperList);
					} else {
						shopRedPaperList = data.getParcelableArrayListExtra("checkedMap");
						productAdapter.setShopRedPapers(shopRedPaperList);
					}
				}
				break;
			// Both address pickers are handled the same way; state 4 makes the next
			// updateAddressView read the address from OrderPayHelper.
			case REQUEST_SELECT_ADDRESS:
			case REQUEST_SELECT_STORE_ADDRESS:
				deliveryState = 4;
				loadSelectedAddress();

				break;
			case REQUEST_PAY_RESULT:
				// Marks that the caller must refresh, then returns RESULT_OK and closes, since
				// payment has moved on to the order screens.
				needResult = true;
				setResult(RESULT_OK);
				finish();
				break;
			case REQUEST_PAY_RETURN:
				// A missing extra gives 0, which sends handlePayCancel to the red-paper release
				// branch.
				payStatus = data.getIntExtra("m_PayReturnStatus", 0);
				handlePayCancel();
				break;
			case REQUEST_ADD_BUYER:
				deliveryState = 4;
				loadSelectedAddress();
				break;

			}
		}
	}

	/**
	 * Matches the title-bar back button: both log "confirmOrder_back" and return RESULT_OK once
	 * needResult is set.
	 */
	@Override
	public void onBackPressed() {
		MobclickAgent.onEvent(this, "confirmOrder_back");
		if (needResult) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	/** 选择最近的地址 **/
	final void chooseNearestAddress(List<BuyerInfoBean> datas) {
		// Picks the saved address nearest the current location and sets deliveryState from it. A
		// null or empty list, or a list with no entry carrying both lat and lon, gives state 1,
		// which shows the add-address layout.
		if (datas == null || datas.size() == 0) {
			deliveryState = 1;// 提示添加地址
			updateAddressView();
			return;
		}
		double minDistance = -1;
		BuyerInfoBean nearastAddr = null;
		List<BuyerInfoBean> neerAddrs = new ArrayList<BuyerInfoBean>();

		for (int i = 0; i < datas.size(); i++) {
			if (!TextUtils.isEmpty(datas.get(i).getLat()) && !TextUtils.isEmpty(datas.get(i).getLon())) {
				neerAddrs.add(datas.get(i));
			}
		}

		// 没有可选地址,需要添加
		if (neerAddrs.size() == 0) {
			deliveryState = 1;// 提示添加地址
			updateAddressView();
			return;
		}

		// The current location's lat and lon must parse as doubles, as must those of every kept
		// address.
		WzLoc loc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
		LatLng gpsLatlng = new LatLng(Double.valueOf(loc.getLat()), Double.valueOf(loc.getLon()));
		minDistance = DistanceUtil.getDistance(gpsLatlng,
				new LatLng(Double.valueOf(neerAddrs.get(0).getLat()), Double.valueOf(neerAddrs.get(0).getLon())));
		nearastAddr = neerAddrs.get(0);

		// A strictly smaller distance wins, so the earliest of equal distances is kept, except at
		// zero distance, where a later match replaces it. Example: distances 30, 10 and 80 end
		// with 10 at the second address.
		for (int i = 0; i < neerAddrs.size(); i++) {
			BuyerInfoBean bean = neerAddrs.get(i);
			LatLng latlng = new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLon()));
			double distance = DistanceUtil.getDistance(gpsLatlng, latlng);
			if (minDistance > distance || distance == 0) {
				minDistance = distance;
				nearastAddr = bean;
			}
		}

		// With minimum 10 and limit 50, state 3 selects the address; with minimum 60, state 2
		// hides all three address layouts and leaves selectedAddress unchanged.
		if (minDistance > MAX_DELIVERY_DISTANCE) {
			deliveryState = 2;// 不在配送范围内
			updateAddressView();
		} else {
			deliveryState = 3;// 在配送范围
			selectedAddress = nearastAddr;
			updateAddressView();
			// The chosen address is also stored in BuyerInfoManager, so other screens see the same
			// buyer info.
			BuyerInfoManager.getInstance().setBuyerInfo(selectedAddress);
		}
	}

	private Handler pollHandler = new AnimHandler(this);

	/**
	 * The button text switches to pay_no_amount when the total is zero or less, matching onClick,
	 * which then submits without the pay dialog.
	 */
	final void refreshTotalPrice() {
		double price = computeTotalPrice();
		totalPriceText.setText("￥" + String.format("%.2f", price));
		if (price <= 0) {
			payButton.setText(getResources().getString(R.string.pay_no_amount));
		} else {
			payButton.setText(getResources().getString(R.string.button_submit_order));
		}
	}

	/**
	 * Adds up each shop's goods, minus its red papers (floored at zero), plus its delivery fee
	 * minus the postage coupon (also floored at zero). Example: 10.00×2 + 5.50×1 = 25.50; minus
	 * red papers 3 + 2 gives 20.50; delivery "800" → 8.00, coupon "500" → 5.00, so delivery adds
	 * 3.00 and the shop totals 23.50.
	 */
	private double computeTotalPrice() {
		double totalPayment = 0;

		for (int i = 0; i < buyInfoList.size(); i++) {
			BuyInfoBase buyInfo = buyInfoList.get(i);
			// A shop with no products adds nothing, not even its delivery fee.
			if (buyInfo.getProductlist() == null || buyInfo.getProductlist().size() == 0) {
				continue;
			}

			double shopTotalPrice = 0;
			for (int j = 0; j < buyInfoList.get(i).getProductlist().size(); j++) {
				BuyProductinfo product = buyInfo.getProductlist().get(j);
				// Products with no price, or the literal text "null" as price, are left out of the
				// sum rather than failing the parse.
				if (product == null || TextUtils.isEmpty(product.getWzprice())
						|| "null".equals(product.getWzprice())) {
					continue;
				} else {
					shopTotalPrice = MoneyUtils.add2(shopTotalPrice,
							MoneyUtils.multiply2(Double.parseDouble(product.getWzprice()),
									Double.valueOf(product.getNum())));
				}
			}

			double wzShopRedTotalPrice = MoneyUtils.add2(buyInfo.getBuyshopinfo().getWzRedPrice(), buyInfo
					.getBuyshopinfo().getShopRedPrice());

			// Red papers only reduce the goods amount; the floor below stops them from eating into
			// the delivery fee.
			shopTotalPrice = MoneyUtils.subtract2(shopTotalPrice, wzShopRedTotalPrice);

			if (shopTotalPrice <= 0) {
				shopTotalPrice = 0;
			}

			double deliveyPrice = 0;
			if (!TextUtils.isEmpty((buyInfo.getBuyshopinfo()).getDeliverymoney())) {
				// deliverymoney and postmoney are stored at 100 times the displayed amount, so
				// both are divided by 100 here.
				deliveyPrice = MoneyUtils.divide2(Double.valueOf((buyInfo.getBuyshopinfo()).getDeliverymoney()), 100, 2);
			}

			double conpon = 0;
			if (!TextUtils.isEmpty(buyInfo.getBuyshopinfo().getPostmoney())) {
				conpon = MoneyUtils.divide2(Double.valueOf(buyInfo.getBuyshopinfo().getPostmoney()), 100, 2);
			}

			deliveyPrice = MoneyUtils.subtract2(deliveyPrice, conpon);
			if (deliveyPrice <= 0) {
				deliveyPrice = 0;
			}

			shopTotalPrice = MoneyUtils.add2(shopTotalPrice, deliveyPrice);

			totalPayment = MoneyUtils.add2(totalPayment, shopTotalPrice);
		}

		return totalPayment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layout:
			MobclickAgent.onEvent(this, "confirmOrder_back");

			if (needResult) {
				setResult(RESULT_OK);
			}
			finish();
			break;
		case R.id.order_pay_btn:
			// Clears any previous lock number, because a new one comes with the next place-order
			// reply.
			MobclickAgent.onEvent(this, "confirmOrder_Pay");
			redPaperLockNumber = "";
			// The total is recomputed from current data rather than read from the label.
			double totalPrice = computeTotalPrice();
			if (totalPrice <= 0) {
				submitOrder();
			} else {
				showPayDialog();
			}
			break;
		case R.id.store_address_layout:
			// Store and normal address pickers open the same chooser with different request codes;
			// onActivityResult treats both alike.
			OrderPayHelper.getInstance().startChoice(PlaceanorderActivity.this,
					REQUEST_SELECT_STORE_ADDRESS);
			break;
		case R.id.order_address_layout:
			OrderPayHelper.getInstance().startChoice(PlaceanorderActivity.this,
					REQUEST_SELECT_ADDRESS);
			break;
		case R.id.order_new_address_layout:
			Intent intent = new Intent(PlaceanorderActivity.this, AddNewBuyerInfoActivity.class);
			// Tells AddNewBuyerInfoActivity it was opened from here; its result comes back as
			// REQUEST_ADD_BUYER.
			intent.putExtra("fromflag", 3);
			startActivityForResult(intent, REQUEST_ADD_BUYER);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (floatingView != null)
			floatingView.clearAnimation();
	}

	private void showPayDialog() {
		if (payDialog == null) {
			payDialog = new PayConfirmDialog(this, getResources().getString(R.string.mall_title_order_list),
					new PlaceOrderPayCallback(this));
		}
		payDialog.show();
	}

	/**
	 * Joins shop ids with "_", dropping the trailing separator: shops 7 and 9 give "7_9", and an
	 * empty list gives "".
	 */
	private String buildShopIds() {
		String shopIds = "";
		if (buyInfoList == null || buyInfoList.size() == 0) {
			return shopIds;
		}
		StringBuffer ids = new StringBuffer();
		for (BuyInfoBase info : buyInfoList) {
			ids.append(info.getBuyshopinfo().getShopid());
			ids.append("_");
		}

		ids.delete(ids.length() - 1, ids.length());
		shopIds = ids.toString();

		return shopIds;
	}

	/**
	 * 提交订单
	 */
	final void submitOrder() {
		// Clears any earlier pay status. With no network the method returns without a request or a
		// message.
		payStatus = 0;
		if (NetworkUtils.isNetworkAvailable(context)) {
			PlaceanorderRequestBean payReq = new PlaceanorderRequestBean();
			payReq.userid = userId;
			payReq.orderclass = orderClass;
			payReq.paytype = payType + "";
			// "1" marks an order built from the cart, "0" any other source.
			payReq.cart = orderInfo.isOderComeFrom() ? "1" : "0";

			payReq.content = buildProductList();// 购买产品信息数据
			// 微知红包Id
			payReq.wzredpaper = buildRedPaperIds(0, wzRedPaperList);
			// Each call returns "" when nothing is selected; see buildRedPaperIds for the format.
			payReq.shopredpaper = buildRedPaperIds(1, shopRedPaperList);

			payReq.givelist = buildGiveList();// 送货上门数据
			payReq.deliverylist = buildDeliveryList();

			// 上传收货地址信息
			if (selectedAddress != null) {
				payReq.mobile = selectedAddress.getMobile();
				payReq.name = selectedAddress.getName();
				payReq.address = selectedAddress.getAddress();
				payReq.lat = selectedAddress.getLat();
				payReq.lon = selectedAddress.getLon();
				payReq.province = selectedAddress.getProvince();
				payReq.city = selectedAddress.getCity();
				payReq.county = selectedAddress.getCounty();
				payReq.addressid = selectedAddress.getId();
			}

			if (fromFlag == 1) {
				payReq.spike_id = spikeId;
				// A flash-sale purchase always sends a quantity of one.
				payReq.spike_num = "1";// 抢购数量
			}

			// The reply arrives in onFinish under REQUEST_PLACE_ORDER.
			new PlaceanorderRequest(ServiceManager.getInstance().getRequestQueue(), this, payReq,
					"placeanorder", REQUEST_PLACE_ORDER).run();
		}
	}

	/**
	 * 构造配送信息
	 */
	private String buildDeliveryList() {

		// Writes "-shopid_type_couponid_0_0" per shop, with "0" for an empty type or coupon, and
		// then removes the leading dash. Example: shop 7 with type 1 and no coupon, plus shop 9
		// with type 2 and coupon 33, gives "7_1_0_0_0-9_2_33_0_0".
		StringBuffer deliveryList = new StringBuffer();

		for (int i = 0; i < buyInfoList.size(); i++) {
			BuyInfoBase buyInfoBase = buyInfoList.get(i);
			deliveryList.append("-");
			deliveryList.append(buyInfoBase.getBuyshopinfo().getShopid()).append("_");
			deliveryList.append(TextUtils.isEmpty(buyInfoBase.getBuyshopinfo().getDeliverytype()) ? "0"
					: buyInfoBase.getBuyshopinfo().getDeliverytype()).append("_");

			deliveryList.append(TextUtils.isEmpty(buyInfoBase.getBuyshopinfo().getPostconponid()) ? "0"
					: buyInfoBase.getBuyshopinfo().getPostconponid()).append("_");

			deliveryList.append("0").append("_");
			deliveryList.append("0");
		}
		deliveryList.delete(0, 1);
		return deliveryList.toString();
	}

	/** 构造产品清单 **/
	private String buildProductList() {
		// The product payload comes prebuilt from the order data.
		return orderInfo.getProductlistQequest();
	}

	/**
	 * 构造送货上门数据
	 */
	private String buildGiveList() {
		// Writes "shopid_1" for home delivery and "shopid_0" otherwise, joined with "-", for
		// example "7_1-9_0"; an empty list gives "".
		String giveList = "";
		if (buyInfoList == null || buyInfoList.size() == 0) {
			return giveList;
		}

		StringBuffer ids = new StringBuffer();
		for (BuyInfoBase info : buyInfoList) {
			ids.append(info.getBuyshopinfo().getShopid()).append("_")
					.append(info.getBuyshopinfo().isGiveFlag ? "1" : "0").append("-");
		}

		ids.delete(ids.length() - 1, ids.length());
		giveList = ids.toString();

		return giveList;
	}

	/**
	 * needResult makes back navigation return RESULT_OK. Status 1 or 2 reports the trade with
	 * status "3" and detail "4", and openOrderList or startCountDownWithOrderIds runs when that
	 * request finishes. Any other status only releases the locked red papers, when some are
	 * selected, and clears both selections so the next submit sends none.
	 */
	private void handlePayCancel() {
		needResult = true;
		UpdateOrderStatusRequestBean req = new UpdateOrderStatusRequestBean();
		req.tradeno = tradeNo;
		req.userid = userId;
		switch (payStatus) {
		case 1:// 支付失败
		case 2:// 支付取消
			req.status = "3";
			req.statusdetail = "4";
			new UpdateOrderStatusRequest(ServiceManager.getInstance().getRequestQueue(), this, req,
					"updateStatus", REQUEST_UPDATE_STATUS).run();
			break;
		default:
			// With no red papers selected nothing is locked, so no release request is sent.
			if (shopRedPaperList.size() == 0 && wzRedPaperList.size() == 0) {
				break;
			}
			OrderPayCancelRequestBean reqCancel = new OrderPayCancelRequestBean();
			// The release request sends tradeNo as the order id, together with the lock number
			// from the place-order reply.
			reqCancel.orderid = tradeNo;
			reqCancel.redpaperlockednumber = redPaperLockNumber;
			new OrderPayCancelRequest(ServiceManager.getInstance().getRequestQueue(), this, reqCancel,
					"orderpaycancel", REQUEST_ORDER_PAY_CANCEL).run();
			wzRedPaperList.clear();
			shopRedPaperList.clear();
			productAdapter.notifyDataSetChanged();

			break;
		}
	}

	/**
	 * 检查是否全部为自取
	 */
	private boolean checkAllSelfPickup() {
		// Rebuilds orderIdBuilder from orderIdList, skipping null entries, empty ids and
		// deliverytype "1". Example: A(type 1), B(2) and C(3) give "B-C-" and return false. An
		// empty list returns true.
		orderIdBuilder.setLength(0);
		for (int i = 0; i < orderIdList.size(); i++) {
			String orderid = null;
			String deliverytype = null;
			PlaceanorderR.OrderId orderIdObj = orderIdList.get(i);
			if (orderIdObj != null) {
				orderid = orderIdObj.orderid;
				deliverytype = orderIdObj.deliverytype;
				if (!TextUtils.isEmpty(orderid)) {
					if ("1".equals(deliverytype)) {
						// 自取
						continue;
					}

					orderIdBuilder.append(orderid).append("-");

				}
			}
		}
		return orderIdBuilder.length() == 0;
	}

	@Override
	public void onFinish(String serviceName, int requestTag, Object object) {
		// Dispatches each reply by its request tag.
		super.onFinish(serviceName, requestTag, object);
		switch (requestTag) {
		case REQUEST_PLACE_ORDER:
			PlaceanorderR r = (PlaceanorderR) object;
			if (r == null) {
				ToastHelper.showToast(this, "下单失败 请重新下单", Toast.LENGTH_LONG);
				return;
			}

			// The reply's order list replaces the previous one, and checkAllSelfPickup fills
			// orderIdBuilder for the later countdown call.
			bmsOrderId = r.getBmsrp_order_id();
			orderIdList = r.getOrderidlist();
			allSelfPickup = checkAllSelfPickup();

			Logger.info("=是否全部自取==>" + allSelfPickup);

			// The fee arrives as text and must parse as a double.
			double order_fee = Double.parseDouble(r.getOrder_fee());

			// A zero fee needs no payment screen, so openOrderList or startCountDownWithOrderIds
			// runs directly.
			if (order_fee <= 0) {
				payStatus = 0;
				if (allSelfPickup) {// 全部自取订单
					OrderPayHelper.getInstance().openOrderList(this, 0, 2, REQUEST_PAY_RESULT);
				} else {
					OrderPayHelper.getInstance().startCountDownWithOrderIds(PlaceanorderActivity.this,
							orderIdBuilder.toString(), REQUEST_PAY_RESULT);
				}
				return;
			}
			String notifyUrl = r.getCallbackurl();
			// The lock number and trade number are kept for handlePayCancel if payment fails or is
			// cancelled.
			redPaperLockNumber = r.getRedpaperlockednumber();
			tradeNo = r.getTradeno();

			Intent intent = new Intent(PlaceanorderActivity.this, WzPayActivity.class);
			// Mode 1 passes the trade number, callback URL and amount. Modes 3 and 5 put r.getTn()
			// under the same "tradeno" key. Any other mode sends only pay_mode.
			intent.putExtra("pay_mode", payType);
			if (payType == 1) {
				intent.putExtra("tradeno", tradeNo);
				intent.putExtra("callbackurl", notifyUrl);
				intent.putExtra("totalPrice", order_fee);
			} else if (payType == 3) {
				intent.putExtra("tradeno", r.getTn());

			} else if (payType == 5) {
				intent.putExtra("tradeno", r.getTn());
			}
			// The pay screen's answer returns as REQUEST_PAY_RETURN and goes to handlePayCancel.
			startActivityForResult(intent, REQUEST_PAY_RETURN);
			break;
		// Once the failed or cancelled trade is recorded, the flow continues as after a zero-fee
		// order, using allSelfPickup and orderIdBuilder from the place-order reply.
		case REQUEST_UPDATE_STATUS:
			payStatus = 0;
			if (allSelfPickup) {// 全部自取订单
				OrderPayHelper.getInstance().openOrderList(this, 0, 2, REQUEST_PAY_RESULT);
			} else {
				OrderPayHelper.getInstance().startCountDownWithOrderIds(PlaceanorderActivity.this,
						orderIdBuilder.toString(), REQUEST_PAY_RESULT);
			}
			break;
		case REQUEST_DELIVERY_TYPE:
			GetDeliveryTypeR deliveryR = (GetDeliveryTypeR) object;
			if (deliveryR != null) {
				// Delivery types are applied only when the list has entries, but the coupon is
				// applied in every non-null reply; a null coupon leaves the shops unchanged.
				if (deliveryR.getDatalist() != null && deliveryR.getDatalist().size() > 0) {
					applyDeliveryTypes(deliveryR.getDatalist());
				}
				postCoupon = deliveryR.getPostconpon();
				applyPostCoupon();
				// Clears any failure flag set earlier by onRequestErr.
				productAdapter.setDeliveryFailed(false);
				productAdapter.notifyDataSetChanged();
			}
			break;
		case REQUEST_BUYER_LIST:
			BuyerlistRequestR buyerListRequestR = (BuyerlistRequestR) object;
			if (buyerListRequestR != null) {
				// A non-null reply goes to chooseNearestAddress, which handles an empty or null
				// address list.
				chooseNearestAddress(buyerListRequestR.getBmsaddresslist());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 设置默认配送方式
	 */
	private void setDefaultDelivery() {
		// Gives every shop a single "自取/到店消费" option (type "1", fee "0") and clears its coupon.
		// This runs before each delivery request from the cart, so a failed request leaves every
		// shop on self-pickup.
		for (int i = 0; i < buyInfoList.size(); i++) {
			DeliveryType deliveryType = new DeliveryType();
			deliveryType.name = "自取/到店消费";
			deliveryType.postmoney = "0";
			deliveryType.deliverytype = "1";
			List<DeliveryType> deliveryTypes = new ArrayList<DeliveryType>();
			deliveryTypes.add(deliveryType);
			buyInfoList.get(i).getBuyshopinfo().setDeliverytypes(deliveryTypes);
			buyInfoList.get(i).getBuyshopinfo().setDeliveryname(deliveryType.name);
			buyInfoList.get(i).getBuyshopinfo().setDeliverymoney(deliveryType.postmoney);
			buyInfoList.get(i).getBuyshopinfo().setDeliverytype(deliveryType.deliverytype);
			buyInfoList.get(i).getBuyshopinfo().setNote(deliveryType.note);
			buyInfoList.get(i).getBuyshopinfo().setPostconponid(null);
			buyInfoList.get(i).getBuyshopinfo().setPostmoney("0");

		}
	}

	// 购买中需要配送的信息集合
	private void applyDeliveryTypes(List<GetDeliveryTypeR.DeliveryShop> list) {
		// When the first entry has no delivery types, nothing is applied for any shop.
		if (list == null || list.size() == 0) {
			return;
		}
		List<DeliveryType> deliveryTypeList = list.get(0).deliverytypes;
		if (deliveryTypeList == null || deliveryTypeList.size() == 0) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).deliverytypes == null || list.get(i).deliverytypes.size() == 0) {
				continue;
			}
			String shopId = list.get(i).shop_id;
			for (int j = 0; j < buyInfoList.size(); j++) {
				// Matches reply entries to shops by id and makes each shop's first type its
				// current choice. Reply shops not in the order are ignored, and coupon fields stay
				// as they are.
				if (shopId.equals(buyInfoList.get(j).getBuyshopinfo().getShopid())) {
					buyInfoList.get(j).getBuyshopinfo().setDeliverytypes(list.get(i).deliverytypes);
					buyInfoList.get(j).getBuyshopinfo()
							.setDeliverytype(list.get(i).deliverytypes.get(0).deliverytype);
					buyInfoList.get(j).getBuyshopinfo().setDeliveryname(list.get(i).deliverytypes.get(0).name);
					buyInfoList.get(j).getBuyshopinfo()
							.setDeliverymoney(list.get(i).deliverytypes.get(0).postmoney);
					buyInfoList.get(j).getBuyshopinfo().setNote(list.get(i).deliverytypes.get(0).note);
					break;
				}
			}
		}
	}

	@Override
	public boolean onRequestErr(String serviceName, int requestTag, int errCode, String errStr) {
		super.onRequestErr(serviceName, requestTag, errCode, errStr);
		// Errors with code -11 get neither handling nor a toast. A delivery failure is shown
		// through the adapter. A failed status update still calls openOrderList, the call used
		// for all-self-pickup orders, whatever allSelfPickup holds.
		if (errCode != -11) {
			switch (requestTag) {
			case REQUEST_DELIVERY_TYPE:
				productAdapter.setDeliveryFailed(true);
				productAdapter.notifyDataSetChanged();
				break;
			case REQUEST_UPDATE_STATUS:
				payStatus = 0;
				OrderPayHelper.getInstance().openOrderList(this, 0, 2, REQUEST_PAY_RESULT);
				break;
			}
			ToastHelper.showToast(this, errStr, Toast.LENGTH_SHORT);
		}
		return false;
	}

	final void requestBuyerList() {
		BuyerlistRequestBean bean = new BuyerlistRequestBean();
		// The reply comes back under REQUEST_BUYER_LIST and leads to chooseNearestAddress.
		bean.userid = new String(userId);

		SignedRequest signedRequest = bean.fillter();
		// When fillter reports no signing, its body is shown as a message and no request is sent.
		if (!signedRequest.needSign) {
			ToastHelper.showToast(this, signedRequest.body, Toast.LENGTH_SHORT);
			return;
		}

		new BuyerlistRequest(this, ServiceManager.getInstance().getRequestQueue(), this, bean,
				"getbuyerlist", REQUEST_BUYER_LIST).run();
	}

	/**
	 * 红包Id集合 shopId_redpaperid-redpaperid
	 * 
	 * @param type
	 *            0 微知红包，1 店铺红包
	 * @param list
	 *            已选红包
	 */
	public String buildRedPaperIds(int type, ArrayList<WzWalletInfo> list) {
		// An empty or null selection returns "" without looking at the shops.
		String wzRedId = "";
		if (list == null || list.size() <= 0) {
			return wzRedId;
		}

		StringBuffer ids = new StringBuffer();

		// Only shops flagged for this red-paper type add a ",shopid_" segment, followed by their
		// matching red-paper ids. Example: r1 and r3 for shop 7 and r2 for shop 9 give
		// "7_r1-r3,9_r2".
		for (int i = 0; i < buyInfoList.size(); i++) {
			BuyInfoBase buyInfo = buyInfoList.get(i);
			boolean wzRed = type == 0 ? buyInfo.getBuyshopinfo().isWzRed() : buyInfo.getBuyshopinfo()
					.isShopRed();
			if (!wzRed) {
				continue;
			}
			ids.append(",").append(buyInfo.getBuyshopinfo().getShopid());
			ids.append("_");
			for (Iterator<?> iterator = list.iterator(); iterator.hasNext();) {
				WzWalletInfo info = (WzWalletInfo) iterator.next();
				if (buyInfo.getBuyshopinfo().getShopid().equals(info.getCheckshopid())) {
					ids.append(info.getRedpaperid());
					// hasNext looks at the whole selection, not just this shop's entries, so a
					// dash can follow the last id of a shop.
					if (iterator.hasNext()) {
						ids.append("-");
					}
				}
			}

			// Removes that stray dash, turning ",9_r2-" into ",9_r2"; a flagged shop with no match
			// keeps its bare "shopid_".
			String lastStr = ids.substring(ids.length() - 1, ids.length());
			if (lastStr.equals("-")) {
				ids.delete(ids.length() - 1, ids.length());
			}

		}

		// Removes the leading comma; when no shop is flagged, the buffer is empty and the result
		// is "".
		ids.delete(0, 1);
		wzRedId = ids.toString();
		return wzRedId;
	}

	/** 更新收货地址显示 **/
	private void updateAddressView() {
		// Shows or hides the address views for the current deliveryState. Every path ends with a
		// delivery-type request, including state 1 and the case where the loader thread is still
		// running.
		switch (deliveryState) {
		case 1:// 无地址
			addNewAddressLayout.setVisibility(View.VISIBLE);
			storeAddressLayout.setVisibility(View.GONE);
			selectAddressLayout.setVisibility(View.GONE);
			break;
		case 2:// 不在配送范围
			storeAddressLayout.setVisibility(View.GONE);
			selectAddressLayout.setVisibility(View.GONE);
			addNewAddressLayout.setVisibility(View.GONE);
			break;
		case 3:// 快递
			selectAddressLayout.setVisibility(View.GONE);
			storeAddressLayout.setVisibility(View.GONE);
			addNewAddressLayout.setVisibility(View.GONE);
			if (selectedAddress != null) {
				nameText.setText(selectedAddress.getName());
				phoneText.setText(selectedAddress.getMobile());
				addressText.setText(selectedAddress.getProvince() + selectedAddress.getCity()
						+ selectedAddress.getCounty() + selectedAddress.getAddress()
						+ selectedAddress.getRoom_num());
			}
			break;
		case 4:
			// State 4 reads the address from OrderPayHelper; it needs an id, lat and lon,
			// otherwise addressLoaderTask runs on a new thread.
			selectedAddress = OrderPayHelper.getInstance().getBuyerInfoBean();
			if (selectedAddress != null && !TextUtils.isEmpty(selectedAddress.getId())
					&& !TextUtils.isEmpty(selectedAddress.getLat())
					&& !TextUtils.isEmpty(selectedAddress.getLon())) {
				selectAddressLayout.setVisibility(View.GONE);
				storeAddressLayout.setVisibility(View.GONE);
				addNewAddressLayout.setVisibility(View.GONE);
				nameText.setText(selectedAddress.getName());
				phoneText.setText(selectedAddress.getMobile());
				addressText.setText(selectedAddress.getProvince() + selectedAddress.getCity()
						+ selectedAddress.getCounty() + selectedAddress.getAddress()
						+ selectedAddress.getRoom_num());
			} else {
				new Thread(addressLoaderTask).start();
			}
			break;
		default:
			break;
		}

		requestDeliveryTypes();
	}

	/** 获取选择的地址 **/
	private void loadSelectedAddress() {

		// While BuyerInfoManager's enabled flag is set, the address is loaded in the background
		// and the flag is cleared, so later calls try OrderPayHelper's address first.
		if (BuyerInfoManager.getInstance().enabled) {
			new Thread(addressLoaderTask).start();
			BuyerInfoManager.getInstance().enabled = false;
		} else {
			selectedAddress = OrderPayHelper.getInstance().getBuyerInfoBean();
			if (selectedAddress != null && !TextUtils.isEmpty(selectedAddress.getId())
					&& !TextUtils.isEmpty(selectedAddress.getLat())
					&& !TextUtils.isEmpty(selectedAddress.getLon())) {
				selectAddressLayout.setVisibility(View.GONE);
				storeAddressLayout.setVisibility(View.GONE);
				addNewAddressLayout.setVisibility(View.GONE);
				nameText.setText(selectedAddress.getName());
				phoneText.setText(selectedAddress.getMobile());
				addressText.setText(selectedAddress.getProvince() + selectedAddress.getCity()
						+ selectedAddress.getCounty() + selectedAddress.getAddress()
						+ selectedAddress.getRoom_num());
				// Only this complete-address branch requests delivery types directly.
				requestDeliveryTypes();
			} else {
				new Thread(addressLoaderTask).start();
			}
		}
	}

	/** 获取所选的送货地址 **/
	Runnable addressLoaderTask = new AddressLoadRunnable(this);

	Handler handler = new AddressHandler(this);

	/**
	 * Cart and shelf orders (fromFlag 0) first fall back to self-pickup defaults. The request
	 * carries the comma-free shop id list and the address coordinates when an address is set, and
	 * flash sales send ordertype "1".
	 */
	public void requestDeliveryTypes() {
		if (fromFlag == 0) {
			setDefaultDelivery();
		}
		GetDeliveryTypeRequestBean requestBean = new GetDeliveryTypeRequestBean();

		requestBean.userid = userId;
		requestBean.shop_ids = buildShopIds();
		if (selectedAddress != null) {
			requestBean.orderlat = selectedAddress.getLat();
			requestBean.orderlon = selectedAddress.getLon();
		}

		if (fromFlag == 1) {// 抢购标记
			requestBean.ordertype = "1";
		}
		new GetDeliveryTypeRequst(ServiceManager.getInstance().getRequestQueue(), this, requestBean,
				"getdeliverytype", REQUEST_DELIVERY_TYPE).run();
	}

	/** 填充优惠券数据，找该地区配送费用最高的商品中去填充 **/
	public void applyPostCoupon() {
		// Gives the postage coupon to the shop with the highest delivery fee and clears it
		// everywhere else. Every deliverymoney must parse as a number, and buyInfoList must not be
		// empty. Example: fees "0", "800" and "800" for shops A, B and C pick B, because ties keep
		// the earlier shop.
		if (postCoupon == null) {
			return;
		}
		// 取配送费用最高的商品信息，先取第一个商品的信息
		BuyShopInfo shopInfo = buyInfoList.get(0).getBuyshopinfo();
		for (int i = 0; i < buyInfoList.size(); i++) {
			if (Double.valueOf(buyInfoList.get(i).getBuyshopinfo().getDeliverymoney()) > Double
					.valueOf(shopInfo.getDeliverymoney())) {
				shopInfo = buyInfoList.get(i).getBuyshopinfo();
			}
		}

		for (int i = 0; i < buyInfoList.size(); i++) {
			BuyShopInfo compShop = buyInfoList.get(i).getBuyshopinfo();
			if (shopInfo.getShopid().equals(compShop.getShopid())) {
				// A chosen shop whose fee is empty or zero gets no coupon either.
				if (TextUtils.isEmpty(buyInfoList.get(i).getBuyshopinfo().getDeliverymoney())
						|| Double.valueOf(buyInfoList.get(i).getBuyshopinfo().getDeliverymoney()) <= 0) {
					buyInfoList.get(i).getBuyshopinfo().setPostconponid(null);
					buyInfoList.get(i).getBuyshopinfo().setPostmoney("0");
					continue;
				}
				buyInfoList.get(i).getBuyshopinfo().setPostconponid(postCoupon.postconponid);
				buyInfoList.get(i).getBuyshopinfo().setPostmoney(postCoupon.money);
			} else {
				// 如果商家ID不同，则不应用优惠券
				buyInfoList.get(i).getBuyshopinfo().setPostconponid(null);
				buyInfoList.get(i).getBuyshopinfo().setPostmoney("0");
			}
		}
	}

}
