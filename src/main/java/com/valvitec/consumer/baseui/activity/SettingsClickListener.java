package com.valvitec.consumer.baseui.activity;

import android.content.Intent;
import android.view.View;

class SettingsClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  SettingsClickListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  public void onClick(View paramView)
  {
    // Opens the system Settings screen, started through the activity's context field.
    Intent localIntent = new Intent("android.settings.SETTINGS");
    this.activity.context.startActivity(localIntent);
  }
}
