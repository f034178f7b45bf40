/*
 * Lists saved nearby-search words, each row with a delete button. Deleting removes the word from
 * the shared list, updates the footer's visibility, redraws, and deletes the stored word through
 * MmService. A fresh row is inflated on every getView call, so no view is reused.
 */
package com.valvitec.consumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.dbhelper.MmService;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;

import java.util.List;

public class ShowNearSearchContentAdapter extends BaseAdapter {

	private Context context;
	private List<NearSearchWord> mms;
	private MmService mmService;
	private View footerView;
	
	
	public ShowNearSearchContentAdapter(Context context,
			List<NearSearchWord> mms,MmService mmService,View footerView) {
		this.context = context;
		this.mms = mms;
		this.mmService = mmService;
		this.footerView=footerView;
	}

	@Override
	public int getCount() {
		return mms.size();
	}

	@Override
	public Object getItem(int position) {
		return mms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.adapter_myadapter_item, null);
		TextView tv = (TextView) view.findViewById(R.id.textview_nearword);
		ImageButton nearword_delete=(ImageButton) view.findViewById(R.id.nearword_delete);
		final NearSearchWord mm = mms.get(position);
		tv.setText(mm.getWord());
		nearword_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The constructor keeps the caller's list reference, so removing from mms also
				// changes that list. The footer is hidden once the last word is gone.
				mms.remove(mm);
				if(mms.size()>0){
					footerView.setVisibility(View.VISIBLE);
				}else{
					footerView.setVisibility(View.GONE);
				}
				notifyDataSetChanged();
				// The stored word is deleted by its id after the on-screen list is already
				// updated.
				mmService.deleteWord(mm.get_id());
			}
		});
		
		return view;
	}
	public void setData(List<NearSearchWord> mms, View footerView){
		this.mms = mms;
		notifyDataSetChanged();
	}
	
}
