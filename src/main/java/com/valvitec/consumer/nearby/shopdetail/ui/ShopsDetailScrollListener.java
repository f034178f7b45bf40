/*
 * Fades in the shop detail title bar as the sticky scroll view moves. The scroll offset maps
 * linearly to background alpha over a span equal to the top banner's height minus the title
 * height. At full opacity, the shop name appears and the back, VIP and share icons switch to dark
 * images; below full opacity, the title is hidden and light images are used. The VIP button shows
 * its "on" image whenever detailParam.mIsVip is set. Negative offsets are ignored.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import com.valvitec.consumer.R;
import android.view.View;

import com.valvitec.consumer.nearby.shopdetail.widget.StickyScrollListener;

class ShopsDetailScrollListener implements StickyScrollListener {

    ShopsDetailScrollListener(ShopsDetailActivity shopsdetailactivity) {
        activity = shopsdetailactivity;
    }

    @Override
    public void onScrolled(int scrollY) {
        if (scrollY >= 0) {
            // Span over which the bar fades: the banner height less the shopdetail_title
            // dimension.
            int distance = activity.topBannerLayout.getHeight() - (int) activity.getResources().getDimension(R.dimen.shopdetail_title);
            if (scrollY <= distance) {
                // Example: with distance 400, scrollY 200 gives 0.5 * 255 = 127.5, which truncates
                // to 127; only scrollY equal to distance reaches 255 inside this branch.
                int alpha = (int) (new Float(scrollY) / new Float(distance) * 255F);
                // mutate() gives this bar its own drawable state, so the alpha change does not
                // spread to other views sharing the same background.
                activity.titleBar.getBackground().mutate().setAlpha(alpha);
                if (alpha == 255) {
                    activity.titleText.setVisibility(View.VISIBLE);
                    activity.titleText.setText(activity.shopName);
                    activity.backButton.setImageResource(R.drawable.shopdetail_back_dark);
                    if (activity.detailParam.mIsVip) {
                        activity.attentButton.setImageResource(R.drawable.shopdetail_vip_on);
                    } else {
                        activity.attentButton.setImageResource(R.drawable.shopdetail_vip_dark);
                    }
                    activity.payButton.setImageResource(R.drawable.shopdetail_share_dark);
                } else {
                    activity.titleText.setVisibility(View.GONE);
                    activity.backButton.setImageResource(R.drawable.shopdetail_back_light);
                    if (activity.detailParam.mIsVip) {
                        activity.attentButton.setImageResource(R.drawable.shopdetail_vip_on);
                    } else {
                        activity.attentButton.setImageResource(R.drawable.shopdetail_vip_light);
                    }
                    activity.payButton.setImageResource(R.drawable.shopdetail_share_light);
                }
            } else {
                // Past distance, the alpha is forced to 255 and the title and icons are shown as
                // at full alpha.
                activity.titleBar.getBackground().mutate().setAlpha(255);
                activity.titleText.setVisibility(View.VISIBLE);
                activity.titleText.setText(activity.shopName);
                activity.backButton.setImageResource(R.drawable.shopdetail_back_dark);
                if (activity.detailParam.mIsVip) {
                    activity.attentButton.setImageResource(R.drawable.shopdetail_vip_on);
                } else {
                    activity.attentButton.setImageResource(R.drawable.shopdetail_vip_dark);
                }
                activity.payButton.setImageResource(R.drawable.shopdetail_share_dark);
            }
        }
    }

    final ShopsDetailActivity activity;
}
