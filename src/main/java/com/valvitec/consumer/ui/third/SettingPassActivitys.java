/*
 * Drives the screen where a user types the SMS code sent to a phone number and chooses a password,
 * either to register (fromFlag 0) or to reset a forgotten password. actionLaunch passes the phone,
 * mode, countdown length and invite code as extras, and initView reads them and starts a resend
 * countdown that mHandler runs once per second. Taps build requests through HttpFactory, and each
 * reply returns to onFinish tagged with an integer flag: 0 register, 1 reset, 2 and 3 resend code,
 * 4 login. A successful register or reset leads into login, whose success saves credentials and
 * global session state, starts push and IM, and closes the screen.
 */
package com.valvitec.consumer.ui.third;

import android.widget.Toast;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.FindPasswordNexRequest;
import com.valvitec.consumer.bean2.request.LoginRequest;
import com.valvitec.consumer.bean2.request.SendPhoneMsgRequest;
import com.valvitec.consumer.bean2.request.ZhuceRequest;
import com.valvitec.consumer.bean2.response.LoginR;
import com.valvitec.consumer.bean2.response.YuyueR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.DeviceUtil;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.consumer.util.LoginUtils;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.Util;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.im.ChatManager;

/**
 * Implements AnimationListener so the shared shake animation can recolour and refocus whichever
 * field failed validation while it plays.
 */
public class SettingPassActivitys extends BaseActivity implements Animation.AnimationListener {

     
    private TextView tvTitle;
    private Button btnBack, btn_register, btnOption;
    private EditText etPass,etCode;
    private CheckBox cbToggle;
    /**
     * captcha is read from the code field at submit time; registerMustInvited comes from the
     * application store, and only the exact string "0" selects registration without an invite
     * code.
     */
    private String  captcha,registerMustInvited;
    /**
     * 0 makes submit register, and 1 makes the resend tap use the find-password code request; any
     * other value resets the password but sends the registration code.
     */
    private int fromFlag;
    /**
     * Seconds left before a new code may be requested; 0 means expired, and only then does a tap
     * on tvTime send a request.
     */
    private int  validityTime = 120;
    private String mPhoneNum,invitecode;
   
