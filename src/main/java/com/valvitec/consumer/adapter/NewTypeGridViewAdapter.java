/*
 * Fills a grid with one category's SubType entries and turns a tap on a cell into navigation.
 * While flag is false, getCount rounds the cell count up to a multiple of three, and getView adds
 * blank SubType("") entries to the list to fill those positions. A cell is drawn red when its name
 * matches smallType, or when it is the first cell and the category itself matches, and grey
 * otherwise. On a tap, the click handler writes the parent row id into one of three Constant
 * fields chosen by from_sign and stores the picked ids in Constant. Depending on the shop type and
 * from_sign, it then calls the host NearTypeActivity, starts CouponTypeResultActivity, or returns
 * a result.
 */
package com.valvitec.consumer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean.category.SubType;
import com.valvitec.consumer.ui.booking.NearTypeActivity;
import com.valvitec.consumer.ui.specialment.CouponTypeResultActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.GetShopTypeUtil;

import java.util.List;

public class NewTypeGridViewAdapter extends BaseAdapter {

	public Context context;
	public List<SubType> type;
	private int count = 0;
	private String category;
	/**
	 * A single holder field shared by all getView calls and reassigned on each one.
	 */
	ViewHolder viewHolder = null;
	private String smallType;
	/**
	 * Position of this grid's row in the parent list, copied into a Constant index field when a
	 * cell is tapped.
	 */
	private int id;
	public boolean flag;
	/**
	 * "0", "1" or "2" choose which Constant index field a tap writes; "1" and "2" also choose the
	 * coupon result screen over returning a result.
	 */
	private String from_sign;
	private String coupon;
	public NewTypeGridViewAdapter(Context context, String category,
			List<SubType> type, String smallType, String sign, int id,String coupon) {
		this.context = context;
		this.category = category;
		this.type = type;
		this.smallType = smallType;  
		this.id =id;
		this.from_sign = sign;
		this.coupon = coupon;
		// This unpadded size is what getCount returns while flag is true.
		count = type.size();
	}

	@Override
	public int getCount() {
		// Example: 7 entries give k = 1 and i = 2, so count = 9 and two padded cells; 6 entries
		// give 6.
		if (!flag) {

			int k = type.size() % 3;
			if (k == 0) {
				count = type.size();
			} else {
				int i = 3 - k;
				count = type.size() + i;

			}
		}

		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return type.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The holder is stored in the tag so a recycled cell skips the view lookup.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_newtypegridview_item, null);
			viewHolder.tv_SamllName = (TextView) convertView
					.findViewById(R.id.tv_gridview_SmallName);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}
		if (type.get(position).getCategory().contains("全部")) {
			viewHolder.tv_SamllName.setText("全部");
		} else {

			// While the size is not a multiple of three, each call appends one blank SubType, so
			// the list grows one entry per bound cell until it reaches the padded count.
			if (!flag) {

				if (type.size() % 3 > 0) {
					type.add(new SubType(""));
				} else {
					type.remove(new SubType(""));
				}
				viewHolder.tv_SamllName.setText(type.get(position)
						.getCategory());
			} else {

				viewHolder.tv_SamllName.setText(type.get(position)
						.getCategory());
			}

		}
		// For a "全部" cell, the name compared with smallType is the category with "全部" stripped
		// out; the first cell is also red when the category itself equals smallType.
		if (!TextUtils.isEmpty(smallType)) {
			String _Category = type.get(position).getCategory();
			if(_Category.contains("全部")){
				 _Category = category.replace("全部", "");
			}
			if (category.equals(smallType) && position == 0) {
				viewHolder.tv_SamllName.setTextColor(Color
						.parseColor("#e4393c"));

			} else if(_Category.equals(smallType)){
				viewHolder.tv_SamllName
				.setTextColor(Color.parseColor("#e4393c"));
			} else {
				viewHolder.tv_SamllName.setTextColor(Color
						.parseColor("#666666"));
			}
		} else {
			viewHolder.tv_SamllName.setTextColor(Color.parseColor("#666666"));
		}
		// A new listener on every bind captures the position this recycled cell now shows.
		viewHolder.tv_SamllName.setOnClickListener(new MyOnClick(position));
		return convertView;
	}

	static class ViewHolder {

		public TextView tv_SamllName;

	}

	class MyOnClick implements View.OnClickListener {

		private int position;

		public MyOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {

			if (type.get(position) != null) {

				// Padded cells have an empty category, so tapping them does nothing.
				if (!TextUtils.isEmpty(type.get(position).getCategory())) {


						// Only one of the three Constant index fields is written, chosen by
						// from_sign.
						if(from_sign.equals("0")){
					 		Constant.nearShop_index= id ;
						}
 						if(from_sign.equals("1")){
							Constant.shop_index= id ;
						}
 						if(from_sign.equals("2")){
							Constant.three_index= id ;
						}
 						MyApplication.getInstance().saveValue("isType", "1");
 						if(!type.get(position).getCategory().equals("")){
						// The context must be an Activity, or this cast throws.
						Activity activity = (Activity) context;

						Constant.bigtypeid = type.get(position).getPid();
						Constant.typeid =  type.get(position).getId();
						
						// 类型 4、5 交由 NearTypeActivity 处理，不关闭页面
						int type_samll = GetShopTypeUtil.getInstance()
								.getShopType(type.get(position).getPid(),
										type.get(position).getId());

						// For shop types 4 and 5 the context must be a NearTypeActivity.
						if (5 == type_samll || 4 == type_samll) {

							((NearTypeActivity) context).selectcesuo(
									type.get(position).getPid(), type
											.get(position).getId());

						} else if("1".equals(from_sign) ||"2".equals(from_sign)){
							Intent intent = new Intent(context,
									CouponTypeResultActivity.class);
							intent.putExtra("bigTypeId", type.get(position).getPid());
							intent.putExtra("smallTypeId", type.get(position).getId());
							intent.putExtra("coupon", coupon);
							intent.putExtra("changeColor", "2");
							// When the first cell is a "全部" entry, the title sent is the category
							// name instead of the cell's own name.
							if(position == 0 && type.get(position).getCategory().contains("全部") ){
								intent.putExtra("title",  category);
							}else{
							intent.putExtra("title", type.get(position)
									.getCotegory());
							}
							activity.startActivity(intent);
							activity.finish();
							
						} else {
							// The ids travel as strings under "bigid" and "smallid", and the
							// calling activity receives them as an OK result.
							Intent it = new Intent();
							it.putExtra("bigid",
									type.get(position).getPid() + "");
							it.putExtra("smallid",
									type.get(position).getId() + "");
							it.putExtra("title1", type
									.get(position).getCotegory());
							if(position == 0 && type.get(position).getCategory().contains("全部") ){
								it.putExtra("title",  category);
							}else{
							it.putExtra("title", type.get(position)
									.getCotegory());
							}
							activity.setResult(Activity.RESULT_OK, it);
							activity.finish();
						}
				}}
			}
		}
	}

}
