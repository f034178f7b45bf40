/*
 * Takes an invite code and sends it in an InvitationRegisterRequest. On success it opens
 * GetCheckCodeActivity in registration mode, carrying that code. onClick trims and stores the
 * input, rejects empty input with a shake, and sends the request with ID 0. onFinish handles ID 0
 * by showing the server message and moving on, and onRequestErr shows errors other than ID -11.
 * The animation callbacks recolour the input while it shakes and restore it afterwards.
 */
package com.valvitec.consumer.usermgr;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.usermgr.protocol.InvitationRegisterR;
import com.valvitec.consumer.usermgr.protocol.InvitationRegisterRequest;
import com.valvitec.consumer.usermgr.protocol.InvitationRegisterRequestBean;
import com.valvitec.integration.ServiceManager;

public class InvitationRegisterActivity extends BaseActivity implements OnClickListener, AnimationListener {
	
    private LinearLayout inviteLayout;
    
    private Button 		submitButton;
    
    private TextView 	protocolText;
    
    /**
     * Invite code input. Its text watcher is an InvitationRegisterTextWatcher built on this
     * activity.
     */
    EditText 		inviteCodeEdit;
    
    ImageView 		clearButton;
    
    /**
     * One shared shake animation. This activity is its listener, so the start and end callbacks
     * recolour inviteCodeEdit.
     */
    private Animation 	shakeAnimation;
    
    /**
     * Trimmed input saved on every click. onFinish forwards it as the "invitecode" extra.
     */
    private String inviteCode;
    
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stores the inflated layout in the inherited view field, which initView searches with
		// findViewById.
		view = inflater.inflate(R.layout.usermgr_invitationregister_activity, container, false);
		return view;
	}

	@Override
	protected void initView() {
		submitButton = (Button)view.findViewById(R.id.btn_invite_submit);
        protocolText = (TextView)view.findViewById(R.id.tv_invite_protocol);
        inviteCodeEdit = (EditText)view.findViewById(R.id.et_invitecode);
        clearButton  = (ImageView)view.findViewById(R.id.iv_invite_clear);
        inviteLayout = (LinearLayout)view.findViewById(R.id.tl_invitecode);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        shakeAnimation.setAnimationListener(this);
        // The invite row is always shown on this screen, whatever the layout's default is.
        inviteLayout.setVisibility(View.VISIBLE);
        m_TitleTxt.setText(getResources().getString(R.string.usermgr_register_title));
        inviteCodeEdit.setHint(getResources().getString(R.string.usermgr_invite_hint));
        inviteCodeEdit.addTextChangedListener(new InvitationRegisterTextWatcher(this));
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setOnClickListener() {
		 submitButton.setOnClickListener(this);
	        protocolText.setOnClickListener(this);
	        clearButton.setOnClickListener(this);
	}

	@Override
	public void onFinish(String method, int requestID, Object obj) {
		// Base handling runs before this screen reacts to the response.
		super.onFinish(method, requestID, obj);
        switch (requestID) {
        case 0:
        	// The cast assumes the ID 0 response is an InvitationRegisterR, which matches the
        	// request sent in onClick.
        	InvitationRegisterR invitationRegisterR = (InvitationRegisterR)obj;
            ToastHelper.showToast(this, invitationRegisterR.getMsg(), Toast.LENGTH_SHORT);
            Intent checkCodeIntent = new Intent(this, GetCheckCodeActivity.class);
            // fromFlag 0 puts GetCheckCodeActivity in registration mode. The activity is started
            // without a result, so this screen stays on the back stack and receives nothing back.
            checkCodeIntent.putExtra("fromFlag",0);
            checkCodeIntent.putExtra("invitecode",inviteCode);
            startActivity(checkCodeIntent);
            break;
        default:
            break;
    }
	}

	@Override
    public void onClick(View v) {
		// Read before the switch, so any click on a registered view refreshes inviteCode.
		inviteCode = inviteCodeEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_invite_submit:
                // Without a network the submit click does nothing.
                if (NetworkUtils.isNetworkAvailable(context) == true) {
                    // Input of only spaces counts as empty here, because it was trimmed; for
                    // example "  " becomes "".
                    if (TextUtils.isEmpty(inviteCode) == true) {
                        ToastHelper.showToast(this,"", Toast.LENGTH_SHORT);
                        inviteCodeEdit.startAnimation(shakeAnimation);
                        return;
                    }
                    InvitationRegisterRequestBean bean = new InvitationRegisterRequestBean();
                    bean.invitecode = inviteCode;
                    // The request is sent only when the bean's fillter() result has needSign set.
                    if (bean.fillter().needSign == true) {
                        // Request ID 0 matches the case handled in onFinish.
                        new InvitationRegisterRequest(ServiceManager.getInstance().getRequestQueue(),
                                this,
                                bean,
                                "getCheckCode",
                                0);
                    } 
                }
                break;
            case R.id.tv_invite_protocol:
                Intent intent = new Intent(context, UserProtocolActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_invite_clear:
            	inviteCodeEdit.setText("");
                break;
            default:
                break;
        }
    }

	@Override
    public boolean onRequestErr(String method, int type, int requestID, String error) {
        super.onRequestErr(method, type, requestID, error);
        // Errors with request ID -11 are not shown. Every other error is shown as a long toast.
        if (requestID != -11) {
            ToastHelper.showToast(this, error, Toast.LENGTH_LONG);
        }
        return false;
    }
    
    @Override
    public void onAnimationEnd(Animation arg0) {
    	// Restores the grey colour after the shake and focuses the invite field.
    	inviteCodeEdit.setTextColor(Color.rgb(122, 127, 129));
    	inviteCodeEdit.setHintTextColor(Color.rgb(122, 127, 129));
    	inviteCodeEdit.requestFocus();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    	// Highlights the field for the length of the shake.
    	inviteCodeEdit.setTextColor(Color.rgb(250, 112, 44));
    	inviteCodeEdit.setHintTextColor(Color.rgb(250, 112, 44));
    }

}
