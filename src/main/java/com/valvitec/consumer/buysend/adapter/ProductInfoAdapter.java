/*
 * Supplies a list view with read-only rows of ProductInfo, each showing a name, a price and a
 * count. The list arrives later through setProducts, which triggers a redraw; until then getCount
 * reports zero rows. getView inflates each row once, caches its three text views in a
 * ProductViewHolder2 kept as the row's tag, and fills them from the product on every call.
 */
package com.valvitec.consumer.buysend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.bean.ProductInfo;

import java.util.List;

public class ProductInfoAdapter extends BaseAdapter {
    private Context context;
    private List<ProductInfo> products;

    public ProductInfoAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Keeps the given list reference and calls notifyDataSetChanged so the attached view rebinds;
     * passing null leaves the list with zero rows.
     */
    public void setProducts(List<ProductInfo> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder2 holder = null;
        // A recycled row reuses the holder from its tag, so the view lookups run only once per
        // inflated row.
        if (convertView == null) {
            holder = new ProductViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_product2, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.product_info_name_view);
            holder.priceView = (TextView) convertView.findViewById(R.id.product_info_price_view);
            holder.numView = (TextView) convertView.findViewById(R.id.product_num);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder2) convertView.getTag();
        }
        ProductInfo product = products.get(position);
        // Each field is set only when non-empty. Otherwise the view's text is cleared.
        if (!TextUtils.isEmpty(product.getPrice())) {
            // The price string passes through MoneyUtils.fenToYuanFixed and gets a ￥ prefix.
            holder.priceView.setText("￥" + MoneyUtils.fenToYuanFixed(product.getPrice()));
        } else {
            holder.priceView.setText("");
        }
        if (!TextUtils.isEmpty(product.getName())) {
            holder.nameView.setText(product.getName());
        } else {
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(product.getProduct_num())) {
            // The count is shown after the number_sign string resource, without parsing.
            holder.numView.setText(context.getResources().getString(R.string.number_sign) + product.getProduct_num());
        } else {
            holder.numView.setText("");
        }
        return convertView;
    }
}
