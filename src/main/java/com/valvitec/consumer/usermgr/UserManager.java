/*
 * Keeps the process-wide signed-in user and restores it at startup from the per-user store named
 * by the last saved user id. It also drives login, auto-login, push-token upload and logout
 * requests, and opens the login and profile screens. init must run first, because it sets the
 * context later used to open stores. Each successful login, whether handed in through
 * saveCurrentUser or returned to onFinish after auto-login, saves the user, copies its token into
 * ApiConstants.token and runs finishLogin.
 */
package com.valvitec.consumer.usermgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.valvitec.shop.ApiConstants;
import com.valvitec.shop.RequestCallback;
import com.valvitec.api.wzjni.Nativecore;
import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.mainui.task.Task;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.consumer.usermgr.protocol.AddUsertokeninfoRequest;
import com.valvitec.consumer.usermgr.protocol.AddUsertokeninfoRequestBean;
import com.valvitec.consumer.usermgr.protocol.LoginR;
import com.valvitec.consumer.usermgr.protocol.LoginRequest;
import com.valvitec.consumer.usermgr.protocol.LoginRequestBean;
import com.valvitec.consumer.usermgr.protocol.LogoutRequest;
import com.valvitec.consumer.usermgr.protocol.LogoutRequestBean;
import com.valvitec.integration.ServiceManager;
import com.valvitec.integration.login.LoginTimeoutListener;

public class UserManager implements RequestCallback {
    /**
     * Request codes route replies in onFinish. Only this one has a branch there, so token-upload
     * replies are ignored.
     */
    private final int loginRequestCode = 0;
    private final int addTokenRequestCode = 5;
    private Context mContext;
    /**
     * Null until init loads a stored user or saveCurrentUser supplies one. While it is null, the
     * profile getters return null and getUserId returns an empty string.
     */
    private WzUserInfo currentUser;
    private Task mListener;
    private static UserManager sInstance = null;
    /**
     * Store for the current user's id. It is replaced when saveCurrentUser sees a different user
     * name.
     */
    private UserInfoStore userStore = null;

    public UserManager() {
        currentUser = null;
    }

    public static UserManager getInstance() {
        if (sInstance == null)
            sInstance = new UserManager();
        return sInstance;
    }

