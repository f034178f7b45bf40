/*
 * Opens the wallet, bank-card, pay-password and withdrawal screens, packing the data each one
 * needs into Intent extras. A few requests are forwarded to other navigators and to
 * ConsumerFacade2. One lazily created instance holds public fields such as password, payStatus,
 * token and money, which wallet screens can read and write between steps. Openers that take a
 * requestCode start the screen for a result, which returns to the calling activity's
 * onActivityResult with that code.
 */
package com.valvitec.consumer.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.berserk.GrouponNavigator;
import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.wallet.bean.BankcardInfo;
import com.valvitec.consumer.wallet.bean.BankcardUserInfo;
import com.valvitec.consumer.wallet.bean.BillListInfoBean;
import com.valvitec.consumer.wallet.bean.RetInfo;
import com.valvitec.consumer.wallet.ui.AddBankCardActivity;
import com.valvitec.consumer.wallet.ui.BalanceDeatilActivity;
import com.valvitec.consumer.wallet.ui.BalanceWithdrawalsActivity;
import com.valvitec.consumer.wallet.ui.FillInBankcardInfoActivity;
import com.valvitec.consumer.wallet.ui.ForgetPayPwdActivity;
import com.valvitec.consumer.wallet.ui.SettingPayPwdActivity;
import com.valvitec.consumer.wallet.ui.VerifyPayPwdActivity;
import com.valvitec.consumer.wallet.ui.VerifyPhoneNumActivity;
import com.valvitec.consumer.wallet.ui.WalletActivity;
import com.valvitec.consumer.wallet.ui.WithdrawalsBankCardActivity;
import com.valvitec.consumer.wallet.ui.WithdrawalsDeatilActivity;

public class WalletNavigator {
    /** 支付密码 **/
    public String password = "";
    /** 支付状态 **/
    public String payStatus = "0";

    public String token;

    public String money = "0";

    private static WalletNavigator instance = null;

    public long startTime;

    public long endTime;

    /**
     * The instance is created on the first call and returned afterwards. Because it is static,
     * fields set on it persist across screens for the life of the process.
     */
    public static WalletNavigator getInstance() {
        if (instance == null)
            instance = new WalletNavigator();
        return instance;
    }

    /**
     * 忘记密码界面
     */
    public void openForgetPayPwd(Context activity) {
        // Plain startActivity, so no result comes back to the caller.
        activity.startActivity(new Intent(activity,
                ForgetPayPwdActivity.class));
    }

