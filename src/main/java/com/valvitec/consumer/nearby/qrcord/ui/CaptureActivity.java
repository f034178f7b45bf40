/*
 * Scan screen that reads a code from the camera or from typed input and routes it. URL_ codes open
 * AdvDetailActivity. PAY_ codes, and every code when fromFlag is 3, fetch shop info, and the rest
 * are sent as a scanned-code request. Replies return through onFinish keyed by request type (1
 * scan, 2 shop info, 22 exchange), and failures through onRequestErr. The camera opens only once a
 * surface exists (hasSurface). It is closed in onPause and after each decode, and the dialog
 * listeners reopen it with initCamera. fromFlag from the intent selects the entry mode, which
 * changes the hint text, the buttons and the routing.
 */
package com.valvitec.consumer.nearby.qrcord.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.log.Logger;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.qrcord.protocol.AutomaticFocusParams;
import com.valvitec.consumer.nearby.qrcord.protocol.AutomaticFocusShopR;
import com.valvitec.consumer.nearby.qrcord.protocol.AutomaticFocusShopRequest;
import com.valvitec.consumer.nearby.qrcord.ui.dialog.LoadingDialog;
import com.valvitec.consumer.nearby.qrcord.ui.dialog.PaymentDialog;
import com.valvitec.consumer.nearby.selectpayment.bean.ShopInfoBean;
import com.valvitec.consumer.nearby.selectpayment.protocol.GetShopInfoR;
import com.valvitec.consumer.nearby.selectpayment.protocol.GetShopInfoRequst;
import com.valvitec.consumer.nearby.selectpayment.protocol.GetShopInfoRequstBean;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductR;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductRequst;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductRequstBean;
import com.valvitec.consumer.shopping.AdvDetailActivity;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.integration.ServiceManager;
import com.valvitec.thirdparty.zxing.camera.BeepManager;
import com.valvitec.thirdparty.zxing.camera.CameraManager;
import com.valvitec.thirdparty.zxing.decode.CaptureActivityHandler;
import com.valvitec.thirdparty.zxing.decode.InactivityTimer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, android.view.View.OnClickListener {
    /**
     * Decode handler. It is non-null only while the camera is open: initCamera creates it, and
     * stopCamera, onPause and onResume clear it.
     */
    private CaptureActivityHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume opens the
     * camera at once or waits for the surface callback.
     */
    private boolean hasSurface = false;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private ShopInfoBean shopInfo;
    /**
     * Entry mode from the intent, 0 by default. 1 hides the manual-entry button, 2 sends typed
     * codes straight to shop info, and 3 uses the small-code hint and routes codes through shop
     * info and then exchange.
     */
    private int fromFlag;

    private TextView m_ReceivingTextView;
    private String shopName = "";
    private LoadingDialog loadingDialog;
    private PaymentDialog payDialog;
    private RelativeLayout rootLayout;
    /**
     * Crop area in camera-image pixels. It stays null until calcFramingRect runs after the camera
     * opens, and getFramingRect returns it.
     */
    private Rect mCropRect = null;
    private LinearLayout bottomLayout;
    private TextView cameraToast;
    private LinearLayout inputLayout;

    private ImageView lightImageView;
    /**
     * Torch state for the light toggle in onClick. It starts off.
     */
    private boolean lightOff = true;
    private RelativeLayout noNetLayout;
    private LinearLayout inputShuLayout;
    private TextView cancelTextView;
    private TextView enterTextView;
    private EditText inputEditText;
    private TranslateAnimation animation;
    private ImageView lineImageView;
    private RelativeLayout facusImageView;
    /**
     * Request type ids passed to each request and matched in onFinish and onRequestErr, so they
     * must stay distinct.
     */
    private final int typeScan = 1;
    private final int typeShopInfo = 2;
    private final int typeExchange = 22;

    /**
     * Taken from the result of request code 1. onResume closes this screen when it is "1", which
     * lets a child screen close the scanner as well.
     */
    private String finishFlag = "";
    SurfaceView surfaceView;
    /**
     * Last code to act on, either a decoded and stripped scan or typed input. dispatchResult and
     * requestAutomaticFocus read it, so it must be set before they run.
     */
    public String scanResult;
    private String inputCode;
    /**
     * Shop id from the last successful scan reply, used for the exchange request and the exchange
     * screen.
     */
    private String shopId;

    @Override
    protected void initView() {
        fromFlag = getIntent().getIntExtra("fromFlag", 0);
        // Must run before any CameraManager.get() call in initCamera, onPause or the light toggle.
        CameraManager.init(getApplication());
        rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
        noNetLayout = (RelativeLayout)findViewById(R.id.camera_nonetlayer);

        // 标题
        m_TitleTxt.setText("扫一扫");

        bottomLayout = (LinearLayout)findViewById(R.id.papermessage_layer);
        m_ReceivingTextView = (TextView)findViewById(R.id.but);
        cameraToast = (TextView)findViewById(R.id.camera_tip);
        if (fromFlag == 3) {
            cameraToast.setText(getResources().getString(R.string.input_hint_smallcode));
        } else {
            cameraToast.setText(getResources().getString(R.string.input_hint));
        }
        inputLayout = (LinearLayout)findViewById(R.id.camera_inputlayer);
        lightImageView = (ImageView)findViewById(R.id.camera_light);
        surfaceView = (SurfaceView)findViewById(R.id.sc_scan);
        facusImageView = (RelativeLayout)findViewById(R.id.ck_focus);
        lineImageView = (ImageView)findViewById(R.id.ck_line);

        inputShuLayout = (LinearLayout)findViewById(R.id.camera_tip_layer);
        cancelTextView = (TextView)findViewById(R.id.camera_cancel);
        enterTextView = (TextView)findViewById(R.id.camera_enter);
        inputEditText = (EditText)findViewById(R.id.camera_input);

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        // The scan line moves from the top of its parent to 90% of the parent's height and back,
        // 1.2 s each way, forever (repeat count -1 with REVERSE).
        animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1200);
        lineImageView.startAnimation(animation);

        loadingDialog = new LoadingDialog(this);
        payDialog = new PaymentDialog(this, new CameraRestartOnDismissListener(this));
        if (fromFlag == 1) {
            m_ReceivingTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_capture, container, false);
    }

    @Override
    protected void setOnClickListener() {
        enterTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        m_ReceivingTextView.setOnClickListener(this);
        lightImageView.setOnClickListener(this);
        m_NonetRequetBtn.setOnClickListener(new DispatchResultOnClickListener(this));
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finishFlag = data.getStringExtra("flag");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Handles the manual-entry, confirm, cancel and torch buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but:
                inputLayout.setVisibility(View.GONE);
                inputShuLayout.setVisibility(View.VISIBLE);
                inputEditText.setFocusable(true);
                inputEditText.setFocusableInTouchMode(true);
                inputEditText.requestFocus();
                KeyboardUtils.showKeyboard(this, inputEditText, 100);
                break;
            case R.id.camera_enter:
                // The typed code is trimmed. Modes 0 and 3 reject an empty code with a toast and
                // otherwise route it like a scan. Mode 2 asks for shop info directly without the
                // empty check, and mode 1 does nothing.
                inputCode = inputEditText.getText().toString().trim();
                switch (fromFlag) {
                    case 0:
                    case 3:
                        if (!TextUtils.isEmpty(inputCode)) {
                            scanResult = inputCode;
                            dispatchResult();
                        } else {
                            ToastHelper.showToast(CaptureActivity.this, "二维码不能为空!", Toast.LENGTH_LONG);
                        }
                        break;
                    case 2:
                        requestShopInfo(inputCode);
                        break;
                }

                break;
            // Cancel hides the keyboard and brings back the tip bar, the input bar and the scan
            // surface.
            case R.id.camera_cancel:
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                bottomLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.VISIBLE);
                inputShuLayout.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                break;
            case R.id.camera_light:
                if (lightOff) {
                    lightOff = false;
                    lightImageView.setImageResource(R.drawable.nb_scan_switch_on_icon);
                    CameraManager.get().openLight();

                } else {
                    lightOff = true;
                    lightImageView.setImageResource(R.drawable.nb_scan_switch_off_icon);
                    CameraManager.get().offLight();
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Success path for every request type. The loading dialog closes and showErrorState(-3) shows
     * noNetLayout and hides the no-data view before routing by type.
     */
    @Override
    public void onFinish(String tag, int type, Object response) {
        super.onFinish(tag, type, response);
        loadingDialog.dismiss();
        showErrorState(-3);
        switch (type) {
            case typeShopInfo:
                GetShopInfoR info = (GetShopInfoR)response;
                shopInfo = info.getInfo();
                // A shop-info reply without info shows the error dialog. For a found shop,
                // shopName is kept for the exchange screen. Mode 3 then sends the scan request;
                // otherwise online_pay "1" opens payment and any other value shows the payment
                // dialog.
                if (shopInfo != null) {
                    shopName = shopInfo.getBusshopname();
                    if (fromFlag == 3) {
                        requestAutomaticFocus();
                    } else {
                        String callFlag = "1";
                        if (callFlag.equals(shopInfo.getOnline_pay())) {
                            openShopPayment(shopInfo);
                        } else {
                            payDialog.show();
                        }
                    }
                } else {
                    showErrorDialog(true);
                }
                break;
            case typeScan:
                // Scan reply: an empty shop id or a type other than "20" shows the error dialog.
                // Type "20" requests the exchange in mode 3, or otherwise opens the shop detail
                // and closes this screen.
                AutomaticFocusShopR lr = (AutomaticFocusShopR)response;
                if (!TextUtils.isEmpty(lr.getShopId())) {
                    String type1 = lr.getType();
                    shopId = lr.getShopId();
                    if ("20".equals(type1)) {
                        if (fromFlag == 3) {
                            requestLiveExchange(shopId);
                        } else {
                            NearbyNavigator.getInstance().openShopDetail(this, shopId, "", "");
                            finish();
                        }
                    } else {
                        showErrorState(-2);
                    }
                } else {
                    showErrorState(-2);
                }
                break;
            // Exchange reply opens the exchange screen, then the scanner closes.
            case typeExchange:
                handleExchangeResult(response);
                finish();
                break;
        }
    }

    /**
     * Releases what onResume and initCamera took: page tracking, the decode handler (stopped
     * synchronously before the driver closes), the timer, the beep player and then the camera. The
     * surface callback is removed only while hasSurface is false, which is the case in which
     * onResume adds it back.
     */
    @Override
    protected void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("扫描");
        com.umeng.analytics.MobclickAgent.onPause(CaptureActivity.this);

        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        CameraManager.get().closeDriver();
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    /**
     * Failure path. The loading dialog closes, and -11 returns at once with no change to the UI.
     * -10003 and -10004 show the load-failure view with a retry button. An exchange failure toasts
     * the message, still opens the exchange screen with no result, and closes. Anything else shows
     * the error dialog. Every branch returns false.
     */
    @Override
    public boolean onRequestErr(String tag, int type, int errCode, String errDisc) {
        super.onRequestErr(tag, type, errCode, errDisc);
        loadingDialog.dismiss();
        if (errCode == -11) {
            return false;
        }
        switch (errCode) {
            case -10003:
            case -10004:
                showErrorState(-1);
                break;
            default:
                switch (type) {
                    case typeExchange:
                        ToastHelper.showToast(this, errDisc, Toast.LENGTH_SHORT);
                        NearbyNavigator.getInstance().openExchange(this, null, shopName, shopId);
                        finish();
                        break;
                    default:
                        showErrorState(-2);
                        break;
                }
                break;
        }
        return false;
    }

    /**
     * handler is reset so initCamera builds a fresh decode handler. With a live surface the camera
     * opens now; otherwise surfaceCreated opens it once the callback is added. A finishFlag of "1"
     * left by a returning child screen closes this screen after that setup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("扫描");
        com.umeng.analytics.MobclickAgent.onResume(CaptureActivity.this);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        handler = null;
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }
        inactivityTimer.onResume();


        if (finishFlag.equals("1")) {
            finishFlag = "";
            finish();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Every request sent with this activity as callback shows the loading dialog, and onFinish and
     * onRequestErr dismiss it.
     */
    @Override
    public void onStartRequest(String tag, int type) {
        loadingDialog.show();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Opens the camera once per surface; the hasSurface check keeps a repeated callback from
     * calling initCamera again. A null holder is only logged here, and initCamera then throws
     * IllegalStateException.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Logger.error("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Clearing the flag makes the next onResume wait for surfaceCreated.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Called for each decoded result. It resets the inactivity timer, beeps, strips any wzcode
     * prefix and closes the camera so no further frames decode, then routes the code. A dialog
     * listener or onResume reopens the camera later.
     */
    public void handleScanResult(Result strResult) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        Logger.info("==>strResult.getText()=" + strResult.getText());
        scanResult = stripWzCode(strResult.getText());
        stopCamera();
        if (scanResult != null) {
            Logger.info("==>result=" + scanResult);
            dispatchResult();
            if (handler != null) {
                handler.restartPreviewAndDecode();
            }
        }
    }

    /**
     * Checks prefixes in order. "URL_" opens AdvDetailActivity with the prefix removed as url, and
     * "PAY_" asks for shop info without the prefix. Otherwise mode 3 asks for shop info with the
     * whole code, and other modes send the scan request. replace drops every occurrence, not only
     * the leading one, so "PAY_ab" gives "ab".
     */
    final void dispatchResult() {
        if (scanResult.startsWith("URL_")) {
            String url = scanResult.replace("URL_", "");
            Intent intent = new Intent(this, AdvDetailActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (scanResult.startsWith("PAY_")) {
            requestShopInfo(scanResult.replace("PAY_", ""));
        } else if (fromFlag == 3) {
            requestShopInfo(scanResult);
        } else {
            requestAutomaticFocus();
        }
    }

    /**
     * Builds params from scanResult and the current user id, then sends a type-1 request with this
     * activity as callback and an empty tag. It sends only when fillter reports needSign.
     */
    final void requestAutomaticFocus() {
        AutomaticFocusParams params = new AutomaticFocusParams();
        params.qrcode = scanResult;
        params.userId = UserManager.getInstance().getUserId();
        if (params.fillter().needSign) {
            AutomaticFocusShopRequest creq = new AutomaticFocusShopRequest(
                    ServiceManager.getInstance().getRequestQueue(), this, params, "", typeScan);
            creq.execute();
        }

    }

    /**
     * 获取出界面中扫码区域在图像中的矩形区域
     */
    public Rect getFramingRect() {
        return mCropRect;
    }

    /**
     * Opens the driver on the holder and creates the decode handler if none exists. It then
     * computes the crop rect, which needs the camera resolution from the open driver. An
     * IOException or RuntimeException shows the camera-error dialog, whose buttons close the
     * screen.
     */
    void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        try {
            CameraManager.get().openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, 768);
            }
            calcFramingRect();

        } catch (IOException ioe) {
            // 相机打开出错
            showCameraError();
        } catch (RuntimeException e) {
            // 相机打开出错
            showCameraError();
        }
    }

    /**
     * Stops decoding before closing the driver, the same order onPause uses.
     */
    private void stopCamera() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    /**
     * Maps the focus view, grown by 60 px on every side, from screen to camera-image pixels.
     * Resolution x and y are swapped, so widths scale by resolution.y. Example: resolution
     * 1920×1080, root 1080×1920, view at (240, 560) with size 600×600 gives left 180, top 500 and
     * width 720, so Rect(180, 500, 900, 1220). rootLayout must already be laid out, because its
     * width and height are the divisors. Multiplying before dividing keeps integer precision.
     */
    private void calcFramingRect() {
        Point resolution = CameraManager.get().getCameraResolution();
        int cameraWidth = resolution.y;
        int cameraHeight = resolution.x;

        int[] location = new int[2];
        facusImageView.getLocationInWindow(location);
        int x = location[0];// 获取控件相对于屏幕左上角的x坐标值.
        int y = location[1] - SystemUtils.getStatusBarHeight(this); // 获取控件相对于屏幕左上角y坐标值.

        // 根据控件的左上角坐标和大小，换算出该控件对应的图片范围。

        int padding = 60;
        int viewWidth = facusImageView.getWidth() + padding * 2;
        int viewHeight = facusImageView.getHeight() + padding * 2;
        int screenWidth = rootLayout.getWidth(); // 建议使用用控件真实宽度.
        int screenHeight = rootLayout.getHeight();

        int left = Math.max(0, x - padding) * cameraWidth / screenWidth;
        int top = Math.max(0, y - padding) * cameraHeight / screenHeight;
        int width = viewWidth * cameraWidth / screenWidth;
        int height = viewHeight * cameraHeight / screenHeight;
        mCropRect = new Rect(left, top, left + width, top + height);
    }

    /**
     * Dialog whose confirm and cancel both finish the activity.
     */
    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CaptureActivity.this);
        builder.setTitle(getString(R.string.msg_sdcard_unmounted));
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new FinishOnConfirmListener(this));
        builder.setOnCancelListener(new FinishOnCancelListener(this));
        builder.show();
    }

    /**
     * -1 shows the no-data view with the load-failure text and a retry button that re-runs
     * dispatchResult, and hides noNetLayout. -2 shows the error dialog. -3 shows noNetLayout and
     * hides the no-data view. Other values do nothing.
     */
    private void showErrorState(int type) {
        switch (type) {
            case -1:
                setNoDataViewVisible(View.VISIBLE);
                m_NoDataPic.setImageResource(R.drawable.bg_no_data);
                m_NoDataTxt.setText(getResources().getString(R.string.B_No_Data_load_fail));
                m_NoDataTxt.setTextColor(getResources().getColor(R.color.white_80alpha));
                m_NonetRequetBtn.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                break;
            case -2:
                showErrorDialog(true);
                break;
            case -3:
                noNetLayout.setVisibility(View.VISIBLE);
                setNoDataViewVisible(View.GONE);
                break;
        }

    }

    /**
     * bPos true builds a notice whose confirm reopens the camera. false builds a dialog whose
     * cancel finishes the activity and whose confirm re-sends the scan request.
     */
    private void showErrorDialog(boolean bPos) {

        StyledDialogBuilder builder = new StyledDialogBuilder(this);
        if (bPos) {
            StyledDialogBuilder dialog = builder
                    .build();
            dialog.setTitle("提示").setMessage(getResources().getString(R.string.no_data_res))
                    .setPositiveButton("确定", new CameraRestartOnClickListener(this)).show();
        } else {
            StyledDialogBuilder dialog = builder.build();
            dialog.setMessage(getResources().getString(R.string.camera_notdeceive_str))
                    .setNegativeButton(getResources().getString(R.string.cancel), new FinishOnClickListener(this))
                    .setPositiveButton(getResources().getString(R.string.qr_focus),
                            new AutomaticFocusOnClickListener(this)).show();
        }

    }

    /**
     * The cast throws ClassCastException for any other reply type, so only type-22 replies may
     * reach here.
     */
    private void handleExchangeResult(Object response) {
        LiveExchangeProductR er = (LiveExchangeProductR)response;
        NearbyNavigator.getInstance().openExchange(this, er, shopName, shopId);
    }

    /**
     * Packs the shop fields into a JSON string for the pay screen, with fromFlag 1. It returns
     * false only when a put throws, and then the pay screen does not open.
     */
    private boolean openShopPayment(ShopInfoBean shopInfo) {
        boolean ret = true;
        JSONObject object = new JSONObject();
        try {
            object.put("fromFlag", 1);
            object.put("shopid", shopInfo.getShopid());
            object.put("shopname", shopInfo.getBusshopname());
            object.put("shopmainimg", shopInfo.getMain_img());
            object.put("shopredpaper", shopInfo.getWz_redpaper());
            object.put("shopbuysend", shopInfo.getGive_flag());
            NearbyNavigator.getInstance().openPayByKey(this, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * Keeps the text after the last "?wzcode=", or the whole text when that marker is missing.
     * Null or empty input gives an empty string. Example: "shop?wzcode=ab12" gives "ab12".
     */
    private String stripWzCode(String originWzcode) {
        String result = "";
        if (!TextUtils.isEmpty(originWzcode)) {
            if (originWzcode.contains("?wzcode=")) {
                result = originWzcode.substring(originWzcode.lastIndexOf("?wzcode=") + "?wzcode=".length());
            } else {
                result = originWzcode;
            }
        } else {
            result = "";
        }

        return result;
    }

    /**
     * Sends a type-2 shop-info request for the code with this activity as callback, and onFinish
     * handles the reply.
     */
    private void requestShopInfo(String code) {
        GetShopInfoRequstBean hsR = new GetShopInfoRequstBean();
        hsR.wzcode = code;
        GetShopInfoRequst hsreq = new GetShopInfoRequst(ServiceManager.getInstance().getRequestQueue(), this,
                hsR, "", typeShopInfo);
        hsreq.run();

    }

    /**
     * Sends a type-22 exchange request for the current user and the given shop, with an empty give
     * list, only when the bean reports needSign.
     */
    private void requestLiveExchange(String shopId) {
        LiveExchangeProductRequstBean hsR = new LiveExchangeProductRequstBean();
        hsR.userid = UserManager.getInstance().getUserId();
        hsR.shopid = shopId;
        hsR.givelist = "";

        if (hsR.fillter().needSign) {
            LiveExchangeProductRequst hsreq = new LiveExchangeProductRequst(ServiceManager.getInstance()
                    .getRequestQueue(), this, hsR, "", typeExchange);
            hsreq.run();
        }
    }
}