    /**
     * Sends a login with the stored name and the password passed through Nativecore.MD5Encrypt.
     * The reply reaches onFinish under loginRequestCode. When fillter().needSign is false, nothing
     * is sent and onFinish never runs.
     */
    private void autoLogin(String username, String password, Task listener) {
        LoginRequestBean bean = new LoginRequestBean();
        bean.username = username;
        // the stored password is encoded natively before it is sent
        String encoded = Nativecore.MD5Encrypt(password);
        bean.password = encoded;
        if (bean.fillter().needSign) {
            new LoginRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "autologin", loginRequestCode);
        }
    }

    /**
     * finishLogin passes the user id and the nickname as these two arguments.
     */
    private void bindImSystem(String user, String token) {
        // 保存用户信息
        ConsumerFacade2.getInstance().bindImSystem(user, token);
    }

    /**
     * Requires currentUser with m_userInfo set. It uploads the push token, binds the user, sets
     * the cart count to 0 and then requests the real count.
     */
    private void finishLogin() {
        uploadToken();
        bindImSystem(currentUser.m_userInfo.getUserid(), currentUser.m_userInfo.getNickname());
        ConsumerFacade2.getInstance().updateCartCount(0);
        ConsumerFacade2.getInstance().requestCartNum(null);
    }

    /**
     * Takes the token and channel id from ConsumerPrefs. With no current user, the user id sent is
     * an empty string.
     */
    private void uploadToken() {
        AddUsertokeninfoRequestBean bean = new AddUsertokeninfoRequestBean();
        bean.userid = getUserId();
        bean.token_key = ConsumerPrefs.getInstance().getUserToken();
        bean.channelid = ConsumerPrefs.getInstance().getChannelId();

        if (bean.fillter().needSign)
            new AddUsertokeninfoRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "addtoken", addTokenRequestCode);
    }

    public void openUserProtocol(Activity context) {
        Intent intent = new Intent(context, UserProtocolActivity.class);
        context.startActivity(intent);
    }

    public void openUpdatePasswordForResult(Activity activity, int requestCode) {
        ConsumerFacade2.getInstance().startUpdatePasswordForResult(activity,requestCode);
    }

    /**
     * Stores the listener even when no request is made. Auto-login runs only for a loaded user who
     * is not logged in, has auto-login on, and has a non-empty name and password.
     */
    public void initAutoLogin(Context context, Task listener) {
        mListener = listener;
        if (currentUser != null && !currentUser.m_bIsLogin
                && currentUser.m_bIsAutoLogin && !TextUtils.isEmpty(currentUser.m_userName)
                && !TextUtils.isEmpty(currentUser.m_password))
            autoLogin(currentUser.m_userName, currentUser.m_password, listener);
    }

    /**
     * The fragment receives the result under requestCode, and fromflag travels to LoginActivity as
     * an extra.
     */
    public void startLoginForResult(Fragment from, int fromflag, int requestCode) {
        Intent intent = new Intent(from.getActivity(), LoginActivity.class);
        intent.putExtra("fromflag", fromflag);
        from.startActivityForResult(intent, requestCode);
    }
    public void openExchangeOrdersIfLoggedIn(FragmentActivity activity ,final int flag) {
        ConsumerFacade2.getInstance().openExchangeOrdersIfLoggedIn(activity,flag);
    }

    public void startLoginActivityForResult(FragmentActivity activity, int fromflag, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("fromflag", fromflag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The reply goes to the caller's own callback with its tag and code, not to this manager.
     * Nothing local is cleared here; clearLoginState does that.
     */
    public void logout(RequestCallback from, String tag, int requestCode) {
        LogoutRequestBean bean = new LogoutRequestBean();
        if (bean.fillter().needSign) {
            new LogoutRequest(ServiceManager.getInstance().getRequestQueue(), from, bean, tag, requestCode);
        }
    }

    /**
     * A differing user name counts as a user switch: the new id becomes the last user id and a
     * store for it is opened. For example, going from alice to bob opens yh-user- plus bob's id.
     * If the name is the same, the existing store is kept.
     */
    public void saveCurrentUser(WzUserInfo user) {
        // 用户发生切换
        if (currentUser == null || !currentUser.m_userName.equals(user.m_userName)) {
            ConsumerPrefs.getInstance().setLastUserId(user.m_userInfo.getUserid());
            userStore = new UserInfoStore(mContext, user.m_userInfo.getUserid());
        }

        currentUser = user;
        userStore.save(currentUser);
        ApiConstants.token = currentUser.m_userInfo.getToken();
        finishLogin();
    }

    public void autoLogin(LoginTimeoutListener listener) {
        new AutoLoginHandler(listener).autoLogin();
    }

    /**
     * Needs a current user and an open store. It saves the whole user, not only the password.
     */
    public void updatePassword(String pass) {
        currentUser.m_password = pass;
        userStore.save(currentUser);
    }



    public void uploadTokenWith(String tokenKey,String channelId) {
        AddUsertokeninfoRequestBean bean = new AddUsertokeninfoRequestBean();
        bean.userid = getUserId();
        bean.token_key = tokenKey;
        bean.channelid = channelId;

        if (bean.fillter().needSign)
            new AddUsertokeninfoRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "addtoken", addTokenRequestCode);
    }

    /**
     * With no saved last user id, currentUser and userStore keep their previous values, which are
     * null on first start. Returns true in every case.
     */
    public boolean init(Context context) {
        mContext = context;
        String userid = ConsumerPrefs.getInstance().getLastUserId();
        if (!TextUtils.isEmpty(userid)) {
            userStore = new UserInfoStore(context, userid);
            currentUser = userStore.load();
            if (currentUser == null) {
                ConsumerPrefs.getInstance().setLastUserId("");
            }
        }
        return true;
    }

    public WzUserInfo getUserInfo() {
        return currentUser;
    }

    public void startUpdatePasswordForResult(Activity from, int requestCode) {
        Intent intent = new Intent(from, UpdatePasswordActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    public void startUserInfoForResult(FragmentActivity from, int requestCode) {
        Intent intent = new Intent(from, UserInfoActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces the whole user without the switch check in saveCurrentUser, so it is saved to the
     * current store.
     */
    public void updateUserInfo(WzUserInfo info) {
        currentUser = info;
        userStore.save(currentUser);
    }

    /**
     * The API token is cleared even when no user is loaded.
     */
    public void clearLoginState() {
        ApiConstants.token = "";
        if (currentUser == null) {
            return;
        }
        // Flags and credentials are cleared so that initAutoLogin will not fire again. m_userInfo,
        // including id and nickname, is kept and saved.
        currentUser.m_bIsLogin = false;
        currentUser.m_bIsAutoLogin = false;
        currentUser.m_userName = "";
        currentUser.m_password = "";
        if (userStore != null) {
            userStore = new UserInfoStore(mContext, currentUser.m_userInfo.getUserid());
        }
        userStore.save(currentUser);
    }

    public boolean isLogin() {
        return currentUser == null ? false : currentUser.m_bIsLogin;
    }

    public String getNickname() {
        return currentUser == null ? null : currentUser.m_userInfo.getNickname();
    }

    public String getMobile() {
        return currentUser == null ? null : currentUser.m_userInfo.getMobile();
    }

    public String getAgreeGame() {
        return currentUser == null ? null : currentUser.m_userInfo.getAgree_game();
    }

    /**
     * Returns an empty string rather than null, and the token upload puts this value into its
     * request.
     */
    public String getUserId() {
        return currentUser == null ? "" : currentUser.m_userInfo.getUserid();
    }
    public String getHeadSculpture(){
        return currentUser == null ? null : currentUser.m_userInfo.getHeadsculpture();
    }

    public String getType() {
        return ConsumerFacade2.getInstance().getType();
    }

    public String getChannel() {
        return ConsumerFacade2.getInstance().getChannel();
    }

    @Override
    public void onStartRequest(String tag, int requestCode) {

    }

    /**
     * Only the auto-login reply is handled, and a null result does nothing. Otherwise the server's
     * user info replaces the profile, both flags are set, the user is saved, its token becomes
     * ApiConstants.token, finishLogin runs, and then the Task from initAutoLogin runs.
     */
    @Override
    public void onFinish(String tag, int requestCode, Object object) {
        switch (requestCode) {
            case loginRequestCode:
                LoginR r = (LoginR) object;
                if (r != null) {
                    currentUser.m_userInfo = r.getUserinfo();

                    currentUser.m_bIsLogin = true;
                    currentUser.m_bIsAutoLogin = true;
                    userStore.save(currentUser);
                    ApiConstants.token = currentUser.m_userInfo.getToken();
                    finishLogin();
                    if(mListener!=null){
                        mListener.execute();
                    }
                }
                break;
        }

    }

    @Override
    public boolean onRequestErr(String tag, int requestCode, int requestStatus, String errMsg) {
        return false;
    }

    @Override
    public void onCancelRequest() {

    }


}
