/*
 * Shows the details of one dish that arrives in the intent, and lets the user like or unlike it,
 * order it, or call the shop. initView reads the extras ("commoditinfo", "shopinfo", "typelist")
 * and the phone numbers, then fills the views. processLogic sends a request with flag 0 when the
 * user is logged in, and the like button sends requests with flag 1 or 2; all three come back
 * through onFinish, which routes on the flag. onFinish updates the shared Constant.likenum and
 * Constant.productid. The phone list built by getData is shared by the call dialog and its
 * adapter.
 */
package com.valvitec.bms.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.bms.bean.Bms_CaipinRequest;
import com.valvitec.bms.bean.Bms_CookbookBean;
import com.valvitec.bms.bean.Bms_FastHomeDetailBean;
import com.valvitec.bms.bean.Bms_LikeRequest;
import com.valvitec.bms.bean.Bms_TypeListBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.bms.util.Constant;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.response.CaipinR;
import com.valvitec.consumer.bean2.response.YuyueR;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class BmsSeeBigActivity extends BaseTitleActivity implements
		View.OnClickListener {
	private TextView tvName, tvShopName, tvMoney, tvPeopleEat, tvPeopleLike,
			tvEat, tvPhone;
	private TextView tvMenDMoney;
	private ImageView ivBig, ivAddLike;
	private Button buy;
	private StringBuffer sb;
	private String sbTostring;
	private String name, num;
	private String money, mdjmoney;
	private String productid;
	private String url;
	private String bigurl;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_img)
			.showImageOnFail(R.drawable.default_img)
			.showImageForEmptyUri(R.drawable.default_img).cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(5))
			.imageScaleType(ImageScaleType.EXACTLY).build();
	private boolean islike = false;
	private int count = 1;
	private Bms_FastHomeDetailBean.ShopInfo shopinfo = null;
	private Bms_CookbookBean commoditinfo = null;
	private RelativeLayout rlphone;
	String phone = "";
	private ListView lsPhoneData;
	List<String> data = null;

	@Override
	protected int setConentLayout() {
		return R.layout.bms_seebig;
	}

	@Override
	protected void initView() {
		// Cleared on entry; onFinish sets it to this productid only after a like or unlike request
		// succeeds.
		Constant.productid = "";
		// Fills the data list used by the call dialog; the tvPhone text is built separately below.
		getData();// 电话电话
		// Both numbers non-empty gives "phone,telphone". If only one is non-empty, that one is
		// used. If both are empty, phone stays "". For example, phone "123" and telphone "" give
		// "123".
		if (!MyApplication.phone.equals("")
				&& !MyApplication.telphone.equals("")) {
			phone = MyApplication.phone + "," + MyApplication.telphone;
		} else {
			if (!MyApplication.phone.equals("")) {
				phone = MyApplication.phone;
			}
			if (!MyApplication.telphone.equals("")) {
				phone = MyApplication.telphone;
			}
		}

		shopinfo = (Bms_FastHomeDetailBean.ShopInfo) getIntent().getSerializableExtra("shopinfo");
		commoditinfo = (Bms_CookbookBean) getIntent().getParcelableExtra(
				"commoditinfo");
		MyLogUtil.i("微指价---》" + commoditinfo.getWzprice());
		MyLogUtil.i("门店价---》" + commoditinfo.getPrice());
		typeListBeans = getIntent().getParcelableArrayListExtra("typelist"); // 开台点菜的类型
		name = commoditinfo.getName();
		num = commoditinfo.getNum();
		money = Constant.getPirce(commoditinfo.getWzprice());
		mdjmoney = Constant.getPirce(commoditinfo.getPrice());
		url = commoditinfo.getUrl();
		productid = commoditinfo.getProductid();

		tvName = (TextView) findViewById(R.id.tvName);
		tvShopName = (TextView) findViewById(R.id.tvShopName);
		tvShopName.setText(Constant.shopname);
		tvMoney = (TextView) findViewById(R.id.tvMoney);
		tvPeopleEat = (TextView) findViewById(R.id.tvPeopleEat);
		tvPeopleLike = (TextView) findViewById(R.id.tvPeopleLike);
		tvEat = (TextView) findViewById(R.id.tvEat);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvPhone.setText(phone);

		tvMenDMoney = (TextView) findViewById(R.id.tvMenDMoney);

		ivBig = (ImageView) findViewById(R.id.ivBig);
		rlphone = (RelativeLayout) findViewById(R.id.rlphone);
		ivAddLike = (ImageView) findViewById(R.id.ivAddLike);
		title_tv_text.setText("商品详情");

		buy = (Button) findViewById(R.id.buy);

		tvName.setText(name);
		tvMoney.setText(money);
		tvMenDMoney.setText(mdjmoney);
		tvPeopleLike.setText(num + "人喜欢");

		// Seeds the shared like counter that onFinish raises or lowers; num must be a decimal
		// integer string, or Integer.valueOf throws NumberFormatException.
		Constant.likenum = Integer.valueOf(num);

		if ("".equals(url) || url == null) {
			ivBig.setImageResource(R.drawable.default_img);
		} else {
			if (url.contains("s")) {
				bigurl = url.replace("/s/", "/b/");
			} else {
				bigurl = url;
			}
			imageLoader.displayImage(bigurl, ivBig, displayImageOptions);
		}

		// 可点击
		if (money.equals("时价") || money.equals("时价")
				|| mdjmoney.equals("店内询价")
				|| mdjmoney.equals("店内询价")) {
			// A price shown as a label instead of a number greys out the buy button and makes it
			// unclickable; onClick repeats the same check before starting the next screen.
			buy.setClickable(false);
			buy.setTextColor(Color.rgb(122, 127, 129));
		} else {
			buy.setClickable(true);
			buy.setTextColor(Color.rgb(250, 112, 44));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.buy:
			// When offline, tanchukuang runs instead. Otherwise a priced dish is forwarded with
			// shopinfo and typelist to BmsBookingChooseNumFromDetailActivity.
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else {
				if (!money.equals("时价") && !money.equals("时价")
						&& !mdjmoney.equals("店内询价")
						&& !mdjmoney.equals("店内询价")) {
					Intent it = new Intent(BmsSeeBigActivity.this,
							BmsBookingChooseNumFromDetailActivity.class);
					Bundle bundle = new Bundle();
					// The single dish is wrapped in a one-element list; the cast below succeeds
					// because the list is built as an ArrayList.
					List<Bms_CookbookBean> list = new ArrayList<Bms_CookbookBean>();
					list.add(commoditinfo);
					bundle.putParcelableArrayList("list",
							(ArrayList<? extends Parcelable>) list);
					bundle.putSerializable("shopinfo", shopinfo);
					bundle.putParcelableArrayList("typelist",
							(ArrayList<? extends Parcelable>) typeListBeans); // 开台点菜的类型
					it.putExtras(bundle);
					startActivity(it);
				}
			}
			break;
		}
	}

	/**
	 * Read from the "typelist" extra in initView and passed on unchanged to the booking screen.
	 */
	List<Bms_TypeListBean> typeListBeans;

	@Override
	protected void setOnClickListener() {
		// buy, ivAddLike and rlphone are assigned in initView, so this must run after it.
		buy.setOnClickListener(this);
		ivAddLike.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CheckWebConnection cw5 = new CheckWebConnection(
						BmsSeeBigActivity.this);
				// The checks run in order: no connection shows tanchukuang, then not logged in
				// opens the login guide, and only then is a request sent. A logged-in user needs a
				// non-null Constant.userinfo.
				if (!cw5.checkConnection()) {
					tanchukuang(BmsSeeBigActivity.this);
					return;
				}

				if (!Constant.isLogin) {
					GuideLoginAcitivity.actionLaunch(BmsSeeBigActivity.this, 1);
					return;
				}
				// islike chooses the call. Flag 1 goes to getLike and flag 2 to getLikeno, and
				// onFinish uses the same flag to tell which one answered.
				if (!islike) {
					Bms_LikeRequest likerequest = new Bms_LikeRequest();
					likerequest.setProductid(productid);
					likerequest.setUserid(Constant.userinfo.getUserid());

					request = HttpFactory.getLike(BmsSeeBigActivity.this,
							BmsSeeBigActivity.this, likerequest, "", 1);
					request.setDebug(true);
				} else {
					Bms_LikeRequest likerequest = new Bms_LikeRequest();
					likerequest.setProductid(productid);
					likerequest.setUserid(Constant.userinfo.getUserid());

					request = HttpFactory.getLikeno(BmsSeeBigActivity.this,
							BmsSeeBigActivity.this, likerequest, "", 2);
					request.setDebug(true);
				}

			}
		});

		rlphone.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no phone numbers, tapping the row does nothing.
				if (data == null || data.size() == 0) {

				} else {
					createDialog2();
				}

			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 4097 with RESULT_OK is only logged; nothing is reloaded here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 4097:
				MyLogUtil.i("登陆返回成功了吗");
				break;
			}
		}
	}

	/**
	 * Collects the non-empty phone, then the non-empty telphone. When both are present and equal,
	 * the first is dropped so the dialog lists the number once; for example, "555" and "555" give
	 * ["555"].
	 */
	private List<String> getData() {
		data = new ArrayList<String>();

		if (!MyApplication.phone.equals("")) {
			data.add(MyApplication.phone);
		}

		if (!MyApplication.telphone.equals("")) {
			data.add(MyApplication.telphone);
		}

		if (MyApplication.telphone != null || MyApplication.phone != null) {
			if (!MyApplication.telphone.equals("")
					&& !MyApplication.phone.equals("")) {
				// Indexes 0 and 1 exist here because both adds above ran.
				if (data.get(0).equals(data.get(1))) {
					data.remove(0);
				}
			}

		}

		return data;
	}

	@Override
	protected void processLogic() {
		// A guest user sends no request, so the eaten counts and the like icon keep their layout
		// defaults.
		if (Constant.isLogin) {
			Bms_CaipinRequest caipinrequest = new Bms_CaipinRequest();
			caipinrequest.setBig_type_id(Constant.bigtypeid);
			caipinrequest.setProductid(productid);
			caipinrequest.setType_id(Constant.typeid);
			caipinrequest.setUserid(Constant.userinfo.getUserid());

			request = HttpFactory.getCaipin(this, this, caipinrequest, "", 0);
			request.setDebug(true);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {

		// Flag 0 is the detail fetch, 1 is like and 2 is unlike. Each failure (an unparsable body
		// or a code other than 1) closes the dialog, shows a toast and returns before
		// super.onFinish is reached.
		switch (flag) {
		case 0:
			parseCookbookResponse(respond);
			if (caipin == null) {
				closeDialog();
				alertToast("失败");
				return;
			}

			if (caipin.getCode() != 1) {
				closeDialog();
				alertToast(caipin.getMsg() + "");
				return;
			}
			tvPeopleEat.setText(caipin.getTotalinfo().getTotal() + "人吃过");
			tvEat.setText("我吃过" + caipin.getTotalinfo().getMytotal() + "次");

			// A like value of "0" means not liked; any other string counts as liked.
			if (caipin.getTotalinfo().getLike().equals("0")) {
				islike = false;
				ivAddLike.setBackgroundResource(R.drawable.bms_xihuankong);
			} else {
				islike = true;
				ivAddLike.setBackgroundResource(R.drawable.bms_xihuan);
			}

			break;
		case 1:
			parseCookbookResponse1(respond);

			if (like == null) {
				alertToast("失败");
				closeDialog();
				return;
			}

			if (like.getCode() != 1) {
				closeDialog();
				alertToast(like.getMsg() + "");
				return;
			}
			// Pre-increment, so the label shows the new total; for example, likenum 5 shows
			// "6人喜欢". Case 2 mirrors this with a decrement.
			tvPeopleLike.setText((++Constant.likenum) + "人喜欢");
			ivAddLike.setBackgroundResource(R.drawable.bms_xihuan);
			islike = true;
			Constant.productid = productid;

			break;

		case 2:
			parseCookbookResponse1(respond);

			if (like == null) {
				closeDialog();
				alertToast("失败");
				return;
			}

			if (like.getCode() != 1) {
				closeDialog();
				alertToast(like.getMsg() + "");
				return;
			}
			tvPeopleLike.setText((--Constant.likenum) + "人喜欢");
			ivAddLike.setBackgroundResource(R.drawable.bms_xihuankong);
			islike = false;
			Constant.productid = productid;

			break;
		}

		super.onFinish(success, respond, threadName, flag);
	}

	/**
	 * Set by parseCookbookResponse; onFinish reads this field rather than the return value, and it
	 * is null after a parse exception.
	 */
	private CaipinR caipin = null;

	private CaipinR parseCookbookResponse(String response) {
		caipin = null;
		try {
			Gson gson = new Gson();
			caipin = gson.fromJson(response, CaipinR.class);
			return caipin;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Shared by the like and unlike responses, both parsed by parseCookbookResponse1.
	 */
	private YuyueR like = null;

	private YuyueR parseCookbookResponse1(String response) {
		like = null;
		try {
			Gson gson = new Gson();
			like = gson.fromJson(response, YuyueR.class);
			return like;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onResume() {
		super.onResume(); // 统计时长
		MobclickAgent.onPageStart("商品详情");
		MobclickAgent.onResume(this);
		// If the app-wide string "ddcg" is "1" when this screen resumes, the screen closes itself.
		if (MyApplication.getInstance().getStrValue("ddcg").equals("1")) {
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品详情");
		MobclickAgent.onPause(this);
	}

	/**
	 * Builds the call dialog over the data list. Tapping a row starts ACTION_CALL with that
	 * number, which needs the CALL_PHONE permission, then dismisses the dialog. The detail button
	 * only dismisses it.
	 */
	private void createDialog2() {
		View view = LayoutInflater.from(BmsSeeBigActivity.this).inflate(
				R.layout.dialog_callphone, null);

		final MyDialog dialog = new MyDialog(BmsSeeBigActivity.this, 0, 0,
				view, R.style.mydialog);
		lsPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);
		MyAdapter adapter = new MyAdapter(this);
		lsPhoneData.setAdapter(adapter);

		lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent_CALL = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + data.get(position).toString()));
				startActivity(intent_CALL);
				dialog.dismiss();
			}

		});

		Button buttonDetail = (Button) view
				.findViewById(R.id.btnBirthdayDialogDetail);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);

		buttonDetail.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Each row shows one entry of the outer data list, and convertView is reused through its
	 * ViewHolder tag.
	 */
	public class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_phone_item,
						null);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_phone);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(data.get(position));
			return convertView;
		}

	}

	/**
	 * Only title is assigned by MyAdapter; the other fields stay null.
	 */
	public final class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView info;
		public Button viewBtn;
	}
}
