/*
 * Fills recycled or newly inflated rows from the JobListBean at each position. It reads the shared
 * pay-level config from RecruitManager on every call.
 */
package com.valvitec.consumer.recruit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.recruit.RecruitManager;
import com.valvitec.consumer.recruit.bean.JobListBean;
import com.valvitec.consumer.recruit.protocol.ShopinfoConfigR;

import java.util.List;

/**
 * 职位列表适配器：职位名、薪资（按配置把代码换成文字）、公司、地址。
 * 直接持有调用方的列表，列表改变后需notifyDataSetChanged。
 */
public class JobListAdapter extends BaseAdapter {

	private Context m_context;
	private List<JobListBean> m_list;

	public JobListAdapter(Context context, List<JobListBean> list) {
		m_context = context;
		m_list = list;
	}

	@Override
	public int getCount() {
		return m_list.size();
	}

	@Override
	public Object getItem(int position) {
		return m_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position used as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(m_context, R.layout.recruit_job_list_item, null);
		}
		JobListBean job = m_list.get(position);
		((TextView) convertView.findViewById(R.id.recruit_job_item_name)).setText(job.job_name);
		// The raw pay_money is shown unless both it and the config's pay level list are non-null.
		// In that case the text from ShopinfoConfigR.getValueByCode is shown, so rows show codes
		// until that list is set and the adapter is refreshed.
		String pay = job.pay_money;
		if (pay != null && RecruitManager.getInstance().config.getPay_level() != null) {
			pay = ShopinfoConfigR.getValueByCode(pay, RecruitManager.getInstance().config.getPay_level());
		}
		((TextView) convertView.findViewById(R.id.recruit_job_item_pay)).setText(pay);
		((TextView) convertView.findViewById(R.id.recruit_job_item_company)).setText(job.company_name);
		((TextView) convertView.findViewById(R.id.recruit_job_item_address)).setText(job.job_address);
		return convertView;
	}
}
