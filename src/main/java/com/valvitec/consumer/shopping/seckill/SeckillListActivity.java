/*
 * Builds a flash-sale screen that fetches time slots from the server, labels each slot against the
 * server's current and end time, and shows the slots as a horizontal tab strip whose selected slot
 * is passed to a fragment. processLogic calls getSeckillTime, and the reply reaches onFinish,
 * which runs getSecillTimeState and then updates the adapter and the fragment. The tab click
 * listener and refrechSeckillState read mSeckillTimeR, so both depend on onFinish having stored a
 * response first. mCurTime, mEndTime and mTabPosition are shared between the response handler, the
 * state calculation and the tab clicks.
 */
package com.valvitec.consumer.shopping.seckill;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.shopping.AdvDetailActivity;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.seckill.adapter.SeckillListTabAdapter;
import com.valvitec.consumer.shopping.seckill.bean.SeckillTimeListBean;
import com.valvitec.consumer.shopping.seckill.bean.WzDate;
import com.valvitec.consumer.shopping.seckill.protocol.SeckillTimeListR;
import com.valvitec.consumer.shopping.seckill.protocol.SeckillTimeListRequest;
import com.valvitec.consumer.shopping.seckill.protocol.SeckillTimeListRequestBean;
import com.valvitec.consumer.shopping.seckill.util.ScrollSpeedLinearLayoutManger;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class SeckillListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code given to SeckillTimeListRequest; onFinish matches on it to recognise the
	 * slot-list reply.
	 */
	public final int REQUEST_GETSHOPSPIKETIMELIST = 11;
	/**
	 * When a result with this code comes back as RESULT_OK, onActivityResult fetches the slot list
	 * again.
	 */
	public static final int REQUEST_ACTIVITY_CODE = 12;
	/**
	 * Values accepted by setErrorLayout; any other value leaves the layout unchanged.
	 */
	private final int NETWORK_ERROR = 1;
	private final int NO_DATA = 2;
	private final int NO_ERROR = 3;

	// item恢复初始状态
	int mOldTabPosition;
	// 用于标记选中的item
	int mTabPosition;
	// false 右滑，ture左滑
	boolean isLeftCanScroll;
	/**
	 * The x position of the previous touch event. It is overwritten on every move, so the swipe
	 * direction reflects only the latest move step.
	 */
	float downX;

	private TextView mTvSeckillLocTxt;
	private LinearLayout mLlContent;
	private RecyclerView mRvSeckillTab;
	private FrameLayout mFrameLayout;

	SeckillListTabAdapter mSeckillAdapter;
	SeckillListFragment mSeckillFragment;
	List<SeckillTimeListBean> mSeckillTimeList;
	SeckillTimeListR mSeckillTimeR;

	/**
	 * refrechSeckillState divides its argument by 1000 before storing it, so its caller passes a
	 * value 1000 times the unit used here.
	 */
	private Long mCurTime;
	private Long mEndTime;
	ScrollSpeedLinearLayoutManger layoutManager;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_seckill, null);
	}

	@Override
	protected void initView() {
		mSeckillTimeList = new ArrayList<>();
		m_TitleTxt.setText(getResources().getString(R.string.seckill));
		m_TitleOptionBtn.setText(getResources().getString(R.string.secill_list_right_name));
		m_TitleOptionBtn.setTextColor(ContextCompat.getColor(this, R.color.user_info_gray));
		mTvSeckillLocTxt = getViewById(R.id.tvSeckillLocTxt);
		mLlContent = getViewById(R.id.llContent);
		mFrameLayout = getViewById(R.id.frameLayout);

		mRvSeckillTab = getViewById(R.id.rvSeckillTab);
		layoutManager = new ScrollSpeedLinearLayoutManger(SeckillListActivity.this);
		layoutManager.setSpeedSlow();
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRvSeckillTab.setLayoutManager(layoutManager);
		mSeckillAdapter = new SeckillListTabAdapter(SeckillListActivity.this, mSeckillTimeList, listener);
		mRvSeckillTab.setAdapter(mSeckillAdapter);

		mSeckillFragment = new SeckillListFragment();
		// The fragment is attached before any data exists; onFinish and tab clicks later push a
		// slot into it through refreshData.
		getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, mSeckillFragment).commitAllowingStateLoss();
	}

	@Override
	protected void processLogic() {
		WzLoc loc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
		if (loc != null && !TextUtils.isEmpty(loc.getLat())) {
			mTvSeckillLocTxt.setText(String.format(getResources().getString(R.string.secill_list_seckill_loc_txt),
					loc.getPoi_name()));
		}

		// The placeholder stays visible until setErrorLayout(NO_ERROR) runs after a non-empty
		// response.
		m_NodataLayout.setVisibility(View.VISIBLE);
		// 获取秒杀时间列表
		getSeckillTime();
	}

	@Override
	protected void setOnClickListener() {
		m_NonetRequetBtn.setOnClickListener(this);
		m_TitleOptionLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the first response there is no explanation URL to open, so the tap is
				// ignored.
				if (mSeckillTimeR == null) {
					return;
				}
				Intent intent = new Intent(SeckillListActivity.this, AdvDetailActivity.class);
				intent.putExtra("title", "今日秒杀活动说明");
				intent.putExtra("url", mSeckillTimeR.getSpikeinfo());
				startActivity(intent);
			}
		});
		mRvSeckillTab.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					// An x that is no greater than the previous one counts as a leftward move, and
					// this flag later drives the snap direction.
					if (event.getX() <= downX) {// 左滑
						isLeftCanScroll = true;
					} else {
						isLeftCanScroll = false;
					}
					downX = event.getX();
					break;
				}
				// Returning false leaves the touch to the RecyclerView, so normal scrolling still
				// happens.
				return false;
			}
		});
		mRvSeckillTab.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				int lastItemPosition = layoutManager.findLastVisibleItemPosition();
				int completelyLastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
				int completelyFirstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
				int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
				// Snaps when scrolling stops. For example, suppose items 2–6 are visible and only
				// 3–5 are fully shown. After a left swipe the list scrolls to 6; otherwise it
				// scrolls to 2.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (isLeftCanScroll) {// 左滑且不能全部展示下一个item时手动调用滚动
						if (completelyLastItemPosition != lastItemPosition) {
							recyclerView.smoothScrollToPosition(completelyLastItemPosition + 1);
						}
					} else if (completelyFirstItemPosition != firstItemPosition) {
						recyclerView.smoothScrollToPosition(completelyFirstItemPosition - 1);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	/**
	 * Recomputes states and end times with a new current time. It requires a stored response.
	 * Checked flags and the fragment are not touched here.
	 */
	public void refrechSeckillState(String timestamp) {
		mCurTime = Long.valueOf(timestamp) / 1000;
		mSeckillTimeList.clear();
		mSeckillTimeList.addAll(getSecillTimeState(mSeckillTimeR.getDatalist()));
		mSeckillAdapter.notifyDataSetChanged();
	}

	/**
	 * The reply arrives asynchronously in onFinish, or in onRequestErr on failure, tagged with
	 * REQUEST_GETSHOPSPIKETIMELIST.
	 */
	private void getSeckillTime() {
		SeckillTimeListRequestBean seckillTimeListRequestBean = new SeckillTimeListRequestBean();
		seckillTimeListRequestBean.userid = ShoppingMgr.getInstance().getUserId();
		new SeckillTimeListRequest(ServiceManager.getInstance().getRequestQueue(), this, seckillTimeListRequestBean,
				"getshopspiketimelist", REQUEST_GETSHOPSPIKETIMELIST).run();
	}

	/**
	 * Index i in mSeckillTimeList matches index i in the response datalist, because
	 * getSecillTimeState returns that same list. The old tab is unchecked, and the clicked one is
	 * then stored as the old tab for the next click.
	 */
	IOnRecycleClickListener listener = new IOnRecycleClickListener() {
		@Override
		public void onClick(int position) {
			mTabPosition = position;
			mSeckillTimeList.get(mOldTabPosition).setChecked(false);
			mSeckillTimeList.get(mTabPosition).setChecked(true);
			mSeckillAdapter.notifyDataSetChanged();
			mOldTabPosition = position;
			mSeckillFragment.refreshData(mSeckillTimeR.getDatalist().get(mTabPosition));
		}
	};

	@Override
	public boolean onRequestErr(String aTag, int aRequestCode, int aErrCode, String aErrMsg) {
		// Code -11 goes straight to the base class. Every other code shows the message as a toast.
		// Codes -10003 and -10004 also switch to the retry layout.
		if (aErrCode == -11) {
			return super.onRequestErr(aTag, aRequestCode, aErrCode, aErrMsg);
		} else {
			ToastHelper.showToast(this, aErrMsg, Toast.LENGTH_SHORT);
			// 网络错误
			if (aErrCode == -10003 || aErrCode == -10004) {
				setErrorLayout(NETWORK_ERROR);
				return super.onRequestErr(aTag, aRequestCode, aErrCode, aErrMsg);
			}
		}

		return super.onRequestErr(aTag, aRequestCode, aErrCode, aErrMsg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ACTIVITY_CODE && resultCode == RESULT_OK) {
			getSeckillTime();
		}
	}

	@Override
	public void onFinish(String aTag, int aRequestCode, Object aResponse) {
		super.onFinish(aTag, aRequestCode, aResponse);
		switch (aRequestCode) {
		case REQUEST_GETSHOPSPIKETIMELIST:
			// A null response and an empty datalist both end in the NO_DATA placeholder.
			mSeckillTimeR = (SeckillTimeListR) aResponse;
			if (null == mSeckillTimeR) {
				setErrorLayout(NO_DATA);
				return;
			} else {
				// Long.valueOf throws NumberFormatException if either time string is not a plain
				// integer.
				mCurTime = Long.valueOf(mSeckillTimeR.getCurrent_time());
				mEndTime = Long.valueOf(mSeckillTimeR.getEnd_time());
				if (null == mSeckillTimeR.getDatalist() || mSeckillTimeR.getDatalist().size() == 0) {
					setErrorLayout(NO_DATA);
				} else {
					setErrorLayout(NO_ERROR);
					mSeckillTimeList.clear();
					mSeckillTimeList.addAll(getSecillTimeState(mSeckillTimeR.getDatalist()));
					// At this point mTabPosition holds the last slot marked as current, or its
					// previous value (0 at first) if no slot is current. Syncing mOldTabPosition
					// lets the next click uncheck this tab.
					mOldTabPosition = mTabPosition;
					mSeckillTimeList.get(mTabPosition).setChecked(true);
					// Positions 0 and 1 map to 0, and anything later maps to the slot before it.
					int focuPos = mTabPosition <= 1 ? 0 : mTabPosition - 1;
					mRvSeckillTab.scrollToPosition(focuPos);
					// Strips with more than four tabs pass true to setItemWidth.
					mSeckillAdapter.setItemWidth(mSeckillTimeList.size() > 4 ? true : false);
					mSeckillAdapter.notifyDataSetChanged();
					mSeckillFragment.refreshData(mSeckillTimeR.getDatalist().get(mTabPosition));
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sets a state and an end time on each bean in place and returns the same list. State 3 marks
	 * a slot on a later day, or one whose start time has not yet arrived. State 2 marks the slot
	 * containing the current time and also stores its index in mTabPosition; a later match
	 * overwrites an earlier one. State 1 marks a slot whose same-day successor has already
	 * started. Every state except the later-day 3 also requires currentDate.hour < endDate.hour,
	 * otherwise the state is 0.
	 */
	private List<SeckillTimeListBean> getSecillTimeState(List<SeckillTimeListBean> dataList) {
		//以时间作为参照放入到Datalist的状态
		int i;
		WzDate currentDate = new WzDate(mCurTime + "");
		WzDate endDate = new WzDate(mEndTime + "");
		for (i = 0; i < dataList.size(); i++) {
			SeckillTimeListBean mSeckillTimeListBean = dataList.get(i);
			WzDate startDate = new WzDate(mSeckillTimeListBean.getTime());
			// 晚于当前日期的数据
			if (currentDate.month < startDate.month
					|| (currentDate.month == startDate.month && currentDate.day < startDate.day)) {
				// Only month and day are compared; the year plays no part.
				dataList.get(i).setState(3);
			}
			else {
				if (i < dataList.size() - 1) {
					SeckillTimeListBean nextBean = dataList.get(i + 1);
					WzDate dateNext = new WzDate(nextBean.getTime());
					// 出现在同一天内
					if (startDate.day == dateNext.day) {
						// The slot ends when the next one starts. Example: same-day slots at 10:00
						// and 12:00 with the current time 11:00. Slot 0 gets state 2 and
						// mTabPosition becomes 0. Slot 1, being last, gets state 3.
						dataList.get(i).setEnd_time(dataList.get(i + 1).getTime());
						int tab = 0;
						// 本场尚未开始
						if (mCurTime < Long.valueOf(mSeckillTimeListBean.getTime()) && currentDate.hour < endDate.hour) {
							tab = 3;
						}
						// 下一场已开始
						else if (mCurTime >= Long.valueOf(nextBean.getTime()) && currentDate.hour < endDate.hour) {
							tab = 1;
						}
						// 当前时间位于本场内
						else if (mCurTime >= Long.valueOf(mSeckillTimeListBean.getTime())
								&& mCurTime < Long.valueOf(nextBean.getTime()) && currentDate.hour < endDate.hour) {
							tab = 2;
							mTabPosition = i;
						}
						dataList.get(i).setState(tab);

					}
					else {
						// When the next slot falls on another day, this slot runs to the overall
						// end time, and no state-1 check applies.
						dataList.get(i).setEnd_time(mEndTime + "");
						int tab = 0;
						if (mCurTime < Long.valueOf(mSeckillTimeListBean.getTime()) && currentDate.hour < endDate.hour) {
							tab = 3;
						}
						else if (mCurTime >= Long.valueOf(mSeckillTimeListBean.getTime())
								&& currentDate.hour < endDate.hour) {
							tab = 2;
							mTabPosition = i;
						}
						dataList.get(i).setState(tab);
					}
				}
				else {
					// The last slot has no successor, so it always ends at mEndTime.
					dataList.get(i).setEnd_time(mEndTime + "");// 最后一个处理
					int tab = 0;
					if (mCurTime < Long.valueOf(mSeckillTimeListBean.getTime()) && currentDate.hour < endDate.hour) {
						tab = 3;
					}
					else if (mCurTime >= Long.valueOf(mSeckillTimeListBean.getTime())
							&& currentDate.hour < endDate.hour) {
						tab = 2;
						mTabPosition = i;
					}
					dataList.get(i).setState(tab);
				}

			}
		}
		return dataList;
	}

	/**
	 * Switches between the placeholder view and mLlContent; only NETWORK_ERROR shows the retry
	 * button.
	 */
	private void setErrorLayout(int error) {
		switch (error) {
		// 点击重新加载
		case NETWORK_ERROR:
			setNoDataViewVisible(View.VISIBLE);
			m_NoDataPic.setImageResource(R.drawable.no_wifi_icon);
			m_NoDataTxt.setText(getResources().getString(R.string.no_wifi_txt));
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.user_info_gray));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
			mLlContent.setVisibility(View.GONE);
			break;
		case NO_DATA:
			setNoDataViewVisible(View.VISIBLE);
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.product_nodata);
			m_NoDataTxt.setText("抱歉，我们正在忙碌筹备中");
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.user_info_gray));
			mLlContent.setVisibility(View.GONE);
			break;
		case NO_ERROR:
			mLlContent.setVisibility(View.VISIBLE);
			setNoDataViewVisible(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// The retry button sends the same slot-list request again.
		switch (v.getId()) {
		// 重新加载
		case R.id.nonet_request_btn:
			getSeckillTime();
			break;
		}
	}

	/**
	 * Lets the tab adapter report the tapped position back to the activity.
	 */
	public interface IOnRecycleClickListener {
		void onClick(int position);
	}

}
