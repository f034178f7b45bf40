/*
 * Shows a paged list of nearby shops for the hosting InShopActivity. Each fetch builds one shared
 * NearbyShopRequest from that activity's tempLocMgr location plus the current order and type
 * filters, and goes out under the thread name "shopRequest". onFinish passes successful responses
 * to refreshUI, which replaces the list on page 1, appends on later pages, and advances page while
 * more pages remain. Pull-to-refresh, load-more, setTypeid and refreshData all go through
 * getNearbyShop, so page and the request object are state that every path reads and writes.
 * Failures and timeouts hide the list behind a second list (lv_netfeil) that shows a no-network or
 * no-data message.
 */
package com.valvitec.consumer.ui.gifts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.NearShopListAdapter;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.NearbyShopRequest;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.parseResponse.ShopFragmentParse;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.market.MarketActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by InShopActivity, because several methods cast getActivity() to it to read
 * tempLocMgr.
 */
public class InShopFragment extends BaseTabFragment  implements AdapterView.OnItemClickListener,SingleLayoutListView.OnRefreshListener,SingleLayoutListView.OnLoadMoreListener
{
	private Context context;
	private SingleLayoutListView listview;
	private List<NearbyShopBean> shops = null;
	private NearbyShopRequest mNearbyShopRequest;
	private NearShopListAdapter mNearShopListAdapter; // 附近商家列表
	/**
	 * Sort order, sent as a string; setOrder does not refetch, so a new value only takes effect on
	 * the next request.
	 */
	private int order = 1;
	private String bigTypeId = "";
	private String smallTypeId = "";
	/**
	 * Next page to request; 1 means refreshUI will clear the old list when the response arrives,
	 * and refreshUI increments it after each page that has more pages behind it.
	 */
	private int page = 1;
	private LinearLayout ll;
	private NetFeilAdapter mNetFeilAdapter;
	private RelativeLayout rl_netFeil; // 网络情况
	private SingleLayoutListView lv_netfeil;
	private ImageView iv_net;
	private TextView tv_NoData,tv_main;
	/**
	 * Location type recorded at the last fetch attempt, compared in refreshData to detect a
	 * location change.
	 */
	private int locType;
	
	public void setOrder(int order)
	{
		this.order=order;
	}
	// 刷新
	public void refreshData()
	{
		// Refetches only once a city name is known, and only if the location type, latitude or
		// longitude differs from what the last request carried; the same lat, lon and type leave
		// the list untouched.
		if(!TextUtils.isEmpty(((InShopActivity)getActivity()).tempLocMgr.getCity_name()))
		{
			// Reads the last coordinates back from mNearbyShopRequest, so this relies on
			// processLogic having created it and on tempLocMgr returning a non-null latitude.
			if (((InShopActivity)getActivity()).tempLocMgr.getnLocType() != locType
					|| !((InShopActivity)getActivity()).tempLocMgr.getLat().equals(mNearbyShopRequest.getLat())
					|| !((InShopActivity)getActivity()).tempLocMgr.getLon().equals(mNearbyShopRequest.getLon()))
			{
				// Reset before fetching so refreshUI clears the old rows instead of appending to
				// them.
				page = 1;
				getNearbyShop(1, "shopRequest");
			}
		}
		
	}
	public void setTypeid(String bigTypeId,String smailTypeId)
	{
		this.bigTypeId=bigTypeId;
		this.smallTypeId=smailTypeId;
		// A new category starts again from page 1, so rows from the old category are cleared.
		page = 1;
		getNearbyShop(page, "shopRequest");
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		view=inflater.inflate(R.layout.fragment_in_shop_view, container, false);
		return view;
	}

	@Override
	protected void initView() 
	{
		context = getActivity();
		listview = (SingleLayoutListView) view.findViewById(R.id.self_nearshop_lv);
		ll = getLinearLayout(R.id.ll);
		rl_netFeil = getRelativeLayout(R.id.il_netFeil);
		lv_netfeil = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
		iv_net = getImageView(R.id.iv_net);
		tv_NoData = getTextView(R.id.tv_noDate);
		tv_main = getTextView(R.id.tv_main);

	}

	@Override
	protected void setOnClickListener() 
	{
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
		listview.setOnItemClickListener(this);

	}

