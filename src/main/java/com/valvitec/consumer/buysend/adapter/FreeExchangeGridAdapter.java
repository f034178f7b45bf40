package com.valvitec.consumer.buysend.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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

import java.util.List;

/**
 * Binds a list of free-exchange products to grid cells that show an image, name, subname, unit and
 * price. Image width is the screen width minus a fixed margin, and image height is three fifths of
 * that width. Each cell's views are cached in a FreeExchangeViewHolder.
 */
public class FreeExchangeGridAdapter extends BaseAdapter {
    private List<FrEhgProductBean> products;
    private Context context;
    private int imageWidth;

    public FreeExchangeGridAdapter(List<FrEhgProductBean> products, Context context) {
        // Stored by reference and must be non-null, since getCount and getItem use it without a
        // check.
        this.products = products;
        this.context = context;
        // The context must be an Activity for the screen-width lookup to compile and run.
        int screenWidth= SystemUtils.getScreenWidth((Activity) context);
        // A 1080 px screen minus a 40 px margin gives 1040 px.
        imageWidth =(int)( screenWidth- context.getResources().getDimension(R.dimen.buysend_four_space))  ;
    }

    @Override
    public int getCount() {
        return products.size();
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
        FreeExchangeViewHolder holder;
        if(convertView==null){
            // Inflated without a parent, so the layout attributes on the item's root in XML are
            // not applied.
            convertView = View.inflate(context, R.layout.listitem_just_free_exchange,null);
            holder=new FreeExchangeViewHolder(this);
            holder.imageView=(ImageView)convertView.findViewById(R.id.item_just_main_image);
            holder.nameView=(TextView)convertView.findViewById(R.id.item_just_title);
            holder.subnameView=(TextView)convertView.findViewById(R.id.item_just_sub_name);
            holder.unitView=(TextView)convertView.findViewById(R.id.item_just_unit);
            holder.priceView=(TextView)convertView.findViewById(R.id.item_just_present_price);
            convertView.setTag(holder);
        }else{
            holder = (FreeExchangeViewHolder) convertView.getTag();
        }

        final FrEhgProductBean bean=products.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        layoutParams.width = imageWidth;
        // Integer arithmetic keeps about a 5:3 ratio, so a 1040 px width gives 624 px.
        layoutParams.height = (imageWidth * 3) / 5;
        holder.imageView.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(bean.getThumb_pic())) {
            // The failure drawable is loaded through ImageLoader too, so an earlier request for
            // this recycled cell cannot replace it later.
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.bg_img_failed, holder.imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.bg_img_failed));
        } else {
            ImageLoader.getInstance().displayImage(bean.getThumb_pic(), holder.imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.bg_img_failed));
        }

        String wz= MoneyUtils.centsToYuan(bean.getWzprice());
        holder.priceView.setText(wz);
        holder.nameView.setText(bean.getName());
        holder.subnameView.setText(bean.getSubname());
        // The unit follows a slash, so it reads as price per unit.
        holder.unitView.setText("/"+bean.getUnit());
        return convertView;
    }

}
