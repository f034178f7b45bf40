/*
 * Supplies a list view with one row per exchange product, showing image, name, price, sales and
 * stock, with a quantity between minus and plus buttons. getView inflates each row once and caches
 * its views in an ExchangeViewHolder kept as the row's tag, then fills them from the product on
 * every call. Each bind attaches new IncreaseClickListener2 and DecreaseClickListener2 instances
 * tied to that holder and product. Those listeners change the product's num, write this adapter's
 * quantity field and call notifyDataSetChanged, so the next getView shows the new count.
 */
package com.valvitec.consumer.buysend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.ui.LiveRefreshCallback;
import com.valvitec.consumer.pay.bean.LiveExchangeProductinfo;

import java.util.List;

/**
 * Rows of exchange products with plus and minus buttons. Every tap on either button calls
 * refreshCallback.onRefresh.
 */
public class ExchangeProductAdapter extends BaseAdapter {
    /**
     * Package-visible so IncreaseClickListener2 can build its toast with it.
     */
    Context context;
    LiveRefreshCallback refreshCallback;
    /**
     * A scratch count that both listeners overwrite on each tap. It holds the last tapped row's
     * value, not a count per row.
     */
    int quantity = 0;
    /**
     * The caller's list reference is kept as is; getCount reports zero rows while it is null.
     */
    private List<LiveExchangeProductinfo> products;

    public ExchangeProductAdapter(Context context, List<LiveExchangeProductinfo> products, LiveRefreshCallback refreshCallback) {
        this.context = context;
        this.refreshCallback = refreshCallback;
        this.products = products;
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
        // The id is the position itself, so it follows the row's place in the list rather than the
        // product.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExchangeViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            holder = new ExchangeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_exchange_product, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.product_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.product_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.product_fixprice);
            holder.saleStockView = (TextView) convertView.findViewById(R.id.product_salestock);
            holder.minusButton = (TextView) convertView.findViewById(R.id.product_number_minus);
            holder.quantityView = (TextView) convertView.findViewById(R.id.product_number_value);
            holder.plusButton = (TextView) convertView.findViewById(R.id.product_number_plus);

            convertView.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) convertView.getTag();
        }
        LiveExchangeProductinfo product = products.get(position);
        // Without a thumbnail URL, any pending load into this possibly recycled ImageView is
        // cancelled before the placeholder is set, so an earlier row's image cannot arrive in it
        // later.
        if (TextUtils.isEmpty(product.getThumb_pic())) {
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageResource(R.drawable.icon_pay_card_exchange);
        } else {
            ImageLoader.getInstance().displayImage(product.getThumb_pic(), holder.imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.icon_pay_card_exchange));
        }
        if (!TextUtils.isEmpty(product.getName())) {
            holder.nameView.setText(product.getName());
        } else {
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(product.getWzprice())) {
            holder.priceView.setText("￥" + MoneyUtils.fenToYuanFixed(product.getWzprice()));
        } else {
            holder.priceView.setText("");
        }
        // Both values must be present; for example, sales "12" and stock "30" show as the sales
        // label, "12 | ", the delivery_goods label and "30".
        if (!TextUtils.isEmpty(product.getSale_num()) && !TextUtils.isEmpty(product.getStock_num())) {
            holder.saleStockView.setText(context.getResources().getString(R.string.shop_payment_prod_salenum_str)
                    + product.getSale_num() + " | " + context.getResources().getString(R.string.delivery_goods) + product.getStock_num());
        } else {
            holder.saleStockView.setText("");
        }
        // The count comes from the product's num, which the listeners update, so it survives
        // recycling and redraws.
        holder.quantityView.setText(product.getNum() + "");
        // The listeners are replaced on every bind so a recycled row acts on its current product
        // and holder.
        holder.plusButton.setOnClickListener(new IncreaseClickListener2(this, holder, product));
        holder.minusButton.setOnClickListener(new DecreaseClickListener2(this, holder, product));
        return convertView;
    }
}
