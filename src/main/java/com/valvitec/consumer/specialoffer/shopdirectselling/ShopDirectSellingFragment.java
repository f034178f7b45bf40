/*
 * Shows the shop special-sale tab: a pull-to-refresh list of shops above a grid of hot coupons.
 * processLogic checks the network, resets paging and sends both the shop request (TYPE_INIT) and
 * the hot-coupon request (TYPE_HOT_COUPON). Both answer through onFinish, which uses the thread
 * flag to pick a branch; failures arrive in onRequestErr. currentPage is shared with
 * ShopDirectSellingPtrHandler, which asks for the next page with TYPE_LOAD_MORE, and
 * handleShopResult advances it. initView must run before setOnClickListener and processLogic,
 * because they use the views it looks up.
 */
package com.valvitec.consumer.specialoffer.shopdirectselling;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.shopping.adapter.HotCouponAdapter;
import com.valvitec.consumer.shopping.bean.InHotCouponBean;
import com.valvitec.consumer.shopping.protocol.HotCouponR;
import com.valvitec.consumer.shopping.protocol.HotCouponRequest;
import com.valvitec.consumer.shopping.protocol.HotCouponRequestBean;
import com.valvitec.consumer.specialoffer.CouponDetailActivity;
import com.valvitec.consumer.specialoffer.CouponListActivity;
import com.valvitec.consumer.specialoffer.SpecialOfferManager;
import com.valvitec.consumer.specialoffer.protocol.ShopDirectSellingR;
import com.valvitec.consumer.specialoffer.protocol.ShopDirectSellingRequest;
import com.valvitec.consumer.specialoffer.protocol.ShopDirectSellingRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
*  店家特卖
*
 */
public class ShopDirectSellingFragment extends BaseTabFragment implements AdapterView.OnItemClickListener{


	private ListView listView;
    private LinearLayout zhituanLayout;
    private NoScrollGridView hotCouponGrid;

	private List<NearbyShopBean> shops;
	private ShopDirectSellingAdapter shopAdapter;
    private List<InHotCouponBean> hotCoupons;
    private HotCouponAdapter hotCouponAdapter;


    /**
     * Passed to requests as thread flags and matched in onFinish to route each response.
     */
    final  public int TYPE_INIT=2014;
    final public int TYPE_LOAD_MORE=2015;
    final public int TYPE_HOT_COUPON=2016;

    /**
     * Next page to request: starts at 1, is reset by processLogic and advanced only by
     * handleShopResult. It is package-private so the pull handler can read it.
     */
    int currentPage=1;