    /**
     * 余额提现
     * @param requestCode 回调的requestcode
     */
    public void openBalanceWithdrawals(Context activity, int requestCode) {
        // The Context must be an Activity, or the cast throws ClassCastException, for example with
        // an application context. The same holds for every opener below that casts.
        Intent intent = new Intent(activity, BalanceWithdrawalsActivity.class);
        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    /**
     * 添加银行卡
     * @param requestCode 回调的requestCode
     * @param from
     *            fromflag 来自哪个页面
     */
    public void openAddBankCard(Context activity, int requestCode, int from) {
        // Adds only fromflag. openAddBankCardForEdit opens the same screen and also adds
        // bankcardinfo and isrebindcard.
        Intent intent;
        intent = new Intent(activity, AddBankCardActivity.class);
        intent.putExtra("fromflag", from);
        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    /**
     * BankcardUserInfo goes in as an extra, so it must be Serializable or Parcelable for putExtra
     * to accept it. isrebe travels as isrebindcard.
     */
    public void openFillInBankcardInfo(Context activity, int requestCode,
                                       int fromflag, BankcardUserInfo info, boolean isrebe) {
        Intent intent = new Intent(activity, FillInBankcardInfoActivity.class);
        intent.putExtra("fromflag", fromflag);
        intent.putExtra("bankcard_userinfo", info);
        intent.putExtra("isrebindcard", isrebe);
        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    /**
     * mCardNo is stored under bankcardname and verifyCode under smscode. The receiving screen
     * reads them by these keys, not by the parameter names.
     */
    public void openVerifyPhoneNum(Context activity, int requestCode,
                                   BankcardUserInfo info, String verifyCode, RetInfo ret,
                                   String mCardNo, int fromflag, boolean isrebe) {
        Intent intent = new Intent(activity, VerifyPhoneNumActivity.class);
        intent.putExtra("bankcard_userinfo", info);
        intent.putExtra("retinfo", ret);
        intent.putExtra("fromflag", fromflag);
        intent.putExtra("isrebindcard", isrebe);
        intent.putExtra("bankcardname", mCardNo);
        intent.putExtra("smscode", verifyCode);
        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑银行卡信息页面
     */
    public void openAddBankCardForEdit(Context activity,
                                       BankcardInfo mDataBean, int requestCode, int fromflag, boolean isrebe) {
        // Same screen as openAddBankCard, plus the card to edit under bankcardinfo.
        Intent intent = new Intent(activity, AddBankCardActivity.class);
        intent.putExtra("fromflag", fromflag);
        intent.putExtra("bankcardinfo", mDataBean);
        intent.putExtra("isrebindcard", isrebe);
        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    /**
     * User info goes under bankcarduserinfo here, which is spelled differently from the
     * bankcard_userinfo key used by openFillInBankcardInfo and openVerifyPhoneNum. smsCode and
     * verifyCode travel as two separate extras.
     */
    public void openSettingPayPwd(Context activity,
                                  BankcardUserInfo userInfo, RetInfo retInfo, String smsCode,
                                  String verifyCode, int requestCode, int fromflag, boolean isrebe) {
        Intent intent;
        intent = new Intent(activity, SettingPayPwdActivity.class);
        intent.putExtra("fromflag", fromflag);
        intent.putExtra("bankcarduserinfo", userInfo);
        intent.putExtra("retinfo", retInfo);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("smscode", smsCode);
        intent.putExtra("isrebindcard", isrebe);
        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    /**
     * 打开安全保障页面
     */
    public void openGraphicDetails(Context activity, String imgUrl, int flag) {
        // Delegates to the groupon graphic details page, which shows the given imgUrl.
        GrouponNavigator.getInstance().openGraphicDetails(activity, imgUrl,
                flag);
    }

    /***
     * 打开验证界面
     *
     * @param fromflag
     *            来自哪个页面的跳转
     */
    public void openVerifyPayPwd(Context activity, String title,
                                 int requestCode, int fromflag) {
        // title and fromflag are the only extras, so one verify screen can be opened from several
        // places.
        Intent intent = new Intent(activity, VerifyPayPwdActivity.class);
        intent.putExtra("fromflag", fromflag);
        intent.putExtra("title", title);
        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    /**
     * 钱包界面
     */
    public void openWallet(Fragment fragment) {
        // fragment.getActivity() is null when the fragment is detached, so call this only while
        // the fragment is attached.
        Intent intent;
        intent = new Intent(fragment.getActivity(), WalletActivity.class);
        fragment.startActivity(intent);
    }

    public void openSelectPayment(FragmentActivity activity) {
        ConsumerFacade2.getInstance().openSelectPayment(activity);
    }

    public void openLoginFlow(FragmentActivity activity, int fromflag, int requestCode) {
        // fromflag and requestCode are passed through unchanged to the login flow.
        ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag, requestCode);
    }

    /**
     * 绑定的银行卡列表
     */
    public void openWithdrawalsBankCard(BaseActivity activity, int requestCode) {
        // BaseActivity is already an activity, so no cast is needed here.
        Intent intent = new Intent(activity, WithdrawalsBankCardActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 余额详情
     */
    public void openBalanceDetail(BaseActivity activity, BillListInfoBean info) {
        // Plain startActivity, with the bill passed under billlist.
        Intent intent = new Intent(activity, BalanceDeatilActivity.class);
        intent.putExtra("billlist", info);
        activity.startActivity(intent);
    }

    /**
     * 余额提现详情
     * @param money  提现金额
     */
    public void openWithdrawalsDetail(BaseActivity activity, String money, BankcardInfo info) {
        // money travels as a String under money and the card under bankinfo. No result is
        // expected.
        Intent intent = new Intent(activity, WithdrawalsDeatilActivity.class);
        intent.putExtra("bankinfo", info);
        intent.putExtra("money", money);
        activity.startActivity(intent);
    }

    public void openOrders(Context activity) {
        // Forwards to OrderNavigator's coupon order list.
        OrderNavigator.getInstance().openCouponOrders(activity);
    }

    /**
     * @param fromfalg  来自哪个页面的跳转
     */
    public void openSettingPayPwdWithFlag(Context activity, int requestCode, int fromfalg) {
        // Opens the same screen as openSettingPayPwd but passes only fromflag, with no user info,
        // codes or rebind flag.
        Intent intent;
        intent = new Intent(activity, SettingPayPwdActivity.class);
        intent.putExtra("fromflag", fromfalg);
        ((Activity) activity).startActivityForResult(intent, requestCode);

    }
    /**
     * Login state and the user id are read from ConsumerFacade2 on each call, not cached in this
     * singleton.
     */
    public boolean isLoggedIn() {
        return ConsumerFacade2.getInstance().isLoggedIn();
    }

    public String getUserId() {
        return ConsumerFacade2.getInstance().getUserId();
    }

   /**
    * Fully qualified because this class shares its name with the WalletNavigator in
    * com.valvitec.consumer.my.wallet, which opens the packet list.
    */
   public void openMyWallet(Context context) {
       com.valvitec.consumer.my.wallet.WalletNavigator.getInstance().openPacketList(context);
   }

    /**
     * Uses that same other navigator to open its coins screen.
     */
    public void openMyWalletDetail(Context context) {
        com.valvitec.consumer.my.wallet.WalletNavigator.getInstance().openCoins(context);
    }
}
