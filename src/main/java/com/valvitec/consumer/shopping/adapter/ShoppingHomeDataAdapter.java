/*
 * Builds the rows of a shopping home list from an ordered list of section keys and a map from each
 * key to that section's beans. getItemViewType picks one of seven layouts from the key's prefix.
 * getView inflates and sizes that layout only when no recycled view is passed in, then binds data
 * from dataMap on every call, hiding a section whose data is missing or has the wrong size. Clicks
 * in every bound section end in the fragment's listener with a title, link type and link value.
 * setHomeData replaces the keys and the map together before notifying the list, so the two must
 * describe the same rows.
 */
package com.valvitec.consumer.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.AdvClickListener;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.baseui.view.SlideShowView;
import com.valvitec.consumer.baseutils.ListViewUtils;
import com.valvitec.consumer.shopping.bean.ShoppingAdvertBean;
import com.valvitec.consumer.shopping.bean.ShoppingEventBean;
import com.valvitec.consumer.shopping.bean.ShoppingGiveBean;
import com.valvitec.consumer.shopping.bean.ShoppingIconsBean;
import com.valvitec.consumer.shopping.bean.ShoppingSelectionBean;
import com.valvitec.consumer.shopping.fragment.ShoppingFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 购物首页数据适配器
 */
public class ShoppingHomeDataAdapter extends BaseAdapter {

    /**
     * Used for inflating layouts, reading dimensions and logging analytics events; the constructor
     * casts it to Activity, so passing any other Context throws ClassCastException.
     */
    Context context;
    /**
     * Maps each section key to that section's beans; getView casts the list by the key's prefix
     * without checking, so a key starting with "icons" must hold ShoppingIconsBean elements, and
     * so on, or element access fails with ClassCastException.
     */
    private HashMap<String, List<?>> dataMap;
    /**
     * Row order: row n shows the dataMap entry stored under mIndex.get(n); a null list yields zero
     * rows.
     */
    private List<String> mIndex;
    private int mScreenWidth;
    /**
     * Screen width minus one horizontal margin, e.g. 1080 px minus a 32 px margin gives 1048,
     * which the two-picture row halves to 524 px squares.
     */
    private int mScreenWidthTwo;

    private final DecimalFormat format;

    public ShoppingHomeDataAdapter(Context context, List<String> index,
                                   HashMap<String, List<?>> dataMap, ShoppingFragment.IOnAdpClickListener listener) {
        this.context = context;
        mIndex = index;
        this.dataMap = dataMap;
        this.listener = listener;
        // Screen width is read once here, so row sizes are not recalculated if the width later
        // changes.
        mScreenWidth = SystemUtils.getScreenWidth((Activity) context);
        mScreenWidthTwo = (int) (mScreenWidth - context.getResources().getDimension(R.dimen.activity_horizontal_margin));
        format = new DecimalFormat("0");
    }

    /**
     * Converts a price given in fen to yuan, e.g. "1299" gives 12.99, which is floored to one
     * decimal as "12.9"; "5" gives 0.05 and becomes "0.0".
     */
    private String getPrice(String price) {
        // 把以分为单位的价格换算成元
        if (TextUtils.isEmpty(price)) {
            // Null or empty input gives an empty string, so the caller's text starts directly with
            // the unit; a non-numeric string makes parseDouble throw NumberFormatException.
            return "";
        } else {
            int aux = 100;
            double rate = (Double.parseDouble(price)) / aux;
            return BigDecimal.valueOf(rate).setScale(1, BigDecimal.ROUND_FLOOR)
                    .toPlainString();
        }
    }

    @Override
    public int getCount() {
        // A null key list means no rows rather than an exception.
        return mIndex == null ? 0 : mIndex.size();
    }

    @Override
    public Object getItem(int position) {
        return mIndex.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one view type, so this returns 7, covering the types 0 to 6 that
        // getItemViewType can return.
        return super.getViewTypeCount() + 6;
    }

