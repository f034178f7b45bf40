/*
 * Binds a list of ShopCouponBean items into list rows, reusing each row's views through a
 * ListItemView holder stored as the row's tag. No rows appear until setData supplies the list, a
 * time offset added to the device clock, and an online-pay flag shared by every row. For each row,
 * getView sets the badge, sold count, struck-out original price, coupon-type icon with its new
 * price, title, image and countdown clock. When a row's countdown ends, its listener swaps the
 * clock for an end label and redraws the whole list.
 */
package com.valvitec.consumer.adapter2;

import android.widget.Toast;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.ShopCouponBean;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.berserk.view.CustomDigitalClock;

import java.text.DecimalFormat;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<ShopCouponBean> listDatas;
	private String online_pay;
	/**
	 * Holder of the row currently being bound; getView overwrites it on every call, so it is only
	 * meaningful during that call.
	 */
	ListItemView m_listview = null;
	/**
	 * Offset in milliseconds from setData, added to System.currentTimeMillis() to get the
	 * reference time for countdowns.
	 */
	long nowtime = 0;

	private Context context;

	public CouponListAdapter(Context context) {
		listContainer = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Returns 0 until setData has given a non-null list.
	 */
	public int getCount() {
		return listDatas == null ? 0 : listDatas.size();
	}

	public Object getItem(int position) {
		return listDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder as a tag; only a new row is inflated and has
		// its views looked up.
		if (convertView == null) {
			m_listview = new ListItemView();
			convertView = listContainer.inflate(
					R.layout.adapter_couponlist_item, null);
			m_listview.iv_couponlist_img = (ImageView) convertView
					.findViewById(R.id.iv_couponlist_Image);
			m_listview.self_couponlist_clock = (CustomDigitalClock) convertView
					.findViewById(R.id.self_couponlist_Clock);
			m_listview.tv_couponlist_timeEnd = (TextView) convertView
					.findViewById(R.id.tv_couponlist_End);
			m_listview.tv_couponlist_maindo = (TextView) convertView
					.findViewById(R.id.tv_couponlist_favorname);
			m_listview.tv_couponlist_oldPrice = (TextView) convertView
					.findViewById(R.id.tv_couponlist_yuanjia);
			m_listview.tv_couponlist_newPrice = (TextView) convertView
					.findViewById(R.id.tv_couponlist_price);
			m_listview.tv_couponlist_num = (TextView) convertView
					.findViewById(R.id.tv_couponlist_maichucount);
			m_listview.tv_zero = (TextView)convertView.findViewById(R.id.tv_couponlist_zero);

			convertView.setTag(m_listview);
		} else {
			m_listview = (ListItemView) convertView.getTag();
		}

		ShopCouponBean bean = listDatas.get(position);
		
		// The flag is adapter-wide, so every row gets the same badge background: "1" picks one
		// drawable, any other value or null picks the other.
		if ("1".equals(online_pay)) {
			m_listview.tv_zero.setBackgroundResource(R.drawable.iv_special_afterbuy);
		} else {
			m_listview.tv_zero.setBackgroundResource(R.drawable.iv_special_nobuy);
		}
		
		// The sold count is shown only when present and not the literal "0"; otherwise the view is
		// GONE and takes no space.
		if (!TextUtils.isEmpty(bean.getSalenum())&&!bean.getSalenum().equals("0")) {
			m_listview.tv_couponlist_num.setText("已售 "+bean.getSalenum());
			m_listview.tv_couponlist_num.setVisibility(View.VISIBLE);
		} else {
			m_listview.tv_couponlist_num.setVisibility(View.GONE);
		}

		String img_url = bean.getImgurl();
		String str_oldPrice;
		
		if (!TextUtils.isEmpty(bean.getPrice())) {
			
			double d=Double.parseDouble(bean.getPrice());
			
			// The price in hundredths, truncated, is used only to choose the number of decimals.
			// For example, "12.5" gives 1250: 1250 % 100 = 50 and 1250 % 10 = 0, so the "##.#"
			// branch yields "12.5".
			long results=(long) (d*100);
			
			if (results%100==0) {
				str_oldPrice =(int) d+"";
				
			}else if(results%10==0){
				DecimalFormat df=new DecimalFormat("##.#");
				str_oldPrice=df.format(d);
			}else{
				DecimalFormat df=new DecimalFormat("##.##");
				str_oldPrice=df.format(d);
			}		
			
			// getDecimal re-formats to two decimals, so the old price always ends in two digits,
			// e.g. "12.5" becomes "￥12.50" and "20" becomes "￥20.00".
			String string = "￥"+getDecimal(str_oldPrice);
			
			SpannableString sp = new SpannableString(string);

			sp.setSpan(new StrikethroughSpan(), 0, string.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			m_listview.tv_couponlist_oldPrice.setText(sp);
		} else {
			m_listview.tv_couponlist_oldPrice.setVisibility(View.INVISIBLE);
		}

		// Both views are cleared because a recycled row keeps its old text, and the title is
		// appended to maindo further down.
		m_listview.tv_couponlist_maindo.setText("");
		m_listview.tv_couponlist_newPrice.setText("");
		if (!TextUtils.isEmpty(bean.getCoupontype())) {
			if (bean.getCoupontype().equals("1")) {// 团购
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					m_listview.tv_couponlist_oldPrice
							.setVisibility(View.VISIBLE);
					String str = bean.getBargainprice();
					
					double d=Double.parseDouble(str);
					
					long results=(long) (d*100);
					
					if (results%100==0) {
						str =(int) d+"";
						
					}else if(results%10==0){
						DecimalFormat df=new DecimalFormat("##.#");
						str=df.format(d);
					}else{
						DecimalFormat df=new DecimalFormat("##.##");
						str=df.format(d);
					}
					
					// Group-buy prices pass through getDecimal, so "12.5" shows "￥12.50".
					m_listview.tv_couponlist_newPrice.setText("￥"
							+ getDecimal(str));

					showCouponType(m_listview.tv_couponlist_maindo,
							R.drawable.specialtuan);
				} else {
					m_listview.tv_couponlist_oldPrice
							.setVisibility(View.INVISIBLE);
				}
				// 团购
			}
			// The type checks are separate ifs, not else-ifs, but a type string can match only one
			// of them.
			if (bean.getCoupontype().equals("2")) {// 折扣
				if (!TextUtils.isEmpty(bean.getRebate())) {
					m_listview.tv_couponlist_newPrice
							.setText((bean.getRebate())+"折");
					m_listview.tv_couponlist_oldPrice.setVisibility(View.GONE);
					showCouponType(m_listview.tv_couponlist_maindo,
							R.drawable.special_zhe);
				} else {
					m_listview.tv_couponlist_oldPrice
							.setVisibility(View.INVISIBLE);
				}
				// 折扣
			}
			if (bean.getCoupontype().equals("3")) {// 代金
				if (!TextUtils.isEmpty(bean.getBargainprice())) {
					m_listview.tv_couponlist_oldPrice
							.setVisibility(View.VISIBLE);
					String str = bean.getBargainprice();
					
					double d=Double.parseDouble(str);
					
					long results=(long) (d*100);
					
					if (results%100==0) {
						str =(int) d+"";
						
					}else if(results%10==0){
						DecimalFormat df=new DecimalFormat("##.#");
						str=df.format(d);
					}else{
						DecimalFormat df=new DecimalFormat("##.##");
						str=df.format(d);
					}
					
					// Unlike the group-buy branch, this price skips getDecimal, so "12.5" shows
					// "￥12.5" and "20" shows "￥20".
					m_listview.tv_couponlist_newPrice.setText("￥" + str);
					showCouponType(m_listview.tv_couponlist_maindo,
							R.drawable.special_dai);
				} else {
					m_listview.tv_couponlist_oldPrice
							.setVisibility(View.INVISIBLE);
				}
				// 代金
			}
		}
		

		// showCouponType replaces the text with an icon span, so the title lands after the icon;
		// with no matching type the text is just a space and the title.
		m_listview.tv_couponlist_maindo.append(" "+bean.getTitle());

		if (img_url == null)
			img_url = "";
		if (img_url.startsWith("http://") || img_url.startsWith("https://")) {
			MyApplication
					.getImageLoader(context)
					.displayImage(img_url, m_listview.iv_couponlist_img,
							MyApplication.getInstance().getOptionsBySquare());
		} else {
			m_listview.iv_couponlist_img.setImageResource(R.drawable.default_img);
		}
		
		// A type of "1" shows the countdown clock; any other value hides it.
		if(listDatas.get(position).getType().equals("1")){
			m_listview.self_couponlist_clock.setVisibility(View.VISIBLE);
		}else{
			m_listview.self_couponlist_clock.setVisibility(View.GONE);
		}
		 CustomDigitalClock remainTimefinal=m_listview.self_couponlist_clock;
	    	
	    	final TextView remainTime1final=m_listview.tv_couponlist_timeEnd;
	    	
	    	if (!TextUtils.isEmpty(bean.getEndtime().toString())) {
	    		
	    		
	    		// The end time is in seconds. Appending "000" converts it to milliseconds, e.g.
	    		// "1700" becomes 1700000. The reference time is the device time plus the offset given to setData.
	    		long ent=Long.parseLong(bean.getEndtime().toString()+"000");
	    	remainTimefinal.setEndTime(ent,nowtime);
	    	
	    	// Integer division drops partial seconds, so anything under one full second left (e.g.
	    	// 999 ms) counts as ended. The clock is then hidden and the end label shown, and no
	    	// listener is set.
	    	if ((ent-System.currentTimeMillis()-nowtime)/1000<=0) {
				remainTimefinal.setVisibility(View.GONE);
				remainTime1final.setVisibility(View.VISIBLE);
			}else{
				remainTime1final.setVisibility(View.GONE);
	    	
	    	
	    	// The clock view is recycled across rows, so each bind replaces the listener with one
	    	// tied to this row's label.
	    	remainTimefinal.setClockListener(new CustomDigitalClock.ClockListener() {
	    		
				@Override
				public void timeEnd() {
					remainTime1final.setText("[优惠已结束]");
					remainTimefinal.setVisibility(View.GONE);
					remainTime1final.setVisibility(View.VISIBLE);
					// Redraws every row so the ended state is applied through getView again.
					CouponListAdapter.this.notifyDataSetChanged();
				}
				
				@Override
				public void remainFiveMinutes() {
					
				}
			});
			}
	    	}else{
	    		// Shown each time a row without an end time is bound, so scrolling can repeat it.
	    		MessageToast.showToast("服务器没有返回结束时间",Toast.LENGTH_SHORT);
	    	}
		return convertView;
	}

	/**
	 * The adapter keeps the given list reference itself; the same online_pay and time offset then
	 * apply to every row.
	 */
	public void setData(List<ShopCouponBean> listItems, long curent, String online_pay) {
		this.listDatas = listItems;
		this.nowtime = curent;
		this.online_pay = online_pay;
		notifyDataSetChanged();
	}

	public final class ListItemView {
		ImageView iv_couponlist_img;
		CustomDigitalClock self_couponlist_clock;
		TextView tv_couponlist_timeEnd;
		TextView tv_couponlist_maindo;
		TextView tv_couponlist_oldPrice;
		TextView tv_couponlist_newPrice;
		TextView tv_couponlist_num;
		TextView tv_zero;
	}

	/**
	 * Replaces the text with the four-character placeholder "icon", fully covered by an ImageSpan
	 * of the decoded drawable, so the view shows the image instead of the word.
	 */
	private void showCouponType(TextView tv, int draw) {
		// 需要显示图片
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), draw);

		ImageSpan imgSpan = new ImageSpan(context, b);

		SpannableString spanString = new SpannableString("icon");

		spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(spanString);

		// 用setText方法将内容显示到控件上
	}

	/**
	 * 处理金额格式
	 */
	private String getDecimal(String money) {
		// An empty or null amount gives "0.00"; otherwise the value is formatted with exactly two
		// decimals, e.g. "3" becomes "3.00". Text that is not a number makes Double.valueOf throw
		// NumberFormatException.
		String s = "";
		if (TextUtils.isEmpty(money)) {
			s = "0.00";
		} else {
			double value = Double.valueOf(money);
			DecimalFormat df = new DecimalFormat("0.00");
			s = df.format(value);
		}
		return s;
	}

}
