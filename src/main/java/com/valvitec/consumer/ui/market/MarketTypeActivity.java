/*
 * Shows a two-pane category picker for one shop. The categories of up_shop_id are fetched once
 * with request code TYPE_MENU and parsed with Gson into mCouponResult. CookbookParseUtils then
 * splits them into top-level entries for the left list and rows for the right list. Tapping a left
 * entry scrolls the right list to the same index, and scrolling the right list checks the matching
 * left entry; isLeftClick keeps the two from feeding back into each other. The screen is started
 * for a result: back and the left title button return RESULT_CANCELED, while the right title
 * button returns RESULT_OK with ALL_TYPE as the title.
 */
package com.valvitec.consumer.ui.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.NewNearTypeRightListAdapter;
import com.valvitec.consumer.adapter2.NearTypeLeftMenuAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean.category.Category;
import com.valvitec.consumer.bean.category.CouponResult;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.request.NearbyShopRequest;
import com.valvitec.consumer.bean2.response.NearyShopListR;
import com.valvitec.consumer.bean2.sortutil.CookbookParseUtils;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.parseResponse.ShopFragmentParse;
import com.valvitec.consumer.ui.MapCSActivity;

import java.util.List;
import java.util.Vector;

/**
 * 商场分类
 * 
 */
public class MarketTypeActivity extends BaseActivity {

    private ListView lv_leftmenu;
    private ListView lv_all;

    private LinearLayout ll_list;
    private Button btn_right;

    private TextView tv_text;

    private String title;

    /**
     * Read from the launch intent in initView and sent as the shop parameter of the category
     * request in processLogic.
     */
    private String up_shop_id;

    /**
     * 左边一级菜单和列表数据
     */
    private TypeByCatagrey mMenuData;

    /**
     * Last parsed category response. It is reset to null before each parse, so a Gson failure
     * leaves it null, which onFinish reports with a failure toast.
     */
    private CouponResult mCouponResult;

    private NearTypeLeftMenuAdapter mNearTypeLeftMenuAdapter;

    private NewNearTypeRightListAdapter mNearTypeRightListAdapter;

    private Button title_btn_left;

    /**
     * Set by a left-menu tap so that the right-list scroll it causes does not re-check the left
     * menu; setLeftChecked clears it.
     */
    private boolean isLeftClick = false;

    /**
     * Request code of the category request; onFinish routes it to menu parsing, while code 1 is
     * the nearby-shop search from selectcesuo.
     */
    public static final int TYPE_MENU = 0;
    public static final String ALL_TYPE = "all_type";

    /**
     * The caller gets the result under request code 4, and initView reads the title and up_shop_id
     * extras; ctx must be an Activity because it is cast to one for startActivityForResult.
     */
    public static void actionLaunch(Context ctx, String up_shop_id, String title) {
        Intent intent = new Intent(ctx, MarketTypeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("up_shop_id", up_shop_id);
        ((Activity) ctx).startActivityForResult(intent, 4);
    }

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_neartype, container, false);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("商场分类"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商场分类"); // 保证 onPageEnd 在onPause
                                         // 之前调用,因为 onPause
                                         // 中会保存信息
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        up_shop_id = getIntent().getStringExtra("up_shop_id");
        lv_leftmenu = (ListView) findViewById(R.id.lv_left_menu);
        lv_all = (ListView) findViewById(R.id.lv_rightdata);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        tv_text = (TextView) findViewById(R.id.title_tv_text);
        btn_right = (Button) findViewById(R.id.title_btn_right);
        // Single choice mode lets getCheckedItemPosition report one checked category, which
        // setLeftChecked compares against the first visible right row.
        lv_leftmenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        title_btn_left = (Button) findViewById(R.id.title_btn_left);
        title_btn_left.setOnClickListener(this);
        tv_text.setText("行业分类");
    }

    /**
     * 设置右侧滚动时左侧联动事件
     */
    private void setLeftChecked(int pos) {
        // Does nothing until the category response has built the adapters, and acts only when the
        // first visible right row differs from the checked left entry.
        if (mNearTypeRightListAdapter != null) {
            if (lv_leftmenu.getCheckedItemPosition() != pos) {
                // After a left tap, the first scroll event whose first visible row differs from
                // the checked entry only clears the flag and leaves the left selection as the tap
                // set it.
                if (isLeftClick) {
                    isLeftClick = false;
                } else {
                    lv_leftmenu.setFocusable(true);
                    lv_leftmenu.setItemChecked(pos, true);
                    mNearTypeLeftMenuAdapter.setTextColor(pos, "2");
                    lv_leftmenu.setSelection(pos);
                    mNearTypeRightListAdapter.setTextColor(true, pos);
                }
            }
        }
    }

