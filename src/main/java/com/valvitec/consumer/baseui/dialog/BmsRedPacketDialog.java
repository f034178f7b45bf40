/*
 * Drives a coupon pop-up from chained server requests and keeps it in step with the user's clicks.
 * setBmsCodeAndRequest starts a city status request. Its reply in onFinish either shows the dialog
 * for a logged-out user or, when logged in, asks for the account status. That reply in turn either
 * asks for the coupon (quan) itself or shows the dialog. Each reply stores its times and amounts
 * in fields that later replies and the get button read. Every dismissal passes through
 * CouponDismissListener, which notifies the DismissCallback, and key events pass through
 * BackKeyListener.
 */
package com.valvitec.consumer.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.bms.BmsManager;
import com.valvitec.bms.protocol.BmsRequestFactory;
import com.valvitec.bms.protocol.citybmsstatus.CityBmsStatusR;
import com.valvitec.bms.protocol.getbmsquan.GetBmsQuanR;
import com.valvitec.bms.protocol.getbmsstatus.GetBmsStatusR;
import com.valvitec.bms.ui.BmsGetRedDialogActivity;
import com.valvitec.bms.ui.BmsShopActivity;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.log.Logger;
import com.valvitec.shop.RequestCallback;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.my.orders.retailorder.RetailOrderActivity;

public class BmsRedPacketDialog implements View.OnClickListener, RequestCallback {
    private final Dialog dialog;
    private Button detailButton;
    private Button closeButton;
    private Button checkButton;
    private TextView primaryAmountText;
    private TextView secondaryAmountText;
    private TextView congratsText;
    private TextView limitTimeText;
    private RelativeLayout newUserLayout;
    private RelativeLayout oldUserLayout;
    private Button experienceButton;
    private Context context;
    /**
     * Current time from the status reply; used as the coupon time when a logged-in user presses
     * get.
     */
    private String bmsCurrTime;
    /**
     * Current time from the city reply; saved to preferences when a logged-out user presses get.
     */
    private String cityCurrTime;
    /**
     * Amount from the status reply, used instead of firstSecondMoney when postCouponNum is neither
     * "0" nor "1".
     */
    private String otherMoney;
    /**
     * Count from the status reply: "0" and "1" select firstSecondMoney, and any other value, null
     * included, selects otherMoney.
     */
    private String postCouponNum;
    /**
     * Set by the city reply and overwritten by the status reply when one arrives.
     */
    private String firstSecondMoney;
    /**
     * Code from setBmsCodeAndRequest, passed to every coupon request.
     */
    private String bmsCode;
    /**
     * Picked in the get click from the city or the status reply, depending on login state.
     */
    private String selectedTime;
    /**
     * Mode from the constructor. 0 finishes the activity on back and picks the first set of event
     * names. 2 shows results in BmsGetRedDialogActivity. Any non-zero value requests the coupon
     * directly after the status reply.
     */
    private int type;
    /**
     * These values match the literals passed to BmsRequestFactory and switched on in onFinish.
     */
    private final int cityRequestCode = 20;
    private final int quanRequestCode = 21;
    private final int statusRequestCode = 22;
    private final int shopType = 1;
    /**
     * Package-private so CouponDismissListener can call it on every dismissal; may stay null.
     */
    DismissCallback dismissCallback;

    /**
     * hasGottenquan chooses the layout: true shows rLayout_get and hides rLayout_get_first, false
     * does the reverse. The get, detail, close, experience and check buttons all route to onClick.
     */
    public BmsRedPacketDialog(Context contex, int type, boolean hasGottenquan) {
        this.type = type;
        this.context = contex;
        View view = View.inflate(contex, R.layout.dialog_bms_red_packet, null);
        this.dialog = new Dialog(contex, R.style.red_packet_dialog);
        this.detailButton = (Button) view.findViewById(R.id.btn_detail);
        this.closeButton = (Button) view.findViewById(R.id.btn_close);
        this.checkButton = (Button) view.findViewById(R.id.btn_check);
        this.experienceButton = (Button) view.findViewById(R.id.btn_experience);
        this.primaryAmountText = (TextView) view.findViewById(R.id.txt_amount);
        this.secondaryAmountText = (TextView) view.findViewById(R.id.txt_amount2);
        this.congratsText = (TextView) view.findViewById(R.id.txt_congrat);
        this.limitTimeText = (TextView) view.findViewById(R.id.txt_limit_time);
        Button getButton = (Button) view.findViewById(R.id.btn_get);
        this.newUserLayout = (RelativeLayout) view.findViewById(R.id.rLayout_get_first);
        this.oldUserLayout = (RelativeLayout) view.findViewById(R.id.rLayout_get);
        RelativeLayout firstLayout = this.newUserLayout;
        // 8 and 0 are the values of View.GONE and View.VISIBLE.
        byte firstVisibility;
        if (hasGottenquan) {
            firstVisibility = 8;
        } else {
            firstVisibility = 0;
        }

        firstLayout.setVisibility(firstVisibility);
        RelativeLayout gottenLayout = this.oldUserLayout;
        byte gottenVisibility;
        if (hasGottenquan) {
            gottenVisibility = 0;
        } else {
            gottenVisibility = 8;
        }

        gottenLayout.setVisibility(gottenVisibility);
        getButton.setOnClickListener(this);
        this.detailButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.experienceButton.setOnClickListener(this);
        this.checkButton.setOnClickListener(this);
        this.dialog.setContentView(view);
        Window dialogWindow = this.dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog width is 85% of the screen width, truncated to int; a 1080 px screen gives 918
        // px.
        lp.width = (int) ((double) getScreenWidth(contex) * 0.85D);
        dialogWindow.setAttributes(lp);
        this.dialog.setOnDismissListener(new CouponDismissListener(this, contex));
        this.dialog.setOnKeyListener(new BackKeyListener(this, type, contex));
    }

