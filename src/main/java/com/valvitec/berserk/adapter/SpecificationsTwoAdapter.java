/*
 * Backs a grid of second-spec option strings. Each cell is highlighted when its text equals the
 * product's spec2. After setTextColor is called with flag set, the highlight instead follows the
 * given position. setData and setTextColor each store their state and redraw.
 */
package com.valvitec.berserk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.berserk.bean.response.ProductsResult;
import com.valvitec.consumer.R;

public class SpecificationsTwoAdapter extends BaseAdapter {

	/**
	 * It starts as an empty array, so the grid shows nothing until setData is called.
	 */
	private String[] fq_specifications_two = new String[0];
	private LayoutInflater inflater;
	private ProductsResult product;

	public SpecificationsTwoAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return fq_specifications_two.length;
	}

	@Override
	public Object getItem(int position) {
		return fq_specifications_two[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private Context context;
	private int section = 0;
	private boolean flag;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.fq_adapter_specifications_item, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_gridview_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(fq_specifications_two[position]);
		// With no product, every cell starts plain.
		if (product != null && fq_specifications_two[position].equals(product.getSpec2())) {
			holder.tv_title.setBackgroundResource(R.drawable.shape);
			holder.tv_title.setTextColor(Color.WHITE);
		} else {
			holder.tv_title.setBackgroundResource(R.drawable.shape_stock1);
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_color));

		}
		
		// When flag is set, this replaces the product-based look. Only the cell at section is
		// highlighted, even if another cell matches spec2.
		if(flag){
			if(section == position){
			holder.tv_title.setTextColor(Color.WHITE);
			holder.tv_title.setBackgroundResource(R.drawable.shape);
		}else{
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_color));
			holder.tv_title.setBackgroundResource(R.drawable.shape_stock1);
			}
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tv_title;
	}

	/**
	 * Replaces the options and the product used for matching, then redraws every visible cell.
	 */
	public void setData(String[] specifications, ProductsResult product) {
		this.fq_specifications_two = specifications;
		this.product = product;
		notifyDataSetChanged();
	}
	/**
	 * Stores the selected position and whether position-based highlighting is on, then redraws.
	 * Passing false returns to matching against spec2.
	 */
	public void setTextColor(int section,boolean flag){
		this.section = section;
		this.flag = flag;
		notifyDataSetChanged();

	}
}
