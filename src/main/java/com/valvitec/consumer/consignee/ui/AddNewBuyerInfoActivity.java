/*
 * Form for adding, editing or deleting a delivery address. The intent extra "fromflag" selects the
 * mode: 1 is a new entry, 2 edits the passed BuyerInfoBean, 3 starts a new entry from the map
 * service's location. buyerInfo is the working record: the map screen result, the sex radio tag
 * and Save all write into it. Save validates it and then sends an add (modes 1 and 3) or an edit
 * (any other mode), while delete goes through a confirm dialog. onFinish routes each reply by
 * request type, updates the shared BuyerInfoManager and ConsigneeManager, and closes the screen.
 */
package com.valvitec.consumer.consignee.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.AddressPicker;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.ConsigneeManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.consignee.protocol.AddBuyerRequest;
import com.valvitec.consumer.consignee.protocol.AddBuyerRequestBean;
import com.valvitec.consumer.consignee.protocol.AddBuyerRequestR;
import com.valvitec.consumer.consignee.protocol.DeleteBuyerRequest;
import com.valvitec.consumer.consignee.protocol.DeleteBuyerRequestBean;
import com.valvitec.consumer.consignee.protocol.EditBuyerRequest;
import com.valvitec.consumer.consignee.protocol.EditBuyerRequestBean;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.integration.ServiceManager;

