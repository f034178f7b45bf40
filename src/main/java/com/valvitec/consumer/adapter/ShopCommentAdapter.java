/*
 * Binds shop comments to recycled list rows and shows at most three of them. setData stores the
 * list and triggers a redraw, and getView fills each row from the comment at its position. A row
 * shows the commenter's name, a formatted time, an optional distance line, the text, a strip of
 * square thumbnails sized from the screen width read in the constructor, and an optional reply
 * with a colored prefix. Tapping the thumbnail strip opens HorizontalListViewActivity with the
 * comment's image string, or shows a toast when that string is empty.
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

public class ShopCommentAdapter extends BaseAdapter {
	private Context context;		
	private LayoutInflater listContainer;	
	private List<CommentList> listItems;
	/**
	 * Screen width in pixels, read once at construction. Each thumbnail side is width/6, so a
	 * 1080-pixel screen gives 180-pixel squares.
	 */
	int width ;

	public ShopCommentAdapter(Context context) {
		listContainer = LayoutInflater.from(context);	
		this.context = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list appear on the next redraw.
	 * A null list makes getCount report zero.
	 */
	public void setData(List<CommentList> listItems){
		this.listItems = listItems;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// at most three comments are shown
		int number  = listItems == null ? 0 : listItems.size();
		number  = number > 3 ?3 : number;
		return number;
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
		// Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only when
		// convertView is null. Otherwise the cached holder is reused, so every field below must be
		// reset because it may still show another comment.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.adapter_shop_commont_item, null);
			viewHolder.ivIcon = (RoundImageView) convertView.findViewById(R.id.iv_user_icon);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tvDistancedp = (TextView) convertView.findViewById(R.id.tv_distancedp);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
			viewHolder.ansContent = (TextView) convertView.findViewById(R.id.textView_ans_content);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvName.setText(listItems.get(position).getName());
		 viewHolder.tvTime.setText(getStrTime(listItems.get(position).getCreate_time()));			
		// The distance line is hidden for an empty value and otherwise filled into the
		// distance_xx_publish format string. A null value throws here.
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
		 // Splitting on commas turns "a.jpg,b.jpg" into two URLs. An empty string still yields one
		 // empty element, which is why the check below tests the raw string with isEmpty.
		 String imgs[]=strImg.split(",");
		 if(!TextUtils.isEmpty(userImage)){
			 MyApplication.getImageLoader(context).displayImage(userImage, viewHolder.ivIcon, MyApplication.getInstance().getOptionsBySquare());
		 }else{
			 MyApplication.getImageLoader(context).displayImage(null, viewHolder.ivIcon, MyApplication.getInstance().getOptionsBySquare());
		 }
		 if (!TextUtils.isEmpty(strImg) && imgs.length != 0) {
			viewHolder.llContent.setVisibility(View.VISIBLE); 
			// A recycled row may still hold the thumbnails of a previous comment, and without this
			// clear the images would pile up.
			viewHolder.llContent.removeAllViews();
			for(String img:imgs){
				ImageView mImage = new ImageView(context);
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						width/6, width/6, 0);
				mParams.setMargins(0, 5, 10, 10);
				mImage.setLayoutParams(mParams);
				MyApplication.getImageLoader(context).displayImage(img, mImage, MyApplication.getInstance().getOptionsBySquare());
				viewHolder.llContent.addView(mImage);
			}
		}else{
			viewHolder.llContent.setVisibility(View.GONE); 			
		}
		 // The reply block is looked up by id on every bind rather than cached in the holder. It
		 // is shown only for a non-null, non-empty answer.
		 if(answer != null && !"".equals(answer)){
				convertView.findViewById(R.id.ll_answer).setVisibility(View.VISIBLE);
				SpannableStringBuilder str=new SpannableStringBuilder("回复:");
				// Colors the first three characters, the whole prefix, orange. The exclusive span
				// does not grow over the appended answer text.
				str.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.ansContent.setText(str);
				viewHolder.ansContent.append(" "+answer);
			}else{
				convertView.findViewById(R.id.ll_answer).setVisibility(View.GONE);
			}
		 // A new listener is set on each bind so the captured position matches the row's current
		 // comment. The whole comma-separated image string is sent under the "shopid" extra.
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
	 * Treats the input as Unix seconds and formats it in the device's default zone. For example,
	 * "60" becomes 60000 ms, which is 1970-01-01 00:01:00 under UTC. A non-numeric or null string
	 * makes Long.valueOf throw.
	 */
	public static String getStrTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
		long ltime = Long.valueOf(time);
		String re_StrTime = sdf.format(new Date(ltime * 1000));
		return re_StrTime;
	}
	 public final class ViewHolder{
		 	public RoundImageView ivIcon;
			public TextView tvName;
			public TextView tvTime;
			public TextView tvDistancedp;
			public TextView tvContent; 
			public LinearLayout llContent;
			public TextView ansContent;
	    }
}
