/*
 * When a row is tapped, adds the wallet red packet to the activity's checked list or removes it. A
 * selected packet is tagged with the current shop id, and each mode caps how many packets may be
 * selected.
 */
package com.valvitec.consumer.pay.ui;

import android.widget.Toast;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.pay.bean.WzWalletInfo;

import java.util.Iterator;

class CashRedItemClickListener implements AdapterView.OnItemClickListener {

    final CashRedActivity activity;

    CashRedItemClickListener(CashRedActivity act) {
        activity = act;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        WzWalletInfo wallet = activity.walletList.get(pos);
        int limitNum = 0;
        // With fromFlag 0, a packet bound to another shop ignores taps and up to 3 may be chosen.
        // Otherwise a packet is ignored when money_min_consume divided by 100 exceeds totalPrice,
        // and only 1 is allowed. For example, "5000" gives 50.0, so a total of 49.9 ignores the
        // tap.
        if (activity.fromFlag == 0) {
            if (!TextUtils.isEmpty(wallet.getCheckshopid())
                    && !activity.shopId.equals(wallet.getCheckshopid())) {
                return;
            }
            limitNum = 3;
        } else {
            if (Double.parseDouble(wallet.getMoney_min_consume()) / 100 > activity.totalPrice) {
                return;
            }
            limitNum = 1;
        }
        //已经选中的数量
        int checkedNum = 0;
        // Counts only checked packets bound to the current shop, so selections made for other
        // shops do not use up this limit.
        for (WzWalletInfo checkedWallet : activity.checkedWallets) {
            if (activity.shopId.equals(checkedWallet.getCheckshopid())) {
                checkedNum++;
            }
        }
        // At the limit, a tap is still allowed on a packet that is already checked, because that
        // tap deselects it. A new packet is refused with a toast. For example, with limitNum 1 and
        // one packet checked, tapping that same packet removes it.
        if (checkedNum >= limitNum) {
            boolean isContain = false;
            for (WzWalletInfo checkedWallet : activity.checkedWallets) {
                if (checkedWallet.getRedpaperid().equals(wallet.getRedpaperid())) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                ToastHelper.showToast(activity, "红包使用量达到最大值", Toast.LENGTH_LONG);
                return;
            }
        }

        // An empty checkshopid marks an unselected packet, so binding it to shopId and adding it
        // selects it. Otherwise the entry for this shop with the same redpaperid is removed and
        // its shop id is cleared. Iterator.remove keeps the loop valid while it deletes.
        if (TextUtils.isEmpty(wallet.getCheckshopid())) {
            wallet.setCheckshopid(activity.shopId);
            activity.checkedWallets.add(wallet);
        } else {
            Iterator<WzWalletInfo> subIter = activity.checkedWallets.iterator();
            while (subIter.hasNext()) {
                WzWalletInfo checkedWallet = subIter.next();
                if (!activity.shopId.equals(checkedWallet.getCheckshopid())) {
                    continue;
                }

                if (checkedWallet.getRedpaperid().equals(wallet.getRedpaperid())) {
                    subIter.remove();
                    wallet.setCheckshopid("");
                }
            }
        }
        // Redraws the list so the changed selection state is shown.
        activity.adapter.notifyDataSetChanged();
    }
}
