/*
 * Screen for entering a recipient's name, phone and address and sending them as an add request. A
 * shared text watcher tints the Save button orange when any field has text and grey when all are
 * blank. Back closes at once on an empty form and asks before discarding otherwise. Save needs a
 * network connection and all three fields; a phone starting with "1" must also pass the
 * mobile-number check or the field shakes. The locate icon starts a location lookup whose outcome
 * arrives at the handler.
 */
package com.valvitec.consumer.consignee.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valvitec.location.LocationHelper;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.protocol.AddBuyerRequest;
import com.valvitec.consumer.consignee.protocol.AddBuyerRequestBean;
import com.valvitec.integration.ServiceManager;

public class AddBuyerInfoActivity extends BaseActivity implements OnClickListener, Animation.AnimationListener{
	EditText nameEdit, phoneEdit, addressEdit;
	ImageView locateIcon;
	ProgressBar progressBar;
	private String userId; 
	private String name,phone,address;
	private Animation shakeAnimation;
	/**
	 * Sent as the request type of the add request, so callbacks for it arrive with type 1.
	 */
	private final int requestCode = 1;
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_receiptinfo, parent, false);
        return view;
	}

	@Override
	protected void initView() {
		// Sets the shared manager's source to 3 before reading the user id that submitBuyer later
		// sends.
		BuyerInfoManager.getInstance().setSource(3);
		userId = BuyerInfoManager.getInstance().getUserId();
        m_TitleTxt.setText("添加地址");
        m_TitleOptionLayout.setVisibility(View.VISIBLE);
        m_TitleOptionBtn.setText("保存");
        // Grey is the "nothing entered" look; textWatcher switches between this grey and the
        // orange (250,112,44) as the fields change.
        m_TitleOptionBtn.setTextColor(Color.rgb(122,127,129));
        nameEdit = (EditText)findViewById(R.id.name);
        phoneEdit = (EditText)findViewById(R.id.phone);
        addressEdit = (EditText)findViewById(R.id.address);
        locateIcon = (ImageView)findViewById(R.id.icon);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        
        shakeAnimation = AnimationUtils.loadAnimation(AddBuyerInfoActivity.this,
                R.anim.text_shake);
        shakeAnimation.setAnimationListener(this);
        
        // These are only starting values: afterTextChanged and onClick read the fields again
        // before using them.
        name = nameEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        address = addressEdit.getText().toString().trim();
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {
		m_TitleBackLayout.setOnClickListener(this);
		m_TitleOptionLayout.setOnClickListener(this);
		locateIcon.setOnClickListener(this);
		nameEdit.addTextChangedListener(textWatcher);
		phoneEdit.addTextChangedListener(textWatcher);
		addressEdit.addTextChangedListener(textWatcher);
		// Caps phone input at 11 characters; the extra watcher is added after the shared one, so
		// both run on each change.
		phoneEdit.setFilters(new InputFilter[] { new LengthFilter(11) });
		phoneEdit.addTextChangedListener(new PhoneLengthWatcher(this));
		}


	/**
	 * One watcher instance is attached to all three fields, so editing any of them re-evaluates
	 * the whole form.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// This refreshes the cached strings from the fields before checking them.
			name = nameEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			address = addressEdit.getText().toString().trim();
			// Values are trimmed first, so a field holding only spaces counts as empty and keeps
			// the button grey.
			if (name.equals("") && phone.equals("") && address.equals("")) {
				m_TitleOptionBtn.setTextColor(Color.rgb(122,127,129));
			} else {
				m_TitleOptionBtn.setTextColor(Color.rgb(250,112,44));
			}
		}
	};

	// Receives the result of a location request; what == 0 means it failed
	Handler handler = new LocationResultHandler(this);

	@Override
	public boolean onRequestErr(String tag, int requestType, int errorCode, String errorMsg) {
		super.onRequestErr(tag, requestType, errorCode, errorMsg);
		// Errors with code -11 show no toast; any other code shows errorMsg. The base handler
		// always runs first, and false is returned either way.
		if(errorCode != -11){
			ToastHelper.showToast(AddBuyerInfoActivity.this, errorMsg, Toast.LENGTH_SHORT);
		}
		return false;
	}
    
	@Override
	public void onClick(View v) {
		// Fields are read again on each click so the checks below see the current text, not values
		// cached earlier.
		name = nameEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        address = addressEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.title_back_layout:
			if(name.equals("")&&phone.equals("")&&address.equals("")){
				finish();
			} else {
				confirmDiscard(AddBuyerInfoActivity.this);
			}
			break;
		case R.id.title_option_layout:
			// Without a network Save does nothing and shows no message.
			if (NetworkUtils.isNetworkAvailable(context)) {
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)|| TextUtils.isEmpty(address)) {
					Toast.makeText(this, "请输入完整信息", Toast.LENGTH_SHORT).show();
				} else {
					// phone is non-empty here because of the check above, so substring(0, 1) has a
					// character to take. A number like "2345" skips the format check and is
					// submitted; one starting with "1" that isMobileNumber rejects shakes the
					// field and returns without submitting.
					if(phone.substring(0, 1).equals("1")){
						if(!KeywordFormatter.isMobileNumber(phoneEdit.getText().toString().trim())){
							phoneEdit.setHintTextColor(Color.parseColor("#ED7D28"));
							phoneEdit.startAnimation(shakeAnimation);
							return;
						}
					}
					// The activity itself is the callback, so failures come back through
					// onRequestErr.
					submitBuyer(userId, name, phone, address);
				}
			}
			break;
		case R.id.icon:
			startSearch();
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when there is no network; otherwise shows the progress bar in place of the
	 * icon.
	 */
	private void startSearch() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			progressBar.setVisibility(View.VISIBLE);
			locateIcon.setVisibility(View.GONE);
			// The old address is cleared before the lookup starts, so the field only ever shows
			// the newly located result.
			addressEdit.setText("");
			try {
				LocationHelper.getInstance().locate(this, handler);
			} catch (Exception e) {		
				// If starting the lookup throws, a what == 0 message is posted to the same
				// handler, so a failure to start and a failed lookup take the same path.
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	}
	
	@Override  
    public void onAnimationStart(Animation animation) {  
        // During the shake the phone text turns orange; onAnimationEnd sets it back to grey.
        phoneEdit.setTextColor(Color.rgb(250,112,44));// 设置字体的颜色  
    }  
      
    @Override  
    public void onAnimationRepeat(Animation animation) {  
          
    }  
  
    @Override  
    public void onAnimationEnd(Animation animation) {  
        phoneEdit.setTextColor(Color.rgb(122,127,129));// 设置字体的颜色  
          
    }  

	private void confirmDiscard(Context context) {
		// Confirm finishes the activity; the cancel button's listener is empty.
		new StyledDialogBuilder(context).build().setTitle("").setMessage("确定放弃此次编辑?")
				.setPositiveButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}).setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		}).show();
	}

	
	private void submitBuyer(String userid, String name, String mobile,
			String address) {
		// Only userid, name, mobile and address are set; the bean's other fields keep their
		// defaults.
		AddBuyerRequestBean paramsBean = new AddBuyerRequestBean();
		paramsBean.userid = userid;
		paramsBean.name = name;
		paramsBean.mobile = mobile;
		paramsBean.address = address;
		new AddBuyerRequest(ServiceManager.getInstance().getRequestQueue(),this,paramsBean,"addbuyer",this.requestCode).run();
	}

}
