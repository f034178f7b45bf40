/*
 * Runs the commodity-category tab: a left list of first-level categories, a right expandable list
 * of their sub-categories, and the current location in the header. processLogic starts the flow,
 * using the stored location or locating first through SearchHandler. Once a location is known it
 * requests level-1 categories with code 1001, and onFinish then requests level 2 for the first
 * category with code 1002. Level-2 results are cached per parent id in categoryResultCache, which
 * CategoryItemClickListener reads when the user switches category. The click handlers and request
 * callbacks use the views and lists built in initView.
 */
package com.valvitec.consumer.searchcommodity;

import android.widget.Toast;
import com.valvitec.consumer.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.location.LocationHelper;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.style.TextWithIcon;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.picker.PickerPopup;
import com.valvitec.consumer.searchcommodity.adapter.CategoryExpandableAdapter;
import com.valvitec.consumer.searchcommodity.adapter.CategoryListAdapter;
import com.valvitec.consumer.searchcommodity.bean.CategoryBean;
import com.valvitec.consumer.searchcommodity.protocol.CategoryR;
import com.valvitec.consumer.searchcommodity.protocol.CategoryRequest;
import com.valvitec.consumer.searchcommodity.protocol.CategoryRequestBean;
import com.valvitec.consumer.shopping.ShoppingMgr;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SearchCommodityFragment extends BaseTabFragment
    implements android.view.View.OnClickListener
{

    /**
     * 1001 and 1002 tag level-1 and level-2 category requests, and 4 and 5 are the result codes
     * handled in onActivityResult. The handler is created here so location callbacks can reach
     * this fragment.
     */
    public SearchCommodityFragment()
    {
        level1RequestCode = 1001;
        level2RequestCode = 1002;
        locationRequestCode = 4;
        addressRequestCode = 5;
        handler = new SearchHandler(this);
    }

    private void initHeaderImage()
    {
        // The image width is 3/4.2 of the screen width minus the horizontal margin, at a 3.5:1
        // ratio. For example, a 1080 px screen gives 771; with a 32 px margin the width is 739 and
        // the height 211.
        int screenWidth = (int)((double)(SystemUtils.getScreenWidth(getActivity()) * 3) / 4.2000000000000002D);
        int width = (int)(screenWidth - getResources().getDimension(R.dimen.activity_horizontal_margin));
        int height = (int)((double)width / 3.5D);
        // The header is inflated once and added as the product list's header view, so it scrolls
        // with the sub-categories. It stays hidden until a result carries a face image.
        View view = View.inflate(getActivity(), R.layout.yh_searchcommodity_twolevel_head, null);
        faceImage = (ImageView)view.findViewById(R.id.search_commodity_face_image);
        faceImage.setVisibility(View.GONE);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(width, height);
        lp.topMargin = (int)getResources().getDimension(R.dimen.nearshopRenZheng);
        faceImage.setLayoutParams(lp);
        productList.addHeaderView(view);
    }

    private void initPopupMenu()
    {
        // The order of the items here sets the popup order; PopupMenuItemClickListener matches
        // items by their text, not by position.
        addMenu = new PickerPopup(getActivity(), -1, -1);
        addMenu.addItem(new TextWithIcon(getActivity(), getResources().getString(R.string.popup_menu_switch_address), R.drawable.popup_icon_address));
        addMenu.addItem(new TextWithIcon(getActivity(), getResources().getString(R.string.popup_menu_scan), R.drawable.popup_icon_scan));
        addMenu.addItem(new TextWithIcon(getActivity(), getResources().getString(R.string.popup_menu_category), R.drawable.popup_icon_category));
    }

    private void locateCurrent(boolean init, String lat, String lon)
    {
        // With no network nothing happens, and the location text is left as it is.
        if(NetworkUtils.isNetworkAvailable(getActivity()))
        {
            locationText.setText(getResources().getString(R.string.locating));
            try
            {
                // When init is true a new position is requested. Otherwise the given coordinates
                // are reverse-geocoded. Both calls are given handler to report back.
                if(init)
                    LocationHelper.getInstance().locate(getActivity(), handler);
                else
                    LocationHelper.getInstance().reverseGeocode(getActivity(), handler, Double.parseDouble(lat), Double.parseDouble(lon));
            }
            catch(Exception e)
            {
                // A failure here, such as an unparsable lat or lon, sends message 0. SearchHandler
                // then falls back to the map provider's stored location or shows the locate-failed
                // text.
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    }

    private void showAddMenu()
    {
        // A new listener is attached each time the popup opens.
        addMenu.showAtView(addButton);
        addMenu.setListener(new PopupMenuItemClickListener(this));
    }

    /**
     * Stamps parentCategoryId onto each sub-category and expands its group in productList, so
     * group i of the list must match datas.get(i). A null list does nothing.
     */
    final void expandAllGroups(List<CategoryBean> datas)
    {
        if(datas != null)
        {
            for(int i = 0; i < datas.size(); i++)
            {
                CategoryBean b = datas.get(i);
                b.setParent_category_id(parentCategoryId);
                datas.set(i, b);
                productList.expandGroup(i);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if(resultCode == Activity.RESULT_OK)
            switch(requestCode)
            {
            case 4:
                SearchNavigator.getInstance().openCartPage(getActivity(), 0);
                break;

            case 5:
                if(data != null)
                {
                    Bundle bundle = data.getBundleExtra("bundle");
                    String lat = bundle.getString("lat");
                    String lon = bundle.getString("lon");
                    String cityname = bundle.getString("cityname");
                    String addr = bundle.getString("addr");
                    String direct = bundle.getString("direct");
                    String poiname = bundle.getString("poiname");
                    setLocation(lat, lon, cityname, direct, addr, poiname);
                }
                break;

            default:
                break;
            }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks on the location text and the search bar log an analytics event first. The address
        // picker opens only when the network is available, and uses request code 5 so its result
        // returns to onActivityResult.
        switch(v.getId())
        {
        case R.id.search_commodity_location_text:
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "serachProducts_switchAdr");
            if(NetworkUtils.isNetworkAvailable(getActivity()))
                SearchNavigator.getInstance().toSelectAddressActivity((Activity)getActivity(), 1, 5);
            break;

        case R.id.search_commodity_add_button:
            showAddMenu();
            break;

        case R.id.search_commodity_search_bar:
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "serachProducts_search");
            // The search bar does not take input here; a click opens the search-result screen with
            // empty arguments.
            SearchNavigator.getInstance().openSearchResult(getActivity(), "", "", "", 0, 0);
            break;

        case R.id.nonet_request_btn:
            // The retry button restarts from the level-1 categories, with parent "0".
            requestCategories("0", "1", 1001);
            break;
        }
    }

    @Override
    public void onFinish(String method, int requestID, Object result)
    {
        super.onFinish(method, requestID, result);
        // The result is cast to CategoryR for both request ids, and requestID decides which list
        // it fills.
        CategoryR categoryList = (CategoryR)result;
        List<CategoryBean> datas = categoryList.getDatalist();
        switch(requestID)
        {
        case 1001:
            categories.clear();
            // The first category becomes the selected parent, and its sub-categories are requested
            // at once, so request 1001 leads straight into 1002. An empty reply just leaves the
            // list cleared.
            if(datas != null && datas.size() != 0)
            {
                categories.addAll(datas);
                parentCategoryId = datas.get(0).getCategory_id();
                requestCategories(datas.get(0).getCategory_id(), "2", 1002);
            }
            categoryAdapter.notifyDataSetChanged();
            break;

        case 1002:
            subCategories.clear();
            // An empty level-2 reply shows the no-data view and is not cached, so tapping that
            // category again sends a new request.
            if(datas == null || datas.size() == 0)
            {
                updateNoDataView(0);
                productList.setVisibility(View.GONE);
            } else
            {
                updateNoDataView(8);
                productList.setVisibility(View.VISIBLE);
                subCategories.addAll(datas);
                // The whole CategoryR is cached, so CategoryItemClickListener can restore both the
                // list and the face image.
                categoryResultCache.put(parentCategoryId, categoryList);
                expandAllGroups(subCategories);
                String img = categoryList.getFace_img();
                if(!TextUtils.isEmpty(img))
                {
                    faceImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(img, faceImage, ImageLoaderConfig.buildSquareOptions(R.drawable.default_banner_image));
                } else
                {
                    faceImage.setVisibility(View.GONE);
                }
                productAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics page timing covers the time the tab
        // is visible.
        com.umeng.analytics.MobclickAgent.onPageEnd("\u5546\u54C1");
    }

    @Override
    public boolean onRequestErr(String method, int requestID, int errID, String errDesc)
    {
        super.onRequestErr(method, requestID, errID, errDesc);
        // errID -11 is skipped entirely: no toast and no change to the views.
        if(errID != -11)
        {
            ToastHelper.showToast(getActivity(), errDesc, Toast.LENGTH_LONG);
            // With no sub-categories loaded, the no-data view is shown and the content hidden;
            // otherwise the content stays visible.
            if(subCategories == null || subCategories.size() == 0)
            {
                updateNoDataView(0);
                emptyLayout.setVisibility(View.GONE);
            } else
            {
                updateNoDataView(8);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("\u5546\u54C1");
    }

    /**
     * Builds a type-1 WzLoc from a picked address; district comes from getCityId2(cityname,
     * direct).
     */
    final void setLocation(String lat, String lon, String cityname, String direct, String addr, String poiname)
    {
        String district = SearchNavigator.getInstance().getCityId2(cityname, direct);
        WzLoc wzloc = new WzLoc(1, lat, lon, district, cityname, direct, addr, poiname);
        if(wzloc != null)
            showLocation(wzloc);
    }

    void showLocation(WzLoc wzloc)
    {
        // locationText shows the POI name, but only when the address is non-empty. The map
        // provider receives every field in either case.
        if(!TextUtils.isEmpty(wzloc.getAddr()))
            locationText.setText(wzloc.getPoi_name());
        SearchNavigator.getInstance().getMapProvider().setLocation(wzloc.getnLocType(), wzloc.getLat(), wzloc.getLon(), wzloc.getCityid(), wzloc.getCity_name(), wzloc.getDistrict(), wzloc.getAddr(), wzloc.getPoi_name());
    }

    @Override
    protected void initView()
    {
        // The views are looked up first because initHeaderImage adds its header to productList.
        // The adapters are built over the categories and subCategories lists, which later code
        // refills in place with clear and addAll before calling notifyDataSetChanged.
        emptyIcon = (ImageView)getViewById(R.id.search_commodity_empty_icon);
        emptyIcon.setVisibility(View.INVISIBLE);
        locationText = (TextView)getViewById(R.id.search_commodity_location_text);
        locationText.setTextColor(Color.parseColor("#ffffff"));
        addButton = (ImageView)getViewById(R.id.search_commodity_add_button);
        searchBar = (RelativeLayout)getViewById(R.id.search_commodity_search_bar);
        searchHint = (TextView)getViewById(R.id.search_commodity_search_hint);
        searchHint.setHint(getActivity().getResources().getString(R.string.search_commodity_hint));
        emptyLayout = (LinearLayout)getViewById(R.id.search_commodity_empty_layout);
        categoryList = (ListView)getViewById(R.id.search_commodity_category_list);
        productList = (ExpandableListView)getViewById(R.id.search_commodity_product_list);
        initPopupMenu();
        // The header view is added before setAdapter runs below, the order that older Android
        // versions require for list headers.
        initHeaderImage();
        categoryResultCache = new HashMap<>();
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        productAdapter = new CategoryExpandableAdapter(getActivity(), subCategories);
        categoryAdapter = new CategoryListAdapter(categories, getActivity());
        categoryList.setAdapter(categoryAdapter);
        productList.setAdapter(productAdapter);
    }

    @Override
    protected void processLogic()
    {
        // With a stored location, it is shown and the level-1 categories are requested at once.
        // Without one, locating starts, and SearchHandler requests the categories when a position
        // arrives.
        WzLoc wzloc = ShoppingMgr.getInstance().getMyLocMgr().getLocation();
        if(wzloc == null)
        {
            locateCurrent(true, "", "");
        } else
        {
            showLocation(wzloc);
            requestCategories("0", "1", 1001);
        }
    }

    void requestCategories(String category_id, String levelValue, int requestCode)
    {
        // Offline, the no-data view, with the network hint and retry button set by
        // updateNoDataView, replaces the content. Online, the content is shown and the request is
        // sent.
        if(!NetworkUtils.isNetworkAvailable(getActivity()))
        {
            updateNoDataView(0);
            emptyLayout.setVisibility(View.GONE);
        } else
        {
            updateNoDataView(8);
            emptyLayout.setVisibility(View.VISIBLE);
            // Level "1" with pid "0" asks for the top categories; level "2" with a category id
            // asks for its children. onFinish tells the two replies apart by the code passed here.
            CategoryRequestBean postData = new CategoryRequestBean();
            postData.level = levelValue;
            postData.pid = category_id;
            (new CategoryRequest("category", requestCode, this, postData, ServiceManager.getInstance().getRequestQueue())).run();
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.yh_searchcommodity_search_ft, container, false);
    }

    @Override
    protected void setOnClickListener()
    {
        locationText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        m_NonetRequetBtn.setOnClickListener(this);
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
        productList.setOnGroupClickListener(new ExpandableGroupClickListener(this));
        ((MainActivity)getActivity()).setOnActivityResultListener(new MainActivityResultListener(this));
    }

    /**
     * visibility is a View constant (0 VISIBLE, 8 GONE) passed to setNoDataViewVisible. Offline
     * sets the no-network picture, the text and the retry button. Online hides the retry button
     * and sets the empty-category text, leaving the picture as it was.
     */
    void updateNoDataView(int visibility)
    {
        setNoDataViewVisible(visibility);
        if(!NetworkUtils.isNetworkAvailable(getActivity()))
        {
            m_NoDataPic.setImageResource(R.drawable.nodata_no_network);
            m_NoDataTxt.setText(getActivity().getResources().getString(R.string.no_network_tip));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else
        {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataTxt.setText(getResources().getString(R.string.search_category_empty));
        }
    }

    public void refreshLocation()
    {
        // Shows the map provider's current location; nothing happens when none is stored.
        WzLoc wzloc = SearchNavigator.getInstance().getMapProvider().getLocation();
        if(wzloc != null)
            showLocation(wzloc);
    }

    /**
     * Id of the first-level category whose sub-categories are shown. It is the key into
     * categoryResultCache and is stamped on each sub-category.
     */
    protected String parentCategoryId;
    private ImageView emptyIcon;
    private final int level1RequestCode;
    private final int level2RequestCode;
    TextView locationText;
    private ImageView addButton;
    private RelativeLayout searchBar;
    private TextView searchHint;
    private LinearLayout emptyLayout;
    ListView categoryList;
    ImageView faceImage;
    ExpandableListView productList;
    /**
     * Level-2 replies keyed by parent category id; only non-empty replies are stored.
     */
    Map<String, CategoryR> categoryResultCache;
    CategoryListAdapter categoryAdapter;
    CategoryExpandableAdapter productAdapter;
    private List<CategoryBean> categories;
    /**
     * Sub-categories shown in productList, cleared and refilled on each category switch or level-2
     * reply.
     */
    List<CategoryBean> subCategories;
    public final int locationRequestCode;
    public final int addressRequestCode;
    PickerPopup addMenu;
    /**
     * SearchHandler that receives location results for this fragment.
     */
    Handler handler;

}
