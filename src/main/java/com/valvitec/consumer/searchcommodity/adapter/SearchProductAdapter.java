/*
 * Renders product search results as list rows (type 0) or grid cells (type 1), with one type for
 * all items at a time. Each item shows name, image, price, shop details and distance. setProducts
 * copies new results into an owned list and setViewType switches layouts, and both trigger a
 * redraw. getView fills a SearchProductViewHolder, gets the distance from the server value or from
 * the current location, loads the image through the shared ImageLoader, and colors the name ranges
 * listed as highlights.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.searchcommodity.bean.SearchProduct;

import java.util.ArrayList;
import java.util.List;

public class SearchProductAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned list that setProducts clears and refills, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<SearchProduct> products = new ArrayList<SearchProduct>();
    /**
     * Applies to every position; must be 0 or 1, since only those values inflate a layout in
     * getView.
     */
    private int viewType;
    private LayoutInflater inflater;
    //viewType 为 0 或 1，对应两种条目布局

    public SearchProductAdapter(Context context, int type) {
        this.context = context;
        this.viewType = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be an Activity for the screen-width lookup.
        itemWidth = SystemUtils.getScreenWidth((Activity) context) - 30;
    }

    public void setViewType(int type) {
        this.viewType = type;
        // getViewTypeCount reports 2, so the list keeps recycled views separate per type and a row
        // is not handed a view inflated for the other layout.
        notifyDataSetChanged();
    }

    /**
     * [方法简要介绍]:更新数据
     *
     * @param temp void
     */
    public void setProducts(List<SearchProduct> temp) {
        // temp must be non-null; addAll copies its items into the owned list.
        products.clear();
        products.addAll(temp);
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
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        //只有两种类型
        return 2;
    }

    /**
     * Screen width less 30 pixels; a grid image is a square of half this size, so a 1080 screen
     * gives 1050 and a 525-pixel image.
     */
    int itemWidth;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchProductViewHolder holder;
        int type = getItemViewType(position);

        if (null == convertView) {
            holder = new SearchProductViewHolder();
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.horizontal_item_search_product, parent, false);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.grid_item_search_product, parent, false);
                    break;
            }
            holder.imageView = (ImageView) convertView.findViewById(R.id.prodPicView);
            holder.nameView = (TextView) convertView.findViewById(R.id.prodNameView);
            holder.priceView = (TextView) convertView.findViewById(R.id.prodPriceView);
            holder.oldPriceView = (TextView) convertView.findViewById(R.id.prodOldPriceView);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distanceView);

            holder.shopNameView = (TextView) convertView.findViewById(R.id.shopNameView);
            convertView.setTag(holder);
        } else {
            holder = (SearchProductViewHolder) convertView.getTag();
        }

        SearchProduct item = products.get(position);
        //juli 以米为单位

        if (!TextUtils.isEmpty(item.getJuli())) {
            String j = item.getJuli();
            int i = Integer.parseInt(j);
            double dj = Double.parseDouble(j);
            if (i < 1000) {
                j = String.valueOf(i);
                holder.distanceView.setText(j + "m");
            } else {
                double r = dj / 1000;
                j = Double.toString(r);
                double r2 = Double.parseDouble(j);
                holder.distanceView.setText(String.format("%.2f", r2) + "km");
            }
        } else if (!TextUtils.isEmpty(item.getLat()) && !TextUtils.isEmpty(item.getLon())) {
            double lon = Double.parseDouble(ShopDetailNavigator.getInstance().getCurrentLocation().getLocation().getLon());
            double lat = Double.parseDouble(ShopDetailNavigator.getInstance().getCurrentLocation().getLocation().getLat());
            double itemLat = Double.parseDouble(item.getLat());
            double itemLon = Double.parseDouble(item.getLon());
            double distance = GeoUtils.distance(itemLat, itemLon, lat, lon);
            holder.distanceView.setText(GeoUtils.formatDistance(distance));
        } else {
            // With neither source, the row shows 0km, so it does not keep the text of a recycled
            // row.
            holder.distanceView.setText("0km");
        }
        if (!TextUtils.isEmpty(item.getUrl())) {
            ImageLoader.getInstance().displayImage(item.getUrl(), holder.imageView,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.default_bg));
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_bg,
                    holder.imageView,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.default_bg));
        }
        // Grid cells get a square image of half itemWidth; list rows keep the layout's own size.
        if (type == 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth / 2, itemWidth / 2);
            holder.imageView.setLayoutParams(layoutParams);
        }
        holder.nameView.setText(item.getName());

        //无有效价格时显示询价
        if (MoneyUtils.isErrorCode(item.getWzprice())) {
            holder.priceView.setText("询价");
            // Rows collapse the hidden old price with GONE. Grid cells keep the space with INVISIBLE.
            holder.priceView.setVisibility(View.VISIBLE);
            holder.oldPriceView.setVisibility(type == 0 ? View.GONE : View.INVISIBLE);
        } else {
            // With a valid price, wzprice is the shown price and price is the struck-through old
            // price, both to two decimals.
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText("￥" + MoneyUtils.formatTwoDecimals(item.getWzprice()));
            holder.oldPriceView.setText("￥" + MoneyUtils.formatTwoDecimals(item.getPrice()));
            holder.oldPriceView.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through.
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        holder.addressView.setText(item.getShopaddr());
        holder.shopNameView.setText(item.getShopname());
        //动态的改变商品名称的字体颜色
        if (item.getName_hl().size() != 0) {
            // Each highlight entry gives begin and end offsets as strings, and a span covers begin
            // up to but not including end; b "0" and e "2" color the first two characters. Offsets
            // must fall within the name.
            SpannableString spannableString = new SpannableString(item.getName());
            for (int i = 0; i < item.getName_hl().size(); i++) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                                R.color.attention_bg_color)), Integer.parseInt(item.getName_hl().
                                get(i).getB()),
                        Integer.parseInt(item.getName_hl().get(i).getE()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.nameView.setText(spannableString);
        } else {
            holder.nameView.setText(item.getName());
        }

        return convertView;
    }
}
