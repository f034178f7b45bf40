package com.valvitec.consumer.baseui.activity;

import android.view.View;

/**
 * Click handler that closes the given activity with finish().
 */
class BackClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  BackClickListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
