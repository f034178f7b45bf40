/*
 * Lists recharge history entries for either phone credit or mobile data, chosen by the type given
 * at construction. Each row shows the face value with the number, the paid amount, the latest time
 * from the entry's operation list and a status line. The status line is highlighted while a
 * recharge is in progress. setBeans replaces the list and redraws, and rows reuse a view holder
 * kept in the view tag.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.moreinteresting.bean.PhoneRechargeHistoryBean;

import java.util.List;

/**
 * 充值历史列表
 */
public class PhoneRechargeHistoryAdapter extends BaseAdapter {
	private List<PhoneRechargeHistoryBean> beans;
	private Context context;
	private int type; // 分为话费(1)和流量(2)

	public PhoneRechargeHistoryAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * Keeps the first 19 characters of the array's last element. A last element shorter than 19
	 * characters gives an empty string, as does a null or empty array. For example, a 25-character
	 * entry is cut to 19, and a 10-character one becomes empty.
	 */
	public static String extractLatestTime(String[] array) {
		String latestTime = "";
		if ( (null != array) && (array.length > 0) ) {
			// The last element is treated as the latest one.
			latestTime = array[array.length - 1];
			if ( latestTime.length() >= 19 ) {
				latestTime = latestTime.substring(0, 19);
			} else {
				latestTime = "";
			}
		}
		return latestTime;
	}

	public void setBeans(List<PhoneRechargeHistoryBean> beans) {
		this.beans = beans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A list not yet set counts as empty.
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int i) {
		return beans.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		PhoneRechargeHistoryViewHolder holder;
		if ( convertView == null ) {
			holder = new PhoneRechargeHistoryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.moreinteresting_item_phone_recharge_history, viewGroup, false);
			holder.productPriceView = (TextView) convertView.findViewById(R.id.productprice);
			holder.trueMoneyView = (TextView) convertView.findViewById(R.id.truemoney);
			holder.operlistView = (TextView) convertView.findViewById(R.id.operlist);
			holder.statusView = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (PhoneRechargeHistoryViewHolder) convertView.getTag();
		}
		PhoneRechargeHistoryBean bean = beans.get(i);
		// Type 1 converts the price from fen to yuan and adds the yuan text. Any other type shows
		// the price as stored, followed by the province text.
		if ( type == 1 ) {
			holder.productPriceView.setText(
					MoneyUtils.fenToYuanFixed(bean.getProduct_price()) + context.getResources().getString(R.string.more_interesting_yuan) +
							bean.getMobile_num());
		} else {
			holder.productPriceView.setText(
					bean.getProduct_price() + context.getResources().getString(R.string.more_interesting_province) + bean.getMobile_num());
		}
		// The paid amount is always converted from fen to yuan and shown after its label.
		holder.trueMoneyView
				.setText(context.getResources().getString(R.string.henan_bank_cardbill_detail_title10) + MoneyUtils.fenToYuanFixed(bean.getTrue_money
						()));
		// 充值中状态
		if ( bean.getStatus() == 6 ) {
			// In this state the status note is followed by the paid amount in brackets, in a
			// colour that differs from the other statuses.
			holder.statusView
					.setText(bean.getStatus_notes() + " (\uffe5" + MoneyUtils.fenToYuanFixed(bean.getTrue_money()) + ")");
			holder.statusView.setTextColor(Color.parseColor("#ff6600"));
		} else {
			holder.statusView.setText(bean.getStatus_notes());
			holder.statusView.setTextColor(Color.parseColor("#333333"));
		}
		// An entry whose last operation is too short shows an empty time.
		holder.operlistView.setText(extractLatestTime(bean.getOperlist()));
		return convertView;
	}

}
