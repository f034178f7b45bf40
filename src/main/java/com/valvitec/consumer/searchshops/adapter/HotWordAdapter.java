/*
 * Fills a list of hot search words, and each row shows a logo image and a keyword. A row view is
 * inflated only when no recycled view is offered. Its two child views are then kept in a
 * HotWordViewHolder set as the view's tag, so later calls reuse them and only rebind data for the
 * new position.
 */
package com.valvitec.consumer.searchshops.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.RoundImageView;
import com.valvitec.consumer.searchshops.bean.ShopHotwordBean;

import java.util.List;

public class HotWordAdapter extends BaseAdapter {

    private List<ShopHotwordBean.HotWordsBean> hotWords;
    private Context context;

    public HotWordAdapter(List<ShopHotwordBean.HotWordsBean> hotWords, Context context) {
        this.hotWords = hotWords;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return hotWords == null ? 0 : hotWords.size();
    }

    @Override
    public Object getItem(int position) {
        return hotWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HotWordViewHolder holder = null;

        // convertView may be a row recycled from another position, so each view touched below is
        // set in both branches of each check.
        if (convertView == null) {
            holder = new HotWordViewHolder(this);
            convertView = View.inflate(context, R.layout.item_search_shops_hot_word, null);
            holder.logoView = (RoundImageView) convertView.findViewById(R.id.iv_hot_logo);
            holder.keywordView = (TextView) convertView.findViewById(R.id.tv_hot_keyword);

            convertView.setTag(holder);
        } else {
            holder = (HotWordViewHolder) convertView.getTag();
        }

        ShopHotwordBean.HotWordsBean bean = hotWords.get(position);

        // An empty keyword clears the text view.
        if (!TextUtils.isEmpty(bean.getKeyword())) {
            holder.keywordView.setText(bean.getKeyword());
        } else {
            holder.keywordView.setText("");
        }
        if (!TextUtils.isEmpty(bean.getLogo_img())) {
            ImageLoader.getInstance().displayImage(bean.getLogo_img(), holder.logoView,
                    ImageLoaderConfig.buildSquareOptions(R.drawable.default_image));
        } else {
            // Cancelling first stops an image still loading for the row's previous position from
            // landing after the default image is shown.
            ImageLoader.getInstance().cancelDisplayTask(holder.logoView);
            holder.logoView.setImageResource(R.drawable.default_image);
        }
        return convertView;
    }

}
