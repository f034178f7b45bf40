/*
 * Drop-down popup with four on/off filter rows plus confirm and reset buttons. show seeds the
 * toggles from the caller's strings, each tap flips a toggle between "1" and "", and the result
 * field records which button acted last. When a callback is set, confirm dismisses the popup and
 * hands the four values to it, and the dismiss listener uses result to decide whether to discard
 * the toggles. The content view must be set before initViews, and the views must be found before
 * bindListeners, which fixes the constructor's order.
 */
package com.valvitec.consumer.searchshops.ui.filter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;

public class FilterDialog extends PopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Each selected flag mirrors its value field: true pairs with "1" after a tap, and false pairs
     * with "" or with whatever non-"1" string show was given.
     */
    private boolean onlinePaySelected;
    private boolean redEnvelopeSelected;
    private boolean tiffanySelected;
    private boolean openStoreSelected;
    private String onlinePayValue;
    private String redEnvelopeValue;
    private String tiffanyValue;
    private String openStoreValue;

    /**
     * Radio the popup dropped down from; it is unchecked whenever the popup is dismissed.
     */
    RadioButton anchorRadio;
    FilterDialogCallback callback;

    private View contentView;
    private ImageView onlinePayIcon;
    private RelativeLayout onlinePayLayout;
    private ImageView redEnvelopeIcon;
    private RelativeLayout redEnvelopeLayout;
    private ImageView tiffanyIcon;
    private RelativeLayout tiffanyLayout;
    private ImageView openStoreIcon;
    private RelativeLayout openStoreLayout;
    private TextView confirmButton;
    private TextView resetButton;
    private TextView onlinePayNote;
    private TextView openStoreNote;
    /**
     * Codes stored in result; a fresh dialog holds 0, which matches none of them.
     */
    public final int resultComplete = 1;

    public final int resultReset = 2;

    public final int resultCancel = -1;

    /**
     * show does not clear this, so a code set by an earlier button press still applies to later
     * dismissals.
     */
    int result;

    private void initViews() {
        // Uses getContentView, so it works only after setContentView has run.
        onlinePayIcon = (ImageView) getContentView().findViewById(R.id.filter_online_paydiv);
        redEnvelopeIcon = (ImageView) getContentView().findViewById(R.id.filter_red_envelope_div);
        tiffanyIcon = (ImageView) getContentView().findViewById(R.id.filter_tiffany_div);
        openStoreIcon = (ImageView) getContentView().findViewById(R.id.filter_open_store_div);

        confirmButton = (TextView) getContentView().findViewById(R.id.filter_ok_button);
        resetButton = (TextView) getContentView().findViewById(R.id.filter_reset_button);

        onlinePayLayout = (RelativeLayout) getContentView().findViewById(R.id.filter_online_pay_layout);
        redEnvelopeLayout = (RelativeLayout) getContentView().findViewById(R.id.filter_red_envelope_layout);
        tiffanyLayout = (RelativeLayout) getContentView().findViewById(R.id.filter_tiffany_layout);
        openStoreLayout = (RelativeLayout) getContentView().findViewById(R.id.filter_open_store_layout);

        openStoreNote = (TextView) getContentView().findViewById(R.id.open_store_note);
        onlinePayNote = (TextView) getContentView().findViewById(R.id.online_pay_note);
    }

    private void bindListeners() {

        /* Setup click */
        onlinePayLayout.setOnClickListener(this);
        redEnvelopeLayout.setOnClickListener(this);
        tiffanyLayout.setOnClickListener(this);
        openStoreLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        /* Setup close dialog handler */
        contentView.setOnClickListener(this);
        // The dismiss listener discards toggles and notifies the callback, whichever path closes
        // the popup.
        setOnDismissListener(new FilterDialogDismissListener(this));
    }

    /**
     * Turns every toggle off and empties its value; it is package-visible so the dismiss listener
     * can undo unconfirmed taps.
     */
    final void resetFilters() {
        onlinePayIcon.setImageResource(R.drawable.filter_off_icon);
        onlinePaySelected = false;
        onlinePayValue = "";

        redEnvelopeIcon.setImageResource(R.drawable.filter_off_icon);
        redEnvelopeSelected = false;
        redEnvelopeValue = "";

        tiffanyIcon.setImageResource(R.drawable.filter_off_icon);
        tiffanySelected = false;
        tiffanyValue = "";

        openStoreIcon.setImageResource(R.drawable.filter_off_icon);
        openStoreSelected = false;
        openStoreValue = "";
    }

    public FilterDialog(Context context, int width, int height, boolean hideFilters, boolean hideOpenStore) {
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);

        contentView = View.inflate(context, R.layout.filter_dialog, null);
        LinearLayout layoutTop = (LinearLayout) contentView.findViewById(R.id.filter_layout_top);
        
        // hideFilters hides the whole top filter block.
        layoutTop.setVisibility(hideFilters ? View.GONE : View.VISIBLE);
        setWidth(width);
        setHeight(height);
        
        // A background drawable is set so the focusable, outside-touchable popup can be closed by
        // touching outside it.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        initViews();
        bindListeners();
        
        // hideOpenStore hides the tiffany and online-pay rows and both notes; the open-store and
        // red-envelope rows stay visible.
        if(hideOpenStore){
        	tiffanyLayout.setVisibility(View.GONE);
            onlinePayLayout.setVisibility(View.GONE);
            onlinePayNote.setVisibility(View.GONE);
            openStoreNote.setVisibility(View.GONE);
        } else {
        	tiffanyLayout.setVisibility(View.VISIBLE);
            onlinePayLayout.setVisibility(View.VISIBLE);
            onlinePayNote.setVisibility(View.VISIBLE);
            openStoreNote.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasAnyFilter() {
        // TextUtils.isEmpty treats null and "" alike and any other string counts, so a value of
        // "0" passed to show reports a filter even though its icon is off.
        return !TextUtils.isEmpty(onlinePayValue) || !TextUtils.isEmpty(redEnvelopeValue) 
        		|| !TextUtils.isEmpty(tiffanyValue) || !TextUtils.isEmpty(openStoreValue);
    }

    /**
     * view must be a RadioButton or the cast throws. Only "1" turns a toggle on, but the raw
     * string is kept as the value, so a null, for example, stays null until that row is tapped.
     */
    public void show(View view, String onlinePay, String redEnvelope, String tiffany, String openStore) {
        anchorRadio = (RadioButton) view;
        
        onlinePayIcon.setImageResource("1".equals(onlinePay) ? R.drawable.filter_on_icon : R.drawable.filter_off_icon);
        onlinePaySelected = "1".equals(onlinePay);
        onlinePayValue = onlinePay;
        
        redEnvelopeIcon.setImageResource("1".equals(redEnvelope) ? R.drawable.filter_on_icon : R.drawable.filter_off_icon);
        redEnvelopeSelected = "1".equals(redEnvelope);
        redEnvelopeValue = redEnvelope;
        
        tiffanyIcon.setImageResource("1".equals(tiffany) ? R.drawable.filter_on_icon : R.drawable.filter_off_icon);
        tiffanySelected = "1".equals(tiffany);
        tiffanyValue = tiffany;
        
        openStoreIcon.setImageResource("1".equals(openStore) ? R.drawable.filter_on_icon : R.drawable.filter_off_icon);
        openStoreSelected = "1".equals(openStore);
        openStoreValue = openStore;
        
        showAsDropDown(view);
    }

    public void setCallback(FilterDialogCallback filterdialogcallback) {
        callback = filterdialogcallback;
    }

    /**
     * contentView is also routed here, and which case runs depends only on the clicked view's id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // The anchor is unchecked even without a callback, but the popup is dismissed only
            // when a callback is set; dismiss runs the dismiss listener first, and onCancel
            // follows.
            case R.id.filter_dismiss_area:
                anchorRadio.setChecked(false);
                if (callback != null) {
                    dismiss();
                    callback.onCancel();
                }
                break;

            case R.id.filter_online_pay_layout:
                MobclickAgent.onEvent(context, "filter_onlinePay");
                // Each row flips its own toggle: off to on writes "1", on to off writes "", and
                // the event is logged on every tap.
                if (!onlinePaySelected) {
                    onlinePaySelected = true;
                    onlinePayIcon.setImageResource(R.drawable.filter_on_icon);

                    onlinePayValue = "1";
                } else {
                    onlinePayIcon.setImageResource(R.drawable.filter_off_icon);
                    onlinePaySelected = false;
                    onlinePayValue = "";
                }
                break;

            case R.id.filter_red_envelope_layout:
                MobclickAgent.onEvent(context, "filter_enable_weiZhiRedEevelope");
                if (!redEnvelopeSelected) {
                    redEnvelopeSelected = true;
                    redEnvelopeIcon.setImageResource(R.drawable.filter_on_icon);

                    redEnvelopeValue = "1";
                } else {
                    redEnvelopeIcon.setImageResource(R.drawable.filter_off_icon);
                    redEnvelopeSelected = false;
                    redEnvelopeValue = "";
                }
                break;

            case R.id.filter_tiffany_layout:
                MobclickAgent.onEvent(context, "filter_involve_tiffanyGucci");
                if (!tiffanySelected) {
                    tiffanySelected = true;
                    tiffanyIcon.setImageResource(R.drawable.filter_on_icon);

                    tiffanyValue = "1";
                } else {
                    tiffanyIcon.setImageResource(R.drawable.filter_off_icon);
                    tiffanySelected = false;
                    tiffanyValue = "";
                }
                break;

            case R.id.filter_open_store_layout:
                MobclickAgent.onEvent(context, "filter_openStore");
                if (!openStoreSelected) {
                    openStoreSelected = true;
                    openStoreIcon.setImageResource(R.drawable.filter_on_icon);

                    openStoreValue = "1";
                } else {
                    openStoreIcon.setImageResource(R.drawable.filter_off_icon);
                    openStoreSelected = false;
                    openStoreValue = "";
                }
                break;

            case R.id.filter_reset_button:
                // Same clearing as resetFilters, but the popup stays open; onCancel carries no
                // values, so the receiver reloads with whatever it has stored.
                onlinePayIcon.setImageResource(R.drawable.filter_off_icon);
                onlinePaySelected = false;
                onlinePayValue = "";

                redEnvelopeIcon.setImageResource(R.drawable.filter_off_icon);
                redEnvelopeSelected = false;
                redEnvelopeValue = "";

                tiffanyIcon.setImageResource(R.drawable.filter_off_icon);
                tiffanySelected = false;
                tiffanyValue = "";

                openStoreIcon.setImageResource(R.drawable.filter_off_icon);
                openStoreSelected = false;
                openStoreValue = "";

                if (callback != null) {
                    // If the popup then closes without confirm, the dismiss listener sees
                    // resultReset and skips its own onCancel call.
                    result = resultReset;
                    callback.onCancel();
                }
                break;

            case R.id.filter_ok_button:
                if (callback != null) {
                    // result is set before dismiss so the dismiss listener keeps the toggles and
                    // skips onCancel. For example, after a reset and then a tap on the
                    // red-envelope row, onComplete receives ("", "1", "", "") with hasAnyFilter
                    // true.
                    result = resultComplete;
                    dismiss();
                    callback.onComplete(onlinePayValue, redEnvelopeValue, tiffanyValue, openStoreValue, hasAnyFilter());
                }
                break;
        }
    }
}
