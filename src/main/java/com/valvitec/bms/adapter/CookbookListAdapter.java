/*
 * Shows a shop's dishes with image, name, two prices and a count, grouped by category through
 * SectionIndexer, with each type's id as the start position of its category. Selection lives in
 * mapChecked, keyed by product id. Each bind sets the ListView's checked state and the mark icon
 * from that map. Tapping a dish image opens BmsSeeBigActivity with the shop info, the category
 * list and the dish. The map and shop info are the caller's own objects, assigned by reference.
 */
package com.valvitec.bms.adapter;

import com.valvitec.consumer.adapter2.CustomBaseAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valvitec.bms.bean.Bms_CookbookBean;
import com.valvitec.bms.bean.Bms_FastHomeDetailBean;
import com.valvitec.bms.bean.Bms_TypeListBean;
import com.valvitec.bms.ui.BmsSeeBigActivity;
import com.valvitec.bms.util.Constant;
import com.valvitec.consumer.R;
import com.valvitec.consumer.util.MyLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单品Listview
 * 
 */
public class CookbookListAdapter extends CustomBaseAdapter<Bms_CookbookBean> implements SectionIndexer {
	private List<Bms_TypeListBean> types;
	// 用来显示是否已经选择过了
	private Map<String, Boolean> mapChecked = new HashMap<String, Boolean>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayImageOptions;
	private Bms_FastHomeDetailBean.ShopInfo info;

	{
		displayImageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0)) // 设置为圆角矩形
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * Keeps the field's own empty map and leaves info null, so the detail screen opened from an
	 * image receives null shop info.
	 */
	public CookbookListAdapter(Context context, List<Bms_CookbookBean> list, List<Bms_TypeListBean> leftTypes) {
		super(context, list);
		this.types = leftTypes;
	}
	public CookbookListAdapter(Context context, List<Bms_CookbookBean> list, List<Bms_TypeListBean> leftTypes,Map<String, Boolean> mapChecked,Bms_FastHomeDetailBean.ShopInfo info) {
		super(context, list);
		this.types = leftTypes;
		this.info=info;
		this.mapChecked = mapChecked;
	}
	/**
	 * Replaces categories, selection and shop info but keeps the current dish list, then
	 * refreshes.
	 */
	public void setData(List<Bms_CookbookBean> list, List<Bms_TypeListBean> leftTypes,  Map<String, Boolean> mapChecked,Bms_FastHomeDetailBean.ShopInfo info) {
		this.types = leftTypes;
		this.mapChecked = mapChecked;
		this.info=info;
		notifyDataSetChanged();
	}

	/**
	 * Replaces dishes, categories and selection map but leaves info as it was; the new map is
	 * assigned after notifyDataSetChanged is called.
	 */
	public void refreshList(List<Bms_CookbookBean> list, List<Bms_TypeListBean> leftTypes, Map<String, Boolean> mapChecked) {
		this.datas = list;
		this.types = leftTypes;
		this.notifyDataSetChanged();
		this.mapChecked = mapChecked;
	}

	private static class ViewHolder {
		ImageView mark, zaniv_shopsinfo_img;
		TextView tv_name, tv_price, zanpeople, tv_wzprice;
		ImageView tv_separator;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bms_cookbook_item, null);
			vh = new ViewHolder();
			vh.tv_name = (TextView) convertView.findViewById(R.id.name);
			vh.mark = (ImageView) convertView.findViewById(R.id.mark);
			vh.tv_separator = (ImageView) convertView.findViewById(R.id.separator);
			vh.zaniv_shopsinfo_img = (ImageView) convertView.findViewById(R.id.zaniv_shopsinfo_img);
			vh.tv_price = (TextView) convertView.findViewById(R.id.price);
			vh.tv_wzprice = (TextView) convertView.findViewById(R.id.wzprice);
			vh.zanpeople = (TextView) convertView.findViewById(R.id.zanpeople);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A null or empty URL sets the default image directly without going through the loader.
		if (!"".equals(datas.get(position).getUrl()) && datas.get(position).getUrl() != null) {
			imageLoader.displayImage(datas.get(position).getUrl(), vh.zaniv_shopsinfo_img, displayImageOptions);
		} else {
			vh.zaniv_shopsinfo_img.setImageResource(R.drawable.default_img);
		}
		final Bms_CookbookBean bean = datas.get(position);
		vh.tv_name.setText(datas.get(position).getName());

		vh.tv_wzprice.setText(Constant.getPirce(datas.get(position).getWzprice()));
		vh.tv_price.setText(Constant.getPirce(datas.get(position).getPrice()));
		vh.zanpeople.setText(datas.get(position).getNum());
		// The listener is set again on each bind so it captures the bean now shown by this
		// recycled view.
		vh.zaniv_shopsinfo_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLogUtil.i("得到微指价" + bean.getWzprice());
				MyLogUtil.i("得到时价" + bean.getPrice());
				Intent it = new Intent(mContext, BmsSeeBigActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("shopinfo", info);
				// The cast requires types to be an ArrayList at runtime; any other List type
				// throws ClassCastException.
				bundle.putParcelableArrayList("typelist", (ArrayList) types);
				bundle.putParcelable("commoditinfo", bean);
				it.putExtras(bundle);
				mContext.startActivity(it);
			}
		});

		// Uses the same section rule as getSectionForPosition below. The header image appears only
		// on a section's first row and only while Constant.isDcph is empty.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			if(Constant.isDcph.equals("")){
				vh.tv_separator.setVisibility(View.VISIBLE);
			}else{
				vh.tv_separator.setVisibility(View.GONE);
			}
		} else {
			vh.tv_separator.setVisibility(View.GONE);
		}

		// The ListView stores checked state by position, so it is set on each bind to follow
		// product ids in mapChecked. Casting parent means this adapter works only inside a
		// ListView.
		if (mapChecked.containsKey(datas.get(position).getProductid())) {
			((ListView) parent).setItemChecked(position, true);
			vh.mark.setVisibility(View.VISIBLE);
			MyLogUtil.i("check" + position);
		} else {
			((ListView) parent).setItemChecked(position, false);
			vh.mark.setVisibility(View.GONE);
			MyLogUtil.i("no    " + position);
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return types.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Parses the category id as the first position of that section; a non-numeric id throws
		// NumberFormatException.
		return Integer.valueOf(types.get(section).getId());
	}

	@Override
	public int getSectionForPosition(int position) {
		// Section i spans from id(i) up to but not including id(i+1), and the last section is
		// open-ended; with ids 0, 3 and 8, position 5 gives 1.
		for (int i = 0; i < types.size(); i++) {
			if (i == types.size() - 1) {
				if (position >= Integer.valueOf(types.get(i).getId())) {
					return i;
				}
			} else {
				if (position >= Integer.valueOf(types.get(i).getId()) && position < Integer.valueOf(types.get(i + 1).getId())) {
					return i;
				}
			}
		}
		// Positions before the first id, or an empty types list, give section 0.
		return 0;
	}
}
