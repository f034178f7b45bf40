/*
 * Renders one wallet list layout in three modes chosen at construction. listType 0 and 1 read
 * WzWalletInfo beans set through setWalletItems, and listType 2 reads BmsRedInfoBean beans set
 * through setRedItems; getCount and getItem follow the same choice. getView first picks the title
 * and amount colours from style, then fills the row by listType and, for wallet beans, by the
 * bean's numeric type code. Amount strings are divided by 100 in formatMoney, which drops zero
 * decimals. Rows are recycled through a WalletViewHolder stored in the view tag.
 */
package com.valvitec.consumer.my.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.datetime.DateUtils2;
import com.valvitec.consumer.R;
import com.valvitec.consumer.my.wallet.bean.BmsRedInfoBean;
import com.valvitec.consumer.my.wallet.bean.WzWalletInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter that renders the wallet list in one of three modes.
 * <p>
 * The {@code listType} constructor parameter selects which bean list drives the
 * rendering, while {@code style} selects the text colours.
 */
public class WalletAdapter extends BaseAdapter {
    private Context context;
    /**
     * 0 and 1: wallet items, 2: red packet items.
     */
    private int listType;
    /**
     * 0 gives the wallet_fb64a5 colours and 1 or 2 give wallet_7183ca. Any other value sets no
     * colour, leaving what the row already has.
     */
    private int style;
    /**
     * Only the list that listType selects is ever read; setting the other list has no effect on
     * what is drawn.
     */
    private List<WzWalletInfo> walletItems;
    private List<BmsRedInfoBean> redItems;

    public WalletAdapter(Context context, int listType, int style) {
        this.context = context;
        this.listType = listType;
        this.style = style;
    }

    /**
     * Divides a string amount by 100 and trims zero decimals: "1200" gives "12", "1250" gives
     * "12.5" and "1234" gives "12.34". The format is chosen by rounding the value back to
     * hundredths and testing the remainder modulo 100, then modulo 10. Null or empty input returns
     * an empty string. A non-numeric string throws NumberFormatException from Double.parseDouble.
     */
    public String formatMoney(String raw) {
        String formatted;
        if (TextUtils.isEmpty(raw)) {
            formatted = "";
        } else {
            double value = Double.parseDouble(raw) / 100.0;
            if (Math.round(value * 100) % 100 == 0) {
                // Cast rather than formatted, so a whole amount carries no decimal point at all.
                formatted = "" + (int) value;
            } else if (Math.round(value * 100) % 10 == 0) {
                DecimalFormat df = new DecimalFormat("#0.#");
                formatted = df.format(value);
            } else {
                DecimalFormat df = new DecimalFormat("#0.##");
                formatted = df.format(value);
            }
        }
        return formatted;
    }

    /**
     * Replaces the wallet list and redraws; the list is read only when listType is 0 or 1.
     */
    public void setWalletItems(List<WzWalletInfo> walletItems) {
        this.walletItems = walletItems;
        notifyDataSetChanged();
    }

    public void setRedItems(List<BmsRedInfoBean> redItems) {
        this.redItems = redItems;
        notifyDataSetChanged();
    }

    /**
     * Counts the list that listType selects; a list that was never set counts as zero rows.
     */
    @Override
    public int getCount() {
        int rows = 0;
        if (listType == 2) {
            if (redItems != null) {
                rows = redItems.size();
            }
        } else {
            if (walletItems != null) {
                rows = walletItems.size();
            }
        }
        return rows;
    }