    @Override
    protected void setOnClickListener() {
        btn_right.setOnClickListener(this);
        lv_leftmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped entry is checked and isLeftClick raised before the right list is
                // scrolled, so the scroll callbacks triggered by setSelection already see the
                // flag.
                lv_leftmenu.setItemChecked(position, true);
                isLeftClick = true;
                mNearTypeRightListAdapter.setTextColor(true, position);
                // The left position is used directly as the right list's row index.
                lv_all.setSelection(position);
                mNearTypeLeftMenuAdapter.setTextColor(position, "2");
            }
        });
        lv_all.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Syncs only when the right list holds more rows than are visible; otherwise no
                // scroll can bring a different row to the top.
                if (totalItemCount > visibleItemCount)
                    setLeftChecked(firstVisibleItem);
            }
        });

    }

    /**
     * Builds a first-page search of 20 results, with order "1", for the given big and small type
     * ids around MyApplication's stored location. The response reaches onFinish with request code
     * 1 and is handled by refreshUICS.
     */
    public void selectcesuo(final String big, final String small) {
        NearbyShopRequest mNearbyShopRequest_type = new NearbyShopRequest();
        mNearbyShopRequest_type.setLat(MyApplication.lat); // 设置纬度
        mNearbyShopRequest_type.setLon(MyApplication.lon); // 设置经度
        mNearbyShopRequest_type.setOrder("1");
        mNearbyShopRequest_type.setBigtypeid(big);
        mNearbyShopRequest_type.setSmalltypeid(small);
        mNearbyShopRequest_type.setPage(1);
        mNearbyShopRequest_type.setNum(20);
        request = HttpFactory.getNearbyShopCESUO(this, this, mNearbyShopRequest_type, "", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                Intent it = new Intent();
                setResult(RESULT_CANCELED, it);
                finish();
                break;
            case R.id.title_btn_right:
                Intent intent = new Intent();
                intent.putExtra("bigid", "");
                intent.putExtra("smallid", "");
                // The caller receives ALL_TYPE in place of a category title, together with empty
                // bigid, smallid and title1.
                intent.putExtra("title", ALL_TYPE);
                intent.putExtra("title1", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_topMenu_caidan:
                ll_list.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        btn_right.setText("全部分类");
        btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // onFinish handles this response as the category menu.
        request = HttpFactory.getshopcategories(this, this, up_shop_id, "", TYPE_MENU);
        request.setDebug(true);
    }

    @Override
    public void onFinish(boolean isSuccess, String respond, String threadName, int requestCode) {
        // Only successful responses are handled below; a failed request is left to the base
        // handler.
        super.onFinish(isSuccess, respond, threadName, requestCode);
        if (isSuccess) {
            switch (requestCode) {
                case TYPE_MENU:
                    // The result is read back from mCouponResult rather than from the return
                    // value; null there means Gson threw or the body was empty.
                    parseCookbookResponse(respond);
                    if (mCouponResult == null) {
                        alertToast("失败");
                        return;
                    }
                    // For any code other than 1 the server message is shown, and it appears as
                    // "null" when msg is absent, because of the string concatenation.
                    if (mCouponResult.getCode() != 1) {
                        alertToast(mCouponResult.getMsg() + "");
                        return;
                    }
                    changeDataByTopMenu(TYPE_MENU);
                    break;
                case 1:
                    refreshUICS(respond, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据菜单项切换数据列表
     */
    private void changeDataByTopMenu(int type) {
        switch (type) {
            case TYPE_MENU:
                // Catalog 0 of the response supplies types1, the top-level entries for the left
                // list, and list1, the rows for the right list.
                mMenuData = CookbookParseUtils.getCookbookByCatalog(0, mCouponResult);

                // The left adapter and the right adapter both receive this single Vector copy of
                // types1.
                Vector<Category> bigVector = new Vector<Category>();
                bigVector.addAll(mMenuData.getTypes1());

                // Adapters are created on the first response and refreshed in place on later ones.
                if (mNearTypeLeftMenuAdapter == null) {
                    mNearTypeLeftMenuAdapter = new NearTypeLeftMenuAdapter(this, bigVector);
                    lv_leftmenu.setAdapter(mNearTypeLeftMenuAdapter);
                } else {
                    mNearTypeLeftMenuAdapter.refreshList(bigVector, false);
                }
                if (mNearTypeRightListAdapter == null) {
                    mNearTypeRightListAdapter = new NewNearTypeRightListAdapter(this, mMenuData.getList1(), bigVector,
                            "3", "");
                    mNearTypeRightListAdapter.setTitle(title);
                    lv_all.setAdapter(mNearTypeRightListAdapter);
                } else {
                    mNearTypeRightListAdapter.refreshList(mMenuData.getList1(), bigVector, "3");
                }
                // Both lists start with entry 0 checked; setLeftChecked later compares scroll
                // positions against this checked entry.
                lv_leftmenu.setItemChecked(0, true);
                lv_all.setItemChecked(0, true);
                mNearTypeRightListAdapter.setTextColor(true, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCouponResult = null;
    }

    /**
     * 解析菜单
     */
    private CouponResult parseCookbookResponse(String response) {
        // Cleared before parsing, so a result from an earlier response is never kept when this
        // parse fails.
        mCouponResult = null;
        try {
            Gson mGson = new Gson();
            mCouponResult = mGson.fromJson(response, CouponResult.class);
            return mCouponResult;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true for response code 1, even when the shop list is null, and false when parsing
     * fails or the code is anything else.
     */
    public boolean refreshUICS(String str, boolean progress) {
        NearyShopListR result = ShopFragmentParse.parseShopDataR(str);
        String msg = null;
        if (result == null) {
            msg = "没有找到您所查询的内容！";
            alertToast(msg);
            return false;
        } else {
            int code = result.getCode();// 商家返回结果
            switch (code) {
                case 1: {
                    List<NearbyShopBean> shopData = result.getDatalist();// 商家数据
                    if (shopData == null) {
                        alertToast("没有找到您所查询的内容！");
                    } else {
                        Intent intent = new Intent(this, MapCSActivity.class);
                        intent.putExtra("shop", "");
                        // The shop list reaches MapCSActivity through the static
                        // MyApplication.cesuoList rather than the intent, so it is set before
                        // startActivity.
                        MyApplication.cesuoList = shopData;
                        startActivity(intent);
                    }
                    break;
                }
                default: {
                    msg = result.getMsg();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so the caller always receives RESULT_CANCELED, the same result as
        // the left title button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent();
            setResult(RESULT_CANCELED, it);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
