/*
 * Builds the shop detail page as one scroll view holding four child fragments: introduction,
 * recommendations, comments and the business store container. initView adds the child fragments,
 * and bindDetail, which must follow it, stores the shop parameters, passes the shop id to
 * ShopDetailNavigator, starts the recommend and comment requests and binds the shop info. onFinish
 * hides or fills the recommend and comment containers from each response, and onRequestErr hides
 * them when their request fails. Tapping the error recovery row opens the error report or the
 * address screen, depending on whether the user is logged in.
 */
package com.valvitec.consumer.nearby.shopdetail.ui.fragment;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopDetailParam;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentR;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentRequestBean;
import com.valvitec.consumer.nearby.shopdetail.protocol.RecommendProductR;
import com.valvitec.consumer.nearby.shopdetail.protocol.RecommendProductRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.RecommendProductRequestBean;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoR;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopDetailBussinessStoreFragment;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopDetailCommentFragment;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopDetailIntroductionFragment;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopDetailRecommendFragment;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.nearby.shopdetail.ui.SubmitShopInfoErrorActivity;
import com.valvitec.integration.ServiceManager;

public class ShopDetailFragment extends BaseTabFragment implements View.OnClickListener {
	
	private final int loginRequestCode = 2;
	private final int recommendRequestCode = 4;
	private final int commentRequestCode = 5;
	private RelativeLayout errorRecoveryLayout;
	public ScrollView scrollView;
	private FrameLayout recommendContainer;
	private FrameLayout commentContainer;
	private FrameLayout submitErrorContainer;
	/**
	 * Holds the most recent transaction started by addSubFragment.
	 */
	public FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	private ShopDetailParam detailParam = null;
	private ShopInfoR shopInfoResult = null;
	private ShopDetailIntroductionFragment introductionFragment;
	private ShopDetailRecommendFragment recommendFragment;
	private ShopDetailCommentFragment commentFragment;
	private ShopDetailBussinessStoreFragment businessStoreFragment;

	
	
	
	/**
	 * Each type gets its own transaction: 1 is the introduction, 4 the recommendations, 5 the
	 * comments and 6 the business store; any other type commits an empty transaction.
	 */
	private void addSubFragment(int type) {
		fragmentTransaction = fragmentManager.beginTransaction();
		switch (type) {
		case 1:
			introductionFragment = new ShopDetailIntroductionFragment();
			fragmentTransaction.replace(R.id.introduction_container, introductionFragment);
			break;
		case 4:
			recommendFragment = new ShopDetailRecommendFragment();
			fragmentTransaction.replace(R.id.recommend_container,
					recommendFragment);
			break;
		case 5:
			commentFragment = new ShopDetailCommentFragment();
			fragmentTransaction.replace(R.id.comment_container, commentFragment);
			break;
		case 6:
			businessStoreFragment = new ShopDetailBussinessStoreFragment();
			fragmentTransaction.replace(R.id.business_store_container, businessStoreFragment);
			break;
		}
		fragmentTransaction.commit();
	}
	
	/**
	 * The container shown when mIsBelong is false is the business store container found in
	 * initView, and introductionFragment must already exist from initView.
	 */
	private void bindShopInfo(ShopInfoR result) {
		if(!detailParam.mIsBelong){
			submitErrorContainer.setVisibility(View.VISIBLE);
		}else
			submitErrorContainer.setVisibility(View.GONE);
		
		introductionFragment.bindShop(result.getShopinfo());
	}

	private void openErrorReport(String shopid){
		Intent intent = new Intent(getActivity(),SubmitShopInfoErrorActivity.class);
		intent.putExtra("shopid", shopid);
		getActivity().startActivity(intent);
	}
	
	private void rememberShop(String shopName) {
		ShopDetailNavigator.getInstance().runAsyncTask(shopName);
	}

