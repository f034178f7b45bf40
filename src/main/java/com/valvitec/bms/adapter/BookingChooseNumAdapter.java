/*
 * Binds dishes for the booking order list, grouped by category, with an editable count and add and
 * subtract buttons that the user opens one row at a time. isEdit and lastEditIndex track the open
 * row, and resetEdit closes it when it is still visible. Category headers come from the
 * SectionIndexer methods. Each type's id is parsed as the adapter position where that category
 * begins, and a row shows its category name only when it is the first row of its section.
 */
package com.valvitec.bms.adapter;

import com.valvitec.consumer.adapter2.CustomBaseAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvitec.bms.bean.Bms_CookbookBean;
import com.valvitec.bms.bean.Bms_TypeListBean;
import com.valvitec.consumer.R;
import com.valvitec.consumer.interfaces.IChangeNumListener;

import java.util.List;

/** 预定点餐增减点餐数量适配器 */
public class BookingChooseNumAdapter extends CustomBaseAdapter<Bms_CookbookBean> implements SectionIndexer {
	/**
	 * Must be ordered by ascending start position, with each getId an integer string giving the
	 * first dish position of that category.
	 */
	private List<Bms_TypeListBean> types;
	private IChangeNumListener cListener;
	private ListView listview;
	private boolean isEdit;
	private int lastEditIndex;

	private BookingChooseNumAdapter(Context context, List<Bms_CookbookBean> list) {
		super(context, list);
	}

	/**
	 * Swaps dishes and categories without refreshing here.
	 */
	public void setData(List<Bms_CookbookBean> list, List<Bms_TypeListBean> types) {
		this.datas = list;
		this.types = types;
	}

	public BookingChooseNumAdapter(Context context, ListView listview, List<Bms_CookbookBean> list, List<Bms_TypeListBean> types, IChangeNumListener changeListener) {
		super(context, list);
		this.types = types;
		this.cListener = changeListener;
		this.listview = listview;
	}

	private static class ViewHolder {
		TextView tv_name;
		TextView tv_separator; // 分割条目
		TextView tv_price;
		EditText et_num;
		ImageView iv_sub, iv_add;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bms_item_booking_choosenum, null);
			vh = new ViewHolder();
			vh.tv_name = (TextView) convertView.findViewById(R.id.name);
			vh.tv_price = (TextView) convertView.findViewById(R.id.price);
			vh.tv_separator = (TextView) convertView.findViewById(R.id.separator);
			vh.et_num = (EditText) convertView.findViewById(R.id.et_num);

			vh.iv_sub = (ImageView) convertView.findViewById(R.id.iv_sub);
			vh.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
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

		Bms_CookbookBean bean = datas.get(position);
		double price = Double.valueOf(bean.getWzprice());
		vh.tv_price.setText("￥" + String.format("%.2f", price));
		vh.tv_name.setText(bean.getName());
		vh.et_num.setText(bean.getCellCount() + "");

		vh.et_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ViewHolder viewholder = (ViewHolder) v.getTag();
				// Visibility is read before resetEdit, so tapping the open row closes it rather
				// than reopening it.
				boolean b=viewholder.iv_add.isShown();
				if(isEdit){
					resetEdit();
				}
				if(b){
					viewholder.iv_add.setVisibility(View.INVISIBLE);
					viewholder.iv_sub.setVisibility(View.INVISIBLE);
					isEdit=false;
				}else{
					// Remembered so a later tap on another row can find and close this one.
					lastEditIndex=position;
					viewholder.iv_add.setVisibility(View.VISIBLE);
					viewholder.iv_sub.setVisibility(View.VISIBLE);
					isEdit=true;
				}
			}
		});

		vh.iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText et = (EditText) v.getTag();
				// A cleared field is left as it is; other text that is not an integer throws
				// NumberFormatException.
				if (et.getText().length() == 0)
					return;
				int co = Integer.valueOf(et.getText().toString());
				co++;
				// Counts above 999 are refused and not reported.
				if(co<=999){
					et.setText(co + "");
					cListener.change(position, true);
				}
			}
		});

		vh.iv_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText et = (EditText) v.getTag();
				int co = Integer.valueOf(et.getText().toString());
				// The check comes before the decrement, so at 0 nothing changes and no change is
				// reported. Empty text makes Integer.valueOf throw NumberFormatException.
				if(co>0){
					co--;
					et.setText(co + "");
					cListener.change(position, false);
				}
			}
		});
		
		// A row gets a header when its section starts at its own position. With ids 0, 4 and 9,
		// position 4 maps to section 1, which starts at 4, so it shows "classname"; position 5
		// hides the header.
		if (getPositionForSection(getSectionForPosition(position)) == position) {
			vh.tv_separator.setText(types.get(getSectionForPosition(position)).getClassname());
			vh.tv_separator.setVisibility(View.VISIBLE);
		} else {
			vh.tv_separator.setVisibility(View.GONE);
		}

		// Rebinding closes any open editor on this view.
		vh.iv_add.setVisibility(View.INVISIBLE);
		vh.iv_sub.setVisibility(View.INVISIBLE);

		return convertView;
	}
	
	public void resetEdit(){
		int theFirst=listview.getFirstVisiblePosition();
		int temp=lastEditIndex-theFirst; 
		View childAt = listview.getChildAt(temp);
		if(childAt!=null){
			ViewHolder vh = (ViewHolder) childAt.getTag();
			if(vh!=null){
				vh.iv_add.setVisibility(View.INVISIBLE);
				vh.iv_sub.setVisibility(View.INVISIBLE);
			}
			isEdit=false;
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
		// The section objects are the category beans themselves.
		return types.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Parses the category id as the start position, so a non-numeric id throws
		// NumberFormatException.
		return Integer.valueOf(types.get(section).getId());
	}

	@Override
	public int getSectionForPosition(int position) {
		// Linear scan in which section i covers positions from id(i) up to but not including
		// id(i+1), and the last section covers everything from its id onward. With ids 0, 4 and 9,
		// position 3 gives 0 and position 12 gives 2.
		for (int i = 0; i < types.size(); i++) {
			if (i == types.size()-1) {
				if (position >= Integer.valueOf(types.get(i).getId()))
					return i;
			} else {
				if (position >= Integer.valueOf(types.get(i).getId()) && position < Integer.valueOf(types.get(i + 1).getId()))
					return i;
			}
		}
		// Reached for positions below the first id or for an empty list.
		return 0;
	}
}
