/*
 * Binds a list of NearbyShopBean to shop rows in a list view. setShops swaps the backing list and
 * triggers a redraw, and getCount treats a null list as empty. getView inflates
 * item_search_shop_nearby only when no recycled row is supplied, and it caches the row's views in
 * a ShopViewHolder. For each shop it sets the online-pay icon, the image, the distance text, the
 * name with highlighted ranges, and the address.
 */
package com.valvitec.consumer.search.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.List;

public class NearbyShopAdapter extends BaseAdapter {
    private Context context;
    private List<NearbyShopBean> shops;
    private LayoutInflater inflater;

    /**
     * The inflater is fetched once here and reused for every row that getView creates.
     */
    public NearbyShopAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is held by reference rather than copied, so later changes to it appear only after
     * another notify.
     */
    public void setShops(List<NearbyShopBean> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int i) {
        return shops.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShopViewHolder holder;
        // A null view means no row can be recycled, so a new row is inflated and its holder is
        // stored in the view's tag. Recycled rows read the holder back from that tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_search_shop_nearby, viewGroup, false);
            holder = new ShopViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.shop_img);
            holder.address = (TextView) view.findViewById(R.id.shop_address);
            holder.distance = (TextView) view.findViewById(R.id.shop_distance);
            holder.name = (TextView) view.findViewById(R.id.supplier_name);
            holder.payIcon = (ImageView) view.findViewById(R.id.support_bank_card_img);
            view.setTag(holder);
        } else {
            holder = (ShopViewHolder) view.getTag();
        }
        NearbyShopBean shopBean = shops.get(i);
        if (!TextUtils.isEmpty(shopBean.getOnline_pay())) {
            holder.payIcon.setVisibility(View.VISIBLE);
        } else {
            holder.payIcon.setVisibility(View.VISIBLE);
        }
        // This check sets the icon's final state: it is hidden when online_pay is empty or "0" and
        // shown for any other value.
        if (!TextUtils.isEmpty(shopBean.getOnline_pay())) {
            if ("0".equals(shopBean.getOnline_pay())) {
                holder.payIcon.setVisibility(View.GONE);
            } else {
                holder.payIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.payIcon.setVisibility(View.GONE);
        }

        // A remote image is loaded only for an http or https URL and only while ConsumerPrefs
        // allows shop images. Any other non-empty value loads the default square drawable through
        // the image loader. An empty value sets that drawable directly.
        if (!TextUtils.isEmpty(shops.get(i).getMain_img())) {
            if (shops.get(i).getMain_img().startsWith("http://") || shops.get(i).getMain_img().startsWith("https://")) {
                if (ConsumerPrefs.getInstance().isDisplayShopImage()) {
                    ImageLoader.getInstance().displayImage(shops.get(i).getMain_img(), holder.image,
                            ImageLoaderConfig.buildSquareOptions(R.drawable.icon_default_square));
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default_square, holder.image, ImageLoaderConfig.buildSquareOptions(R.drawable.icon_default_square));
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_default_square, holder.image, ImageLoaderConfig.buildSquareOptions(R.drawable.icon_default_square));
            }
        } else {
            holder.image.setImageResource(R.drawable.icon_default_square);
        }

		/* 距离 */
        if (!TextUtils.isEmpty(shopBean.getJuli())) {
            // The distance string is read as a number of metres.
            String tempdistance = shopBean.getJuli();
            int temp = Integer.parseInt(tempdistance);
            double distance = Double.parseDouble(tempdistance);
            // For example, "850" gives "850m", while "1500" becomes 1.5 and is formatted as
            // "1.50km" in the default locale. An empty value shows "0km".
            if (temp < 1000) {
                String distance2 = String.valueOf(temp);
                holder.distance.setText(distance2 + "m");
            } else {
                String dis = Double.toString(distance / 1000);
                holder.distance.setText(String.format("%.2f", Double.parseDouble(dis)) + "km");
            }
        } else {
            holder.distance.setText("0km");
        }
		/* 店名 */

        if (shopBean.getBusshopname_hl().size() != 0) {

            // Each highlight entry holds begin and end offsets as strings. For example, b="0" and
            // e="2" colour the first two characters of the name. Spans are exclusive at both ends,
            // and with no entries the plain name is shown.
            SpannableString style = new SpannableString(shopBean.getBusshopname());
            for (int j = 0; j < shopBean.getBusshopname_hl().size(); j++) {
                // 设置高亮样式 : 前景色
                int b = Integer.parseInt(shopBean.getBusshopname_hl().get(j).getB());
                int e = Integer.parseInt(shopBean.getBusshopname_hl().get(j).getE());
                style.setSpan(new ForegroundColorSpan(0xFFFF0000), b, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.name.setText(style);

        } else {
            holder.name.setText(shopBean.getBusshopname());
        }

        // The address is cleared explicitly so that a recycled row does not keep the previous
        // shop's text.
        if (!TextUtils.isEmpty(shopBean.getBusshopaddr())) {
            holder.address.setText(shopBean.getBusshopaddr());
        } else {
            holder.address.setText("");
        }

        return view;
    }
}
