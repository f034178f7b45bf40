/*
 * Shows a pull-to-refresh, load-more list of discounted shops near the user's location, fetched
 * from the server page by page. A refresh resets the page to 1 and requests it. Load more requests
 * the page already advanced by the last reply. onFinish replaces or appends rows and decides
 * whether more pages exist. The page counter is the state shared between the request side and the
 * reply side.
 */
package com.valvitec.consumer.shopping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.shopping.adapter.ShopDisAdapter;
import com.valvitec.consumer.shopping.bean.ShopDisBean;
import com.valvitec.consumer.shopping.protocol.ShopDiscountR;
import com.valvitec.consumer.shopping.protocol.ShopDisRequest;
import com.valvitec.consumer.shopping.protocol.ShopDisRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 出店折扣：首页折扣块“查看更多”打开的全部商家列表，分页加载
 */
public class ShopDiscountActivity extends BaseActivity {
	private final int REQUEST_CODE_SHOPDIS = 1;
	private ListView m_ListView;
	private PtrClassicFrameLayout m_RefreshLayout;
	private List<ShopDisBean> m_ShopsList = new ArrayList<ShopDisBean>();
	private ShopDisAdapter m_Adapter;
	/**
	 * Next page to request; it starts at 1 and advances only after a reply that reports more
	 * pages.
	 */
	private int m_Page = 1;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_brand_list, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.shop_discount_title));
		m_ListView = (ListView) getViewById(R.id.list);
		m_RefreshLayout = (PtrClassicFrameLayout) getViewById(R.id.ptr_frame);
		getViewById(R.id.no_newwork_btn).setVisibility(View.GONE);
		m_Adapter = new ShopDisAdapter(m_ShopsList, this);
		m_ListView.setAdapter(m_Adapter);
	}

	@Override
	protected void setOnClickListener() {
		m_RefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				processLogic();
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				getShops();
			}
		});
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShopDisBean bean = (ShopDisBean) parent.getItemAtPosition(position);
				// Opens the tapped shop's detail page by its shopid, passing empty strings for the
				// two remaining arguments.
				ShoppingMgr.getInstance().toShopDetailActivity(ShopDiscountActivity.this, bean.shopid, "", "");
			}
		});
	}

	@Override
	protected void processLogic() {
		m_Page = 1;
		getShops();
	}

	private void getShops() {
		WzLoc loc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
		// Without a known location no request is sent, and the refresh indicator is stopped so the
		// list does not stay in its loading state.
		if (loc == null) {
			m_RefreshLayout.refreshComplete();
			return;
		}
		ShopDisRequestBean bean = new ShopDisRequestBean();
		bean.lat = loc.getLat();
		bean.lon = loc.getLon();
		bean.page = m_Page;
		new ShopDisRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "shopdiscount", REQUEST_CODE_SHOPDIS).run();
	}

	@Override
	public void onFinish(String action, int requestId, Object object) {
		super.onFinish(action, requestId, object);
		m_RefreshLayout.refreshComplete();
		ShopDiscountR r = (ShopDiscountR) object;
		// Page 1 means a fresh refresh, so old rows are dropped before the new ones are added.
		if (m_Page == 1) {
			m_ShopsList.clear();
		}
		if (r.getDatalist() != null) {
			m_ShopsList.addAll(r.getDatalist());
		}
		m_Adapter.notifyDataSetChanged();
		// 还有下一页时开启上拉加载
		boolean more = m_Page < r.getTotal_page();
		m_RefreshLayout.setLoaderMore(more);
		if (more) {
			// With total_page 3, the replies for pages 1 and 2 move m_Page to 2 and then 3; the
			// reply for page 3 turns load-more off and leaves m_Page at 3.
			m_Page++;
		}
		// The empty view shows only when no rows remain after this reply.
		setNoDataViewVisible(m_ShopsList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onRequestErr(String action, int requestId, int errId, String errMsg) {
		super.onRequestErr(action, requestId, errId, errMsg);
		m_RefreshLayout.refreshComplete();
		// Error id -11 gets no toast; every other error shows its message.
		if (errId != -11) {
			ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
		}
		return false;
	}
}
