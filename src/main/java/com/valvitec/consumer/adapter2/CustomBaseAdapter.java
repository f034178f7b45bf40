/*
 * Generic BaseAdapter base that keeps a list which is never null after construction, an empty one
 * when null is passed, and leaves subclasses to supply only getView. refreshList either appends a
 * page or starts over, then notifies the view.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有上下文和数据列表，子类只需实现getView
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> datas;

	public CustomBaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		// The given list is kept by reference, so appending with isMore true also changes the
		// caller's list.
		this.datas = list != null ? list : new ArrayList<T>();
	}

	/**
	 * isMore为true时追加到原数据之后，否则替换原数据
	 */
	public void refreshList(List<T> list, boolean isMore) {
		if (!isMore) {
			// A fresh list is created rather than cleared, which leaves the previously held list
			// untouched.
			datas = new ArrayList<T>();
		}
		if (list != null) {
			datas.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
