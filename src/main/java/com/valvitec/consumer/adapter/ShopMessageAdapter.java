/*
 * Binds shop message entries to recycled list rows. Each row shows the shop name, the message
 * title, a time text from getTime, and the shop image or a default drawable. setData swaps in a
 * new list and redraws. The list starts empty, so getCount is zero before any data arrives.
 */
package com.valvitec.consumer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.ShopMessageR;
import com.valvitec.im.lib.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopMessageAdapter extends BaseAdapter {
	private Context context;		
	private LayoutInflater listContainer;
	private List<ShopMessageR.ShopMessageBean> shops = new ArrayList<ShopMessageR.ShopMessageBean>();
	/**
	 * Holds the holder of the row most recently bound. getView reassigns it on each call, so it is
	 * only meaningful inside that call.
	 */
	ListItemView m_listview = null;
	private Boolean flag;
	
	public ShopMessageAdapter(Context context,Boolean flag) {
		this.context = context;
		this.flag = flag;
		listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setData(List<ShopMessageR.ShopMessageBean> systemb){
		shops = systemb;
		notifyDataSetChanged();
	}
	/**
	 * Stores the new flag and asks the list to redraw.
	 */
	public void setDelFlag(boolean flag){
		 this.flag=flag;
		 notifyDataSetChanged();
	 }
	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public final class ListItemView {
		public TextView messageTitle;
		public TextView messageDesc;
		public TextView tvCreateTime;
		public ImageView iv_head;
		public ImageView iv_unreadmsg;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		// 自定义视图
		if (convertView == null) {

			m_listview = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.adapter_shop_message_lv, null);

			// 获取控件对象
			m_listview.messageTitle = (TextView) convertView.findViewById(R.id.yh_tv_shopmessage_item_title);
			m_listview.messageDesc = (TextView) convertView.findViewById(R.id.yh_tv_shopmessage_item_content);
			m_listview.tvCreateTime = (TextView) convertView.findViewById(R.id.yh_tv_shopmessage_item_createtime);
			m_listview.iv_unreadmsg = (ImageView) convertView.findViewById(R.id.yh_tv_shopmessage_item_shopimg_redpoint);
			m_listview.iv_head = (ImageView) convertView.findViewById(R.id.yh_tv_shopmessage_item_shopimg);
			convertView.setTag(m_listview);
		} else {
			m_listview = (ListItemView)convertView.getTag();
		}
		final ShopMessageR.ShopMessageBean bean = shops.get(position);
		m_listview.messageTitle.setText(bean.getBusshopname());
		// An empty or null creation time clears the text, so a recycled row does not keep a
		// previous message's time.
		if(!TextUtils.isEmpty(bean.getCreated_at())){
			m_listview.tvCreateTime.setText(getTime(bean.getCreated_at()));
		}else{
			m_listview.tvCreateTime.setText("");
		}		
		String desc = bean.getTitle();
		m_listview.messageDesc.setText(desc);
		if(!TextUtils.isEmpty(bean.getMain_img())){
			MyApplication.getImageLoader(context).displayImage(bean.getMain_img(), m_listview.iv_head,MyApplication.getInstance().getOptionsBySquare());
		}else{
			// Setting the bundled default image replaces whatever picture a recycled row still
			// showed.
			m_listview.iv_head.setImageResource(R.drawable.default_img);
		}
		return convertView;
	}
	
	/**
	 * Appends three zeros as text, so "1500000000" becomes "1500000000000", then passes the Date
	 * to DateUtils.getTimestampString with the context. A null input returns null, and a
	 * non-numeric string makes parseLong throw.
	 */
	private String getTime(String timeStamp) {
		String time = null;
		if (timeStamp != null) {
			// seconds to milliseconds
			StringBuilder mStringBuilder = new StringBuilder(timeStamp);
			mStringBuilder.append("000");
			time = DateUtils.getTimestampString(new Date(Long.parseLong(mStringBuilder.toString())),context);
		}
		return time;
	}

}
