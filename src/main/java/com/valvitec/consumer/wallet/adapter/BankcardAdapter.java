/*
 * Shows a list of bank cards in one of two row layouts, chosen once at construction. viewType 0
 * gives a full card with bank name, type, masked number, logo and head image. viewType 1 gives a
 * single text line with bank name, type and last four digits. Rows reuse views through a
 * BankcardViewHolder stored as the view tag. maskCardNo and getLastFour derive the shown numbers
 * from the raw card number.
 */
package com.valvitec.consumer.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.wallet.bean.BankcardInfo;

import java.util.List;

public class BankcardAdapter extends BaseAdapter {

    /**
     * Fixed for the adapter's life, so a recycled view always carries a holder built for the same
     * layout.
     */
    private int viewType;

    private List<BankcardInfo> cards;

    private Context context;

    public BankcardAdapter(Context context, List<BankcardInfo> cards,
                           int viewType) {
        this.context = context;
        this.cards = cards;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any viewType other than 0 or 1 returns convertView as passed in, with no data bound.
        switch (viewType) {
            case 0:
                // null is passed for holder, and each builder creates a holder or recovers it from
                // the view tag.
                convertView = buildBankCardView(convertView, null, position);
                break;

            case 1:
                convertView = buildBankNameView(convertView, null, position);
                break;
        }
        return convertView;
    }

    private View buildBankNameView(View convertView, BankcardViewHolder holder,
                                   int position) {

        if (convertView == null) {
            holder = new BankcardViewHolder(this);

            convertView = View
                    .inflate(context, R.layout.wallet_listitem_yhk, null);
            holder.cardNoView = (TextView) convertView
                    .findViewById(R.id.yhk_card_no);

            convertView.setTag(holder);
        } else {
            holder = (BankcardViewHolder) convertView.getTag();
        }

        BankcardInfo info = cards.get(position);

        // For example, head name A, type name B and a number ending 1234 give "A B (1234)". An
        // empty number gives "A B ()".
        holder.cardNoView.setText(info.getBankheadname()
                + " "
                + info.getBanktypename()
                + " ("
                + (TextUtils.isEmpty(info.getCardno()) ? ""
                : getLastFour(info.getCardno())) + ")");

        return convertView;
    }

    private View buildBankCardView(View convertView, BankcardViewHolder holder,
                                   int position) {

        if (convertView == null) {
            holder = new BankcardViewHolder(this);

            convertView = View.inflate(context, R.layout.wallet_listitem_card,
                    null);
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.card_view);
            holder.bankNameView = (TextView) convertView
                    .findViewById(R.id.bank_name);
            holder.bankTypeView = (TextView) convertView
                    .findViewById(R.id.bank_type);
            holder.cardNoView = (TextView) convertView
                    .findViewById(R.id.card_no);
            holder.bankLogoView = (ImageView) convertView
                    .findViewById(R.id.bank_logo);
            holder.headImageView = (ImageView) convertView
                    .findViewById(R.id.head_image);
            convertView.setTag(holder);
        } else {
            holder = (BankcardViewHolder) convertView.getTag();
        }

        BankcardInfo info = cards.get(position);

        holder.bankNameView.setText(info.getBankheadname());
        holder.bankTypeView.setText(info.getBanktypename());
        String maskCardNo = maskCardNo(info.getCardno());
        holder.cardNoView.setText(maskCardNo);
        String logoUrl = info.getBank_logo_url();
        String headPic = info.getHead_img_url();
        // Both images load asynchronously into the holder's views, using options built from
        // bg_main.
        ImageLoader.getInstance().displayImage(logoUrl, holder.bankLogoView, ImageLoaderConfig.buildSquareOptions(R.drawable.bg_main));
        ImageLoader.getInstance().displayImage(headPic, holder.headImageView, ImageLoaderConfig.buildSquareOptions(R.drawable.bg_main));
        return convertView;
    }

    /**
     * 银行卡号加密显示
     */
    private String maskCardNo(String cardNo) {

        // A null or empty number gives an empty string.
        if (!TextUtils.isEmpty(cardNo)) {
            String maskCardNo = "";
            // The number of characters to hide. A non-empty number shorter than four makes this
            // negative, and substring throws.
            int len = cardNo.length() - 4;

            String last4 = getLastFour(cardNo);

            StringBuilder sb = new StringBuilder();
            char[] arrays = cardNo.substring(0, len).toCharArray();
            // Appends one asterisk per hidden character, with a space after every fourth.
            for (int i = 1; i <= arrays.length; i++) {
                sb.append("*");
                if (i % 4 == 0) {
                    sb.append(" ");
                }
            }

            // Adds the space before the last four digits when the asterisks did not end on a full
            // group. For example, 16 digits hide 12 and give "**** **** **** " then "7890". 19
            // digits hide 15 and give "**** **** **** *** " followed by the last four.
            if (len % 4 != 0) {
                sb.append(" ");
            }
            maskCardNo = sb.toString() + last4;
            return maskCardNo;
        } else {
            return "";
        }

    }

    /**
     * Returns the last four characters, or an empty string for null or empty input. A number of
     * one to three characters makes substring throw.
     */
    private String getLastFour(String cardNo) {
        return TextUtils.isEmpty(cardNo) ? "" : cardNo.substring(
                cardNo.length() - 4, cardNo.length());
    }
}
