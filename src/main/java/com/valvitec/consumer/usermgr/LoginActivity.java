/*
 * Signs the user in with a phone number and password, then may run a chain of three
 * BmsRequestFactory calls controlled by ConsumerPrefs flags. onClick validates the input through
 * validateInput and sends LoginRequest with method "login" and ID 0. onFinish saves a WzUserInfo
 * through UserManager, navigates according to fromFlag, starts push, and finishes. If isBmsQuanOk
 * is set, it then calls getCityBmsStatus (ID 1), then getBmsStatus (ID 2) when the status is "1",
 * then getBmsQuan (ID 3) when postcoupon_num is "0", and finally clears the flag. The register and
 * forgot-password links open GetCheckCodeActivity with fromFlag 0 or 1.
 */
package com.valvitec.consumer.usermgr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.api.wzjni.Nativecore;
import com.valvitec.bms.protocol.BmsRequestFactory;
import com.valvitec.bms.protocol.citybmsstatus.CityBmsStatusR;
import com.valvitec.bms.protocol.getbmsstatus.GetBmsStatusR;
import com.valvitec.activity.AppManager;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.StatusBarHelper;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.consumer.usermgr.protocol.LoginR;
import com.valvitec.consumer.usermgr.protocol.LoginRequest;
import com.valvitec.consumer.usermgr.protocol.LoginRequestBean;
import com.valvitec.integration.ServiceManager;

public class LoginActivity extends BaseActivity implements OnClickListener, AnimationListener {

    private ImageView backButton;

    private TextView forgetPasswordText;

    private Button loginButton;

    private TextView registerText;

    private EditText phoneEdit;

    private EditText passwordEdit;

    /**
     * Read from the lowercase "fromflag" extra. A value of 1 hides the back button, opens
     * MainActivity after login and exits the app on Back. A value of 2 shows the back button.
     * Other values leave the layout's default visibility.
     */
    private int fromFlag;

    private Animation shakeAnimation;

    /**
     * Which field failed validation: 0 for phone, 1 for password. validateInput sets it before
     * starting the shake so that the animation callbacks recolour the right field.
     */
    private int errorTarget;

    /**
     * Trimmed phone number captured on the login click and saved as the user name in onFinish.
     */
    private String phoneNumber;

    /**
     * Trimmed password as typed. Only the request bean receives the Nativecore.MD5Encrypt output,
     * while onFinish stores this field's value in WzUserInfo.
     */
    private String password;

    private String savedAccount;

    /**
     * Loaded in onFinish from ConsumerPrefs.getBmsQuanMoney and passed to getBmsQuan in the second
     * step of the chain.
     */
    private String bmsKey;

    /**
     * Loaded from ConsumerPrefs.getBmsQuanTimestamp and passed to getBmsQuan together with bmsKey.
     */
    private String bmsCode;

    /**
     * Request IDs for the three chained BMS calls, kept separate from the login's ID 0 so that
     * onFinish can tell the responses apart.
     */
    private final int typeOne = 1;

    private final int typeTwo = 2;

