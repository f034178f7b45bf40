/*
 * Lists subtypes on the right-hand side of a category picker, grouped into sections taken from the
 * Category list. Each category's caipingid, read as an integer, is the first list position of its
 * section. getView uses that to show a separator on the first row of each section. After
 * setTextColor, getView also colours orange the rows whose pid matches the given id. Rows come
 * from the inherited datas list, which the three-argument refreshList replaces.
 */
package com.valvitec.consumer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.CustomBaseAdapter;
import com.valvitec.consumer.bean.category.Category;
import com.valvitec.consumer.bean.category.SubType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearTypeRightListAdapter extends CustomBaseAdapter<SubType>
		implements SectionIndexer {

	private Context context;
	private List<Category> types;
	private boolean flag;
	private String id;
	private Map<String,Boolean> mapChecked =new HashMap<String, Boolean>();

	public NearTypeRightListAdapter(Context context, List<SubType> list,
			List<Category> types) {
		super(context, list);
		this.context = context;
		this.types = types;
	}

	public NearTypeRightListAdapter(Context context, List<SubType> list,
			List<Category> types, Map<String,Boolean> mapChecked) {
		super(context, list);
		this.context = context;
		this.types = types;
		this.mapChecked = mapChecked;
	}

	/**
	 * This two-argument refresh does nothing; the three-argument form replaces both rows and
	 * categories.
	 */
	@Override
	public void refreshList(List<SubType> t, boolean isCanLoad) {

	}

	/**
	 * Replaces rows and categories, then redraws; mapChecked is assigned after the redraw request
	 * and is not read by getView.
	 */
	public void refreshList(List<SubType> subtypes, List<Category> types,
			Map<String,Boolean> map) {
		this.datas = subtypes;
		this.types = types;
		notifyDataSetChanged();
		this.mapChecked = map;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_neartype_rightlist_item, null);
			vh = new ViewHolder();
			vh.tv_right_name = (TextView) convertView
					.findViewById(R.id.tv_typeright_name);
			vh.tv_right_separator = (ImageView) convertView
					.findViewById(R.id.iv_typeright_separator);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_right_name.setText(datas.get(position).getCotegory());
		int section = getSectionForPosition(position);
		// A separator shows only on the first row of each section: with caipingid values 0, 3 and
		// 7, rows 0, 3 and 7 get one.
		if (position == getPositionForSection(section)) {
			vh.tv_right_separator.setVisibility(View.VISIBLE);
		} else {
			vh.tv_right_separator.setVisibility(View.GONE);
		}
		// With flag false every row is black. With flag true, id must be non-null or equals
		// throws.
		if (flag) {
			if(id.equals(datas.get(position).getPid())){
				vh.tv_right_name.setTextColor(context.getResources().getColor(
						R.color.orange));
			}else{
				vh.tv_right_name.setTextColor(Color.BLACK);
			}
		}else{
			vh.tv_right_name.setTextColor(Color.BLACK);
		}
		return convertView;

	}

	/**
	 * Stores the highlight switch and the pid to match, then redraws so every visible row picks up
	 * the new colour.
	 */
	public void setTextColor(boolean flag,String id) {
		this.flag = flag;
		this.id = id;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		TextView tv_right_name;
		ImageView tv_right_separator;
	}

	@Override
	public Object[] getSections() {
		return types.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns the section's start as a list position; caipingid must be integer text or
		// parseInt throws.
		return Integer.parseInt(types.get(section).getCaipingid());
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the section whose start is at or before position and whose next start is beyond
		// it. With starts 0, 3 and 7, position 5 gives 1, and position 9 reaches the last-section
		// case and gives 2. A position before the first start, or an empty type list, falls back
		// to 0.
		for (int i = 0; i < types.size(); i++) {
			if (i == types.size() - 1) {
				if (position >= Integer.parseInt(types.get(i).getCaipingid())) {
					return i;
				}
			} else {
				if (position >= Integer.parseInt(types.get(i).getCaipingid())
						&& position < Integer.parseInt(types.get(i + 1)
								.getCaipingid())) {
					return i;
				}
			}
		}
		return 0;
	}

}
