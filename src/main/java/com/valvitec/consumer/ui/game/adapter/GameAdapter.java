/*
 * Lays out a grid of red-packet cells from a list of RedsInfo. A cell shows a packet image, or a
 * message panel that showInfo fills by item type once the item's flag is set and it has a type.
 * The panel sizes come from one LayoutParams that the constructor computes from the screen width
 * and the given height. Images load through the application's image loader, with one square option
 * set that all instances share. setList swaps the list and asks the grid to redraw.
 */
package com.valvitec.consumer.ui.game.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.game.bean.RedsInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 红包适配器
 */
public class GameAdapter extends BaseAdapter{
	
	private Context context;
	private List<RedsInfo> infoList;
	/**
	 * Static and built lazily by getOptionsBySquare, so every instance reuses the first options
	 * object created.
	 */
	public static DisplayImageOptions options_square;
	public int height;
	public GameAdapter(Context context,List<RedsInfo> list,int height) {
		this.infoList = list;
		this.context = context;
		this.height = height;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Each panel is a quarter of the screen width by a sixth of the passed height; e.g. a
		// 1080-pixel-wide screen and height 1200 give 270 by 200 pixels.
		params = new RelativeLayout.LayoutParams(width/4, height/6);
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, but getItem and getView index the list directly.
		return infoList==null?0:infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	RelativeLayout.LayoutParams params;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_game_item, null);
			holder.flAnimation = (RelativeLayout) convertView.findViewById(R.id.fl_game);
			holder.llMessage = (RelativeLayout) convertView.findViewById(R.id.ll_game_message);
			holder.ivMoneyImg = (ImageView) convertView.findViewById(R.id.iv_game_header);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_game_wz);
			holder.ivRedImage = (ImageView) convertView.findViewById(R.id.iv_game_redImage);
			holder.llImage = (RelativeLayout) convertView.findViewById(R.id.ll_game_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The same LayoutParams object is applied to both panels of every row.
		holder.llMessage.setLayoutParams(params);
		holder.llImage.setLayoutParams(params);
		///显示数据
		RedsInfo info = infoList.get(position);
		
		// Visibility is reset on every call because a recycled view may still show another
		// position's state.
		holder.ivRedImage.setVisibility(View.VISIBLE);
		holder.llMessage.setVisibility(View.GONE);
		// A set flag with a type shows the message panel, a set flag without a type shows
		// game_nomoney, and an unset flag shows game_money.
		if(info.isFlag()) {
			if(!TextUtils.isEmpty(info.getType())) {
				holder.ivRedImage.setVisibility(View.GONE);
				holder.llMessage.setVisibility(View.VISIBLE);
				// The type must be a whole-number string; anything else makes parseInt throw
				// NumberFormatException.
				int type = Integer.parseInt(info.getType());
				showInfo(type,info,holder);
			} else {
				holder.ivRedImage.setImageResource(R.drawable.game_nomoney);
			}
		} else {
			holder.ivRedImage.setImageResource(R.drawable.game_money);
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		public ImageView ivMoneyImg;
		public TextView tvMoney;
		
		public RelativeLayout flAnimation;
		public ImageView ivRedImage;
		public RelativeLayout llMessage;
		public RelativeLayout llImage;
	}
	
	private void showInfo(int type,RedsInfo info,ViewHolder holder) {
		// Types 2 and 3 render the same way, and types 5 and 6 show only the image. Except in case
		// 7, text is written only when its field is non-empty; otherwise the text view keeps what
		// it last showed. Types outside 1 to 7 leave both views as they were.
		switch (type) {
		case 1: ///金钱
			holder.ivMoneyImg.setVisibility(View.VISIBLE);
			holder.tvMoney.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(info.getMoney())) {
				holder.ivMoneyImg.setImageResource(R.drawable.game_money);
				holder.tvMoney.setText(getDecimal(info.getMoney()) + "元");
			}
			break;
		case 2:
			holder.ivMoneyImg.setVisibility(View.VISIBLE);
			holder.tvMoney.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(info.getImg())) {
				MyApplication.getImageLoader(context).displayImage(info.getImg(), holder.ivMoneyImg, getOptionsBySquare());
				if(!TextUtils.isEmpty(info.getMoney())) {
					holder.tvMoney.setText(getDecimal(info.getMoney()) + "元代金券");
				}
			}
			break;
		case 3:
			holder.ivMoneyImg.setVisibility(View.VISIBLE);
			holder.tvMoney.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(info.getImg())) {
				MyApplication.getImageLoader(context).displayImage(info.getImg(), holder.ivMoneyImg, getOptionsBySquare());
				if(!TextUtils.isEmpty(info.getMoney())) {
					holder.tvMoney.setText(getDecimal(info.getMoney()) + "元代金券");
				}
			}
			break;
		case 4: ///礼品红包
			holder.ivMoneyImg.setVisibility(View.VISIBLE);
			holder.tvMoney.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(info.getImg())) {
				MyApplication.getImageLoader(context).displayImage(info.getImg(), holder.ivMoneyImg, getOptionsBySquare());
				if(!TextUtils.isEmpty(info.getGift_content())) {
					holder.tvMoney.setText(info.getGift_content());
				}
			}
			break;
		case 5:
			holder.ivMoneyImg.setVisibility(View.VISIBLE);
			holder.tvMoney.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(info.getImg())) {
				MyApplication.getImageLoader(context).displayImage(info.getImg(), holder.ivMoneyImg, getOptionsBySquare());
			}
			break;
		case 6:
			holder.ivMoneyImg.setVisibility(View.VISIBLE);
			holder.tvMoney.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(info.getImg())) {
				MyApplication.getImageLoader(context).displayImage(info.getImg(), holder.ivMoneyImg, getOptionsBySquare());
			}
			break;
		case 7:
			holder.ivMoneyImg.setVisibility(View.VISIBLE);
			holder.tvMoney.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(info.getImg())) {
				MyApplication.getImageLoader(context).displayImage(info.getImg(), holder.ivMoneyImg, getOptionsBySquare());
				holder.tvMoney.setText(info.getGift_content());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 若信息有变化，通知更新列表
	 */
	public void setList(List<RedsInfo> info) {
		this.infoList = info;
		notifyDataSetChanged();
	}
	
	/**
	 * 一分钱 转成 一元
	 * @param money 
	 */
	private String getDecimal(String money) {
		// Reads the string as cents and formats yuan with exactly two decimals; e.g. "1250" gives
		// "12.50" and "5" gives "0.05". A non-numeric string throws NumberFormatException.
		double price = Double.valueOf(money) / 100;
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(price);
	}
	public DisplayImageOptions getOptionsBySquare() {
		if (options_square == null) {
			// RGB_565 uses two bytes per pixel instead of four. Images are scaled exactly to the
			// view and cached both in memory and on disk.
			options_square = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)   // 设置图片的解码类型
					.imageScaleType(ImageScaleType.EXACTLY)
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SDCard中
					.build();

		}
		return options_square;
	}
}
