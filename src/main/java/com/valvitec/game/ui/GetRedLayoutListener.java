/*
 * Runs once, after the get-red screen's first layout pass. It offsets the footer image and the
 * notice rows from the header image's left edge. It then unregisters itself so later layout passes
 * do not repeat the work.
 */
package com.valvitec.game.ui;

import com.valvitec.consumer.R;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class GetRedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GameGetRedActivity activity;

    GetRedLayoutListener(GameGetRedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // getLeft() only has a value after layout, which is why this work sits in a global layout
        // callback. For example, a left of 40px plus a dimension that resolves to 30px gives a
        // 70px margin.
        int listLeftMargin = (int) (activity.headerImage.getLeft() + activity.getResources().getDimension(R.dimen.yh_width_10dp));
        int footerMargin = (int) (activity.headerImage.getLeft() + activity.getResources().getDimension(R.dimen.yh_width_17dp));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.footerImage.getLayoutParams();
        params.leftMargin = footerMargin;
        activity.footerImage.setLayoutParams(params);
        // The adapter reads the margin only when it binds a row, so the list must be refreshed for
        // the existing rows to use the new margin.
        activity.noticeAdapter.setMargin(listLeftMargin);
        activity.noticeAdapter.notifyDataSetChanged();
        activity.headerImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
