/*
 * Shows product search results from the server as a list or a grid, each inside its own
 * pull-to-refresh container. A search screen sets the keyword, sort order and layout, then calls
 * getNewProducts. getProducts builds a NearbyProductRequest, and onFinish parses the JSON reply
 * with Gson into productsList, which one adapter shared by both views displays. The page field
 * holds the paging state: a new search or a header pull resets it to 1, and onFinish advances it
 * while the server reports more pages. Tapping a product opens its detail screen, or, for items
 * priced on inquiry, offers the shop's phone numbers to call.
 */
package com.valvitec.consumer.ui.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.SearchProductListAdapter;
import com.valvitec.consumer.adapter2.MyAdapterPhone;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.bean2.request.NearbyProductRequest;
import com.valvitec.consumer.bean2.response.NearAllProductBean;
import com.valvitec.consumer.bean2.response.NearAllProductR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.shoppingcartandbuy.CommoditBeanBase;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.ui.booking.CommodityDetailActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.view2.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索_商品
 *
 */
public class ShowProductsFragment extends BaseTabFragment implements AdapterView.OnItemClickListener, SingleLayoutListView.OnLoadMoreListener{
    private PullToRefreshView mPulltoRefreshList; // 刷新控件_list
    private PullToRefreshView mPulltoRefreshGrid; // 刷新控件_grid
    private ListView mListView; // ListView控件
    private GridView mGridView; // 九宫格控件
    private SearchProductListAdapter adapter; // 适配器
    private RelativeLayout rl_nodata; // 无数据的时候的显示页面
    private TextView textview_nodata; // 无数据的时候的显示的文字说明
    private NearAllProductR nearallproduct; // 获取数据的对象
    private View view;
    private int viewFlag; // 布局的标志 0代表list 1代表grid
    /**
     * Accumulates every page loaded since the last reset. onItemClick indexes into it by the
     * tapped position, so it must stay the list that is handed to the adapter.
     */
    private List<NearAllProductBean> productsList = new ArrayList<NearAllProductBean>(); // 显示的数据集合
    private final int LOGIN_REQUESTCODE = 400; // 登录界面返回码
    /**
     * Page number sent with the next request. setSearchWord and the header pull reset it to 1, and
     * onFinish and onLoadMore increment it.
     */
    private int page = 1; // 分页第一页
    /**
     * Rebuilt from scratch on every getProducts call, so no field from an earlier search carries
     * over.
     */
    private NearbyProductRequest nearbyShopRequest;
    private int order = 1; // 从搜索界面传递过来的价格标识
    private String search_keyword; // 搜索的关键字
    private ShopinfoBeanBase shopinfo;
    private CommoditBeanBase commoditinfo;
    private String search_sign = null; // 是否进入店内搜索的标志 "1"是店内其他 空字符是首页搜索
    /** 刷新 监听器 */
    private PullToRefreshView.OnHeaderRefreshListener headerListener = new PullToRefreshView.OnHeaderRefreshListener() {

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	    // Without a connection no request runs, so onFinish never arrives to stop the spinners;
	    // both containers are stopped here instead.
	    if (!CheckWebConnection.getInstance(getActivity())
		    .checkConnection()) {
		tanchukuang(getActivity());
		mPulltoRefreshList.onHeaderRefreshComplete();
		mPulltoRefreshGrid.onHeaderRefreshComplete();
	    } else {
		// Going back to the first page makes onFinish clear productsList before adding the reply.
		page = 1;
		getNewProducts();
	    }
	}
    };
    /** 加载更多 监听器 */
    private PullToRefreshView.OnFooterRefreshListener footerListener = new PullToRefreshView.OnFooterRefreshListener() {

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	    if (!CheckWebConnection.getInstance(getActivity())
		    .checkConnection()) {
		tanchukuang(getActivity());
		mPulltoRefreshList.onFooterRefreshComplete();
		mPulltoRefreshGrid.onFooterRefreshComplete();
	    } else {
		// This asks for the current value of page, which onFinish has already moved past the last
		// page loaded; for example, after page 1 of 3 arrives, page is 2 here.
		getProducts();
	    }
	}
    };

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	view = inflater.inflate(R.layout.fragment_nearshow, container, false);
	return view;
    }

    @Override
    protected void initView() {
	mPulltoRefreshList = (PullToRefreshView) view
		.findViewById(R.id.pull_to_refresh_list);
	// Both containers get the same listeners, so refresh and paging behave the same in either
	// layout.
	mPulltoRefreshList.setOnHeaderRefreshListener(headerListener);
	mPulltoRefreshList.setOnFooterRefreshListener(footerListener);

	mPulltoRefreshGrid = (PullToRefreshView) view
		.findViewById(R.id.pull_to_refresh_grid);
	mPulltoRefreshGrid.setOnHeaderRefreshListener(headerListener);
	mPulltoRefreshGrid.setOnFooterRefreshListener(footerListener);

	mListView = (ListView) view.findViewById(R.id.listview);
	mGridView = (GridView) view.findViewById(R.id.gridview);
	rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
	textview_nodata = (TextView) view.findViewById(R.id.textview_noData);

	// One adapter serves both views. setSwitchView may already have stored viewFlag before this
	// runs, and the call below applies that flag to the visibility.
	adapter = new SearchProductListAdapter(getActivity(), viewFlag);
	mListView.setAdapter(adapter);
	mGridView.setAdapter(adapter);

	setSwitchView(viewFlag);
    }

    @Override
    protected void setOnClickListener() {
	mListView.setOnItemClickListener(this);
	mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    /**
     * 从搜索界面来获取最新商品
     */
    public void getNewProducts() {
	// Without a connection nothing happens and the old results stay on screen; otherwise the list
	// is emptied and redrawn first, so earlier results vanish while the new request runs.
	if (CheckWebConnection.getInstance(getActivity()).checkConnection()) {
	    productsList.clear();
	    if (adapter != null) {
		adapter.notifyDataSetChanged();
	    }
	    getProducts();
	}
    }

    @Override
    public void onResume() {
	super.onResume();
    }

    /**
     * 控制显示数据集的控件
     * 
     * @param flag
     *            标识 0代表list 1代表grid
     */
    public void setSwitchView(int flag) {
	viewFlag = flag;
	// Before initView the views and the adapter do not exist yet, so only the flag is stored here;
	// initView applies it later.
	if (adapter != null) {
	    if (viewFlag == 0) {
		mPulltoRefreshGrid.setVisibility(View.GONE);
		mPulltoRefreshList.setVisibility(View.VISIBLE);
	    } else {
		mPulltoRefreshList.setVisibility(View.GONE);
		mPulltoRefreshGrid.setVisibility(View.VISIBLE);
	    }
	    adapter.setSwitchFlag(viewFlag);
	}
    }

    /**
     * 设置从搜索界面传过来的价格标识
     * 
     * @param flag
     */
    public void setPriceOrder(int flag) {
	order = flag;
    }

    /**
     * 从搜索界面设置关键词
     * 
     * @param key
     * @param flag
     */
    public void setSearchWord(String key, String search_sign, int flag) {
	// Only stores state and resets paging; no request is sent until getNewProducts or getProducts
	// is called.
	search_keyword = key;
	this.search_sign = search_sign;
	order = flag;
	page = 1;
    }

    /**
     * 商品搜索，价格排序接口
     */
    public void getProducts() {
	CheckWebConnection cw = CheckWebConnection.getInstance(getActivity());
	if (cw.checkConnection()) {
	    getNearbyShopRequest();
	    // This fragment is passed in as the listener, and onFinish below handles what comes back.
	    request = HttpFactory.getNearbyProducts(getActivity(), this,
		    nearbyShopRequest, "", 0);
	    request.setDebug(true);
	}
    }

    private void getNearbyShopRequest() {
	nearbyShopRequest = new NearbyProductRequest();
	if (search_keyword != null) {
	    nearbyShopRequest.setQ(search_keyword);
	}
	// In-shop search (search_sign "1") uses the location and city from Constant and sets give_flag
	// to "1"; a null or any other sign uses the app's own location.
	if ("1".equals(search_sign)) {
	    nearbyShopRequest.setLat(Constant.inShopLat);
	    nearbyShopRequest.setLon(Constant.inShopLon);
	    nearbyShopRequest.setCity_id(Constant.city_id);
	    nearbyShopRequest.setGive_flag("1");
	} else {
	    nearbyShopRequest.setLat(MyApplication.lat);
	    nearbyShopRequest.setLon(MyApplication.lon);
	    nearbyShopRequest.setCity_id(MyApplication.cityid);
	}
	// The radius is sent as the fixed string "5000", and order is sent as its decimal text, so 1
	// becomes "1".
	nearbyShopRequest.setFw("5000");
	nearbyShopRequest.setOrder(order + "");
	nearbyShopRequest.setPage(page);
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName,
	    int flag) {
	super.onFinish(success, respond, threadName, flag);
	// Both containers stop their spinners first, whatever the outcome, so a failed request does
	// not leave one spinning.
	listRefreshComplete();
	gridRefreshComplete();
	if (success) {
	    parseCookbookResponse(respond);
	    // A failed parse leaves nearallproduct null, which is handled the same way as an empty
	    // result.
	    if (nearallproduct == null || nearallproduct.getDatalist() == null
		    || nearallproduct.getDatalist().size() == 0) {
		noData();
	    } else {
		rl_nodata.setVisibility(View.GONE);
		setSwitchView(viewFlag);

		// A reply for page 1 replaces the earlier results; a reply for any later page is appended.
		if (page == 1) {
		    productsList.clear();
		}
		productsList.addAll(nearallproduct.getDatalist());
		setDate(productsList);

		// Example: with total_page "3", the reply for page 1 sets page to 2 and enables load-more,
		// while the reply for page 3 disables load-more and leaves page at 3.
		int total_page = Integer.parseInt(nearallproduct.getTotal_page());
		if (page >= total_page) {
		    mPulltoRefreshGrid.setEnablePullLoadMoreDataStatus(false);
		    mPulltoRefreshList.setEnablePullLoadMoreDataStatus(false);
		} else {
		    page++;
		    mPulltoRefreshGrid.setEnablePullLoadMoreDataStatus(true);
		    mPulltoRefreshList.setEnablePullLoadMoreDataStatus(true);
		}
	    }
	}
    }

    /**
     * 无数据显示界面
     */
    private void noData() {
	if (viewFlag == 0) {
	    mPulltoRefreshList.setVisibility(View.GONE);
	} else {
	    mPulltoRefreshGrid.setVisibility(View.GONE);
	}
	rl_nodata.setVisibility(View.VISIBLE);
	rl_nodata.setBackgroundColor(getActivity().getResources().getColor(
		R.color.baise));
	textview_nodata.setText(getResources().getString(
		R.string.search_nodata));
    }

    private void listRefreshComplete() {
	mPulltoRefreshList.onHeaderRefreshComplete();
	mPulltoRefreshList.onFooterRefreshComplete();
    }

    private void gridRefreshComplete() {
	mPulltoRefreshGrid.onHeaderRefreshComplete();
	mPulltoRefreshGrid.onFooterRefreshComplete();
    }

    /**
     * 解析数据 并返回解析后的对象
     * 
     * @param response
     *            网络请求返回的数据
     * @return NearAllProductR
     */
    private NearAllProductR parseCookbookResponse(String response) {
	// Clearing the field first keeps a previous reply from surviving a failed parse. onFinish
	// reads this field rather than the return value.
	nearallproduct = null;
	try {
	    Gson gson = new Gson();
	    nearallproduct = gson.fromJson(response, NearAllProductR.class);
	} catch (Exception e) {
	    e.printStackTrace();
	    return nearallproduct = null;
	}
	return nearallproduct;
    }

    /**
     * 设置数据显示
     * 
     * @param productsList
     *            数据集合
     */
    public void setDate(List<NearAllProductBean> productsList) {
	adapter.setData(productsList);
	adapter.notifyDataSetChanged();
    }

    /**
     * 点击条目实现方法
     */
    @Override
    public void onItemClick(AdapterView<?> a, View view, int location, long id) {
	if (CheckWebConnection.getInstance(getActivity()).checkConnection()) {
	    Constant.foodtype = "0";
	    // location indexes productsList directly. This works because setDate gives the adapter
	    // productsList itself, in the same order.
	    shopinfo = new ShopinfoBeanBase(productsList.get(location));
	    commoditinfo = new CommoditBeanBase(productsList.get(location));
	    Intent intent = new Intent(getActivity(),
		    CommodityDetailActivity.class);
	    Bundle bundle = new Bundle();
	    bundle.putSerializable("shopinfo", shopinfo);
	    bundle.putSerializable("commoditinfo", commoditinfo);
	    intent.putExtras(bundle);
	    MyLogUtil.i("Constant.foodtype------>" + Constant.foodtype);
	    // Items whose formatted price, once trimmed, reads "询价" (price on inquiry) do not open the
	    // detail screen. The user gets a toast when the shop has no phone number at all, or the
	    // call dialog otherwise.
	    if ("询价".equals(Constant.getPirce(
		    productsList.get(location).getWzprice()).trim())) {
		if (TextUtils.isEmpty(shopinfo.getTelphone())
			&& TextUtils.isEmpty(shopinfo.getTeluserphone())) {
		    Toast.makeText(getActivity(), "如需购买，请到店咨询",
			    Toast.LENGTH_SHORT).show();
		} else {
		    createDialog(shopinfo.getTelphone(),
			    shopinfo.getTeluserphone());
		}
	    } else {
		startActivity(intent);
	    }
	} else {
	    alertToast("网络出现异常");
	}
    }

    public void createDialog(String telPhone, String telUserPhone) {
	// getData also stores the numbers in telData, which the row listener below reads by position,
	// so the adapter's list and telData must stay the same list.
	List<String> list = getData(telPhone, telUserPhone);
	View view = LayoutInflater.from(getActivity()).inflate(
		R.layout.dialog_callphone, null);
	Button buttonDetail = (Button) view
		.findViewById(R.id.btnBirthdayDialogDetail);
	TextView textView = (TextView) view.findViewById(R.id.tvTitle);
	textView.setText("致电商户询价");
	textView.setTextSize(15);
	final MyDialog dialog = new MyDialog(getActivity(), 0, 0, view,
		R.style.mydialog);
	ListView lsPhoneData = (ListView) view.findViewById(R.id.lsPhoneData);
	MyAdapterPhone adapter = new MyAdapterPhone(getActivity(), list);
	lsPhoneData.setAdapter(adapter);
	lsPhoneData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		// ACTION_CALL dials at once instead of opening the dialer, which Android allows only with
		// the CALL_PHONE permission.
		Intent intent_CALL = new Intent(Intent.ACTION_CALL,
			Uri.parse("tel:"
				+ telData.get(position).toString()));
		getActivity().startActivity(intent_CALL);
		dialog.dismiss();
	    }
	});
	dialog.show();
	dialog.setCanceledOnTouchOutside(true); // True if the dialog is
						// canceled when touched outside the
						// window
	buttonDetail.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		dialog.dismiss();
	    }
	});
    }

    List<String> telData = null;

    /**
     * The shop phone comes first and the user phone second. An empty or null number is skipped,
     * and an identical pair collapses to one entry; for example, ("123", "123") gives ["123"] and
     * ("", "456") gives ["456"].
     */
    public List<String> getData(String telPhone, String telUserPhone) {
	telData = new ArrayList<String>();
	if (!TextUtils.isEmpty(telPhone)) {
	    telData.add(telPhone);
	}
	if (!TextUtils.isEmpty(telUserPhone)) {
	    telData.add(telUserPhone);
	}
	if (telData.size() > 1) {
	    if (telData.get(0).equals(telData.get(1))) {
		telData.remove(0);
	    }
	}
	return telData;
    }

    /**
     * 实现加载更多
     */
    @Override
    public void onLoadMore() {
	if (!CheckWebConnection.getInstance(getActivity()).checkConnection()) {
	    alertToast("网络出现异常");
	} else {
	    // Advances page before requesting, so the request asks for the page after the current
	    // value.
	    page++;
	    getProducts();
	}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Only a successful return with request code 400 is recognised, and it is only logged.
	if (resultCode == getActivity().RESULT_OK) {
	    switch (requestCode) {
	    // 是否要登陆 判断的返回值
	    case LOGIN_REQUESTCODE:
		MyLogUtil.i("登陆返回成功了吗");
		break;
	    }
	}
    }
}
