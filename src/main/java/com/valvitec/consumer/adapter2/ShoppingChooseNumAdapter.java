/*
 * Binds product rows with a name, a formatted price, a quantity and plus/minus buttons, grouped
 * under category separators. The buttons reach the row's quantity view through their tags, change
 * the count, write it to the bean at that row and report the row and direction to the
 * IChangeNumListener. Section lookups treat each TypeListBean id as the first row index of its
 * category, and getView uses them to show a separator only on a category's first row.
 */
package com.valvitec.consumer.adapter2;

import android.widget.Toast;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.interfaces.IChangeNumListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @function:选择数量的adapter
 */
public class ShoppingChooseNumAdapter extends CustomBaseAdapter<CookbookBean>
		implements SectionIndexer {
	private List<TypeListBean> types;
	private  IChangeNumListener cListener;
	private boolean isEdit;
	private int lastEditIndex;

	/**
	 * Shared holder reassigned on every getView; the click handlers reach their views through
	 * tags, not through this field.
	 */
	ViewHolder vh = null;

	private ListView listview;

	public ShoppingChooseNumAdapter(Context context, ListView listview,
			List<CookbookBean> beans, List<TypeListBean> types,
			IChangeNumListener changeListener) {
		super(context, beans);
		this.types = types;
		this.cListener = changeListener;
		this.listview=listview;

	}

	private ShoppingChooseNumAdapter(Context context, List<CookbookBean> beans) {
		super(context, beans);
	}

	private CookbookBean bean;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final int pos = position;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_shopping_choosenum_item, null);

			vh = new ViewHolder();
			vh.tv_name = (TextView) convertView
					.findViewById(R.id.tv_chooseNum_name);
			vh.tv_price = (TextView) convertView
					.findViewById(R.id.tv_chooseNum_price);
			vh.tv_separator = (TextView) convertView
					.findViewById(R.id.tv_choose_separator);
			vh.et_num = (TextView) convertView
					.findViewById(R.id.tv_shopcart_pronum);
			vh.iv_sub = (TextView) convertView
					.findViewById(R.id.tv_chooseNum_sub);
			vh.iv_add = (TextView) convertView
					.findViewById(R.id.tv_chooseNum_add);
			// The minus and plus buttons both point at the quantity view, which is how each click
			// handler finds the count of its own row.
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
		bean = datas.get(position);
		double price = Double.valueOf(bean.getWzprice());
		DecimalFormat df = new DecimalFormat("#.00"); // 格式化小数
		vh.tv_price.setText("￥" + df.format(price));// 返回的是String类型的

		vh.tv_name.setText(bean.getName());
		vh.et_num.setText(bean.getCellCount() + "");
		// co is one field shared by all rows; each click reloads it from the tapped row's text
		// before changing it.
		co = bean.getCellCount();
		vh.iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView et = (TextView) v.getTag();


				co = Integer.valueOf(et.getText().toString());

				// Quantity is capped at 999; a tap at the cap only shows a toast and does not
				// notify the listener.
				if (co >= 999) {
					MessageToast.showToast("该商品最多可购买999件", Toast.LENGTH_SHORT);
				} else {
					
					co = co + 1;
					et.setText(co + "");

					datas.get(pos).setCellCount(co);

					cListener.change(pos, true);

				}

			}
		});

		vh.iv_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView et = (TextView) v.getTag();

				co = Integer.valueOf(et.getText().toString());

				// Quantity never goes below 0; a tap at 0 does nothing and does not notify the
				// listener.
				if (co <= 0) {
					return;
				}

				co = co - 1;

				et.setText(co + "");

				datas.get(pos).setCellCount(co);
				cListener.change(pos, false);

			}
		});

		// A separator appears only on the first row of its section: with type ids 0, 3 and 7, rows
		// 0, 3 and 7 show their category names.
		if (getPositionForSection(getSectionForPosition(position)) == position) {
			vh.tv_separator.setText(types.get(getSectionForPosition(position))
					.getClassname());
			vh.tv_separator.setVisibility(View.VISIBLE);
		} else {
			vh.tv_separator.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {

		TextView et_num, iv_sub, iv_add;
		TextView tv_name, tv_price, tv_separator;

	}

	@Override
	public Object[] getSections() {
		return types.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		return Integer.valueOf(types.get(section).getId());
	}

	/**
	 * Returns the index i whose range from the id of type i up to the id of type i+1 contains
	 * position. The last type covers every position from its id on, and 0 is returned when none
	 * matches. For example, ids 0, 3 and 7 map position 5 to 1 and position 9 to 2.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < types.size(); i++) {
			if (i == types.size() - 1) {
				if (position >= Integer.valueOf(types.get(i).getId())) {
					return i;
				}
			} else {
				if (position >= Integer.valueOf(types.get(i).getId())
						&& position < Integer
								.valueOf(types.get(i + 1).getId()))
					return i;
			}
		}
		return 0;
	}
    int co;


}
