/*
 * Shows a list of Bms_MyBean entries, each as a row with a header image and a grid of items built
 * from the bean's urls and names. Tapping a grid item first checks connectivity; if the device is
 * offline, it shows a dialog that can open the system settings. Otherwise the tapped name is
 * looked up by position in the R.array.names string array, and the matching short code is passed
 * as the "bms" extra to BmsShopActivity. It also implements SectionIndexer by treating each bean's
 * id as the first list position of its section.
 */
package com.valvitec.bms.adapter;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.valvitec.bms.bean.Bms_MyBean;
import com.valvitec.bms.ui.BmsShopActivity;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;

public class MyListAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Bms_MyBean> mList;
	int id ;
	private Intent intent;
	/**
	 * Reloaded from resources on every getView call. The click handlers read it when a tap
	 * happens.
	 */
	private String[] new_names;

	public MyListAdapter(Context mContext, ArrayList<Bms_MyBean> mList) {
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows. The other methods read mList without this check.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Bms_MyBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The bean's numeric id doubles as the start position used by the section methods below.
		return getItem(position).id;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.bms_list_rightitem, null);
			holder.header = (ImageView) convertView.findViewById(R.id.header);
			holder.gridView = (NoScrollGridView) convertView
					.findViewById(R.id.gridView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset on every bind so a recycled row never keeps another image.
		holder.header.setImageResource(R.drawable.topline);

		final Bms_MyBean bean = getItem(position);
		// The grid is shown only when the bean has at least one URL. The names go to
		// BaiMiaoSongAdapter together with the urls.
		if (bean.urls != null && bean.urls.length > 0) {
			holder.gridView.setVisibility(View.VISIBLE);
			holder.gridView.setAdapter(new BaiMiaoSongAdapter(mContext,
					bean.urls, bean.names));
		} else {
			holder.gridView.setVisibility(View.GONE);
		}
		new_names=mContext.getResources().getStringArray(R.array.names);

		// Replaced on every bind so the handler captures this row's bean. arg2 is the tapped grid
		// position and indexes bean.names, so names must line up with the urls the grid shows.
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// When there is no connection, the only effect is the dialog; no activity is
				// started.
				if (!CheckWebConnection.getInstance(mContext).checkConnection()) {
					tanchukuang(mContext);
				} else {
					intent = new Intent(mContext, BmsShopActivity.class);

					// Maps the entry at index k of R.array.names to a fixed code. For example, a
					// tapped name equal to new_names[1] sends "bai", and one equal to
					// new_names[45] sends "qttl". The first matching index wins. If nothing
					// matches, the activity still starts, but without the "bms" and
					// "clickfoodname" extras.
					if ((bean.names[arg2]).equals(new_names[0])) {
						intent.putExtra("bms", "cigarette");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					} else if ((bean.names[arg2]).equals(new_names[1])) {
						intent.putExtra("bms", "bai");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[2])) {
						intent.putExtra("bms", "hong");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[3])) {
						intent.putExtra("bms", "pi");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[4])) {
						intent.putExtra("bms", "huang");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[5])) {
						intent.putExtra("bms", "qtyj");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[6])) {
						intent.putExtra("bms", "kqs");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[7])) {
						intent.putExtra("bms", "tsyl");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[8])) {
						intent.putExtra("bms", "gsyl");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[9])) {
						intent.putExtra("bms", "clyl");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[10])) {
						intent.putExtra("bms", "rlyl");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[11])) {
						intent.putExtra("bms", "gnyl");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[12])) {
						intent.putExtra("bms", "lc");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[13])) {
						intent.putExtra("bms", "qtyl");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[14])) {
						intent.putExtra("bms", "jg");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[15])) {
						intent.putExtra("bms", "mj");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[16])) {
						intent.putExtra("bms", "bg");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[17])) {
						intent.putExtra("bms", "gd");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[18])) {
						intent.putExtra("bms", "phsp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[19])) {
						intent.putExtra("bms", "jsdzp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[20])) {
						intent.putExtra("bms", "jsrzp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[21])) {
						intent.putExtra("bms", "tg");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[22])) {
						intent.putExtra("bms", "qkl");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[23])) {
						intent.putExtra("bms", "qtls");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[24])) {
						intent.putExtra("bms", "fbm");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[25])) {
						intent.putExtra("bms", "htc");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[26])) {
						intent.putExtra("bms", "wcr");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[27])) {
						intent.putExtra("bms", "bbz");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[28])) {
						intent.putExtra("bms", "ctsp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[29])) {
						intent.putExtra("bms", "qtss");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[30])) {
						intent.putExtra("bms", "dg");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[31])) {
						intent.putExtra("bms", "mb");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[32])) {
						intent.putExtra("bms", "xd");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[33])) {
						intent.putExtra("bms", "qtgd");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[34])) {
						intent.putExtra("bms", "sg");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[35])) {
						intent.putExtra("bms", "xsyp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[36])) {
						intent.putExtra("bms", "hfp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[37])) {
						intent.putExtra("bms", "zzp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[38])) {
						intent.putExtra("bms", "ywqj");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[39])) {
						intent.putExtra("bms", "nxyp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[40])) {
						intent.putExtra("bms", "jsyp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[41])) {
						intent.putExtra("bms", "qtryp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[42])) {
						intent.putExtra("bms", "twp");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[43])) {
						intent.putExtra("bms", "jc");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[44])) {
						intent.putExtra("bms", "syy");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}else if ((bean.names[arg2]).equals(new_names[45])) {
						intent.putExtra("bms", "qttl");
						intent.putExtra("clickfoodname", bean.names[arg2]);
					}

					// startActivity only queues the launch, so these three saved values are
					// cleared before the new activity is created.
					mContext.startActivity(intent);
					MyApplication.getInstance().saveValue("ddcg", "");
					MyApplication.getInstance().saveValue("saveInfo", "");
					MyApplication.getInstance().saveValue("saveInfo2", "");
				}
			}
		});
		return convertView;
	}
	
	private static class ViewHolder {
		private ImageView header;
		NoScrollGridView gridView;
	}

	/**
	 * Builds an untitled dialog whose message is the shebeinonet string. The positive button opens
	 * the system settings screen, and the negative button's handler does nothing.
	 */
	public void tanchukuang(final Context context) {
		new StyledDialogBuilder(context).build().setTitle("")
				.setMessage(context.getResources().getString(R.string.shebeinonet))
				.setPositiveButton("设置", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}

				}).show();
	}

	@Override
	public Object[] getSections() {
		// The sections are the beans themselves, in list order.
		return mList.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// A section's first position is the id of the bean at that index. With ids 0, 5 and 12,
		// section 2 starts at position 12.
		return Integer.valueOf(mList.get(section).id);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the section i whose id is less than or equal to the position and whose next id is
		// greater than it; the last section has no upper bound. With ids 0, 5 and 12, position 7
		// gives 1 and position 20 gives 2. The ids must rise with the index for this to work.
		for (int i = 0; i < mList.size(); i++) {
			if (i == mList.size() - 1) {
				if (position >= Integer.valueOf(mList.get(i).id)) {
					return i;
				}
			} else if (position >= Integer.valueOf(mList.get(i).id)
					&& position < Integer.valueOf(mList.get(i + 1).id)) {
				return i;
			}
		}
		// Reached when the list is empty or the position lies before the first id.
		return 0;
	}
}
