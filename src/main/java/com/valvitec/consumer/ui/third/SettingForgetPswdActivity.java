/*
 * Second step of password recovery: the phone number arrives as the "phone" intent extra, the user
 * types the SMS code and a new password twice, and the reset is sent to the server. onClick either
 * validates the inputs and calls resetPaswd, or requests a new SMS code. Both requests use this
 * activity as callback, and onFinish tells them apart by the thread names "resetpaswd" and
 * "resentsms". Each reply is parsed by parseCookbookResponse into the shared del field, which
 * onFinish reads right after. A confirmed reset sets the static Constant.isXGMM flag and shows a
 * dialog whose button closes the screen.
 */
package com.valvitec.consumer.ui.third;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.FindPasswordNexRequest;
import com.valvitec.consumer.bean2.request.FindPasswordRequest;
import com.valvitec.consumer.bean2.response.YuyueR;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.view.MyDialog;

/**
 * 找回密码页面
 * 
 */
public class SettingForgetPswdActivity extends BaseActivity implements HttpCallback {

    private TextView tv_forgetPswd_sendMsmEnd, tv_sms_again_code;
    /**
     * Target number for both the reset and the resend; it is null if the launching intent did not
     * carry "phone".
     */
    private String mPhoneNum;
    private EditText et_sms_code, et_input_password, et_forgetPswd_newPswd;
    private Button btn_forgetPswd_ok;
    private ImageView iv_back;
    /**
     * Holds the most recently parsed reply. It is reset to null before every parse, so a failed
     * parse is never mistaken for the previous response.
     */
    private YuyueR del = null;
    /**
     * Written by the confirm branch of onClick and read by resetPaswd, so validation has to run
     * before the request is built.
     */
    private String pswd;

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_settingforgetpswd, container, false);
        return view;
    }
    @Override
	protected void onResume() {
	  super.onResume();
	  MobclickAgent.onPageStart("找回密码");
	  MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
	  super.onPause();
	  MobclickAgent.onPageEnd("找回密码");
	  MobclickAgent.onPause(this);
	}
	@Override
    protected void initView() {
        mPhoneNum = getIntent().getStringExtra("phone");
        iv_back = (ImageView) view.findViewById(R.id.iv_forgetPswd_imgBack);
        btn_forgetPswd_ok = (Button) view.findViewById(R.id.btn_forgetPswd_ok);

        tv_forgetPswd_sendMsmEnd = (TextView) view.findViewById(R.id.tv_forgetPswd_sendMsmEnd);
        tv_sms_again_code = (TextView) view.findViewById(R.id.tv_sms_again_code);
        et_sms_code = (EditText) view.findViewById(R.id.et_sms_code);
        et_input_password = (EditText) view.findViewById(R.id.et_input_password);
        et_forgetPswd_newPswd = (EditText) view.findViewById(R.id.et_forgetPswd_newPswd);

        tv_forgetPswd_sendMsmEnd.setText("短信验证码已发送到手机：" + mPhoneNum);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void setOnClickListener() {

        iv_back.setOnClickListener(this);
        btn_forgetPswd_ok.setOnClickListener(this);
        tv_sms_again_code.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String vertifyCode;
        switch (v.getId()) {
            case R.id.iv_forgetPswd_imgBack:
                finish();
                break;
            case R.id.btn_forgetPswd_ok:
                vertifyCode = et_sms_code.getText().toString().trim();
                pswd = et_input_password.getText().toString().trim();
                String pswdAgain = et_forgetPswd_newPswd.getText().toString().trim();
                // Checks run in order and stop at the first failure, each with its own toast. The
                // code must be present and at least 6 characters; the password must be present and
                // at least 6 characters; the confirmation must be present and equal to the
                // password. An empty password gets the same message as a short one.
                if (vertifyCode.equals("")) {
                    alertToast("验证码不能为空");
                } else if(vertifyCode.length()<6){
                	alertToast("验证码至少为6位");
                }else if (pswd.equals("")) {
                    alertToast("密码至少为6位");
                } else if (pswd.length() < 6) {
                    alertToast("密码至少为6位");
                } else if (pswdAgain.equals("")) {
                    alertToast("确认密码不能为空");
                } else if (!pswd.equals(pswdAgain)) {
                    alertToast("两次密码输入必须一致");
                } else {
                    resetPaswd();
                }
                break;
            case R.id.tv_sms_again_code:
                // The resend is tagged "resentsms" so that onFinish can tell its reply from a
                // reset reply.
                if (!CheckWebConnection.getInstance(this).checkConnection()) {
                    tanchukuang(this);
                } else {
                    FindPasswordRequest findrequest = new FindPasswordRequest();
                    findrequest.setMobile(mPhoneNum);
                    request = HttpFactory.getFindVertifyCode(this, this, mPhoneNum, "resentsms", 0);
                }
                break;
        }
    }

    // 找回密码
    private void resetPaswd() {
        if (!CheckWebConnection.getInstance(this).checkConnection()) {
            tanchukuang(this);
        } else {
            FindPasswordNexRequest find = new FindPasswordNexRequest();
            find.setMobile(mPhoneNum);
            // Sends the phone number, the trimmed code and the validated new password under the
            // tag "resetpaswd".
            find.setCaptcha(et_sms_code.getText().toString().trim());
            find.setNewpassword(pswd);
            request = HttpFactory.getFindpassword(this, this, find, "resetpaswd", 0);
            request.setDebug(true);
        }
    }

    /************************* 网络请求 **************************************/
    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        super.onFinish(success, respond, threadName, flag);
        // A failed request produces nothing here beyond what the inherited onFinish does; only
        // successful transports are parsed.
        if (success == true) {
            if ("resetpaswd".equals(threadName)) {
                parseCookbookResponse(respond);
                // del is null both for an unparseable body and for an empty one that Gson maps to
                // null, and either case shows a generic failure toast.
                if (del == null) {
                    alertToast("服务器返回失败");
                } else {
                    // Code 1 means the reset was accepted. Any other code shows the server's
                    // message and leaves the form open for another try.
                    if (del.getCode() != 1) {
                        alertToast(del.getMsg());
                    } else {
                    	Constant.isXGMM="1";
                        createDialog2();
                    }
                }
            } else if ("resentsms".equals(threadName)) {
                parseCookbookResponse(respond);
                if (del == null) {
                    alertToast("服务器返回失败");
                } else {
                    // For a resend, code 0 shows the server's message and code 1 a fixed
                    // confirmation; any other code shows nothing.
                    if (del.getCode() == 0) {
                        alertToast(del.getMsg());
                    } else if (del.getCode() == 1) {
                        alertToast("短信验证码已发至手机");
                    }
                }
            }
        }
    }

    
    /**
     * Parses respond with Gson into YuyueR, storing the result in del as well as returning it. Any
     * parse exception is printed and leaves del null. The callers here ignore the return value and
     * read del instead.
     */
    private YuyueR parseCookbookResponse(String respond) {
        Gson gson = null;
        del = null;
        try {
            gson = new Gson();
            del = gson.fromJson(respond, YuyueR.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return del;
    }

    @Override
    protected void processLogic() {

    }

    public void createDialog2() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_password, null);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText("密码修改成功");
        final MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.mydialog);
        dialog.show();
        // Touching outside dismisses only the dialog and leaves this screen open, while the OK
        // text finishes the activity and then dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });

    }
}
