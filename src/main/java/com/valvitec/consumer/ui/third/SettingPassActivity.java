/*
 * Collects a new password twice, checks it, and sends either a registration request or a
 * password-reset request, depending on the launch flag. actionLaunch packs the phone, flag,
 * captcha and invite code into the Intent, and initView reads them back. A tap on the confirm
 * button runs checkPass, then submit. The network result comes back in onFinish, keyed by request
 * flag 0 or 1, which matches the registration and reset branches of submit. checkPass sets
 * isShakeFlag before starting the shared shake animation, so the animation callbacks know which
 * field to recolor and focus.
 */
package com.valvitec.consumer.ui.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.FindPasswordNexRequest;
import com.valvitec.consumer.bean2.request.ZhuceRequest;
import com.valvitec.consumer.bean2.response.LoginR;
import com.valvitec.consumer.bean2.response.YuyueR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.LoginUtils;
import com.valvitec.consumer.view.MyDialog;

/**
 * 设置验证密码
 */
public class SettingPassActivity extends BaseActivity implements
        Animation.AnimationListener {
    private Button btnBack;
    private Button btnOption;
    private Button btn_register;
    private EditText etPass;
    private EditText etAgainPass;
    private TextView tvTitle;
    /**
     * One Animation instance serves both fields, so the target of each shake is told apart only by
     * isShakeFlag.
     */
    private Animation shake;
    /**
     * Set by parseCookbookResponse1 from a registration response; it stays null when parsing
     * throws.
     */
    private LoginR zhuce;
    /**
     * Set by parseCookbookResponse from a password-reset response; it stays null when parsing
     * throws.
     */
    private YuyueR del;
    /**
     * 0 selects registration in submit; any other value selects password reset.
     */
    private int fromFlag = 0;
    private String mPhoneNum, captcha, invitecode;

    // 抖动的输入框：1密码，2确认密码
    private int isShakeFlag = 0;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     * Request code 0 lets the caller receive the RESULT_OK set on success.
     */
    public static void actionLaunch(Context fromActicity, String phone,
                                    int flag, int t, String captcha, String invitecode) {
        Intent intent = new Intent(fromActicity, SettingPassActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("fromFlag", flag);
        intent.putExtra("validityTime", t);
        intent.putExtra("captcha", captcha);
        intent.putExtra("invitecode", invitecode);
        ((Activity) fromActicity).startActivityForResult(intent, 0);
    }

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_setting_password, container,
                false);

        return view;
    }

    @Override
    protected void initView() {
        // 0注册，其他找回密码
        fromFlag = getIntent().getIntExtra("fromFlag", 0);
        // The phone, captcha and invite code are later copied unchanged into the request built by
        // submit.
        mPhoneNum = getIntent().getStringExtra("phone");
        captcha = getIntent().getStringExtra("captcha");
        invitecode = getIntent().getStringExtra("invitecode");

        // The widgets are looked up in view, which setConentView assigned from the inflated
        // layout.
        btnBack = (Button) view.findViewById(R.id.btn_back);
        btnOption = (Button) view.findViewById(R.id.btn_option);

        btn_register = (Button) view.findViewById(R.id.btn_zhuce_ok);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        etPass = (EditText) view
                .findViewById(R.id.et_zhece_input_password);
        etAgainPass = (EditText) view
                .findViewById(R.id.et_zhuce_input_again_password);

        tvTitle.setText(getResources().getString(R.string.setting_password));
        btnOption.setVisibility(View.INVISIBLE);

        // 抖动动画
        shake = AnimationUtils.loadAnimation(this, R.anim.shake2);
        // The activity itself receives the start and end callbacks that color and focus the shaken
        // field.
        shake.setAnimationListener(this);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void setOnClickListener() {
        btnBack.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // submit runs only after checkPass returns true, so no request leaves with an invalid
            // or mismatched password.
            case R.id.btn_zhuce_ok:
                // 检验密码
                if (checkPass()) {
                    submit();
                }
                break;
            case R.id.btn_back:
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        // Back finishes the screen without setting a result and reports the key as handled; other
        // keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    /**
     * 检验密码输入
     */
    private boolean checkPass() {
        // Stays false unless every check passes, and also when any exception is thrown inside the
        // try block.
        boolean result = false;

        try {
            String strPass = etPass.getText().toString();
            String strAgainPass = etAgainPass.getText().toString();
            if (TextUtils.isEmpty(strPass)) {
                alertToast("请输入密码");
                // Set before startAnimation because onAnimationStart reads it to pick the field to
                // highlight.
                isShakeFlag = 1;
                etPass.startAnimation(shake);
            } else if (strPass.length() < 6 || strPass.length() > 11) {
                // Only the length is tested here. For example, 5 characters are rejected, while 6
                // or 11 pass and 12 are rejected again.
                alertToast("密码格式错误,请输入6至11位数字、字母及下划线的组合");
                isShakeFlag = 1;
                etPass.startAnimation(shake);
            } else {
                // The confirmation field is checked only after the first password has passed its
                // own checks.
                if (TextUtils.isEmpty(strAgainPass)) {
                    alertToast("请输入确认密码");
                    isShakeFlag = 2;
                    etAgainPass.startAnimation(shake);
                } else if (!strPass.equals(strAgainPass)) {
                    alertToast("两次输入的密码不一致");
                    isShakeFlag = 2;
                    etAgainPass.startAnimation(shake);
                } else {
                    result = true;

                }
            }

        } catch (Exception e) {
        }
        return result;
    }

    private void submit() {
        CheckWebConnection cwc = new CheckWebConnection(this);
        // Without a connection, tanchukuang is shown and no request is created.
        if (!cwc.checkConnection()) {
            tanchukuang(this);
            return;
        } else {

            // 设置参数
            if (fromFlag == 0) {// 注册
                ZhuceRequest registerRequest = new ZhuceRequest();
                registerRequest.setMobile(mPhoneNum);
                // The password is read from the field again at submit time, not taken from
                // checkPass.
                registerRequest.setPassword(etPass
                        .getText().toString());
                registerRequest.setVerifycode(captcha);
                registerRequest.setInvitecode(invitecode);
                // The final argument 0 is the flag that onFinish later receives to route the
                // registration response.
                request = HttpFactory.getRegisterInvite(this, this, registerRequest,
                        "", 0);
                request.setDebug(true);
            } else {// 找回密码
                FindPasswordNexRequest findrequest = new FindPasswordNexRequest();
                findrequest.setMobile(mPhoneNum);
                findrequest.setNewpassword(etPass.getText()
                        .toString());
                findrequest.setCaptcha(captcha);
                // Flag 1 routes the reset response to the second case in onFinish.
                request = HttpFactory.getFindpassword(this, this, findrequest,
                        "", 1);
                request.setDebug(true);
            }

        }
    }

    @Override
    public void onFinish(boolean success, String respond,
                         String threadName, int flag) {
        // The base class handles the result first; the parsing below runs only when success is
        // true.
        super.onFinish(success, respond, threadName, flag);
        if (success) {
            switch (flag) {
                case 0:
                    // The parsed object lands in the zhuce field, which the following checks read;
                    // the return value is not used.
                    parseCookbookResponse1(respond);
                    if (zhuce == null) {
                        alertToast("失败");
                    } else if (zhuce.getCode() != 1) {
                        alertToast(zhuce.getMsg());

                    } else {
                        // A successful registration logs the user in: user info and login state
                        // are kept in Constant and saved through MyApplication.
                        Constant.userinfo = zhuce.getUserinfo();

                        Constant.isLogin = true;
                        MyApplication.getInstance().saveValue("myuserid", Constant.userinfo.getUserid());
                        MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "1");
                        LoginUtils.setLoginInfo_weizhi(SettingPassActivity.this, mPhoneNum, etPass.getText()
                                .toString());
                        MyApplication.getInstance().saveValue(Constant.str_isHasNews, "0");
                        MyApplication.getInstance().saveValue("user_name_key", mPhoneNum);


                        Constant.token = zhuce.getToken();

                        // Returns RESULT_OK to the launching activity, which started this screen
                        // with request code 0.
                        setResult(RESULT_OK);
                        finish();

                    }
                    break;
                case 1:
                    parseCookbookResponse(respond);

                    if (del == null) {
                        alertToast("失败");
                    } else if (del.getCode() != 1) {
                        alertToast(del.getMsg());

                    } else {
                        // On a reset success the screen stays open until the dialog's OK button
                        // finishes it.
                        Constant.isXGMM = "1";

                        createDialog2();
                    }
                    break;
            }
        }
    }

    private YuyueR parseCookbookResponse(String respond) {
        // Cleared first so a failed parse leaves null, which onFinish reports with the generic
        // failure toast.
        del = null;
        YuyueR result = null;
        Gson gson = null;

        try {
            gson = new Gson();
            del = gson.fromJson(respond, YuyueR.class);
            result = del;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private LoginR parseCookbookResponse1(String respond) {
        // Cleared for the same reason as in parseCookbookResponse.
        zhuce = null;
        LoginR result = null;
        Gson gson = null;

        try {
            gson = new Gson();
            zhuce = gson.fromJson(respond, LoginR.class);
            result = zhuce;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void createDialog2() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_password,
                null);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(getResources().getString(R.string.setting_password_succes));
        final MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.mydialog);
        dialog.show();
        // Touching outside closes only the dialog; the activity stays open with no result set.
        dialog.setCanceledOnTouchOutside(true);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only this button delivers RESULT_OK after a password reset.
                setResult(RESULT_OK);
                finish();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Any flag other than 1 targets the confirmation field, including the initial value 0.
        if (isShakeFlag == 1) {
            etPass.setTextColor(Color.rgb(122, 127, 129));
            etPass.setHintTextColor(Color.rgb(122, 127, 129));
            etPass.requestFocus();
        } else {
            etAgainPass.setTextColor(Color.rgb(122, 127, 129));
            etAgainPass.setHintTextColor(Color.rgb(122, 127, 129));
            etAgainPass.requestFocus();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (isShakeFlag == 1) {
            // Orange marks the field during the shake; onAnimationEnd restores the grey color.
            etPass.setTextColor(Color.rgb(250, 112, 44));
            etPass.setHintTextColor(Color.rgb(250, 112, 44));
        } else {
            etAgainPass.setTextColor(Color.rgb(250, 112, 44));
            etAgainPass.setHintTextColor(Color.rgb(250, 112, 44));
        }
    }

}
