package com.valvitec.consumer.my.favoritecommodity;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenu;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuItemClickListener;
import com.valvitec.consumer.my.favoritecommodity.bean.CommodityBean;

class CancelFavoriteItemListener implements SwipeMenuItemClickListener {
    final FavoriteCommodity activity;

    CancelFavoriteItemListener(FavoriteCommodity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        MobclickAgent.onEvent(activity,"my_likeProducts_cancelAttent");
        // The item itself is handed to cancelFavorite, which queues it, so onFinish removes that
        // item when the cancel succeeds even if the list has changed meanwhile.
        activity.selectedPosition = position;
        activity.cancelFavorite(activity.commodities.get(position));
    }
}