    /**
     * Reads the default display's metrics through the window service and returns the full display
     * width in pixels, not the dialog's.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * The reply comes back to onFinish under request code 21.
     */
    private void requestBmsQuan(String money, String curTime, String code) {
        BmsRequestFactory.getBmsQuan(money, curTime, code, this, 21);
    }

    /**
     * The reply comes back to onFinish under request code 20.
     */
    private void requestCityStatus() {
        BmsRequestFactory.getCityBmsStatus(this, 20);
    }

    /**
     * Context must be a FragmentActivity, or the cast throws; reached when check is pressed while
     * not logged in.
     */
    private void openShop() {
        FragmentActivity parentActivity = (FragmentActivity) this.context;
        BmsManager.getInstance().openLoginFlow(parentActivity, 2, 1);
    }

    /**
     * The reply comes back to onFinish under code 22, which may chain a coupon request.
     */
    public void requestBmsStatus() {
        BmsRequestFactory.getBmsStatus(this, 22);
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * Writes the same formatted amount into both amount views and the congratulation line; each
     * view is skipped when findViewById found nothing.
     */
    public void showAmount(String money) {
        if (this.primaryAmountText != null) {
            this.primaryAmountText.setText(MoneyUtils.centsToYuan(money));
        }

        if (this.secondaryAmountText != null) {
            this.secondaryAmountText.setText(MoneyUtils.centsToYuan(money));
        }

        if (this.congratsText != null) {
            this.congratsText.setText("\u606d\u559c\uff0c\u60a8\u5df2\u83b7\u5f97" + MoneyUtils.centsToYuan(money) + "");
        }

    }

    /**
     * Does nothing when the dialog is already showing, so a reply that arrives while it is open
     * only updates the texts. Exceptions from show or startActivity are printed and swallowed.
     */
    public void showResult(String money, String endTime) {
        try {
            if (this.context != null && this.dialog != null && !this.dialog.isShowing()) {
                // Type 2 shows the result in a separate activity instead of this dialog
                if (this.type == 2) {
                    Intent intent = new Intent(this.context, BmsGetRedDialogActivity.class);
                    // NEW_TASK lets the activity start even when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bmsmoney", money);
                    intent.putExtra("bmsendtime", endTime);
                    this.context.startActivity(intent);
                } else {
                    this.dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Swaps the first-time layout for the gotten layout; the get click calls this before any
     * request, so the change is seen at once.
     */
    public void showResultLayout() {
        this.newUserLayout.setVisibility(View.GONE);
        this.oldUserLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Prefixes the bms_please_use_before string to the timestamp that DateUtils2 formats with
     * style 4; context must be non-null here.
     */
    public void setLimitTime(String limitTime) {
        if (this.limitTimeText != null) {
            String limiTime = this.context.getResources().getString(R.string.bms_please_use_before) + DateUtils2.formatTimestampByStyle(limitTime, 4);
            this.limitTimeText.setText(limiTime);
        }

    }

    /**
     * Stores the code before starting the city request, because the chained coupon requests read
     * bmsCode.
     */
    public void setBmsCodeAndRequest(String code) {
        this.bmsCode = code;
        this.requestCityStatus();
    }

    @Override
    public void onCancelRequest() {
    }

    /**
     * Every branch except get dismisses the dialog, which fires CouponDismissListener; the
     * analytics event name depends on whether type is 0.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                BaseActivity activity;
                if (this.type == 0) {
                    MobclickAgent.onEvent(this.context, "baiMiaoSong_popBox_check");
                } else {
                    MobclickAgent.onEvent(this.context, "my_resale_popup_check");
                }

                // activity stays null for any context that is neither BmsShopActivity nor
                // RetailOrderActivity, and openWallet then receives null.
                activity = null;
                if (this.context instanceof BmsShopActivity) {
                    activity = (BmsShopActivity) this.context;
                } else if (this.context instanceof RetailOrderActivity) {
                    activity = (RetailOrderActivity) this.context;
                }

                if (!BmsManager.getInstance().isLoggedIn()) {
                    this.openShop();
                } else {
                    BmsManager.getInstance().openWallet(activity);
                }

                this.dialog.dismiss();
                break;
            case R.id.btn_experience:
                if (this.type == 0) {
                    MobclickAgent.onEvent(this.context, "baiMiaoSong_popBox_experience");
                } else {
                    MobclickAgent.onEvent(this.context, "my_resale_popup_orderAgain");
                }

                this.dialog.dismiss();
                break;
            // Get keeps the dialog open. Logged out, it records the coupon in ConsumerPrefs from
            // the city reply values. Logged in, it requests the coupon with the status reply time,
            // and the reply updates the open dialog through onFinish code 21.
            case R.id.btn_get:
                this.showResultLayout();
                MobclickAgent.onEvent(this.context, "baiMiaoSong_popBox_get");
                Logger.info("");
                if (!BmsManager.getInstance().isLoggedIn()) {
                    // Not logged in: remember the coupon locally
                    this.selectedTime = this.cityCurrTime;
                    Logger.info(this.selectedTime + "");
                    // The city reply checks isBmsQuanOk, so once this is saved a logged-out user
                    // is not shown the dialog again.
                    ConsumerPrefs.getInstance().setBmsQuanOk(true);
                    ConsumerPrefs.getInstance().setBmsQuanTimestamp(this.selectedTime);
                    ConsumerPrefs.getInstance().setBmsQuanMoney(this.firstSecondMoney);
                } else {
                    this.selectedTime = this.bmsCurrTime;
                    this.requestBmsQuan(this.firstSecondMoney, this.selectedTime, this.bmsCode);
                }
                break;
            case R.id.btn_close:
                this.dialog.dismiss();
                break;
            case R.id.btn_detail:
                if (this.type == 0) {
                    MobclickAgent.onEvent(this.context, "baiMiaoSong_popBox_closeBefore");
                } else {
                    MobclickAgent.onEvent(this.context, "my_resale_popup_close");
                }

                this.dialog.dismiss();
        }

    }

    @Override
    public void onFinish(String url, int requestCode, Object response) {
        switch (requestCode) {
            case 20:
                CityBmsStatusR cityMsg = (CityBmsStatusR) response;
                String status = cityMsg.getStatus();
                this.cityCurrTime = cityMsg.getCurr_time();
                this.firstSecondMoney = cityMsg.getFirstandsecond_money();
                // Only city status "1" goes on; any other value leaves the dialog hidden.
                if ("1".equals(status)) {
                    if (!BmsManager.getInstance().isLoggedIn()) {
                        if (!ConsumerPrefs.getInstance().isBmsQuanOk()) {
                            this.showResult("", "");
                            this.showAmount(this.firstSecondMoney);
                            this.setLimitTime(cityMsg.getLimit_time());
                        }
                    } else {
                        // Logged-in users skip the local preference check and go on to the status
                        // request.
                        this.requestBmsStatus();
                    }
                }
                break;
            case 21:
                GetBmsQuanR quanMsg = (GetBmsQuanR) response;
                String limitTime = quanMsg.getEndtime();
                this.setLimitTime(limitTime);
                // Same amount choice as the status reply: postCouponNum "2" picks otherMoney,
                // while "0" or "1" picks firstSecondMoney. setLimitTime and showAmount run before
                // showResult, so the texts are right whether the dialog opens now or is already
                // open.
                if (!"0".equals(this.postCouponNum) && !"1".equals(this.postCouponNum)) {
                    this.showAmount(this.otherMoney);
                    this.showResult(this.otherMoney, limitTime);
                } else {
                    this.showAmount(this.firstSecondMoney);
                    this.showResult(this.firstSecondMoney, limitTime);
                }
                break;
            case 22:
                GetBmsStatusR statusMsg = (GetBmsStatusR) response;
                this.bmsCurrTime = statusMsg.getCurr_time();
                this.postCouponNum = statusMsg.getPostcoupon_num();
                this.firstSecondMoney = statusMsg.getFirstandsecond_money();
                this.otherMoney = statusMsg.getOther_money();
                // Non-zero types request the coupon straight away. Type 0 shows the dialog only
                // when postCouponNum is "0" and otherwise leaves it hidden.
                if (this.type != 0) {
                    if (!"0".equals(this.postCouponNum) && !"1".equals(this.postCouponNum)) {
                        this.requestBmsQuan(this.otherMoney, this.bmsCurrTime, this.bmsCode);
                    } else {
                        this.requestBmsQuan(this.firstSecondMoney, this.bmsCurrTime, this.bmsCode);
                    }
                } else if ("0".equals(this.postCouponNum)) {
                    this.showResult("", "");
                    this.showAmount(this.firstSecondMoney);
                }
        }

    }

    /**
     * No work is needed when a request starts or is cancelled.
     */
    @Override
    public void onStartRequest(String url, int requestCode) {
    }

    /**
     * Does not react to failures; the dialog is left in its current state.
     */
    @Override
    public boolean onRequestErr(String url, int requestCode, int errorCode, String errMsg) {
        return false;
    }
}