    private Animation shake;
    /**
     * Tells the animation callbacks which field to style: 1 is the password field, any other value
     * the code field.
     */
    private int isShakeFlag;
    private TextView tvTime,tvMoble;
    /**
     * Last parsed login/register reply; the parser sets it to null first, so null after a parse
     * means the reply could not be read.
     */
    private LoginR zhuce;
    private YuyueR del;
    /**
     * The context is cast to Activity, so callers must pass an Activity; it starts with request
     * code 0 so a reset flow can get RESULT_OK back.
     */
    public static void actionLaunch(Context context, String param,int from,int validityTime,String invitecode) {
        Intent i = new Intent(context, SettingPassActivitys.class);
        i.putExtra("phone", param);
        i.putExtra("fromFlag", from);
        i.putExtra("validityTime", validityTime);
        i.putExtra("invitecode", invitecode);
        ((Activity)context).startActivityForResult(i, 0);

    }
    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.activity_setting_pass_code, container,
                false);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置密码"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置密码"); 
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Drops any queued countdown tick so no tick runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected void initView() {
        registerMustInvited = MyApplication.getInstance().getStrValue(
                Constant.str_registermustinvited);
        fromFlag=getIntent().getIntExtra("fromFlag", 0);
        mPhoneNum=getIntent().getStringExtra("phone");
        invitecode=getIntent().getStringExtra("invitecode");
        // A missing or non-positive extra falls back to 120 seconds, so the countdown always has
        // something to count.
        validityTime=getIntent().getIntExtra("validityTime", 0);
        if(validityTime<=0){
            validityTime =120;
        }
        btnBack = (Button) view.findViewById(R.id.btn_back);
        btnOption = (Button) view.findViewById(R.id.btn_option);
        btn_register  = (Button) view.findViewById(R.id.btn_zhuce_ok);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        etPass = (EditText) view.findViewById(R.id.et_zhece_input_password);
        cbToggle =(CheckBox) view.findViewById(R.id.cb_settings_off);
        etCode=(EditText) view.findViewById(R.id.et_code);
        // Caps the verification code input at 6 characters.
        etCode.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(6)});
        tvTime=(TextView) view.findViewById(R.id.tv_code_time);
        tvMoble = (TextView) view.findViewById(R.id.tv_moble);
        tvMoble.setText(mPhoneNum);
        tvTitle.setText(getResources().getString(R.string.setting_password));
        btnOption.setVisibility(View.INVISIBLE);
        shake = AnimationUtils.loadAnimation(SettingPassActivitys.this, R.anim.shake2);
        shake.setAnimationListener(this);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The countdown starts as soon as the screen opens, so resending stays blocked until it
        // reaches 0.
        startTime();
    }

    /**
     * Subclass with no overrides, used only as a queue for the countdown runnable on the thread
     * that created the activity.
     */
    private Handler mHandler=new Handler(){
        
    };
    
   /**
    * Ticks once per second. Starting from 3, the first run shows 2, one second later 1, then the
    * run sees a value of at most 1, sets it to 0 and shows the resend text. Earlier callbacks are
    * removed before posting so that a second call after a resend does not run two countdowns at
    * once.
    */
   private void startTime(){
        Runnable  r=new  Runnable(){

            @Override
            public void run() {
                if(validityTime<=1){
                    validityTime = 0;
                    tvTime.setText("重新获取验证码");
                }else{
                    validityTime--;
                    tvTime.setText(validityTime+"秒后重新获取验证码");
                    mHandler.postDelayed(this, 1000);
                }
            }
            
        };
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(r);
    }
    @Override
    protected void setOnClickListener() {
        btnBack.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tvTime.setOnClickListener(this);

        cbToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    cbToggle.setSelected(true);
                    // Switching the input type can move the caret, so the selection is put back
                    // after the last character in both branches.
                    etPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Editable etable = etPass.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    cbToggle.setSelected(false);
                    etPass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Editable etable = etPass.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_code_time: //获取验证码
                // Taps while the countdown runs are ignored. Reset mode asks for a code with flag
                // 3 and registration with flag 2; onFinish handles both the same way.
                if(validityTime==0){
                    if(fromFlag == 1){
                        request = HttpFactory.getFindVertifyCode(SettingPassActivitys.this, this, mPhoneNum, 3);
                        request.setDebug(true);
                    }else{
                        SendPhoneMsgRequest lRequest = new SendPhoneMsgRequest();
                        lRequest.setMobile(mPhoneNum);
                        request = HttpFactory.getVertifyCode(SettingPassActivitys.this, this, mPhoneNum,lRequest, 2);
                        request.setDebug(true);
                    }
                }
            break;
        case R.id.btn_zhuce_ok: //注册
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
        boolean consumed = false;
        // Back always finishes and is reported as consumed, without passing through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }
    /**
     * 检测密码正确性
     */
    private boolean checkPass() {
        boolean bPass = false;
        try {
            String strCode = etCode.getText().toString();
            String strPass = etPass.getText().toString();
           
            if (TextUtils.isEmpty(strCode)) {
                alertToast("请输入验证码");
                isShakeFlag=2;
                etCode.startAnimation(shake);
            } else if (TextUtils.isEmpty(strPass)) {
                alertToast("请输入密码");
                isShakeFlag=1;
                etPass.startAnimation(shake);
            } else {
                if ((strPass.length() < 6) || (strPass.length() > 11)) {
                    alertToast("密码格式错误,请输入6至11位数字、字母及下划线的组合");
                    isShakeFlag=1;
                    etPass.startAnimation(shake);
                } else {
                    bPass = true;
                }
            }
        } catch (Exception e) {

        }
        return bPass;
    }


    private void submit() {

        // With no connection nothing is sent; tanchukuang is shown instead.
        if (!new CheckWebConnection(SettingPassActivitys.this).checkConnection()) {
            tanchukuang(SettingPassActivitys.this);
        } else {
            captcha = etCode.getText().toString();
            if(fromFlag == 0){
                ZhuceRequest registerRequest = new ZhuceRequest();
                registerRequest.setMobile(mPhoneNum);
                registerRequest.setPassword(etPass.getText().toString());
                registerRequest.setVerifycode(captcha);
                registerRequest.setDeviceid(DeviceUtil.getImei());
                registerRequest.setChannel(Util.getMetaValue(SettingPassActivitys.this, "UMENG_CHANNEL"));
                // Any value other than "0", including null, goes down the invite path and sends
                // invitecode.
                if ("0".equals(registerMustInvited)) {
                    request = HttpFactory.getRegister(SettingPassActivitys.this, this, registerRequest,"", 0);
                }else{
                    registerRequest.setInvitecode(invitecode);
                    request = HttpFactory.getRegisterInvite(SettingPassActivitys.this, this, registerRequest,
                            "", 0);
                }
                
                request.setDebug(true);
            }else{
                FindPasswordNexRequest findrequest = new FindPasswordNexRequest();
                findrequest.setMobile(mPhoneNum);
                findrequest.setNewpassword(etPass.getText().toString());
                findrequest.setCaptcha(captcha);
                request = HttpFactory.getFindpassword(SettingPassActivitys.this, this, findrequest, "", 1);
                request.setDebug(true);
            }
        }
    }
    
    /**
     * Sends a login with the phone and password just set; its reply comes back as flag 4.
     */
    private void login(String phoneNum,String userPass) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUsername(phoneNum);
        loginRequest.setPassword(userPass);
        request = HttpFactory.login(SettingPassActivitys.this, this, loginRequest, "login", 4);
        request.setDebug(true);
    }
    
    
    
    /**
     * Replies that are not active are ignored. Register and login replies are parsed into zhuce,
     * the other replies into del.
     */
    @Override
    public void onFinish(boolean active, String respond, String threadName, int flag) {
        super.onFinish(active, respond, threadName, flag);
        if(active){
            switch (flag) {
            case 0://注册
                parseCookbookResponse1(respond);
                if (zhuce == null) {
                    alertToast("失败");
                } else {
                    alertToast(zhuce.getMsg());
                    // Code 1 means the account was created, so the app logs in with the same phone
                    // and password without further input.
                    if(zhuce.getCode()==1){
                        login(mPhoneNum,etPass.getText().toString());
                    }
                }
                break;
            case 1://忘记密码下一步
                parseCookbookResponse(respond);
                if (del == null) {
                    alertToast("失败");
                } else {
                    if (del.getCode()!=1) {
                        alertToast(del.getMsg());
                    } else {
                        // Marks globally that the password was changed; the success dialog's OK
                        // button then triggers login.
                        Constant.isXGMM="1";
                        createDialog2();
                    }
                }
                
                break;
            case 2://获取验证码
            case 3://获取验证码
                parseCookbookResponse(respond);
                if (del == null) {
                    alertToast("服务器失败");
                } else {
                    MessageToast.showToast(del.getMsg(),Toast.LENGTH_SHORT);
                    if(del.getCode()==1){
                        MyLogUtil.i("validityTime = "+del.getValiditytime());
                        // The server may send a new validity period. "60" restarts the countdown,
                        // first showing 59; an empty value restarts it from 120. The countdown is
                        // restarted only when the reply code is 1.
                        if(!TextUtils.isEmpty(del.getValiditytime())){
                            validityTime =Integer.valueOf(del.getValiditytime());
                        }else{
                            validityTime =120;
                        }
                        startTime();
                    }
                }
                break;
                
                
            case 4:
                //登录
                LoginR lr = parseCookbookResponse1(respond);
                if (lr != null) {
                   if(lr.getCode()==1){
                       try {
                           // The phone and password are saved before the global session fields, so
                           // they are stored even if a later step throws.
                           MyApplication.getInstance().saveValue("user_name_key", mPhoneNum);
                           MyApplication.getInstance().saveValue("user_pass_key", etPass.getText().toString());
                           Constant.userinfo = lr.getUserinfo();
                           Constant.isLogin=true;
                           Constant.token=lr.getUserinfo().getToken();
                           Constant.cartNum=lr.getUserinfo().getCart_num();
                           LoginUtils.setLoginInfo_weizhi(SettingPassActivitys.this, mPhoneNum, etPass.getText().toString());
                           MyLogUtil.i("登陆成功的用户信息"+Constant.userinfo.toString());
                           MyApplication.getInstance().saveValue("myuserid", Constant.userinfo.getUserid());
                           MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "1");
                           MyApplication.getInstance().saveValue(Constant.str_isHasNews, "");
                           MyApplication.getInstance().saveValue(Constant.str_isAgreeGame,
                                   lr.getUserinfo().getAgree_game());
                           MyApplication.getInstance().saveValue(Constant.str_nikename,
                                   lr.getUserinfo().getNickname());
                           initWithApiKey();
                           //启动IM
                           ChatManager.getInstance().startPush(MyApplication.getInstance());
                           //im绑定用户
                           ChatManager.getInstance().bindUser(MyApplication.getInstance(), Constant.userinfo.getUserid(), lr.getUserinfo().getNickname(), false);
                          
                           // Constant.fromFlag is the global flag, not this activity's field: 0
                           // opens the main screen, any other value returns RESULT_OK to the
                           // screen that started this one. The activity finishes in both cases.
                           if(Constant.fromFlag==0){
                               MainActivity.actionLaunch(SettingPassActivitys.this);
                           }else{
                               setResult(Activity.RESULT_OK);
                           }
                           finish();
                           KeyboardUtils.hideKeyboard(SettingPassActivitys.this);
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
                } 
                break;
            default:
                break;
            }
        }

    }
    /**
     * Starts the push service with the api_key meta-data value from the manifest.
     */
    private void initWithApiKey(){
        PushManager.startWork(getApplicationContext(), 0, Util.getMetaValue(SettingPassActivitys.this, "api_key"));

    }
   
    
    /**
     * del is reset before parsing, so a reply that cannot be parsed leaves it null, which callers
     * report as a failure.
     */
    private YuyueR parseCookbookResponse(String response) {
        del = null;
        try {
            Gson gson = new Gson();
            del = gson.fromJson(response,
                    YuyueR.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return del;
    }
    private LoginR parseCookbookResponse1(String response) {
        zhuce = null;
        try {
            Gson gson = new Gson();
            zhuce = gson.fromJson(response,
                    LoginR.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zhuce;
    }
    /**
     * Shows the reset-success dialog. Only the OK button logs in; closing the dialog by touching
     * outside it skips login and leaves the user on this screen.
     */
    public void createDialog2() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_password, null);
        TextView  tvok = (TextView) layout.findViewById(R.id.tv_ok);
        TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
        tvContent.setText(getResources().getString(R.string.setting_password_succes));
        final MyDialog dialog = new MyDialog(this, 0, 0, layout, R.style.mydialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        tvok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                login(mPhoneNum,etPass.getText().toString());
            }
        });
    }
    /**
     * While shaking, the failing field's text and hint turn orange; onAnimationEnd turns them grey
     * again and moves focus to that field.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if(isShakeFlag==1){
            etPass.setTextColor(Color.rgb(250, 112, 44));
            etPass.setHintTextColor(Color.rgb(250, 112, 44));
        }else{
            etCode.setTextColor(Color.rgb(250, 112, 44));
            etCode.setHintTextColor(Color.rgb(250, 112, 44));
        }

    }
    @Override
    public void onAnimationEnd(Animation animation) {
        if(isShakeFlag==1){
            etPass.setTextColor(Color.rgb(122, 127, 129));
            etPass.setHintTextColor(Color.rgb(122, 127, 129));
            etPass.requestFocus();
        }else{
            etCode.setTextColor(Color.rgb(122, 127, 129));
            etCode.setHintTextColor(Color.rgb(122, 127, 129));
            etCode.requestFocus();
        }

    }
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

}
