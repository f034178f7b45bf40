package com.valvitec.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.im.lib.util.DateUtils;
import com.valvitec.im.lib.util.MyLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UserListAdapter extends BaseAdapter {

    /** 显示聊天内容的上下文内容 */
    private Context mContext;

    /** 定义显示在一个ListView里面的数据 */
    private List<Map< String, Object>> mList;

    /** 用来将xml布局文件实例为view对象 */
    private LayoutInflater mInflater;

    /**
     * 构造函数
     * @param context 上下文
     * @param data 列表
     */
    public UserListAdapter(Context context, List<Map< String, Object>> data) {
        //初始化变量
        mContext = context;
        // The list is held by reference, not copied; outside changes show after the next
        // notifyDataSetChanged.
        mList = data;
        //实例化LayoutInflater上下文
        mInflater = LayoutInflater.from(mContext);
        if(mList==null) {
            mList = new ArrayList<Map<String, Object>>();
        }
        MyLog.d("db", "UserListAdapter mList = "+mList);
    }

    /**
     * Pass a non-null list: unlike the constructor, this does not substitute an empty one, and
     * nothing here calls notifyDataSetChanged.
     */
    public void setData(List<Map< String, Object>> data) {
        MyLog.d("db", "setData() mList = "+mList);
        mList = data;
    }

    @Override
    public int getCount() {
        MyLog.d("db", "getCount() mList.size() = "+mList.size());
        return mList.size();
    }

    @Override
    public Map< String, Object> getItem(int index) {
        MyLog.d("db", "getItem() mList.get(position)= "+mList.get(index));
        return mList.get(index);
    }

    @Override
    public long getItemId(int index ) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row must carry recv_nikename, content, create_time, unread_count, head_url and
        // recv_type; toString() on a missing value throws.
        Map<String, Object> data = getItem(position);
        //声明数据缓存支持类
        ViewHolder viewHolder = null;
        Log.d("db", "getView data.get(FROM_NAME) = "+data.get("from_name"));

        //判断是否为第一次创建view.主要用来缓存显示的信息
        MyLog.d("db", "UserListAdapter mList position = "+position);
        MyLog.d("db", "UserListAdapter mList FROM_NAME = "+data.get("from_name"));
        
        if(convertView == null) {                
            convertView = mInflater.inflate(R.layout.im_list_chat_people, null);
            viewHolder = new ViewHolder();

            //将子控件的索引缓存到viewHolder成员变量中,复用时不必再次查找子控件.
            viewHolder.chat_name = (TextView)convertView.findViewById(R.id.textView_chat_name);
            viewHolder.chat_content = (TextView)convertView.findViewById(R.id.textView_chat_content);
            viewHolder.chat_time = (TextView)convertView.findViewById(R.id.textView_chat_time);
            viewHolder.unread_count = (ImageView)convertView.findViewById(R.id.unread_msg_number);
            viewHolder.imageView_head = (ImageView) convertView.findViewById(R.id.avatar);
            convertView.setTag(viewHolder);
        }else {
            //如果是第一次之后加载的元素将利用之前缓存对象.进行赋值.减少资源耗费
            viewHolder = (ViewHolder)convertView.getTag();
        }
        //给各个显示信息子控件赋值
        viewHolder.chat_name.setText(data.get("recv_nikename").toString());
        // "content" is cast, so a non-String value throws ClassCastException.
        viewHolder.chat_content.setText((String)data.get("content"));
        viewHolder.chat_time.setText(getTime(data.get("create_time").toString(),mContext));
        String unreadCount = data.get("unread_count").toString();
        String icon =data.get("head_url").toString();
        if(!TextUtils.isEmpty(icon)&&(icon.startsWith("http://")||icon.startsWith("https://"))){
      	  MyApplication.getImageLoader(mContext).displayImage(icon, viewHolder.imageView_head, MyApplication.getInstance().getOptionsBySquare());
        }else{
      	  String img_flag = "drawable://2130837733";
      	  MyApplication.getImageLoader(mContext).displayImage(img_flag, viewHolder.imageView_head, MyApplication.getInstance().getOptionsBySquare());
        }
        
        // "recv_type" must hold digits, or parseInt throws.
        int recv_type = Integer.parseInt(data.get("recv_type").toString());
        // Only the exact string "0" hides the badge; "00", empty text or any count shows it. The
        // badge marks unread messages without showing how many.
        if("0".equals(unreadCount)){
        	
        	// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
        	// shift.
        	viewHolder.unread_count.setVisibility(View.INVISIBLE);
        }else{
        	viewHolder.unread_count.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }
    
    /**
     * 获取纯时间
     * @param ctimeStamp 时间戳（秒）
     * @return 格式化后的时间
     */
    private String getTime(String ctimeStamp,Context context) {
        String stime = null;
        if(ctimeStamp!=null) {
            StringBuilder sb = new StringBuilder(ctimeStamp);
            // Appending "000" turns seconds into milliseconds as text, e.g. "1400000000" becomes
            // "1400000000000"; a null timestamp gives null text.
            sb.append("000");
            ctimeStamp = sb.toString();
            Date ctime = new Date(Long.parseLong(ctimeStamp));
            stime = DateUtils.getTimestampString(ctime,context);
        }
        return stime;
    }
    
    public static class ViewHolder {
    	public ImageView imageView_head;
        public TextView chat_name;
        public TextView chat_content;
        public TextView chat_time;
        public TextView chat_type;
        public ImageView unread_count;
    }

}
