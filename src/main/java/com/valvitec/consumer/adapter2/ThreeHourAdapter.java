/*
 * Binds a list of YouhuiBean coupon records into ListView rows, reusing each inflated row through
 * a ListItemView holder stored as the row's tag. setData swaps in the list, a reference time and a
 * status code, then asks for a redraw; getView reads all three for every row. Each row shows an
 * image, a struck-through original price, a current price that depends on coupon type, and the
 * shop name. When the end time lies after Constant.threeFavorWebTime, a countdown clock also runs,
 * and when it finishes the row switches to an expired notice and the list redraws.
 */
package com.valvitec.consumer.adapter2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.response.YouhuiBean;
import com.valvitec.consumer.util.Constant;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.berserk.view.CustomDigitalClock.ClockListener;

import java.util.List;

/**
 * 领取记录adapter
 *
 */
public class ThreeHourAdapter extends BaseAdapter
{
	/**
	 * Kept by reference exactly as passed to setData and null before the first call, so getCount
	 * reports zero rows until data arrives.
	 */
	private List<YouhuiBean> shops;
	private Context context;
	/**
	 * Reference time handed to each countdown clock together with the row's end time; it changes
	 * only through setData.
	 */
	private long current = 0;

	private LayoutInflater listContainer; // 视图容器
	/**
	 * In getView, 1 hides llThree and 0 or 2 show it; any other value leaves the recycled row's
	 * visibility unchanged.
	 */
	private int status = 0;
	/**
	 * Shared field overwritten on every getView call, so it only ever points at the row currently
	 * being bound.
	 */
	ListItemView holder = null; // 自定义控件集合

	public ThreeHourAdapter(Context context){
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
	}

