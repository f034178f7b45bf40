/*
 * Handles the plus and minus buttons of a product row, keeping each quantity between 1 and 999 and
 * showing a toast when a limit blocks the change.
 */
package com.valvitec.consumer.pay.adapter;

import android.view.View;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.pay.bean.BuyProductinfo;

class ProductQuantityClickListener implements View.OnClickListener {

    final ProductListAdapter owner;
    final BuyProductinfo productinfo;
    final int position;

    ProductQuantityClickListener(ProductListAdapter owner, BuyProductinfo b, int position) {
        this.owner = owner;
        this.productinfo = b;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The quantity must be an integer string or parseInt throws. The limit check reads the
        // captured product, and the update goes through the adapter's list at the same position.
        int num = Integer.parseInt(productinfo.getNum());
        switch (v.getId()) {
            case R.id.item_pro_minus:
                // Example: minus on "1" only shows the toast, while plus on "998" gives "999",
                // after which plus only shows the limit toast.
                if (num > 1) {
                    BuyProductinfo b = owner.products.get(position);
                    b.setNum(((Integer.parseInt(b.getNum()) - 1) + ""));
                    // Refreshes the outer order list so the new count is drawn.
                    owner.changeListener.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(owner.context, "商品数量不能再减少!", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.item_pro_plus:
                if (num < 999) {
                    BuyProductinfo b = owner.products.get(position);
                    b.setNum(((Integer.parseInt(b.getNum()) + 1) + ""));
                    owner.changeListener.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(owner.context, "商品数量已达到上限!", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

}
