/*
 * Opens the detail screen for a tapped system message, passing its link URL, title and content and
 * the list activity's systemMsgFlag as extras.
 */
package com.valvitec.consumer.my.messages;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valvitec.consumer.my.messages.bean.SystemMessageInfo;

class SystemMessageItemClickListener implements OnItemClickListener {
    final SystemMessageActivity activity;

    SystemMessageItemClickListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Items must be SystemMessageInfo, as SystemMessageAdapter supplies.
        SystemMessageInfo message = (SystemMessageInfo) parent
                .getItemAtPosition(position);
        Intent intent = new Intent(
                activity, SystemMessageDetailActivity.class);
        intent.putExtra("url", message.getLink_url());
        intent.putExtra("title", message.getTitle());
        intent.putExtra("content", message.getContent());
        intent.putExtra("systemmsg", activity.systemMsgFlag);
        // Started without a request code, so unlike the shop list no result comes back to this
        // activity.
        activity.startActivity(intent);
    }
}
