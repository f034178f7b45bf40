/*
 * Supplies one big category's small categories to a grid on the shop category screen. The
 * constructor pads the list to a multiple of three and captures the selected ids, the flag and the
 * mode. getView labels and colours each cell and attaches a ShopSmallCategoryClickListener, which
 * reads categories, activity, title, flag and mode from this adapter to build its Intent.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.shopcategory.bean.SmallCategory;

import java.util.List;

/**
 * 小分类adapter
 *
 */
public class ShopSmallCategoryAdapter extends BaseAdapter {

	public List<SmallCategory> categories;
	/**
	 * This must be an activity, not just a context, because the click listener sets a result on it
	 * or starts another screen from it, then finishes it.
	 */
	public FragmentActivity activity;

	/**大分类的名称，选择“全部”时作为标题*/
	String title;
	private String selectedPid;
	private String selectedId;

	/**
	 * Not used by this adapter itself; the click listener sends it as a string extra.
	 */
	int flag;
	// mode为0时返回选择结果，否则打开商城分类列表
	int mode;

	/**
	 *
	 * @param context 所在的Activity
	 * @param categories 小分类列表
	 * @param title 大分类的名称
	 * @param selectedPid 选中的大分类的id
	 * @param selectedId 选中的小分类的id
	 * @param flag
	 * @param mode mode为0时返回选择结果，否则打开商城分类列表
	 */
	public ShopSmallCategoryAdapter(FragmentActivity context,
			List<SmallCategory> categories, String title, String selectedPid,
			String selectedId, int flag, int mode) {
		this.activity = context;
		this.categories = categories;
		this.flag = flag;
		// Mutates the passed list in place. For example, 4 entries grow to 6 with blank
		// SmallCategory("") fillers, and 0 entries stay 0.
		while (categories.size() % 3 != 0) {
			categories.add(new SmallCategory(""));
		}
		this.selectedPid = selectedPid;
		this.selectedId = selectedId;
		this.title = title;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared field rewritten on every getView call; it describes only the latest bound cell.
	 */
	ShopSmallCategoryHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ShopSmallCategoryHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_smallshopcategory, parent, false);
			holder.label = (TextView) convertView.findViewById(R.id.shop_small_category_label);
			convertView.setTag(holder);
		} else {
			holder = (ShopSmallCategoryHolder) convertView.getTag();
		}
		//小分类id为空，并且有大分类id，就显示“全部”，否则为小分类名称
		if (!TextUtils.isEmpty(categories.get(position).getId()) || TextUtils.isEmpty(categories.get(position).getPid())) {
			holder.label.setText(categories.get(position).getCategory());
		} else {
			holder.label.setText("全部");
		}

		// Both pids must be non-empty and equal before any highlight is considered. For example,
		// with selectedPid "3" and selectedId "12", only the entry with pid "3" and id "12" is
		// highlighted.
		if (!TextUtils.isEmpty(selectedPid) && !TextUtils.isEmpty(categories.get(position).getPid()) && categories.get(position).getPid().equals(selectedPid)) {
			//如果选中的小分类id为空，并且当前小分类的id为空，那么字就变为红色，其他的字为灰色
			if (TextUtils.isEmpty(selectedId) && TextUtils.isEmpty(categories.get(position).getId())) {
				holder.label.setTextColor(Color.parseColor("#e4393c"));
			} else if (!TextUtils.isEmpty(selectedId) && !TextUtils.isEmpty(categories.get(position).getId()) && categories.get(position).getId().equals(selectedId)) {
			//如果选中的小分类id不为空，并且当前小分类的id和选中的id相同，那么字就变为红色，其他的字为灰色
				holder.label.setTextColor(Color.parseColor("#e4393c"));
			} else {
				holder.label.setTextColor(Color.parseColor("#666666"));
			}
		} else {
			holder.label.setTextColor(Color.parseColor("#666666"));
		}

		// 处理子分类的点击事件
		holder.label.setOnClickListener(new ShopSmallCategoryClickListener(this, position));
		return convertView;
	}
}
