/*
 * Shows wallet entries of request type 2 as a paged, pull-to-refresh list, fetched from one of two
 * endpoints chosen by Constant.WALLET_FROM (0 or 1). processLogic builds the adapter and calls
 * getRequestType, which resets that source's page counter to 1 and sends the request through
 * getShopWallet. Replies arrive in onFinish under flag 55, and parseWzWallet adds them to wzList
 * or shopList. onIsLoad decides whether the counter advances. A placeholder layout replaces the
 * list when the device is offline at setup or when a reply is empty.
 */
package com.valvitec.consumer.ui.wallet;

import android.widget.Toast;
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

public class WalletUseredFragment extends BaseTabFragment implements AdapterView.OnItemClickListener,SingleLayoutListView.OnLoadMoreListener,SingleLayoutListView.OnRefreshListener{
	private SingleLayoutListView lvWallet;
	private RelativeLayout rl_net;
	private SingleLayoutListView mListView;
	private NetFeilAdapter mAdapter;
	private ImageView ivFwq;
	private Button btnGame;
	private LinearLayout ll; 
	private TextView tvNoData1,textView1;
	/**
	 * Request code given to startActivityForResult when the placeholder opens the system Settings
	 * screen.
	 */
	private final int setNet=0X0001;
	
	private WalletAdapter mWalletAdapter;
	private CountResquest mCountResqust = new CountResquest();
	private WzWalletResult wzResult;
	/**
	 * walletList holds only the page just parsed, while wzList and shopList collect pages for
	 * source 0 and source 1 respectively.
	 */
	private List<WzWalletInfo> walletList, shopList, wzList;
	private int page=1;//网咖钱包分页
	private int pageIndex=1;//平台钱包分页
	private int allTotalpage=0;//总分页数
	private Context context;
	public WalletUseredFragment() {
	}
	public WalletUseredFragment(Context context) {
		this.context=context;
	}
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.ft_wallet_usered, container, false);
		return view;
	}

	@Override
	protected void initView() {
		lvWallet=(SingleLayoutListView) view.findViewById(R.id.self_wallet_usered);
		rl_net=getRelativeLayout(R.id.il_netfeil);
		mListView=(SingleLayoutListView) view.findViewById(R.id.lv_netfeil);
		ivFwq=getImageView(R.id.iv_net);
		tvNoData1=getTextView(R.id.tv_noDate);
		btnGame=getButton(R.id.btn_reload);
		textView1=getTextView(R.id.tv_main);
		ll=getLinearLayout(R.id.ll);

		// netFeil reads the views looked up above, so it has to run after them.
		netFeil();

		//已使用分页用
		shopList = new ArrayList<WzWalletInfo>();
		wzList = new ArrayList<WzWalletInfo>();

		lvWallet.setCanRefresh(true);
		lvWallet.setCanLoadMore(true);
		lvWallet.setAutoLoadMore(false);
		lvWallet.setMoveToFirstItemAfterRefresh(false);
		lvWallet.setDoRefreshOnUIChanged(false);
	}

	/**
	 * Swaps the wallet list for the placeholder, with an empty-result icon and a message chosen by
	 * WALLET_FROM, and hides the reload button.
	 */
	private void NoData() {
		btnGame.setVisibility(View.GONE);//隐去重新加载按钮
		ivFwq.setImageResource(R.drawable.archive);
		if(Constant.WALLET_FROM==0){//网咖钱包
			tvNoData1.setText(R.string.wzwallet_nodata);
		}else{//平台钱包
			ivFwq.setImageResource(R.drawable.archive);
			tvNoData1.setText(R.string.shopwallet_nodata);

		}
		textView1.setText(getResources().getString(R.string.wallet_nodata));

		lvWallet.setVisibility(View.GONE);
		rl_net.setVisibility(View.VISIBLE);

		btnGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		lvWallet.onRefreshComplete();
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);

	}

	/**
	 * Checks connectivity once at setup. When offline it shows the placeholder with a network
	 * message and makes ll open the system Settings screen, which returns under request code
	 * setNet; the list setup after the if runs in both cases.
	 */
	private void netFeil() {
		if(!(CheckWebConnection.getInstance(getActivity()).checkConnection())){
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

	@Override
	protected void setOnClickListener() {
		lvWallet.setOnItemClickListener(this);
		lvWallet.setOnRefreshListener(this);
		lvWallet.setOnLoadListener(this);		
	}
	
	//获取钱包
	private void getShopWallet(int pageNum,int recode){
		// Offline, it shows the tanchukuang prompt and sends nothing. Online, it fills the shared
		// request with the stored user ID, the given page, 20 items and type 2, then sends it to
		// the endpoint for WALLET_FROM. recode comes back as flag in onFinish, which only parses
		// flag 55.
		if (!(CheckWebConnection.getInstance(getActivity())
				.checkConnection())) {
			tanchukuang(getActivity());
		} else {
			mCountResqust.setUserid(MyApplication.getInstance().getStrValue(
					"myuserid"));// 服务器用户ID
			mCountResqust.setPage(pageNum);
			mCountResqust.setNum(20);
			mCountResqust.setType(2);// 2已使用
			switch (Constant.WALLET_FROM) {
			case 0:
				// 网咖钱包
				request = HttpFactory.getWzWallets(getActivity(),
						this, mCountResqust, threadName,
						recode);
				break;
			case 1:
				// 平台钱包
				request = HttpFactory.getShopWallets(getActivity(),
						this, mCountResqust, threadName,
						recode);
				break;
			default:
				break;
			}
			request.setDebug(true);// 打开或者关闭调试模式，回车后会在logcat中看到请求打印
		}
	}

	@Override
	protected void processLogic() {
		mWalletAdapter = new WalletAdapter(getActivity(),Constant.WALLET_FROM, 2);
		lvWallet.setAdapter(mWalletAdapter);
		// 获取钱包列表
		getRequestType();
		
	}

	/**
	 * Opens the detail screen for the tapped entry with type 2, and only while a connection
	 * exists; parent.getItemAtPosition takes the entry from the list's adapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!(CheckWebConnection.getInstance(getActivity())
				.checkConnection())) {
			tanchukuang(getActivity());
		} else {
			WzWalletInfo wallet = (WzWalletInfo) parent
					.getItemAtPosition(position);
			UIHelper.showWalletCodeActivity(getActivity(), wallet, 2);
		}
		
	}

	/**
	 * Reloads from page 1 through getRequestType. When offline no reply will arrive, so the
	 * refresh indicator is stopped here.
	 */
	@Override
	public void onRefresh() {
		if (!(CheckWebConnection.getInstance(getActivity())
				.checkConnection())) {
			tanchukuang(getActivity());
			lvWallet.onRefreshComplete();
		} else {
			getRequestType();
		}
	}

	/**
	 * Requests the current value of page or pageIndex, which parseWzWallet already advanced after
	 * the last page arrived. After page 1 of 3 loads the counter is 2, so this asks for page 2.
	 */
	@Override
	public void onLoadMore() {
		if (!(CheckWebConnection.getInstance(getActivity())
				.checkConnection())) {
			tanchukuang(getActivity());
			lvWallet.onLoadMoreComplete();
		} else {
			switch (Constant.WALLET_FROM) {
			case 0:
				getShopWallet(page,55);// 网咖钱包
				break;
			case 1:
				getShopWallet(pageIndex,55);// 平台钱包
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);

		if (success) {
			switch (flag) {
			case 55:
				parseWzWallet(respond);
				break;			
			default:
				break;
			}
		} else {
			// Both indicators are stopped, because either a refresh or a load-more may be waiting
			// on this reply.
			MessageToast.showToast("请求失败", Toast.LENGTH_SHORT);
			lvWallet.onRefreshComplete();
			lvWallet.onLoadMoreComplete();
		}
		
	}

	/**
	 * Turns a reply into list content. A code other than 1 shows the server message and stops both
	 * indicators, leaving the lists and counters as they were.
	 */
	private void parseWzWallet(String respond) {
		wzResult = ParseJsonTools.getObjectFromGSON(respond,
				WzWalletResult.class);
		if (wzResult.getCode() != 1) {
			MessageToast.showToast(wzResult.getMsg(), Toast.LENGTH_SHORT);
			lvWallet.onRefreshComplete();
			lvWallet.onLoadMoreComplete();
		} else {
			walletList = wzResult.getRedpaperlist();
			// An empty page switches to the placeholder even when earlier pages are already shown.
			if (walletList.size() == 0) {
				// 没有更多红包
				NoData();
			} else {
				rl_net.setVisibility(View.GONE);
				lvWallet.setVisibility(View.VISIBLE);
				lvWallet.onRefreshComplete();

				allTotalpage = Integer.parseInt(wzResult.getTotalpage());//获取总页数
				switch (Constant.WALLET_FROM) {
				case 0:
					// 网咖钱包
					if (page == 1) {
						// A counter of 1 means a first load or a refresh, so the collected list is
						// cleared and replaced rather than appended to.
						wzList.clear();
					}
					wzList.addAll(walletList);
					mWalletAdapter.setList(wzList);
					// onIsLoad returns false while more pages remain, so the counter advances only
					// then. With 3 total pages, loading page 2 moves it to 3, and loading page 3
					// leaves it at 3.
					if (!onIsLoad(page, allTotalpage)) {
						page++;
					}
					break;
				case 1:
					// 平台钱包
					if (pageIndex == 1) {
						shopList.clear();
					}
					shopList.addAll(walletList);
					mWalletAdapter.setList(shopList);
					if (!onIsLoad(pageIndex, allTotalpage)) {
						pageIndex++;
					}
					break;
				default:
					break;
				}

			}
		}
		
	}
	
	// 初始化页数
		private void getRequestType() {
			// Starts over at page 1 for the current source; both the first load and
			// pull-to-refresh go through here.
			switch (Constant.WALLET_FROM) {
			case 0:// 网咖钱包
				page = 1;
				getShopWallet(page,55);
				break;
			case 1:// 平台钱包
				pageIndex = 1;
				getShopWallet(pageIndex,55);
				break;
			default:
				break;
			}
		}
		/**
		 * Returns false when pageStart is below totalPage, after stopping both indicators and
		 * keeping refresh and load-more on. Otherwise it stops the indicators, calls removeView on
		 * the list and returns true. Page 2 of 5 gives false; page 5 of 5 gives true.
		 */
		private boolean onIsLoad(int pageStart, int totalPage) {
			boolean b = true;
			if (pageStart < totalPage) {
				lvWallet.onRefreshComplete();
				lvWallet.setCanRefresh(true);
				lvWallet.setCanLoadMore(true);
				lvWallet.onLoadMoreComplete();
				b = false;
			} else {
				lvWallet.onRefreshComplete();
				lvWallet.onLoadMoreComplete();
				lvWallet.removeView();// 数据显示完毕
			}
			return b;
		}
}
