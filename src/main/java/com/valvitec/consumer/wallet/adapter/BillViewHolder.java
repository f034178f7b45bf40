/*
 * Holds the type, date and amount text views of one bill row, for BillListAdapter to reuse.
 */
package com.valvitec.consumer.wallet.adapter;

import android.widget.TextView;

/**
 * 账单
 *
 */
class BillViewHolder {

    final BillListAdapter adapter;

    /** 账单类型 **/
    TextView typeView;
    /** 创建时间 **/
    TextView dateView;
    /** 账单金额 **/
    TextView moneyView;

    BillViewHolder(BillListAdapter adapter) {
        this.adapter = adapter;
    }
}
