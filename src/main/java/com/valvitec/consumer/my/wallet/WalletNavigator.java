/*
 * Opens the wallet screens and the system share sheet through one lazily created shared instance.
 * Callers get that instance from getInstance and then call an open method. Each open method builds
 * an explicit Intent and starts it with the Context it was given. Opening a packet's details first
 * wraps the RedsInfo in a WzWalletInfo.
 */
package com.valvitec.consumer.my.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.my.wallet.bean.WzWalletInfo;
import com.valvitec.consumer.my.wallet.gifts.WZCoinsActivity;
import com.valvitec.consumer.my.wallet.wzpacket.WZPacketDetailActivity;
import com.valvitec.consumer.my.wallet.wzpacket.WalletsPacketActivity;
import com.valvitec.game.bean.RedsInfo;

/**
 * Navigation hub between the wallet module and host activities.
 */
public class WalletNavigator {

    private static WalletNavigator instance = null;

    /**
     * Builds the instance on the first call; every later call returns that same object.
     */
    public static WalletNavigator getInstance() {
        if (instance == null) {
            instance = new WalletNavigator();
        }
        return instance;
    }

    public boolean isEnabled(Context context) {
        return true;
    }

    public void openPacketList(Context context) {
        Intent intent = new Intent(context, WalletsPacketActivity.class);
        context.startActivity(intent);
    }

    /**
     * The packet goes in as a new WzWalletInfo under the key "wallets", with switchType and
     * isUsered as int extras under their own names. Code reading this intent must use exactly
     * these keys.
     */
    public void openPacketDetail(Context context, RedsInfo redsInfo, int switchType, int isUsered) {
        Intent intent = new Intent(context, WZPacketDetailActivity.class);
        intent.putExtra("wallets", new WzWalletInfo(redsInfo));
        intent.putExtra("switchType", switchType);
        intent.putExtra("isUsered", isUsered);
        context.startActivity(intent);
    }

    public void openCoins(Context context) {
        Intent intent = new Intent(context, WZCoinsActivity.class);
        context.startActivity(intent);
    }

    public String getUserId() {
        return ConsumerFacade2.getInstance().getUserId();
    }

    /**
     * The title is used both as the message subject and as the chooser heading. The content
     * becomes the plain-text body.
     */
    public void share(FragmentActivity activity, String source, String title,
                      String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
