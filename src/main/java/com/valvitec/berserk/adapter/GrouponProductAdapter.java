/*
 * Binds a list of GrouponProductBean entries to recycled row views, filling in the image, title,
 * struck-through old price and formatted current price. It then puts each row in either a live
 * state, with a progress view, or an ended state, with the sale count and used time. The choice
 * depends on endTime minus startTime, which setData supplies and which is the same for every row,
 * and on the project and sale counts parsed from the bean. Each bind attaches a new
 * GrouponClickListener that reads this adapter's package-private activity, products, remainingTime
 * and requestCode, so those fields are state shared by the two classes.
 */
package com.valvitec.berserk.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.berserk.bean.GrouponProductBean;
import com.valvitec.berserk.ui.GrouponProgressView;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;

import java.util.ArrayList;
import java.util.List;

public class GrouponProductAdapter extends BaseAdapter
{

    /**
     * Package-private so GrouponClickListener can check the network and start the detail screen
     * from it.
     */
    Activity activity;

    private LayoutInflater inflater;

    /**
     * setData stores the caller's list reference itself; the initial empty list makes getCount
     * return 0 before any data arrives.
     */
    List<GrouponProductBean> products = new ArrayList<GrouponProductBean>();

    /**
     * startTime and endTime are set only through setData, and only their difference is ever used.
     */
    private long startTime = 0;

    private long endTime = 0;

    // 跳转到抢购明细页时使用的请求码
    int requestCode;

    /**
     * Recomputed on every bound row and read by GrouponClickListener on tap; for example, start
     * 1000 and end 4000 give 3000, a live sale, while equal values give 0 and every row shows as
     * ended.
     */
    long remainingTime;

    /**
     * Scratch values written during getView, so after a pass over the list they hold the counts of
     * the last row bound.
     */
    private int selectedProjectNum;

    private int saleNum;

    /**
     * One shared params object gives every row image the full screen width and 60% of that width
     * as its height.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    public GrouponProductAdapter(FragmentActivity activity, int requestCode)
    {
        this.activity = activity;
        this.requestCode = requestCode;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // On a 1080-pixel-wide screen the image is 1080 by 648; the int cast drops any fraction.
        int screenWidth = SystemUtils.getScreenWidth(activity);
        int h = (int) (screenWidth * 0.60);
        itemLayoutParams = new LinearLayout.LayoutParams(screenWidth, h, 1);
    }

    public GrouponProductBean getItemAt(int position)
    {
        return products.get(position);
    }

    /**
     * Stores the list and the window bounds, then notifies the view so visible rows are rebound
     * with the new remaining time.
     */
    public void setData(List<GrouponProductBean> products, long startTime, long endTime)
    {
        this.products = products;
        this.startTime = startTime;
        this.endTime = endTime;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return products.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GrouponViewHolder viewHolder;

        // Child views are looked up only when a row is first inflated; a recycled row reuses the
        // holder from its tag, so any text or visibility that a branch below does not set keeps
        // the value from the previous row.
        if (convertView == null)
        {
            viewHolder = new GrouponViewHolder(this);
            convertView = inflater.inflate(R.layout.item_berseck_product, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.itemImageView);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.itemTitleView);
            viewHolder.currentPriceView = (TextView) convertView.findViewById(R.id.currentPriceView);
            viewHolder.oldPriceView = (TextView) convertView.findViewById(R.id.oldPriceView);
            viewHolder.buyButton = (Button) convertView.findViewById(R.id.buyButton);
            viewHolder.endedLayout = (LinearLayout) convertView.findViewById(R.id.endedLayout);
            viewHolder.usedTimeView = (TextView) convertView.findViewById(R.id.usedTimeView);
            viewHolder.saleCountView = (TextView) convertView.findViewById(R.id.saleCountView);
            viewHolder.progressView = (GrouponProgressView) convertView.findViewById(R.id.progressView);
            convertView.setTag(viewHolder);

        }
        else
        {
            viewHolder = (GrouponViewHolder) convertView.getTag();
        }

        // A null item skips all the binding below and leaves the recycled row's old content, but
        // it still gets a click listener.
        GrouponProductBean item = products.get(position);

        viewHolder.imageView.setLayoutParams(itemLayoutParams);

        if (item != null)
        {
            if (!TextUtils.isEmpty(item.getProject_detail_pic()))
                ImageLoader.getInstance().displayImage(item.getProject_detail_pic(), viewHolder.imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.fp_common_empty));// 这里用项目图片
            else
                viewHolder.imageView.setImageResource(R.drawable.fp_common_empty);

            viewHolder.titleView.setText(item.getProject_title());

