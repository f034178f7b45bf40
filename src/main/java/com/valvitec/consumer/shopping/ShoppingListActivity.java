/*
 * Shows the products of one brand or one category on three ViewPager pages, sorted by distance, by
 * price and by a comprehensive order, and lets the user add items to the cart. initView reads the
 * launch extras to choose the filter ids and the title, then builds the three ShowShoppingFragment
 * pages. Tab taps go through onClick to showFragment, which switches the page and loads each page
 * lazily through setFromFlag. Every fragment reports add-to-cart taps to one shared listener,
 * which stores the product in bean and sends an AddCartRequest. onFinish then raises the cart
 * badge and plays the fly-in animation, and onResume refreshes the badge from the server count.
 */
package com.valvitec.consumer.shopping;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.adapter.BaseFragmentPagerAdapter;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.CustomViewPager;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.commodity.protocol.AddCartRequest;
import com.valvitec.consumer.commodity.protocol.AddCartRequestBean;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.shopping.adapter.ShowShoppingListAdapter;
import com.valvitec.consumer.shopping.bean.BrandListBean;
import com.valvitec.consumer.shopping.bean.ShoppingListBean;
import com.valvitec.consumer.shopping.bean.ShoppingTypeBean;
import com.valvitec.consumer.shopping.bean.SmallShoppingCategory;
import com.valvitec.consumer.shopping.fragment.ShowShoppingFragment;
import com.valvitec.consumer.shoppingcart.cart.CartNumCallback;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListActivity extends BaseActivity implements View.OnClickListener {
    
    private RelativeLayout m_TitleBackLayout;
    private TextView m_TitleNameTxt;
    private RelativeLayout m_Cartlayout;
    TextView m_CartNameTxt;
    private RadioButton m_ComprehensiveBtn,m_DistanceBtn;
    private LinearLayout m_Price;
    /**
     * View mode shared by all three fragments: 0 shows the take_out_switch icon and 1 shows
     * take_out_switch2. The switch layout toggles it.
     */
    private int viewFlag;
    private ImageView m_SwitchImg;
    private LinearLayout mSwitchLayout;
    /**
     * Set on the first tap of the distance tab, so showFragment calls setFromFlag on the distance
     * page at most once.
     */
    private boolean isDistanceClicked;
    /**
     * Same one-time guard as isDistanceClicked, but for the comprehensive page.
     */
    private boolean isSentiment;
    /**
     * Request code that routes the add-cart callbacks to their cases in onStartRequest and
     * onFinish.
     */
    private final int REQUEST_CODE_ADDCART = 11;
    private List<Fragment> fragmentList;
    private String title;
    private ShowShoppingFragment mComprehensiveFragment;
    ShowShoppingFragment mDistanceFragment;
    private ShowShoppingFragment mPriceFragment;
    private BaseFragmentPagerAdapter customViewAdapter = null;
    private CustomViewPager m_CustomViewPage;
    Drawable drawable;
    /**
     * Sort value passed to the price page. It starts at 2 and flips between 2 and 3 on repeated
     * price-tab taps.
     */
    private int priceSort = 2;
    /**
     * A value of 1 means the screen was opened with a "brandlist" extra. Any other value uses the
     * category extras, and initView falls back to 0 when the extra is missing.
     */
    int fromFlag = 1;
    String bigCategotyId = "";
    String smallCategotyId = "";
    RadioButton m_PriceBtn;
    String brandstreetsId = "";
    /**
     * Stays true until the price page has been loaded once. This lets the first price tap load the
     * page even though priceClick starts out true.
     */
    private boolean twoIsFirst = true;
    ImageView m_AddCartImg;
	/**
	 * Set to true after a price-tab tap and to false after a distance or comprehensive tap.
	 * Together with twoIsFirst it decides whether a price tap flips the sort and reloads.
	 */
	public boolean priceClick=true;
	/**
	 * Amount added to the cached cart count after a successful add. It matches the quantity of 1
	 * written into the request content.
	 */
	private int addCartNum=1;
	
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        return inflater.inflate(R.layout.activity_show_shopping, parent, false);
    }

    @Override
    protected void initView() {
        
        // gotoShoppingList in ShoppingMgr passes 2, which selects the category branch below.
        fromFlag = getIntent().getIntExtra("flag", 0);
        title = getIntent().getStringExtra("title");
        m_TitleBackLayout = (RelativeLayout)getViewById(R.id.rlayout_baselayout_back);
        m_TitleNameTxt = (TextView)getViewById(R.id.tv_baselayout_title);
        m_Cartlayout = (RelativeLayout)getViewById(R.id.rlayout_baselayout_cart);
        m_CartNameTxt = (TextView)getViewById(R.id.txt_baselayout_cartnum);
        if (fromFlag == 1) {
            // With flag 1 the "brandlist" extra is dereferenced without a null check, so the
            // launching code must supply it.
            BrandListBean bean = (BrandListBean) getIntent().getSerializableExtra("brandlist");
            brandstreetsId = bean.getBrandstreets_id();
            m_TitleNameTxt.setText(bean.getName());
        } else {
            // Either category extra may be null. The title comes from the small category if there
            // is one, otherwise from the "title" extra, even when a big category title was set
            // just before.
            SmallShoppingCategory categotoryTypeBean = (SmallShoppingCategory) getIntent().getSerializableExtra("category_info");
            ShoppingTypeBean shoppingTypeBean = (ShoppingTypeBean) getIntent().getSerializableExtra("bigcategory_info");
            if (shoppingTypeBean != null) {
                bigCategotyId = shoppingTypeBean.getCategory_id();
                m_TitleNameTxt.setText(shoppingTypeBean.getTitle());
            } else {
                bigCategotyId = "";
            }
            if (categotoryTypeBean != null) {
                smallCategotyId = categotoryTypeBean.getCategory_id();
                m_TitleNameTxt.setText(categotoryTypeBean.getTitle());
            } else {
                m_TitleNameTxt.setText(title);
            }
        }
        m_ComprehensiveBtn = (RadioButton)getViewById(R.id.radiobtn_comprehensive);
        m_DistanceBtn = (RadioButton)getViewById(R.id.radiobtn_distance);
        m_PriceBtn = (RadioButton)getViewById(R.id.radiobtn_price);
        m_Price = (LinearLayout)getViewById(R.id.li_price);
        m_SwitchImg = (ImageView)getViewById(R.id.img_switch);
        mSwitchLayout = (LinearLayout)getViewById(R.id.li_switch);
        m_CustomViewPage = (CustomViewPager)getViewById(R.id.viewpager);
        m_AddCartImg = (ImageView) getViewById(R.id.addcart_animimg);
        
        // List order fixes the page indices: 0 is distance, 1 is price and 2 is comprehensive.
        // These match the cases in showFragment.
        fragmentList = new ArrayList<Fragment>();
        mComprehensiveFragment = new ShowShoppingFragment();
        mDistanceFragment = new ShowShoppingFragment();
        mPriceFragment = new ShowShoppingFragment();
        mComprehensiveFragment.setIaddCartProductsListener(listener);
        mDistanceFragment.setIaddCartProductsListener(listener);
        mPriceFragment.setIaddCartProductsListener(listener);
        // The distance page is shown first, so it loads as soon as its fragment reports it is
        // attached, with sort value 1.
        mDistanceFragment.setOnFragmentAttachFinishedListener(new ShowShoppingFragment.OnFragmentAttachFinishedListener() {

			@Override
			public void OnFragmentAttachFinished() {
				mDistanceFragment.setFromFlag(ShoppingListActivity.this,fromFlag, 1, brandstreetsId, bigCategotyId, smallCategotyId);
			}
        	
        });
        
        fragmentList.add(mDistanceFragment);
        fragmentList.add(mPriceFragment);
        fragmentList.add(mComprehensiveFragment);
        
        customViewAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        m_CustomViewPage.setAdapter(customViewAdapter);
        // The distance page and button are selected directly, without going through showFragment.
        // Because of that, isDistanceClicked is still false and the first tap on the distance tab
        // calls setFromFlag again.
        m_CustomViewPage.setCurrentItem(0, false);
        // A limit of 2 with three pages keeps every fragment alive, so switching tabs keeps each
        // page's loaded list.
        m_CustomViewPage.setOffscreenPageLimit(2);
        m_DistanceBtn.setChecked(true);
        // viewFlag still holds its default of 0 here, so the first icon is used.
        if (viewFlag == 0) {
            m_SwitchImg.setImageResource(R.drawable.take_out_switch);
        }else {
        	m_SwitchImg.setImageResource(R.drawable.take_out_switch2);
		}
    }

    @Override
    protected void setOnClickListener() {
        m_TitleBackLayout.setOnClickListener(this);
        m_Cartlayout.setOnClickListener(this);
        m_ComprehensiveBtn.setOnClickListener(this);
        m_DistanceBtn.setOnClickListener(this);
        m_Price.setOnClickListener(this);
        m_PriceBtn.setOnClickListener(this);
        mSwitchLayout.setOnClickListener(this);
        // Only the unchecked state is handled here, where it greys the price icon. The icon for
        // the checked state is set in showFragment, depending on priceSort.
        m_PriceBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    drawable = getResources().getDrawable(R.drawable.take_out_price_gray_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    m_PriceBtn.setCompoundDrawables(null, null, drawable, null);
                }
                
            }
        });
        
        // One animation is loaded once and reused for every add. Its end hides m_AddCartImg again
        // after onFinish has made it visible.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.shopping_anim);  
        mAnimation.setAnimationListener(new Animation.AnimationListener() {  
            @Override  
            public void onAnimationStart(Animation animation) {  
                // 动画开始  
            }  
      
            @Override  
            public void onAnimationRepeat(Animation animation) {  
                // 动画重复  
            }  
      
            @Override  
            public void onAnimationEnd(Animation animation) {  
                // 动画结束      
                m_AddCartImg.setVisibility(View.INVISIBLE);  
            }  
        });    

    }
    private Animation mAnimation;

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_baselayout_cart:
            	MobclickAgent.onEvent(this, "cateProducts_cart");
                // Without a network the cart tap does nothing. A logged-in user gets the cart page
                // with request code 1, and anyone else goes to address selection.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (ConsumerFacade2.getInstance().isLoggedIn()) {
                        NearbyNavigator.getInstance().openCartPage(this, 1);
                    } else {
                        ShopDetailNavigator.getInstance().toSelectAddressActivity(this, 2, 0);
                    }
                } 
                break;
            case R.id.rlayout_baselayout_back:
            	MobclickAgent.onEvent(this, "cateProducts_back");
                finish();
                break;
            case R.id.radiobtn_distance:
            	MobclickAgent.onEvent(this, "filter_distance");
                showFragment(0);
                break;
            case R.id.radiobtn_price:
            	MobclickAgent.onEvent(this, "filter_price");
                showFragment(1);
                break;
            case R.id.radiobtn_comprehensive:
            	MobclickAgent.onEvent(this, "filter_Popularity");
                showFragment(2);
                break;
                
            // Flips viewFlag between 0 and 1, swaps the icon and pushes the new mode to all three
            // fragments so they stay consistent.
            case R.id.li_switch:
                if (viewFlag == 0) {
                	MobclickAgent.onEvent(this, "filter_listView");
                    viewFlag = 1;
                    m_SwitchImg.setImageResource(R.drawable.take_out_switch2);
                }else {
                	MobclickAgent.onEvent(this, "filter_gridView");
                    viewFlag = 0;
                    m_SwitchImg.setImageResource(R.drawable.take_out_switch);
                }
                mComprehensiveFragment.setSwitchView(viewFlag, true);
                mDistanceFragment.setSwitchView(viewFlag, true);
                mPriceFragment.setSwitchView(viewFlag, true);
                break;
        }
    }

    private void showFragment(int postion) {
        
        // Each case unchecks the other two buttons itself, so only the chosen tab looks selected.
        switch (postion) {
            case 0:
                m_PriceBtn.setChecked(false);
                m_ComprehensiveBtn.setChecked(false);
                priceClick = false;
                m_CustomViewPage.setCurrentItem(0, false);
                // The distance page is told its filters only on the first tap here. Later taps
                // just switch pages.
                if (!isDistanceClicked) {
                    isDistanceClicked = true;
                    mDistanceFragment.setFromFlag(this,fromFlag, 1, brandstreetsId, bigCategotyId, smallCategotyId);
                }
                break;
            case 1:
                m_ComprehensiveBtn.setChecked(false);
                m_DistanceBtn.setChecked(false);
                // getCurrentItem still returns the previous page at this point. These branches
                // only run when the price page was already showing, and they set the icon for the
                // current priceSort before the toggle below.
                if (priceSort==3&&m_CustomViewPage.getCurrentItem()==1) {
                	drawable = getResources().getDrawable(R.drawable.take_out_price_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    m_PriceBtn.setCompoundDrawables(null, null, drawable, null);
				}else if (priceSort==2&&m_CustomViewPage.getCurrentItem()==1) {
	                drawable = getResources().getDrawable(R.drawable.take_out_price_up_icon);
	                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	                m_PriceBtn.setCompoundDrawables(null, null, drawable, null);
				}
                   // From here on getCurrentItem is 1, so the priceSort checks below always see
                   // the price page.
                   m_CustomViewPage.setCurrentItem(1, false);
                   // a repeated click on the price tab toggles the sort order
                   if (priceClick||twoIsFirst) {
	                // Worked example: on the first price tap priceSort goes from 2 to 3 and the
	                // page loads with 3. A second tap in a row changes it back to 2 and reloads.
	                // Coming back from another tab only redraws the icon for the current sort,
	                // without a reload.
	                if (priceSort==2&&m_CustomViewPage.getCurrentItem()==1) {
	                	 priceSort=3;
	                	drawable = getResources().getDrawable(R.drawable.take_out_price_icon);
					}else if (priceSort==3&&m_CustomViewPage.getCurrentItem()==1) {
						 priceSort= 2;
						 drawable = getResources().getDrawable(R.drawable.take_out_price_up_icon);
					}else {
						drawable = getResources().getDrawable(priceSort == 2 ? R.drawable.take_out_price_up_icon : R.drawable.take_out_price_icon);
					}
	                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	                m_PriceBtn.setCompoundDrawables(null, null, drawable, null);
	                // This condition holds because the page was just set to 1. Clearing twoIsFirst
	                // stops later price taps from reloading unless priceClick is true.
	                if (m_CustomViewPage.getCurrentItem()==1||twoIsFirst) {         	
	                	twoIsFirst=false;
	                mPriceFragment.setFromFlag(this,fromFlag, priceSort, brandstreetsId, bigCategotyId, smallCategotyId);
	                }
                } else {
	                drawable = getResources().getDrawable(priceSort == 2 ? R.drawable.take_out_price_up_icon : R.drawable.take_out_price_icon);
	                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	                m_PriceBtn.setCompoundDrawables(null, null, drawable, null);
                }
                   // Set after every price tap, so the next consecutive price tap flips the sort.
                   priceClick = true;
                break;
            case 2:
                m_PriceBtn.setChecked(false);
                m_DistanceBtn.setChecked(false);
                priceClick = false;
                m_CustomViewPage.setCurrentItem(2, false);
                // The comprehensive page loads once, with sort value 4.
                if (!isSentiment) {
                    isSentiment = true;
                    mComprehensiveFragment.setFromFlag(this,fromFlag, 4, brandstreetsId, bigCategotyId, smallCategotyId);
                }
                break;              
            default:
                break;
        }
    }
    
    @Override
    protected void onResume() {
        // The badge count is requested only when a network is available. The callback updates the
        // badge later.
        if (NetworkUtils.isNetworkAvailable(this)) {
        	getShoppingCartCountRequest();
        }
        
        super.onResume();
        // Page-level analytics start here and end in onPause with the same page name.
        MobclickAgent.onPageStart("商品列表");
        MobclickAgent.onResume(this);
    };
    
    @Override
    public void onPause() {
       
        super.onPause();
        MobclickAgent.onPageEnd("商品列表");
        MobclickAgent.onPause(this);
    };
    

    @Override
    public void onStartRequest(String taskName, int requestCode) {
        super.onStartRequest(taskName, requestCode);
        switch (requestCode) {
            // The add-cart request calls closeRequestDialog right after the base start handling.
            case REQUEST_CODE_ADDCART:
                closeRequestDialog();
                break;

            default:
                break;
        }
    };

    @Override
    public void onFinish(String taskName, int requestCode, Object object) {
        super.onFinish(taskName, requestCode, object);
        switch (requestCode) {
            case REQUEST_CODE_ADDCART:
            	// The badge is raised locally rather than re-requested. For example, a cached
            	// count of 99 plus addCartNum of 1 gives 100, which is shown as "99+".
            	int cartCount = ShoppingMgr.getInstance().getCartCount();
            	cartCount = cartCount + addCartNum;
            	m_CartNameTxt.setVisibility(View.VISIBLE);
                m_CartNameTxt.setText(cartCount > 99 ? "99+" : cartCount + "");
                // Also passes the new count to the shop detail side, then shows the product image
                // and starts the fly-in animation.
                ShopDetailNavigator.getInstance().updateCartCount(cartCount);
                m_AddCartImg.setVisibility(View.VISIBLE);
                m_AddCartImg.startAnimation(mAnimation);             
                break;

            default:
                break;
        }
        
    }

    @Override
    public boolean onRequestErr(String taskName, int requestCode, int code, String errMsg) {
        super.onRequestErr(taskName, requestCode, code, errMsg);
        // Errors with code -11 show no toast. Every other error shows errMsg. Returning false
        // comes after the base class has handled the error.
        if (code!=-11) {
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
        }
        return false;
    }
    
    ShoppingListBean bean;
	/**
	 * Shared by all three fragments. It stores the tapped product in the bean field, which
	 * addCartProducts reads.
	 */
	ShowShoppingListAdapter.IaddCartProductsListener listener = new ShowShoppingListAdapter.IaddCartProductsListener() {
        
        @Override
        public void addProduct(ShoppingListBean bean) {
            ShoppingListActivity.this.bean=bean;
            addCartProducts();	
            // The image is loaded only after the request has been sent. An empty URL leaves
            // whatever image m_AddCartImg held before.
            if (!TextUtils.isEmpty(ShoppingListActivity.this.bean.getUrl())) {
                
            	ImageLoader.getInstance().displayImage(ShoppingListActivity.this.bean.getUrl(), m_AddCartImg, ImageLoaderConfig.buildSquareOptions(R.drawable.default_img));        
			}
          
        } 
    };

    private void getShoppingCartCountRequest() {
    	// Goes through ShoppingMgr to the facade, and the result arrives in cartCountCallBack.
    	ShoppingMgr.getInstance().getCartCountRequest(cartCountCallBack);		
	}
    
    /**
     * Ignores the count it is given and reads ShoppingMgr's count instead. Zero hides the badge, and
     * a failed response leaves the badge as it was.
     */
    CartNumCallback cartCountCallBack = new CartNumCallback() {
        @Override
        public void onResponse(boolean success, int cartCount) {
            if (success) {
            	cartCount = ShoppingMgr.getInstance().getCartCount();
                if (cartCount==0) {
                    m_CartNameTxt.setVisibility(View.INVISIBLE);
                } else {
                    m_CartNameTxt.setVisibility(View.VISIBLE);
                    // Counts over 99 are capped to "99+", the same display rule that onFinish
                    // uses.
                    m_CartNameTxt.setText(cartCount > 99 ? "99+" : cartCount + "");
                }
            }           
        }
    }; 
    
    /**
     * Builds the add-cart request for the product stored in bean, always with quantity 1 and shop
     * type "1".
     */
    final void addCartProducts() {
		AddCartRequestBean assembleBean = new AddCartRequestBean();

		StringBuffer buffer = new StringBuffer();
		// 商品ID_商品数量_是不是基础数据（0：特卖 1：基础数据
		// 每个商品数据之间用‘-’来分隔
		buffer.append(bean.getId() + "_1_1-");// 没有其余信息，默认传一个基础数据的商品数量1
		// The id check comes after the append, but an empty id still returns before any request is
		// built or sent.
		if (TextUtils.isEmpty(bean.getId())) {
			return;
		}
		// Removes the trailing separator. For example, id "123" gives "123_1_1-" in the buffer and
		// "123_1_1" as content.
		String content = buffer.substring(0, buffer.lastIndexOf("-"));

		assembleBean.userid = ShoppingMgr.getInstance().getUserId();
		assembleBean.shopid = bean.getShop_id();// 商家Id
		assembleBean.content = content;
		assembleBean.shoptype = "1";
		// fillter decides the outcome. When needSign is false its body is shown as a toast and
		// nothing is sent. Otherwise the request runs with this activity as its callback, under
		// REQUEST_CODE_ADDCART.
		SignedRequest signedRequest = assembleBean.fillter();
		if (!signedRequest.needSign) {

			ToastHelper.showToast(this, signedRequest.body, Toast.LENGTH_SHORT);

		} else {

			AddCartRequest request = new AddCartRequest(ServiceManager
					.getInstance().getRequestQueue(), ShoppingListActivity.this,
					assembleBean, "addcart", REQUEST_CODE_ADDCART);
			request.run();
		}
	}
    
}
