/*
 * Shows the products of one flash-sale time slot in two lists, with a status banner and a
 * countdown. refreshData stores the slot bean, pushes its state to both adapters and requests the
 * slot's items using the device location. onFinish splits the response into valid and invalid
 * items, updates the banner and countdown, and chooses which error or empty layout to show.
 * Pull-to-refresh and the retry button send the same request again for the stored slot. The retry
 * button relies on refreshData having set mTimeBean first.
 */
package com.valvitec.consumer.shopping.seckill;

import android.widget.Toast;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.seckill.adapter.SeckillListAdapter;
import com.valvitec.consumer.shopping.seckill.bean.SeckillDetailInfoBean;
import com.valvitec.consumer.shopping.seckill.bean.SeckillTimeListBean;
import com.valvitec.consumer.shopping.seckill.protocol.SeckillListR;
import com.valvitec.consumer.shopping.seckill.protocol.SeckillListRequest;
import com.valvitec.consumer.shopping.seckill.protocol.SeckillListRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

public class SeckillListFragment extends BaseTabFragment implements
		View.OnClickListener {
	/**
	 * Holds the valid items. It and mNoSeckillList are the same instances given to the adapters,
	 * so they are cleared and refilled in place rather than replaced.
	 */
	private List<SeckillDetailInfoBean> mSeckillList;
	private List<SeckillDetailInfoBean> mNoSeckillList;
	private ListViewNoScroll mSeckillListView;
	private ListViewNoScroll mNoSeckillListView;
	private LinearLayout mLlNoSeckill;
	private LinearLayout mSeckillStateLl;
	private TextView mSeckillState;
	TextView mSeckillTimeState;
	CustomDigitalClock myDigitalClock;

	private SeckillListAdapter mSeckillListAdapter;
	private SeckillListAdapter mNoSeckillListAdapter;

	/**
	 * Sent with the list request and matched in onFinish to pick out its result.
	 */
	public final int REQUEST_GETSHOPSPIKELIST = 10;
	private SeckillListR mSeckillListR;
	/**
	 * NETWORK_ERROR, NO_DATA and NO_ERROR are the only cases setErrorLayout acts on.
	 */
	private final int NETWORK_ERROR = 1;
	private final int NO_DATA = 2;
	private final int NO_ERROR = 3;
	PtrClassicFrameLayout mPtrFrameLayout;
	/**
	 * The slot currently shown; it stays null until refreshData is called.
	 */
	SeckillTimeListBean mTimeBean;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_seckill_list, null);
		return rootView;
	}

	@Override
	protected void initView() {
		mSeckillList = new ArrayList<SeckillDetailInfoBean>();
		mNoSeckillList = new ArrayList<SeckillDetailInfoBean>();

		mPtrFrameLayout = (PtrClassicFrameLayout) getViewById(R.id.ptr_frame);
		mPtrFrameLayout.setRefreshDate(true);
		// Load-more is turned off, so only pull-down refresh starts onRefreshBegin.
		mPtrFrameLayout.setLoaderMore(false);
		mPtrFrameLayout.setFocusable(true);
		mPtrFrameLayout.setFocusableInTouchMode(true);
		mPtrFrameLayout.requestFocus();

		mSeckillState = (TextView) getViewById(R.id.seckill_state);
		mSeckillStateLl = (LinearLayout) getViewById(R.id.seckill_state_ll);
		mSeckillTimeState = (TextView) getViewById(R.id.seckill_time_state);
		myDigitalClock = (CustomDigitalClock) getViewById(R.id.seckill_activity_clock);
		mLlNoSeckill = (LinearLayout) getViewById(R.id.ll_no_seckill);
		mSeckillListView = (ListViewNoScroll) getViewById(R.id.seckill_list);
		mNoSeckillListView = (ListViewNoScroll) getViewById(R.id.no_seckill_list);
		// Both adapters get the same state value from refreshData and differ only in the last
		// argument, 1 or 2.
		mSeckillListAdapter = new SeckillListAdapter(getActivity(),
				mSeckillList, 1);
		mNoSeckillListAdapter = new SeckillListAdapter(getActivity(),
				mNoSeckillList, 2);
		mSeckillListView.setAdapter(mSeckillListAdapter);
		mNoSeckillListView.setAdapter(mNoSeckillListAdapter);

		// The empty-page layout starts out visible and is hidden only when onFinish reports items
		// through NO_ERROR.
		m_NodataLayout.setVisibility(View.VISIBLE);
		m_NodataLayout.setBackgroundColor(ContextCompat.getColor(getActivity(),
				R.color.layout_bag));
	}

	@Override
	protected void setOnClickListener() {
		m_NonetRequetBtn.setOnClickListener(this);
		mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Before any slot is set there is no id to request, so the pull indicator is just
				// stopped.
				if (mTimeBean == null) {
					mPtrFrameLayout.refreshComplete();
					return;
				}
				getSeckill(mTimeBean.getId());
				closeRequestDialog();
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				// No request is sent here; with no network the indicator is stopped, otherwise
				// only the request dialog is closed.
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
					mPtrFrameLayout.refreshComplete();
				} else {
					closeRequestDialog();
				}
			}
		});
		mSeckillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SeckillDetailInfoBean bean = (SeckillDetailInfoBean) parent
						.getItemAtPosition(position);
				// Passes the whole slot bean along with the item id, so the detail screen gets the
				// slot as well.
				ShoppingMgr.getInstance().toProductDetailActivity(
						parent.getContext(), bean.getId(), mTimeBean, 1, 12);
			}
		});
		mNoSeckillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SeckillDetailInfoBean bean = (SeckillDetailInfoBean) parent
						.getItemAtPosition(position);
				ShoppingMgr.getInstance().toProductDetailActivity(
						parent.getContext(), bean.getId(), mTimeBean, 1, 12);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nonet_request_btn:
			getSeckill(mTimeBean.getId());
			break;
		}
	}

	/**
	 * The state must reach the adapters before the request, because the lists are redrawn from
	 * onFinish.
	 */
	public void refreshData(SeckillTimeListBean bean) {
		mTimeBean = bean;
		mSeckillListAdapter.setState(mTimeBean.getState());
		mNoSeckillListAdapter.setState(mTimeBean.getState());
		getSeckill(mTimeBean.getId());
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public boolean onRequestErr(String tag, int requestCode, int errorCode,
			String errorMsg) {
		// Code -11 gets no toast. Codes -10003 and -10004 also switch to the no-network page with
		// its retry button. The base handler is still called in every case.
		if (errorCode != -11) {
			ToastHelper.showToast(getActivity(), errorMsg, Toast.LENGTH_SHORT);
			if (errorCode == -10003 || errorCode == -10004) {
				setErrorLayout(NETWORK_ERROR);
			}
		}
		return super.onRequestErr(tag, requestCode, errorCode, errorMsg);
	}

	@Override
	public void onFinish(String tag, int requestCode, Object result) {
		super.onFinish(tag, requestCode, result);
		// Runs before the switch, so the pull indicator stops for every finished request,
		// including a null result.
		mPtrFrameLayout.refreshComplete();
		switch (requestCode) {
		case REQUEST_GETSHOPSPIKELIST:
			mSeckillListR = (SeckillListR) result;
			if (mSeckillListR != null && mSeckillListR.getDatalist() != null) {
				// The countdown is set from the server's current time before the lists are filled,
				// so the sold-out check below can override its banner text.
				setCountDown(mSeckillListR.getCurrent_time());
				boolean isValidSeckill = false;
				boolean isInvalidSeckill = false;
				mSeckillList.clear();
				if (mSeckillListR.getDatalist().getValid() != null && mSeckillListR.getDatalist().getValid().size() > 0) {
					mSeckillList.addAll(mSeckillListR.getDatalist().getValid());
					isValidSeckill = true;
				}

				mNoSeckillList.clear();
				if (mSeckillListR.getDatalist().getInvalid() != null && mSeckillListR.getDatalist().getInvalid().size() > 0) {
					mLlNoSeckill.setVisibility(View.VISIBLE);
					mNoSeckillList.addAll(mSeckillListR.getDatalist().getInvalid());
					isInvalidSeckill = true;
				} else {
					mLlNoSeckill.setVisibility(View.GONE);
				}
				// The banner is hidden only when the valid list is empty and the invalid list is
				// not. For example, valid [] and invalid [a] hide it. With both lists empty it
				// stays visible, but the NO_DATA page covers it.
				if (isValidSeckill || !isInvalidSeckill) {
					mSeckillStateLl.setVisibility(View.VISIBLE);
				} else {
					mSeckillStateLl.setVisibility(View.GONE);
				}

				mSeckillListAdapter.notifyDataSetChanged();
				mNoSeckillListAdapter.notifyDataSetChanged();

				// isSoldUpAll is true for an empty list. So with valid [] and every invalid item
				// at stock "0", the sold-out text replaces the text setCountDown set, and the
				// clock is hidden.
				if (isSoldUpAll(mSeckillList) && isSoldUpAll(mNoSeckillList)) {
					mSeckillState.setText("真遗憾，本场次宝贝已全部抢光");
					myDigitalClock.setVisibility(View.GONE);
					mSeckillTimeState.setVisibility(View.GONE);
				}

				if (!isValidSeckill && !isInvalidSeckill) {
					setErrorLayout(NO_DATA);
				} else {
					setErrorLayout(NO_ERROR);
				}
			} else {
				setErrorLayout(NO_DATA);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Stock is compared as a string. Any value other than "0", including null, counts as still in
	 * stock, and an empty list returns true.
	 */
	private boolean isSoldUpAll(List<SeckillDetailInfoBean> list) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (!"0".equals(list.get(i).getSpikestock())) {
				return false;
			}
		}
		return true;
	}

	final void getSeckill(String timeid) {
		// Without a known location no request is made; the indicator is stopped and the lists keep
		// their old contents.
		WzLoc wzLoc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
		if (wzLoc != null) {
			SeckillListRequestBean getShopSpikeListREntity = new SeckillListRequestBean();
			getShopSpikeListREntity.timeid = timeid;
			getShopSpikeListREntity.lat = wzLoc.getLat();
			getShopSpikeListREntity.lon = wzLoc.getLon();
			// This fragment is the callback, so the result comes back through onFinish or
			// onRequestErr with REQUEST_GETSHOPSPIKELIST.
			new SeckillListRequest(ServiceManager.getInstance()
					.getRequestQueue(), this, getShopSpikeListREntity,
					"getshopspikelist", REQUEST_GETSHOPSPIKELIST)
					.run();
		} else {
			mPtrFrameLayout.refreshComplete();
		}
	}
	
	private void setCountDown(String current_time) {
		// States 0 and 1 hide the clock and only change the banner text; a state outside 0 to 3
		// leaves the views as they were.
		switch (mTimeBean.getState()) {
		case 0:
		case 1:
			myDigitalClock.setVisibility(View.GONE);
			mSeckillTimeState.setVisibility(View.GONE);
			if (mTimeBean.getState() == 1) {
				mSeckillState.setText("本场次还有宝贝可以继续抢购哦");
			} else {
				mSeckillState.setText("今日抢购活动已结束，明天继续抢哦");
			}
			break;
		case 2://判断要减去的时间
		case 3:
			myDigitalClock.setVisibility(View.VISIBLE);
			mSeckillTimeState.setVisibility(View.VISIBLE);
			// Server times are second strings, and appending "000" turns them into milliseconds.
			// offset is server time minus device time: if current_time is "1000" and the device
			// reads 999000 ms, offset is 1000.
			long offset = Long.parseLong(current_time + "000") - System.currentTimeMillis();
			final long targetTime;
			// State 2 counts down to end_time, and state 3 counts down to the start time.
			if (mTimeBean.getState() == 2) {
				targetTime = Long.valueOf(mTimeBean.getEnd_time() + "000");
				mSeckillTimeState.setText("距结束");
				mSeckillState.setText("抢购中 先下单先得哦");
			} else {
				targetTime = Long.valueOf(mTimeBean.getTime() + "000");
				mSeckillTimeState.setText("距开抢");
				mSeckillState.setText("即将开抢 先下单先得哦");
			}
			myDigitalClock.setEndTime(targetTime, offset);
			myDigitalClock.setClockListener(new CustomDigitalClock.ClockListener() {
				
				@Override
				public void timeEnd() {
					((SeckillListActivity)getActivity()).refrechSeckillState(targetTime + "");
					mSeckillTimeState.setVisibility(View.GONE);
					myDigitalClock.setVisibility(View.GONE);
				}
				
				@Override
				public void remainFiveMinutes() {
				}
			});
			break;
		}
	}

	/**
	 * 无数据错误页面设置
	 * 
	 * @param state
	 */
	private void setErrorLayout(int state) {
		// Only NETWORK_ERROR shows the retry button. NO_DATA hides it, and NO_ERROR hides the
		// whole empty page.
		switch (state) {
		case NETWORK_ERROR:
			m_NodataLayout.setVisibility(View.VISIBLE);
			m_NoDataPic.setImageResource(R.drawable.ic_error_no_network);
			m_NoDataTxt
					.setText(getResources()
							.getString(
									R.string.error_msg_no_network_click_to_refresh_hint));
			m_NoDataTxt.setTextColor(getResources()
					.getColor(R.color.nodataText));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
			break;
		case NO_DATA:
			m_NodataLayout.setVisibility(View.VISIBLE);
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.ic_error_no_data);
			m_NoDataTxt.setText("抱歉，我们正在忙碌筹备中");
			m_NoDataTxt.setTextColor(getResources()
					.getColor(R.color.nodataText));
			break;
		case NO_ERROR:
			m_NodataLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * A public no-argument constructor lets Android recreate the fragment after its state is
	 * restored.
	 */
	public SeckillListFragment() {
		super();
	}
}
