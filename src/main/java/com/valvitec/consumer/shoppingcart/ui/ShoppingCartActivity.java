/*
 * Displays the user's cart grouped by shop, with select-all, quantity changes, deletion and
 * checkout. processLogic checks the network and requests the list; responses come back through
 * onFinish and onRequestErr and are told apart by request code. The package-level helpers
 * (NumChangeHandler, DelProHandler, CheckAllUpdater, CheckAllChangeListener, PtrRefreshHandler)
 * act through this activity's shared fields: shopList, allChecked, adapter, checkAllBox, userId,
 * currentProduct and pendingDelMap. The requesting flag is set when a request is sent and cleared
 * in onFinish, onRequestErr and onCancelRequest, so only one cart request runs at a time.
 */
package com.valvitec.consumer.shoppingcart.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.shoppingcart.adapter.CartProductAdapter;
import com.valvitec.consumer.shoppingcart.adapter.DelProListener;
import com.valvitec.consumer.shoppingcart.adapter.NumChangeListener;
import com.valvitec.consumer.shoppingcart.bean.ProInfo;
import com.valvitec.consumer.shoppingcart.bean.ShopInfo;
import com.valvitec.consumer.shoppingcart.bean.ShoppingcarListDataTrans;
import com.valvitec.consumer.shoppingcart.cart.ShoppingCartManager;
import com.valvitec.consumer.shoppingcart.protocol.ShoppingCartR;
import com.valvitec.consumer.shoppingcart.protocol.ShoppingCartRequest;
import com.valvitec.consumer.shoppingcart.protocol.ShoppingCartRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener{

    private ListView listView;
    private PtrClassicFrameLayout refreshLayout;

    private RelativeLayout cartLayout;
    /**
     * Package-visible so that CheckAllUpdater can mirror allChecked on it.
     */
    CheckBox checkAllBox;//全选
    private TextView totalPriceText;//合计文字框
    private TextView checkoutText;//提交结算文字框

    /**
     * Shared with the helper handlers, which refresh it after changing shop or product state.
     */
    CartProductAdapter adapter;
    /**
     * 请求数据
     */
    List<ShopInfo> shopList;
    /**
     * 修改数量/删除的请求完成后所需要的数据
     */
    public ProInfo currentProduct;//当前修改的商品
    /**
     * Filled by DelProHandler and read in onFinish for deleteCode; only its first key is used.
     */
    Map<ShopInfo,List<ProInfo>> pendingDelMap;//删除记录
    /**
     * Read once in initView and then copied into every request bean.
     */
    String userId;//用户编号

    /* ===========请求码========== */
    private final int listRequestCode = 10;//获取购物车列表

    /**
     * These codes must match the literals the helpers pass: NumChangeHandler sends 20 and 30,
     * DelProHandler sends 40, and onFinish switches on them.
     */
    private final int addNumCode = 30;//增加商品数量

    private final int subNumCode = 20;//减少商品数量

    private final int deleteCode = 40;//删除购物车商品

    /**
     * Passed to submitCart as the request code and checked again in onActivityResult to reload
     * after a login.
     */
    private final int loginRequestCode = 80;//登录请求码

    /**
     * Flipped by CheckAllChangeListener, recomputed by CheckAllUpdater, and cleared after a
     * successful checkout.
     */
    boolean allChecked = false;//全选
    /**
     * 是否有请求正在进行
     */
    AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * 购物车店铺数目
     */
    private int shopCount = 0;
    /**
     * 购物车商品种类数目
     */
    private int productCount = 0;
    /**
     * 购物车 商品数量
     */
    private int totalQuantity = 0;

    @Override
    protected void initView() {

        m_TitleTxt.setText("购物车");
        listView = (ListView) getViewById(R.id.lv_list);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.ptr_frame_layout);
        refreshLayout.setRefreshDate(true);
        cartLayout = (RelativeLayout) getViewById(R.id.rl_bottom);//购物车数据界面布局
        checkAllBox = (CheckBox) getViewById(R.id.cb_check_all);//全选
        totalPriceText = (TextView) getViewById(R.id.tv_total_price);
        checkoutText = (TextView) getViewById(R.id.tv_paycount);

        // userId is read only here, so later requests keep this value until initView runs again.
        userId = ShoppingCartManager.getInstance().getUserId();
        shopList = new ArrayList<>();

        // numListener, checkAllCallback and delListener are field initializers, so they are
        // already set when initView runs.
        adapter = new CartProductAdapter(this,numListener,checkAllCallback,delListener);
        listView.setAdapter(adapter);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_main,container,false);
        return view;
    }

    @Override
    protected void processLogic() {
        // When offline, updateNoDataView shows the retry button, and both the list and the bottom
        // bar are hidden.
        if(!NetworkUtils.isNetworkAvailable(this)){
            updateNoDataView(View.VISIBLE);
            cartLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }else {
            updateNoDataView(View.GONE);
            cartLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);

            // If another request is in flight, requestCartList does nothing and the screen keeps
            // its current data.
            requestCartList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case loginRequestCode://登录返回
                // The cart is reloaded only when login returns RESULT_OK.
                if(resultCode == Activity.RESULT_OK){
                    processLogic();
                }
                break;
        }
    }

    @Override
    protected void setOnClickListener() {
        checkAllBox.setOnClickListener(this);
        checkoutText.setOnClickListener(this);
        // The retry button reaches onClick's nonet_request_btn case, which runs processLogic
        // again.
        m_NonetRequetBtn.setOnClickListener(this);

        refreshLayout.setPtrHandler(new PtrRefreshHandler(this));

        // The onClick switch has no branch for this box; the toggle logic lives in
        // CheckAllChangeListener.
        checkAllBox.setOnCheckedChangeListener(new CheckAllChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nonet_request_btn://重试
                processLogic();
                break;
            case R.id.btn_back://返回
                // This branch only records the analytics event.
                MobclickAgent.onEvent(this, "cart_back");
                break;
            case R.id.tv_paycount://提交结算
            	MobclickAgent.onEvent(this, "cart_account");
                // On success allChecked is cleared; a false result shows the no-selection toast.
                if(ShoppingCartManager.getInstance().submitCart(this, shopList, "1", "1", 0, "2", loginRequestCode)){//选中商品大于0
                    allChecked = false;
                }else {
                    ToastHelper.showToast(this,"您还未选择商品", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    //请求购物车列表
    private void requestCartList(){
        ShoppingCartRequestBean shoppingCartBean = new ShoppingCartRequestBean();
        shoppingCartBean.userid = userId;
        SignedRequest sReq = shoppingCartBean.fillter();

        // When needSign is false, sReq.body is shown as a toast and no request is sent.
        if (!sReq.needSign) {
        	ToastHelper.showToast(this, sReq.body, Toast.LENGTH_SHORT);
        }else{
        	// compareAndSet sends the request only if none is in flight and marks one as started.
        	if(requesting.compareAndSet(false, true)){
                new ShoppingCartRequest(ServiceManager.getInstance().getRequestQueue(),
                        this, shoppingCartBean, "shoppingcartlist", listRequestCode).run();
            }
        }
    }

    @Override
    public boolean onRequestErr(String tName, int requestCode, int errID, String errStr) {
    	// The flag is cleared first so that a retry from the empty view can send a new request.
    	requesting.set(false);

        refreshLayout.refreshComplete();
        super.onRequestErr(tName, requestCode, errID, errStr);
        // Code -11 skips the view updates and the toast.
        if (errID!=-11) {
        	// A failed reload keeps the existing list visible if data is already loaded; otherwise
        	// the empty view shows.
        	if (shopList==null || shopList.size()==0) {
                updateNoDataView(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                cartLayout.setVisibility(View.GONE);
            }else {
                cartLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            ToastHelper.showToast(this,errStr,Toast.LENGTH_LONG);
		}

        return false;
    }

    @Override
    public void onFinish(String threadName, int requestCode, Object response) {
    	// Cleared for every request code, so the next user action can send a request.
    	requesting.set(false);

        super.onFinish(threadName, requestCode, response);
        refreshLayout.refreshComplete();

        switch (requestCode) {

            case listRequestCode:
                ShoppingCartR rep = (ShoppingCartR) response;
                // An empty or null cartlist shows the empty view and returns before shopList is
                // touched, so stale items are kept.
                if (rep.getCartlist() == null || rep.getCartlist().size() == 0) {
                    updateNoDataView(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    cartLayout.setVisibility(View.GONE);
                    return;
                }

                // An empty or null result from trans is treated the same way as an empty reply.
                List<ShopInfo> list = ShoppingcarListDataTrans.trans(rep);

                if (list == null || list.size() == 0) {//无数据
                    updateNoDataView(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    cartLayout.setVisibility(View.GONE);
                    return;
                }
                cartLayout.setVisibility(View.VISIBLE);
                updateNoDataView(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);

                // The contents are replaced in place, so the list object stays the one the helpers
                // read through the shopList field.
                shopList.clear();
                shopList.addAll(list);

                //默认全选
                setAllChecked(true);

                // Totals are recomputed after every successful response so the shared cart count
                // stays current.
                adapter.setData(shopList);
                updateTotals();
                break;

            case subNumCode://商品数量减少
                // The stored count goes down by one, e.g. "3" becomes "2"; currentProduct was set
                // by NumChangeHandler when the request was sent.
                int num = Integer.parseInt(currentProduct.getNum());
                num = num - 1;
                currentProduct.setNum(String.valueOf(num));
                adapter.notifyDataSetChanged();
                updateTotals();
                break;

            case addNumCode://商品数量增加
				// The stored count goes up by one, e.g. "3" becomes "4".
				int addNum = Integer.parseInt(currentProduct.getNum());
                addNum = addNum + 1;
                currentProduct.setNum(String.valueOf(addNum));
                adapter.notifyDataSetChanged();
                updateTotals();
                break;

            case deleteCode://删除购物车
                // Only the first shop key is handled. Its listed products are removed, and the
                // shop itself is removed once it has no products left; an empty map throws here.
                ShopInfo delShop = (ShopInfo) pendingDelMap.keySet().toArray()[0];
                List<ProInfo> delPros = pendingDelMap.get(delShop);
                delShop.getProductlist().removeAll(delPros);
                if (delShop.getProductlist().size()==0) {
                    shopList.remove(delShop);
                }
                // When the last shop is gone, the list and bottom bar are hidden and the empty
                // view shows.
                if (shopList.size()==0) {
                    updateNoDataView(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    cartLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                updateTotals();
                break;
        }
    }

    /**
     * Passed to the adapter in initView so that per-item checks can resync the select-all box.
     */
    private CheckAllCallback checkAllCallback = new CheckAllUpdater(this);

    //计算合计
    public void updateTotalPrice() {
        // The adapter's total is formatted to two decimals, e.g. 12.5 becomes "12.50".
        totalPriceText.setText("合计:￥"+String.format("%.2f",adapter.getTotalPrice()));
    }

    //更新商品-店铺-数量
    private void updateTotals() {
        // The counters are reset and rebuilt from shopList, e.g. two shops holding products with
        // nums "2", "3" and "" give shopCount 2, productCount 3 and totalQuantity 5. Empty nums
        // are skipped, but non-numeric ones throw.
        shopCount =0;
        productCount = 0;
        totalQuantity = 0;
        for(Iterator iterator = shopList.iterator(); iterator.hasNext();){
            ShopInfo shopInfo = (ShopInfo) iterator.next();
            shopCount ++;
            List<ProInfo> productInfos = shopInfo.getProductlist();
            for(Iterator productIter = productInfos.iterator(); productIter.hasNext();){
                ProInfo productInfo = (ProInfo) productIter.next();
                productCount ++;
                if(!TextUtils.isEmpty(productInfo.getNum())){
                    totalQuantity += Integer.parseInt(productInfo.getNum());
                }
            }
        }

        // Only the summed quantity is published to ShoppingCartManager.
        ShoppingCartManager.getInstance().setCartNum(totalQuantity);
    }

    //设置全部店铺和商品的选中状态
    void setAllChecked(boolean checked) {
        // Only the shop and product flags change here; the box's checked state and the adapter
        // refresh are left to callers.
        checkAllBox.setText("全选");

        for(ShopInfo shopInfo : shopList){
            shopInfo.setChecked(checked);
            for (ProInfo proInfo:shopInfo.getProductlist()) {
                proInfo.setChecked(checked);
            }
        }
    }

    //商品数量修改监听
    NumChangeListener numListener = new NumChangeHandler(this);

    //删除监听
    DelProListener delListener = new DelProHandler(this);

    @Override
    public void onCancelRequest() {
        super.onCancelRequest();
        // Cancelling a request clears the flag, so new requests are not blocked.
        requesting.set(false);
    }

    @Override
    public void onResume () {
        super.onResume();
        // The page name and session are tracked in pairs with onPause.
        MobclickAgent.onPageStart("购物车");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause () {
        super.onPause();
        MobclickAgent.onPageEnd("购物车");
        MobclickAgent.onPause(this);
    }

    /**
     * 更新空数据背景显示效果
     * @param visible 设置控件是否显示
     */
    private void updateNoDataView(int visible) {
        // The retry button shows only when the network is down; otherwise the empty-cart picture
        // and text are shown.
        setNoDataViewVisible(visible);
        if(!NetworkUtils.isNetworkAvailable(this)){
            m_NoDataPic.setImageResource(R.drawable.icon_queshengyiye);
            m_NoDataTxt.setText(getResources().getString(R.string.baseui_noneworklink));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);//重试按钮显示
        }else {
            m_NonetRequetBtn.setVisibility(View.GONE);//重试按钮隐藏
            m_NoDataPic.setImageResource(R.drawable.iocn_chanpinxiajia);
            m_NoDataTxt.setText("购物车是空的耶");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent before the cart is reloaded.
        setIntent(intent);
        processLogic();
    }

}
