/*
 * Shows one shop's detail page. It reads the shop and category ids from the launching intent,
 * builds six section fragments inside the page layout, and loads shop info, recommended products
 * and comments through signed network requests. Each request carries an integer id that comes back
 * to onFinish, onRequestErr and onStartRequest, where a switch on that id routes the result: 1 is
 * the first shop-info load, 2 a refresh after login, 4 recommendations, 5 comments, 6 join member,
 * 7 praise and 8 cancel praise. Shared state lives in shopParam: applyShopInfo fills it from the
 * response, and updateShopViews and the click handlers read it. The fragments built in initView
 * must exist before a shop-info result arrives, because updateShopViews binds data into them
 * directly.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopDetailParam;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopInfo;
import com.valvitec.consumer.nearby.shopdetail.protocol.CancelPraiseRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.CancelPraiseRequestBean;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentR;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentRequestBean;
import com.valvitec.consumer.nearby.shopdetail.protocol.JoinMemberRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.JoinMemberRequestBean;
import com.valvitec.consumer.nearby.shopdetail.protocol.PraiseR;
import com.valvitec.consumer.nearby.shopdetail.protocol.PraiseRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.PraiseRequestBean;
import com.valvitec.consumer.nearby.shopdetail.protocol.RecommendProductR;
import com.valvitec.consumer.nearby.shopdetail.protocol.RecommendProductRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.RecommendProductRequestBean;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoR;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoRequestBean;
import com.valvitec.integration.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable section registered in setOnClickListener is handled by the one onClick switch on
 * view id.
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener
{
    private RelativeLayout contentLayout;
    private LinearLayout chatLayout;
    private LinearLayout commentLayout;
    private LinearLayout praiseLayout;
    private LinearLayout alsoLikeLayout;
    private ImageView praiseIcon;
    private TextView praiseCountText;
    
    ScrollView scrollView;
    /**
     * Tab ids 4 and 5 double as the request ids of the recommendation and comment requests, so
     * onFinish cases 4 and 5 match them. showTab uses ids 1 and 2 only to pick tabs, although the
     * shop-info requests also use 1 and 2.
     */
    private final int introductionTabId =1;
    private final int productTabId =2;
    private final int recommendTabId =4;
    private final int commentTabId =5;
    private final int businessTabId =6;
    
    /**
     * Request ids for the praise and cancel-praise calls, answered in onFinish cases 7 and 8.
     */
    private final int praiseRequestCode = 7;
    private final int cancelPraiseRequestCode = 8;
    
    /**
     * Request codes for startActivityForResult. shopCommentResultCode is itself used as a request
     * code when the comment screen is opened, and an OK result for it reloads the comments. The
     * three login codes all lead to a shop-info refresh with id 2.
     */
    private final int loginRequestCode = 9;
    private final int shopCommentRequestCode = 10;
    private final int shopCommentResultCode = 11;
    private final int praiseLoginRequestCode = 12;
    private final int joinLoginRequestCode = 13;
    
    private FrameLayout productContainer,promotionContainer,recommendContainer,commentContainer,shopDetailContainer;
    private RelativeLayout submitErrorLayout;
    
    /**
     * Created in loadIntentParams and then mutated by the response handlers, it carries login
     * state, flags, the praise count and the formatted distance.
     */
    ShopDetailParam shopParam = null;
    /**
     * Set in onFinish case 1. launchShopBuy reads it, and the pay button only becomes visible
     * after it has been set.
     */
    private ShopInfo shopInfo = null;
    private ShopDetailIntroductionFragment introductionFragment;
    private ShopDetailProductSellingFragment productSellingFragment;
    private ShopDetailPromotionFragment promotionFragment;
    private ShopDetailRecommendFragment recommendFragment;
    private ShopDetailCommentFragment commentFragment;
    private ShopDetailBussinessStoreFragment bussinessStoreFragment;
    private FragmentManager fragmentManager;
    /**
     * Holds the transaction of the most recent showTab call. Each showTab call replaces it.
     */
    private FragmentTransaction fragmentTransaction;
   
    private void loadIntentParams()
    {
        // A missing extra gives null here, which then flows into shopParam.
        String shopid = getIntent().getStringExtra("shopid");
        String bigtype = getIntent().getStringExtra("bigtypeid");
        String smalltype = getIntent().getStringExtra("smalltypeid");
        shopParam = new ShopDetailParam();
        shopParam.m_Shopid = shopid;
        shopParam.m_Bigtypeid = bigtype;
        shopParam.m_Smalltypeid = smalltype;
        // A snapshot of login state. onResume compares it with the live state to detect a login or
        // logout made elsewhere.
        shopParam.mIsUserLogin = ShopDetailNavigator.getInstance().isLoggedIn();
        shopParam.mUserId = ShopDetailNavigator.getInstance().getUserId();

    }
    /**
     * add_id is 1 for a first load (processLogic, onNewIntent) and 2 for a refresh after login.
     * The result comes back to onFinish under the same id. Without network, nothing is sent and no
     * message is shown.
     */
    private void requestShopInfo(int add_id)
    {
        if(NetworkUtils.isNetworkAvailable(ShopDetailActivity.this))
        {
            ShopInfoRequestBean bean = new ShopInfoRequestBean();
            bean.shopid = new String(shopParam.m_Shopid);
            if (shopParam.mIsUserLogin)
            {
                // The user id is only sent when logged in, so the response can carry per-user
                // flags such as vip and shoplike.
                bean.userid = new String(shopParam.mUserId);
            }
            // When fillter reports needSign false, the request is not sent, and body is shown as a
            // toast instead.
            SignedRequest signedRequest = bean.fillter();
            if(!signedRequest.needSign)
            {
                ToastHelper.showToast(ShopDetailActivity.this, signedRequest.body, Toast.LENGTH_SHORT);
                return;
            }
            // The activity is passed both as context and as the listener that receives
            // onStartRequest, onFinish and onRequestErr.
            ShopInfoRequest shopInfoRequest =new ShopInfoRequest(ShopDetailActivity.this, ServiceManager.getInstance().getRequestQueue(), ShopDetailActivity.this,
                            bean, "shopdetail", add_id);
            shopInfoRequest.run();
        }
    }
    private void startShopComment(Context context,int requestCode,String shopid,String distance)
    {
        // The requestCode given here comes back in onActivityResult, which decides what happens
        // after the comment screen closes.
        Intent intent = new Intent(context,ShopcommentActivity.class);
        intent.putExtra("shopid", shopid);
        intent.putExtra("distance", distance);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Calls hide on every fragment created so far. The null checks skip tabs that showTab has not
     * built yet.
     */
    private void hideFragments(FragmentTransaction transaction) {

		if (introductionFragment != null) {
			 transaction.hide(introductionFragment);
		}
		if (productSellingFragment != null) {
			transaction.hide(productSellingFragment);
		}
		if (promotionFragment != null) {
			transaction.hide(promotionFragment);
		}
		if (recommendFragment != null) {
			transaction.hide(recommendFragment);
		}
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
		if (bussinessStoreFragment != null) {
			transaction.hide(bussinessStoreFragment);
		}
	}
    /**
     * Copies the response into shopParam. Flags are true only when their field equals "1", and an
     * empty or other value gives false. An empty like_num gives a count of 0. The distance is then
     * computed from the shop's coordinates and the navigator's current location, and stored
     * formatted for the comment screen and comment fragment.
     */
    private void applyShopInfo(ShopInfoR r)
    {
        shopParam.mNickname = r.getShopinfo().getBusshopname();
        shopParam.mIsVip = false;
        if(!TextUtils.isEmpty(r.getVip()) && r.getVip().equalsIgnoreCase("1"))
        {
            shopParam.mIsVip = true;
        }
        shopParam.mIsPraise = false;
        if(!TextUtils.isEmpty(r.getShoplike()) && r.getShoplike().equalsIgnoreCase("1"))
        {
            shopParam.mIsPraise = true;
        }
        shopParam.mPraiseCount = 0;
        if(!TextUtils.isEmpty(r.getShopinfo().getLike_num()))
        {
            shopParam.mPraiseCount = Integer.parseInt(r.getShopinfo().getLike_num());
        }
        shopParam.mIsBelong = false;
        if(!TextUtils.isEmpty(r.getShopinfo().getBelong()) && r.getShopinfo().getBelong().equals("1"))
        {
            shopParam.mIsBelong = true;
        }
        else
        {
            shopParam.mIsBelong = false;
        }
        // Both the shop coordinates and the current location must be numeric strings, because
        // parseDouble is applied to each.
        double lat = Double.parseDouble(r.getShopinfo().getLat());
        double lon = Double.parseDouble(r.getShopinfo().getLon());

        double curLon = Double.parseDouble(ShopDetailNavigator.getInstance().getCurrentLocation().getLocation().getLon());
        double curLat = Double.parseDouble(ShopDetailNavigator.getInstance().getCurrentLocation().getLocation().getLat());

        // The shop point is passed first and the user point second, each as latitude then
        // longitude.
        double distance = GeoUtils.distance(lat, lon, curLat, curLon);
        shopParam.mDistance = GeoUtils.formatDistance(distance);
    }
    private void startSubmitShopInfoError(String shopid)
    {
        // Uses the context field inherited from BaseActivity. The screen is started without a
        // result code, so nothing is refreshed on return.
        Intent intent = new Intent(context,SubmitShopInfoErrorActivity.class);
        intent.putExtra("shopid", shopid);
        context.startActivity(intent);
    }
    /**
     * Sent with id 5 (commentTabId). Unlike requestShopInfo, a failed signing is silent here.
     */
    private void requestComments()
    {
        if(NetworkUtils.isNetworkAvailable(ShopDetailActivity.this))
        {
            CommentRequestBean bean = new CommentRequestBean();
            bean.shopid = new String(shopParam.m_Shopid);
            SignedRequest signedRequest = bean.fillter();
            if (signedRequest.needSign)
            {
                CommentRequest cr = new CommentRequest(ShopDetailActivity.this, ServiceManager.getInstance().getRequestQueue(), ShopDetailActivity.this,
                                bean, "comment", commentTabId);
                cr.run();
            }
        }
    }
    /**
     * Every call replaces fragmentTransaction with a new one from fragmentManager. A fragment is
     * created and attached to its container the first time; later calls pass the existing instance
     * to show. Tab 3 (promotion) has no named constant.
     */
    private void showTab(int addId)
    {
        fragmentTransaction = fragmentManager.beginTransaction();

		switch (addId) {
		case introductionTabId:

			if (introductionFragment == null) {
				introductionFragment = new ShopDetailIntroductionFragment();
				fragmentTransaction.add(R.id.shop_detail_introduction_content,introductionFragment );
			} else {
				fragmentTransaction.show(introductionFragment);
			}
			break;
		case productTabId:
			if (productSellingFragment == null) {
				productSellingFragment = new ShopDetailProductSellingFragment();
				fragmentTransaction.add(R.id.shop_detail_product_selling_content,
						productSellingFragment);
			} else {
				fragmentTransaction.show(productSellingFragment);
			}
			break;
		case 3:
			if (promotionFragment == null) {
				promotionFragment = new ShopDetailPromotionFragment();
				fragmentTransaction.add(R.id.shop_detail_promotion_content,
						promotionFragment);
			} else {
				fragmentTransaction.show(promotionFragment);
			}

			break;
		case recommendTabId:
			if (recommendFragment == null) {
				recommendFragment = new ShopDetailRecommendFragment();
				fragmentTransaction.add(R.id.shop_detail_recommend_content,
						recommendFragment);
			} else {
				fragmentTransaction.show(recommendFragment);
			}
			break;
		case commentTabId:
			if (commentFragment == null) {
				commentFragment = new ShopDetailCommentFragment();
				fragmentTransaction.add(
						R.id.shop_detail_comment_container, commentFragment);
			} else {
				fragmentTransaction.show(commentFragment);
			}
			break;
		case businessTabId:
			if (bussinessStoreFragment == null) {
				bussinessStoreFragment = new ShopDetailBussinessStoreFragment();
				fragmentTransaction.add(
						R.id.shop_detail_business_container,
						bussinessStoreFragment);
			} else {
				fragmentTransaction.show(bussinessStoreFragment);
			}
			break;
		}

		// Each showTab call commits its own transaction, so the six calls in initView make six
		// separate commits.
		fragmentTransaction.commit();
    }

    /**
     * Reads the flags that applyShopInfo just set, so it must run after applyShopInfo. It also
     * uses the introduction, product and promotion fragments, which showTab has already created by
     * this point.
     */
    private void updateShopViews(ShopInfoR r)
    {
        //if is vip
        if(shopParam.mIsVip)
        {
            // A vip user sees a gray, unclickable button, so join member cannot be sent again from
            // here.
            m_TitleOptionBtn.setText(this.getResources().getString(R.string.shop_vip_had));
            m_TitleOptionBtn.setTextColor(this.getResources().getColor(R.color.SystemTextColorGray));
            m_TitleOptionBtn.setClickable(false);
        }
        else
        {
            m_TitleOptionBtn.setText(this.getResources().getString(R.string.shop_vip));
            m_TitleOptionBtn.setTextColor(this.getResources().getColor(R.color.SystemMainColor));
            m_TitleOptionBtn.setClickable(true);
        }
        //if is praise
        if(shopParam.mIsPraise)
        {
            praiseIcon.setImageResource(R.drawable.nearby_shop_praise_blue);
            // With mPraiseCount 12, the text becomes "12" followed by the
            // shop_people_count_has_praise string.
            praiseCountText.setText(shopParam.mPraiseCount + this.getResources().getString(R.string.shop_people_count_has_praise));
        }
        else
        {
            praiseIcon.setImageResource(R.drawable.nearby_shop_praise);
            praiseCountText.setText(this.getResources().getString(R.string.shop_praise));
        }
        
        //render introduction
        introductionFragment.bindShop(r.getShopinfo());
        
        //render product
        if(r.getShopinfo().getProduct() == null)
        {
            // Without a product, the whole product section is removed from the layout rather than
            // bound.
            productContainer.setVisibility(View.GONE);
        }
        else
        {
            productContainer.setVisibility(View.VISIBLE);
            
            productSellingFragment.bindShopInfo(r.getShopinfo());
        }
        
        //render promotions or coupon
        if(r.getThreecouponnum().equals("0") && r.getCouponnum().equals("0"))
        {
            promotionContainer.setVisibility(View.GONE);
        }
        else
        {
            promotionContainer.setVisibility(View.VISIBLE);
            
            promotionFragment.bindShopData(r);
        }
        //if the shop belongs, hide the business store section
        if (!shopParam.mIsBelong)
        {
            // The business section is shown only for shops whose belong flag is not "1".
            shopDetailContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            shopDetailContainer.setVisibility(View.GONE);
        }
    }
    private void startTheyAlsoLike(String shopid)
    {
        Intent intent = new Intent(context,TheyAlsoLikeActivity.class);
        intent.putExtra("shopid", shopid);
        context.startActivity(intent);
    }
    /**
     * Sent with id 4 and num "20". Like requestComments, it stays silent when signing fails or the
     * network is down.
     */
    private void requestRecommendProducts()
    {
        if(NetworkUtils.isNetworkAvailable(ShopDetailActivity.this))
        {
            RecommendProductRequestBean bean = new RecommendProductRequestBean();
            bean.shopid = new String(shopParam.m_Shopid);
            bean.num = "20";
            SignedRequest signedRequest = bean.fillter();
            if (signedRequest.needSign)
            {
                RecommendProductRequest shopInfoRequest =new RecommendProductRequest(ShopDetailActivity.this, ServiceManager.getInstance().getRequestQueue(), ShopDetailActivity.this,
                                bean, "recommend", recommendTabId);
                shopInfoRequest.run();
            }
        }
    }
    /**
     * Reports the shop click through runAsyncTask on the navigator.
     */
    private void reportShopClick(String shopid)
    {
        ShopDetailNavigator.getInstance().runAsyncTask(shopid);
    }

    /**
     * join member request
     */
    private void requestJoinMember()
    {
            // No network check is made here, because onClick checks the network before calling it.
            // The request id is 6, handled by onFinish case 6, which marks the user as vip.
            JoinMemberRequestBean bean = new JoinMemberRequestBean();
            bean.shopid = new String(shopParam.m_Shopid);
            bean.userid = new String(shopParam.mUserId);
            // Token and channel come from ConsumerPrefs, not from shopParam.
            bean.token_key = ConsumerPrefs.getInstance().getUserToken();
            bean.channelid = ConsumerPrefs.getInstance().getChannelId();
            
            SignedRequest signedRequest = bean.fillter();
            if(!signedRequest.needSign)
            {
                ToastHelper.showToast(ShopDetailActivity.this, signedRequest.body, Toast.LENGTH_SHORT);
                return;
            }
            new JoinMemberRequest(ServiceManager.getInstance().getRequestQueue(), ShopDetailActivity.this,
            		bean, "joinmember", 6).run();
    }
    /**
     * Praise and cancel-praise send the same type "praise", and only their ids (7 and 8) tell
     * their results apart in onFinish.
     */
    private void requestPraise()
    {
            PraiseRequestBean bean = new PraiseRequestBean();
            bean.shopid = new String(shopParam.m_Shopid);
            bean.userid = new String(shopParam.mUserId);
            SignedRequest signedRequest = bean.fillter();
            if(!signedRequest.needSign)
            {
                ToastHelper.showToast(ShopDetailActivity.this, signedRequest.body, Toast.LENGTH_SHORT);
                return;
            }
            new PraiseRequest(ServiceManager.getInstance().getRequestQueue(), ShopDetailActivity.this,
                    bean, "praise", praiseRequestCode).run();
    }
    private void requestCancelPraise()
    {
              CancelPraiseRequestBean bean = new CancelPraiseRequestBean();
              bean.shopid = new String(shopParam.m_Shopid);
              bean.userid = new String(shopParam.mUserId);
              SignedRequest signedRequest = bean.fillter();
              if(!signedRequest.needSign)
              {
                  ToastHelper.showToast(ShopDetailActivity.this, signedRequest.body, Toast.LENGTH_SHORT);
                  return;
              }
              new CancelPraiseRequest(ServiceManager.getInstance().getRequestQueue(), ShopDetailActivity.this,
                      bean, "praise", cancelPraiseRequestCode).run();
    }
    
    /**
     * Switches between the base no-data view and the content layout using mIsDownload, which
     * onFinish case 1 sets once the shop info has arrived.
     */
    private void updateNoDataState()
    {
        
        if(shopParam.mIsDownload)
        {
            //set NoData hide
            setNoDataViewVisible(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            //set NoData show
            setNoDataViewVisible(View.VISIBLE);
            m_NoDataTxt.setText(getResources().getString(R.string.select_data_not_data));
            contentLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Builds a JSON string with fromFlag 1 and the shop's id, name, main image, redpaper and give
     * flag, then hands it to openPayByKey. It returns false only when a JSONException stops the
     * build. onClick ignores the return value.
     */
    private boolean launchShopBuy()
    {
        boolean status = true;
        JSONObject json = new JSONObject();
        try
        {
            int shopDetailFlag = 1;

            json.put("fromFlag", shopDetailFlag);
            json.put("shopid", shopInfo.getShopid());
            json.put("shopname", shopInfo.getBusshopname());
            json.put("shopmainimg", shopInfo.getMain_img());
            json.put("shopredpaper",shopInfo.getWz_redpaper());
            json.put("shopbuysend",shopInfo.getGive_flag());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
        ShopDetailNavigator.getInstance().openPayByKey(ShopDetailActivity.this, json.toString());
        return status;
    }
    
    //Override functions
    @Override
	protected void initView()
	{
        // Runs first because everything after it, including updateNoDataState, reads shopParam.
        loadIntentParams();
        
        //titlebar
        m_TitleTxt.setVisibility(View.INVISIBLE);
        m_TitleOptionLayout.setVisibility(View.VISIBLE);
        // The vip button text starts as the non-vip label. updateShopViews corrects it once shop
        // info arrives.
        m_TitleOptionBtn.setText(this.getResources().getString(R.string.shop_vip));
        
        //bind views
        contentLayout = (RelativeLayout)findViewById(R.id.body_parent);    
       
        chatLayout = (LinearLayout)findViewById(R.id.shop_detail_immediate_communication);
        commentLayout = (LinearLayout)findViewById(R.id.shop_detail_comment_layout);
        
        praiseLayout = (LinearLayout)findViewById(R.id.shop_detail_praise);
        alsoLikeLayout = (LinearLayout)findViewById(R.id.shop_detail_they_also_like);
        
        praiseIcon = (ImageView)findViewById(R.id.shop_detail_praise_img_id);
        praiseCountText = (TextView)findViewById(R.id.shop_detail_praise_number_id);
        
        scrollView = (ScrollView)findViewById(R.id.scrollview_id);
        
        productContainer = (FrameLayout)findViewById(R.id.shop_detail_product_selling_content);
        
        promotionContainer = (FrameLayout)findViewById(R.id.shop_detail_promotion_content);
        
        recommendContainer = (FrameLayout)findViewById(R.id.shop_detail_recommend_content);
        
        commentContainer = (FrameLayout)findViewById(R.id.shop_detail_comment_container);
        
        shopDetailContainer = (FrameLayout)findViewById(R.id.shop_detail_business_container);
        
        submitErrorLayout = (RelativeLayout)findViewById(R.id.submit_shop_info_error);
        
        // The scroll runnable is posted 500 ms later, after the layout has had time to lay out.
        scrollView.postDelayed(new ShopDetailScrollRunnable(this), 500L);
        
        //中间fragment的创建
    	fragmentManager = this.getSupportFragmentManager();
    	
    	// All six fragments are created up front, so that updateShopViews and the result handlers
    	// can bind data into them without creating them later.
    	showTab(introductionTabId);
    	showTab(productTabId);
        showTab(3);
        showTab(recommendTabId);
        showTab(commentTabId);
        showTab(businessTabId);
    	
		// Hides every fragment using the transaction held from the last showTab call.
		hideFragments(fragmentTransaction);
		
        updateNoDataState();
        
	}
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The layout is inflated without attaching it to container. The base class receives it
		// through the return value.
		view = inflater.inflate(R.layout.shop_detail_layout, container, false);
		return view;
	}
	@Override
	protected void setOnClickListener()
	{
		m_TitleOptionBtn.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        alsoLikeLayout.setOnClickListener(this);
        submitErrorLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        // m_TitleOtherOptionBtn is the online-pay button that onFinish case 1 reveals.
        m_TitleOtherOptionBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
        {
            case R.id.shop_detail_immediate_communication:
                //start chat window
                if (NetworkUtils.isNetworkAvailable(ShopDetailActivity.this))
                {
                    // Chat checks the navigator's live login state, while the other handlers use
                    // the shopParam snapshot that onResume refreshes.
                    if (!ShopDetailNavigator.getInstance().isLoggedIn())
                    {
                        ShopDetailNavigator.getInstance().toSelectAddressActivity(ShopDetailActivity.this, 2, 10101);
                    }
                    else
                    {
                        if (shopParam != null)
                        {
                            // Chat opens only for shops whose belong flag was "1". Any other shop
                            // gets a toast and no chat.
                            if (shopParam.mIsBelong)
                            {
                                ShopDetailNavigator.getInstance().openChat(ShopDetailActivity.this, shopParam.m_Shopid, shopParam.mNickname, 1);
                            }
                            else
                            {
                                ToastHelper.showToast(ShopDetailActivity.this, "该商户暂不支持即时通讯", Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                    }
                }
                break;
            case R.id.shop_detail_comment_layout:
                //start shop comment activity
                if (NetworkUtils.isNetworkAvailable(ShopDetailActivity.this))
                {
                    // A logged-in user goes straight to the comment screen under
                    // shopCommentResultCode, so returning with OK reloads comments. Otherwise
                    // login runs under shopCommentRequestCode, whose OK result then opens the
                    // comment screen.
                    if (shopParam.mIsUserLogin)
                    {
                        startShopComment(ShopDetailActivity.this,shopCommentResultCode,shopParam.m_Shopid,shopParam.mDistance);
                    }
                    else
                    {
                        ShopDetailNavigator.getInstance().toSelectAddressActivity(ShopDetailActivity.this, 2, shopCommentRequestCode);
                    }
                }
                break;
            case R.id.shop_detail_praise:
                if(NetworkUtils.isNetworkAvailable(ShopDetailActivity.this))
                {
                    if (!shopParam.mIsUserLogin)
                    {
                        ShopDetailNavigator.getInstance().toSelectAddressActivity(ShopDetailActivity.this, 2, praiseLoginRequestCode);
                    }
                    else
                    {
                        // A tap toggles the praise: it sends praise when not yet praised and
                        // cancel-praise when already praised, and onFinish updates the icon.
                        if (!shopParam.mIsPraise)
                        {
                            requestPraise();
                        }
                        else
                        {
                            requestCancelPraise();
                        }
                    }
                }
                break;
            case R.id.shop_detail_they_also_like:
                if(NetworkUtils.isNetworkAvailable(ShopDetailActivity.this))
                {
                    startTheyAlsoLike(shopParam.m_Shopid);
                }
                break;
            case R.id.title_other_option_btn:
                // Unlike the other handlers, this one does not check the network before launching
                // pay.
                if (shopParam.mIsUserLogin)
                {
                    launchShopBuy();
                }
                else
                {
                    ShopDetailNavigator.getInstance().toSelectAddressActivity(this, 2, loginRequestCode);
                }
                break;
            case R.id.title_option_btn:
                if(NetworkUtils.isNetworkAvailable(ShopDetailActivity.this))
                {
                    if (!shopParam.mIsUserLogin)
                    {
                        ShopDetailNavigator.getInstance().toSelectAddressActivity(this, 2, joinLoginRequestCode);
                    }
                    else
                    {
                        // A vip user triggers nothing here. updateShopViews also makes the button
                        // unclickable for vip users.
                        if (!shopParam.mIsVip)
                        {
                            requestJoinMember();
                        }
                    }
                }
                break;
            case R.id.submit_shop_info_error:
                //start submit shopinfo error window
                if(NetworkUtils.isNetworkAvailable(ShopDetailActivity.this))
                {
                    if (shopParam.mIsUserLogin)
                    {
                        startSubmitShopInfoError(shopParam.m_Shopid);
                    }
                    else
                    {
                        ShopDetailNavigator.getInstance().toSelectAddressActivity(this, 2, loginRequestCode);
                    }
                }
                
                break;
            default:
                break;
        }
	}
	@Override
	public void onFinish(String type, int id, Object param)
	{
		switch(id)
        {
			// The first load re-runs showTab for all six tabs. The fragments exist from initView,
			// so this shows them again after the hide done in initView.
			case 1:
				super.onFinish(type, id, param);
				showTab(introductionTabId);
		    	showTab(productTabId);
		        showTab(3);
		        showTab(recommendTabId);
		        showTab(commentTabId);
		        showTab(businessTabId);
				 
				ShopInfoR shopInfoR = (ShopInfoR)param;
				shopInfo = shopInfoR.getShopinfo();
				
				// A response without shopinfo leaves mIsDownload as it was and only refreshes the
				// no-data view.
				if(shopInfo == null)
                {
                    updateNoDataState();
                    return;
                }
                //如果支持在线支付，则显示相应的TitleBar
                if(shopInfo.getOnline_pay().equals("1")) {
                    m_TitleOtherLayout.setVisibility(View.VISIBLE);
                    m_TitleOtherOptionBtn.setText(getResources().getString(R.string.nearby_shop_pay));
                }else{
                    m_TitleOtherLayout.setVisibility(View.INVISIBLE);
                }
				// mIsDownload is set before updateNoDataState, so the content layout replaces the
				// no-data view. The follow-up requests (ids 4 and 5) are sent only after the shop
				// has been bound.
				shopParam.mIsDownload = true;
				//update no data state
                updateNoDataState();
				//apply data info
				applyShopInfo(shopInfoR);
				//update all shop views
				updateShopViews(shopInfoR);
				//request recommend products
				requestRecommendProducts();
				//request comments
				requestComments();
				break;
			// A refresh with id 2 re-binds the shop, but does not re-show tabs or re-request
			// recommendations and comments.
			case 2:
				super.onFinish(type, id, param);
				ShopInfoR detailInfoR = (ShopInfoR)param;
				if(detailInfoR.getShopinfo() == null)
				{
				    return;
				}
				//apply data info
				applyShopInfo(detailInfoR);
				//update shop message
	            updateShopViews(detailInfoR);
				break;

			case 4:
                // Cases 4 and 5 skip super.onFinish, just as onStartRequest skips super for these
                // ids.
                RecommendProductR productR = (RecommendProductR)param;
                if (productR == null) {
                    return;
                }
                // A null or empty list removes the recommendation section. Otherwise the list is
                // handed to the recommend fragment.
                if (productR.getProductdatalist() == null || productR.getProductdatalist().size() == 0)
                {
                    recommendContainer.setVisibility(View.GONE);
                }
                else
                {
                    recommendContainer.setVisibility(View.VISIBLE);
                    recommendFragment.renderRecommendProducts(productR.getProductdatalist());
                }
				break;
			case 5:
				CommentR commentR = (CommentR)param;
				// No comments means the section is hidden and nothing is passed to the comment
				// fragment.
				if (commentR.getDatalist() == null || commentR.getDatalist().size() == 0) {
				    commentContainer.setVisibility(View.GONE);
                    return;
                }
				commentContainer.setVisibility(View.VISIBLE);
				commentFragment.showComments(shopParam.m_Shopid,shopParam.mDistance,commentR);
				break;
			case 6:
                super.onFinish(type, id, param);
                ToastHelper.showToast(ShopDetailActivity.this, getResources().getString(R.string.shop_vip_has), Toast.LENGTH_LONG);
                // The vip state is updated locally from the success alone, without re-fetching
                // shop info.
                shopParam.mIsVip = true;
                m_TitleOptionBtn.setText(getResources().getString(R.string.shop_vip_had));
                m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.SystemTextColorGray));
                m_TitleOptionBtn.setClickable(false);
                break;
			case 7:
	            super.onFinish(type, id, param);
	            PraiseR praiseR = (PraiseR)param;
	            shopParam.mIsPraise = true;
	            // The count is taken from the praise response, and an empty count gives 0. Since
	            // mIsPraise was just set to true, the blue icon and the count text are always
	            // applied here.
	            shopParam.mPraiseCount = 0;
	            if(!TextUtils.isEmpty(praiseR.getCount()))
	            {
	                shopParam.mPraiseCount = Integer.parseInt(praiseR.getCount());
	            }
	            if(shopParam.mIsPraise)
	            {
	                praiseIcon.setImageResource(R.drawable.nearby_shop_praise_blue);
	                praiseCountText.setText(shopParam.mPraiseCount + getResources().getString(R.string.shop_people_count_has_praise));
	            }
	        
	            break;
	        case 8:
	            super.onFinish(type, id, param);
                shopParam.mIsPraise = false;
                // Cancelling resets the count to 0 and shows the plain praise label, with no count
                // taken from the response.
                shopParam.mPraiseCount = 0;
                praiseIcon.setImageResource(R.drawable.nearby_shop_praise);
                praiseCountText.setText(getResources().getString(R.string.shop_praise));
                break;
			default:
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
	    // Only OK results act. A cancelled login or comment screen leaves the page unchanged.
	    if(resultCode == RESULT_OK)
        {
            switch(requestCode)
            {
                case shopCommentRequestCode:
                    startShopComment(ShopDetailActivity.this,shopCommentResultCode,shopParam.m_Shopid,shopParam.mDistance);
                    break;
                case shopCommentResultCode:
                    requestComments();
                    break;
                case loginRequestCode:
                    requestShopInfo(2);
                    break;
                case praiseLoginRequestCode:
                    requestShopInfo(2);
                    break;
                case joinLoginRequestCode:
                    requestShopInfo(2);
                    break;
                default:
                    break;
            }
        }
	}
	
	@Override
	public boolean onRequestErr(String type, int id, int eCode, String statusDesc)
	{
		super.onRequestErr(type, id, eCode, statusDesc);
		// An error with eCode -11 gets no toast and hides no section. Any other error shows
		// statusDesc and, for ids 4 and 5, removes the failed section.
		if(eCode != -11)
		{
			ToastHelper.showToast(ShopDetailActivity.this, statusDesc, Toast.LENGTH_LONG);
			
			//失败后需要GONE这些view
			switch(id){
			case 4:
				recommendContainer.setVisibility(View.GONE);
				break;
			case 5:
				commentContainer.setVisibility(View.GONE);
				break;
			}
		}
		// Returns false for every error.
		return false;
	}
	
	@Override
	public void onStartRequest(String subClass, int add_id)
    {
        // Recommendation and comment requests skip super.onStartRequest. All other ids go through
        // the base handling.
        switch(add_id)
        {
            case 4:
                break;
            case 5:
                break;
            default:
                super.onStartRequest(subClass, add_id);
                break;
        }
    }
	
    @Override
    protected void onResume()
    {
        super.onResume();
        boolean isUserLogin = ShopDetailNavigator.getInstance().isLoggedIn();
        // Example: the user logs in on another screen and returns. The snapshot is false and the
        // live state is true, so the user id is re-read and the shop is refreshed with id 2.
        if(shopParam.mIsUserLogin != isUserLogin)
        {
            shopParam.mIsUserLogin = isUserLogin;
            shopParam.mUserId = ShopDetailNavigator.getInstance().getUserId();
            
            requestShopInfo(2);
        }
    }
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent comes first so that loadIntentParams reads the new extras. The shop is then
        // loaded again as a first load.
        setIntent(intent);
        loadIntentParams();
        requestShopInfo(1);
        reportShopClick(shopParam.m_Shopid);
    }
	@Override
	protected void processLogic()
	{
		// The first shop-info load uses id 1, so onFinish runs the full first-load path. The click
		// is reported for the same shop id.
		requestShopInfo(1);
        reportShopClick(shopParam.m_Shopid);
	}
}
