/*
 * Shows a paged list of unpaid-order items in favorsListView: three-hour flash items when
 * fromFlagNum is 0 (request type "1", flag 11) or discount vouchers when it is 1 (type "0", flag
 * 0). processLogic and the refresh and retry handlers go through getRequestType, which resets that
 * mode's page counter and calls getGrouperIncome. The HTTP reply returns through onFinish, which
 * picks a parser by flag; the parser appends the rows, advances the page and toggles load-more. A
 * second list, mListView inside rl_net, is the placeholder shown when offline or when a reply
 * carries no data. fromFlagNum must be set through setFromFlagNum before the first request,
 * because it picks the adapter, the request fields and the click behaviour.
 */
package com.valvitec.consumer.ui.third.order;

import android.widget.Toast;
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
 * 订单界面（未付款)
 */
public class NoPaymentFragment extends BaseTabFragment implements AdapterView.OnItemClickListener,
		SingleLayoutListView.OnRefreshListener, SingleLayoutListView.OnLoadMoreListener {
	private SingleLayoutListView favorsListView;// 收藏列表
	private boolean isEdit;// 是否处于编辑模式
	private YouHuiAdapter youHuiadapter;// 代金卷Adapter
	private ThreeHourAdapter adapter;

	/**
	 * Flash items accumulated across pages; cleared only when a page-1 reply arrives.
	 */
	private List<YouhuiBean> youb = null;
	/**
	 * Voucher rows accumulated across pages, managed the same way as youb.
	 */
	private List<YouhuiBean> shopList = null;
	private YouhuiR youhui;// 优惠代金卷
	/**
	 * Page count from the latest reply, compared with the mode's page counter to decide whether
	 * load-more stays on.
	 */
	private int total_page = 0;// 总页数
	private RelativeLayout rl_net;
	private TextView tvNoData1, textView1;
	private ImageView ivFwq;
	private LinearLayout ll;
	private SingleLayoutListView mListView;
	private NetFeilAdapter mAdapter;
	/**
	 * Request code for the system settings screen opened from the offline placeholder.
	 */
	private final int setNet = 1;// 设置网络请求
	/**
	 * Each mode keeps its own counter, so switching modes does not disturb the other's paging;
	 * after a reply it holds the next page to fetch.
	 */
	private int pageIndex = 1;// 三小时抢拍页码
	private int page = 1;// 优惠代金卷页码
	/**
	 * Offset in milliseconds. For example, curr_time "100" becomes 100000 ms, minus the local
	 * clock.
	 */
	private long curenttime = 0;// 服务器时间与本地时间的差值
	/**
	 * Any value other than 0 or 1 makes getRequestType, onLoadMore and onItemClick do nothing.
	 */
	private int fromFlagNum = 0;// 0：三小时抢拍，1：优惠代金卷

	public void setFromFlagNum(int fromFlagNum) {
		this.fromFlagNum = fromFlagNum;
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ft_order_nopay, container, false);
		return view;
	}

	@Override
	protected void initView() {
		isEdit = false;
		// Both lists are created here so the parsers can clear and append without null checks.
		youb = new ArrayList<YouhuiBean>();
		shopList = new ArrayList<YouhuiBean>();
		favorsListView = (SingleLayoutListView) view.findViewById(R.id.lv_order_nopay);
		rl_net = getRelativeLayout(R.id.il_netfeil);
		mListView = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
		ivFwq = getImageView(R.id.iv_net);
		tvNoData1 = getTextView(R.id.tv_noDate);
		textView1 = getTextView(R.id.tv_main);
		ll = getLinearLayout(R.id.ll);
		// Runs after every view lookup above, because it reads those fields.
		netFeil();

		favorsListView.setCanRefresh(true);
		favorsListView.setAutoLoadMore(false);
		favorsListView.setCanLoadMore(true);
	}

	/**
	 * When offline, replaces the list with a settings prompt, and tapping ll opens system
	 * settings; when online, tapping ll reloads. In both cases pulling the placeholder list
	 * reloads only once a connection exists, and it restores the main list first.
	 */
	private void netFeil() {
		boolean is = CheckWebConnection.getInstance(getActivity())
				.checkConnection();
		// 判断网络是否联网
		if (!is) {
			ivFwq.setImageResource(R.drawable.zhengzaidingwei);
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
		// Stops any refresh spinner still running on the main list.
		favorsListView.onRefreshComplete();
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				boolean is = CheckWebConnection.getInstance(getActivity())
						.checkConnection();
				if (is) {
					mListView.onRefreshComplete();
					rl_net.setVisibility(View.GONE);
					favorsListView.setVisibility(View.VISIBLE);
					getRequestType();
				} else {
					mListView.onRefreshComplete();
				}
			}
		});
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(false);// 设置滑到底部自动加载
		mListView.setMoveToFirstItemAfterRefresh(false);// 刷新时滚动到顶部
		mListView.setDoRefreshOnUIChanged(false);// 重新进入程序时是否刷新
	}

	@Override
	protected void setOnClickListener() {
		favorsListView.setOnItemClickListener(this);
		favorsListView.setOnLoadListener(this);
		favorsListView.setOnRefreshListener(this);
	}

	/**
	 * 根据fromFlagNum获取相对应的数据
	 */
	private void getRequestType() {
		switch (fromFlagNum) {
		case 0:
			// The adapter is created once and reused; resetting pageIndex to 1 makes the parser
			// clear the old rows instead of appending to them.
			if (adapter == null) {// 三小时抢拍
				adapter = new ThreeHourAdapter(getActivity());
				favorsListView.setAdapter(adapter);
			}
			pageIndex = 1;
			// Flag 11 routes the reply to parseCookbookResponse.
			getGrouperIncome(pageIndex, 11);
			break;
		case 1:
			if (youHuiadapter == null) {// 优惠代金卷
				youHuiadapter = new YouHuiAdapter(getActivity());
				favorsListView.setAdapter(youHuiadapter);
			}
			page = 1;
			// Flag 0 routes the reply to parseShopTuan.
			getGrouperIncome(page, 0);
			break;
		}
	}


	@Override
	protected void processLogic() {
		getRequestType();
	}

	/**
	 * 没有数据时显示布局的隐藏或显示
	 */
	private void NoData() {
		ivFwq.setImageResource(R.drawable.clipboard);
		tvNoData1.setText(R.string.near_shopthree_nodata);
		textView1.setText("");
		favorsListView.setVisibility(View.GONE);
		rl_net.setVisibility(View.VISIBLE);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(false);// 设置滑到底部自动加载
		mListView.setMoveToFirstItemAfterRefresh(false);// 刷新时滚动到顶部
		mListView.setDoRefreshOnUIChanged(false);// 重新进入程序时是否刷新
	}

	/**
	 * @description：代金卷列表请求
	 */
	private void getGrouperIncome(int page, int recode) {
		boolean is = CheckWebConnection.getInstance(getActivity())
				.checkConnection();
		// 判断网络是否联网
		if (!is) {
			tanchukuang(getActivity());
		} else {
			YouhuiRequest youhui = new YouhuiRequest();// 代金卷
			if (fromFlagNum == 0) {
				youhui.setPage(pageIndex + "");
				youhui.setType("1");
			} else {
				youhui.setPage(page + "");
				youhui.setType("0");
			}
			// Asks for 20 rows per page with status "0".
			youhui.setNum("20");
			youhui.setStatus("0");
			youhui.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			request = HttpFactory.getYouhuiThree(getActivity(), this, youhui, threadName, recode);
			request.setDebug(true);
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		super.onFinish(success, respond, threadName, flag);
		// On failure both spinners are stopped so the list does not stay in a loading state.
		if (success) {
			switch (flag) {
			case 0:
				parseShopTuan(respond);
				break;
			case 11:
				parseCookbookResponse(respond);
				break;
			}
		} else {
			MessageToast.showToast("请求失败", Toast.LENGTH_SHORT);
			favorsListView.onRefreshComplete();
			favorsListView.onLoadMoreComplete();
		}
	}

	/**
	 * 优惠代金卷（未使用）
	 * 
	 * @param respond
	 */
	private void parseShopTuan(String respond) {
		youhui = ParseJsonTools.getObjectFromGSON(respond, YouhuiR.class);
		if (youhui.getCode() == 1) {
			total_page = Integer.parseInt(youhui.getTotalpage());
			if (null != youhui.getDatalist()) {
				favorsListView.setVisibility(View.VISIBLE);
				if (page == 1) {
					shopList.clear();
				}
				shopList.addAll(youhui.getDatalist());// 添加列表类型
				Constant.threeFavorWebTime = youhui.getCurr_time();
				// curr_time is taken as seconds; appending "000" turns it into milliseconds before
				// the local time is subtracted.
				curenttime = Long.parseLong(youhui.getCurr_time() + "000")
						- System.currentTimeMillis();
				youHuiadapter.setData(shopList);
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
	 * 三小时抢拍
	 * 
	 * @param response
	 *            请求返回的JSON格式
	 */
	private void parseCookbookResponse(String response) {
		youhui = ParseJsonTools.getObjectFromGSON(response, YouhuiR.class);
		if (youhui.getCode() == 1) {
			total_page = Integer.parseInt(youhui.getTotalpage());
			if (null != youhui.getDatalist()) {
				favorsListView.setVisibility(View.VISIBLE);
				if (pageIndex == 1) {
					youb.clear();
				}
				youb.addAll(youhui.getDatalist());// 添加列表类型
				Constant.threeFavorWebTime = youhui.getCurr_time();
				curenttime = Long.parseLong(youhui.getCurr_time() + "000")
						- System.currentTimeMillis();
				adapter.setData(youb, curenttime,0);
				if (pageIndex == 1) {
					favorsListView.setAdapter(adapter);
				}
				if (pageIndex < total_page) {
					pageIndex++;
					favorsListView.onRefreshComplete();
					favorsListView.setCanLoadMore(true);
					// 设置加载更多完成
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
	 * Clicks are handled only when online and not in edit mode. Flash items receive the computed
	 * clock offset as a string, while vouchers receive the raw server time saved in
	 * Constant.threeFavorWebTime.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		boolean is = CheckWebConnection.getInstance(getActivity())
				.checkConnection();
		if (!is) {
			tanchukuang(getActivity());
		} else {
			// 非编辑模式下时，才可进行点击事件
			if (!isEdit) {
				YouhuiBean bean = (YouhuiBean) arg0.getItemAtPosition(position);
				switch (fromFlagNum) {
				case 0:
					bean.setType("1");
					UIHelper.showQuanBaoCode(getActivity(), bean,
							new StringBuilder(String.valueOf(curenttime))
									.toString(), "1");
					break;
				case 1:
					bean.setType("0");
					UIHelper.showQuanBaoCode(getActivity(), bean,
							Constant.threeFavorWebTime, "1");
					break;
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		boolean is = CheckWebConnection.getInstance(getActivity())
				.checkConnection();
		if (!is) {
			favorsListView.onRefreshComplete();
		}
		getRequestType();
	}

	@Override
	public void onLoadMore() {
		boolean is = CheckWebConnection.getInstance(getActivity()).checkConnection();
		if (!is) {
			tanchukuang(getActivity());
			// 显示“加载更多“并对其有操作
			favorsListView.onLoadMoreComplete();
		} else {
			switch (fromFlagNum) {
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
