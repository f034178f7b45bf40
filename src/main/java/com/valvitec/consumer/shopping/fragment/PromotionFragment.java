/*
 * Builds a promotion panel from three parts: an advert slide show sized to a fixed share of the
 * screen width, a grid of hot categories, and two entry tiles whose texts and images come from
 * server data. The BaseTabFragment hooks inflate the layout, bind views in initView and attach
 * listeners in setOnClickListener, which needs initView to have filled the view fields first.
 * Outside code pushes data in through setAdvImgs, setBmsExchangeInfo and setHotCategori. Network
 * results arrive in onFinish. There a red-count result is stored in gameCountR and may trigger the
 * game-protocol request, and the protocol reply later reuses that stored value.
 */
package com.valvitec.consumer.shopping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
import com.valvitec.consumer.baseui.view.SlideShowView;
import com.valvitec.consumer.buysend.ui.BuySendInShopActivity;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.consumer.my.MyNavigator;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.consumer.shopping.adapter.HotCategoriAdapter;
import com.valvitec.consumer.shopping.bean.BmsExchangeInfo;
import com.valvitec.consumer.shopping.bean.HotCategoriBean;
import com.valvitec.consumer.shopping.bean.ShoppingAdvertBean;
import com.valvitec.game.protocol.GameProtocolR;
import com.valvitec.game.protocol.GameProtocolRequest;
import com.valvitec.game.protocol.GameProtocolRequestBean;
import com.valvitec.game.protocol.GameRedCountR;
import com.valvitec.game.ui.GameGetRedActivity;
import com.valvitec.integration.ServiceManager;
import com.valvitec.permission.PermissionHelper;

import java.util.List;

public class PromotionFragment extends BaseTabFragment implements View.OnClickListener {

    /**
     * Screen width in pixels and the slide-show height derived from it in initView.
     */
    private int width;
    private int height;
    /**
     * 营销广告栏
     */
    public SlideShowView m_PromotionAdv;
    /**
     * 热门分类：充值，天天抢红包，到店付，购物车
     */
    private NoScrollGridView m_HotCategori;
    private HotCategoriAdapter m_HotCategoriAdapter;
    /**
     * 百货店入口
     */
    private LinearLayout m_BmsLayout;
    private TextView m_BmsTiTle;
    private TextView m_BmsSubTitle;
    private ImageView m_BmsImg;
    /**
     * 买送入口
     */
    private LinearLayout m_ExchangeLayout;
    private TextView m_ExchangeTitle;
    private TextView m_ExchangeSubTitle;
    private ImageView m_ExchangeImg;
    private LinearLayout m_BmsExchangeLayout;
    /**
     * 游戏红包相关请求
     */
    public final int REQUEST_CODE_REDCOUNT = 2003;
    /**
     * Flag sent with the protocol request in getProtocolInfo; onFinish compares the incoming flag
     * with this and REQUEST_CODE_REDCOUNT to tell the two replies apart.
     */
    public final int REQUEST_CODE_GAMEPROTOCOL = 2004;
    /**
     * Last red-count result, set in onFinish and later handed to openProtocol when the protocol
     * URL arrives, so it stays null until a red-count reply has been received.
     */
    private GameRedCountR  gameCountR;

