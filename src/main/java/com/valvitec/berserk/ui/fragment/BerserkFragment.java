/*
 * Shows a paged list of timed group-buy items from the server, with a countdown to the sale's end
 * and a fallback panel for no network or no data. Loading starts in initView through
 * startGetBerserkInfo. Refresh, load-more, resume, relocation and taps on the fallback panel all
 * lead into getBerserkInfo, which sends a request tagged 88. onFinish routes that tag to
 * parseBerserk, which derives the clock offset and end time, drives the countdown and merges pages
 * into shops. pageIndex is shared state: a value of 1 means replace the list, and it advances only
 * after a page loads while more pages remain.
 */
package com.valvitec.berserk.ui.fragment;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.adapter.BerserkAdapter;
import com.valvitec.berserk.bean.request.BerserkRequestBean;
import com.valvitec.berserk.bean.response.BerserkList;
import com.valvitec.berserk.bean.response.BerserkResultBean;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.ParseJsonTools;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.berserk.view.CustomDigitalClock;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：封抢Fragment
 */
public class BerserkFragment extends BaseTabFragment implements AdapterView.OnItemClickListener,
		SingleLayoutListView.OnRefreshListener, SingleLayoutListView.OnLoadMoreListener
{
	private Context context;
	/**
	 * Accumulated items across loaded pages; it backs the adapter and item clicks, so it must stay
	 * in the same order as the rows shown.
	 */
	private List<BerserkList> shops = new ArrayList<BerserkList>();
	private SingleLayoutListView listview;
	private BerserkAdapter mBerserkAdapter;
	private CustomDigitalClock clock;
	/**
	 * Despite the name, this holds server time minus device time in milliseconds, not a timestamp;
	 * adding it to System.currentTimeMillis() gives server time.
	 */
	private long curenttime = 0;
	/**
	 * Sale end in epoch milliseconds, taken from the server; stays 0 until a response carries
	 * end_time, so the sale counts as ended before that.
	 */
	private long endTime = 0;

	private BerserkRequestBean mBerserkRequestBean = new BerserkRequestBean();
	private List<BerserkList> mBerserkList;
	/**
	 * Page to request next: reset to 1 for a fresh load and incremented by parseBerserk once a
	 * page succeeds with more pages left.
	 */
	private int pageIndex = 1;

	/**
	 * Both coordinates stay empty strings until a location with latitude other than "0" is read.
	 */
	private String lat = ""; // 纬度
	private String lon = ""; // 经度

	public BerserkFragment()
	{

	}

	public BerserkFragment(Context context)
	{
		this.context = context;
	}

	private static BerserkFragment mInstance = null;

	/**
	 * Returns one shared instance; initView later overwrites mInstance with whichever fragment
	 * actually built its views.
	 */
	public static BerserkFragment getInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new BerserkFragment(context);
		}
		return mInstance;
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fq_fragment_fengqiang, container, false);
		return view;
	}

	private SingleLayoutListView mListView;// 显示网络异常的ListView
	private NetFeilAdapter mAdapter;
	private RelativeLayout rlNetFiel;
	private ImageView ivFwq;
	private TextView textView1, tvNoData1;
	private Button btnReload;
	private LinearLayout ll;

	@Override
	protected void initView()
	{
		// Points the shared instance at this fragment so callers of getInstance, such as
		// resetMyLocation users, reach the one with live views.
		mInstance = this;

		// 纬度
		String strlat = WZMainMgr.getInstance().getMyLocMgr().getLat();
		// 经度
		String strlon = WZMainMgr.getInstance().getMyLocMgr().getLon();
		// A latitude of "0" is treated as no fix, so the previous coordinates are kept.
		if (!strlat.equals("0"))
		{
			lat = strlat;
			lon = strlon;
		}
		rlNetFiel = getRelativeLayout(R.id.rl_netfeil);
		mListView = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
		ivFwq = getImageView(R.id.iv_net);
		btnReload = getButton(R.id.btn_reload);
		tvNoData1 = getTextView(R.id.tv_noDate);
		textView1 = getTextView(R.id.tv_main);
		ll = getLinearLayout(R.id.ll);
		clock = (CustomDigitalClock) view.findViewById(R.id.clock_fq_time);// 倒计时
		listview = (SingleLayoutListView) view.findViewById(R.id.fengqiang_list);
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setAutoLoadMore(false);
		listview.setMoveToFirstItemAfterRefresh(false);
		listview.setDoRefreshOnUIChanged(false);
		// Runs before processLogic attaches the adapter, so this first pass only configures the
		// fallback panel and its click handling.
		startGetBerserkInfo();
	}

	@Override
	protected void processLogic()
	{
		mBerserkAdapter = new BerserkAdapter(getActivity());
		listview.setAdapter(mBerserkAdapter);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("24小时团"); // 统计页面
		// 封抢是否结束
		if (MyApplication.getInstance().getStrValue("fq_end").equals("0"))
		{
			pageIndex = 1;
			getBerserkInfo(pageIndex, "");
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("24小时团");
	}

	public void resetMyLocation()
	{
		// 纬度
		String strlat = WZMainMgr.getInstance().getMyLocMgr().getLat();
		// 经度
		String strlon = WZMainMgr.getInstance().getMyLocMgr().getLon();
		// Same "0" check as initView; afterwards the list always reloads from page 1 with the new
		// position.
		if (!strlat.equals("0"))
		{
			lat = strlat;
			lon = strlon;
		}
		pageIndex = 1;
		getBerserkInfo(pageIndex, "");
	}

	@Override
	protected void setOnClickListener()
	{
		listview.setOnItemClickListener(this);
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
	}

	@Override
	public void onScokedTimeOut(boolean isSocketTimeOutException)
	{
		closeDialog();
		if (isSocketTimeOutException)
		{
			alertToast("连接超时");
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
			listview.setVisibility(View.GONE);
			rlNetFiel.setVisibility(View.VISIBLE);
			mListView.onRefreshComplete();
			NoData();
		}
	}

	@Override
	public void onFinish(boolean isSucess, String respond, String method_name, int respond_what)
	{
		super.onFinish(isSucess, respond, method_name, respond_what);
		if (isSucess)
		{
			// 88 is the tag passed to HttpFactory in getBerserkInfo, tying this response to the
			// list request.
			switch (respond_what)
			{
			// 获取封抢信息
			case 88:
				listview.onRefreshComplete();
				parseBerserk(respond);
				break;
			default:
				break;
			}
		}
		else
		{
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
			MessageToast.showToast("请求网络失败，请下拉刷新", Toast.LENGTH_SHORT);
		}
	}

	private void NoData()
	{
		// Reuses the network-error panel with a no-data icon and text, and disables pull actions
		// on its list.
		ivFwq.setImageResource(R.drawable.no_data_wz_icon);
		tvNoData1.setText(R.string.temp_no_fq);
		textView1.setText("");
		// 隐藏listview,显示网络异常页面
		listview.setVisibility(View.GONE);
		rlNetFiel.setVisibility(View.VISIBLE);
		listview.onRefreshComplete();
		// 设置显示
		mListView.setAdapter(mAdapter);
		// 数据初始化的时候不需要使用刷新和加载更多
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);
	}

	private void startGetBerserkInfo()
	{
		// 判断是否有网络
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection())
		{
			ivFwq.setImageResource(R.drawable.shujujiazai);
			tvNoData1.setText(R.string.berserk_nodata);
			textView1.setVisibility(View.VISIBLE);
			textView1.setText("请检查您的手机是否联网");
			listview.onRefreshComplete();
			listview.setVisibility(View.GONE);
			rlNetFiel.setVisibility(View.VISIBLE);

			ll.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivityForResult(intent, 1); // 请求码
				}
			});

		}
		else
		{
			ll.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					pageIndex = 1;
					getBerserkInfo(pageIndex, "");// 初始化封抢
				}
			});
		}

		mListView.setAdapter(mAdapter);
		// The fallback list's own pull-to-refresh also retries page 1, or just ends the spinner
		// when still offline.
		mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// 判断是否有网络
				if (!CheckWebConnection.getInstance(getActivity()).checkConnection())
				{
					mListView.onRefreshComplete();
				}
				else
				{
					pageIndex = 1;
					getBerserkInfo(pageIndex, "");// 初始化封抢
				}
			}
		});
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);
	}

	/***
	 * 获取封抢列表
	 * 
	 * @param page
	 * @param threadName
	 */
	private void getBerserkInfo(int page, String threadName)
	{
		// 判断是否有网络
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection())
		{
			startGetBerserkInfo();
		}
		else
		{
			// 获取定位城市ID
			if (!TextUtils.isEmpty(MyApplication.cityid))
			{
				mBerserkRequestBean.setCityid(MyApplication.cityid);
			}
			else
			{
				mBerserkRequestBean.setLat(lat);
				mBerserkRequestBean.setLon(lon);
			}
			mBerserkRequestBean.setPage(page);
			// Fixed page size of 20 items per request.
			mBerserkRequestBean.setNum(20);
			request = HttpFactory.getBerserkInfo(getActivity(), this, mBerserkRequestBean, threadName, 88);
			request.setDebug(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection())
		{
			tanchukuang(getActivity());
		}
		else
		{
			// Remaining time is endTime minus server now (device now plus offset); zero or less
			// means the sale is over and details are blocked.
			if ((endTime - curenttime - System.currentTimeMillis()) <= 0)
			{
				MessageToast.showToast("微团时间结束", Toast.LENGTH_SHORT);
			}
			else
			{
				// Subtracts one so that list position 1 maps to shops index 0.
				int id2 = position - 1;
				UIHelper.showBerserkDetail(getActivity(), shops.get(id2));
			}
		}
	}

	@Override
	public void onRefresh()
	{
		// 判断是否有网络
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection())
		{
			listview.onRefreshComplete();
			startGetBerserkInfo();
		}
		else
		{
			pageIndex = 1;
			getBerserkInfo(pageIndex, "");// 初始化封抢
		}
	}

	@Override
	public void onLoadMore()
	{
		// 判断是否有网络
		if (!CheckWebConnection.getInstance(getActivity()).checkConnection())
		{
			tanchukuang(getActivity());
			listview.onLoadMoreComplete();
		}
		else
		{
			// No reset here: pageIndex already points at the next page after the last successful
			// parse.
			getBerserkInfo(pageIndex, "");// 加载更多封抢
		}
	}

	/***
	 * 解析封抢列表结果，code为1表示成功
	 * 
	 * @param respond
	 */
	private void parseBerserk(String respond)
	{
		BerserkResultBean mBerserkResultBean = ParseJsonTools.getObjectFromGSON(respond,
				BerserkResultBean.class);
		if (mBerserkResultBean.getCode() == 1)
		{
			if (!TextUtils.isEmpty(mBerserkResultBean.getCurr_time()))
			{
				// The server sends seconds, so appending "000" makes milliseconds. Example:
				// curr_time "1000" gives 1000000; with device time 999000 the offset is 1000.
				curenttime = Long.parseLong(mBerserkResultBean.getCurr_time() + "000")
						- System.currentTimeMillis();
			}
			if (!TextUtils.isEmpty(mBerserkResultBean.getEnd_time()))
			{
				// Example continued: end_time "1600" gives 1600000 ms, so remaining is 1600000 −
				// 1000 − 999000 = 600000 ms, ten minutes.
				endTime = Long.parseLong(mBerserkResultBean.getEnd_time() + "000");
			}
			// The clock is hidden unless endTime minus the current server time is positive.
			if ((endTime - curenttime - System.currentTimeMillis()) <= 0)
			{
				clock.setVisibility(View.GONE);
				mBerserkAdapter.notifyDataSetChanged();
			}
			else
			{
				clock.setVisibility(View.VISIBLE);
				// When the countdown ends, the clock hides and the adapter redraws so rows can
				// reflect the closed sale.
				clock.setClockListener(new CustomDigitalClock.ClockListener()
				{
					@Override
					public void timeEnd()
					{
						clock.setVisibility(View.GONE);
						mBerserkAdapter.notifyDataSetChanged();
					}

					@Override
					public void remainFiveMinutes()
					{
					}
				});
				// The clock receives both the end and the offset, so it counts against server time
				// rather than the device clock.
				clock.setEndTime(endTime, curenttime);
			}
			mBerserkList = mBerserkResultBean.getDatalist();
			// An empty or missing page switches to the no-data panel, even when earlier pages had
			// loaded.
			if (mBerserkList == null || mBerserkList.size() == 0)
			{
				mListView.onRefreshComplete();
				listview.setVisibility(View.GONE);
				listview.setCanRefresh(false);
				listview.onRefreshComplete();
				clock.setVisibility(View.GONE);
				mBerserkAdapter.notifyDataSetChanged();
				NoData();
			}
			else
			{
				rlNetFiel.setVisibility(View.GONE);// 隐藏网络异常页面
				mListView.onRefreshComplete();
				listview.setVisibility(View.VISIBLE);// 显示列表
				// Page 1 replaces the list; later pages append to it.
				if (pageIndex == 1)
				{
					shops.clear();
				}
				shops.addAll(mBerserkList);
				// The adapter gets the current server time and end time so each row can judge the
				// sale's state.
				mBerserkAdapter.setData(shops, System.currentTimeMillis() + curenttime, endTime);
				// Total pages arrives as a string; if the current page is below it, load-more
				// stays enabled and pageIndex moves on.
				if (pageIndex < Integer.parseInt(mBerserkResultBean.getTotal_page()))
				{
					pageIndex++;
					listview.onRefreshComplete();
					listview.setCanRefresh(true);
					listview.setCanLoadMore(true);
					listview.onLoadMoreComplete();
				}
				else
				{
					listview.onRefreshComplete();
					listview.setCanRefresh(true);
					listview.setCanLoadMore(false);
					// On the last page, load-more is disabled and removeView is called on the
					// list.
					listview.removeView();
				}
			}
		}
		else
		{
			// A non-1 code shows the server's message and ends any load-more spinner.
			listview.onLoadMoreComplete();
			MessageToast.showToast(mBerserkResultBean.getMsg(), Toast.LENGTH_SHORT);
		}
	}
}