    @Override
    public int getItemViewType(int position) {
        // The first matching prefix wins and is compared exactly as spelled, so an event key must
        // begin with "actvity"; e.g. "icons_2" gives 2 and any unmatched key such as "banner"
        // gives 0.
        String index = mIndex.get(position);
        return index.startsWith("adimgs") ? 1 :
                index.startsWith("icons") ? 2 :
                        index.startsWith("actvity") ? 3 :
                                index.startsWith("give") ? 4 :
                                        index.startsWith("twopic") ? 5 :
                                                index.startsWith("selection") ? 6 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type decides both which layout is inflated and which binding branch runs; the list
        // recycles views per type, so a reused convertView always carries a holder filled for this
        // same type.
        int type = getItemViewType(position);
        ViewHolder holder;
        // Creation phase: inflate once, look up child views, and set sizes that depend only on the
        // screen width, so reused views keep them.
        if (convertView == null) {
            holder = new ViewHolder(this);
            switch (type) {
                case 1:
                    // Inflated with a null parent, so the list supplies the row's own layout
                    // params and only the child sizes below are set explicitly.
                    convertView = LayoutInflater.from(context).inflate(R.layout.shopping_ads, null);
                    holder.slideShowView = (SlideShowView) convertView
                            .findViewById(R.id.sl_shopping_ad);
                    break;

                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.shopping_hot_categori, null);
                    holder.noScrollGridView = (GridView) convertView
                            .findViewById(R.id.ngv_shopping_hot_categori);

                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.shopping_activity, null);
                    holder.mLlShoppingEvent = (LinearLayout) convertView.findViewById(R.id.ll_shopping_event);
                    holder.mSeckillNoImg = (ImageView) convertView.findViewById(R.id.iv_seckill_no_img);
                    holder.mLlShoppingContent = (LinearLayout) convertView.findViewById(R.id.ll_shopping_content);
                    holder.myDigitalClock = (CustomDigitalClock) convertView.findViewById(R.id.digitalClock);
                    holder.mRlEventLeft = (RelativeLayout) convertView.findViewById(R.id.rl_event_left);
                    holder.mIvEventLeftBg = (ImageView) convertView.findViewById(R.id.iv_event_left_bg);
                    holder.mIvEventLeftImg = (ImageView) convertView.findViewById(R.id.iv_event_left_img);
                    holder.mTvEventLeftPrice = (TextView) convertView.findViewById(R.id.tv_event_left_price);
                    holder.mRlEventTwo = (LinearLayout) convertView.findViewById(R.id.rl_event_two);
                    holder.mIvEventTwoImg = (ImageView) convertView.findViewById(R.id.iv_event_two_img);
                    holder.mRlEventThree = (LinearLayout) convertView.findViewById(R.id.rl_event_three);
                    holder.mIvEventThreeImg = (ImageView) convertView.findViewById(R.id.iv_event_three_img);

                    // 活动区宽度为半个屏幕，高度为宽度除以1.3
                    double eventWidth = mScreenWidth / 2;
                    double eventHeight = eventWidth / 1.3;
                    LinearLayout.LayoutParams contentlp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, (int) eventHeight);

                    // The whole event area is full width and one event height tall, e.g. 415 px.
                    holder.mLlShoppingContent.setLayoutParams(contentlp);

                    LinearLayout.LayoutParams leftlp = new LinearLayout.LayoutParams(
                            (int) (eventWidth), (int) eventHeight);
                    holder.mRlEventLeft.setLayoutParams(leftlp);

                    // The left product image is a square half the event width, pinned to the
                    // bottom right of the left cell, e.g. 270 x 270 for a 540 px cell.
                    RelativeLayout.LayoutParams leftImglp = new RelativeLayout.LayoutParams(
                            (int) (eventWidth / 2), (int) (eventWidth / 2));
                    leftImglp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    leftImglp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder.mIvEventLeftImg.setLayoutParams(leftImglp);

