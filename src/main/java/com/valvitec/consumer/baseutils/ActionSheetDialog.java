/*
 * Builds and shows an action sheet anchored to the bottom of the given activity. The sheet has a
 * title, a camera row, a free-exchange row, a hidden extra row and a cancel button. show() creates
 * the dialog, sizes its window, then finds each row and attaches one package-private listener to
 * it. Those listeners read the activity and dialog fields back from this object to start flows and
 * to dismiss the sheet. The dialog field is assigned only inside show(), so the listeners can only
 * dismiss anything after show() has run.
 */
package com.valvitec.consumer.baseutils;

import android.view.Gravity;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;

public class ActionSheetDialog
{
  /**
   * Package-private so the click listeners can use it as the context for login, permission and
   * navigation calls.
   */
  Activity activity;
  private LinearLayout cameraLayout;
  private TextView cameraText;
  /**
   * A new dialog is assigned on each show(), and the field is null before the first call; the
   * listeners dismiss whichever dialog was created last.
   */
  Dialog dialog;
  private LinearLayout exchangeLayout;
  private TextView exchangeText;
  private LinearLayout extraLayout;
  private TextView extraText;
  private TextView cancelText;
  private TextView titleView;

  public ActionSheetDialog(Activity activity)
  {
    this.activity = activity;
  }

  public void show()
  {
    this.dialog = new Dialog(this.activity, R.style.ActionSheetDialogStyle);
    View contentView = this.activity.getLayoutInflater().inflate(R.layout.sheet_layout, null);
    this.dialog.setContentView(contentView);
    Window window = this.dialog.getWindow();
    window.setWindowAnimations(R.style.AnimFromBottom);
    // Anchors the sheet to the bottom edge, matching the slide-up animation.
    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams layoutParams = this.dialog.getWindow().getAttributes();
    // Width is the screen width minus 50 px, so 1080 gives 1030; height is a third of the usable
    // screen height, so 1800 gives 600.
    layoutParams.width = (SystemUtils.getScreenWidth(this.activity) - 50);
    layoutParams.height = (SystemUtils.getUsableScreenHeight(this.activity) / 3);
    this.dialog.getWindow().setAttributes(layoutParams);
    this.dialog.show();
    // Child views can be looked up after show() because setContentView has already attached the
    // inflated view; the lookups search that view directly.
    this.titleView = ((TextView)contentView.findViewById(R.id.sheet_title));
    this.cameraLayout = ((LinearLayout)contentView.findViewById(R.id.camera_i3));
    this.cameraText = ((TextView)contentView.findViewById(R.id.camera_text));
    this.cameraText.setTextColor(this.activity.getResources().getColor(R.color.button_text));
    this.exchangeLayout = ((LinearLayout)contentView.findViewById(R.id.free_exchange_j3));
    this.exchangeText = ((TextView)contentView.findViewById(R.id.free_exchange_text));
    this.exchangeText.setTextColor(this.activity.getResources().getColor(R.color.button_text));
    this.extraLayout = ((LinearLayout)contentView.findViewById(R.id.buy0_k3));
    this.extraText = ((TextView)contentView.findViewById(R.id.buysend_text));
    this.cancelText = ((TextView)contentView.findViewById(R.id.cancel_hj));
    this.cancelText.setTextColor(this.activity.getResources().getColor(R.color.sheet_cancel_color));
    this.titleView.setText(R.string.send_title);
    this.cameraText.setText(R.string.buysend_cart_title);
    this.exchangeText.setText(R.string.just_free_barter);
    // The extra row and its close listener never appear.
    this.extraLayout.setVisibility(View.GONE);
    this.cameraLayout.setOnClickListener(new CameraClickListener(this));
    this.exchangeLayout.setOnClickListener(new FreeExchangeClickListener(this));
    this.extraLayout.setOnClickListener(new CloseClickListener(this));
    this.cancelText.setOnClickListener(new DismissClickListener(this));
  }
}
