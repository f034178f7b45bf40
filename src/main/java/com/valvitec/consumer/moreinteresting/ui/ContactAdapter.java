/*
 * Backs a list of saved contacts, showing each entry's mobile number as the title line and its
 * contact name as the subtitle. Rows are recycled through an OptionViewHolder kept in the view
 * tag, and each bind attaches a fresh OptionClickListener carrying the row position.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.moreinteresting.bean.DBContactBean;

import java.util.List;

/**
 * 联系人适配器
 */
public class ContactAdapter extends BaseAdapter {

	private Context context;
	private List<DBContactBean> contacts;
	ContactPickListener pickListener;

	public ContactAdapter(Context context, List<DBContactBean> contacts,
			ContactPickListener pickListener) {
		super();
		this.context = context;
		this.contacts = contacts;
		this.pickListener = pickListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OptionViewHolder holder;
		DBContactBean contact;
		// Child views are inflated and looked up only when no recycled row is offered; otherwise
		// the holder stored in the tag is reused.
		if (convertView == null) {
			holder = new OptionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_history_contact, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvMobile);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (OptionViewHolder) convertView.getTag();
		}
		contact = contacts.get(position);
		holder.titleView.setText(contact.getMobile());
		holder.subtitleView.setText(contact.getContact());
		// The listener is replaced on every bind because a recycled row may have shown a different
		// position before.
		convertView.setOnClickListener(new OptionClickListener(this, position));
		return convertView;
	}

}