	/**
	 * All three values are replaced together, and the redraw makes every visible row rebind with
	 * the new status and reference time.
	 */
	public void setData(List<YouhuiBean> list,long curent,int status){
		this.shops = list;
		this.current = curent;
		this.status = status;
		notifyDataSetChanged();
	}
	@Override
	public int getCount()
	{
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position)
	{
		return shops.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	/**
	 * Caches the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	public final class ListItemView
	{ // 自定义控件集合
		public LinearLayout llThree;
		public ImageView iv_shopsinfo_img3;
		public TextView tv_shopsinfo_name3;
		public TextView remainTime1;
		public TextView tv_shopsinfo_maindo3;
		public TextView tv_oldPrice;
		public TextView tv_newPrice;
		public TextView tv_shopsinfo_price;
		private CustomDigitalClock timeCouponClock;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			holder = new ListItemView();// 自定义控件集合
			convertView = listContainer.inflate(R.layout.adapter_coupon_three,
					null);
			holder.iv_shopsinfo_img3 = (ImageView) convertView
					.findViewById(R.id.iv_shopsinfo_img);
			holder.tv_shopsinfo_name3 = (TextView) convertView
					.findViewById(R.id.tvShopName);
			holder.remainTime1 = (TextView) convertView
					.findViewById(R.id.remainTime1);
			holder.tv_shopsinfo_maindo3 = (TextView) convertView
					.findViewById(R.id.tv_favorname);
			holder.tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_quanbao_huiyuanjia);
			holder.tv_newPrice = (TextView) convertView.findViewById(R.id.tv_quanbao_price);
			holder.llThree = (LinearLayout) convertView
					.findViewById(R.id.llThree);
			holder.tv_shopsinfo_price = (TextView) convertView
					.findViewById(R.id.tv_shopsinfo_price);
			holder.timeCouponClock = (CustomDigitalClock) convertView
					.findViewById(R.id.Time_th_clock1);
			convertView.setTag(holder);// 绑定ViewHolder对象
		}
		else
		{
			holder = (ListItemView) convertView.getTag();
		}
		final YouhuiBean bean = shops.get(position);
		switch (status) {
		case 0://未使用
			holder.llThree.setVisibility(View.VISIBLE);
			break;
		case 1://已使用
			holder.llThree.setVisibility(View.INVISIBLE);
			break;
		case 2://已过期
			holder.llThree.setVisibility(View.VISIBLE);
			break;


		default:
			break;
		}
		String img_url = bean.getImgurl();
		// A null or empty URL becomes "" so the startsWith checks cannot fail; anything without an
		// http or https prefix gets the default image.
		if(TextUtils.isEmpty(img_url))img_url = "";
		if(img_url.startsWith("http://") || img_url.startsWith("https://"))
		{
			MyApplication.getImageLoader(context).displayImage(img_url, holder.iv_shopsinfo_img3, MyApplication.getInstance().getOptionsBySquare());
		}
		else
		{
			holder.iv_shopsinfo_img3.setImageResource(R.drawable.default_img);
		}

		if(!TextUtils.isEmpty(bean.getPrice()))
		{
			// The strikethrough covers the whole string including the currency sign, e.g. price
			// "25" shows a struck "￥25".
			String string = "￥" + bean.getPrice();
			SpannableString sp = new SpannableString(string);
			sp.setSpan(new StrikethroughSpan(), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加上删除符号  
			holder.tv_oldPrice.setText(sp);
		}
		else
		{
			holder.tv_oldPrice.setText("");
		}
		holder.tv_shopsinfo_maindo3.setText(bean.getTitle());
		//现价
		holder.tv_newPrice.setText("");
		// The new price was cleared just above, so a recycled row never keeps the previous item's
		// price when no branch here sets one.
		if(!TextUtils.isEmpty(bean.getCoupontype()))
		{
			// Type 1 shows the bargain price after ￥. Type 2 shows the rebate followed by 折, e.g.
			// "8.5" becomes "8.5折". Other types leave the text empty.
			if(bean.getCoupontype().equals("1"))
			{
				if(!TextUtils.isEmpty(bean.getBargainprice()))
				{
					holder.tv_newPrice.setText("￥" + bean.getBargainprice());
				}
			}
			if(bean.getCoupontype().equals("2"))
			{
				if(!TextUtils.isEmpty(bean.getRebate()))
				{
					holder.tv_newPrice.setText(bean.getRebate() + "折");
				}
			}
		}

		// 倒计时
		String endtimes = shops.get(position).getEndtime();//结束时间

		// Both strings must hold whole numbers; Long.parseLong throws NumberFormatException
		// otherwise, and the exception leaves getView.
		long isDisable = Long .parseLong(endtimes)-Long.parseLong(Constant.threeFavorWebTime);  // 结束减去当前

		// The listener fires later, when the shared holder may point at another row, so it
		// captures this row's own views in locals.
		final CustomDigitalClock remainTimefinal = holder.timeCouponClock;
		final TextView remainTime1final = holder.remainTime1;
		final TextView priceFinal = holder.tv_shopsinfo_price;

		if (isDisable > 0)
		{//结束在当前后，显示时间
			holder.timeCouponClock.setVisibility(View.VISIBLE);
			holder.remainTime1.setVisibility(View.GONE);
			// Appending three zeros multiplies the end time by 1000, e.g. "90" becomes 90000,
			// before it is given to the clock.
			long ent = Long.parseLong(endtimes+"000");
			holder.tv_shopsinfo_price.setVisibility(View.VISIBLE);
			holder.timeCouponClock.setEndTime(ent, current);
			holder.timeCouponClock.setClockListener(new ClockListener() {
				@Override
				public void timeEnd() {
					remainTimefinal.setVisibility(View.INVISIBLE);
					priceFinal.setVisibility(View.GONE);
					remainTime1final.setVisibility(View.VISIBLE);
					remainTime1final.setText("已过期");
					// Redrawing rebinds every row, so the others pick up the expired state as
					// well.
					notifyDataSetChanged();
				}

				@Override
				public void remainFiveMinutes() {

				}
			});
		}else 
		{
			// The end time does not lie after the reference, so no clock runs and remainTime1
			// shows whatever text it already holds.
			holder.timeCouponClock.setVisibility(View.INVISIBLE);
			holder.remainTime1.setVisibility(View.VISIBLE);
			holder.tv_shopsinfo_price.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(bean.getBusshopname())){
			holder.tv_shopsinfo_name3.setText(bean.getBusshopname());
		}
		else holder.tv_shopsinfo_name3.setText("");
		return convertView;
	}

}
