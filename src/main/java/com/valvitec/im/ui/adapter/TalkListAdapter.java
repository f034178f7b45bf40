/*
 * Binds a list of chat messages, each a map of string keys, to two row layouts: messages from the
 * other party and messages sent by the current user. The value under "talk_type" picks the layout,
 * and the adapter inflates each layout once, caches its child views in a holder kept as the view's
 * tag, and reuses the holder when the list recycles a row. Avatars load through the application's
 * image loader. Timestamps in seconds are turned into display strings through DateUtils.
 */
package com.valvitec.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.util.Constant;
import com.valvitec.im.lib.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkListAdapter extends BaseAdapter {
	/**
	 * View type ids; they must match the "talk_type" strings "0" and "1" and stay below
	 * getViewTypeCount.
	 */
	private final int CUSTOMER=0, SELFTEXT=1 ;
    private Context mContext;
    /**
     * Each map is expected to hold "talk_type", "content" and "create_time", and customer rows
     * also need "head_url".
     */
    private List<HashMap<String,Object>> mList;
    /**
     * Height of the most recently bound row, read back through getHeight.
     */
    private int height;
    
    /** 用来将xml布局文件实例为view对象 */
    private LayoutInflater mInflater;

    /**
     * 构造函数
     * @param context 上下文
     * @param data 列表
     */
    public TalkListAdapter(Context context, List<HashMap<String,Object>> data) {
        //初始化变量
        mContext = context;
        mList = data;
        //实例化LayoutInflater上下文
        mInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one so getCount and isEmpty never touch null; setData does
        // no such replacement.
        if(mList==null) {
            mList = new ArrayList<HashMap<String,Object>>();
        }
    }

    /**
     * Only swaps the backing list; nothing here asks the list view to redraw.
     */
    public void setData(List<HashMap<String,Object>> data) {
        mList = data;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Map<String, Object> getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int index ) {
        return 0;
    }
    
    @Override
    public int getViewTypeCount() {
    	// The list recycles a row only into another row of the same type, which is why the tag
    	// casts in getView match the layout.
    	return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
    	// Out-of-range positions and null items fall back to CUSTOMER; otherwise "talk_type" must
    	// be a numeric String, e.g. "1" gives SELFTEXT, and any other text makes parseInt throw.
    	if(position>=0&&position< getCount()){
    		Map<String, Object> item = mList.get(position);
    		if(item!=null)
    			return Integer.parseInt((String) item.get("talk_type"));
    	}
    	return CUSTOMER;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Map<String, Object> map = this.getItem(position);
    	if(map==null)return convertView;
        ViewHolder viewHolder = null;
        ViewHolder1 viewHolder1 = null;
        int taklType = getItemViewType(position);
        Log.d("db", "getView taklType = "+taklType);
        Log.d("db", "getView data.get(CONTENT) = "+map.get("content"));
        
        // A new row gets its layout for the type plus a holder set as its tag; a recycled row just
        // reads its holder back.
        if(convertView == null) {
        	switch (taklType) {
        	case CUSTOMER :
                convertView = mInflater.inflate(R.layout.im_list_talk_customer, null);
                viewHolder = new ViewHolder();
                viewHolder.time = (TextView)convertView.findViewById(R.id.textView_ctalk_time);
                viewHolder.talkCustomer = (TextView)convertView.findViewById(R.id.text_talk_cus);
                viewHolder.name = (ImageView)convertView.findViewById(R.id.iv_talk_customer_icon);
                
                convertView.setTag(viewHolder);
        		break;
        	case SELFTEXT :
                convertView = mInflater.inflate(R.layout.im_list_talk_self, null);
                viewHolder1 = new ViewHolder1();
                viewHolder1.time = (TextView)convertView.findViewById(R.id.textView_stalk_time);
                viewHolder1.talkMe = (TextView)convertView.findViewById(R.id.text_talk_me);
                viewHolder1.send_name = (ImageView)convertView.findViewById(R.id.iv_talk_self_icon);
                convertView.setTag(viewHolder1);
        		break;
			default:
				break;
			}
        }else {
        	switch (taklType) {
        	case CUSTOMER:
                viewHolder = (ViewHolder)convertView.getTag();
        		break;
        	case SELFTEXT:
        		viewHolder1 = (ViewHolder1)convertView.getTag();
				break;
			default:
				break;
			}
        }
        
    	switch (taklType) {
    	case CUSTOMER:
           String icon =map.get("head_url").toString();
           if(!TextUtils.isEmpty(icon)&&(icon.startsWith("http://")||icon.startsWith("https://"))){
         	  MyApplication.getImageLoader(mContext).displayImage(icon, viewHolder.name, MyApplication.getInstance().getOptionsBySquare());
           }else{
         	  String img_flag = "drawable://2130837733";
         	  MyApplication.getImageLoader(mContext).displayImage(img_flag, viewHolder.name, MyApplication.getInstance().getOptionsBySquare());
           }
    		viewHolder.talkCustomer.setText(""+map.get("content"));
            // create_time is a seconds timestamp string handed to getTime.
            viewHolder.time.setText(getTime(map.get("create_time").toString()));
    		break;
    	case SELFTEXT :
    		viewHolder1.talkMe.setText(""+map.get("content"));
            viewHolder1.time.setText(getTime(map.get("create_time").toString()));
            // The user's own avatar comes from the shared Constant.userinfo, not from the message
            // map; without it the default image is set directly.
            UserInfo item = Constant.userinfo;
            if(item!=null&&!TextUtils.isEmpty(item.getHeadsulpture())){
      		  MyApplication.getImageLoader(mContext).displayImage(item.getHeadsulpture(), viewHolder1.send_name, MyApplication.getInstance().getOptionsBySquare());
            }else{
         	  	 viewHolder1.send_name.setImageResource(R.drawable.default_img);
            }
    		break;
		default:
			break;
		}
    	// Read right after binding, so a freshly inflated row that has not been laid out yet
    	// reports 0.
    	height=convertView.getHeight();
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
    private String getTime(String ctimeStamp) {
        String stime = null;
        if(ctimeStamp!=null) {
            // Appending three zeros turns seconds into milliseconds, e.g. "1500000000" becomes
            // 1500000000000; a non-numeric string makes parseLong throw.
            StringBuilder sb = new StringBuilder(ctimeStamp);
            sb.append("000");
            ctimeStamp = sb.toString();
            Date ctime = new Date(Long.parseLong(ctimeStamp));
            stime = DateUtils.getTimestampString(ctime,mContext);
        }
        return stime;
    }
    public int getHeight() {
		return height;
	}
    /**
     * Cached child views of a customer row, stored as that row's tag.
     */
    public static class ViewHolder {
    	public ImageView name;
        public TextView time;
        public TextView talkCustomer;

        public ProgressBar bar;
    }
    /**
     * Cached child views of a row sent by the user; only time, talkMe and send_name are filled in
     * by getView.
     */
    public static class ViewHolder1 {
        public TextView time;
        public TextView talkMe;
        public ImageView send_name;
        public ImageView sendState;
        public ProgressBar bar;
        public TextView limitAlert;
    }
    
}
