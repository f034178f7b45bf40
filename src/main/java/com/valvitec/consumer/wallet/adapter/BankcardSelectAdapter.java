/*
 * Lists bank cards as single lines of bank name and last four digits, with a check icon on the row
 * at selectedIndex. Views are reused through a BankcardSelectViewHolder kept as each row's tag.
 */
package com.valvitec.consumer.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.wallet.bean.BankcardInfo;

import java.util.List;

public class BankcardSelectAdapter extends BaseAdapter {

    /**
     * Defaults to 0, so the first row is checked until setSelectedIndex is called.
     */
    private int selectedIndex;

    private List<BankcardInfo> cards;

    private Context context;

    public BankcardSelectAdapter(List<BankcardInfo> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only stores the index. The check moves once the rows are redrawn, for example after
        // notifyDataSetChanged.
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // cards must not be null, because unlike BankcardAdapter there is no null check here.
        return cards.size();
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

        BankcardSelectViewHolder holder;

        if (convertView == null) {
            holder = new BankcardSelectViewHolder(this);

            convertView = View.inflate(context,
                    R.layout.wallet_listitem_select, null);
            holder.cardText = (TextView) convertView
                    .findViewById(R.id.bankcard_text);
            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.check_icon);

            convertView.setTag(holder);
        } else {
            holder = (BankcardSelectViewHolder) convertView.getTag();
        }

        BankcardInfo info = cards.get(position);

        if (selectedIndex == position) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the text stays aligned on checked and unchecked
            // rows.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        String cardNo = info.getCardno();
        String cardName = info.getBankheadname();

        String postFix = BankcardInfo.getLast4String(cardNo);
        // For example, bank name A and a number ending 1234 give "A (1234)".
        String text = cardName + " (" + postFix + ")";
        holder.cardText.setText(text);

        return convertView;
    }
}