    /**
     * Returns a WzWalletInfo or a BmsRedInfoBean depending on listType, so callers must cast to
     * match the mode.
     */
    @Override
    public Object getItem(int position) {
        Object item;
        if (listType == 2) {
            item = redItems.get(position);
        } else {
            item = walletItems.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletViewHolder holder;
        WzWalletInfo walletBean;
        // A new row inflates item_wallet and caches its seven views in a WalletViewHolder stored
        // as the tag; a recycled row takes its holder back from the tag.
        if (convertView == null) {
            holder = new WalletViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallet, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.wallet_title_tv);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.organization_name_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.expireView = (TextView) convertView.findViewById(R.id.end_time_tv);
            holder.minConsumeView = (TextView) convertView.findViewById(R.id.min_consume);
            holder.amountView = (TextView) convertView.findViewById(R.id.RMBdescrible_tv);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (WalletViewHolder) convertView.getTag();
        }
        // Applied on every bind because a recycled row keeps the colours of whatever it showed
        // before, except under an unmatched style, which sets none.
        switch (style) {
            case 0:
                holder.amountView.setTextColor(context.getResources().getColor(
                        R.color.wallet_fb64a5));
                holder.titleView.setTextColor(context.getResources().getColor(
                        R.color.wallet_fb64a5));

                break;
            case 1:
            case 2:
                holder.amountView.setTextColor(context.getResources().getColor(
                        R.color.wallet_7183ca));
                holder.titleView.setTextColor(context.getResources().getColor(
                        R.color.wallet_7183ca));
                break;
            default:
                break;
        }

        // Mode 0 shows obtain and expiry dates. Mode 1 hides the obtain date and may show a
        // minimum-spend line. Mode 2 shows only a red packet's amount, name and expiry.
        switch (listType) {
            case 0:
                walletBean = walletItems.get(position);

                // Parsed with Integer.parseInt, so a non-numeric type code throws
                // NumberFormatException. Types 0 and 1 render as a money card, and type 7 as a
                // gift card with its text in place of an amount. Any other code sets none of these
                // views.
                switch (Integer.parseInt(walletBean.getType())) {
                    case 0:
                    case 1:
                        holder.layout
                                .setBackgroundResource(R.drawable.card_bg_1);
                        holder.amountView.setVisibility(View.VISIBLE);
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                28);
                        // The amount goes through formatMoney, so a money value of "500" is shown
                        // as "5".
                        String moneyStr = formatMoney(walletBean.getMoney()) + "";
                        holder.titleView.setText("" + moneyStr);
                        holder.subtitleView.setText(context.getResources()
                                .getString(R.string.RMBdescrible));
                        holder.subtitleView.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        holder.amountView.setVisibility(View.GONE);
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                15);
                        holder.titleView.setText(walletBean.getGift_content());
                        holder.subtitleView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // The obtain date and the minimum-spend line are reset on each bind; the
                // minimum-spend line never shows in this mode.
                holder.dateView.setVisibility(View.VISIBLE);
                holder.minConsumeView.setVisibility(View.GONE);
                // Both dates are needed. If either the obtain time or the expiry time is empty,
                // both date lines are hidden, so a bean with only an expiry shows neither.
                // Otherwise each line is a resource label plus the timestamp formatted by
                // DateUtils2 with style 4.
                if (TextUtils.isEmpty(walletBean.getGettime()) || TextUtils.isEmpty(walletBean.getE_time())) {

                    holder.dateView.setVisibility(View.GONE);
                    holder.expireView.setVisibility(View.GONE);
                } else {
                    holder.dateView
                            .setText(context
                                    .getResources()
                                    .getString(
                                            R.string.obtain_time)
                                    + DateUtils2
                                    .formatTimestampByStyle(
                                            walletBean.getGettime(),
                                            4));
                    holder.expireView
                            .setText(context
                                    .getResources()
                                    .getString(
                                            R.string.expiry_time)
                                    + DateUtils2
                                    .formatTimestampByStyle(
                                            walletBean.getE_time(),
                                            4));
                    holder.dateView.setVisibility(View.VISIBLE);
                    holder.expireView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                walletBean = walletItems.get(position);
                holder.dateView.setVisibility(View.GONE);

                // Types 2 and 3 render identically, as money cards on card_bg2. Type 4 is a gift
                // card on card_bg4: it shows the gift text and uses the gift's own minimum spend
                // with a different closing string. Other type codes set none of these views, and a
                // non-numeric code throws NumberFormatException.
                switch (Integer.parseInt(walletBean.getType())) {
                    case 2:
                        holder.layout
                                .setBackgroundResource(R.drawable.card_bg2);
                        String moneyStr = formatMoney(walletBean.getMoney());
                        holder.titleView.setText(moneyStr + "");
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                28);
                        holder.amountView.setVisibility(View.VISIBLE);
                        // The minimum-spend line appears only when money_min_consume is non-empty.
                        // It then reads the resource prefix, the formatted amount and the
                        // wallet_activity_yuan_use suffix; for "10000" the amount is "100".
                        if (!TextUtils
                                .isEmpty(walletBean.getMoney_min_consume())) {

                            holder.minConsumeView.setVisibility(View.VISIBLE);
                            holder.minConsumeView
                                    .setText(context
                                            .getResources()
                                            .getString(
                                                    R.string.wallet_activity_min_consume)
                                            + formatMoney(walletBean
                                            .getMoney_min_consume())
                                            + context
                                            .getResources()
                                            .getString(
                                                    R.string.wallet_activity_yuan_use));
                        } else {

                            holder.minConsumeView.setVisibility(View.GONE);
                        }
                        // The subtitle joins the wallets_canusewei resource, the shop name and the
                        // wallets_canuse resource.
                        holder.subtitleView.setText(context.getResources()
                                .getString(R.string.wallets_canusewei)
                                + walletBean.getShopname()
                                + context
                                .getResources()
                                .getString(
                                        R.string.wallets_canuse));
                        // The expiry line is shown only when an expiry time exists; unlike mode 0,
                        // this does not also depend on the obtain time.
                        if (!TextUtils.isEmpty(walletBean.getE_time())) {

                            holder.expireView
                                    .setText(context
                                            .getResources()
                                            .getString(
                                                    R.string.expiry_time)
                                            + DateUtils2
                                            .formatTimestampByStyle(
                                                    walletBean.getE_time(),
                                                    4));
                            holder.expireView.setVisibility(View.VISIBLE);
                        } else {
                            holder.expireView.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        holder.layout
                                .setBackgroundResource(R.drawable.card_bg2);
                        holder.amountView.setVisibility(View.VISIBLE);
                        moneyStr = formatMoney(walletBean.getMoney());
                        holder.titleView.setText("" + moneyStr);
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                28);

                        // Same rule as type 2: the line is shown only for a non-empty
                        // money_min_consume.
                        if (!TextUtils
                                .isEmpty(walletBean.getMoney_min_consume())) {

                            holder.minConsumeView.setVisibility(View.VISIBLE);
                            holder.minConsumeView
                                    .setText(context
                                            .getResources()
                                            .getString(
                                                    R.string.wallet_activity_min_consume)
                                            + formatMoney(walletBean
                                            .getMoney_min_consume())
                                            + context
                                            .getResources()
                                            .getString(
                                                    R.string.wallet_activity_yuan_use));
                        } else {

                            holder.minConsumeView.setVisibility(View.GONE);
                        }
                        holder.subtitleView.setText(context.getResources()
                                .getString(R.string.wallets_canusewei)
                                + walletBean.getShopname()
                                + context
                                .getResources()
                                .getString(
                                        R.string.wallets_canuse));
                        if (!TextUtils.isEmpty(walletBean.getE_time())) {

                            holder.expireView
                                    .setText(context
                                            .getResources()
                                            .getString(
                                                    R.string.expiry_time)
                                            + DateUtils2
                                            .formatTimestampByStyle(
                                                    walletBean.getE_time(),
                                                    4));
                            holder.expireView.setVisibility(View.VISIBLE);
                        } else {
                            holder.expireView.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        holder.layout
                                .setBackgroundResource(R.drawable.card_bg4);
                        // Gift cards hide the amount label and use 15sp text, since the title
                        // holds gift_content rather than a formatted number.
                        holder.amountView.setVisibility(View.GONE);
                        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                15);
                        holder.titleView.setText(
                                walletBean.getGift_content());
                        // Uses gift_min_consume and the wallet_activity_need_use suffix, where
                        // money cards use money_min_consume and wallet_activity_yuan_use.
                        if (!TextUtils
                                .isEmpty(walletBean.getGift_min_consume())) {

                            holder.minConsumeView.setVisibility(View.VISIBLE);
                            holder.minConsumeView
                                    .setText(context
                                            .getResources()
                                            .getString(
                                                    R.string.wallet_activity_min_consume)
                                            + formatMoney(walletBean
                                            .getGift_min_consume())
                                            + context
                                            .getResources()
                                            .getString(
                                                    R.string.wallet_activity_need_use));
                        } else {

                            holder.minConsumeView.setVisibility(View.GONE);
                        }
                        holder.subtitleView.setText(context.getResources()
                                .getString(R.string.wallets_canusewei)
                                + walletBean.getShopname()
                                + context
                                .getResources()
                                .getString(
                                        R.string.wallets_canuse));
                        // Same expiry rule as the money cards.
                        if (!TextUtils.isEmpty(walletBean.getE_time())) {

                            holder.expireView
                                    .setText(context
                                            .getResources()
                                            .getString(
                                                    R.string.expiry_time)
                                            + DateUtils2
                                            .formatTimestampByStyle(
                                                    walletBean.getE_time(),
                                                    4));
                            holder.expireView.setVisibility(View.VISIBLE);
                        } else {
                            holder.expireView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                // Red packet rows always hide the obtain date and the minimum-spend line. They
                // show the expiry, the money formatted by formatMoney and the packet name as the
                // subtitle.
                BmsRedInfoBean redBean = redItems.get(position);
                holder.minConsumeView.setVisibility(View.GONE);
                holder.dateView.setVisibility(View.GONE);

                holder.expireView.setText(context.getResources().getString(R.string.expiry_time) + DateUtils2.formatTimestampByStyle(redBean.getEnd_time(), 4));
                holder.titleView.setText(formatMoney(redBean.getMoney()));
                holder.subtitleView.setText(redBean.getName());
                break;
            default:
                break;
        }

        return convertView;
    }
}
