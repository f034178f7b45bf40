/*
 * Retries the whole first-page load through the fragment's processLogic when the no-network button
 * is tapped.
 */
package com.valvitec.consumer.specialoffer.threehourspecial;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
    final ThreehourSpecialFragment fragment;

    RetryClickListener(ThreehourSpecialFragment threehourSpecialFragment) {
        fragment = threehourSpecialFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.processLogic();
    }
}