public class AddNewBuyerInfoActivity extends BaseActivity implements OnClickListener {
	private LinearLayout areaLayout, mapLayout;
	private EditText nameEdit, roomEdit, phoneEdit;
	private TextView addressText;
	private Button deleteButton;
	TextView areaText;
	RadioGroup sexGroup;
	RadioButton femaleRadio, maleRadio;
	private AddressPicker areaPicker;
	/**
	 * A missing extra gives 0, which matches no case in initView and makes Save send an edit.
	 */
	private int fromFlag; // 1是新增， 2编辑 3 地图
	BuyerInfoBean buyerInfo;
	private String userId;
	/**
	 * These three values go out as request types and come back in onFinish's switch.
	 */
	private final int addType = 1;
	private final int editType = 2;
	private final int deleteType = 3;
	/**
	 * Request code for the map picker; onActivityResult only handles this code.
	 */
	private final int mapRequestCode = 1001;
	
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_addnewbuyerinfo, parent, false);
		return view;
	}

	@Override
	protected void initView() {
		BuyerInfoManager.getInstance().setSource(3);
		userId = BuyerInfoManager.getInstance().getUserId();
		fromFlag = getIntent().getIntExtra("fromflag", 0);
		buyerInfo = (BuyerInfoBean)getIntent().getSerializableExtra("buyerinfo");
		// With no record passed in, a fresh bean carrying the current user id is used, so later
		// setters always have an object.
		if(buyerInfo == null){
			buyerInfo = new BuyerInfoBean();
			buyerInfo.setUserid(userId);
		}
		sexGroup = (RadioGroup)getViewById(R.id.sexradiogroup);
		femaleRadio = (RadioButton)getViewById(R.id.femaleradio);
		maleRadio = (RadioButton)getViewById(R.id.maleradio);
		areaLayout = (LinearLayout)getViewById(R.id.arealayout);
		mapLayout = (LinearLayout)getViewById(R.id.maplayout);
		nameEdit = (EditText)getViewById(R.id.buyer_name);
		areaText = (TextView)getViewById(R.id.area);
		addressText = (TextView)getViewById(R.id.buyer_address);
		roomEdit = (EditText)getViewById(R.id.room);
		phoneEdit = (EditText)getViewById(R.id.buyer_phone);
		deleteButton = (Button)getViewById(R.id.delete);
		
		m_TitleOptionBtn.setVisibility(View.VISIBLE);
		m_TitleOptionBtn.setText("保存");
		// The group's tag carries the sex code: "1" for male, "2" for female. It starts at "2" and
		// Save reads it into buyerInfo.
		sexGroup.setTag("2");
		
		switch(fromFlag){
			case 1:
				m_TitleTxt.setText("新增地址");
				deleteButton.setVisibility(View.GONE);
				break;
			case 2:
				m_TitleTxt.setText("编辑地址");
				deleteButton.setVisibility(View.VISIBLE);
				nameEdit.setText(buyerInfo.getName());
				phoneEdit.setText(buyerInfo.getMobile());
				// Area, address, room and sex are filled only when both lat and lon are present.
				// Otherwise areaText stays empty and Save stops with the "incomplete" toast until
				// an area is picked.
				if(!TextUtils.isEmpty(buyerInfo.getLat()) && !TextUtils.isEmpty(buyerInfo.getLon())){
					areaText.setText(buyerInfo.getProvince()+buyerInfo.getCity()+buyerInfo.getCounty());
					addressText.setText(buyerInfo.getAddress());
					roomEdit.setText(buyerInfo.getRoom_num());
					if("1".equals(buyerInfo.getSex())){
						maleRadio.setChecked(true);
						femaleRadio.setChecked(false);
					}else{
						femaleRadio.setChecked(true);
						maleRadio.setChecked(false);
					}
					sexGroup.setTag("1".equals(buyerInfo.getSex()) ? "1" : "2");
				}
				break;
			case 3:
				// Mode 3 copies only the point's name, lat and lon; province, city and county stay
				// unset.
				WzLoc poiObj = BuyerInfoManager.getInstance().getMapService().getLocation();
				addressText.setText(poiObj.getPoi_name());
				buyerInfo.setAddress(poiObj.getPoi_name());
				buyerInfo.setLat(poiObj.getLat());
				buyerInfo.setLon(poiObj.getLon());
				m_TitleTxt.setText("新增地址");
				deleteButton.setVisibility(View.GONE);
				break;
		}
	   
	}

	@Override
	protected void processLogic() {
		initAreaPicker();
		// The room hint is shown at 15 dip across its whole length; true makes the size
		// density-independent.
		SpannableString hint = new SpannableString(getResources().getString(R.string.actual_content));  
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);  
		hint.setSpan(ass, 0,hint.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		roomEdit.setHint(new SpannedString(hint));
	}
	
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a map pick that returned RESULT_OK updates the address and coordinates; a cancelled
		// pick changes nothing.
		if(requestCode == mapRequestCode && resultCode == Activity.RESULT_OK){
			String address = data.getStringExtra("receiptarea");
			String lat = data.getStringExtra("lat");
			String lon = data.getStringExtra("lon");
			addressText.setText(address);
			buyerInfo.setAddress(address);
			buyerInfo.setLat(lat);
			buyerInfo.setLon(lon);
		}
	}

	@Override
	protected void setOnClickListener() {
		areaLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		m_TitleOptionBtn.setOnClickListener(this);
		sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// Any checked id other than the female button, including -1 when the group
						// is cleared, sets "1".
						if(arg1 == R.id.femaleradio){
							sexGroup.setTag("2");
						}else{
							sexGroup.setTag("1");
						}
					}
				});
	}
	
	@Override
	public boolean onRequestErr(String tag, int requestType, int errorCode, String errorMsg) {
		
		return super.onRequestErr(tag, requestType, errorCode, errorMsg);
	}

	@Override
	public void onFinish(String tag, int requestType, Object response) {
		super.onFinish(tag, requestType, response);
		// The empty default lets the equals calls below run when no record is stored for the user;
		// a null buyerInfo id then never matches.
		String oldAddressId = "";
		BuyerInfoBean oldBuyerInfo;
		switch (requestType) {
		case addType:
			AddBuyerRequestR respObj = (AddBuyerRequestR)response;
			String addressId = respObj.getAddressid();
			// An add stores the id returned by the server into buyerInfo before it becomes the
			// manager's current record, then sets source 1 and RESULT_OK.
			buyerInfo.setId(addressId);
			BuyerInfoManager.getInstance().setBuyerInfo(buyerInfo);
			BuyerInfoManager.getInstance().setSource(1);
			ConsigneeManager.getInstance().setSelected(true);
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case editType:
			oldBuyerInfo = BuyerInfoManager.getInstance().getBuyerInfo(userId);
			if(oldBuyerInfo!=null)
				oldAddressId = oldBuyerInfo.getId();
			// If the edited address is the one the manager holds for this user, the stored copy is
			// replaced and the source set to 7; otherwise only the source changes, to 5. Unlike
			// add, no result code is set.
			if(oldAddressId.equals(buyerInfo.getId())){
				BuyerInfoManager.getInstance().setBuyerInfo(buyerInfo);
				BuyerInfoManager.getInstance().setSource(7);
			}else{
				BuyerInfoManager.getInstance().setSource(5);
			}
			ConsigneeManager.getInstance().setSelected(true);
			finish();
			break;
		case deleteType:
			oldBuyerInfo = BuyerInfoManager.getInstance().getBuyerInfo(userId);
			if(oldBuyerInfo!=null)
				oldAddressId = oldBuyerInfo.getId();
			// Deleting the address the manager holds gives source 13, any other address 11; the
			// stored record itself is left in place.
			if(oldAddressId.equals(buyerInfo.getId())){
				BuyerInfoManager.getInstance().setSource(13);
			}else{
				BuyerInfoManager.getInstance().setSource(11);
			}
			ConsigneeManager.getInstance().setSelected(true);
			finish();
			break;

		}
	}
	
	private void initAreaPicker(){
		// Built in processLogic, after initView has found the area views.
		areaPicker = new AddressPicker(this, new RegionPickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.arealayout:
				areaPicker.show();
				break;
			case R.id.title_option_btn:
				// All three analytics events are sent on every Save tap, whatever the mode or
				// validation outcome.
				MobclickAgent.onEvent(this, "my_personalData_shipAdr_edit_save");
				MobclickAgent.onEvent(this, "confirmOrder_shipAdr_add_save");
				MobclickAgent.onEvent(this, "confirmOrder_shipAdr_save");
				// The form is copied into buyerInfo before validation, so a rejected Save still
				// leaves buyerInfo holding the typed values.
				buyerInfo.setName(nameEdit.getText().toString());
				buyerInfo.setAddress(addressText.getText().toString());
				buyerInfo.setMobile(phoneEdit.getText().toString());
				buyerInfo.setRoom_num(roomEdit.getText().toString());
				buyerInfo.setSex((String)sexGroup.getTag());
				if(TextUtils.isEmpty(buyerInfo.getName())||TextUtils.isEmpty(buyerInfo.getAddress())
						||TextUtils.isEmpty(buyerInfo.getMobile())||TextUtils.isEmpty(areaText.getText().toString())){
					Toast.makeText(AddNewBuyerInfoActivity.this, "收货人信息不完整", Toast.LENGTH_SHORT).show();
				}else if(!KeywordFormatter.isMobileNumber(buyerInfo.getMobile())){
					Toast.makeText(AddNewBuyerInfoActivity.this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
				}else{
					// Modes 1 and 3 add; 2, and also the default 0, edit.
					if(fromFlag==1 || fromFlag==3){
						submitAdd();
					}else{
						submitEdit();
					}
				}
				break;
			case R.id.delete:
				MobclickAgent.onEvent(this, "my_personalData_shipAdr_edit_delete");
				MobclickAgent.onEvent(this, "confirmOrder_shipAdr_delete");
				// Message text is shown at size 20; the request is only sent once the dialog is
				// confirmed.
				new StyledDialogBuilder(this).build().setMessage("确认删除地址").setMessageTextSize(20).setPositiveButton("确认", new LocateClickListener(this)).setNegativeButton("取消", new IgnoreClickListener(this)).show();
				break;
			case R.id.maplayout:
				Intent intent = new Intent(AddNewBuyerInfoActivity.this, BuyerSelectAddrActivity.class);
				// The picked place returns through onActivityResult under mapRequestCode.
				startActivityForResult(intent, mapRequestCode);
				break;
		}
	}
	
	
	//添加收货人地址
	private void submitAdd() {  
		// userid comes from the manager here, while submitEdit takes it from buyerInfo, which in
		// edit mode is the passed record.
		AddBuyerRequestBean paramsBean = new AddBuyerRequestBean();
		paramsBean.userid = userId;
		paramsBean.name = buyerInfo.getName();
		paramsBean.address = buyerInfo.getAddress();
		paramsBean.mobile = buyerInfo.getMobile();
		paramsBean.province = buyerInfo.getProvince();
		paramsBean.city = buyerInfo.getCity();
		paramsBean.county = buyerInfo.getCounty();
		paramsBean.room_num = buyerInfo.getRoom_num();
		paramsBean.lat = buyerInfo.getLat();
		paramsBean.lon = buyerInfo.getLon();
		paramsBean.sex = buyerInfo.getSex();
		new AddBuyerRequest(ServiceManager.getInstance().getRequestQueue(),this,paramsBean,"addbuyer",addType).run();
	}
        
	//编辑收货人地址
	private void submitEdit() { 
		EditBuyerRequestBean paramsBean = new EditBuyerRequestBean();
		paramsBean.userid = buyerInfo.getUserid();
		paramsBean.name = buyerInfo.getName();
		paramsBean.address = buyerInfo.getAddress();
		paramsBean.mobile = buyerInfo.getMobile();
		paramsBean.province = buyerInfo.getProvince();
		paramsBean.city = buyerInfo.getCity();
		paramsBean.county = buyerInfo.getCounty();
		paramsBean.room_num = buyerInfo.getRoom_num();
		paramsBean.lat = buyerInfo.getLat();
		paramsBean.lon = buyerInfo.getLon();
		paramsBean.sex = buyerInfo.getSex();
		// Only the edit carries addressid, taken from buyerInfo's id.
		paramsBean.addressid = buyerInfo.getId();
		new EditBuyerRequest(ServiceManager.getInstance().getRequestQueue(),this,paramsBean,"updatebuyer",editType).run();    
	}
	 
	//删除收货人地址
	public void submitDelete() { 
		// Sends the current user id with buyerInfo's id; the reply is handled under deleteType in
		// onFinish.
		DeleteBuyerRequestBean paramsBean = new DeleteBuyerRequestBean();
		paramsBean.userid = userId;
		paramsBean.addressid = buyerInfo.getId();
		new DeleteBuyerRequest(ServiceManager.getInstance().getRequestQueue(),this,paramsBean,"deletebuyer",deleteType).run();    
	}

}