	@Override
	protected void processLogic() 
	{
		// One instance reused by every call to getNearbyShop; refreshData also compares against
		// the coordinates it last held.
		mNearbyShopRequest = new NearbyShopRequest();
		// Accumulates every page received; the adapter is handed this same list.
		shops = new ArrayList<>();
		mNearShopListAdapter = new NearShopListAdapter(context);
		listview.setAdapter(mNearShopListAdapter);
		getNearbyShop(page, "shopRequest");
	}
	
	/**
	 * 销毁生命周期
	 */
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		closeDialog();
	}
	
	@Override
	public void onStartRequest(String threadName) 
	{
		super.onStartRequest(threadName);
	}
	
	/** 
	 * 连接超时
	 */
	@Override
	public void onScokedTimeOut(boolean result)
	{
		// Only a true result ends both pull gestures, hides the list and shows the network panel;
		// a false result only closes the dialog.
		closeDialog();
		if (result)
		{
			alertToast("连接超时");
			listview.onRefreshComplete();
			listview.onLoadMoreComplete();
			listview.setVisibility(View.GONE);
			rl_netFeil.setVisibility(View.VISIBLE);
			lv_netfeil.onRefreshComplete();
			netFeil();
		}

	}
	
	// 获取附近商家
	@Override
	public void onFinish(boolean success, String respond, String threadName,int flag) 
	{
		// Successful responses are handled only for "shopRequest". On failure the network panel is
		// set up for any thread name, but the list's spinners are stopped only for "shopRequest".
		super.onFinish(success, respond, threadName, flag);
		if (success)
		{
			if ("shopRequest".equals(threadName))
			{
				refreshUI(respond);
			}
		}
		else
		{
			netFeil();
			lv_netfeil.onRefreshComplete();
			if ("shopRequest".equals(threadName))
			{
				listview.onRefreshComplete();
				listview.onLoadMoreComplete();
			}
		}
	}
	private void NoData()
	{
		// Reuses the network panel with a no-data image and text and an empty main line, instead
		// of a separate view.
		iv_net.setImageResource(R.drawable.no_data_wz_icon);
		tv_NoData.setText(R.string.search_shop_nodata);
		tv_main.setText("");
		listview.setVisibility(View.GONE);
		rl_netFeil.setVisibility(View.VISIBLE);
		listview.onRefreshComplete();
		lv_netfeil.setAdapter(mNetFeilAdapter);
	}
	/**
	 * 初始化网络异常界面
	 */
	private void netFeil()
	{
		// When offline, shows the offline image and text, and makes tapping the panel's layout
		// open the system Settings. When online, this block is skipped and only the panel list
		// below is configured.
		if (!CheckWebConnection.getInstance(context).checkConnection())
		{

			iv_net.setImageResource(R.drawable.zhengzaidingwei);
			tv_NoData.setText(R.string.set_net1);
			tv_main.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			rl_netFeil.setVisibility(View.VISIBLE);
			ll.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivityForResult(intent, 1); // 跳转到设置

				}
			});

		}
		lv_netfeil.setAdapter(mNetFeilAdapter);
		// Pulling the panel list while still offline simply ends the refresh.
		lv_netfeil.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				if (!CheckWebConnection.getInstance(context).checkConnection())
				{
					lv_netfeil.onRefreshComplete();
				}
			}
		});

		// The panel supports pull-to-refresh only, with no load-more.
		lv_netfeil.setCanLoadMore(false);
		lv_netfeil.setCanRefresh(true);
		lv_netfeil.setAutoLoadMore(false);
		lv_netfeil.setMoveToFirstItemAfterRefresh(false);
		lv_netfeil.setDoRefreshOnUIChanged(false);
	}

	private void getNearbyShop(int page, String threadName)
	{
		// Recorded even when no request is sent, so refreshData later compares against this value.
		locType = ((InShopActivity)getActivity()).tempLocMgr.getnLocType();
		// When panduanwangluo() returns false, no request is built, and nothing here ends the
		// list's refresh or load-more state.
		if (MyApplication.getInstance().panduanwangluo())
		{
			mNearbyShopRequest.setFw("10000");
			mNearbyShopRequest.setCity_id(((InShopActivity)getActivity()).tempLocMgr.getCityid());
			mNearbyShopRequest.setLat(((InShopActivity)getActivity()).tempLocMgr.getLat());
			mNearbyShopRequest.setLon(((InShopActivity)getActivity()).tempLocMgr.getLon());
			mNearbyShopRequest.setOrder(order + "");
			mNearbyShopRequest.setBigtypeid(bigTypeId);
			mNearbyShopRequest.setSmalltypeid(smallTypeId);
			mNearbyShopRequest.setGive_flag("1");
			mNearbyShopRequest.setNum(20);
			// Uses the page parameter, which callers pass as either 1 or the current field value.
			mNearbyShopRequest.setPage(page);
			// The response comes back to onFinish under threadName; the returned request is kept
			// in the inherited request field.
			request = HttpFactory.getNearbyShop(context, this,
					mNearbyShopRequest, threadName, 0);
			request.setDebug(true);
		}
	}

	private void refreshUI(String respond)
	{
		// Spinners are stopped before parsing so that they also end when parsing yields null or a
		// code other than 1; in those cases the list is left as it was.
		listview.onLoadMoreComplete();
		listview.onRefreshComplete();
		// 解析数据
		NearyShopListR result = ShopFragmentParse.parseShopDataR(respond);
		if (result != null)
		{
			int code = result.getCode();
			if (code == 1)
			{
				List<NearbyShopBean> shopData = result.getDatalist();
				if (shopData == null || shopData.size() == 0)
				{
					NoData();
				}
				else
				{
					rl_netFeil.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					listview.onRefreshComplete();
					// The field still holds the page just requested, so page 1 replaces the list
					// and later pages append.
					if (page == 1)
					{
						shops.clear();
					}
					shops.addAll(shopData);
					mNearShopListAdapter.setData(shops);
					// Example: page 1 with total_page "3" enables load-more and sets page to 2;
					// once page 3 is shown, the load-more footer is removed. total_page must parse
					// as an integer.
					if (page < Integer.parseInt(result.getTotal_page()))
					{
						listview.setCanLoadMore(true);
						page++;
					}
					else
					{
						listview.removeView();
					}
				}
			}
		}
	}
	/**
	 * 列表点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Offline taps show tanchukuang instead of opening anything.
		if (!CheckWebConnection.getInstance(context).checkConnection())
		{
			tanchukuang(context);
		}
		else
		{
			// 点击列表进入详情页面
			if (position != 0)
			{
				Object item = parent.getItemAtPosition(position);
				NearbyShopBean bean = (NearbyShopBean) item;
				// Resets these shared Constant flags before leaving the list.
				Constant.isAddFoodSuccess = "";
				Constant.isGOFORXIAOFEI = "";
				clickShopStatistic(bean); // 统计商家点击
				// shop_type "1" or "3" opens shop details, and "2" opens MarketActivity; any other
				// type only records the click.
				if ("1".equals(bean.getShop_type())
						|| "3".equals(bean.getShop_type()))
				{
					UIHelper.showShopsDetailActivity(context, bean.getShopid(),
							bean.getCouponid(), bean.getBigtypeid(),
							bean.getSmalltypeid());
				}
				// 进入早市
				else if ("2".equals(bean.getShop_type()))
				{
					MarketActivity.actionLaunch(context, bean);

				}
			}
		}
	}
	/**
	 * 统计商家
	 * @param bean
	 */
	private void clickShopStatistic(NearbyShopBean bean)
	{
		// The click is recorded only when the task manager exists; otherwise it is skipped without
		// notice.
		if (WZMainMgr.getInstance().getASyncTaskMgr() != null)
		{
			WZMainMgr.getInstance().getASyncTaskMgr().click(bean);
		}
	}
	/**
	 * 底部加载
	 */
	@Override
	public void onLoadMore()
	{
		if (!CheckWebConnection.getInstance(context).checkConnection())
		{
			tanchukuang(context);
			listview.onLoadMoreComplete();
		}
		else
		{
			// page already points at the next page because refreshUI advanced it.
			getNearbyShop(page, "shopRequest");
		}
	
	}
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh()
	{
		if (!CheckWebConnection.getInstance(context).checkConnection())
		{
			
			tanchukuang(context);
			listview.onRefreshComplete();
		}
		else
		{
			page = 1;
			getNearbyShop(1, "shopRequest");
		}
	
	}

}
