/*
 * Restaurant entry screen for the shop passed in "shopinfo", with buttons for reservation,
 * ordering, and reservation plus ordering. processLogic asks the server for the shop's service
 * switches under flag 4101. onFinish keeps the parsed ShopSwitchR, or closes the screen if parsing
 * fails or the code is not 1. Both reservation buttons do nothing until that reply is stored, need
 * a network connection, check the switches, and send users who are not logged in to the login
 * guide. onResume clears the shared cart state in Constant every time the screen shows.
 */
package com.valvitec.consumer.ui.first;

import android.view.View;
import android.widget.Button;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.ShopCouponRequest;
import com.valvitec.consumer.bean2.response.ShopSwitchR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.parseResponse.ParseFavorDetailFrag;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;

public class FastCanYinActivity extends BaseTitleActivity {
	private Button btnYuyue;//预约
	private Button btnDiancai;//点菜
	private Button btnYuyue_Diancai;//预约+点菜
	private Button btnWaimai;//外卖
	private NearbyShopBean mNearbyShopBean;
	private ShopSwitchR mShopSwitchR;

    @Override
    protected int setConentLayout() {
        return R.layout.activity_fastcanyin;
    }

    @Override
    protected void initView() {
		mNearbyShopBean = (NearbyShopBean)getIntent().getSerializableExtra("shopinfo");
		title_tv_text.setText(mNearbyShopBean.getBusshopname());
		btnYuyue = (Button) findViewById(R.id.btn_fastcanyin_Yuyue);
		btnDiancai = (Button) findViewById(R.id.btn_fastcanyin_Diancai);
		btnYuyue_Diancai = (Button) findViewById(R.id.btn_fastcanyin_YuyueandDiancai);
		btnWaimai = (Button) findViewById(R.id.btn_fastcanyin_Waimai);
		// The takeaway button keeps its space but is hidden, and onClick has no case for it.
		btnWaimai.setVisibility(View.INVISIBLE);
    }
    
    @Override
    protected void onResume() {
    	// The same shared flag as on other screens; it must be non-null, and "1" closes this
    	// screen when it reappears.
    	if(Constant.isAddFoodSuccess.equals("1")){
    		FastCanYinActivity.this.finish();
    	}
    	//清空购物车
    	Constant.cList.clear();
    	// Resets the shared product id along with the cart list, before super.onResume runs.
    	Constant.productid="";
    	super.onResume();
    }


	@Override
	protected void setOnClickListener() {
		btnYuyue.setOnClickListener(this);
		btnDiancai.setOnClickListener(this);
		btnYuyue_Diancai.setOnClickListener(this);
		btnWaimai.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_fastcanyin_Yuyue:
			CheckWebConnection cw = new CheckWebConnection(this);
			if(!cw.checkConnection()) {
				tanchukuang(this);
			}else{
				// Before the switch reply arrives, this break leaves the switch silently, with no
				// message.
				if (mShopSwitchR == null) {
					break;
				}
				//判断商户是否有预约服务
				if(mShopSwitchR.getShopinfo().getOrders().equals("1")){
					//判断是否登陆
					if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("")) {
						GuideLoginAcitivity.actionLaunch(this,1);
					}else {
						//跳转到预约页面
						UIHelper.showShoppingYuYueActivity(this, mNearbyShopBean, "1", "");
					}
				}else{
					//提示门店不提供预约服务
					alertToast("门店不提供预约服务");
				}
			}
			break;
		case R.id.btn_fastcanyin_Diancai:
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			}else {
				// The ordering-only path sets the shared isclickdiancai flag to "1", while the
				// combined path clears it; ordering needs neither the switch reply nor a login
				// check.
				Constant.isclickdiancai="1";
				UIHelper.showShoppingListCanYinActivity(this, mNearbyShopBean, "1", "","","");//进入点菜界面
			}
			break;
		case R.id.btn_fastcanyin_YuyueandDiancai:
			CheckWebConnection cw2 = new CheckWebConnection(this);
			if(!cw2.checkConnection()) {
				tanchukuang(this);
			}else{
				// The combined path requires both getMobilefood and getOrders to equal "1";
				// otherwise a toast says the service is unavailable.
				if (mShopSwitchR == null) {
					break;
				}
				//判断商户是否有预约+点菜的服务
				if(mShopSwitchR.getShopinfo().getMobilefood().equals("1")&&mShopSwitchR.getShopinfo().getOrders().equals("1")){
					//判断是否登陆
					if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("")) {
						GuideLoginAcitivity.actionLaunch(this,1);
					}else {
						//跳转到预约页面
						Constant.isclickdiancai="";
						UIHelper.showShoppingYuYueActivity(this, mNearbyShopBean, "1","1");
					}
				}else{
					//提示门店不提供预约+点菜服务
					alertToast("门店不提供预约+点菜服务");
				}
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void processLogic() {
		// Only the shop id is sent; the reply is handled in onFinish under flag 4101.
		ShopCouponRequest sRequest = new ShopCouponRequest();
		sRequest.setShopid(mNearbyShopBean.getShopid());
		request = HttpFactory.getShopSwitch(this,this,sRequest,"",4101);
		request.setDebug(true);
	}


	@Override
	public void onFinish(boolean success, String respond, String threadName,
						 int flag) {
		switch (flag) {
		case 4101:
			// A null result or a code other than 1 closes the screen and returns before
			// super.onFinish, so the base class never sees that reply.
			mShopSwitchR = ParseFavorDetailFrag.parseShopSwitch(respond);
			if (mShopSwitchR == null || mShopSwitchR.getCode() != 1) {
				this.finish();
				return;
			}
			break;

		default:
			break;
		}

		// Replies under other flags, and successful 4101 replies, continue to the base handler.
		super.onFinish(success, respond, threadName, flag);
	}
}
