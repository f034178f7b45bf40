/*
 * Fills a list with brand promotion rows, each showing a wide background image, a logo and two
 * lines of text taken from a BrandListBean. The background image width is computed once in the
 * constructor and applied to each newly inflated row, so every row shares one image size. Callers
 * supply the data with setData, which triggers a redraw; until then the list counts as empty.
 * Views are recycled through a ViewHolder stored in each row's tag.
 */
package com.valvitec.consumer.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.shopping.bean.BrandListBean;

import java.util.List;

public class BrandListAdapter extends BaseAdapter {
    private LayoutInflater listContainer;// 视图容器
    /**
     * Pixel width for the background image: screen width minus the value dp2px gives for 20, fixed
     * at construction.
     */
    private int width;
    /**
     * Held by reference from setData and null before the first call, which getCount reports as
     * zero rows.
     */
    List<BrandListBean> m_BrandList;// 数据集合

    public BrandListAdapter(Context context) {
        // The cast means the context passed in must be an Activity, or construction throws
        // ClassCastException.
        width = SystemUtils.getScreenWidth((Activity) context)
                - SystemUtils.dp2px(20, context);
        listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return m_BrandList == null ? 0 : m_BrandList.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes position lies below getCount, so the list must already have been set.
        return m_BrandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = listContainer.inflate(R.layout.shopping_brand_list_item, parent, false);
            holder.m_RelativeLayout = (RelativeLayout) convertView.findViewById(R.id.shopping_hotbrand_title_relative);
            holder.m_BgImg = (ImageView) convertView.findViewById(R.id.shopping_hotbrand_imageView);
            holder.m_Subhead = (TextView) convertView.findViewById(R.id.shopping_h2_title_textView);
            holder.m_Rules = (TextView) convertView.findViewById(R.id.shopping_h3_title_textView);
            holder.m_LogoImg = (ImageView) convertView.findViewById(R.id.shopping_hotbrand_logo_imageView);
            // Height keeps a 5:3 width-to-height ratio with integer division, e.g. width 1000
            // gives 600 and width 1001 gives 3003 / 5 = 600.
            int h = (width * 3) / 5;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    width, h);
            // FrameLayout params mean the image's parent in the row layout must be a FrameLayout;
            // the size is set only on inflation because recycled rows keep it.
            holder.m_BgImg.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BrandListBean bean = m_BrandList.get(position);
        // A null or empty URL sets the default drawable directly, so a recycled row never keeps
        // the previous brand's image.
        if (!TextUtils.isEmpty(bean.getConduct_img())) {
            ImageLoader.getInstance().displayImage(bean.getConduct_img(), holder.m_BgImg,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.default_img));
        } else {
            holder.m_BgImg.setImageResource(R.drawable.default_img);
        }
        if (!TextUtils.isEmpty(bean.getLogo_img())) {
            ImageLoader.getInstance().displayImage(bean.getLogo_img(), holder.m_LogoImg,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.default_img));
        } else {
            holder.m_LogoImg.setImageResource(R.drawable.default_img);
        }
        holder.m_Subhead.setText(bean.getConduct_title());
        holder.m_Rules.setText(bean.getConduct_subtitle());
        return convertView;
    }

    public void setData(List<BrandListBean> m_BrandList) {
        this.m_BrandList = m_BrandList;
        // notifyDataSetChanged makes the attached list view ask again for the count and every
        // visible row.
        notifyDataSetChanged();
    }

    //优化Listview
    public class ViewHolder {
        public RelativeLayout m_RelativeLayout;
        public ImageView m_BgImg;
        public ImageView m_LogoImg;
        public TextView m_Rules;
        public TextView m_Subhead;
    }

}
