/*
 * Shows saved search words as rows, each with a text label and a delete button. The context, the
 * word list and the footer view are package-visible fields, because RemoveWordListener changes the
 * list and the footer's visibility directly. Each bound row gets its own listener that knows which
 * word to remove.
 */
package com.valvitec.consumer.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;

import java.util.List;

public class SearchWordAdapter extends BaseAdapter {
    Context context;
    List<NearSearchWord> words;
    View footerView;

    public SearchWordAdapter(Context context, List<NearSearchWord> words, View footerView) {
        this.context = context;
        this.words = words;
        this.footerView = footerView;
    }

    /**
     * Replaces the list by reference and redraws. The footer's visibility is not updated here,
     * only by the delete listener.
     */
    public void setWords(List<NearSearchWord> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return words == null ? 0 : words.size();
    }

    @Override
    public Object getItem(int i) {
        return words.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchWordViewHolder holder;
        // Rows are inflated only when no recycled view is given. The holder is kept in the view's
        // tag so that later binds can skip findViewById.
        if (view == null) {
            holder = new SearchWordViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.item_search_history_word, viewGroup, false);
            holder.wordText = (TextView) view.findViewById(R.id.text);
            holder.deleteButton = (ImageButton) view.findViewById(R.id.delete);
            view.setTag(holder);
        } else {
            holder = (SearchWordViewHolder) view.getTag();
        }

        final NearSearchWord word = words.get(i);
        holder.wordText.setText(word.getWord());
        // A new listener is attached on every bind because a recycled row may now show a different
        // word. Keeping the old listener would delete the wrong entry.
        holder.deleteButton.setOnClickListener(new RemoveWordListener(this, word));

        return view;

    }
}