            // The old price is formatted to two decimals, given a fixed prefix character, and
            // struck through from its first to its last character.
            if (!TextUtils.isEmpty(item.getOld_price()))
            {
                String oldPrice = "\uffe5" + MoneyUtils.formatTwoDecimals(item.getOld_price());
                SpannableString oldPriceSS = new SpannableString(oldPrice);
                StrikethroughSpan mStrikethroughSpan = new StrikethroughSpan();
                oldPriceSS.setSpan(mStrikethroughSpan, 0, oldPrice.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.oldPriceView.setText(oldPriceSS);
            }
            else
                viewHolder.oldPriceView.setText("");

            // An empty current price clears the text, so a recycled row does not keep showing
            // another row's price.
            if (!TextUtils.isEmpty(item.getCurrent_price()))
            {
                String current_price = item.getCurrent_price();
                // 价格格式化
                viewHolder.currentPriceView.setText(MoneyUtils.formatNumber(current_price));
            }
            else
                viewHolder.currentPriceView.setText("");

            remainingTime = endTime - startTime;
            // 服务器返回的选购数量为-1则表示人数不限
            selectedProjectNum = Integer.parseInt(item.getProject_num());
            // Both counts go through Integer.parseInt, which throws NumberFormatException when a
            // count is null or not a whole number.
            saleNum = Integer.parseInt(item.getSale_num());
            // 如果剩下的时间大于0说明还在抢购中，否则结束
            if (remainingTime > 0)
            {
                // 判断人数本身是否是有限制，如果不限则代表一直可以抢，到“时间到”即可
                if (!item.getProject_num().equals("-1"))
                {
                    // 拿到限制人数后如果与销售数量相减等于零，代表已经没有可以选项的
                    if ((selectedProjectNum - saleNum) == 0)
                    {
                        // Time remains but the row is sold out: project 50 and sale 50 give 0, so
                        // the ended layout replaces the progress view. A sale count above the
                        // project count, such as 51 against 50, gives -1 and stays in the live
                        // branch.
                        viewHolder.endedLayout.setVisibility(View.VISIBLE);
                        viewHolder.progressView.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(products.get(position).getUsed_time()))
                        {
                            viewHolder.usedTimeView.setVisibility(View.VISIBLE);
                            viewHolder.usedTimeView.setText(products.get(position).getUsed_time());
                        }
                        else
                            viewHolder.usedTimeView.setVisibility(View.INVISIBLE);// 没有用时则隐藏

                        // The sale count text is the raw sale_num string placed between a fixed
                        // prefix and a fixed suffix.
                        viewHolder.saleCountView.setText("\u5df2\u552e\u51fa" + item.getSale_num() + "\u53f0");
                        viewHolder.buyButton.setBackgroundResource(R.drawable.fp_bc_ended_btn_sd);
                        viewHolder.buyButton.setText("\u5df2\u62a2\u5149");
                    }
                    else
                    { // 未结束时刷新进度条
                        // Live state: the ended layout is hidden, the buy background is restored,
                        // and the progress view is bound to this position and item with 0 as its
                        // third argument.
                        viewHolder.endedLayout.setVisibility(View.GONE);
                        viewHolder.progressView.setVisibility(View.VISIBLE);
                        viewHolder.buyButton.setBackgroundResource(R.drawable.fp_bc_buy_btn_sd);
                        viewHolder.buyButton.setText("\u9a6c\u4e0a\u62a2");
                        viewHolder.progressView.bindProgress(position, item, 0);
                    }
                }
                else
                { // 未结束时刷新进度条
                    // A project count of "-1" skips the sold-out test, so the row stays live until
                    // the remaining time reaches zero.
                    viewHolder.endedLayout.setVisibility(View.GONE);
                    viewHolder.progressView.setVisibility(View.VISIBLE);
                    viewHolder.buyButton.setBackgroundResource(R.drawable.fp_bc_buy_btn_sd);
                    viewHolder.buyButton.setText("\u9a6c\u4e0a\u62a2");
                    viewHolder.progressView.bindProgress(position, item, 0);
                }
            }
            else
            {
                // Time has run out: the ended layout shows whatever the counts are, with a fixed
                // button label that differs from the one in the sold-out branch.
                viewHolder.endedLayout.setVisibility(View.VISIBLE);
                viewHolder.progressView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(products.get(position).getUsed_time()))
                {
                    viewHolder.usedTimeView.setVisibility(View.VISIBLE);
                    viewHolder.usedTimeView.setText(products.get(position).getUsed_time());
                }
                else
                    viewHolder.usedTimeView.setVisibility(View.INVISIBLE);// 没有用时则隐藏
                viewHolder.saleCountView.setText("\u5df2\u552e\u51fa" + item.getSale_num() + "\u53f0");
                viewHolder.buyButton.setBackgroundResource(R.drawable.fp_bc_ended_btn_sd);
                viewHolder.buyButton.setText("\u5df2\u7ed3\u675f");
            }
        }

        // A new listener is made on every bind, so a recycled button carries the current position
        // and not the one it held when first inflated.
        viewHolder.buyButton.setOnClickListener(new GrouponClickListener(this, position));

        return convertView;
    }
}
