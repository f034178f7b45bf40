/*
 * Shows one page of selectable keywords in an AdapterView. The constructor copies every item from
 * the page's first index to the end of the list. getCount then limits the rows shown to one page,
 * and getView styles each word as selected or not.
 */
package com.valvitec.consumer.searchshops.mycity.adapter;

import android.content.Context;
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
 * 分页关键词
 */
public class PagedKeywordAdapter extends BaseAdapter {

	private Context context;
	private List<SelectWordsBean> items;
	private int pageIndex;
	private int pageSize;
	private int totalCount;
	
	public PagedKeywordAdapter(Context context,
			List<?> list, int index, int size) {
		super();
		this.context = context;
		this.pageIndex = index;
		this.pageSize = size;
		items = new ArrayList<SelectWordsBean>();
		totalCount = list.size();
		// The start index is index * size, e.g. page 2 of size 10 starts at item 20; each element
		// must be a SelectWordsBean or the cast fails.
		for (int i = index * size; i < list.size(); i++) {
			SelectWordsBean bean = (SelectWordsBean)list.get(i);
			this.items.add(bean);
		}
	}

	@Override
	public int getCount() 
	{
		// pageSize is a divisor here and must be non-zero. With 23 words and pageSize 10, pages 0
		// and 1 show 10 rows, and page 2 (23 / 10) shows 23 - 20 = 3.
		int num=totalCount/pageSize;
		if(pageIndex==num){
			return totalCount-pageSize*pageIndex;
		}
		return pageSize;
	}


	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
		PagedKeywordViewHolder holder = null ;
		if(convertView == null) {
			holder = new PagedKeywordViewHolder(this) ;
			
			convertView = LayoutInflater.from(context).inflate(R.layout.new_keyword_bg_item, null) ;
			
			holder.keywordText = (TextView) convertView.findViewById(R.id.keywordTV) ;
			
			convertView.setTag(holder) ;
		} else 
			holder = (PagedKeywordViewHolder) convertView.getTag() ;
		
		SelectWordsBean bean = items.get(index) ;
		holder.keywordText.setText(bean.getKeyword()) ;
		if(bean.isSelect()) {
			holder.keywordText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			// A clickable TextView consumes its own taps, so selected words keep taps from
			// reaching the list's item-click handling, while unselected ones let them through.
			holder.keywordText .setClickable(true);
		}else {
			holder.keywordText.setBackgroundResource(R.drawable.keyword_button);
			holder.keywordText .setClickable(false);
		}
		return convertView;
	}

	
	
}
