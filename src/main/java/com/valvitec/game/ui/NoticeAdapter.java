/*
 * Lists notice groups, one row per GameNoticeBean. Each row shows the group's formatted date as
 * its title and nests a non-scrolling list whose WinningAdapter renders that group's winnings. The
 * type given at construction picks one of two styles for both the row and its nested rows. For
 * type 1, the horizontal margin comes from setMargin, which the host screen calls after layout
 * before refreshing the list. Taps inside a nested list go to NoticeItemClickListener, which uses
 * this adapter's context.
 */
package com.valvitec.game.ui;

import com.valvitec.consumer.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.game.bean.GameNoticeBean;
import com.valvitec.game.bean.WinningInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NoticeAdapter extends BaseAdapter {

    private List<GameNoticeBean> notices;
    private WinningAdapter winningAdapter;
    /**
     * Package-visible so that NoticeItemClickListener can start activities from it.
     */
    Context context;
    private int itemWidth;
    private RelativeLayout.LayoutParams layoutParams;
    private int type;
    private int margin;

    public NoticeAdapter(Context context, int type) {
        this.context = context;
        // The cast requires an Activity context and throws ClassCastException for any other kind.
        itemWidth = (int) (SystemUtils.getScreenWidth((Activity) context)
                - context.getResources().getDimension(R.dimen.game_view_height));
        layoutParams = new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.5));
        this.type = type;
    }

    private String formatDate(String timestamp) {
        // The fixed time zone is applied to this formatter only.
        // Long.parseLong throws NumberFormatException on null, empty or non-numeric input.
        Long time = Long.parseLong(timestamp) * 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // The parsed value is treated as seconds, and the multiplication above turns it into the
        // milliseconds that Date expects. For example, "1500000000" becomes 1500000000000.
        Date results = new Date(time);
        return format.format(results);
    }

    /**
     * Only types 1 and 2 restyle the row; any other type leaves the inflated layout's margins,
     * background and colours as they are. Type 1 uses the value from setMargin, which is 0 until
     * that method is called.
     */
    private void applyStyle(int type, NoticeViewHolder viewHolder) {
        switch (type) {
            case 1: {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.container.getLayoutParams();
                params.leftMargin = margin;
                params.rightMargin = margin;
                viewHolder.container.setLayoutParams(params);
                viewHolder.date.setBackgroundResource(R.drawable.game_bubble_bg_first);
                viewHolder.title.setTextColor(Color.parseColor("#ffffff"));
                break;
            }
            case 2: {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.container.getLayoutParams();
                params.leftMargin = (int) context.getResources().getDimension(
                        R.dimen.yh_width_10dp);
                params.rightMargin = (int) context.getResources().getDimension(
                        R.dimen.yh_width_10dp);
                viewHolder.container.setLayoutParams(params);
                viewHolder.date.setBackgroundResource(R.drawable.game_bubble_bg);
                viewHolder.title.setTextColor(Color.parseColor("#2b2b2b"));
                break;
            }
        }
    }

    /**
     * Only rows bound after this call pick up the new value, so callers refresh the list
     * afterwards, as GetRedLayoutListener does.
     */
    public void setMargin(int value) {
        this.margin = value;
    }

    /**
     * A null list is accepted and shows nothing, because getCount then returns 0.
     */
    public void setNotices(List<GameNoticeBean> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new NoticeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.yh_game_gamenotice_item, parent, false);
            viewHolder.innerList = (ListViewNoScroll) convertView.findViewById(R.id.item_notices_inner_list);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_notices_title);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_notices_container);
            viewHolder.date = (TextView) convertView.findViewById(R.id.item_notices_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NoticeViewHolder) convertView.getTag();
        }
        GameNoticeBean bean = notices.get(position);
        List<WinningInfo> winnings = bean.getUserlist();
        viewHolder.title.setText(formatDate(bean.getDatevalue()));
        // A new WinningAdapter is built on every bind, using the margin and type current at that
        // moment. The field only keeps the most recently built one.
        winningAdapter = new WinningAdapter(winnings, context, margin, type);
        viewHolder.innerList.setAdapter(winningAdapter);
        viewHolder.innerList.setOnItemClickListener(new NoticeItemClickListener(this));
        // Styling is reapplied on every bind because a recycled row may still carry another row's
        // layout parameters.
        applyStyle(type, viewHolder);
        return convertView;
    }
}
