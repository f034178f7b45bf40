/*
 * Handles a tap on a groupon row's buy button using state read straight from its adapter: the
 * activity, the product list, remainingTime and requestCode. It reacts only when the network is
 * available and the row's project count differs from its sale count. It then either shows a fixed
 * short toast when remainingTime is zero or less, or opens GrouponDetailActivity with the product
 * bean as the "products" extra and waits for a result under the adapter's request code.
 */
package com.valvitec.berserk.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvitec.berserk.ui.GrouponDetailActivity;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.baseutils.ToastHelper;

class GrouponClickListener implements View.OnClickListener
{
    final GrouponProductAdapter adapter;

    final int position;

    GrouponClickListener(GrouponProductAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // 有网络且未售罄时才响应点击
        if (NetworkUtils.isNetworkAvailable(adapter.activity))
        {
            // The two counts are compared as strings, not numbers, so a row whose project and sale
            // counts are both "5" ignores the tap.
            if (!adapter.products.get(position).getProject_num().equals(adapter.products.get(position).getSale_num()))
            {
                if (adapter.remainingTime <= 0)
                {
                    ToastHelper.showToast(adapter.activity, "\u75af\u62a2\u65f6\u95f4\u7ed3\u675f", Toast.LENGTH_SHORT);
                }
                else
                {
                    Intent intent = new Intent(adapter.activity, GrouponDetailActivity.class);
                    intent.putExtra("products", adapter.products.get(position));
                    adapter.activity.startActivityForResult(intent, adapter.requestCode);
                }
            }
        }
    }
}
