/*
 * Binds a list of WinningInfo rows into list-item views, reusing each inflated row through a
 * ViewHolder stored as the view tag. For each row, getView first reapplies the style chosen by
 * fromType in setProperties. It then switches between a notice block and a bottom block by the
 * numeric msg_type, fills the notice block in doWinningNotice, and shows a masked user name, an
 * avatar and the gift text. The notice image size is computed once in the constructor from the
 * display width. setLeft must be called before rows are bound for its value to reach the fromType
 * 1 margins.
 */
package com.valvitec.consumer.ui.game.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.game.bean.WinningInfo;
import com.valvitec.consumer.view.HListView;

import java.util.List;

public class WinningNotifyAdapter extends BaseAdapter {

	/**
	 * Row data; when it is null, getCount reports zero rows.
	 */
	private List<WinningInfo> list;
	private Context context;
	private HeaderImgAdapter hImgAdapter;
	private int width;
	private RelativeLayout.LayoutParams lp;
	/**
	 * Starts from the constructor's isset flag and is set to true by isDateFrist the first time it
	 * meets a msg_type "2" row; nothing shown resets it.
	 */
	private boolean isSetDate;// 是否显示了时间
	private int fromType;

	public WinningNotifyAdapter(List<WinningInfo> list, Context context,
			String str, boolean isset, int fromType) {
		super();
		this.list = list;
		this.context = context;
		WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
		// Display width minus the kuangjiangaodu dimension, e.g. 1080 px minus 60 px gives 1020,
		// so lp below sizes the notice image 1020 by 510, half the width.
		width = (int) (wm.getDefaultDisplay().getWidth() - context
				.getResources().getDimension(R.dimen.kuangjiangaodu));
		// One params object is shared by every row's iv_img in doWinningNotice, so all notice
		// images get the same size.
		lp = new RelativeLayout.LayoutParams(width, (int) (width * 0.5));
		isSetDate = isset;
		this.fromType = fromType;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.adapter_winning_notify,
					null);
			mHolder.iv_head = (ImageView) convertView
					.findViewById(R.id.iv_winning_head);
			mHolder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_winning_phone);
			mHolder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_winning_content);
			mHolder.rL_root = (RelativeLayout) convertView
					.findViewById(R.id.rl_winningitem_root);
			mHolder.rl_bottom = (RelativeLayout) convertView
					.findViewById(R.id.rl_winning_bottom);
			mHolder.iv_point = (ImageView) convertView
					.findViewById(R.id.iv_winning_point);
			mHolder.tv_leftline = (TextView) convertView
					.findViewById(R.id.tv_winning_line);
			mHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_winning_title);
			mHolder.tv_note = (TextView) convertView
					.findViewById(R.id.tv_winning_note);
			mHolder.iv_img = (ImageView) convertView
					.findViewById(R.id.iv_winning_img);
			mHolder.hListView = (HListView) convertView
					.findViewById(R.id.hv_winning_headimg);
			mHolder.rl_notice = (LinearLayout) convertView
					.findViewById(R.id.lv_winning_head);
			mHolder.tv_line = (TextView) convertView
					.findViewById(R.id.tv_line);
			mHolder.tv_middle_line = (TextView) convertView.findViewById(R.id.tv_middle_line);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Styles are reapplied on every bind, not only on inflation, because a recycled view keeps
		// the margins and colours it was last given.
		setProperties(fromType, mHolder);
		// msg_type must be a numeric string; null or non-digit text makes parseInt throw
		// NumberFormatException. Value 1 shows the notice block and middle line and hides the
		// bottom block, and any other number does the reverse.
		int msgType = Integer.parseInt(list.get(position).getMsg_type());
		mHolder.iv_point.setVisibility(View.INVISIBLE);
		mHolder.rl_notice.setVisibility(msgType == 1 ? View.VISIBLE : View.GONE);
		mHolder.tv_middle_line.setVisibility(msgType == 1 ? View.VISIBLE
				: View.GONE);
		mHolder.rl_bottom
				.setVisibility(msgType == 1 ? View.GONE : View.VISIBLE);
		// Runs for every row, so the notice views are filled even when msgType hides them.
		doWinningNotice(mHolder, list.get(position));
		mHolder.tv_phone.setText(getPhone(list.get(position).getUser_name()));
		// A null or empty avatar URL falls back to a fixed drawable URI, loaded through the same
		// image loader and options.
		if (TextUtils.isEmpty(list.get(position).getUser_img())) {
			String str = "drawable://2130838518";
			MyApplication.getImageLoader(context).displayImage(str,
					mHolder.iv_head, MyApplication.getOptions());
		} else {
			MyApplication.getImageLoader(context).displayImage(
					list.get(position).getUser_img(), mHolder.iv_head,
					MyApplication.getOptions());
		}
		mHolder.tv_money.setText(list.get(position).getGift_content());
		return convertView;
	}

	/**
	 * Returns true only for the first msg_type "2" row it is asked about while isSetDate is false,
	 * then sets isSetDate so that later calls return false.
	 */
	private boolean isDateFrist(List<WinningInfo> list, int position) {
		boolean isflag = false;
		if (!isSetDate && "2".equals(list.get(position).getMsg_type())) {
			isSetDate = true;
			isflag = true;
		}
		return isflag;
	}

	/**
	 * 隐藏手机号中间四位
	 * 
	 * @param phone
	 * @return
	 */
	private String getPhone(String phone) {
		// Only an 11-character string is masked: the first three characters, four asterisks, then
		// everything from index 7, e.g. "12345678901" becomes "123****8901"; any other length,
		// including null or empty, is returned unchanged.
		return !TextUtils.isEmpty(phone) && phone.length() == 11 ? new StringBuilder(
				phone.substring(0, 3)).append("****")
				.append(phone.substring(7)).toString() : phone;
	}

	/**
	 * 中奖公告的ITEM
	 * 
	 * @param mHolder
	 * @param mWinningUser
	 */
	private void doWinningNotice(ViewHolder mHolder,
			WinningInfo mWinningUser) {
		// An empty logo falls back to default_img_mid; otherwise the image loads with the square
		// display options.
		if (TextUtils.isEmpty(mWinningUser.getLogo_img())) {
			mHolder.iv_img.setImageResource(R.drawable.default_img_mid);
		} else {
			MyApplication.getImageLoader(context).displayImage(
					mWinningUser.getLogo_img(), mHolder.iv_img,
					MyApplication.getInstance().getOptionsBySquare());
		}
		mHolder.tv_note.setText(mWinningUser.getNote());
		mHolder.tv_title.setText(mWinningUser.getTitle());
		String[] imgUrls = mWinningUser.getHeaderimg();
		// A null or empty header list hides both the horizontal list and its divider line;
		// otherwise a fresh HeaderImgAdapter is built on each bind, replacing the one held in
		// hImgAdapter.
		if (imgUrls != null && imgUrls.length > 0) {
			mHolder.hListView.setVisibility(View.VISIBLE);
			mHolder.tv_line.setVisibility(View.VISIBLE);
			hImgAdapter = new HeaderImgAdapter(context, imgUrls);
			mHolder.hListView.setAdapter(hImgAdapter);
		} else {
			mHolder.hListView.setVisibility(View.GONE);
			mHolder.tv_line.setVisibility(View.GONE);
		}
		mHolder.iv_img.setLayoutParams(lp);
	}

	/**
	 * Caches the row's child views after the single findViewById pass in getView.
	 */
	public class ViewHolder {

		private RelativeLayout rL_root;
		private ImageView iv_head;
		private TextView tv_phone, tv_money, tv_leftline;
		private RelativeLayout rl_bottom;
		private ImageView iv_point;
		private ImageView iv_img;
		private TextView tv_title, tv_note, tv_line,tv_middle_line;
		private HListView hListView;
		private LinearLayout rl_notice;

	}

	/**
	 * 配置详细的UI样式
	 * 
	 * @param fromType
	 * @param mHolder
	 */
	private void setProperties(int fromType, ViewHolder mHolder) {
		// Case 1 widens both margins to left plus the kuangjiangyoubiankuandu dimension, e.g. left
		// 10 and a 20 px dimension give 30 px per side, with a transparent bottom, white line and
		// white text. Case 2 clears the margins and uses a light grey bottom with grey text. Any
		// other fromType leaves the inflated layout untouched.
		switch (fromType) {
		case 1:
			// The cast requires rL_root to sit inside a LinearLayout; any other parent would throw
			// ClassCastException.
			LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mHolder.rL_root
					.getLayoutParams();
			mParams.leftMargin = (int) (left + context.getResources()
					.getDimension(R.dimen.kuangjiangyoubiankuandu));
			mParams.rightMargin = (int) (left + context.getResources()
					.getDimension(R.dimen.kuangjiangyoubiankuandu));
			mHolder.rL_root.setLayoutParams(mParams);
			mHolder.rl_bottom.setBackgroundColor(Color.parseColor("#00000000"));// 底部控件透明色值
			mHolder.tv_leftline
					.setBackgroundResource(R.drawable.iv_winning_line_white);
			mHolder.tv_phone.setTextColor(Color.parseColor("#ffffff"));
			mHolder.tv_money.setTextColor(Color.parseColor("#ffffff"));
			break;
		case 2:
			LinearLayout.LayoutParams mParams1 = (LinearLayout.LayoutParams) mHolder.rL_root
					.getLayoutParams();
			mParams1.leftMargin = 0;
			mParams1.rightMargin = 0;
			mHolder.rL_root.setLayoutParams(mParams1);
			mHolder.rl_bottom.setBackgroundColor(Color.parseColor("#ededed"));
			mHolder.tv_leftline
					.setBackgroundResource(R.drawable.iv_winning_line);
			mHolder.tv_phone.setTextColor(Color.parseColor("#666666"));
			mHolder.tv_money.setTextColor(Color.parseColor("#666666"));
			break;

		default:
			break;
		}
	}

	/**
	 * Extra margin used only by fromType 1; stays 0 unless setLeft is called.
	 */
	private int left;

	public void setLeft(int left) {
		this.left = left;
	}

}