	/**
	 * No request is sent while offline or when fillter reports that no signing is needed; the
	 * reply arrives in onFinish under recommendRequestCode.
	 */
	private void requestRecommend() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			RecommendProductRequestBean request = new RecommendProductRequestBean();
			request.shopid = new String(this.detailParam.m_Shopid);
			request.num = "20";
			SignedRequest fillterResult = request.fillter();
			if (fillterResult.needSign) {
				RecommendProductRequest recommendRequest = new RecommendProductRequest(
						getActivity(), ServiceManager.getInstance()
								.getRequestQueue(), this, request,
						"recommend", recommendRequestCode);
				recommendRequest.run();
			}
		}
	}

	/**
	 * Hides the introduction's map; onIntroductionShown shows it again.
	 */
	public void reloadIntroduction() {
		this.introductionFragment.hideMap();
	}

	/**
	 * detailParam must be stored first, because both requests read m_Shopid from it.
	 */
	public void bindDetail(ShopDetailParam detailParam, ShopInfoR shopInfo) {
		this.detailParam = detailParam;
		this.shopInfoResult = shopInfo;
		rememberShop(detailParam.m_Shopid);
		requestRecommend();
		requestComments();
		bindShopInfo(shopInfo);
	}

	public void onIntroductionShown() {
		introductionFragment.showMap();
	}

	/**
	 * Same guards as requestRecommend; the reply is handled in onFinish under commentRequestCode.
	 */
	public void requestComments() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			CommentRequestBean request = new CommentRequestBean();
			request.shopid = new String(this.detailParam.m_Shopid);
			SignedRequest fillterResult = request.fillter();
			if (fillterResult.needSign) {
				Logger.info("==>getCommentInfo1");
				CommentRequest commentRequest = new CommentRequest(this.getActivity(), ServiceManager.getInstance().getRequestQueue(), this, request, "comment", commentRequestCode);
				commentRequest.run();
			}
		}
	}

	@Override
	protected void initView() {
		commentContainer = (FrameLayout) this.getViewById(R.id.comment_container);
		scrollView = (ScrollView) this.getViewById(R.id.pinnedlist);
		recommendContainer = (FrameLayout) this.getViewById(R.id.recommend_container);
		// The business_store_container view is kept as submitErrorContainer, which bindShopInfo
		// shows or hides.
		submitErrorContainer = (FrameLayout) this.getViewById(R.id.business_store_container);
		errorRecoveryLayout = (RelativeLayout) this.getViewById(R.id.shop_submit_error_layout);
		fragmentManager = getChildFragmentManager();
		// The scroll view starts at the top and takes focus itself.
		scrollView.smoothScrollTo(0, 0);
		scrollView.scrollTo(0, 0);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.requestFocus();
		// The four child fragments exist from here on, which later calls to bindShopInfo, onFinish
		// and reloadIntroduction rely on.
		addSubFragment(1);
		addSubFragment(4);
		addSubFragment(5);
		addSubFragment(6);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_submit_error_layout:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "shopDetail_errorRecovery");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				// Logged-in users go straight to the error report. Others go through
				// toSelectAddressActivity with the activity's loginRequestCode. When offline, a tap does
				// nothing beyond the event call.
				if(detailParam.mIsUserLogin){
					openErrorReport(detailParam.m_Shopid);
				}else{
					ShopDetailNavigator.getInstance().toSelectAddressActivity(
							getActivity(), 2,
							((ShopsDetailActivity) getActivity()).loginRequestCode);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onFinish(String url, int requestCode, Object object) {
		super.onFinish(url, requestCode, object);
		switch (requestCode) {
		case recommendRequestCode:
			RecommendProductR recommend = (RecommendProductR) object;
			// A null response changes nothing; an empty product list hides the recommend
			// container, and otherwise the container is shown and filled.
			if (recommend != null) {
				if (recommend.getProductdatalist() == null
						|| recommend.getProductdatalist().size() == 0) {
					this.recommendContainer.setVisibility(View.GONE);
				} else {
					this.recommendContainer.setVisibility(View.VISIBLE);
					recommendFragment.renderRecommendProducts(recommend
							.getProductdatalist());
				}
			}
			break;
		case commentRequestCode:
			CommentR comment = (CommentR) object;
			// An empty comment list hides the comment container; otherwise the comments are shown
			// with the shop id and mDistance from detailParam.
			if (comment.getDatalist() == null || comment.getDatalist().size() == 0) {
				this.commentContainer.setVisibility(View.GONE);
			} else {
				this.commentContainer.setVisibility(View.VISIBLE);
				commentFragment.showComments(this.detailParam.m_Shopid,
						this.detailParam.mDistance, comment);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String url, int requestCode, int error, String message) {
		super.onRequestErr(url, requestCode, error, message);
		// Error code -11 is ignored entirely; comment and recommend failures only hide their
		// containers, loginRequestCode is silent, and any other request shows the message as a
		// long toast.
		if (error != -11) {
			switch (requestCode) {
			case commentRequestCode:
				commentContainer.setVisibility(View.GONE);
				break;
			case loginRequestCode:
				break;
			case recommendRequestCode:
				recommendContainer.setVisibility(View.GONE);
				break;
			default:
				ToastHelper.showToast(getActivity(), message,
						Toast.LENGTH_LONG);
				break;
			}
		}
		return false;
	}
	
	@Override
	public void onStartRequest(String url, int requestCode) {
		super.onStartRequest(url, requestCode);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (this.detailParam != null) {
		}
	}
	
	@Override
	protected void processLogic() {
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shop_detail_list, container,
				false);
		// This sets the pixel format of the whole activity window, not only of this fragment's
		// view.
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		// The error recovery row is the only view routed to onClick, so only its id is handled
		// there.
		errorRecoveryLayout.setOnClickListener(this);
	}

}
