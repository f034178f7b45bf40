/*
 * Lists goods under category headers and lets the user change each item's count with add and
 * subtract buttons, while keeping a running total price. Each TypeListBean's id is read as the
 * list position where that category starts. The SectionIndexer methods use these ids to place
 * headers, so types must be ordered by ascending id and match the order of datas. Each count
 * change writes back to the bean and calls the overridden notifyDataSetChanged. That call redraws
 * the list, recomputes the total and pushes it to NoCanYinShoppingChooseNumActivity, so the
 * context must be that activity.
 */
package com.valvitec.consumer.adapter2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.ui.booking.NoCanYinShoppingChooseNumActivity;

import java.util.List;

/**
 * 按分类选择商品数量的列表
 */
public class NoCanYinShoppingChooseNumAdapter extends CustomBaseAdapter<CookbookBean> implements SectionIndexer {

	private Context context;
	protected Dialog mDialog;
	ViewHolder vh = null;
	private List<TypeListBean> types;
	private boolean isEdit;
	private int lastEditIndex;
	private double AllPrlce;
	int co;
	private ListView listview;
	public static final int REQUEST_GETDATA = 1;
	public NoCanYinShoppingChooseNumAdapter(Context context,ListView listview, List<CookbookBean> list, List<TypeListBean> types) {
		super(context, list);
		this.context = context;
		this.types = types;
		this.listview=listview;
	}

	private NoCanYinShoppingChooseNumAdapter(Context context, List<CookbookBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopping_choosenum_item, null);
			vh = new ViewHolder();
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_chooseNum_name);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_chooseNum_price);
			vh.tv_separator = (TextView) convertView.findViewById(R.id.tv_choose_separator);
			vh.et_num = (TextView) convertView.findViewById(R.id.tv_shopcart_pronum);
			vh.iv_sub = (TextView) convertView.findViewById(R.id.tv_chooseNum_sub);
			vh.iv_add = (TextView) convertView.findViewById(R.id.tv_chooseNum_add);
			// Each button carries its row's count view as a tag, and the count view carries the
			// holder. These tags are set again on reuse, so a click always reads and writes the
			// count shown in its own row.
			vh.iv_sub.setTag(vh.et_num);
			vh.iv_add.setTag(vh.et_num);
			vh.et_num.setTag(vh);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
			vh.et_num.setTag(vh);
			vh.iv_add.setTag(vh.et_num);
			vh.iv_sub.setTag(vh.et_num);
		}
		
		final CookbookBean bean = datas.get(position);
		double price = Double.valueOf(bean.getWzprice());
		vh.tv_price.setText("￥"+String.format("%.2f", price));
		vh.tv_name.setText(bean.getName());
		vh.et_num.setText(bean.getCellCount()+"");
		co = bean.getCellCount();
		vh.iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView et = (TextView) v.getTag();
				// co is a field shared by all rows, so each click reads it fresh from the row's
				// count text before changing it.
				co = Integer.valueOf(et.getText().toString());
				// Adding stops at 999 with a toast. Otherwise the count goes up by one, for
				// example 3 to 4, and is stored in the bean before the total is refreshed.
				if (co>=999) {
					MessageToast.showToast("商品数量已达到上限!", Toast.LENGTH_SHORT);
				}else {
					co++;
					et.setText(co + "");
					bean.setCellCount(co);
					notifyDataSetChanged();
				}
			}
		});
		vh.iv_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView et = (TextView) v.getTag();
				co = Integer.valueOf(et.getText().toString());
				// Subtracting stops at 1, so this button never brings an item to 0. The notify
				// call after the branch runs even when the count did not change.
				if (co>1) {
					co--;
					et.setText(co+"");
					bean.setCellCount(co);
				}else {
					Toast.makeText(context, "商品数量不能再减少!", Toast.LENGTH_SHORT).show();;
				}
				notifyDataSetChanged();
			}
		});
		// A header shows only on the first row of a section. With type ids "0","4","9", row 4
		// falls in section 1, whose start is 4, so it shows types[1]'s classname. Row 5 is also in
		// section 1, but 4 ≠ 5, so its header is hidden.
		if (getPositionForSection(getSectionForPosition(position)) == position) {
			vh.tv_separator.setText(types.get(getSectionForPosition(position)).getClassname());
			vh.tv_separator.setVisibility(View.VISIBLE);
		} else {
			vh.tv_separator.setVisibility(View.GONE);
		}
		return convertView;

	}


	public void resetEdit() {
		// lastEditIndex is turned into a child index by subtracting the first visible position. If
		// that row is off screen, getChildAt returns null and isEdit stays unchanged.
		int theFirst = listview.getFirstVisiblePosition();
		int temp = lastEditIndex - theFirst;
		View childAt = listview.getChildAt(temp);
		if (childAt != null) {
			ViewHolder vh = (ViewHolder) childAt.getTag();
			if (vh != null) {
				vh.iv_add.setVisibility(View.INVISIBLE);
				vh.iv_sub.setVisibility(View.INVISIBLE);
			}
			isEdit = false;
		}
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	@Override
	public Object[] getSections() {
		return types.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// The section's start position is its id parsed as an int, so a non-numeric id throws.
		return Integer.valueOf(types.get(section).getId());
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every section except the last matches when its id ≤ position < the next id. The last
		// section matches any position ≥ its id. With ids 0, 4 and 9, position 10 gives section 2.
		// A position before the first id falls back to section 0.
		int s = 0;
		for (int i = 0; i < types.size(); i++) {
			if (i == types.size() - 1) {
				if (position >= Integer.valueOf(types.get(i).getId())) {
					s = i;
				}
			} else {
				if (position >= Integer.valueOf(types.get(i).getId()) && position < Integer.valueOf(types.get(i + 1).getId())) {
					s = i;
					break;
				}
			}
		}
		return s;
	}

	protected void closeDialog() {
		// Dismisses the dialog only if it is showing, and in every case drops the reference so a
		// later dialog starts fresh.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (mDialog != null) {
			mDialog = null;
		}
	}

	/**
	 * Adds count × price for each item with a non-empty price and a positive count. For example, 2
	 * × "12.50" plus 1 × "3" gives 28.0.
	 */
	private void computeAllPrice() {
		AllPrlce = 0;
		for (CookbookBean sob : datas) {
			double totalPrice = 0;
			if (!TextUtils.isEmpty(sob.getWzprice()) && sob.getCellCount() > 0) {
				double goodSumPrice = sob.getCellCount() * Double.valueOf(sob.getWzprice()) * 100;
				totalPrice += goodSumPrice;
			}
			AllPrlce = AllPrlce + (totalPrice / 100);
		}
	}

	public double getAllPrlce() {
		return AllPrlce;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		this.computeAllPrice();
		((NoCanYinShoppingChooseNumActivity)this.context).setTotalPrice();
	}

	private static class ViewHolder {
		TextView tv_name, tv_separator, tv_price;
		TextView et_num, iv_add, iv_sub;
	}

}
