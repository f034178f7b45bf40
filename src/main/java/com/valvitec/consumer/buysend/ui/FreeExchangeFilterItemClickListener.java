/*
 * Applies a choice from a filter popup list. For type 0 it records the price-level index and that
 * level's min and max prices; for type 1 it records the category index and id; both clear
 * hasReset. It calls notifyDataSetChanged before the index changes, but the list only redraws
 * after this handler returns, so the check mark follows the new index. It then reloads products
 * from page 1 and closes the popup.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.valvitec.consumer.buysend.bean.FrEhgCategoryBean;
import com.valvitec.consumer.buysend.bean.FrEhgPriceBean;

class FreeExchangeFilterItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FreeExchangeActivity activity;
    final int type;

    FreeExchangeFilterItemClickListener(FreeExchangeActivity freeexchangeactivity, int i)
    {
        activity = freeexchangeactivity;
        type = i;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ((BaseAdapter)adapterview.getAdapter()).notifyDataSetChanged();
        switch(type)
        {
        case 0:
            activity.selectedPriceIndex = i;
            FrEhgPriceBean freehgpricebean = (FrEhgPriceBean)adapterview.getItemAtPosition(i);
            activity.levelMax = freehgpricebean.getMax_price();
            activity.levelMin = freehgpricebean.getMin_price();
            activity.hasReset = false;
            break;
        case 1:
            activity.hasReset = false;
            activity.selectedCategoryIndex = i;
            FrEhgCategoryBean freehgcategorybean = (FrEhgCategoryBean)adapterview.getItemAtPosition(i);
            activity.catId = freehgcategorybean.getCategory_id();
            break;
        default:
            break;
        }
        // Page is reset to 1 before loading so that the newly filtered results start from the
        // first page.
        activity.pageNo = 1;
        activity.loadProducts(1);
        activity.dismissPopup();
    }
}