    private final int typeThree = 3;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.usermgr_activity_login, container, false);
        // Sets the translucent status bar flag only on API 19 and later, then colours the status
        // bar through StatusBarHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarVisible(true);
        statusBarHelper.setStatusBarResource(R.color.top_bg);
        return view;
    }

    @Override
    protected void initView() {
        // The key is lowercase "fromflag". A missing extra gives 0.
        fromFlag = getIntent().getIntExtra("fromflag", 0);
        savedAccount = UserManager.getInstance().getChannel();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String nickname = "";
        // Pre-fills the phone field with the stored user's mobile when a user record exists;
        // otherwise the field starts empty.
        if (UserManager.getInstance().getUserInfo() != null) {
            nickname = UserManager.getInstance().getUserInfo().m_userInfo.getMobile();
        }

        backButton = (ImageView) view.findViewById(R.id.iv_back);
        forgetPasswordText = (TextView) view.findViewById(R.id.tv_forgetpassword);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        registerText = (TextView) view.findViewById(R.id.tv_register);
        registerText.setVisibility(View.VISIBLE);
        registerText.setText(getResources().getString(R.string.usermgr_login_register));
        phoneEdit = (EditText) view.findViewById(R.id.et_login_phone);
        passwordEdit = (EditText) view.findViewById(R.id.et_password);
        phoneEdit.setHint(getResources().getString(R.string.usermgr_register_hint));
        passwordEdit.setHint(getResources().getString(R.string.usermgr_get_hint));
        phoneEdit.setText(nickname);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        shakeAnimation.setAnimationListener(this);
        switch (fromFlag) {
        case 1:
            backButton.setVisibility(View.GONE);
            break;
        case 2:
            backButton.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
        backButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
    }

    /**
     * 设置或取消状态栏透明
     */
    @SuppressLint("InlinedApi")
    private void setStatusBarTranslucent(boolean makeTranslucent) {
        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and keeps the other window flags.
        // The attributes must be written back with setAttributes to take effect.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (makeTranslucent) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            // Hides the keyboard before closing so that it does not stay open over the previous
            // screen.
            KeyboardUtils.hideKeyboard(this);
            finish();
            break;
        case R.id.btn_login:
            phoneNumber = phoneEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            // The && short-circuits, so without a network validateInput never runs and no message
            // or shake appears.
            if (NetworkUtils.isNetworkAvailable(context) == true && validateInput() == true) {
                LoginRequestBean bean = new LoginRequestBean();
                // The user name is the trimmed phone number. The password goes through
                // Nativecore.MD5Encrypt for the bean only.
                bean.username = phoneNumber;
                // 密码经本地库处理后再提交
                bean.password = Nativecore.MD5Encrypt(password);
                // The login request is sent only when the bean's fillter() result has needSign
                // set.
                if (bean.fillter().needSign == true) {
                    new LoginRequest(ServiceManager.getInstance().getRequestQueue(), this, bean,
                            "login", 0);
                }
            }
            break;
        case R.id.tv_register:
            // Registration mode with an empty invite code. It is started without a result.
            Intent checkCodeIntent = new Intent(context, GetCheckCodeActivity.class);
            checkCodeIntent.putExtra("fromFlag", 0);
            checkCodeIntent.putExtra("invitecode", "");
            startActivity(checkCodeIntent);
            break;
        case R.id.tv_forgetpassword:
            // Recovery mode, started for a result. onActivityResult closes this screen only if a
            // login exists afterwards.
            checkCodeIntent = new Intent(context, GetCheckCodeActivity.class);
            checkCodeIntent.putExtra("fromFlag", 1);
            startActivityForResult(checkCodeIntent, 1);
            break;
        default:
            break;
        }
    }

    @Override
    public void onFinish(String method, int requestID, Object obj) {
        // The login response is recognised by both the method name "login" and ID 0. Every other
        // response is routed by ID through the BMS switch.
        if (method.equals("login") && requestID == 0) {
            LoginR loginR = (LoginR) obj;
            // A null response saves nothing and leaves this screen open.
            if (loginR != null) {
                WzUserInfo userInfo = new WzUserInfo();
                userInfo.m_userInfo = loginR.getUserinfo();
                userInfo.m_bIsLogin = true;
                userInfo.m_bIsAutoLogin = true;
                userInfo.m_userName = phoneNumber;
                userInfo.m_password = password;
                // The saved user is marked as logged in and set to log in automatically.
                UserManager.getInstance().saveCurrentUser(userInfo);
                // fromFlag 1 opens MainActivity. Any other value reports RESULT_OK to the caller.
                if (fromFlag == 1) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    setResult(RESULT_OK);
                }
                KeyboardUtils.hideKeyboard(this);
                AppConfig.getInstance().initPush(this.getApplicationContext());
                // finish() does not stop this method. The BMS chain below still starts, with this
                // activity as its callback.
                finish();
                boolean isbmsQuan = ConsumerPrefs.getInstance().isBmsQuanOk();
                Logger.info("" + isbmsQuan);
                if (isbmsQuan) {
                    bmsCode = ConsumerPrefs.getInstance().getBmsQuanTimestamp();
                    Logger.info("" + bmsCode);
                    bmsKey = ConsumerPrefs.getInstance().getBmsQuanMoney();
                    BmsRequestFactory.getCityBmsStatus(this, typeOne);
                }
            }
        } else {
            switch (requestID) {
            // Step one: only the status "1" continues to step two. "1".equals also handles a null
            // status without throwing.
            case typeOne:
                CityBmsStatusR bmsStatusR = (CityBmsStatusR) obj;
                String status = bmsStatusR.getStatus();

                if ("1".equals(status)) {
                    BmsRequestFactory.getBmsStatus(this, typeTwo);
                }

                break;
            case typeTwo:
                // Step two: getBmsQuan is requested only when postcoupon_num is exactly "0". Any
                // other value ends the chain.
                GetBmsStatusR bmsStatusRR = (GetBmsStatusR) obj;
                String postcoup_num = bmsStatusRR.getPostcoupon_num();
                Logger.info("" + postcoup_num);
                if ("0".equals(postcoup_num)) {
                    BmsRequestFactory.getBmsQuan(bmsKey, bmsCode, "", this, typeThree);
                }
                break;
            case typeThree:
                // 送出state改为false
                ConsumerPrefs.getInstance().setBmsQuanOk(false);
                break;
            default:
                break;
            }
        }
        // Base handling runs after this screen's own handling, unlike the other screens in this
        // package.
        super.onFinish(method, requestID, obj);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key press.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When this screen was opened with fromFlag 1, Back exits the whole app through
            // AppManager. Otherwise it just closes this screen.
            if (fromFlag == 1) {
                AppManager.getInstance().exitApp((Context) this);
            } else {
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public boolean onRequestErr(String method, int type, int requestID, String error) {
        super.onRequestErr(method, type, requestID, error);
        if (requestID != -11) {
            // Errors with request ID -11 are ignored. Type 0 shows a toast, and any other type
            // closes the screen.
            if (type == 0) {
                ToastHelper.showToast(this, error, Toast.LENGTH_LONG);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Checks the fields in order: phone not empty, phone exactly 11 characters and accepted by
     * isMobileNumber, password not empty, then password length 6 to 11. The first failure sets
     * errorTarget, shows a toast, shakes the field and returns false. For example, "12345" fails
     * because it is shorter than 6, and a 12-character password fails the upper bound. Any
     * exception returns false without a message.
     */
    private boolean validateInput() {
        try {
            if ("".equals(phoneNumber)) {
                errorTarget = 0;
                ToastHelper.showToast(this, getResources().getString(R.string.usermgr_login_mobilehint),
                        Toast.LENGTH_SHORT);
                phoneEdit.startAnimation(shakeAnimation);
                return false;
            }
            if (phoneNumber.length() != 11 || KeywordFormatter.isMobileNumber(phoneNumber) == false) {
                errorTarget = 0;
                ToastHelper.showToast(this, getResources().getString(R.string.usermgr_mobile_illegal),
                        Toast.LENGTH_SHORT);
                phoneEdit.startAnimation(shakeAnimation);
                return false;
            }
            if ("".equals(password)) {
                errorTarget = 1;
                ToastHelper.showToast(this, getResources().getString(R.string.usermgr_register_password_hint),
                        Toast.LENGTH_SHORT);
                passwordEdit.startAnimation(shakeAnimation);
                return false;
            }
            if (password.length() < 6) {
                errorTarget = 1;
                ToastHelper.showToast(this, getResources().getString(R.string.usermgr_password_hint),
                        Toast.LENGTH_SHORT);
                passwordEdit.startAnimation(shakeAnimation);
                return false;
            }
            if (password.length() > 11) {
                errorTarget = 1;
                ToastHelper.showToast(this, getResources().getString(R.string.usermgr_password_hint3),
                        Toast.LENGTH_SHORT);
                passwordEdit.startAnimation(shakeAnimation);
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // errorTarget 1 restores the password field. Any other value restores the phone field and
        // focuses it.
        if (errorTarget == 1) {
            passwordEdit.setTextColor(Color.rgb(122, 127, 129));
            passwordEdit.setHintTextColor(Color.rgb(122, 127, 129));
            passwordEdit.requestFocus();
        } else {
            phoneEdit.setTextColor(Color.rgb(122, 127, 129));
            phoneEdit.setHintTextColor(Color.rgb(122, 127, 129));
            phoneEdit.requestFocus();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        // Chooses the field to highlight with the same errorTarget rule as onAnimationEnd.
        if (errorTarget == 1) {
            passwordEdit.setTextColor(Color.rgb(250, 112, 44));
            passwordEdit.setHintTextColor(Color.rgb(250, 112, 44));
        } else {
            phoneEdit.setTextColor(Color.rgb(250, 112, 44));
            phoneEdit.setHintTextColor(Color.rgb(250, 112, 44));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK, which arrives from the forgot-password path, closes this screen only if
        // UserManager reports a login. Otherwise the screen stays open.
        switch (resultCode) {
        case RESULT_OK:
            if (UserManager.getInstance().isLogin() == true) {
                setResult(RESULT_OK);
                finish();
            }
            break;
        default:
            break;
        }
    }

}
