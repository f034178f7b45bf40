/*
 * Feeds keyword chips to an AdapterView. setKeywords copies the caller's list into the adapter's
 * own list and, while there is room, appends a fixed "add keyword" placeholder as the last item.
 * getView inflates or reuses a row through KeywordViewHolder and shows the word with a delete
 * icon. It colours each row by its position and gives the trailing placeholder a transparent look
 * with no icon.
 */
package com.valvitec.consumer.searchshops.mycity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchshops.mycity.bean.SelectWordsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词适配器
 */
public class KeywordAdapter extends BaseAdapter {
	private List<SelectWordsBean> keywords ;
	private LayoutInflater inflater;
	private Context context ;
	
	/**
	 * One shared placeholder instance; getView recognises it by comparing the last item's text
	 * with this bean's keyword, not by identity.
	 */
	private SelectWordsBean addKeywordItem = new SelectWordsBean("添加关键词", false) ;
	
	public KeywordAdapter(Context context ) {
		 this.context = context ;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 keywords = new ArrayList<SelectWordsBean>() ;
	}
	
	public void setKeywords(List<SelectWordsBean> keywords ) {
		this.keywords.clear() ;
		this.keywords .addAll(keywords );
		// A placeholder is appended only when fewer than 8 words are given, e.g. 5 words give 6
		// items, while 8 or more words give no placeholder.
		if(this.keywords != null && this.keywords .size() < 8 )
			this.keywords .add(addKeywordItem) ;
		notifyDataSetChanged() ;
	}
	
	@Override
	public int getCount() {
		return keywords == null ? 0 : keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeywordViewHolder holder = null ;
		if (convertView == null) {
			holder = new KeywordViewHolder(this) ;
			convertView = inflater.inflate(R.layout.new_keyword_item,parent, false);
			holder.keywordText = (TextView) convertView.findViewById(R.id.keywordTV) ;
			convertView.setTag(holder);
		} else {
			holder = (KeywordViewHolder) convertView.getTag();
		}
		
		holder.keywordText.setText( keywords.get(position).getKeyword()) ;
		//添加删除图标
		Drawable drawable = context.getResources().getDrawable(R.drawable.keyword_button_del);   
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());   
		// The icon is set on every bind because a recycled row may have lost it when it last
		// showed the placeholder.
		holder.keywordText .setCompoundDrawables(null, null, drawable, null); 
		
		//不同颜色的背景
		if( position == keywords.size() - 1 ) {
			if(keywords.get(position).getKeyword().equals( addKeywordItem.getKeyword()))  {
			    holder.keywordText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			    holder.keywordText .setCompoundDrawables(null, null, null, null); 
			} else 
			    holder.keywordText.setBackgroundColor(context.getResources().getColor(R.color.bg_brown));
		} else {
			// The other rows are coloured by index: 0 uses labelone, 1 and 5 red, 2 and 6 blue, 3
			// and 7 brown, and 4 green.
			switch( position) {
			case 0:
				holder.keywordText.setBackgroundColor(context.getResources().getColor(R.color.labelone));
				break;
			case 1:
			case 5:
				holder.keywordText.setBackgroundColor(context.getResources().getColor(R.color.bg_red));
				break;
			case 2:
			case 6:
				holder.keywordText.setBackgroundColor(context.getResources().getColor(R.color.bg_blue));
				break;
			case 3:
			case 7:
				holder.keywordText.setBackgroundColor(context.getResources().getColor(R.color.bg_brown));
				break;
			case 4:
				holder.keywordText.setBackgroundColor(context.getResources().getColor(R.color.bg_green));
				break;
			}
		}
		return convertView;
	}

	
	
	
}
