/*
 * Shows the details of a finished purchase, passed in as a serialized AfterBuyBean under the
 * "afterbuy" extra. initView reads that bean and binds the views, processLogic fills them through
 * initText, and setOnClickListener wires the QR-code dialog, chat, phone and shop-detail actions.
 * All of these read the same aBean field, so initView has to run before the others. Money strings
 * are turned into yuan text with AfterBuyAdapter.getYuan before display. The phone dialog stores
 * its number list in the telData field, and the list's item click reads that field back by
 * position.
 */
package com.valvitec.consumer.ui.third.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.adapter2.MyAdapterPhone;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.response.AfterBuyBean;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.shopping.AfterBuySuccessActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.TwoDCode;
import com.valvitec.consumer.view.MyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopOrderDetailActivity extends BaseActivity {

	
	private TextView tv_discountrule;
	private TextView tv_truediscount;
	private TextView tv_redoffset;
	private TextView tv_truebuy;
	private TextView tv_moneyfor;
	private TextView tv_buycode;
	private TextView tv_truemoney;
	private TextView tv_money;
	private TextView tv_time;
	private TextView tv_money2;
	private ImageView iv_phone;
	private ImageView iv_chat;
	private ArrayList<String> telData;
	private RelativeLayout rl_pay;
	private AfterBuyBean aBean;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return LayoutInflater.from(this).inflate(R.layout.act_shop_orderdetail, parent,false);
	}

	
	
	@Override
	protected void initView() {
		// The bean is read once here and kept for the activity's lifetime; every later method and
		// click handler reads it directly, so the launching screen is expected to supply it.
		aBean = (AfterBuyBean) getIntent().getSerializableExtra("afterbuy");//订单详情将上个界面传过来的bean取下来
		((TextView)findViewById(R.id.tv_title)).setText("付款成功");
		tv_truemoney = getTextView(R.id.tv_title_truepay);// 交易成功的钱
		tv_time = getTextView(R.id.tv_shoporder_time);// 交易成功的时间
		tv_money = getTextView(R.id.tv_shoporder_money);// 消费金额
		tv_money2 = getTextView(R.id.tv_shoporder_money2);// 购买数量以及金额
		tv_discountrule = getTextView(R.id.tv_shoporder_discountrule);// 优惠信息
		tv_truediscount = getTextView(R.id.tv_shoporder_truediscount);// 优惠的数量
		tv_redoffset = getTextView(R.id.tv_shoporder_redoffset);// 红包抵扣的金额
		tv_truebuy = getTextView(R.id.tv_shoporder_truebuy);// 实付
		tv_moneyfor = getTextView(R.id.tv_shoporder_moneyfor);// 付款项目
		tv_buycode = getTextView(R.id.tv_shoporder_buycode);// 付款码
		iv_chat = getImageView(R.id.iv_chat);// 聊天
		iv_phone = getImageView(R.id.iv_phone);// 电话
		rl_pay = getRelativeLayout(R.id.rl_username7);// 点击跳转到商家详情
	}

	@Override
	protected void processLogic() {
		initText(aBean);// 显示订单信息
	}

	@Override
	protected void setOnClickListener() {
		findViewById(R.id.iv_buyerweima).setOnClickListener(new OnClickListener() {//生成二维码界面
			@Override
			public void onClick(View v) {
				// The same order code that initText shows as text is the content encoded into the
				// QR image.
				showQRcodeDialog(aBean.getOrder_code());
			}
		});
		
		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {//返回
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		/**
		 * 聊天建立
		 */
		iv_chat.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {//与该商家聊天
				// With no connection the click does nothing; only the stored login flag "1" counts
				// as logged in, and any other value opens the login guide instead of the chat.
				if (CheckWebConnection.getInstance(ShopOrderDetailActivity.this).checkConnection()) {
					if (!MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
						//未登录则进入登录引导界面
						GuideLoginAcitivity.actionLaunch(ShopOrderDetailActivity.this, 1);
					} else {
						
						UIHelper.showChat(ShopOrderDetailActivity.this, aBean.getShopid(), aBean.getBusshopname(), 1);// 进入到聊天界面,将对应的条目传过去
					}
				}
			}
		});

		/**
		 * 电话建立
		 */
		iv_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPhoneDialog(ShopOrderDetailActivity.this);
			}
		});

		rl_pay.setOnClickListener(new OnClickListener() { // 跳转到商家详情界面

					@Override
					public void onClick(View arg0) {
						// Opens the shop detail for this order's shop and coupon, passing empty
						// strings as the last two arguments.
						UIHelper.showShopsDetailActivity(
								ShopOrderDetailActivity.this, aBean.getShopid(),
								aBean.getCoupon_id(), "", "");
					}
				});
	}

	/**
	 * 生成付款码对话框
	 */
	private void showQRcodeDialog(String content) {
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		View view = View.inflate(this,R.layout.dig_shoporder_detail_showqrcode, null);//生成二维码界面需要的布局
		
		ImageView iv_qrcode = (ImageView) view.findViewById(R.id.iv_dig_showqrcode);//二维码
		TextView tv_qrcode = (TextView) view.findViewById(R.id.textView_qrdig_discountcode);//二维码上方的付款码
		tv_qrcode.setText("付款码:"+content);
		
		createCodeImage(content,iv_qrcode);// 生成二维码的时候需要的编码,以及二维码图片对象
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		
		view.findViewById(R.id.btn_qrdig_cancle).setOnClickListener(new OnClickListener() {//关闭按钮
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog width is 85% of the display width, truncated to whole pixels; a
		// 1080-pixel-wide display gives a dialog about 918 pixels wide.
		lp.width = (int) (d.getWidth() * 0.85);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	private void createCodeImage(String content,ImageView iv) {//生成二维码的方法
		try {
			// If encoding fails, the stack trace is printed and the ImageView keeps its previous
			// image, so the dialog still opens, with only the text code.
			Bitmap qr_bitmap = TwoDCode.create2DCode(content);//用生成的二维码拼装成图片
			iv.setImageBitmap(qr_bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each field is written only when its string is non-empty; otherwise the layout's default text
	 * stays. The pay-time row is hidden when status is empty, shown when status and paytime are
	 * both set, and left untouched when status is set but paytime is empty.
	 */
	private void initText(AfterBuyBean aBean) {
		if (!TextUtils.isEmpty(aBean.getBusshopname())) {// 商家名称
			tv_moneyfor.setText(aBean.getBusshopname());//付款项目
		}
		if (!TextUtils.isEmpty(aBean.getOut_money())) {
			tv_money2.setText("￥"+AfterBuyAdapter.getYuan(aBean.getOut_money()));//购买XXX优惠券的部分
		}
		
		///===================
		if (!TextUtils.isEmpty(aBean.getStatus())) {//购买成功则会有时间
			if (!TextUtils.isEmpty(aBean.getPaytime())) {
				findViewById(R.id.rl_paytime).setVisibility(View.VISIBLE);
				tv_time.setText(getTime(aBean.getPaytime()));//时间

			}
		}	
		else findViewById(R.id.rl_paytime).setVisibility(View.GONE);//没有时间
		//========================
		
		if (!TextUtils.isEmpty(aBean.getTotal_money())) {//消费金额
			tv_money.setText("￥"+AfterBuyAdapter.getYuan(aBean.getTotal_money()));
		}
		if (!TextUtils.isEmpty(aBean.getCoupon_money())) {//优惠金额
			tv_truediscount.setText("-￥"+AfterBuyAdapter.getYuan(aBean.getCoupon_money()));//减去的钱，-2.00
		}
		if (!TextUtils.isEmpty(aBean.getRedpaper_money())) {//红包抵扣金额
			tv_redoffset.setText("-￥"+AfterBuyAdapter.getYuan(aBean.getRedpaper_money()));//红包金额
		}
		if (!TextUtils.isEmpty(aBean.getTrue_money())) {//实付金额
			tv_truemoney.setText("实付￥"+AfterBuyAdapter.getYuan(aBean.getTrue_money()));
			tv_truebuy.setText("￥"+AfterBuyAdapter.getYuan(aBean.getTrue_money()));
		}
		if (!TextUtils.isEmpty(aBean.getCoupontype())) {//优惠券类型
			findViewById(R.id.rl_discountrule).setVisibility(View.VISIBLE);
			// Types "1" and "3" show the rule "满 face value 减 reduction", where the reduction is
			// face value minus bargain price passed through getDecimal; for example, a face value
			// of 100 and a bargain price of 80 give a reduction of 20. Type "2" shows the rebate
			// followed by 折. Any other non-empty type shows the row with its default text.
			if ("1".equals(aBean.getCoupontype())|| "3".equals(aBean.getCoupontype())) {
				String s1 =AfterBuyAdapter.getYuan( aBean.getPrice());//总面值
				String s2 = AfterBuyAdapter.getYuan( aBean.getBargainprice());//优惠价
				// Both yuan strings must parse as numbers, or Double.valueOf throws
				// NumberFormatException.
				Double s3= AfterBuySuccessActivity.getDecimal(Double.valueOf(s1)-Double.valueOf(s2));//减免金额
				tv_discountrule.setText("满" + s1+"减"+ s3);
			} else if ("2".equals(aBean.getCoupontype())) {
				tv_discountrule.setText(aBean.getRebate() + "折");
			}
		}else findViewById(R.id.rl_discountrule).setVisibility(View.GONE);
		if (!TextUtils.isEmpty(aBean.getOrder_code())) {//付款码
			tv_buycode.setText(aBean.getOrder_code());
		}
		// The phone button's visibility is decided once, when the order is displayed.
		iv_phone.setVisibility(isPhoneVisible() ? View.VISIBLE : View.GONE);//控制电话按钮是否可见
	}
	
	/**
	 * 将时间戳转为时间
	 */
	private String getTime(String timeStamp) {
		String date = null;
		if (null != timeStamp) {
			StringBuilder sb = new StringBuilder(timeStamp);
			sb.append("000");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			date = sdf.format(new Date(Long.parseLong(sb.toString())));// 时间戳转换日期
		}
		return date;
	}
	/**
	 * 整理电话号码列表，去掉空号码和重复号码
	 */
	private List<String> getTelData(String phone, String userphone) {
		telData = new ArrayList<String>();
		if (!phone.equals("") && !phone.equals(" ")) {
			telData.add(phone);
		}
		if (userphone != null && !userphone.equals("") && !userphone.equals(" ")) {
			telData.add(userphone);
		}
		if(telData!=null && telData.size()>1){
			if(telData.get(0).equals(telData.get(1))){
				telData.remove(0);
			}
		}
		return telData;

	}

	private void showPhoneDialog(Context context) {
		// The return value is ignored; the adapter and the item click both use the telData field
		// set by this call.
		getTelData(aBean.getMobile(), aBean.getTeluserphone());// 得到商家的电话号码
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_callphone, null);
		final MyDialog dialog = new MyDialog(context, 0, 0, view, R.style.mydialog);
		ListView lsPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);
		MyAdapterPhone adapter = new MyAdapterPhone(context, telData);
		lsPhoneData.setAdapter(adapter);
		lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// ACTION_DIAL opens the dialer with the tapped number filled in but does not place
				// the call; the list position indexes telData in the order getTelData built it.
				Intent intent_CALL = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telData.get(arg2).toString()));
				startActivity(intent_CALL);
				dialog.dismiss();
			}
		});
		Button buttonDetail = (Button) view.findViewById(R.id.btnBirthdayDialogDetail);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		buttonDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private boolean isPhoneVisible() {
		// mobile must be non-empty. After that, the button shows if mobile is not a single space,
		// or if teluserphone is non-empty and not a single space. For example, mobile " " with
		// teluserphone "" hides the button, and an empty mobile hides it whatever teluserphone
		// holds.
		return !TextUtils.isEmpty(aBean.getMobile()) && (!" ".equals(aBean.getMobile()) || (!TextUtils.isEmpty(aBean.getTeluserphone()) && !" ".equals(aBean.getTeluserphone())));
	}

}
