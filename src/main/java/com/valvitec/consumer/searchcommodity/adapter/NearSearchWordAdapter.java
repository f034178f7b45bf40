/*
 * Shows saved search words. Each row has its text and a delete button wired to a
 * NearSearchWordClickListener that removes the word.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;

import java.util.List;

/**
 * 搜索栏适配器，用于显示历史记录
 */
public class NearSearchWordAdapter extends BaseAdapter {

    Context context;
    /**
     * Package-visible so the delete listener can drop items; must not be null, since getCount
     * reads its size directly.
     */
    List<NearSearchWord> words;

    public NearSearchWordAdapter(Context mcontext, List<NearSearchWord> mlist) {
        this.context = mcontext;
        this.words = mlist;
    }

    /**
     * Replaces the list reference rather than copying its contents, then redraws.
     */
    public void setWords(List<NearSearchWord> mlist) {
        this.words = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return words.size();
    }

    @Override
    public Object getItem(int position) {

        return words.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no state from an
        // earlier row carries over.
        View view = View.inflate(context, R.layout.nearby_searchword_item, null);
        TextView item_text = (TextView) view.findViewById(R.id.word);
        ImageButton btn = (ImageButton) view
                .findViewById(R.id.del);

        NearSearchWord word = words.get(position);
        // Words flagged "shop" are shown quoted and followed by 店铺, so abc becomes "abc"店铺; any
        // other flag, including null, shows the bare word.
        if ("shop".equals(word.getFlag())) {
            item_text.setText("\"" + word.getWord() + "\"店铺");
        } else {
            item_text.setText(word.getWord());
        }

        btn.setOnClickListener(new NearSearchWordClickListener(this, word));

        return view;
    }
}
