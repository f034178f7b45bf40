/*
 * Binds every shop review in the list to a recycled row, with no cap on the count. Each row holds
 * the reviewer's name, a formatted time, four labelled scores p1 to p4, an optional distance line,
 * the text, a strip of square thumbnails sized from the screen width, and an optional reply with a
 * colored prefix. setData stores the list and redraws. Tapping the thumbnail strip opens
 * HorizontalListViewActivity with the review's image string, or shows a toast when that string is
 * empty.
 */
package com.valvitec.consumer.adapter;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.shopdetail.bean.CommentList;
import com.valvitec.consumer.ui.first.HorizontalListViewActivity;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.baseui.view.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShopRemarkAdapter extends BaseAdapter {

	private Context context;		
	private LayoutInflater listContainer;	
	private List<CommentList> listItems;
	/**
	 * Screen width in pixels, read once. Thumbnails are width/6 square, so a 1080-pixel screen
	 * gives 180-pixel sides.
	 */
	int width ;

	public ShopRemarkAdapter(Context context) {
		listContainer = LayoutInflater.from(context); 
		this.context = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
	}

	/**
	 * Keeps the caller's list reference. A null list makes getCount return zero.
	 */
	public void setData(List<CommentList> listItems){
		this.listItems = listItems;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return listItems == null ? 0 : listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are inflated and cached in a ViewHolder only for a new row. A recycled row reuses
		// its holder, so every field below must be overwritten.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.adapter_comment_item, null);
			viewHolder.ivIcon = (RoundImageView) convertView.findViewById(R.id.iv_user_icon);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tvDistancedp = (TextView) convertView.findViewById(R.id.tv_distancedp);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
			viewHolder.desc = (TextView)convertView.findViewById(R.id.tv_comment_des);
			viewHolder.quality = (TextView)convertView.findViewById(R.id.tv_comment_quality);
			viewHolder.service = (TextView)convertView.findViewById(R.id.tv_comment_server);
			viewHolder.environ = (TextView)convertView.findViewById(R.id.tv_comment_environmental);
			viewHolder.tvAnswer = (TextView) convertView.findViewById(R.id.textView_ans_content);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
			viewHolder.tvName.setText(listItems.get(position).getName());
			viewHolder.tvTime.setText(getStrTime(listItems.get(position).getCreate_time()));
			// Each score is turned into text with toString, so a missing score throws. Each is
			// then appended right after its label from the string resources.
			String p1=listItems.get(position).getP1().toString();
			String p2=listItems.get(position).getP2().toString() ;
			String p3=listItems.get(position).getP3().toString() ;
			String p4=listItems.get(position).getP4().toString() ;
			viewHolder.desc.setText(context.getResources().getString(R.string.desc)+p1);
			viewHolder.quality.setText(context.getResources().getString(R.string.quality)+p2);
			viewHolder.service.setText(context.getResources().getString(R.string.service)+p3);
			viewHolder.environ.setText(context.getResources().getString(R.string.environment)+p4);
			// Hidden for an empty distance, otherwise formatted through distance_xx_publish. A
			// null distance throws.
			if(listItems.get(position).getJuli().equals("")){
				viewHolder.tvDistancedp.setVisibility(View.GONE);
			}else{
				viewHolder.tvDistancedp.setVisibility(View.VISIBLE);
				viewHolder.tvDistancedp.setText(String.format(context.getResources().getString(R.string.distance_xx_publish),listItems.get(position).getJuli()));
			}
			viewHolder.tvContent.setText(listItems.get(position).getContent());
			 String strImg = listItems.get(position).getImg(); 
			 String userImage = listItems.get(position).getUser_img(); 
			 String answer = listItems.get(position).getAnswer();
			 // "a.jpg,b.jpg" splits into two URLs. An empty string still gives one empty element,
			 // hence the isEmpty check on the raw string below.
			 String imgs[]=strImg.split(",");
			 if(!TextUtils.isEmpty(userImage)){
				 MyApplication.getImageLoader(context).displayImage(userImage, viewHolder.ivIcon, MyApplication.getInstance().getOptionsBySquare());
			 }else{
				 MyApplication.getImageLoader(context).displayImage(null, viewHolder.ivIcon, MyApplication.getInstance().getOptionsBySquare());
			 }
			 if (!TextUtils.isEmpty(strImg) && imgs.length != 0) {
				viewHolder.llContent.setVisibility(View.VISIBLE); 
				// Clears thumbnails left from a previously bound review before adding this one's.
				viewHolder.llContent.removeAllViews();
				for(String img:imgs){
					ImageView mImage = new ImageView(context);
					LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
							width/6, width/6, 0);
					mParams.setMargins(0, 5, 10, 10);
					mImage.setLayoutParams(mParams);
					// Thumbnails use the loader's default options, while the user icon above uses
					// the square options.
					MyApplication.getImageLoader(context).displayImage(img, mImage);
					viewHolder.llContent.addView(mImage);
				}
			}else{
				viewHolder.llContent.setVisibility(View.GONE); 			
			}
			 // The reply block is found by id on each bind and shown only for a non-null,
			 // non-empty answer.
			 if(answer != null && !"".equals(answer)){
					convertView.findViewById(R.id.ll_answer).setVisibility(View.VISIBLE);
					SpannableStringBuilder str=new SpannableStringBuilder("回复:");
					// Colors the three-character prefix orange. The exclusive span does not extend
					// over the appended answer.
					str.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.tvAnswer.setText(str);
					viewHolder.tvAnswer.append(" "+answer);
				}else{
					convertView.findViewById(R.id.ll_answer).setVisibility(View.GONE);
				}
			 // Re-set on each bind so the captured position matches the current review. The full
			 // comma-separated image string goes into the "shopid" extra.
			 viewHolder.llContent.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					if(!listItems.get(position).getImg().toString().equals("")){
						Intent intent = new Intent(context, HorizontalListViewActivity.class);
						intent.putExtra("shopid", listItems.get(position).getImg().toString());
						context.startActivity(intent);
					}else{
						MessageToast.showToast(context.getResources().getString(R.string.no_image_commont_see), Toast.LENGTH_SHORT);
					}
				}
			});  
		return convertView;
	}
	/**
	 * 时间戳转字符串
	 * @param time
	 * @return
	 */
	public static String getStrTime(String time) {
		// Multiplies the seconds by 1000 and formats the result in the device's default zone. For
		// example, "60" gives 1970-01-01 00:01:00 under UTC. A non-numeric or null string makes
		// Long.valueOf throw.
		SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
		long ltime = Long.valueOf(time);
		String re_StrTime = sdf.format(new Date(ltime * 1000));
		return re_StrTime;
	}


	 /**
	  * Caches one row's child views so recycled rows skip the findViewById lookups.
	  */
	 public final class ViewHolder{
		 	public RoundImageView ivIcon;
			public TextView tvName;
			public TextView tvTime;
			public TextView tvDistancedp;
			public TextView tvContent; 
			public LinearLayout llContent;
			public TextView desc;
			public TextView quality;
			public TextView service;
			public TextView environ;
			public TextView tvAnswer;
	    }

}
