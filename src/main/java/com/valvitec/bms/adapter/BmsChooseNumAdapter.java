/*
 * Binds dishes to rows of an ordering list. Each row shows a category label, a price, a name and
 * an editable count with hidden add and subtract buttons. Tapping the count shows or hides that
 * row's buttons. The adapter tracks one row in edit mode through isEdit and lastEditIndex, and
 * resetEdit hides the buttons of that row if it is still on screen. Each accepted add or subtract
 * reports the row position and direction to the IChangeNumListener.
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
import android.widget.TextView;

import com.valvitec.bms.bean.Bms_CookbookBean;
import com.valvitec.bms.bean.Bms_TypeListBean;
import com.valvitec.consumer.R;
import com.valvitec.consumer.interfaces.IChangeNumListener;

import java.util.List;

/**
 * 选餐界面适配器
 * 
 */
public class BmsChooseNumAdapter extends CustomBaseAdapter<Bms_CookbookBean> {
	/**
	 * Read by row position in getView, so it must hold at least as many entries as datas.
	 */
	private List<Bms_TypeListBean> types;
	private IChangeNumListener cListener;
	private ListView listview;
	/**
	 * True while a row's add and subtract buttons are shown; lastEditIndex holds that row's
	 * adapter position so resetEdit can find its view.
	 */
	private boolean isEdit;
	private int lastEditIndex;

	private BmsChooseNumAdapter(Context context, List<Bms_CookbookBean> list) {
		super(context, list);
	}

	/**
	 * Swaps both lists without calling notifyDataSetChanged here.
	 */
	public void setData(List<Bms_CookbookBean> list,List<Bms_TypeListBean> types) {
		this.datas = list;
		this.types = types;
	}

	public BmsChooseNumAdapter(Context context, ListView listview,List<Bms_CookbookBean> list, List<Bms_TypeListBean> types, IChangeNumListener changeListener) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bms_item_choosenum, null);
			vh = new ViewHolder();
			vh.tv_name = (TextView) convertView.findViewById(R.id.name);
			vh.tv_price = (TextView) convertView.findViewById(R.id.price);
			vh.tv_separator = (TextView) convertView.findViewById(R.id.separator);
			vh.et_num = (EditText) convertView.findViewById(R.id.et_num);

			vh.iv_sub = (ImageView) convertView.findViewById(R.id.iv_sub);
			vh.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			// The buttons carry the EditText so their listeners can read and write the count, and
			// the EditText carries the holder so its listener can reach the buttons.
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

		final Bms_CookbookBean bean = datas.get(position);
		// The label comes from types at the same index as the dish, not from a category lookup.
		vh.tv_separator.setText(types.get(position).getClassname());
		// Parses the price string, so a non-numeric price throws NumberFormatException; for
		// example, "12.5" is shown as ￥12.50.
		double price = Double.valueOf(bean.getWzprice());
		vh.tv_price.setText("￥" + String.format("%.2f", price));
		vh.tv_name.setText(bean.getName());
		// The handlers below change only this text, so after rebinding the count shown comes from
		// getCellCount again.
		vh.et_num.setText(bean.getCellCount() + "");

		vh.et_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ViewHolder viewholder = (ViewHolder) v.getTag();
				// Read before resetEdit runs. If resetEdit hides this same row, b stays true and
				// the row closes instead of reopening.
				boolean b=viewholder.iv_add.isShown();
				if(isEdit){
					//重置editnum view的状态 
					resetEdit();
				}
				if(b){
					viewholder.iv_add.setVisibility(View.INVISIBLE);
					viewholder.iv_sub.setVisibility(View.INVISIBLE);
					isEdit=false;
				}else{
					// position is the final parameter captured at bind time, and a new listener is
					// attached on each bind, so it matches the item the recycled view now shows.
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
				// At 999 a tap leaves the text unchanged and reports nothing.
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
				co--;
				// Subtracting from 0 gives -1, which fails this check, so the count stops at 0 and
				// no change is reported.
				if(co>=0){
					et.setText(co + "");
					cListener.change(position, false);
				}
			}
		});

		// Each bind hides the buttons, so a recycled row starts outside edit mode even while
		// isEdit is still true.
		vh.iv_add.setVisibility(View.INVISIBLE);
		vh.iv_sub.setVisibility(View.INVISIBLE);
		
		return convertView;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	
	public void resetEdit(){
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible position; for example, lastEditIndex 7 with first visible 5 gives child 2.
		int theFirst=listview.getFirstVisiblePosition();
		int temp=lastEditIndex-theFirst; 
		View childAt = listview.getChildAt(temp);
		// If that row is no longer on screen, nothing is hidden and isEdit is left unchanged.
		if(childAt!=null){
			ViewHolder vh = (ViewHolder) childAt.getTag();
			if(vh!=null){
				vh.iv_add.setVisibility(View.INVISIBLE);
				vh.iv_sub.setVisibility(View.INVISIBLE);
			}
			isEdit=false;
		}
	}
}