    /**
     * Package-private so the pull handler can end its refresh animation directly.
     */
    PtrClassicFrameLayout ptrFrame;




	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shop_directselling_fragment, container, false);
		return view;
	}

	@Override
	protected void initView() {
		listView = (ListView) this.getViewById(R.id.shop_directselling_listview);
		ptrFrame=(PtrClassicFrameLayout)this.getViewById(R.id.shop_directselling_ptr_frame);


        zhituanLayout=(LinearLayout)this.getViewById(R.id.zhituan_layout);

        hotCouponGrid=(NoScrollGridView)getViewById(R.id.zuanti_grid);
        // A fully transparent selector hides the grid's press highlight.
        hotCouponGrid.setSelector(new ColorDrawable(0));


		shops = new ArrayList<NearbyShopBean>();
         hotCoupons=new ArrayList<InHotCouponBean>();
        hotCouponAdapter =new HotCouponAdapter(getActivity(),this,0);
        hotCouponGrid.setAdapter(hotCouponAdapter);


        // Mode 0 makes the adapter show the shop information block in each row.
        shopAdapter = new ShopDirectSellingAdapter(getActivity(),0);
		listView.setAdapter(shopAdapter);
	}

	@Override
	protected void setOnClickListener() {

        // Pull-to-refresh reruns processLogic, and load-more requests currentPage.
        ptrFrame.setPtrHandler(new ShopDirectSellingPtrHandler(this));

		listView.setOnItemClickListener(this);
		// 进行重试请求
		m_NonetRequetBtn.setOnClickListener(new ShopDirectSellingRetryListener(this));

	}


	@Override
	protected void processLogic() {
		// Offline, the list is hidden and showNoData shows the no-network content with its retry
		// button.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) { // 没网络的时候
            ptrFrame.setVisibility(View.GONE);
			showNoData(View.VISIBLE);
		} else { // 有网络的时候
            ptrFrame.setVisibility(View.VISIBLE);
			showNoData(View.GONE);
            // A refresh always restarts from page 1, so handleShopResult replaces the list instead
            // of appending.
            currentPage=1;
            loadShops(currentPage, TYPE_INIT);
            requestHotCoupons();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking, paired with the matching onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("店家特卖");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("店家特卖");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps do nothing while offline.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			NearbyShopBean itemAtPosition =(NearbyShopBean)parent.getItemAtPosition(position);
			String quan = itemAtPosition.getQuan();
			// A null quan becomes "0", which opens the coupon list rather than the detail screen.
			openCouponDetail(itemAtPosition, itemAtPosition.getQuan()==null?"0":quan);

		}
	}

    private void stopRefresh() {
        ptrFrame.refreshComplete();

    }



    private void showNoData(int visibility) {
        setNoDataViewVisible(visibility);
        // The content is chosen by the network state at call time: no-network image and retry
        // button when offline, empty-result text otherwise.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            m_NoDataPic.setImageResource(R.drawable.unnetwork_default);
            m_NoDataTxt.setText(R.string.no_data_onnetwork);
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.nodata_empty);
            m_NoDataTxt.setText(getActivity().getResources().getString(R.string.shopdirect_selliing_nodata));
        }
    }


    /**
     * Sends one shop request for the given page; type becomes the thread flag that onFinish
     * switches on. Location fields come from SpecialOfferManager's current location, and this
     * fragment is the callback.
     */
    void loadShops(int page,int type){

        ShopDirectSellingRequestBean requestBean=new ShopDirectSellingRequestBean();
        requestBean.city_id=SpecialOfferManager.getInstance().getLocationManager().getLocation().getCityid();
        requestBean.lat=SpecialOfferManager.getInstance().getLocationManager().getLocation().getLat();
        requestBean.lon=SpecialOfferManager.getInstance().getLocationManager().getLocation().getLon();
        //请求前可根据不同的操作设置请求参数
        requestBean.page=page;
        if (requestBean.fillter().needSign) {
            ShopDirectSellingRequest request = new ShopDirectSellingRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "",type);
            request.run();
        }
    }



    private void openCouponDetail(NearbyShopBean bean, String type) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        // Only "1" opens CouponDetailActivity with flag 0; for example "3" opens
        // CouponListActivity. A non-numeric type throws NumberFormatException.
        switch (Integer.parseInt(type)) {
            case 1:
                intent.setClass(getActivity(), CouponDetailActivity.class);
                extras.putInt("flag", 0);
                break;
            default:
                intent.setClass(getActivity(), CouponListActivity.class);
                break;
        }
        extras.putSerializable("shopinfo", bean);
        extras.putString("type", "0");
        intent.putExtras(extras);
        startActivity(intent);
    }

   /**
    * Merges one page of shops into the fragment's list and updates paging. Page 1 replaces the
    * list and later pages append; the whole list is then copied into the adapter.
    */
   private boolean handleShopResult(Object requestResult){
       ShopDirectSellingR result = (ShopDirectSellingR) requestResult;
       List<NearbyShopBean> hotList = result.getDatalist();
       if (hotList != null && hotList.size() != 0) {
           // The hot-coupon section is shown here only when coupons have already arrived.
           if(hotCoupons.size()!=0){
               //有数据就显示
               zhituanLayout.setVisibility(View.VISIBLE);
           }
           ptrFrame.setVisibility(View.VISIBLE);
           showNoData(View.GONE);
           if(currentPage==1) {
               shops.clear();
           }
           shops.addAll(hotList);
           shopAdapter.setData(shops);

           // Throws NumberFormatException when total_page is not an integer.
           int currentPageInt=Integer.parseInt(result.getTotal_page());

           // With currentPage 1 and 3 total pages, load-more stays on and currentPage becomes 2;
           // at page 3 of 3, load-more is turned off and currentPage stays at 3.
           if(hasMorePages(currentPage,currentPageInt))
               currentPage++;

       } else if (currentPage == 1 || shops.size() == 0) {
           // An empty page shows the no-data view only on the first page or when nothing is
           // loaded; otherwise the list already shown stays.
           ptrFrame.setVisibility(View.GONE);
           showNoData(View.VISIBLE);

       }

       return true;
   }
    private void requestHotCoupons() {
        // 判断无网络的情况
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // 判断有网络的情况
            HotCouponRequestBean requestBean = new HotCouponRequestBean();
            if (requestBean.fillter().needSign) {
                HotCouponRequest request = new HotCouponRequest(ServiceManager.getInstance().getRequestQueue(), this,requestBean, "",TYPE_HOT_COUPON);
                request.run();
            }
        }
    }
    //是否有更多
    private boolean hasMorePages(int currentPage, int totalPage) {
        boolean hasMorePages;
        if (currentPage < totalPage) {
            ptrFrame.setRefreshDate(true);
            ptrFrame.setLoaderMore(true);
            hasMorePages = true;
        } else {
            ptrFrame.setLoaderMore(false);
            ptrFrame.setRefreshDate(true);
            hasMorePages = false;
        }
        return hasMorePages;
    }

	@Override
	public void onFinish(String requestClass, int threadFlag, Object requestResult) {
		super.onFinish(requestClass, threadFlag, requestResult);
        // Every response, hot coupons included, ends the pull animation.
        stopRefresh();
		switch (threadFlag) {
			case TYPE_INIT:
               handleShopResult(requestResult);
				break;
            case TYPE_LOAD_MORE:
               handleShopResult(requestResult);
                break;
            case TYPE_HOT_COUPON:
                HotCouponR result = (HotCouponR) requestResult;
                // A non-empty coupon list replaces the grid's data, and an empty one hides the
                // section.
                List<InHotCouponBean> hotList = result.getZhituan();
                if (hotList != null && hotList.size() != 0) {
                    hotCoupons.clear();
                    hotCoupons.addAll(hotList);
                    hotCouponAdapter.setDatalist(hotCoupons);
                } else {
                    zhituanLayout.setVisibility(View.GONE);
                }
                break;


			default:
				break;
		}
	}

	@Override
	public boolean onRequestErr(String requestClass, int threadFlag, int errorCode, String errStr) {
		super.onRequestErr(requestClass, threadFlag, errorCode, errStr);
		// -11 is the code that ThreeHourSpecialRequest answers with a login request, so it gets no
		// toast or view change here.
		if (errorCode != -11) {
			ToastHelper.showToast(getActivity(), errStr, Toast.LENGTH_SHORT);
            // With nothing loaded the no-data view replaces the list; otherwise the loaded list
            // stays and only the refresh animation ends.
            if(shops==null ||shops.size()==0) {
                showNoData(View.VISIBLE);
                ptrFrame.setVisibility(View.GONE);
            }else
                stopRefresh();
		}
		return false;
	}


}
