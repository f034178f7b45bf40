/*
 * Shows a paged list of consumed orders in one of two modes, chosen by fromFlagPayNum before
 * loading. Mode 0 uses ThreeHourAdapter, the pageIndex counter and request flag 11; mode 1 uses
 * YouHuiAdapter, the page counter and flag 0. processLogic, pull-to-refresh and the retry area all
 * go through getRequestType, which resets the counter to 1; load-more reuses the current counter.
 * onFinish routes each reply by flag to its parser, which appends rows, advances the counter and
 * toggles load-more. A second list inside the placeholder layout stands in while offline or empty.
 */
package com.valvitec.consumer.ui.third.order;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.adapter2.ThreeHourAdapter;
import com.valvitec.consumer.adapter2.YouHuiAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.request.YouhuiRequest;
import com.valvitec.consumer.bean2.response.YouhuiBean;
import com.valvitec.consumer.bean2.response.YouhuiR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.ParseJsonTools;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表---已消费
 * 
 */
public class PaymentFragment extends BaseTabFragment implements AdapterView.OnItemClickListener,
		SingleLayoutListView.OnRefreshListener, SingleLayoutListView.OnLoadMoreListener {

	private SingleLayoutListView favorsListView;

	private RelativeLayout rl_net;
	private SingleLayoutListView mListView;
	private ImageView ivFwq;
	private TextView tvNoData1;
	private TextView textView1;
	private LinearLayout ll;
	private ThreeHourAdapter adapter;
	private YouHuiAdapter youHuiadapter;
	private NetFeilAdapter mAdapter;
	private boolean isEdit;
	private YouhuiR youhui;
	/**
	 * youb holds mode-0 rows and shopList holds mode-1 rows; each is cleared only when its counter
	 * is 1 at parse time, so pages fetched by load-more pile up.
	 */
	private List<YouhuiBean> youb = null;
	private List<YouhuiBean> shopList = null;
	private int total_page = 0;
	private final int setNet = 1;
	/**
	 * Next page to request in mode 0, advanced by parseCookbookResponse after every page that is
	 * not the last; page plays the same role for mode 1 in parseShopTuan.
	 */
	private int pageIndex = 1;
	private int page = 1;
	/**
	 * Server clock minus device clock in milliseconds, set by each successful parse and passed on
	 * by mode-1 item clicks.
	 */
	private long curenttime = 0L;
	/** 判断什么类型的数据 3小时还是店家 **/
	private int fromFlagPayNum = 0;

	/**
	 * Must be set before processLogic runs, since getRequestType and both parsers read it; values
	 * other than 0 or 1 match no switch case, so nothing loads.
	 */
	public void setFromFlagPayNum(int num) {
		this.fromFlagPayNum = num;
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ft_order_pay, container, false);
		return view;
	}

	@Override
	protected void initView() {
		isEdit = false;
		youb = new ArrayList<YouhuiBean>();
		shopList = new ArrayList<YouhuiBean>();
		favorsListView = (SingleLayoutListView) view.findViewById(R.id.lv_order_pay);
		rl_net = getRelativeLayout(R.id.il_netfeil);// 场景图
		mListView = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);// 场景图
		ivFwq = getImageView(R.id.iv_net);// 加载中图标
		tvNoData1 = getTextView(R.id.tv_noDate);
		textView1 = getTextView(R.id.tv_main);
		ll = getLinearLayout(R.id.ll);
		netFeil();// 初始化网络图标

		favorsListView.setAdapter(adapter);
		// 设置是否显示头部刷新
		favorsListView.setCanRefresh(true);
		// 设置是否自动加载
		favorsListView.setAutoLoadMore(false);
		// 设置是否显示底部自动加载
		favorsListView.setCanLoadMore(true);
	}

	/**
	 * Sets up the placeholder for the offline case. With no connection it shows the error image
	 * over a hidden order list, and tapping ll opens system settings. With a connection, tapping
	 * ll reloads the current mode. In both cases the placeholder list gets a pull-to-refresh that
	 * only closes itself while offline.
	 */
	private void netFeil() {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			ivFwq.setImageResource(R.drawable.zhengzaidingwei);// 网络和服务器故障
			tvNoData1.setText(R.string.set_net1);
			textView1.setVisibility(View.GONE);
			favorsListView.setVisibility(View.GONE);
			rl_net.setVisibility(View.VISIBLE);

			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivityForResult(intent, setNet);
				}
			});
		} else {
			ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					getRequestType();
				}
			});
		}
		// 强制停止刷新
		favorsListView.onRefreshComplete();
		mListView.setAdapter(mAdapter);// 无网的时候---刷新页面
		mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 网络和服务器故障状态时调用无效
				if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
					mListView.onRefreshComplete();
				} else {
					// Once connected, swap back to the order list before reloading so the results
					// are visible.
					mListView.onRefreshComplete();
					rl_net.setVisibility(View.GONE);
					favorsListView.setVisibility(View.VISIBLE);
					getRequestType();
				}
			}
		});
		mListView.setCanLoadMore(false);// 设置是否显示底部自动加载
		mListView.setCanRefresh(true);// 设置是否显示头部刷新
		mListView.setAutoLoadMore(false);// 设置是否自动加载
		mListView.setMoveToFirstItemAfterRefresh(false);// 刷新完成后是否自动滚到头部索引
		mListView.setDoRefreshOnUIChanged(false);// 当界面发生改变的时候（但不是第一次调用时）是否自动刷新
		// 只有在自动刷新setAutoRefresh(true)调用后才有效
	}

	@Override
	protected void setOnClickListener() {
		favorsListView.setOnItemClickListener(this);
		favorsListView.setOnLoadListener(this);
		favorsListView.setOnRefreshListener(this);
	}

	@Override
	protected void processLogic() {
		getRequestType();
	}

	/**
	 * 判断头部刷新调用什么数据
	 */
	private void getRequestType() {
		// Each mode creates its adapter lazily and resets its counter to 1, so the parser replaces
		// the old rows instead of appending.
		switch (fromFlagPayNum) {
			case 0:
				if (adapter == null) {
					adapter = new ThreeHourAdapter(getActivity());
				}
				pageIndex = 1;
				getGrouperIncome(pageIndex, 11);
				break;
			case 1:
				if (youHuiadapter == null) {
					youHuiadapter = new YouHuiAdapter(getActivity());
				}
				page = 1;
				getGrouperIncome(page, 0);
				break;
		}
	}

	/**
	 * Empty state shown when a successful reply has no data list; unlike netFeil, pull-to-refresh
	 * on the placeholder is switched off here.
	 */
	private void NoData() {
		ivFwq.setImageResource(R.drawable.clipboard);
		tvNoData1.setText(R.string.near_shopthree_nodata);
		textView1.setText("");
		favorsListView.setVisibility(View.GONE);
		rl_net.setVisibility(View.VISIBLE);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(false);// 设置是否显示底部自动加载
		mListView.setCanRefresh(false);// 设置是否显示头部刷新
		mListView.setAutoLoadMore(false);// 设置是否自动加载
		mListView.setMoveToFirstItemAfterRefresh(false);// 刷新完成后是否自动滚到头部索引
		mListView.setDoRefreshOnUIChanged(false);// 当界面发生改变的时候（但不是第一次调用时）是否自动刷新
		// 只有在自动刷新setAutoRefresh(true)调用后才有效
	}

	/**
	 * 获取数据
	 */
	private void getGrouperIncome(int page, int recode) {
		// With no connection a dialog is shown and no request is sent.
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());

		} else {
			YouhuiRequest youhui = new YouhuiRequest();
			// Mode 0 sends pageIndex with type 1; mode 1 sends the page argument, which shadows
			// the field of the same name, with type 0. Both ask for 20 rows with status 1.
			if (fromFlagPayNum == 0) {
				youhui.setPage("" + pageIndex);
				youhui.setType("1");
			} else {
				youhui.setPage("" + page);
				youhui.setType("0");
			}
			youhui.setStatus("1");
			youhui.setNum("20");
			youhui.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			// recode is handed to the request; the values used, 11 and 0, are the flags onFinish
			// switches on.
			request = HttpFactory.getYouhuiThree(getActivity(), this, youhui, threadName, recode);
			request.setDebug(true);
		}
	}

	@Override
	public void onFinish(boolean result, String respond, String threadName, int flag) {
		super.onFinish(result, respond, threadName, flag);
		if (result) {
			// Flag 0 is a mode-1 page and flag 11 a mode-0 page; any other flag is ignored.
			switch (flag) {
				case 0:
					parseShopTuan(respond);
					break;
				case 11:
					parseCookbookResponse(respond);
					break;
				default:
					break;
			}

		} else {
			// Both the refresh and load-more indicators are stopped so the list can be pulled
			// again.
			MessageToast.showToast("请求失败", Toast.LENGTH_SHORT);
			favorsListView.onRefreshComplete();
			favorsListView.onLoadMoreComplete();
		}
	}

	/**
	 * Mode-1 parser. A reply with code 1 sets total_page, and a non-null data list is added to
	 * shopList, replacing its rows when page is 1. A null data list shows the empty state; a null
	 * reply or any other code only stops the indicators.
	 */
	private void parseShopTuan(String respond) {
		youhui = ParseJsonTools.getObjectFromGSON(respond, YouhuiR.class);
		if (youhui != null && youhui.getCode() == 1) {
			total_page = Integer.parseInt(youhui.getTotalpage());
			if (youhui.getDatalist() != null) {
				favorsListView.setVisibility(View.VISIBLE);
				if (page == 1) {
					shopList.clear();
				}
				shopList.addAll(youhui.getDatalist());
				Constant.threeFavorWebTime = youhui.getCurr_time();
				// curr_time is in seconds, so appending 000 gives milliseconds: curr_time 1000
				// with a device time of 999000 ms gives an offset of 1000.
				curenttime = Long.parseLong(youhui.getCurr_time() + "000") - System.currentTimeMillis();
				youHuiadapter.setData(shopList);
				favorsListView.setAdapter(youHuiadapter);
				// With total_page 3, the replies for pages 1 and 2 advance page and keep load-more
				// on; the reply for page 3 turns it off and leaves page at 3 until the next
				// refresh.
				if (page < total_page) {
					page++;
					favorsListView.onRefreshComplete();
					favorsListView.setCanLoadMore(true);
					favorsListView.onLoadMoreComplete();
				} else {
					favorsListView.onRefreshComplete();
					favorsListView.setCanLoadMore(false);
					favorsListView.removeView();
				}
			} else {
				NoData();
			}
		} else {
			favorsListView.onRefreshComplete();
			favorsListView.onLoadMoreComplete();
		}
	}

	/**
	 * 解析数据
	 * 
	 * @param response
	 */
	private void parseCookbookResponse(String response) {
		// Mode-0 counterpart of parseShopTuan, working on youb and pageIndex; it also hands the
		// clock offset and 1 to ThreeHourAdapter.
		youhui = ParseJsonTools.getObjectFromGSON(response, YouhuiR.class);
		if (youhui != null && youhui.getCode() == 1) {
			total_page = Integer.parseInt(youhui.getTotalpage());
			if (youhui.getDatalist() != null) {
				favorsListView.setVisibility(View.VISIBLE);
				if (pageIndex == 1) {
					youb.clear();
				}
				youb.addAll(youhui.getDatalist());
				Constant.threeFavorWebTime = youhui.getCurr_time();
				curenttime = Long.parseLong(youhui.getCurr_time() + "000") - System.currentTimeMillis();
				adapter.setData(youb, curenttime, 1);
				favorsListView.setAdapter(adapter);
				if (pageIndex < total_page) {
					pageIndex++;
					favorsListView.onRefreshComplete();
					favorsListView.setCanLoadMore(true);
					favorsListView.onLoadMoreComplete();
				} else {
					favorsListView.onRefreshComplete();
					favorsListView.setCanLoadMore(false);
					favorsListView.removeView();
				}
			} else {
				NoData();
			}
		} else {
			favorsListView.onRefreshComplete();
			favorsListView.onLoadMoreComplete();
		}
	}

	/**
	 * 触发事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
		} else {
			if (!isEdit) {
				YouhuiBean bean = (YouhuiBean) arg0.getItemAtPosition(position);
				// Mode 0 passes the raw server time string kept in Constant; mode 1 passes the
				// offset curenttime. Each mode also stamps the bean with its own type.
				switch (fromFlagPayNum) {
					case 0:
						bean.setType("1");
						UIHelper.showQuanBaoCode(getActivity(), bean, Constant.threeFavorWebTime, "0");
						break;
					case 1:
						bean.setType("0");
						UIHelper.showQuanBaoCode(getActivity(), bean, curenttime + "", "0");
						break;
				}
			}
		}
	}

	/**
	 * While offline this stops the spinner but still calls getRequestType, which ends in
	 * getGrouperIncome showing the no-network dialog.
	 */
	@Override
	public void onRefresh() {
		// 网络和服务器故障状态时调用无效
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			favorsListView.onRefreshComplete();
		}
		getRequestType();
	}

	/**
	 * Fetches the next page using the counter the last parse advanced, without resetting it;
	 * offline it shows the dialog and closes the load-more indicator.
	 */
	@Override
	public void onLoadMore() {
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
			tanchukuang(getActivity());
			favorsListView.onLoadMoreComplete();
		} else {
			switch (fromFlagPayNum) {
				case 0:
					getGrouperIncome(pageIndex, 11);
					break;
				case 1:
					getGrouperIncome(page, 0);
					break;
			}

		}
	}
}
