/*
 * Opens the system Settings screen by starting an intent with the android.settings.SETTINGS action
 * through the given BaseActivity's context field.
 */
package com.valvitec.consumer.baseui.activity;

import android.content.Intent;
import android.view.View;

class SettingsClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  SettingsClickListener(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent("android.settings.SETTINGS");
    this.activity.context.startActivity(intent);
  }
}
