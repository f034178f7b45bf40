/*
 * Shows the shared dish list in Constant.cList, with a footer holding the total price and, when a
 * booking time is passed in, the price per person. The bottom button submits a booking. It sends
 * "productid_count" pairs through HttpFactory with flag 0. onFinish parses the reply with Gson
 * and, on code 1, opens a success dialog. The dialog's button and the title "home" button both set
 * Constant.isAddFoodSuccess to "1" and finish. onResume finishes this screen whenever that flag is
 * "1", so static Constant fields carry the state between screens.
 */
package com.valvitec.consumer.ui.booking;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.MyCaiDanListAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean2.request.YuyueRequest;
import com.valvitec.consumer.bean2.response.YuyueR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 我的菜单
 */
public class MyCaiDanActivity extends BaseTitleActivity {

	private ListView lv_caidanlist;
	private MyCaiDanListAdapter adapter = null;
	private ImageView iv_Add;
	private TextView tv_Total;
	private TextView tv_Renjun;
	private TextView  tv_Title;
	private TextView tv_bottom;
	private String shopid;
	private String sbTostring;
	private YuyueR yuyue;
	private String flag;
	private String content_choice;
	private LinearLayout ll_renjun;
	private String time;
	/**
	 * Accumulated once in initView and reused by the minimum-order check and the per-person price.
	 */
	private double price;
	private View mFooterView;

	private Dialog yuyuedialog;
	private StringBuffer sb;

	@Override
	protected int setConentLayout() {
		return R.layout.activity_mycaidan;
	}

	@Override
	protected void initView() {
		title_tv_text.setText("我的菜单");
		title_btn_right.setVisibility(View.VISIBLE);
		title_btn_right.setText("首页");
		tv_Title=(TextView) findViewById(R.id.tv_mycaidan_title);
		shopid = getIntent().getStringExtra("shopid");
		content_choice = getIntent().getStringExtra("content_choice");
		time = getIntent().getStringExtra("time");
		flag = getIntent().getStringExtra("flag");
		
		lv_caidanlist = (ListView) findViewById(R.id.lv_mycaidan);
		tv_bottom = (TextView) findViewById(R.id.tv_mycaidan_submit);
		// The adapter shows Constant.cList directly, so changes other screens make to that list
		// appear here.
		adapter = new MyCaiDanListAdapter(this, Constant.cList);

		mFooterView = LayoutInflater.from(this).inflate(
				R.layout.activity_mycaidanfooter, null);

		// Added before setAdapter, because older Android versions reject addFooterView after an
		// adapter is set.
		lv_caidanlist.addFooterView(mFooterView);

		iv_Add = (ImageView) mFooterView.findViewById(R.id.iv_caidan_Add);
		ll_renjun = (LinearLayout) mFooterView.findViewById(R.id.ll_renjun);
		tv_Total = (TextView) mFooterView.findViewById(R.id.tv_caidan_price);
		tv_Renjun = (TextView) mFooterView.findViewById(R.id.tv_renjun_price);
		lv_caidanlist.setAdapter(adapter);
			
		// 计算总价钱
		for (int i = 0; i < Constant.cList.size(); i++) {
			// wzprice is a string; a non-numeric value throws here. Example: 2 items at "12.5" add
			// 25.0.
			price += Constant.cList.get(i).getCellCount()
					* Double.valueOf(Constant.cList.get(i).getWzprice());
		}

		// "#.00" prints no leading zero below 1, so 0.5 shows ".50" and an empty list shows ".00".
		DecimalFormat df = new DecimalFormat("#.00");
		tv_Total.setText(new StringBuilder().append(df.format(price)) + "");

		// 计算人均价钱
		if(!TextUtils.isEmpty(time)){
		double priceValue = price;
		// content_choice must parse as an integer when present; if it is missing or empty,
		// peopleCount is 0.
		float peopleCount = TextUtils.isEmpty(content_choice) ? 0 : Integer.valueOf(content_choice);
	    // Rounded half-up to two places, so 100 / 3 = 33.333 becomes 33.33. With no people it shows 0.
	    double perPerson = peopleCount == 0 ? 0 : new BigDecimal(priceValue/peopleCount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		NumberFormat  formatter = NumberFormat.getInstance();  //数字格式化
		formatter.setMinimumFractionDigits(2);  //最少保留两位小数
		
		tv_Renjun.setText(""+String.format("%.2f", perPerson));
		tv_bottom.setVisibility(View.VISIBLE);
		ll_renjun.setVisibility(View.VISIBLE);
		tv_Title.setVisibility(View.VISIBLE);
		}
		
		// Only the presence of the flag extra matters, not its value.
		if(flag!=null){
			tv_bottom.setVisibility(View.VISIBLE);
			// takeoutprice must parse as an integer. Below it, the button is disabled and shows
			// the shortfall, e.g. 20 - 15.5 = 4.50.
			if((Integer.parseInt(Constant.takeoutprice))>price){
				tv_bottom.setText("还差"+String.format("%.2f", (Integer.parseInt(Constant.takeoutprice))-price)+"元满最低起送价");
				tv_bottom.setClickable(false);
				tv_bottom.setEnabled(false);
			}else{
			tv_bottom.setText("订单提交");
			}
		}
		
		// Runs last, so when isclickdiancai is "1" it hides the button even if the branches above
		// showed it.
		if(Constant.isclickdiancai.equals("1")){
			tv_bottom.setVisibility(View.GONE);
		}else{
			tv_bottom.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		closeDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A "1" left by the success dialog or the home button closes this screen as soon as it
		// resumes.
		if(Constant.isAddFoodSuccess.equals("1")){
			finish();
		}
		MobclickAgent.onPageStart("我的菜单");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的菜单");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void setOnClickListener() {

		iv_Add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.a = "b";
				MyCaiDanActivity.this.finish();
			}
		});
		
