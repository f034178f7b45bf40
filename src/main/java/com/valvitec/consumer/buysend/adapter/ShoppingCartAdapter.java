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
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.buysend.ui.RefreshCallback;

import java.util.List;

/**
 * Binds cart products to list rows with image, name, price, sale and stock text, a quantity and
 * plus/minus buttons. Each bind attaches new Increase and Decrease listeners tied to that row's
 * holder and bean. Those listeners update the bean's count, write the shared quantity field and
 * call notifyDataSetChanged. That rebinds the rows, and getView calls the RefreshCallback again.
 */
public class ShoppingCartAdapter extends BaseAdapter {
    Context context;
    private List<FrEhgProductBean> products;
    /**
     * Scratch value shared by every row's listeners; each click first reloads it from its own
     * row's text, so it only holds the count of the row clicked last.
     */
    int quantity = 0;

    /**
     * Called at the end of every getView, so the host hears once per bound row, not once per data
     * change.
     */
    private RefreshCallback listener;

    public ShoppingCartAdapter(Context context, List<FrEhgProductBean> products, RefreshCallback callback) {
        this.context = context;
        this.listener = callback;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartViewHolder holder;
        if (convertView == null) {
            holder = new CartViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_shopping_cart, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.cart_product_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.cart_product_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.cart_product_price);
            holder.saleView = (TextView) convertView.findViewById(R.id.cart_product_unit);
            holder.decreaseView = (TextView) convertView.findViewById(R.id.cart_product_decrease);
            holder.quantityView = (TextView) convertView.findViewById(R.id.cart_product_quantity);
            holder.increaseView = (TextView) convertView.findViewById(R.id.cart_product_increase);
            convertView.setTag(holder);
        } else {
            holder = (CartViewHolder) convertView.getTag();
        }
        final FrEhgProductBean bean = products.get(position);
        if (TextUtils.isEmpty(bean.getThumb_pic())) {
            // Cancelling the pending load keeps an earlier image request for this recycled view
            // from replacing the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageResource(R.drawable.bg_img_failed);
        } else {
            ImageLoader.getInstance().displayImage(bean.getThumb_pic(), holder.imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.bg_img_failed));
        }
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.nameView.setText(bean.getName());
        } else {
            // Empty fields are set to empty text so that a recycled row does not keep text from
            // its previous product.
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(bean.getWzprice())) {
            holder.priceView.setText("￥" + MoneyUtils.fenToYuanFixed(bean.getWzprice()));
        } else {
            holder.priceView.setText("");
        }

        // The sale and stock line appears only when both values are present.
        if (!TextUtils.isEmpty(bean.getTotal_sale_num())&&!TextUtils.isEmpty(bean.getStock_num())) {
            holder.saleView.setText(context.getResources().getString(R.string.shoppingcart_sale)
                    +bean.getTotal_sale_num() + " | "+context.getResources().getString(R.string.shoppingcart_stock_num) +bean.getStock_num());
        } else {
            holder.saleView.setText("");
        }

        holder.quantityView.setText(bean.getNum() + "");

        // Listeners are recreated on each bind so that a recycled row acts on its current bean,
        // not the bean it showed first.
        holder.increaseView.setOnClickListener(new IncreaseClickListener(this, holder, bean));
        holder.decreaseView.setOnClickListener(new DecreaseClickListener(this, holder, bean));
        listener.onRefresh();
        return convertView;
    }
}
