/*
 * Shows the order-confirmation screen for one or more shop groups, works out the payable total
 * after red-packet deductions, and submits the order with the chosen payment channel. initView
 * reads the order from the launch intent, processLogic fills in the delivery address and attaches
 * the list adapter, and the pay button either submits at once (total ≤ 0) or opens a payment-type
 * dialog first. submitOrder sends an "addorder" request with flag 1, and onFinish then hands the
 * returned trade number to Alipay ("1"), UnionPay ("3") or WeChat ("5"). Each channel's callback
 * sets nPayReturnStatus and calls updateStatus, which either reports the order as paid or releases
 * the locked red packets and clears the selections. strCurOrderID, redpaperlockednumber,
 * nPayReturnStatus and the two checked maps carry state between these steps.
 */
package com.valvitec.consumer.ui.shopping;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valvitec.thirdparty.pay.PayNotifier;
import com.pay.alipay.AlipayMgr;
import com.pay.alipay.Result;
import com.pay.unionpay.UnionpayMgr;
import com.pay.wechatpay.Observer;
import com.pay.wechatpay.WechatPayMgr;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.ConfirmPay_OuterAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.ShoppingProMsgBean;
import com.valvitec.consumer.bean2.request.OrderRequest;
import com.valvitec.consumer.bean2.request.UpdateOrderStatusRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderRequest;
import com.valvitec.consumer.ui.booking.MineOrderActivity;
import com.valvitec.consumer.ui.game.bean.WzWalletInfo;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.view2.ChoosListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPayActivity extends BaseActivity {

	public static final String TAG = ConfirmPayActivity.class.getSimpleName();

	/**
	 * Results that come back with this request code and RESULT_OK carry a red-packet selection,
	 * which onActivityResult stores in one of the checked maps.
	 */
	public static final int REQUEST_CODE = 1000;

	/**
	 * Request code for the address chooser; onActivityResult reloads the address only when the
	 * reply's result code is 16.
	 */
	public static final int BUYINFO_REQUEST_CODE = 1001;

	private Button btnBack;
	private LinearLayout ll_EmptyCar;
	private TextView tvTitle;
	private RelativeLayout rlContent;
	private TextView tvTotalPrice;
	private TextView tvPay;

	// 收货人信息 去编辑可用的状态
	private LinearLayout llBuyerNoExist;
	private RelativeLayout rlBuyerInfo;
	private TextView tvBuyerName; // 收货人姓名
	private TextView tvMoble; // 收货人电话
	private TextView tvAddress; // 收货人地址
	/**
	 * Filled in submitOrder from the text views on screen, then reused to register the address
	 * after the first successful order.
	 */
	private String buyerName = null; // 收货人
	private String buyerPhone = null; // 收货人电话
	private String buyerAddress = null; // 收货人地址

	/**
	 * Taken from the stored current address in setUserData, or from the order reply when no
	 * address was stored before.
	 */
	private String buyerAddressid = null;// 下单地址id
	private BuyOrderDataInfo oderInfo;
	private List<Buytinfo_base> list;
	private ConfirmPay_OuterAdapter outAdapter;
	private SingleLayoutListView mListView;
	/**
	 * True only when a current address with a non-empty id exists; it decides whether addressid is
	 * sent and whether the returned id gets saved.
	 */
	private boolean hasMSG;
	private ChoosListDialog dialog;
	/**
	 * Set from the dialog's payType as a string; onFinish acts only on "1", "3" and "5".
	 */
	private String payMode = "1"; // 支付方式

	/**
	 * Reset to "" on each pay tap and filled from the order reply; orderpaycancel sends it back so
	 * the server can release the locked red packets.
	 */
	private String redpaperlockednumber;

	public static final String R_SUCCESS = "success"; // 成功
	public static final String R_FAIL = "fail"; // 失败
	public static final String R_CANCEL = "cancel"; // 取消

	/**
	 * Overwritten by the "Orderclass" extra in onNewIntent, so it becomes null when the launching
	 * intent lacks that extra.
	 */
	private String strOrderclass = "2"; // 订单类型
	/**
	 * Reset to 0 on each submit; the Alipay handler, payResult and the WeChat observer set it
	 * before they call updateStatus.
	 */
	private int nPayReturnStatus = 0; // 支付返回的状态 ，默认为错误
	/**
	 * Trade number from the order reply, used as the Alipay order id and as the order id for the
	 * status update and the cancel request.
	 */
	private String strCurOrderID = ""; // 当前订单号

	/**
	 * Both maps are replaced wholesale in onActivityResult and cleared after an unpaid result;
	 * getWzRedpaper reads only their values, matching each value's checkshopid to a shop id.
	 */
	public HashMap<String, WzWalletInfo> checkedWzMap = new HashMap<String, WzWalletInfo>();
	public HashMap<String, WzWalletInfo> checkedShopMap = new HashMap<String, WzWalletInfo>();
	public ShoppingProMsgBean bean;
	/**
	 * Progress dialog shown only for the "addorder" request; dismissDialog sets it back to null.
	 */
	private Dialog m_dialog = null;

	// 价格变化回调
	public interface IOnNotifyPriceListener {
		/**
		 * Called when something changes that can alter the payable total; the activity's listener
		 * re-runs setTotalPrice.
		 */
		public void onNotify();
	}

	/**
	 * The extra keys must match those read in onNewIntent; OrConfirmPay becomes the order class
	 * sent to the server.
	 */
	public static void actionLaunch(Context context, BuyOrderDataInfo oderInfo, int showPaymentType,
			String OrConfirmPay) {
		Intent intent = new Intent(context, ConfirmPayActivity.class);
		intent.putExtra("oderInfo", oderInfo);
		intent.putExtra("showPaymentType", showPaymentType);
		intent.putExtra("Orderclass", OrConfirmPay);
		context.startActivity(intent);
	}

	/**
	 * Handed to ConfirmPay_OuterAdapter in processLogic so that changes made through the adapter
	 * refresh the total and the button label.
	 */
	IOnNotifyPriceListener notifyListener = new IOnNotifyPriceListener() {

		@Override
		public void onNotify() {
			setTotalPrice();
		}
	};

	/**
	 * Uses the same "≤ 0" test as onClick, so a total of 0 shows "合计:￥0.00" with "下单", and that
	 * tap submits without the payment dialog.
	 */
	public void setTotalPrice() {
		double allPrice = computeAllPrice();
		tvTotalPrice.setText("合计:￥" + String.format("%.2f", allPrice));
		if (allPrice <= 0) {
			tvPay.setText("下单");
		} else {
			tvPay.setText("支付");
		}
	}

	/**
	 * For each shop group, sums wzprice × num, subtracts the group's Wz and shop red-packet
	 * deductions, clamps the result at 0, and adds it to the total. Example: 12.50×2 + 5×1 = 30,
	 * minus deductions of 10 and 25, gives -5, which is clamped to 0. Groups with a null or empty
	 * product list add nothing, and products whose price is empty or "null" are skipped.
	 */
	private double computeAllPrice() {
		double payPrice = 0;
		for (int i = 0; i < list.size(); i++) {
			Buytinfo_base base = list.get(i);
			if (base.getProductlist() != null && base.getProductlist().size() != 0) {
				double totalPrice = 0.0f;
				for (int j = 0; j < list.get(i).getProductlist().size(); j++) {
					BuyProductinfo product = base.getProductlist().get(j);
					if (product != null && !TextUtils.isEmpty(product.getWzprice())
							&& !"null".equals(product.getWzprice())) {
						totalPrice += Double.parseDouble(product.getWzprice()) * Integer.parseInt(product.getNum());
					}
				}
				// Clamping each group separately stops one shop's surplus discount from lowering
				// another shop's price.
				totalPrice = totalPrice - base.getBuyshopinfo().getWzRedPrice() - base.getBuyshopinfo().getShopRedPrice();
				if (totalPrice <= 0) {
					totalPrice = 0;
				}
				payPrice += totalPrice;
			}
		}
		return payPrice;
	}

	/**
	 * Reads the order class from getIntent() but the order from the intent passed in; initView
	 * passes getIntent(), so both come from the launch intent. When no order is present, list
	 * keeps its previous value.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		getIntent().getIntExtra("showPaymentType", 0);
		strOrderclass = getIntent().getStringExtra("Orderclass");
		oderInfo = (BuyOrderDataInfo) intent.getSerializableExtra("oderInfo");
		if (oderInfo != null) {
			list = oderInfo.getProductList();
		}
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_confirm_pay_view, null);
		return view;
	}

	@Override
	protected void initView() {
		// 先初始化list，没有订单信息时list不为空
		list = new ArrayList<Buytinfo_base>();
		// Must run after list is created and before setTotalPrice, which iterates list.
		onNewIntent(getIntent());
		ll_EmptyCar = getLinearLayout(R.id.ll_EmptyCar);
		btnBack = getButton(R.id.btn_back);
		tvTitle = getTextView(R.id.tv_title);
		rlContent = getRelativeLayout(R.id.rl_shoppingcart_content);
		tvTotalPrice = getTextView(R.id.tv_total_price);
		tvPay = getTextView(R.id.tv_pay);
		llBuyerNoExist = getLinearLayout(R.id.ll_buyerinfo_no_exist);
		rlBuyerInfo = getRelativeLayout(R.id.rl_buyerinfo);
		tvBuyerName = getTextView(R.id.tv_buyer_name);
		tvMoble = getTextView(R.id.tv_moble);
		tvAddress = getTextView(R.id.tv_address);
		tvTitle.setText("确认支付");
		mListView = (SingleLayoutListView) findViewById(R.id.listview);
		mListView.setAutoLoadMore(false);// 是否允自动加加载更多
		mListView.setCanLoadMore(false);// 是否可以加载更多
		mListView.setCanRefresh(false);// 是否可以刷新
		// Runs before processLogic attaches the adapter, so the first total comes from the intent
		// data alone.
		setTotalPrice();
	}

	@Override
	protected void setOnClickListener() {
		tvPay.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		rlBuyerInfo.setOnClickListener(this);
		llBuyerNoExist.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		setUserData();
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			outAdapter = new ConfirmPay_OuterAdapter(list, this, notifyListener);
			mListView.setAdapter(outAdapter);
		}
	}

	/**
	 * A missing current address, or one with an empty id, shows the "no address" layout and sets
	 * hasMSG false. The locals shadow the fields of the same name; those fields are filled later
	 * from the text views.
	 */
	private void setUserData() {
		if ((WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr() == null)
				|| (TextUtils.isEmpty(WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId()))) {
			hasMSG = false;
			rlBuyerInfo.setVisibility(View.GONE);
			llBuyerNoExist.setVisibility(View.VISIBLE);
		} else {
			hasMSG = true;
			rlBuyerInfo.setVisibility(View.VISIBLE);
			llBuyerNoExist.setVisibility(View.GONE);
			String buyerName = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getName();
			String buyerPhone = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getMobile();
			String buyerAddress = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getAddress();
			buyerAddressid = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId();
			tvBuyerName.setText(buyerName);
			tvMoble.setText(buyerPhone);
			tvAddress.setText(buyerAddress);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_buyerinfo:
		case R.id.ll_buyerinfo_no_exist:
			// 编辑收货人地址
			Intent intent = new Intent(this, ChoiceBuyerInfoActivity.class);
			startActivityForResult(intent, BUYINFO_REQUEST_CODE);
			break;
		case R.id.tv_pay:
			// Clears any lock number left from an earlier attempt before a new order is placed.
			redpaperlockednumber = "";
			// A zero total skips the dialog, so payMode keeps its previous value (default "1").
			if (computeAllPrice() <= 0) {
				submitOrder();
			} else {
				initDialog();
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog is built once and reused; onPay stores the chosen type and submits before
	 * dismissing.
	 */
	private void initDialog() {
		if (dialog == null) {
			dialog = new ChoosListDialog(this, getResources().getString(R.string.choose_pay_type),
					new ChoosListDialog.IOnClickListener() {
						@Override
						public void onPay(int payType) {
							payMode = "" + payType;
							submitOrder();
							dialog.dismiss();
						}

						@Override
						public void onCancel() {
							dialog.dismiss();
						}
					});
		}
		dialog.show();
	}

	/** 提交订单 */
	private void submitOrder() {
		// Each attempt starts as "no result yet", so a callback that sets nothing makes
		// updateStatus take the cancel path.
		nPayReturnStatus = 0;
		// Reads what is displayed rather than the address manager, so the text views are the
		// source of the submitted address.
		buyerName = tvBuyerName.getText().toString().trim();
		buyerPhone = tvMoble.getText().toString().trim();
		buyerAddress = tvAddress.getText().toString().trim();
		if (TextUtils.isEmpty(buyerName) || TextUtils.isEmpty(buyerPhone) || TextUtils.isEmpty(buyerAddress)) {
			Toast.makeText(this, "收获人信息不完整", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(payMode)) {
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			} else {
				if (!CheckWebConnection.getInstance(this).checkConnection()) {
					tanchukuang(this);
				} else {
					PlaceanorderRequest placeanorderRequest = new PlaceanorderRequest();
					placeanorderRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
					placeanorderRequest.setContent(makeProductlistQequest());
					// Flag 0 builds the Wz red-packet string and flag 1 the shop one; each is null
					// when its map is empty.
					placeanorderRequest.setWzredpaper(getWzRedpaper(0, checkedWzMap));
					placeanorderRequest.setShopredpaper(getWzRedpaper(1, checkedShopMap));
					placeanorderRequest.setGivelist(getIsGive());
					placeanorderRequest.setMobile(buyerPhone);
					placeanorderRequest.setName(buyerName);
					placeanorderRequest.setAddress(buyerAddress);
					placeanorderRequest.setIsfromcart(oderInfo.getStrOderComeFrom());
					// With no stored address an empty id is sent, and the reply's addressid is
					// saved in onFinish.
					if (hasMSG) {
						placeanorderRequest.setAddressid(buyerAddressid);
					} else {
						placeanorderRequest.setAddressid("");
					}
					placeanorderRequest.setOrderclass(strOrderclass);
					placeanorderRequest.setPaytype(payMode);
					// Flag 1 routes the reply to onFinish case 1, and the thread name "addorder"
					// makes onStartRequest show the blocking progress dialog.
					request = HttpFactory.addorder(this, this, placeanorderRequest, "addorder", 1);
					request.setDebug(true);
				}
			}
		}
	}

	/**
	 * 拼接红包参数，格式为 商家id_红包id-红包id,商家id_红包id
	 * 
	 * @param fromFlag 0为微智红包，其它为商家红包
	 * @param checkedMap 选中的红包
	 * @return 没有选中红包时返回null
	 */
	public String getWzRedpaper(int fromFlag, HashMap<String, WzWalletInfo> checkedMap) {
		// Example: shops 7 and 9 both flagged, map values r1 (shop 7), r2 (shop 7), r3 (shop 9)
		// give ",7_r1-r2,9_r3", and the leading comma is then removed. A flagged shop with no
		// matching entry leaves a bare "7_" segment.
		if (checkedMap != null && checkedMap.size() > 0) {
			boolean isExistRed;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				Buytinfo_base tBuytinfo = list.get(i);
				if (fromFlag == 0) {
					isExistRed = tBuytinfo.getBuyshopinfo().isWzRed();
				} else {
					isExistRed = tBuytinfo.getBuyshopinfo().isShopRed();
				}
				if (isExistRed) {
					sb.append(",");
					sb.append(tBuytinfo.getBuyshopinfo().getShopid());
					sb.append("_");
					Iterator<Map.Entry<String, WzWalletInfo>> iter = checkedMap.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, WzWalletInfo> entry = iter.next();
						WzWalletInfo val = entry.getValue();
						if (tBuytinfo.getBuyshopinfo().getShopid().equals(val.getCheckshopid())) {
							sb.append(val.getRedpaperid());
							// hasNext looks at the whole map, not just this shop, so a "-" can
							// follow a shop's last id; the check below trims it.
							if (iter.hasNext()) {
								sb.append("-");//同一个商家中，多个红包之间用“-”
							}
						}
					}
					if (sb.substring(sb.length() - 1, sb.length()).equals("-")) {
						sb.delete(sb.length() - 1, sb.length());
					}
				}
			}
			// If no shop is flagged, the buffer is empty and this call does nothing, so an empty
			// string is returned.
			sb.delete(0, 1);
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * 提交服务器的商品列表参数
	 * 
	 * @return
	 */
	private String makeProductlistQequest() {
		return oderInfo.getProductlistQequest();
	}

	/**
	 * 返回每个商家的配送标志给服务器，格式为 商家id_标志-商家id_标志
	 */
	private String getIsGive() {

		// Example: shop 7 with the give flag and shop 9 without it give "7_1-9_0"; the final "-"
		// is removed after the loop.
		if (list == null || list.size() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();

		for (Buytinfo_base info : list) {
			sb.append(info.getBuyshopinfo().getShopid());
			sb.append("_");
			sb.append(info.getBuyshopinfo().isGiveFlag ? "1" : "0");
			sb.append("-");
		}
		sb.delete(sb.length() - 1, sb.length());
		return sb.toString();

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		super.onFinish(success, respond, threadName, flag);
		MyLogUtil.i(respond);
		OrderRequest orderRequest;
		switch (flag) {
		// Any successful reply first triggers a cart-count refresh (flag 12), even when the order
		// itself is later rejected.
		case 1: // 下单
			if (success) {
				request = HttpFactory.getCartNum(this, this, MyApplication.getInstance().getStrValue("myuserid") + "",
						"cartnum", 12);
				request.setDebug(true);
				orderRequest = parseCookbookResponse(respond);
				if (orderRequest == null) {
					MessageToast.showToast("下单失败 请重新下单", Toast.LENGTH_SHORT);
					dismissDialog();
				} else {
					if (orderRequest.getCode() != 1) {
						alertToast(orderRequest.getMsg());
						dismissDialog();
					} else {
						// order_fee from the server, not the local total, decides whether a
						// payment step follows; a non-numeric value throws NumberFormatException.
						double totalPrice = Double.parseDouble(orderRequest.getOrder_fee());
						if (totalPrice <= 0) {
							// 无需其它处理
							dismissDialog();
							MessageToast.showToast(orderRequest.getMsg(), Toast.LENGTH_SHORT);
							Intent intent = new Intent(this, MineOrderActivity.class);
							intent.putExtra("pagetype", 0);
							startActivity(intent);
							nPayReturnStatus = 0;
							finish();
							return;
						}
						String callbackurl = orderRequest.getCallbackurl();
						redpaperlockednumber = orderRequest.getRedpaperlockednumber();
						strCurOrderID = orderRequest.getTradeno();
						// On the first order with no stored address, the server-assigned id is
						// added to the address manager so later orders send it.
						if (!hasMSG) {
							hasMSG = true;
							buyerAddressid = orderRequest.getAddressid();
							MyLogUtil.i("第一次收货人addreid---------" + buyerAddressid);
							WZMainMgr.getInstance().getBuyerAddrsMgr().add(Constant.userinfo.getUserid(), buyerName,
									buyerPhone, buyerAddress, buyerAddressid);
						}
						// Alipay reports through mPayHandler, UnionPay through onActivityResult
						// and payResult, and WeChat through observer; each one ends in
						// updateStatus.
						if ("1".equals(payMode)) {
							// 支付宝
							AlipayMgr.getInstance().pay(this, mPayHandler,
									getResources().getString(R.string.alipay_alert), "订单ID：" + strCurOrderID,
									String.format("%.2f", totalPrice), strCurOrderID, callbackurl);
						} else if ("3".equals(payMode)) {
							// 银联
							String tn = orderRequest.getTn();
							// Without a UnionPay transaction number nothing is paid, so the dialog
							// is closed and the user is asked to order again.
							if ("".equals(tn) || tn == null) {
								dismissDialog();
								MessageToast.showToast("下单失败 请重新下单", Toast.LENGTH_SHORT);
								return;
							}
							UnionpayMgr.getInstance().pay(this, tn);
						} else if ("5".equals(payMode)) {
							// 微支付
							// 确认微信支付提供者
							if (!WechatPayMgr.getInstance(getApplicationContext()).api.isWXAppInstalled()) {
								// With no WeChat app installed, the order is treated as failed so
								// updateStatus releases the locked red packets.
								nPayReturnStatus = 3;
								updateStatus();
								Toast.makeText(this, getResources().getString(R.string.share_weixin),
										Toast.LENGTH_LONG).show();
							} else {
								// Registered just before paying; the observer unregisters itself
								// on its first callback.
								PayNotifier.getInstance().getObservable().registerObserver(observer);
								String tn = orderRequest.getTn();
								// The timestamp is sent in seconds, not milliseconds.
								Long tsLong = System.currentTimeMillis() / 1000;
								WechatPayMgr.getInstance(getApplicationContext()).pay(tn, tsLong.toString());
							}
						}
					}
				}
			} else {
				dismissDialog();
				alertToast("下单失败 请重新下单");
			}
			break;
		// Whatever the outcome of the status update, the user is sent to the order list (pagetype
		// 0) and this screen closes. Flag 2 replies from orderpaycancel match no case here.
		case 11: // 更新订单状态
			Intent intent = new Intent(this, MineOrderActivity.class);
			intent.putExtra("pagetype", 0);
			startActivity(intent);
			nPayReturnStatus = 0;
			finish();
			break;
		case 12: // 购物车数量
			// Stores the count in the global Constant.cartNum only when code is 1; a malformed
			// body is only logged.
			if (success) {
				try {
					JSONObject object = new JSONObject(respond);
					int code = object.getInt("code");
					if (code == 1) {
						int cartNum = object.getInt("num");
						Constant.cartNum = cartNum;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onStartRequest(String threadName) {
		// Only the order request uses this non-cancelable dialog; other requests fall back to the
		// base behaviour.
		if ("addorder".equals(threadName)) {
			this.showDialog();
		} else {
			// 网络请求开始时
			super.onStartRequest(threadName);
		}

	}

	/**
	 * context and message are inherited fields; a new dialog is built on each call, and
	 * setCancelable(false) stops a back press or tap from closing it while the order is sent.
	 */
	public void showDialog() {

		m_dialog = new Dialog(context, R.style.new_circle_progress);
		m_dialog.setContentView(R.layout.dialog_loading_progress);
		if (!TextUtils.isEmpty(message)) {
			TextView tv_msg = (TextView) m_dialog.findViewById(R.id.tv_loading_msg);
			tv_msg.setText(message);
		}
		m_dialog.setCancelable(false);// 菊花加载中，点击屏幕或者底部按钮，都不让dialog消失
		m_dialog.setCanceledOnTouchOutside(false);
		if (m_dialog != null && !m_dialog.isShowing()) {
			m_dialog.show();
		}
	}

	/**
	 * Setting the field to null means the next showDialog builds a fresh dialog; when nothing is
	 * showing, the call does nothing.
	 */
	public void dismissDialog() {
		if (m_dialog != null && m_dialog.isShowing()) {
			m_dialog.dismiss();
			m_dialog = null;
		}
	}

	/**
	 * 解析下单返回的数据
	 * 
	 * @return 解析失败时返回null
	 */
	private OrderRequest parseCookbookResponse(String response) {
		// Any Gson exception is printed and null returned; Gson also returns null for a null or
		// empty string.
		OrderRequest orderInfo = null;
		Gson gson;
		try {
			gson = new Gson();
			orderInfo = gson.fromJson(response, OrderRequest.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderInfo;
	}

	/** 银联支付返回结果 */
	private void payResult(Intent data) {
		// Every activity result that the branches in onActivityResult don't match ends up here,
		// including the UnionPay reply with its "pay_result" extra. An unrecognised value leaves
		// the status at 0, which updateStatus treats as unpaid.
		if (data != null) {
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase(R_SUCCESS)) {
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				nPayReturnStatus = 1;
			} else if (str.equalsIgnoreCase(R_FAIL)) {
				nPayReturnStatus = 3;
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			} else if (str.equalsIgnoreCase(R_CANCEL)) {
				nPayReturnStatus = 3;
				Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
			}
			updateStatus();
		}
	}

	/**
	 * 更新订单状态 nPayReturnStatus
	 * 
	 * nPayReturnStatus = 0为初始值，代表支付没有返回 或 支付返回数据错误
	 * nPayReturnStatus = 1 ---- 支付成功 ， nPayReturnStatus = 2 ---- 支付返回 有待确认
	 * nPayReturnStatus = 3 ---- 支付失败
	 */
	private void updateStatus() {
		// Statuses 1 and 2 both send status "3" with detail "4" (flag 11); any other value,
		// including 0, releases the locked red packets (flag 2), clears both maps and refreshes
		// the adapter.
		dismissDialog();
		UpdateOrderStatusRequest upRequest = new UpdateOrderStatusRequest();
		upRequest.setOrderid(strCurOrderID);
		upRequest.setType("0");
		upRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
		switch (nPayReturnStatus) {
		case 1:
			upRequest.setStatus("3");
			upRequest.setStatusdetail("4");
			request = HttpFactory.updateOrderStatusTradeno(this, this, upRequest, "updateStatus", 11);
			break;
		case 2:
			upRequest.setStatus("3");
			upRequest.setStatusdetail("4");
			request = HttpFactory.updateOrderStatusTradeno(this, this, upRequest, "updateStatus", 11);
			break;
		default:
			// 支付未成功时
			// 把所锁住的红包释放
			request = HttpFactory.orderpaycancel(this, this, strCurOrderID, redpaperlockednumber, "cancelred", 2);
			request.setDebug(true);
			// 清除之前选中的信息
			checkedWzMap.clear();
			checkedShopMap.clear();
			outAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Public hook that swaps the content area for the empty-order layout.
	 */
	public void onNoneProducts() {
		ll_EmptyCar.setVisibility(View.VISIBLE);
		rlContent.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			if (data != null) {
				int fromFlag = data.getIntExtra("fromFlag", 0);
				if (fromFlag == 0) {
					// fromFlag 0 replaces the Wz map and any other value replaces the shop map,
					// matching getWzRedpaper's flags; the cast assumes the sender put a HashMap.
					checkedWzMap = (HashMap<String, WzWalletInfo>) data.getSerializableExtra("checkedMap");
				} else {
					checkedShopMap = (HashMap<String, WzWalletInfo>) data.getSerializableExtra("checkedMap");
				}
				outAdapter.notifyDataSetChanged();
			}

		} else if (requestCode == BUYINFO_REQUEST_CODE && resultCode == 16) {
			setUserData();
		} else {
			payResult(data);
		}
	}

	Observer observer = new Observer() {
		@Override
		public void update(Object... args) {
			// Unregistering first ensures only one response is handled per payment.
			PayNotifier.getInstance().getObservable().unregisterObserver(this);
			BaseResp resp = (BaseResp) args[0];
			// 5 为微信支付的返回类型
			if (resp.getType() == 5) {
				// errCode values other than 0, -1 and -2, and responses of any other type, leave
				// the status at 0, so updateStatus still releases the red packets.
				MyLogUtil.i("onPayFinish, errCode = " + resp.errCode);
				if (resp.errCode == 0) {// 成功
					Toast.makeText(ConfirmPayActivity.this,
							getResources().getString(R.string.placeanorder_paystatus_sucess), Toast.LENGTH_SHORT).show();
					nPayReturnStatus = 1;
				} else if (resp.errCode == -1) {// 错误
					nPayReturnStatus = 3;
					Toast.makeText(ConfirmPayActivity.this,
							getResources().getString(R.string.placeanorder_paystatus_fail), Toast.LENGTH_SHORT).show();
				} else if (resp.errCode == -2) {// 取消支付
					nPayReturnStatus = 3;
					Toast.makeText(ConfirmPayActivity.this,
							getResources().getString(R.string.placeanorder_paystatus_cancle), Toast.LENGTH_SHORT)
							.show();
				}
			}
			updateStatus();
		}
	};

	/** 支付宝支付 */
	private Handler mPayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 carries the pay result string: "9000" means success, "8000" means pending
			// (status 2, still reported as paid), "6001" means cancelled, and anything else means
			// failure. what 2 only shows a check result and leaves the order unchanged.
			switch (msg.what) {
			case 1: {
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(ConfirmPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					nPayReturnStatus = 1;
				} else if (TextUtils.equals(resultStatus, "8000")) {
					nPayReturnStatus = 2;
					Toast.makeText(ConfirmPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "6001")) {
					nPayReturnStatus = 3;
					Toast.makeText(ConfirmPayActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
				} else {
					nPayReturnStatus = 3;
					Toast.makeText(ConfirmPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				updateStatus();
			}
				break;
			case 2:
				Toast.makeText(ConfirmPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

}