	/**
	 * Request code given to the permission screen when the camera permission is missing for the
	 * pay-in-store entry.
	 */
	public static final int PERMISSIONS_REQUEST_CODE = 11;
	/**
	 * Passed to userMgr_Login when the pay-in-store or cart entry needs the user to log in first.
	 */
	public final int RESULTCODE_SHOPPINGCART_LOGIN = 4;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion, container,
                false);
        return view;
    }

    @Override
    protected void initView() {
        width = SystemUtils.getScreenWidth(getActivity());
        // Keeps the slide show at a fixed aspect: height is 31% of width, truncated by the int
        // cast, so a width of 1080 gives 334.8, stored as 334.
        height = (int) (width * 0.31);

        m_BmsExchangeLayout = (LinearLayout) getViewById(R.id.bms_exchange);
        m_BmsLayout = (LinearLayout) getViewById(R.id.bms_layout);
        m_BmsTiTle = (TextView) getViewById(R.id.bms_title);
        m_BmsSubTitle = (TextView) getViewById(R.id.bms_subtitle);
        m_BmsImg = (ImageView) getViewById(R.id.bms_img);

        m_ExchangeLayout = (LinearLayout) getViewById(R.id.exchange_layout);
        m_ExchangeTitle = (TextView) getViewById(R.id.exchange_title);
        m_ExchangeSubTitle = (TextView) getViewById(R.id.exchange_subtitle);
        m_ExchangeImg = (ImageView) getViewById(R.id.exchange_img);

        m_PromotionAdv = (SlideShowView) getViewById(R.id.advimgs);
        // Replaces the layout's own size for the slide show with the computed width and height.
        LinearLayout.LayoutParams slideLayoutParams = new LinearLayout.LayoutParams(width, height);
        m_PromotionAdv.setLayoutParams(slideLayoutParams);

        m_HotCategori = (NoScrollGridView) getViewById(R.id.hotcategori_layout);
        m_HotCategoriAdapter = new HotCategoriAdapter(getActivity());
        m_HotCategori.setAdapter(m_HotCategoriAdapter);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        m_BmsLayout.setOnClickListener(this);
        m_ExchangeLayout.setOnClickListener(this);
        // Category taps dispatch on the display name of the tapped bean, matched against the four
        // fixed names in the field comment. Any other name, a null bean or no network makes the
        // tap do nothing.
        m_HotCategori.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    HotCategoriBean bean = (HotCategoriBean) parent
                            .getItemAtPosition(position);
                    if (bean != null) {
                        if ("充值".equals(bean.getDefault_cat_name())) {
                            MobclickAgent.onEvent(getActivity(),"home_recharge");
                            // Recharge needs a logged-in user; otherwise the login flow opens
                            // instead and the recharge screen is not reached by this tap.
                            if (!ShoppingMgr.getInstance().isLogin()) {
                                ShoppingMgr.getInstance().userMgr_Login(
                                        getActivity(),
                                        2, 0);
                            } else {
                                ShoppingMgr.getInstance().toRechargeActivity(
                                        getActivity());
                            }
                        } else if ("天天抢红包".equals(bean.getDefault_cat_name())) {
                            MobclickAgent.onEvent(getActivity(),"home_grabRedEnvelope_daily");
                            startActivity(new Intent(getActivity(), GameGetRedActivity.class));
                        } else if ("到店付".equals(bean.getDefault_cat_name())) {
                            MobclickAgent.onEvent(getActivity(),"home_StorePay");
                            // Pay in store needs both login and camera permission. When the
                            // permission is missing, only the permission screen opens, with
                            // PERMISSIONS_REQUEST_CODE, and the payment screen is not opened by
                            // this tap.
                            if (ShoppingMgr.getInstance().isLogin()) {

                                String[] perms = {"android.permission.CAMERA"};
                                if (PermissionHelper.hasMissingPermission(getActivity(), perms)){
                                    PermissionHelper.startPermissionActivity(getActivity(), PERMISSIONS_REQUEST_CODE,0,  perms);
                                }else {
                                    ShoppingMgr.getInstance().toSelectPaymentActivity(
                                            getActivity());
                                }

                            } else {
                                ShoppingMgr.getInstance().userMgr_Login(
                                        getActivity(),
                                        2,
                                        RESULTCODE_SHOPPINGCART_LOGIN);
                            }
                        } else if ("购物车".equals(bean.getDefault_cat_name())) {
                            MobclickAgent.onEvent(getActivity(),"home_shoppingCart");
                            // The cart uses the same login code as pay in store,
                            // RESULTCODE_SHOPPINGCART_LOGIN, when the user is not logged in.
                            if (ShoppingMgr.getInstance().isLogin()) {
                                ShoppingMgr.getInstance()
                                        .toShoppingCartActivity(getActivity(), 0);
                            } else {
                                ShoppingMgr.getInstance().userMgr_Login(
                                        getActivity(),
                                        2,
                                        RESULTCODE_SHOPPINGCART_LOGIN);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both entry tiles act only when the location manager already has a location; with none,
        // the tap is ignored without any feedback.
        switch (v.getId()) {
            case R.id.bms_layout:
                if(ShoppingMgr.getInstance().getMyLocMgr().getLocation()!=null)
                    ShoppingMgr.getInstance().toBmsShopActivity(getActivity());
                break;
            case R.id.exchange_layout:
                if(ShoppingMgr.getInstance().getMyLocMgr().getLocation()!=null) {
                    MobclickAgent.onEvent(getActivity(),"home_buyAndSend");
                    startActivity(new Intent(getActivity(), BuySendInShopActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty list hides the slide show; otherwise the slide show is shown and given the adverts,
     * starting at index 0.
     */
    public void setAdvImgs(List<ShoppingAdvertBean> imgUrls) {
        if (imgUrls.size() == 0) {
            m_PromotionAdv.setVisibility(View.GONE);
        } else {
            m_PromotionAdv.setVisibility(View.VISIBLE);
            m_PromotionAdv.setData(imgUrls, 0);
        }
    }

    public void setBmsExchangeInfo(List<BmsExchangeInfo> bmsExchangeInfos) {
        setInfo(bmsExchangeInfos);
    }

    /**
     * Maps list positions to tiles: element 0 fills the Bms tile and element 1 the exchange tile.
     * Elements past index 1 are ignored, and an empty list leaves both tiles unchanged, so a
     * one-element list updates only the first tile. Each empty title, subtitle or image URL falls
     * back to a string resource or the small default drawable.
     */
    private void setInfo(List<BmsExchangeInfo> bmsExchangeInfos) {
        if (bmsExchangeInfos.size() > 0) {
            if (!TextUtils.isEmpty(bmsExchangeInfos.get(0).getTitle())) {
                m_BmsTiTle.setText(bmsExchangeInfos.get(0).getTitle());
            } else {
                m_BmsTiTle.setText(getActivity().getResources().getString(
                        R.string.default_title));
            }
            if (!TextUtils.isEmpty(bmsExchangeInfos.get(0).getSubtitle())) {
                m_BmsSubTitle.setText(bmsExchangeInfos.get(0)
                        .getSubtitle());
            } else {
                m_BmsSubTitle.setText(getActivity().getResources().getString(
                        R.string.default_subtitle_yelong));
            }
            if (!TextUtils.isEmpty(bmsExchangeInfos.get(0).getFace_img())) {
                ImageLoader.getInstance().displayImage(
                        bmsExchangeInfos.get(0).getFace_img(),
                        m_BmsImg, ImageLoaderConfig.buildSquareOptions(R.drawable.weizhi_default_icon_small));
            } else {
                m_BmsImg.setImageResource(R.drawable.weizhi_default_icon_small);
            }
        }
        if (bmsExchangeInfos.size() > 1) {
            if (!TextUtils.isEmpty(bmsExchangeInfos.get(1).getTitle())) {
                m_ExchangeTitle.setText(bmsExchangeInfos.get(1).getTitle());
            } else {
                m_ExchangeTitle.setText(getActivity().getResources().getString(
                        R.string.default_title_card));
            }
            if (!TextUtils.isEmpty(bmsExchangeInfos.get(1).getSubtitle())) {
                m_ExchangeSubTitle.setText(bmsExchangeInfos.get(1)
                        .getSubtitle());
            } else {
                m_ExchangeSubTitle.setText(getActivity().getResources().getString(
                        R.string.default_subtitle_card));
            }
            if (!TextUtils.isEmpty(bmsExchangeInfos.get(1).getFace_img())) {
                ImageLoader.getInstance().displayImage(
                        bmsExchangeInfos.get(1).getFace_img(),
                        m_ExchangeImg, ImageLoaderConfig.buildSquareOptions(R.drawable.weizhi_default_icon_small));
            } else {
                m_ExchangeImg.setImageResource(R.drawable.weizhi_default_icon_small);
            }
        }
    }

    /**
     * Only toggles the grid's visibility by list size: an empty list hides it and any other list
     * shows it.
     */
    public void setHotCategori(List<HotCategoriBean> beanList) {
        if (beanList.size() == 0) {
            m_HotCategori.setVisibility(View.GONE);
        } else {
            m_HotCategori.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes replies by flag. A red-count reply is kept in gameCountR. If the stored agreement
     * value is "1", the user goes to the picture selector when no avatar URL is set, and to
     * openGameRed otherwise; without agreement the protocol URL is requested. A protocol reply
     * opens the protocol only when its URL is non-empty, passing the stored gameCountR.
     */
    @Override
    public void onFinish(String apiName, int flag, Object obj) {
        super.onFinish(apiName, flag, obj);
        if (flag == REQUEST_CODE_GAMEPROTOCOL) {
            GameProtocolR gameProtocolR = (GameProtocolR)obj;
            if(!TextUtils.isEmpty(gameProtocolR.getUrl())){
                MyNavigator.getInstance().openProtocol(getActivity() , gameCountR , gameProtocolR.getUrl());
            }
        } else if(flag == REQUEST_CODE_REDCOUNT){
            gameCountR = (GameRedCountR) obj;
            if("1".equals(MoreInterestingHelper.getInstance().getAgreeGame())){
               if(TextUtils.isEmpty(MyNavigator.getInstance().getAvatarUrl())){
                   MoreInterestingHelper.getInstance().openPicSelector(getActivity() , gameCountR);
               }else{
                   MoreInterestingHelper.getInstance().openGameRed(getActivity() , gameCountR);
               }
            }else{
                getProtocolInfo();
            }
        }
    }

    //================网络请求=====================================
    /** 请求游戏协议地址 */
    private void getProtocolInfo() {

        // The request is built only when the network is available and the bean's fillter() reports
        // needSign; otherwise nothing is sent and no protocol reply reaches onFinish.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            GameProtocolRequestBean bean = new GameProtocolRequestBean();
            bean.userid = MoreInterestingHelper.getInstance().getUserId();
            if(bean.fillter().needSign){
                // This fragment is passed together with REQUEST_CODE_GAMEPROTOCOL, the flag
                // onFinish checks to recognise the reply.
                GameProtocolRequest request = new GameProtocolRequest(ServiceManager.getInstance()
                        .getRequestQueue(), this, bean, "gameprotocol", REQUEST_CODE_GAMEPROTOCOL);
                request.run();
            }
        }
    }

}