                    // One params object is shared by both right cells, each taking half the event
                    // height, e.g. 540 x 207 from 415.38 / 2.
                    LinearLayout.LayoutParams rightlp = new LinearLayout.LayoutParams(
                            (int) eventWidth, (int) (eventHeight / 2));

                    holder.mRlEventTwo.setLayoutParams(rightlp);
                    holder.mRlEventThree.setLayoutParams(rightlp);

                    break;
                case 4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.shopping_give, null);
                    holder.mIvEventOneImg = (ImageView) convertView.findViewById(R.id.iv_event_one_img);
                    // Full width with a 17:5 ratio, e.g. 1080 * 5 / 17 = 317 after integer
                    // division.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            mScreenWidth, mScreenWidth * 5 / 17);
                    holder.mIvEventOneImg.setLayoutParams(lp);
                    break;

                case 5:
                    convertView = LayoutInflater.from(context).inflate(R.layout.shopping_give_two, null);
                    holder.mLlEventTwo = (LinearLayout) convertView.findViewById(R.id.ll_event_two);
                    holder.mIvEventTwoLeftImg = (ImageView) convertView.findViewById(R.id.iv_event_two_left_img);
                    holder.mIvEventTwoRightImg = (ImageView) convertView.findViewById(R.id.iv_event_two_right_img);
                    // Both pictures are squares of half the margin-reduced width, e.g. 524 x 524
                    // for 1048.
                    LinearLayout.LayoutParams twolp = new LinearLayout.LayoutParams(
                            mScreenWidthTwo / 2, mScreenWidthTwo / 2);
                    holder.mIvEventTwoLeftImg.setLayoutParams(twolp);
                    holder.mIvEventTwoRightImg.setLayoutParams(twolp);
                    break;
                case 6:
                    convertView = LayoutInflater.from(context).inflate(R.layout.shopping_selection, null);
                    holder.mLlSelection = (LinearLayout) convertView.findViewById(R.id.ll_shopping_selection);
                    holder.mIvSelectionBg = (ImageView) convertView.findViewById(R.id.iv_selection_bg);
                    holder.selSlideShowView = (SlideShowView) convertView
                            .findViewById(R.id.sl_shopping_selection);
                    break;
                default:
                    // An unrecognised key gets an empty View whose holder has no child views, and
                    // the binding switch below has no case for it, so such a row shows nothing.
                    convertView = new View(context);
                    break;
            }
            // The holder is stored on the view so the else branch can recover it when the list
            // passes the view back for reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding phase runs on every call, overwriting images, visibility and click listeners
        // left from whatever row the recycled view showed before.
        switch (type) {
            case 1:
                // 广告
                final List<ShoppingAdvertBean> list = (List<ShoppingAdvertBean>) dataMap.get(mIndex
                        .get(position));
                // An empty or missing advert list hides the slideshow instead of leaving stale
                // adverts from a recycled row.
                if (list == null || list.size() == 0) {
                    holder.slideShowView.setVisibility(View.GONE);
                } else {
                    holder.slideShowView.setVisibility(View.VISIBLE);
                    holder.slideShowView.setData(list, 0);
                    // The callback's position is an index into this advert list and shadows the
                    // row position of getView.
                    holder.slideShowView.setOnClickListener(new AdvClickListener() {
                        @Override
                        public void onAdvOnclick(int position) {
                            ShoppingAdvertBean data = list.get(position);
                            // 抽出广告点击监听到fragment
                            if (data != null) {
                                listener.onclick(data.getTitle(), data.getLink_type(), data.getLink_value());
                            }
                        }
                    });
                }

                break;
            case 2:
                // 热门分类
                final List<ShoppingIconsBean> list2 = (List<ShoppingIconsBean>) dataMap.get(mIndex
                        .get(position));
                // The hot categories are shown only with at least eight icons; seven or fewer hide
                // the grid.
                if (list2 == null || list2.size() < 8) {
                    holder.noScrollGridView.setVisibility(View.GONE);
                } else {
                    holder.noScrollGridView.setVisibility(View.VISIBLE);
                    // A fresh HotCategoriAdapter is created on each bind and attached before its
                    // data is set.
                    HotCategoriAdapter adapter2 = new HotCategoriAdapter(context);
                    holder.noScrollGridView.setAdapter(adapter2);

                    adapter2.setData(list2);
                    // The grid's height is set explicitly through ListViewUtils, passing 2 and the
                    // shopping_grid_height dimension.
                    ListViewUtils.setGridViewHeight(holder.noScrollGridView, 2, ((int) context.getResources().getDimension(R.dimen.shopping_grid_height)));

                    holder.noScrollGridView
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    ShoppingIconsBean bean = list2.get(position);
                                    // Logs an analytics event named from the clicked icon's index
                                    // and title, e.g. index 3 titled "Fruit" gives
                                    // "home_icon3_Fruit".
                                    MobclickAgent.onEvent(context, "home_icon" + position + "_" + bean.getTitle());
                                    listener.onclick(bean.getTitle(), bean.getLink_type(), bean.getLink_value());
                                }
                            });
                }
                break;
            case 3:
                // 秒杀活动等
                final List<ShoppingEventBean> list3 = (List<ShoppingEventBean>) dataMap.get(mIndex
                        .get(position));
                // The event section is shown only with exactly three entries; the first fills the
                // large left cell and the next two fill the stacked right cells, and those two are
                // used without a null check.
                if (list3 != null && list3.size() == 3) {
                    holder.mLlShoppingEvent.setVisibility(View.VISIBLE);
                    // A null first entry hides every seckill widget and skips the price and
                    // countdown binding.
                    if (list3.get(0) == null) {
                        holder.mIvEventLeftImg.setVisibility(View.GONE);
                        holder.mTvEventLeftPrice.setVisibility(View.GONE);
                        holder.myDigitalClock.setVisibility(View.GONE);
                        holder.mSeckillNoImg.setVisibility(View.GONE);
                    } else {
                        // Only a first entry whose link value is "seckill" shows the product
                        // image, price and countdown; an empty seckill id additionally shows the
                        // "no seckill" image.
                        if ("seckill".equals(list3.get(0).getLink_value())) {
                            if (TextUtils.isEmpty(list3.get(0).getSeckill_id())) {
                                holder.mSeckillNoImg.setVisibility(View.VISIBLE);
                            } else {
                                holder.mSeckillNoImg.setVisibility(View.GONE);
                            }
                            holder.mIvEventLeftImg.setVisibility(View.VISIBLE);
                            holder.mTvEventLeftPrice.setVisibility(View.VISIBLE);
                            holder.myDigitalClock.setVisibility(View.VISIBLE);

                        } else {
                            holder.mSeckillNoImg.setVisibility(View.GONE);
                            holder.mIvEventLeftImg.setVisibility(View.GONE);
                            holder.mTvEventLeftPrice.setVisibility(View.GONE);
                            holder.myDigitalClock.setVisibility(View.GONE);
                        }
                        // The price text is set even when its view is hidden, e.g. "1299" becomes
                        // "12.9元\n限量抢".
                        holder.mTvEventLeftPrice.setText(
                                getPrice(list3.get(0).getSeckill_pirce()) + "元\n限量抢");
                        ImageLoader.getInstance().displayImage(list3.get(0).getSeckill_img(),
                                holder.mIvEventLeftImg, ImageLoaderConfig.buildSquareOptions(R.drawable.image_placeholder_gray));
                        // 服务器返回的都是秒，把它变成毫秒
                        long nowtime = Long.parseLong(list3.get(0)
                                .getSys_curtime() + "000");
                        long endtime = Long.parseLong(list3.get(0)
                                .getSeckill_starttime() + "000");
                        long nowTmps = System.currentTimeMillis();
                        // 服务器时间与本地时间的差值，用于修正倒计时
                        long gap = nowtime - nowTmps;
                        // The listener is replaced on every bind, so a recycled clock only reports
                        // to the row it currently shows.
                        holder.myDigitalClock.setClockListener(new CustomDigitalClock.ClockListener() {
                            @Override
                            public void remainFiveMinutes() {

                            }

                            @Override
                            public void timeEnd() {
                                // When the countdown finishes the clock is hidden.
                                holder.myDigitalClock.setVisibility(View.GONE);
                            }
                        });
                        holder.myDigitalClock
                                .setEndTime(endtime, gap);

                    }

                    // A null first entry passes a null URL for the left background.
                    ImageLoader.getInstance()
                            .displayImage(list3.get(0) == null ? null : list3.get(0).getActvity_img(),
                                    holder.mIvEventLeftBg, ImageLoaderConfig.buildSquareOptions(R.drawable.image_placeholder_gray));
                    ImageLoader.getInstance()
                            .displayImage(list3.get(1).getActvity_img(),
                                    holder.mIvEventTwoImg, ImageLoaderConfig.buildSquareOptions(R.drawable.image_placeholder_gray));
                    ImageLoader.getInstance()
                            .displayImage(list3.get(2).getActvity_img(),
                                    holder.mIvEventThreeImg, ImageLoaderConfig.buildSquareOptions(R.drawable.image_placeholder_gray));

                    // Each of the three cells forwards its own index to onEventCallBack, which
                    // reads the entry only at click time.
                    holder.mRlEventLeft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onEventCallBack(list3, 0);
                        }
                    });

                    holder.mRlEventTwo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onEventCallBack(list3, 1);
                        }
                    });

                    holder.mRlEventThree.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onEventCallBack(list3, 2);
                        }
                    });
                } else {
                    holder.mLlShoppingEvent.setVisibility(View.GONE);
                }
                break;
            case 4:
                // 单张图片
                final List<ShoppingGiveBean> list4 = (List<ShoppingGiveBean>) dataMap.get(mIndex
                        .get(position));
                // Only the first give entry is used; an empty or missing list hides the banner
                // image.
                if (list4 == null || list4.size() == 0) {
                    holder.mIvEventOneImg.setVisibility(View.GONE);
                } else {
                    holder.mIvEventOneImg.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(list4.get(0).getImg_url(),
                            holder.mIvEventOneImg, ImageLoaderConfig.buildSquareOptions(R.drawable.image_placeholder_gray));
                    holder.mIvEventOneImg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The entry is re-read from the list at click time and skipped if it
                            // is null.
                            ShoppingGiveBean data = list4.get(0);
                            if (data != null) {
                                listener.onclick(data.getTitle(), data.getLink_type(), data.getLink_value());
                            }
                        }
                    });
                }
                break;
            case 5:
                // 两张图片
                final List<ShoppingGiveBean> list5 = (List<ShoppingGiveBean>) dataMap.get(mIndex
                        .get(position));
                // The two-picture row needs exactly two entries; any other count hides it.
                if (list5 != null && list5.size() == 2) {
                    holder.mLlEventTwo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(list5.get(0).getImg_url(),
                            holder.mIvEventTwoLeftImg, ImageLoaderConfig.buildSquareOptions(R.drawable.image_placeholder_gray));
                    ImageLoader.getInstance().displayImage(list5.get(1).getImg_url(),
                            holder.mIvEventTwoRightImg, ImageLoaderConfig.buildSquareOptions(R.drawable.image_placeholder_gray));

                    holder.mIvEventTwoLeftImg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ShoppingGiveBean data = list5.get(0);
                            if (data != null) {
                                listener.onclick(data.getTitle(), data.getLink_type(), data.getLink_value());
                            }
                        }
                    });
                    holder.mIvEventTwoRightImg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ShoppingGiveBean data = list5.get(1);
                            if (data != null) {
                                listener.onclick(data.getTitle(), data.getLink_type(), data.getLink_value());
                            }
                        }
                    });
                } else {
                    holder.mLlEventTwo.setVisibility(View.GONE);
                }
                break;
            case 6:
                // 当季精选
                final List<ShoppingSelectionBean> list6 = (List<ShoppingSelectionBean>) dataMap.get(mIndex
                        .get(position));
                // Only the first selection bean is used, for both the background and the inner
                // advert list.
                if (list6 == null || list6.size() == 0) {
                    holder.mLlSelection.setVisibility(View.GONE);
                } else {
                    // The background is loaded before the inner list is checked, so it is loaded
                    // even when the section then hides.
                    ImageLoader.getInstance().displayImage(list6.get(0).getBg_img_url(),
                            holder.mIvSelectionBg, ImageLoaderConfig.buildSquareOptions(R.drawable.image_placeholder_gray));
                    // The nested advert list drives the inner slideshow; if it is empty or missing
                    // the whole selection block is hidden.
                    final List<ShoppingAdvertBean> value = list6.get(0).getValue();
                    if (value == null || value.size() == 0) {
                        holder.mLlSelection.setVisibility(View.GONE);
                    } else {
                        holder.mLlSelection.setVisibility(View.VISIBLE);

                        holder.selSlideShowView.setData(value, 1);
                        holder.selSlideShowView.setOnClickListener(new AdvClickListener() {
                            @Override
                            public void onAdvOnclick(int position) {
                                ShoppingAdvertBean data = value.get(position);
                                // 抽出广告点击监听到fragment
                                if (data != null) {
                                    listener.onclick(data.getTitle(), data.getLink_type(), data.getLink_value());
                                }
                            }
                        });
                    }
                }
                break;
        }

        return convertView;
    }

    /**
     * Shared click handler for the three event cells: looks up the entry by index and forwards its
     * title, link type and link value to the listener, ignoring null entries.
     */
    final void onEventCallBack(List<ShoppingEventBean> list, int position) {
        ShoppingEventBean bean = list.get(position);
        if (bean != null) {
            listener.onclick(bean.getTitle(), bean.getLink_type(), bean.getLink_value());
        }
    }

    /**
     * Caches the child views of one inflated row; only the fields belonging to that row's type are
     * filled, the rest stay null.
     */
    public static class ViewHolder {

        /**
         * Reference to the owning adapter, set once at creation.
         */
        final ShoppingHomeDataAdapter adapter;

        public ViewHolder(ShoppingHomeDataAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Advert slideshow, filled only for type 1 rows.
         */
        SlideShowView slideShowView;
        /**
         * Hot category grid, filled only for type 2 rows.
         */
        GridView noScrollGridView;

        /**
         * Event content area sized to the event height in the creation phase.
         */
        LinearLayout mLlShoppingContent;

        // 判断商品是否显示
        LinearLayout mLlShoppingEvent;
        ImageView mIvEventLeftBg;
        ImageView mIvEventLeftImg;
        TextView mTvEventLeftPrice;
        CustomDigitalClock myDigitalClock;
        LinearLayout mRlEventTwo;
        ImageView mSeckillNoImg;
        ImageView mIvEventTwoImg;
        LinearLayout mRlEventThree;
        ImageView mIvEventThreeImg;
        RelativeLayout mRlEventLeft;

        /**
         * Single banner image for type 4 rows.
         */
        ImageView mIvEventOneImg;

        // 两张图片
        LinearLayout mLlEventTwo;
        ImageView mIvEventTwoLeftImg;
        ImageView mIvEventTwoRightImg;

        // 当季精选
        LinearLayout mLlSelection;
        ImageView mIvSelectionBg;
        SlideShowView selSlideShowView;
    }

    /**
     * Replaces the keys and the map together and then redraws, so both should come from the same
     * load to keep each key's data in step.
     */
    public void setHomeData(List<String> index, HashMap<String, List<?>> dataMap) {
        this.mIndex = index;
        this.dataMap = dataMap;
        notifyDataSetChanged();
    }

    /**
     * Receives every click from these rows; it is set in the constructor and called without a null
     * check.
     */
    ShoppingFragment.IOnAdpClickListener listener;

}
