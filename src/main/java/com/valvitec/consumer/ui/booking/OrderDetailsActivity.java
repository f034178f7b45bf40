/*
 * Shows one order passed in by intent extras and lets the user pay for it, confirm receipt, call a
 * number on the order, or open a chat. onCreate reads the extras in intiData and stops early if no
 * order bean arrived; otherwise it binds views, routes every click to onClick, and fills the
 * fields in processLogic. Confirming sends a status update; onFinish marks the local bean done and
 * sets isFinishFlag on success. onBack returns the order's status, that flag and the row position
 * to the caller through setResult.
 */
package com.valvitec.consumer.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.adapter2.MyAdapterPhone;
import com.valvitec.consumer.adapter2.OrderDetailsListAdapter;
import com.valvitec.consumer.base.BaseAcitivity1;
import com.valvitec.consumer.bean2.OrderItemBean;
import com.valvitec.consumer.bean2.request.UpdateOrderStatusRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderMgr;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页
 */
public class OrderDetailsActivity extends BaseAcitivity1 {
	/**
	 * Status from the caller's "status" extra, defaulting to 0. It picks the status label and the
	 * action button: 1 shows pay, and 2 shows confirm only when orderStatus is also 2.
	 */
	private int status;
	private OrderItemBean orderBean;
	/**
	 * Parsed once from the bean's statusdetail in intiData. A value of 6 adds the auto-confirm
	 * note to the receive row, and 2 (with status 2) enables the confirm button.
	 */
	private int orderStatus;
	/**
	 * Taken from the extras and returned unchanged in onBack's result, so the caller can find the
	 * row it opened.
	 */
	private int position;
	//标识是否更改状态
	private boolean isFinishFlag;

