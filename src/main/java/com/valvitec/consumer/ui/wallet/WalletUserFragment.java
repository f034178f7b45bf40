/*
 * Lists the user's unused wallet entries, 20 per page, as either cash entries or shop entries
 * depending on the global Constant.WALLET_FROM. processLogic sets up the adapter and calls
 * getRequestType, which resets the page counter for the current mode to 1 and sends a request
 * through HttpFactory with flag 55. onFinish hands flag-55 replies to parseShopWallet, which
 * replaces or extends wzList or shopList and moves the counter on while pages remain.
 * Pull-to-refresh starts again at page 1, load-more asks for the current counter, and tapping an
 * entry opens the detail screen. When the device is offline or a reply is empty, the rl_net
 * fallback layout replaces the list.
 */
package com.valvitec.consumer.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.game.adapter.WalletAdapter;
import com.valvitec.consumer.ui.game.bean.CountResquest;
import com.valvitec.consumer.ui.game.bean.WzWalletInfo;
import com.valvitec.consumer.ui.game.bean.WzWalletResult;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.ParseJsonTools;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class WalletUserFragment extends BaseTabFragment implements AdapterView.OnItemClickListener, SingleLayoutListView.OnLoadMoreListener, SingleLayoutListView.OnRefreshListener {
	
	private Context context;
	
	public WalletUserFragment() {
		super();
	}

	public WalletUserFragment(Context context) {
		super();
		this.context = context;
	}


	private WalletAdapter mWalletAdapter;
	private RelativeLayout rl_net;
	private TextView tvNoData1;
	private List<WzWalletInfo> walletList;
	private SingleLayoutListView lvWallet;
	private LinearLayout ll;
	
	private List<WzWalletInfo> shopList, wzList;// 商户红包和微指现金红包
	private final int setNet = 1;
	public static final int RESCODE = 101;
	
	private CountResquest mCountResqust = new CountResquest();
	/**
	 * page serves WALLET_FROM 0 and pageIndex serves 1; each holds the next page to request and
	 * starts at 1.
	 */
	private int page = 1;// 第一页
	private int pageIndex = 1;
	/**
	 * Total page count from the latest reply, compared against the counters in onIsLoad.
	 */
	private int allTotalpage = 0;// 总共多少页
	private WzWalletResult wzResult;

	/** 网络情况布局内容 */
	private SingleLayoutListView mListView;
	private Button btnGame;
	private ImageView ivFwq;
	private TextView textView1;
	private NetFeilAdapter mAdapter;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.ft_wallet_user, container, false);
		return view;
	}

	@Override
	protected void initView() {
		lvWallet = (SingleLayoutListView) view.findViewById(R.id.self_wallet_user);
		rl_net = getRelativeLayout(R.id.il_netfeil);
		mListView = (SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
		ivFwq = getImageView(R.id.iv_net);
		tvNoData1 = getTextView(R.id.tv_noDate);
		textView1 = getTextView(R.id.tv_main);
		btnGame = getButton(R.id.btn_reload);
		ll = getLinearLayout(R.id.ll);
		// Runs before the lists exist, so when offline the fallback layout is shown from the
		// start.
		netFeil();

		shopList = new ArrayList<WzWalletInfo>();
		wzList = new ArrayList<WzWalletInfo>();
		lvWallet.setCanRefresh(true);
		lvWallet.setCanLoadMore(true);
		// Auto loading is off, so further pages load only through onLoadMore.
		lvWallet.setAutoLoadMore(false);
		lvWallet.setMoveToFirstItemAfterRefresh(false);
		lvWallet.setDoRefreshOnUIChanged(false);
	}

	/**
	 * Hides the list and shows the fallback layout with an empty-state image and text for the
	 * current mode, without a reload button. Any reply with an empty list reaches here, including
	 * a later page, so rows already shown are hidden as well.
	 */
	private void NoData() {
		btnGame.setVisibility(View.GONE);
		ivFwq.setImageResource(R.drawable.archive);
		if (Constant.WALLET_FROM == 0) {
			tvNoData1.setText(R.string.wzwallet_nodata);
		}
		else {
			ivFwq.setImageResource(R.drawable.archive);
			tvNoData1.setText(R.string.shopwallet_nodata);
		}
		textView1.setText(getResources().getString(R.string.wallet_nodata));
		lvWallet.setVisibility(View.GONE);
		rl_net.setVisibility(View.VISIBLE);
		lvWallet.onRefreshComplete();
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);
	}

	/**
	 * When offline, shows the fallback layout and makes ll open the system settings with request
	 * code setNet. In every case it stops the list's refresh indicator and turns off refresh and
	 * load-more on the fallback list.
	 */
	private void netFeil() {
		boolean isPass = CheckWebConnection.getInstance(getActivity()).checkConnection();
		if (!isPass) {
			ivFwq.setImageResource(R.drawable.zhengzaidingwei);
			tvNoData1.setText(R.string.set_net1);
			textView1.setVisibility(View.GONE);
			lvWallet.setVisibility(View.GONE);
			rl_net.setVisibility(View.VISIBLE);
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivityForResult(intent, setNet);
				}
			});
		}
		lvWallet.onRefreshComplete();
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);
	}

	/**
	 * 返回时第一次进入加载的数据
	 */
	private void getRequestType() {
		// Resetting the counter to 1 makes parseShopWallet clear the old rows before adding the
		// new ones, so a refresh does not duplicate entries.
		switch (Constant.WALLET_FROM) {
		case 0:// 微指现金红包
			page = 1;
			getShopWallet(page, 55);
			break;
		case 1:// 商户红包
			pageIndex = 1;
			getShopWallet(pageIndex, 55);
			break;
		}
	}

	@Override
	protected void setOnClickListener() {
		lvWallet.setOnItemClickListener(this);
		lvWallet.setOnRefreshListener(this);
		lvWallet.setOnLoadListener(this);
	}

	/**
	 * recode is returned as the flag in onFinish; every caller passes 55, the only flag onFinish
	 * handles.
	 */
	private void getShopWallet(int pageNum, int recode) {
		boolean isPass = CheckWebConnection.getInstance(getActivity()).checkConnection();
		if (!isPass) {
			// 网络不好的时候
			tanchukuang(getActivity());
		} else {
			mCountResqust.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			mCountResqust.setPage(pageNum);
			// Page size 20, while pageNum picks which page to fetch.
			mCountResqust.setNum(20);
			// Type 1 asks for unused entries, matching the state 1 given to the adapter and the
			// detail screen.
			mCountResqust.setType(1);// 1为未使用，2为已使用
			switch (Constant.WALLET_FROM) {
			case 0:// 微指现金红包
				request = HttpFactory.getWzWallets(getActivity(), this, mCountResqust, threadName, recode);
				break;
			case 1:// 商户红包
				request = HttpFactory.getShopWallets(getActivity(), this, mCountResqust, threadName, recode);
				break;
			}
			// request is assigned by the switch above, so it holds the call that was just built
			// for modes 0 and 1.
			request.setDebug(true);// 开启调试
		}

	}

	@Override
	protected void processLogic() {
		mWalletAdapter = new WalletAdapter(getActivity(), Constant.WALLET_FROM, 1);// 1未使用，2已使用，3，过期
		lvWallet.setAdapter(mWalletAdapter);
		getRequestType();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean isPass = CheckWebConnection.getInstance(getActivity()).checkConnection();
		if (!isPass) {
			// 网络不好的时候
			tanchukuang(getActivity());
		} else {
			WzWalletInfo wallet = (WzWalletInfo) parent.getItemAtPosition(position);
			// Flag 1 makes the detail screen show the entry as unused, with its bare end date.
			UIHelper.showWalletCodeActivity (getActivity(), wallet, 1);
		}
	}

	@Override
	public void onRefresh() {
		boolean isPass = CheckWebConnection.getInstance(getActivity()).checkConnection();
		if (!isPass) {
			// 网络不好的时候
			tanchukuang(getActivity());
			// Stops the refresh indicator even when offline, so the pull gesture does not stay
			// pending.
			lvWallet.onRefreshComplete();
		} else {
			getRequestType();
		}
	}

	@Override
	public void onLoadMore() {
		boolean isPass = CheckWebConnection.getInstance(getActivity()).checkConnection();
		if (!isPass) {
			// 网络不好的时候
			tanchukuang(getActivity());
			lvWallet.onLoadMoreComplete();
		} else {
			switch (Constant.WALLET_FROM) {
			case 0:// 微指现金红包
				getShopWallet(page, 55);
				break;
			case 1:// 商户红包
				getShopWallet(pageIndex, 55);
				break;
			}
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Both indicators are stopped on every reply, whether it succeeds or fails.
		lvWallet.onRefreshComplete();
		lvWallet.onLoadMoreComplete();
		if (success) {
			switch (flag) {
			case 55:
				parseShopWallet(respond);
				break;
			}
		} else {
			MessageToast.showToast("请求失败", Toast.LENGTH_SHORT);
		}

	}

	private void parseShopWallet(String respond) {
		wzResult = ParseJsonTools.getObjectFromGSON(respond, WzWalletResult.class);
		// Code 1 means success; any other code shows the reply's msg and leaves the list
		// unchanged.
		if (wzResult.getCode() == 1) {
			walletList = wzResult.getRedpaperlist();
			if (walletList.size() == 0) {
				NoData();
			} else {
				rl_net.setVisibility(View.GONE);
				lvWallet.setVisibility(View.VISIBLE);
				lvWallet.onRefreshComplete();
				// totalpage comes as a string; a non-numeric value throws NumberFormatException
				// here.
				allTotalpage = Integer.parseInt(wzResult.getTotalpage());
				switch (Constant.WALLET_FROM) {
				case 0:// 微指现金红包
					if (page == 1) {
						wzList.clear();
					}
					wzList.addAll(walletList);
					mWalletAdapter.setList(wzList);
					// Example: with totalpage 3, loading page 1 moves the counter to 2, and page 2
					// moves it to 3. Page 3 is not below the total, so the counter stays at 3 and
					// onIsLoad calls removeView.
					if (!onIsLoad(page, allTotalpage)) {
						page++;
					}

					break;
				case 1:// 商户红包
					if (pageIndex == 1) {
						shopList.clear();
					}
					shopList.addAll(walletList);
					mWalletAdapter.setList(shopList);
					if (!onIsLoad(pageIndex, allTotalpage)) {
						pageIndex++;
					}

					break;
				}
			}
		} else {
			MessageToast.showToast(wzResult.getMsg(), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 返回的结果是否加载更多
	 * 
	 * @param pageStart
	 * @param totalPage
	 * @return
	 */
	private boolean onIsLoad(int pageStart, int totalPage) {
		// Returns true when no pages remain after pageStart, and false when pageStart < totalPage.
		// In both cases it stops the refresh and load-more indicators; only when pages remain does
		// it turn refresh and load-more back on.
		boolean isLastPage = true;
		if (pageStart < totalPage) {
			lvWallet.onRefreshComplete();
			lvWallet.setCanRefresh(true);
			lvWallet.setCanLoadMore(true);
			lvWallet.onLoadMoreComplete();
			isLastPage = false;
		} else {
			lvWallet.onRefreshComplete();
			lvWallet.onLoadMoreComplete();
			// Reached when the fetched page is the last one (or beyond it); removeView is called
			// on the list only in this case.
			lvWallet.removeView();
		}
		return isLastPage;
	}

}