		title_btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        Constant.isAddFoodSuccess = "1";
				MyCaiDanActivity.this.finish();
			}
		});

		tv_bottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!CheckWebConnection.getInstance(MyCaiDanActivity.this)
						.checkConnection()) {
					tanchukuang(MyCaiDanActivity.this);
				} else {
					if (Constant.isLogin) {

						// Builds "id_count" pairs joined by "-". For example, product 7 ×2 and
						// product 9 ×1 give "7_2-9_1". The trailing dash is cut on each pass, and
						// the last pass wins. With an empty list, sbTostring keeps its previous
						// value.
						sb = new StringBuffer();
						if (Constant.cList != null) {

							for (int i = 0; i < Constant.cList.size(); i++) {

								sb.append(Constant.cList.get(i).getProductid()
										+ "_" + Constant.cList.get(i).getCellCount() +"-");
								sbTostring = sb.toString().substring(0,sb.length() - 1);
							}
							// 数据请求
							YuyueRequest yuyuerequest = new YuyueRequest();

							yuyuerequest.setContent(sbTostring);
							yuyuerequest.setShopid(shopid);
							yuyuerequest.setUserid(MyApplication.getInstance()
									.getStrValue("myuserid"));
							yuyuerequest.setDifference("1");
							// A missing head count is sent as "0", and a missing time as an empty
							// string.
							if(content_choice == null){
								yuyuerequest.setPeoplenum("0");
								
							}else{
								yuyuerequest.setPeoplenum(content_choice);
								
							}
							if(TextUtils.isEmpty(time)){
								yuyuerequest.setAppointtime("");
							}else{
								yuyuerequest.setAppointtime(time);
							}
							// The final 0 is the flag that onFinish switches on to recognise this
							// reply.
							request = HttpFactory.getYuyue(
									MyCaiDanActivity.this, MyCaiDanActivity.this,
									yuyuerequest, "", 0);
							request.setDebug(true);

						}

					} else {
						alertToast("未登录");
					}

				}

			}
		});

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		// On a successful booking there is no break after the dialog, so control falls into
		// default and super.onFinish also runs; the error paths break before it.
		switch (flag) {

		case 0:
			parseCookbookResponse(respond);
			MyLogUtil.i("确认订单---》" + respond);
			if (yuyue != null) {
				if (yuyue.getCode() != 1) {
					alertToast(yuyue.getMsg());
					break;
				} else {

					YuyueDialog();
				}
			} else {
				alertToast("失败");
				break;
			}

		default:

			super.onFinish(success, respond, threadName, flag);
			break;

		}

	}

	/**
	 * Stores the result in yuyue as well as returning it. yuyue is cleared first, so a reply that
	 * fails to parse leaves it null and onFinish shows "失败".
	 */
	private YuyueR parseCookbookResponse(String response) {
		yuyue = null;
		try {
			Gson gson = new Gson();
			yuyue = gson.fromJson(response, YuyueR.class);
			MyLogUtil.i("确认订单返回---》" + yuyue.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return yuyue;
	}

	/**
	 * 预约成功提示框
	 */
	private void YuyueDialog() {
		// Touching outside does not close the dialog; only tv_sure closes it, and that also sets
		// the shared flag and finishes the activity.
		yuyuedialog = new Dialog(this,
				R.style.MyDialog1);
		yuyuedialog.getWindow().setGravity(Gravity.CENTER);
		View view = getLayoutInflater().inflate(
				R.layout.dialog_yuyuescuess, null);
		
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.isAddFoodSuccess = "1";
				yuyuedialog.dismiss();
				yuyuedialog = null;
				MyCaiDanActivity.this.finish();
			}
		});

		yuyuedialog.setContentView(view);
		yuyuedialog.setCanceledOnTouchOutside(false);
		yuyuedialog.show();

	}

	@Override
	protected void processLogic() {
	}

}
