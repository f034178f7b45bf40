/*
 * Collects a mobile number and requests a check code, either for registration or, when fromFlag is
 * 1, for password recovery. initView reads the "fromFlag" and "invitecode" extras and sets the
 * title, hint and invite row to match the mode. onClick validates the number. In recovery mode it
 * sends GetCheckCodeRequest at once; in registration mode it first shows a confirmation dialog
 * whose listeners are built on this activity. onFinish passes the phone, mode, validity time and
 * invite code to SettingPasswordActivity, and onActivityResult closes this screen with RESULT_OK
 * when that screen reports success.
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
import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.usermgr.protocol.GetCheckCodeR;
import com.valvitec.consumer.usermgr.protocol.GetCheckCodeRequest;
import com.valvitec.consumer.usermgr.protocol.GetCheckCodeRequestBean;
import com.valvitec.integration.ServiceManager;

public class GetCheckCodeActivity extends BaseActivity implements OnClickListener, AnimationListener {

    /**
     * Mode taken from the "fromFlag" extra, defaulting to 0. A value of 1 means password recovery
     * and any other value means registration. It decides the layout, the title and the request
     * path, and is forwarded to SettingPasswordActivity.
     */
    private int             fromFlag;

    /**
     * Taken from the "invitecode" extra and forwarded unchanged. It is null when the starting
     * intent sets no such extra, as on LoginActivity's forgot-password path.
     */
    private String          inviteCode;

    private LinearLayout    inviteLayout;

    private Button          submitButton;

    private TextView        protocolText;

    /**
     * Phone input. Its text watcher is a GetCheckCodeTextWatcher built on this activity.
     */
    EditText                phoneEdit;

    ImageView               clearButton;

    /**
     * One shared animation for every invalid-input case. Its listener is this activity, so
     * onAnimationStart and onAnimationEnd recolour phoneEdit around each shake.
     */
    private Animation       shakeAnimation;

    /**
     * Trimmed phone text, refreshed at the start of every click. It therefore holds the last value
     * the user submitted when onFinish copies it into the next screen's extras.
     */
    String                  phoneNumber;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inflated layout in the inherited view field, which initView searches with
        // findViewById.
        view = inflater.inflate(R.layout.usermgr_activity_getcheckcode, container, false);
        return view;
    }

    @Override
    protected void initView() {
        fromFlag = getIntent().getIntExtra("fromFlag", 0);
        inviteCode = getIntent().getStringExtra("invitecode");
        // 标题栏
        m_TitleOptionLayout.setVisibility(View.INVISIBLE);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        protocolText = (TextView) view.findViewById(R.id.tv_protocol);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        clearButton = (ImageView) view.findViewById(R.id.iv_clear);
        inviteLayout = (LinearLayout) view.findViewById(R.id.tl_invite);
        // Loaded once here and reused by every validation failure in onClick.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        shakeAnimation.setAnimationListener(this);
        // In recovery mode the invite row and the back button are hidden. The hint also differs
        // from the one used for registration.
        if (fromFlag == 1) {
            inviteLayout.setVisibility(View.GONE);
            m_TitleTxt.setText(getResources().getString(R.string.usermgr_forget_password));
            phoneEdit.setHint(getResources().getString(R.string.home_usercenter_hint));
            findViewById(R.id.btn_back).setVisibility(View.GONE);
        } else {
            inviteLayout.setVisibility(View.VISIBLE);
            m_TitleTxt.setText(getResources().getString(R.string.usermgr_getcheckcode_title));
            phoneEdit.setHint(getResources().getString(R.string.usermgr_login_mobilehint));
        }
        phoneEdit.addTextChangedListener(new GetCheckCodeTextWatcher(this));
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
    public void onClick(View v) {
        // Read before the switch, so clicks on the clear button and the protocol link also update
        // phoneNumber.
        phoneNumber = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_submit:
                // Without a network the submit click does nothing, and this method shows no
                // message.
                if (NetworkUtils.isNetworkAvailable(context) == true) {
                    // TextUtils.isEmpty also covers input that was only spaces, because the text
                    // was trimmed above.
                    if (TextUtils.isEmpty(phoneNumber) == true) {
                        ToastHelper.showToast(this, getResources().getString(R.string.usermgr_login_mobilehint), Toast.LENGTH_SHORT);
                        phoneEdit.startAnimation(shakeAnimation);
                        return;
                    }
                    // Both tests must pass. For example, "1380013800" has 10 characters and fails
                    // the length test before KeywordFormatter.isMobileNumber runs.
                    if (phoneNumber.length() != 11 || KeywordFormatter.isMobileNumber(phoneNumber) == false) {
                        ToastHelper.showToast(this, getResources().getString(R.string.usermgr_mobile_illegal), Toast.LENGTH_SHORT);
                        phoneEdit.startAnimation(shakeAnimation);
                        return;
                    }
                    // Recovery sends the request immediately with request ID 1. Registration first
                    // asks the user to confirm the number in a dialog.
                    if (fromFlag == 1) {
                        GetCheckCodeRequestBean bean = new GetCheckCodeRequestBean();
                        bean.mobile = phoneNumber;
                        // The request is built only when the bean's fillter() result has needSign
                        // set; otherwise the click sends nothing. This activity is passed as the
                        // callback for the response.
                        if (bean.fillter().needSign == true) {
                            new GetCheckCodeRequest(ServiceManager.getInstance().getRequestQueue(), this, bean,
                                    "getCheckCode", 1, 1);
                        }
                    } else {
                        // The dialog message formats phoneNumber into the getcheckcode_mobilehint
                        // string. The negative button gets GetCheckCodeEmptyClickListener and the
                        // positive button gets GetCheckCodeClickListener, both built on this
                        // activity.
                        new StyledDialogBuilder(this)
                                .build()
                                .setTitle(getResources().getString(R.string.mobile_entered))
                                .setMessage(String.format(getResources().getString(R.string.getcheckcode_mobilehint), phoneNumber))
                                .setNegativeButton(getResources().getString(R.string.updateAlertNo),
                                        new GetCheckCodeEmptyClickListener(this))
                                .setPositiveButton("", new GetCheckCodeClickListener(this))
                                .show();
                    }
                }
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(context, UserProtocolActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_clear:
                phoneEdit.setText("");
                break;
            default:
                break;
        }
    }


    @Override
    public void onFinish(String method, int requestID, Object obj) {
        // Base handling runs first, before this screen reacts to the response.
        super.onFinish(method, requestID, obj);
        switch (requestID) {
            // Request IDs 0 and 1 are handled the same way. This class itself sends only ID 1.
            case 0:
            case 1:
                GetCheckCodeR checkCodeR = (GetCheckCodeR) obj;
                ToastHelper.showToast(this, checkCodeR.getMsg(), Toast.LENGTH_SHORT);
                // A null or empty validity time becomes 0; for example "60" becomes 60.
                // Non-numeric text would make Integer.valueOf throw a NumberFormatException.
                int validityTime = !TextUtils.isEmpty(checkCodeR.getValiditytime()) ? Integer.valueOf(checkCodeR.getValiditytime()) : 0;
                Intent setPasswordIntent = new Intent(this, SettingPasswordActivity.class);
                setPasswordIntent.putExtra("phone", phoneNumber);
                setPasswordIntent.putExtra("fromFlag", fromFlag);
                setPasswordIntent.putExtra("validityTime", validityTime);
                setPasswordIntent.putExtra("invitecode", inviteCode);
                // Started for a result so that onActivityResult can close this screen once setting
                // the password succeeds.
                startActivityForResult(setPasswordIntent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String method, int type, int requestID, String error) {
        super.onRequestErr(method, type, requestID, error);
        // Errors with request ID -11 are not shown. Every other error is shown as a long toast
        // after the base handler runs.
        if (requestID != -11) {
            ToastHelper.showToast(this, error, Toast.LENGTH_LONG);
        }
        return false;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Restores the grey text colour set before the shake and puts the cursor back in the phone
        // field.
        phoneEdit.setTextColor(Color.rgb(122, 127, 129));
        phoneEdit.setHintTextColor(Color.rgb(122, 127, 129));
        phoneEdit.requestFocus();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        // Highlights the text and hint for the length of the shake, until onAnimationEnd resets
        // them.
        phoneEdit.setTextColor(Color.rgb(250, 112, 44));
        phoneEdit.setHintTextColor(Color.rgb(250, 112, 44));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request code that returns RESULT_OK passes
        // RESULT_OK on to the caller and closes this screen.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
