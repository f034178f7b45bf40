/*
 * Binds a list of shop records, supplied through setData, to rows inflated from
 * bms_fasthomedetailinfo, using a cached holder of views for each row. Each getView call picks the
 * record at that position and sets the image, distance, name, like count, main name, address and a
 * badge. The badge is the tvZBJD view, and it shows only when getDobusiness() equals "1". The
 * image goes through a shared ImageLoader with fixed options, or is set to the default drawable
 * when Constant.isDisplayImg() is false. Distances arrive as text and are shown in metres or
 * kilometres.
 */
package com.valvitec.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valvitec.bms.bean.Bms_FastHomeDetailBean;
import com.valvitec.bms.util.Constant;
import com.valvitec.consumer.R;

import java.util.List;

public class FastHomeMessageAdapter extends BaseAdapter {
	private List<Bms_FastHomeDetailBean.ShopInfo> shopInfoLists;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater listContainer;// 视图容器
	private DisplayImageOptions displayImageOptions;
	/**
	 * Reassigned on every getView call before it is read, so it only ever holds the holder of the
	 * row being bound.
	 */
	private ViewHolder viewHolder;

	public FastHomeMessageAdapter(Context context, Boolean mShowProgressBar) {
		listContainer = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 创建视图容器并设置上下文
		// Stub, failure and empty-URI cases all show default_img, and results are cached in memory
		// and on disk. The image is scaled exactly to the view, and RoundedBitmapDisplayer(0) uses
		// a corner radius of zero.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		// Reads the list without a null check, so setData must be called with a list before the
		// adapter is attached to a view.
		return shopInfoLists.size();
	}

	@Override
	public Object getItem(int position) {
		return shopInfoLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentview, ViewGroup arg2) {
		if (contentview == null) {
			contentview = listContainer.inflate(R.layout.bms_fasthomedetailinfo, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_main_url = (ImageView) contentview
					.findViewById(R.id.iv_main_url);
			viewHolder.tv_juli = (TextView) contentview.findViewById(R.id.tv_juli);
			viewHolder.tv_busshopname = (TextView) contentview
					.findViewById(R.id.tv_busshopname);
			viewHolder.tv_like_num = (TextView) contentview
					.findViewById(R.id.tv_like_num);
			viewHolder.tv_main_name = (TextView) contentview
					.findViewById(R.id.tv_main_name);
			viewHolder.tv_busshopaddr = (TextView) contentview
					.findViewById(R.id.tv_busshopaddr);
			viewHolder.tvZBJD = (TextView) contentview.findViewById(R.id.tvZBJD);
			contentview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentview.getTag();
		}
		
		Bms_FastHomeDetailBean.ShopInfo shopInfo = shopInfoLists.get(position);
		
		if(shopInfo.getDobusiness()!=null){
			// A value of "1" dims the image to alpha 200 of 255 and shows the badge. Any other
			// non-null value restores full opacity and hides the badge.
			if(shopInfo.getDobusiness().equals("1")){
				viewHolder.iv_main_url.setAlpha(200);
				viewHolder.tvZBJD.setVisibility(View.VISIBLE);
			}else{
				viewHolder.iv_main_url.setAlpha(255);
				viewHolder.tvZBJD.setVisibility(View.GONE);
			}
		}
		
		if (Constant.isDisplayImg()) { // 有网有图
			if(shopInfo.getMain_url()!=null&&!"".equals(shopInfo.getMain_url())&&(shopInfo.getMain_url().startsWith("http://")||shopInfo.getMain_url().startsWith("https://"))){
				imageLoader.displayImage(shopInfo.getMain_url(),
						viewHolder.iv_main_url, displayImageOptions);
			}else{
				imageLoader.displayImage(null,
						viewHolder.iv_main_url, displayImageOptions);
			}
			
		} else {
			viewHolder.iv_main_url.setImageResource(R.drawable.default_img);
		}

		if (shopInfo.getJuli() != null) {
			String julistring=shopInfo.getJuli();
			// The text must be a whole number, or parseInt throws NumberFormatException. The same
			// text is parsed again as a double for the kilometre branch.
			int distanceint=Integer.parseInt(julistring);
			double juliint=Double.parseDouble(julistring);
			
			if(distanceint<1000){
				String julikmstring=String.valueOf(distanceint);
				viewHolder.tv_juli.setText(julikmstring + "m");
			}else{
				// The value is truncated, not rounded: "1234" gives 1.234 and shows "1.2km", and
				// "1990" gives 1.99 and shows "1.9km". Double.toString always contains a '.' here,
				// so indexOf + 2 keeps exactly one digit.
				double julikmint=juliint/1000;
				String julikmstringfull = Double.toString(julikmint);
				// keep one digit after the decimal point
				String julikmstringsub = julikmstringfull.substring(0, julikmstringfull.indexOf('.') + 2);
				viewHolder.tv_juli.setText(julikmstringsub + "km");
			}
		} else {
			viewHolder.tv_juli.setText("0km");
		}
		viewHolder.tv_busshopname.setText(shopInfo
				.getBusshopname());
		viewHolder.tv_like_num.setText(shopInfo
				.getLike_num());
		// The + "" makes the argument a String whatever type getMain_name() returns, and a null
		// becomes the text "null".
		viewHolder.tv_main_name.setText(shopInfo
				.getMain_name() + "");
		viewHolder.tv_busshopaddr.setText(shopInfo
				.getBusshopaddr());

		return contentview;
	}

	/**
	 * Holds the seven views looked up once when a row is inflated. It is stored as the row's tag
	 * so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public ImageView iv_main_url;
		public TextView tv_juli;
		public TextView tv_busshopname;
		public TextView tv_like_num;
		public TextView tv_main_name;
		public TextView tv_busshopaddr;
		public TextView tvZBJD;

	}

	public void setData(List<Bms_FastHomeDetailBean.ShopInfo> shopInfoLists) {
		// Keeps the caller's list itself, not a copy, so later changes to that list appear the
		// next time rows are bound.
		this.shopInfoLists = shopInfoLists;
	}

}
