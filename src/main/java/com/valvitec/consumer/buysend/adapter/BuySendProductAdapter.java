package com.valvitec.consumer.buysend.adapter;

import android.content.Context;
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
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.buysend.ui.BuysendFreeExchangeActivity;

import java.util.List;

/**
 * Supplies product rows for BuysendFreeExchangeActivity. Each row shows a name, a price converted
 * from fen by MoneyUtils, a square image half the usable screen width, and sale and stock counts.
 * setProducts replaces the list and triggers a refresh. View holders cache each row's child views
 * across recycling.
 */
public class BuySendProductAdapter extends BaseAdapter {
    private Context context;
    private List<FrEhgProductBean> products;
    private BuysendFreeExchangeActivity activity;
    private int imageSize;

    public BuySendProductAdapter(Context context) {
        this.context = context;
        // Because of this cast, the adapter can only be built with a BuysendFreeExchangeActivity
        // as its context; any other context throws ClassCastException here.
        this.activity = (BuysendFreeExchangeActivity) context;
        int screenWidth = SystemUtils.getScreenWidth(activity);
        float marginWidth = context.getResources().getDimension(R.dimen.buysend_three_space);
        // The cast applies to the difference before the integer division, so a 1080 px screen with
        // a 30 px margin gives 1050 / 2 = 525 px per side.
        imageSize = (int) (screenWidth - marginWidth) / 2;
    }

    public void setProducts(final List<FrEhgProductBean> products) {
        // The list is stored by reference, so later changes to it show up on the next refresh.
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        // A null list counts as empty.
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
    public View getView(int position, View convertView, ViewGroup parent){
        final ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_product, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.product_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.product_price);
            holder.imageView = (ImageView) convertView.findViewById(R.id.product_image);
            holder.saleView = (TextView) convertView.findViewById(R.id.product_sale_count);

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        FrEhgProductBean bean = products.get(position);
        holder.nameView.setText(bean.getName());
        // The price is turned into a string first because fenToYuanFixed is called with a string
        // here.
        holder.priceView.setText("￥" + MoneyUtils.fenToYuanFixed(String.valueOf(bean.getWzprice())));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        holder.imageView.setLayoutParams(layoutParams);
        // An empty thumbnail URL still goes through ImageLoader, with the failure drawable, so any
        // pending load for a recycled row is replaced instead of finishing later.
        if (TextUtils.isEmpty(bean.getThumb_pic())) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.bg_img_failed, holder.imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.bg_img_failed));
        } else {
            ImageLoader.getInstance().displayImage(bean.getThumb_pic(), holder.imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.bg_img_failed));
        }
        // Text is the sale label and total sold, then " | 还剩" and the stock left.
        holder.saleView.setText(context.getResources().getString(R.string.sale)+bean.getTotal_sale_num()+" | 还剩"+bean.getStock_num());
        return convertView;
    }

}
