/*
 * Lists the BuyProductinfo items of an order, showing photo, name, a struck-through price, the
 * wzprice and the quantity. Rows are recycled through a ProductViewHolder kept in the view tag.
 * Each bind attaches a new ProductQuantityClickListener to the plus and minus buttons; the
 * listener edits the product in this list and refreshes the outer OrderListAdapter. The mode value
 * switches every row between an editing layout, with select icon and delete text, and a normal
 * layout with quantity controls.
 */
package com.valvitec.consumer.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.pay.bean.BuyProductinfo;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    List<BuyProductinfo> products;
    Context context;
    private int mode;
    /**
     * The enclosing order list's adapter; quantity changes notify it rather than this adapter.
     */
    OrderListAdapter changeListener;

    /**
     * mode 1 selects the editing layout and any other value the normal one. A null products list
     * counts as empty.
     */
    public ProductListAdapter(List<BuyProductinfo> products, Context context, OrderListAdapter changeListener, int mode) {
        this.products = products;
        this.context = context;
        this.changeListener = changeListener;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range check here, so position must be below getCount and the list
        // must not be null.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        // On first use of a row, the layout is inflated with attachToRoot false, as AdapterView
        // requires, and each child is looked up once and cached in the tag.
        if (convertView == null) {
            holder = new ProductViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.consumer2_item_product, parent, false);

            holder.image = (ImageView) convertView.findViewById(R.id.item_pro_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_pro_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.item_pro_price);
            holder.wzPriceText = (TextView) convertView.findViewById(R.id.item_pro_wz_price);
            holder.numText = (TextView) convertView.findViewById(R.id.item_pro_num);
            holder.minusButton = (TextView) convertView.findViewById(R.id.item_pro_minus);
            holder.plusButton = (TextView) convertView.findViewById(R.id.item_pro_plus);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.item_pro_select_icon);
            holder.controlsLayout = (LinearLayout) convertView.findViewById(R.id.item_pro_controls);
            holder.deleteText = (TextView) convertView.findViewById(R.id.item_pro_delete);

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        BuyProductinfo b = products.get(position);
        if (b != null) {
            if (!TextUtils.isEmpty(b.getPhoto())) {
                ImageLoader.getInstance().displayImage(b.getPhoto(), holder.image, ImageLoaderConfig.buildSquareOptions(R.drawable.icon_loading_drawable));

            } else {
                // Without a photo URL the loading drawable is set directly, so a recycled row does
                // not keep the previous product's image.
                holder.image.setImageResource(R.drawable.icon_loading_drawable);
            }
            if (!TextUtils.isEmpty(b.getPrice())) {
                // The price string must parse as a number or Double.valueOf throws. For example,
                // "12.5" shows as ￥12.50.
                holder.priceText.setText("￥" + String.format("%.2f", Double.valueOf(b.getPrice())));
            } else {
                holder.priceText.setText("");
            }
            if (!TextUtils.isEmpty(b.getWzprice())) {
                holder.wzPriceText.setText("￥" + String.format("%.2f", Double.valueOf(b.getWzprice())));
            } else {
                holder.wzPriceText.setText("");
            }
            // The strike-through flag is OR-ed into the current flags, so it stays set however
            // often the row is reused; only this price is struck.
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.numText.setText(b.getNum());
            holder.nameText.setText(b.getName());
            // A new listener is built on each bind so it captures this row's product and position,
            // and setting it below replaces the one left by the row's earlier use.
            ProductQuantityClickListener listener = new ProductQuantityClickListener(this, b, position);
            // Visibility is set in both branches because a recycled row may come from the other
            // mode.
            if (mode == 1) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.controlsLayout.setVisibility(View.GONE);
                holder.deleteText.setVisibility(View.VISIBLE);

            } else {
                holder.selectIcon.setVisibility(View.GONE);
                holder.controlsLayout.setVisibility(View.VISIBLE);
                holder.deleteText.setVisibility(View.GONE);
            }
            holder.plusButton.setOnClickListener(listener);
            holder.minusButton.setOnClickListener(listener);
        }
        return convertView;
    }

}
