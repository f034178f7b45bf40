/*
 * One-shot layout listener. Once layout has placed the back button, it sets the title's left
 * margin to the button's right edge plus the img_padding dimension, then unregisters itself.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import com.valvitec.consumer.R;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ShopsDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    ShopsDetailLayoutListener(ShopsDetailActivity shopsdetailactivity) {
        activity = shopsdetailactivity;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.titleText.getLayoutParams();
        params.leftMargin = (int) ((float) activity.backButton.getRight() + activity.getResources().getDimension(R.dimen.img_padding));
        activity.titleText.setLayoutParams(params);
        // Without this removal, setLayoutParams would request another layout pass and the margin
        // would be recomputed on each one.
        activity.titleText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    final ShopsDetailActivity activity;
}
