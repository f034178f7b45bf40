/*
 * Calls finish() on the BaseActivity it was built with whenever the bound view is clicked.
 */
package com.valvitec.consumer.baseui.activity;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  BackClickListener(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