	private Button btnBack;
	private TextView tvTitle;
	private ImageView ivChat;
	private TextView tv_orderdetail_ordercode;// 订单号
	private TextView tv_orderdetail_orderstatus;// 订单状态
	private ImageView iv_orderdetail_callconsignee;// 联系收货人的icon
	private TextView tv_orderdetail_consigneename;// 收货人姓名
	private TextView tv_orderdetail_consigneeaddress;// 收货人地址
	private TextView tv_orderdetail_buyername;// 卖家名称
	private TextView tv_orderdetail_allprice;// 订单金额
	private TextView tv_orderdetail_pay;// 付款button
	private TextView tv_orderdetail_updatestatus;
	private ListViewNoScroll lv_orderdetail_procontent;
	private TextView tv_shopaddr;// 商家地址
	private TextView tv_orderphone;// 联系店铺的电话
	private TextView tv_yunfei;
	private TextView tv_shifu;
	private TextView tv_ordertyes;
	private TextView tv_sendgoods;
	private TextView tv_moneyyes;
	private TextView tv_recvgoods;
	private TextView  tv_shopmoney;
	private CheckWebConnection cw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		intiData();
		// finishCurrent in intiData does not end onCreate, so this return keeps initView and
		// processLogic from dereferencing a null bean.
		if (orderBean == null) {
			return;
		}
		initView();
		setOnClickListener();
		processLogic();
	}

	private void intiData() {
		status = getIntent().getIntExtra("status", 0);
		orderBean =(OrderItemBean) getIntent().getSerializableExtra("orderBean");
		position=getIntent().getIntExtra("position", 0);
		if (orderBean==null) {
			Toast.makeText(this, "获取信息错误", Toast.LENGTH_SHORT).show();
			finishCurrent(this);
			return;
		}
		// A null or non-numeric statusdetail makes parseInt throw NumberFormatException here.
		orderStatus = Integer.parseInt(orderBean.getStatusdetail());
		cw = new CheckWebConnection(this);
	}
	private void initView() {
		btnBack = (Button) findViewById(R.id.btn_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivChat = (ImageView) findViewById(R.id.iv_option);
		ivChat.setImageResource(R.drawable.iv_chat_icon);
		ivChat.setVisibility(View.VISIBLE);
		tvTitle.setText("订单详情");
		iv_orderdetail_callconsignee = (ImageView) findViewById(R.id.imageView_orderdetail_phone);
		tv_orderdetail_ordercode = (TextView) findViewById(R.id.tv_orderdetail_ordercode);
		tv_orderdetail_orderstatus = (TextView) findViewById(R.id.tv_orderdetail_orderstatus);
		tv_orderdetail_consigneename = (TextView) findViewById(R.id.tv_orderdetail_consigneename);
		tv_orderdetail_consigneeaddress = (TextView) findViewById(R.id.tv_orderdetail_consigneeaddress);
		tv_orderdetail_buyername = (TextView) findViewById(R.id.tv_orderdetail_buyername);
		tv_orderdetail_allprice = (TextView) findViewById(R.id.tv_orderdetail_allprice);
		tv_orderdetail_pay = (TextView) findViewById(R.id.tv_orderdetail_pay);
		tv_orderdetail_updatestatus = (TextView) findViewById(R.id.tv_orderdetail_updatestatus);
		tv_orderdetail_allprice.setText("￥"+orderBean.getTotalprice());
		lv_orderdetail_procontent = (ListViewNoScroll) findViewById(R.id.lv_orderdetail_procontent);
		tv_shopaddr = (TextView) findViewById(R.id.order_detail_shopaddr);
		tv_orderphone = (TextView) findViewById(R.id.tv_order_showphone);
		tv_yunfei= (TextView) findViewById(R.id.tv_orderdetail_yunfei);
		tv_shifu=(TextView) findViewById(R.id.tv_orderdetail_shifu);
		tv_ordertyes=(TextView) findViewById(R.id.tv_orderdetail_orderyes);
		tv_sendgoods=(TextView) findViewById(R.id.tv_orderdetail_sendgoods);
		tv_moneyyes=(TextView) findViewById(R.id.tv_orderdetail_moneyyes);
		tv_recvgoods=(TextView) findViewById(R.id.tv_orderdetail_recvgoods);
		tv_shopmoney=(TextView) findViewById(R.id.tv_orderdetail_shopmoney);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics start
		// and end calls pair up.
		MobclickAgent.onPageStart("订单详情"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单详情");
		MobclickAgent.onPause(this);
	}

	private void setOnClickListener() {
		btnBack.setOnClickListener(this);
		iv_orderdetail_callconsignee.setOnClickListener(this);
		tv_orderdetail_pay.setOnClickListener(this);
		tv_orderdetail_updatestatus.setOnClickListener(this);
		ivChat.setOnClickListener(this);
	}

	private void processLogic() {
		tv_orderdetail_ordercode.setText("订单号:"+orderBean.getOrdercode());
		// The label comes from the caller's status, not from orderStatus.
		tv_orderdetail_orderstatus.setText(orderBean.transStatusdetail(status));
		tv_orderdetail_consigneename.setText(orderBean.getOrdername());
		tv_orderdetail_consigneeaddress.setText(orderBean.getOrderaddress());
		tv_orderdetail_buyername.setText(orderBean.getBusshopname());
		// Amounts go through AfterBuyAdapter.getYuan before the ￥ prefix is added; the red-packet
		// amount is shown as a deduction.
		tv_shifu.setText("￥"+AfterBuyAdapter.getYuan(orderBean.getTrue_money()));
		tv_yunfei.setText("-￥"+AfterBuyAdapter.getYuan(orderBean.getRedpaper_money()));
	      // The shop discount row shows getMoney only for shop_redpaper_type "2" or "3"; any other
	      // value, including null, shows a fixed -￥0.00.
	      if ("2".equals(orderBean.getShop_redpaper_type())||"3".equals(orderBean.getShop_redpaper_type())) {
	    	  tv_shopmoney.setText("-￥"+AfterBuyAdapter.getYuan(orderBean.getMoney()));
		} else {
			tv_shopmoney.setText("-￥0.00");
		}
		// Each timeline row is hidden by gettime when its timestamp is empty, so an unpaid order
		// shows only the order-placed row.
		gettime(orderBean.getRecordinfo().getCreattime(),tv_ordertyes,"下单成功");
		gettime(orderBean.getRecordinfo().getPaytime(),tv_moneyyes,"付款成功");
		gettime(orderBean.getRecordinfo().getSendtime(),tv_sendgoods,"已发货");
		if (orderStatus==6) {
			gettime(orderBean.getRecordinfo().getReceivetime(),tv_recvgoods,"确认收货(超过15天系统自动确认)");
		} else {
			gettime(orderBean.getRecordinfo().getReceivetime(),tv_recvgoods,"确认收货");
		}
		// In the first two branches the other button keeps its layout visibility; only the last
		// branch hides both explicitly.
		if (status == 1) {
			tv_orderdetail_pay.setVisibility(View.VISIBLE);
		} else if (2 == status && 2 == orderStatus) {
			tv_orderdetail_updatestatus.setVisibility(View.VISIBLE);
		} else {
			tv_orderdetail_pay.setVisibility(View.GONE);
			tv_orderdetail_updatestatus.setVisibility(View.GONE);
		}
		OrderDetailsListAdapter adapter = new OrderDetailsListAdapter(
				orderBean.getProductlist(), this);
		lv_orderdetail_procontent.setAdapter(adapter);
		tv_shopaddr.setText(orderBean.getAddress());
		tv_orderphone.setText(orderBean.getOrdermobile());
		// The call icon is hidden only when both numbers are empty, which is exactly when getData
		// would return an empty list.
		if (TextUtils.isEmpty(orderBean.getMobile())&& TextUtils.isEmpty(orderBean.getTeluserphone())) {
			iv_orderdetail_callconsignee.setVisibility(View.GONE);
		} else {
			iv_orderdetail_callconsignee.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imageView_orderdetail_phone: // 拨打电话
			createDialog2();
			break;
		case R.id.tv_orderdetail_updatestatus:// 订单确认
			updateStatus();
			break;
		case R.id.tv_orderdetail_pay: // 付款支付
			// The order is converted to purchase data, and the pay screen opens only if it holds
			// at least one product; otherwise the tap does nothing.
			BuyOrderDataInfo orderData = PlaceanorderMgr.getInstance()
					.translate(orderBean);
			if (orderData.getProductList().size() > 0) {
				PlaceanorderMgr.getInstance().SkipToPlaceanorderPayActivity(
						this, orderData, 1, orderBean.getOrderid(),
						orderBean.getOrdercode());
			}
			break;
		case R.id.btn_back:
			onBack();
			break;
		case R.id.iv_option:
			// With no connection, a dialog offering system settings is shown and the chat is
			// skipped.
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
				break;
			}
			// 判断是否登录
			if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess)
					.equals("1")) {
				// A login flag other than "1" sends the user to the login guide instead of the
				// chat.
				GuideLoginAcitivity.actionLaunch(this, 1);
			} else {
				UIHelper.showChat(OrderDetailsActivity.this, orderBean.getShopid(),orderBean.getBusshopname(), 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through onBack so the result is always set; returning true consumes the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * RESULT_OK is returned on every exit, even when nothing changed; after a successful confirm
	 * the status extra is "5".
	 */
	private void onBack() {
		Intent i=new Intent();
		i.putExtra("status", orderBean.getStatusdetail());
		
		i.putExtra("isFinishFlag", isFinishFlag);
		i.putExtra("position", position);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * The request carries fixed values: type "1", status "2", statusdetail "5", with the user id
	 * from the "myuserid" setting. The reply arrives in onFinish under the thread name
	 * "updateStatus".
	 */
	private void updateStatus() {
		UpdateOrderStatusRequest upRequest = new UpdateOrderStatusRequest();
		upRequest.setOrderid(orderBean.getOrderid());
		upRequest.setType("1");
		upRequest.setUserid(MyApplication.getInstance().getStrValue(
				"myuserid"));
		upRequest.setStatus("2");
		upRequest.setStatusdetail("5");
		request = HttpFactory.updateOrderStatus(this, this, upRequest,
				"updateStatus", 1);

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// A failed request changes nothing here. A reply code other than 1 shows the server's msg,
		// and malformed JSON is only printed.
		if (success) {
			try {
				JSONObject jso = new JSONObject(respond);
				int code = jso.optInt("code");
				if (1 == code) {
					alertToast("状态修改成功");
					isFinishFlag=true;
					// Updating the bean lets onBack report "5". Hiding the button stops a second
					// confirm request from being sent.
					orderBean.setStatusdetail("5");
					tv_orderdetail_updatestatus.setVisibility(View.GONE);
					tv_orderdetail_orderstatus.setText("已完成");
				} else {
					alertToast(jso.optString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilt by getData on each dialog open. The dialog's item listener reads this field, so it
	 * must stay the same list given to the adapter.
	 */
	List<String> data = null;

	public List<String> getData() {
		data = new ArrayList<String>();
		if (!TextUtils.isEmpty(orderBean.getMobile())) {
			data.add(orderBean.getMobile());
		}
		if (!TextUtils.isEmpty(orderBean.getTeluserphone())) {
			data.add(orderBean.getTeluserphone());
		}
		// With at most two entries, a duplicate can only be the pair; e.g. mobile "123" and tel
		// "123" leave ["123"].
		if (data.size() > 1) {
			if (data.get(0).equals(data.get(1))) {
				data.remove(0);
			}
		}
		return data;
	}

	public void createDialog2() {
		List<String> list = getData();
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_callphone, null);
		Button buttonDetail = (Button) view
				.findViewById(R.id.btnBirthdayDialogDetail);
		final MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.mydialog);
		ListView lsPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);
		MyAdapterPhone adapter = new MyAdapterPhone(this, list);
		lsPhoneData.setAdapter(adapter);
		lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				// 调用系统的拨号服务实现电话拨打功能
				Intent intent_CALL = new Intent(
						"android.intent.action.CALL",
						Uri.parse("tel:" + data.get(index)
								.toString()));
				startActivity(intent_CALL);
				dialog.dismiss();
			}
		});

		dialog.show();// 显示
		// Applied after show so tapping outside the shown dialog closes it.
		dialog.setCanceledOnTouchOutside(true);// 外面点击取消

		// 关闭按钮
		buttonDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public static void gettime(String timeStamp, final TextView textView,
			String msg) {
		if (!"".equals(timeStamp)&&!TextUtils.isEmpty(timeStamp)) {
			textView.setVisibility(View.VISIBLE);
			// The stamp is in seconds; appending "000" turns it into milliseconds, e.g.
			// "1500000000" becomes 1500000000000. It is formatted in the device's default time
			// zone, and a non-numeric stamp throws NumberFormatException.
			timeStamp = timeStamp + "000";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String time = simpleDateFormat.format(new Date(Long
					.parseLong(timeStamp)));
			textView.setText(time + " " + msg);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the no-network message; "设置" opens the system settings screen, and "取消" has an empty
	 * handler.
	 */
	public void tanchukuang(Context context){
		new StyledDialogBuilder(context).build().setTitle("")
		.setMessage(getResources().getString(R.string.shebeinonet))
		.setPositiveButton("设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent);
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}
}
