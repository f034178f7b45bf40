/*
 * Shows the coupon list of one shop. The shop bean in the "shopinfo" extra supplies the id, types,
 * name, address and distance, and initView sends the coupon request. onFinish parses the reply
 * with Gson and loads it into the adapter, together with the gap between the server clock and the
 * device clock. Tapping a row copies shop fields onto that coupon and opens its detail screen. A
 * result with request code 2001 that carries "isgetcoupon" true causes the list to be requested
 * again. Leaving by either back path hands that flag to the caller with RESULT_OK.
 */
package com.valvitec.consumer.ui.first;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.CouponListAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.ShopCouponBean;
import com.valvitec.consumer.bean2.request.ShopCouponRequest;
import com.valvitec.consumer.bean2.response.ShopCouponListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠页面
 */
public class CouponListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private TextView title_text,tv_ShopName;
	private SingleLayoutListView lv;//优惠列表
	private CouponListAdapter preferentialAdapter;
	String shopid = "";
	private ShopCouponRequest shopCouponRequest;
	private List<ShopCouponBean> favorList;//优惠信息
	private Button title_btn_back;
	private String type = "";//0：店家直团   其他：3小时团
	private boolean isGetCoupon;//是否点击领取过优惠券
	private NearbyShopBean nearbyShopBean;
	private String iBigType,iSmallType;
	private String juli,addr,shopname;
	private String online_pay,like_num,evaluate;
    private String mainImg;
	private TextView tv_juli;
	/**
	 * Milliseconds by which the server's curr_time is ahead of the device clock; it stays 0 until
	 * a reply carrying curr_time is parsed, and it is passed to the adapter with the list.
	 */
	long curenttime=0;

	/**
	 * The "shopinfo" extra must be present, because every field below is read from it; the title
	 * type comes separately from the "i10" extra.
	 */
	public void getIntentDate(){
		nearbyShopBean = (NearbyShopBean) getIntent().getSerializableExtra("shopinfo");
		shopid = nearbyShopBean.getShopid();
		iBigType = nearbyShopBean.getBigtypeid();
		iSmallType = nearbyShopBean.getSmalltypeid();
		shopname = nearbyShopBean.getBusshopname();
		addr = nearbyShopBean.getBusshopaddr();
		type = getIntent().getStringExtra("i10");
		juli = nearbyShopBean.getJuli();
		online_pay = nearbyShopBean.getOnline_pay();
		like_num = nearbyShopBean.getLike_num();
		evaluate = nearbyShopBean.getEvaluate();
        mainImg = nearbyShopBean.getMain_img();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("优惠券列表"); //统计页面
		MobclickAgent.onResume(this);
		// Constant.isAddFoodSuccess is shared across screens and must not be null; while it equals
		// "1", this screen closes itself each time it comes back to the foreground.
		if(Constant.isAddFoodSuccess.equals("1")){
			CouponListActivity.this.finish();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("优惠券列表"); // 统计页面
		MobclickAgent.onPause(this);
	}
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_coupon_threehourtejia_list, container, false);
		return view;
	}
	@Override
	protected void initView() {
		// Intent data must be read first, because getShopGroup builds its request from shopid and
		// type.
		getIntentDate();
		
		getShopGroup();
		favorList = new ArrayList<ShopCouponBean>();
		tv_ShopName = (TextView)findViewById(R.id.tv_couponlist_ShopName);
		tv_juli = (TextView)findViewById(R.id.tv_couponlist_shanghudistance);
		title_text = (TextView)findViewById(R.id.title_tv_text);
		tv_ShopName.setText(shopname);
		// juli is treated as a whole number of metres and must parse as an int. For example "850"
		// shows "850m", while "1530" becomes 1530/1000.0 = 1.53 and shows "1.53km".
		if(TextUtils.isEmpty(juli)) {
			tv_juli.setText("0m");
		}else{
			int distanceint =  Integer.parseInt(juli);
			double juliint = Double.parseDouble(juli);
			if(distanceint<1000){
				String julikmstring = String.valueOf(distanceint);
				tv_juli.setText(String.valueOf(julikmstring) + "m");
			}else{
				double julikmint = juliint/1000.0;
				tv_juli.setText(String.valueOf(String.format("%.2f", julikmint) + "km"));
			}
		}
		// An empty type leaves the layout's own title. "0" selects 店家直团, and every other value
		// selects 3小时团.
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("0")) {
				title_text.setText("店家直团");
			}else {
				title_text.setText("3小时团");
			}
		}
		
		 title_btn_back = (Button) view.findViewById(R.id.title_btn_left);
		 title_btn_back.setVisibility(View.VISIBLE);
		lv = (SingleLayoutListView)view.findViewById(R.id.self_couponList_threehourtejia);
		
		// The adapter is created only once; later replies just replace its data through setData.
		if (preferentialAdapter==null) {
			preferentialAdapter = new CouponListAdapter(this);
		}
		lv.setAdapter(preferentialAdapter);
	}

	@Override
	protected void setOnClickListener() {
		title_btn_back.setOnClickListener(this);
		lv.setOnItemClickListener(this);
	}

	@Override
	protected void processLogic() {
		
	}
	
	
	
	/**
	 * 获取商家团购
	 */
	private void getShopGroup(){
		shopCouponRequest = new ShopCouponRequest();
		shopCouponRequest.setShopid(shopid);
		shopCouponRequest.setType(type);
		// Flag 0 tags this call, but onFinish never checks the flag, so every finished request on
		// this screen is parsed as a coupon list.
		request = HttpFactory.shopFavorRequest(this,this,shopCouponRequest,0);
		request.setDebug(true);
	}
	@Override
	public void onFinish(boolean success, String respond, String threadName,int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {
			// parseCouponData returns null on any parse error; a null or empty list leaves the
			// adapter showing its previous rows.
			favorList = parseCouponData(respond);
			
			if(favorList!=null&&favorList.size()!=0){

				try {
					JSONObject jo = new JSONObject(respond);
					// Appending "000" turns the seconds value into milliseconds as text, so "1500"
					// becomes 1500000. If curr_time is missing, the JSONException is caught and
					// the previous offset is kept.
					long curentime = Long.parseLong(jo.getString("curr_time")+"000");
					curenttime = curentime - System.currentTimeMillis();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				preferentialAdapter.setData(favorList,curenttime,online_pay);
				preferentialAdapter.notifyDataSetChanged();

			}
		}
		
	}
	
	/**
	 * 解析优惠券列表
	 * @param resp
	 * @return
	 */
	private List<ShopCouponBean> parseCouponData(String resp) {
		// Any exception, including the NullPointerException that a null Gson result would cause,
		// is caught, and null is returned.
		List<ShopCouponBean> list = null;
		try {
			Gson gson = new Gson();
			ShopCouponListR result = gson.fromJson(resp, ShopCouponListR.class);
			list = result.getDatalist();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			Intent i = new Intent();
			// Tells the caller whether a coupon was claimed from a detail screen opened here.
			i.putExtra("isgetcoupon", isGetCoupon);
			setResult(RESULT_OK , i);
			finish();
			break;

		default:
			break;
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// When offline, only the tanchukuang dialog appears and no detail screen opens.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		}else {
			// Resets the shared Constant.isGOFORXIAOFEI flag before the detail screen is shown.
			Constant.isGOFORXIAOFEI="";
			// The adapter's own coupon object is modified in place, so the row keeps the shop
			// fields set below.
			ShopCouponBean couponBean = (ShopCouponBean) parent.getItemAtPosition(position);
			couponBean.setBigtypeid(iBigType);
			couponBean.setSmalltypeid(iSmallType);
			couponBean.setJuli(juli);
			// The coupon's own address is kept when it has one; the shop address is only a
			// fallback.
			if (TextUtils.isEmpty(couponBean.getBusshopaddr())) {
				couponBean.setBusshopaddr(addr);
			}
			couponBean.setOnline_pay(online_pay);
			// The bean is built from the coupon, and the shop-level values the coupon lacks are
			// then filled in, including shopid.
			NearbyShopBean nearbyShopBean = new NearbyShopBean(couponBean);
			nearbyShopBean.setEvaluate(evaluate);
			nearbyShopBean.setLike_num(like_num);
            nearbyShopBean.setMain_img(mainImg);
            nearbyShopBean.setShopid(shopid);

			UIHelper.showCouponDetailActivity(this, null ,nearbyShopBean,type);//团购详情跳转
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Offline results are ignored, so isGetCoupon keeps its old value and no reload happens.
		if (requestCode == 2001 && resultCode == RESULT_OK && data != null) {
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				return;
			}
			isGetCoupon = data.getBooleanExtra("isgetcoupon", false);
			// Reloads the list after a claim so the rows reflect the new coupon state.
			if (isGetCoupon) {
				getShopGroup();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Returns the same result as the title back button, so the caller gets the flag on either
		// exit path.
		Intent i = new Intent();
		i.putExtra("isgetcoupon", isGetCoupon);
		setResult(RESULT_OK , i);
		super.onBackPressed();
	}
}
