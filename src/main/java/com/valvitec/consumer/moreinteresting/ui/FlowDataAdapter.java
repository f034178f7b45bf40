/*
 * Shows data-plan products as radio buttons labelled with their size in megabytes, styling each
 * row as disabled, selected or normal. Selection lives in each product's checked flag, not in the
 * adapter: FlowItemClickListener rewrites the flags and refreshes, and binding a checked row calls
 * FlowSelectListener so the host can show that product. setFlows replaces the list and refreshes
 * at once, while setDisabled only takes effect on a later refresh.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.valvitec.consumer.R;
import com.valvitec.consumer.moreinteresting.bean.MobileFlowData;

import java.util.List;

/**
 * 流量产品适配器
 */
public class FlowDataAdapter extends BaseAdapter {

	/**
	 * Package-visible so FlowItemClickListener can clear and set the checked flags directly.
	 */
	List<MobileFlowData> flows;

	private Context context;
	public boolean disabled;

	private FlowSelectListener selectListener;

	public FlowDataAdapter(Context context, FlowSelectListener selectListener) {
		super();
		this.context = context;
		this.selectListener = selectListener;
	}

	/**
	 * 
	 * 设置数据
	 * 
	 */
	public void setFlows(List<MobileFlowData> flows) {
		this.flows = flows;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the flag; the caller must trigger notifyDataSetChanged for the rows to redraw.
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	@Override
	public int getCount() {
		return flows == null ? 0 : flows.size();
	}

	@Override
	public Object getItem(int position) {
		return flows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FlowViewHolder holder;
		MobileFlowData flowData;
		if (convertView == null) {
			holder = new FlowViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_recharge_product, parent, false);
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.id.rbMoney);
			convertView.setTag(holder);
		} else {
			holder = (FlowViewHolder) convertView.getTag();
		}
		flowData = flows.get(position);
		// For example, a flow number of 100 is shown as 100M.
		holder.radioButton.setText(flowData.getFlow_number() + "M");
		// 不可用状态
		if (disabled) {
			// Disabled overrides every product's checked flag, so no button looks selected while
			// the adapter is disabled.
			holder.radioButton.setChecked(false);
			holder.radioButton.setFocusable(false);
			holder.radioButton.setTextColor(context.getResources().getColor(
					R.color.text_dark_gray));
			holder.radioButton
					.setBackgroundResource(R.drawable.selector_value_recharge_disabled);
		} else {
			// 选中状态
			if (flowData.is_checked()) {
				holder.radioButton.setChecked(true);
				holder.radioButton.setFocusable(true);
				holder.radioButton.setTextColor(context.getResources().getColor(
						R.color.text_blue));
				holder.radioButton
						.setBackgroundResource(R.drawable.selector_value_recharge_normal);
				// This fires on every bind of the checked row, so the listener can be called
				// repeatedly for the same position, for example on each refresh or scroll.
				selectListener.onFlowSelected(position);
			} else {
				holder.radioButton.setChecked(false);
				holder.radioButton.setFocusable(true);
				holder.radioButton.setTextColor(context.getResources().getColor(
						R.color.text_gray));
				holder.radioButton
						.setBackgroundResource(R.drawable.selector_value_recharge_normal1);
			}
		}
		// The click listener is attached in all three states, disabled included.
		holder.radioButton.setOnClickListener(new FlowItemClickListener(this, position));
		return convertView;
	}


}
