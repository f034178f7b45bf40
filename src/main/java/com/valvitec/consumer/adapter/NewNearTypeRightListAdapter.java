/*
 * Feeds a list in which each row shows a Category name above a NoScrollGridView of that category's
 * SubType entries. getView builds one NewTypeGridViewAdapter per row position and keeps it in
 * mapChecked, so a row scrolled back into view reuses its grid adapter instead of building a new
 * one. refreshList swaps in new data and empties that cache. setTextColor picks one row by
 * position to draw orange. setTitle stores the text handed to grids built afterwards, while
 * flag_sign and coupon pass unchanged into every grid adapter.
 */
package com.valvitec.consumer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean.category.Category;
import com.valvitec.consumer.bean.category.SubType;
import com.valvitec.consumer.util.MyLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewNearTypeRightListAdapter extends BaseAdapter {

	/**
	 * When true, the row whose position equals id is drawn orange and all others black;
	 * setTextColor sets this together with id.
	 */
	private boolean flag;
	private int id;
	private String title;
	private Context context;
	/**
	 * One Category per row; getCount reports zero rows while this is null.
	 */
	public List<Category> types;
	public List<SubType> datas;
	private NewTypeGridViewAdapter adapter;
	private String flag_sign;
	private String coupon;

	/**
	 * Map<Integer, Adapter> mapChecked 保存 adapter对象,放在缓存中
	 */
	public Map<Integer, Adapter> mapChecked = new HashMap<Integer, Adapter>();

	/**
	 * The flag argument is kept as flag_sign, and each grid adapter receives it as its sign; title
	 * stays null until setTitle is called.
	 */
	public NewNearTypeRightListAdapter(Context context, List<SubType> datas2, List<Category> list2, String flag,String coupon) {
		super();
		this.context = context;
		this.datas = datas2;
		this.flag_sign = flag;
		this.types = list2;
		this.coupon = coupon;
	} 

	@Override
	public Category getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}

	/**
	 * Clearing mapChecked makes the next getView build each grid from the new categories; without
	 * it a position would keep the adapter built for the old list.
	 */
	public void refreshList(List<SubType> datas, List<Category> list,String flag) {
		this.datas = datas;
		this.types = list;
		this.flag_sign = flag;
		mapChecked.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A recycled row already holds its ViewHolder in its tag, so the view lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_newneartype_rightlist_item, null);
			vh = new ViewHolder();
			vh.tv_rightBig_name = (TextView) convertView
					.findViewById(R.id.tv_rightBigName);
			vh.gv_rightSmall_name = (NoScrollGridView) convertView
					.findViewById(R.id.gv_rightSmallName);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final Category bean = types.get(position);
		vh.tv_rightBig_name.setText(bean.getCategory());

		// Builds a grid adapter only the first time a position is shown. refreshList clears mapChecked;
		// setTitle and setTextColor leave it as it is, so cached grids keep the title they were
		// built with.
		if (mapChecked.get(position) == null) {
			List<SubType> list = bean.getType();

			MyLogUtil.i("右侧的id------->" + position);
			// For these two categories, entries named "全部" are taken out before the grid adapter
			// is built.
			if ((bean.getCategory().equals("加油站") || bean.getCategory().equals("厕所")) && list.size() >0) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getCategory().equals("全部")) {
						list.remove(i);
					}
				}
			}
			// The grid receives the current title, this adapter's flag_sign and the row position,
			// which the grid uses as its id.
			adapter = new NewTypeGridViewAdapter(context, bean.getCategory(),
					list, title, flag_sign, position, coupon);

			mapChecked.put(position, adapter);
		} else {
			adapter = (NewTypeGridViewAdapter) mapChecked.get(position);
		}

		vh.gv_rightSmall_name.setAdapter(adapter);

		// Example: after setTextColor(true, 2), row 2 is orange and every other row is black; with
		// flag false every row is black. Each branch sets a colour because recycled rows keep the
		// colour of their previous binding.
		if (flag) {

			if (id == position) {
				vh.tv_rightBig_name.setTextColor(context.getResources()
						.getColor(R.color.orange));
			} else {
				vh.tv_rightBig_name.setTextColor(Color.BLACK);
			}
		} else {
			vh.tv_rightBig_name.setTextColor(Color.BLACK);
		}

		return convertView;
	}

	/**
	 * Stores the selection and redraws all rows; position 0 is a valid id, so flag is what turns
	 * the highlight off.
	 */
	public void setTextColor(boolean flag, int id) {
		this.flag = flag;
		this.id = id;
		this.notifyDataSetChanged();
	}

	/**
	 * Grids already cached in mapChecked keep the title they were built with; only grids built
	 * after a refreshList pick up this value.
	 */
	public void setTitle(String smallType) {
		this.title = smallType;
		this.notifyDataSetChanged();
	}

	private static class ViewHolder {

		TextView tv_rightBig_name;
		NoScrollGridView gv_rightSmall_name;

	}
}
