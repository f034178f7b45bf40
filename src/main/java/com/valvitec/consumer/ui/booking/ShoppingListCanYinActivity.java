/*
 * Shows one shop's orderable dishes as a sectioned list with a category side menu, plus a separate
 * ranking list, and keeps a running count and price of the items the user ticks. initView reads
 * the shop and order context from the launching Intent and clears the shared Constant lists.
 * processLogic then requests the cookbook, and onFinish parses it and builds the adapters through
 * changeDataByTopMenu. Ticked items are held both in Constant.cList and in map_checked, which both
 * list adapters share, and every selection path recomputes num and mTotalPrice from
 * Constant.cList. The search and quantity screens return through onActivityResult, which re-syncs
 * map_checked and the totals from Constant.cList.
 */
package com.valvitec.consumer.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.CanYinShoppingListAdapter;
import com.valvitec.consumer.adapter2.LeftMenuAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.bean2.TypeByCatagrey;
import com.valvitec.consumer.bean2.request.EnvironmentBean;
import com.valvitec.consumer.bean2.response.CookbookR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.CookbookParseUtils;
import com.valvitec.consumer.util.CookbookParseUtilss;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点餐列表
 */
public class ShoppingListCanYinActivity extends BaseTitleActivity {

    /**
     * Request code for the quantity-choosing screen opened from ll_checkNum; its result is handled
     * in onActivityResult.
     */
    private static final int REQUESTCODE_2 = 2;
    /**
     * Status code that onFinish matches to recognise the cookbook response sent by processLogic.
     */
    private static final int REQUEST_GETDATA = 1;
    /**
     * The three TYPE_ values are the cases of changeDataByTopMenu and equal the numbers
     * TopMenuClickListener passes for the three tabs (0, 1, 2).
     */
    public static final int TYPE_CLITOCYBINE = 1; // 荤菜
    public static final int TYPE_MATERIAL = 2; // 食材
    public static final int TYPE_MENU = 0; // 菜单
    /**
     * Request code for SearchActivity; onActivityResult uses it to rebuild checks and totals after
     * a search.
     */
    private static final int SEARCH = 3;

    private LinearLayout ll_bigMenu, ll_checkNum;
    private LinearLayout ll_topMenu;
    private Button rl_AllMenu;
    private Button rl_HotMenu;
    private TextView tv_caidan, tv_huncai, tv_shicai;
    private TextView textview_nearSearch, textview_hotSearch;

    private TextView tv_checkNum;
    private TextView tv_checkMoney;
    private ListView lv_leftmenu, lv_all, lv_hot;
    /**
     * Set by a left-menu tap so that the next setLeftChecked call only resets it, instead of
     * moving the checked category away from the one the user tapped.
     */
    private boolean isLeftClick = false;
    private RelativeLayout parentLayout;
    private CanYinShoppingListAdapter allCaiPinAdapter, dianCaiPaiHangAdapter;
    /**
     * tempCurrentCC is the tab data currently shown; the other three cache each tab's parsed
     * result, so switching back to a tab reuses it without parsing again.
     */
    private TypeByCatagrey tempCurrentCC = null, mCaiDan, mHunCai, mShiCai;
    /**
     * changeDataByTopMenu replaces this with the current tab's types. The left-menu click handler
     * uses its size to ignore the footer row and each entry's id as the target row in lv_all.
     */
    private List<TypeListBean> leftMenuData = new ArrayList<TypeListBean>(); // 大分类数据
    private View mFooterView, mFooterView_left;
    private LeftMenuAdapter mLeftMenuAdapter;
    private CookbookR mCookbookR;
    /**
     * Keyed by product id and passed to both list adapters, so adding or removing an entry changes
     * what they show as selected after notifyDataSetChanged.
     */
    private Map<String, Boolean> map_checked = new HashMap<String, Boolean>();
    private ShopinfoBeanBase mShopinfoBeanBase;
    private TextView tv_num;
    private ImageButton ib_search;
    /**
     * Overwritten from the "foodtype" extra in initView; onResume shows the count bar and menus
     * only when it equals "1".
     */
    private String foodtype = "1";
    private String flag;
    private String content_choice;
    private String time;
    /**
     * num is the sum of cell counts over Constant.cList and mTotalPrice the sum of price times
     * count; both are rebuilt from scratch on each change rather than adjusted.
     */
    private int num = 0;
    private double mTotalPrice = 0;
    /**
     * Built with the pattern "0.00", so a total of 12.5 is shown as 12.50.
     */
    private DecimalFormat df;

    @Override
    protected int setConentLayout() {
        return R.layout.activity_shoppinglistcanyin;
    }

    @Override
    protected void initView() {
        // "1" means product data is available; parseCookbookResponse sets it to "" when the
        // response has no product list, which turns off the tab, all/hot and search click
        // handlers.
        foodnum = "1";
        // The "shopinfo" extra must be present, because its shop id and name are read straight
        // away.
        mShopinfoBeanBase = (ShopinfoBeanBase) getIntent().getSerializableExtra("shopinfo");
        // Empty the shared lists so items from an earlier shop do not carry into this order;
        // parseCookbookResponse refills list and typelist.
        Constant.list.clear();
        Constant.typelist.clear();
        Constant.cList.clear();
        Constant.shopid = mShopinfoBeanBase.getShopid();
        // Clear the scroll flag, so the side menu does not follow list scrolling until LeftGesture
        // sees a swipe.
        MyApplication.getInstance().saveValue("shangpin", "");
        flag = getIntent().getStringExtra("flag");
        content_choice = getIntent().getStringExtra("content_choice");
        foodtype = getIntent().getStringExtra("foodtype");
        Constant.foodtype = foodtype;
        time = getIntent().getStringExtra("time");
        df = new DecimalFormat("0.00");
        ll_bigMenu = (LinearLayout) findViewById(R.id.ll_shoppinglistcanyin_bigMenu);
        ll_topMenu = (LinearLayout) findViewById(R.id.ll_topMenu);
        textview_nearSearch = (TextView) findViewById(R.id.tv_nearsearch);
        textview_hotSearch = (TextView) findViewById(R.id.tv_hotsearch);
        ib_search = (ImageButton) findViewById(R.id.ib_shoppinglistcanyin_search);
        parentLayout = (RelativeLayout) findViewById(R.id.rl_shoppinglistcanyin_parenttype);
        rl_AllMenu = (Button) findViewById(R.id.btn_shoppinglistcanyin_allEat);
        rl_HotMenu = (Button) findViewById(R.id.btn_shoppinglistcanyin_hot);
        ll_checkNum = (LinearLayout) findViewById(R.id.ll_checkNum);
        tv_caidan = (TextView) findViewById(R.id.tv_topMenu_caidan);
        tv_shicai = (TextView) findViewById(R.id.tv_topMenu_shicai);
        tv_huncai = (TextView) findViewById(R.id.tv_topMenu_huncai);
        tv_checkNum = (TextView) findViewById(R.id.tv_checkNum);
        tv_checkMoney = (TextView) findViewById(R.id.tv_checkMoney);
        tv_num = (TextView) findViewById(R.id.tv_num);
        lv_all = (ListView) findViewById(R.id.lv_canyin_data);
        lv_leftmenu = (ListView) findViewById(R.id.lv_canyin_left);
        lv_hot = (ListView) findViewById(R.id.listview_hot);
        rl_AllMenu.setOnClickListener(bigMenuClickListener);
        rl_HotMenu.setOnClickListener(bigMenuClickListener);

        tv_caidan.setOnClickListener(TopMenuClickListener);
        tv_shicai.setOnClickListener(TopMenuClickListener);
        tv_huncai.setOnClickListener(TopMenuClickListener);
        // The detector receives lv_all's touch events through the touch listener set in
        // setOnClickListener.
        leftGesture = new LeftGesture();
        mGestureDetector = new GestureDetector(this, leftGesture);
        // Single-choice mode lets setItemChecked highlight exactly one category at a time.
        lv_leftmenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (mShopinfoBeanBase.getBusshopname() != null) {
            title_tv_text.setText(mShopinfoBeanBase.getBusshopname());
        }
        rl_AllMenu.setSelected(true);
        // With a "time" extra the badge shows content_choice; without one it only gets a
        // placeholder background.
        if (!TextUtils.isEmpty(time)) {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(content_choice);
        } else {
            tv_num.setBackgroundResource(R.drawable.nonum);
        }
        // Both lists get a footer; the left menu's footer sits at a position past leftMenuData,
        // which its click handler filters out.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.bms_shoppinglistbottom, null);
        mFooterView_left = LayoutInflater.from(this).inflate(R.layout.act_shoppinglistbottom, null);
        lv_all.addFooterView(mFooterView);
        lv_leftmenu.addFooterView(mFooterView_left);
    }

    @Override
    protected void onResume() {
        // When the shared flag is "1" the screen is finished as soon as it comes back to the
        // foreground.
        if (Constant.isAddFoodSuccess.equals("1")) {
            finish();
        }
        // Only foodtype "1" shows the count bar, the all/hot buttons and the top tabs; any other
        // value hides all three.
        if (!foodtype.equals("1")) {
            ll_checkNum.setVisibility(View.GONE);
            ll_bigMenu.setVisibility(View.GONE);
            ll_topMenu.setVisibility(View.GONE);
        } else {
            ll_checkNum.setVisibility(View.VISIBLE);
            ll_bigMenu.setVisibility(View.VISIBLE);
            ll_topMenu.setVisibility(View.VISIBLE);
        }
        Constant.a = "a";

        // Page start and resume pair with the onPageEnd and onPause calls in onPause, so the
        // analytics agent can time this page.
        MobclickAgent.onPageStart("商品列表");
        MobclickAgent.onResume(this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商品列表");
        MobclickAgent.onPause(this);
    }

    /**
     * Maps a row of lv_all to its category section through the adapter, then checks and scrolls
     * the left menu to that section if it is not already checked. Example: first visible row 14
     * lies in section 3 while the menu shows 1, so section 3 becomes checked. After a left-menu
     * tap, isLeftClick swallows one such call and resets. Nothing happens before allCaiPinAdapter
     * exists.
     */
    private void setLeftChecked(int pos) {
        if (allCaiPinAdapter != null) {
            int section = allCaiPinAdapter.getSectionForPosition(pos);

            if (lv_leftmenu.getCheckedItemPosition() != section) {
                if (isLeftClick) {
                    isLeftClick = false;
                } else {
                    lv_leftmenu.setItemChecked(section, true);
                    lv_leftmenu.setSelection(section);
                }
            }
        }
    }

    private View.OnClickListener TopMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tabs are ignored until a cookbook response has been parsed and contains a product
            // list.
            if (!foodnum.equals("") && mCookbookR != null) {
                int type = 0;
                switch (v.getId()) {
                    case R.id.tv_topMenu_caidan:
                        type = 0;
                        break;
                    case R.id.tv_topMenu_huncai:
                        type = 1;
                        break;
                    case R.id.tv_topMenu_shicai:
                        type = 2;
                        break;
                }
                // type stays 0 for an unmatched view id, which falls back to the menu tab.
                changeDataByTopMenu(type);
            }
        }
    };
    /**
     * Switches between the sectioned all-dishes panel (parentLayout) and the ranking list lv_hot,
     * and records the choice in Constant.isDcph: "" for all dishes, "1" for the ranking.
     */
    private View.OnClickListener bigMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_shoppinglistcanyin_allEat:

                    if (!foodnum.equals("")) {
                        Constant.isDcph = "";
                        rl_AllMenu.setTextColor(getResources().getColor(R.color.orange));
                        rl_AllMenu.setSelected(true);
                        textview_nearSearch.setBackgroundColor(getResources().getColor(R.color.orange));
                        // A height of 2 leaves a thin underline under the selected button.
                        textview_nearSearch.setHeight(2);
                        rl_HotMenu.setTextColor(getResources().getColor(R.color.gray));
                        textview_hotSearch.setBackgroundColor(getResources().getColor(R.color.lucency));
                        parentLayout.setVisibility(View.VISIBLE);
                        lv_hot.setVisibility(View.GONE);
                        if (allCaiPinAdapter != null) {
                            allCaiPinAdapter.notifyDataSetChanged();
                        }
                    }

                    break;

                case R.id.btn_shoppinglistcanyin_hot:
                    if (!foodnum.equals("")) {
                        Constant.isDcph = "1";
                        rl_HotMenu.setTextColor(getResources().getColor(R.color.orange));
                        textview_hotSearch.setBackgroundColor(getResources().getColor(R.color.orange));
                        textview_nearSearch.setBackgroundColor(getResources().getColor(R.color.lucency));
                        rl_HotMenu.setSelected(true);
                        rl_AllMenu.setTextColor(getResources().getColor(R.color.gray));
                        parentLayout.setVisibility(View.GONE);
                        lv_hot.setVisibility(View.VISIBLE);
                        if (dianCaiPaiHangAdapter != null) {
                            dianCaiPaiHangAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }

    };
    GestureDetector mGestureDetector;
    /**
     * Set back to "1" in initView, and to "" by parseCookbookResponse when the response has no
     * product list.
     */
    private String foodnum = "1";

    @Override
    protected void setOnClickListener() {
        // Opens SearchActivity with the shop; its result comes back under the SEARCH request code.
        ib_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!foodnum.equals("")) {
                    Intent i = new Intent(ShoppingListCanYinActivity.this, SearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopinfo", mShopinfoBeanBase);
                    i.putExtras(bundle);
                    startActivityForResult(i, SEARCH);

                }

            }
        });
        lv_leftmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyApplication.getInstance().saveValue("shangpin", "");
                // Positions at or beyond leftMenuData's size belong to the footer row and are
                // ignored.
                if (position >= leftMenuData.size()) {
                    return;
                }
                lv_leftmenu.setItemChecked(position, true);
                // Tells setLeftChecked to skip its next update, so the scroll caused by the jump
                // below does not override this choice.
                isLeftClick = true;
                // The category id, parsed as an int, is used as the row of that section in lv_all;
                // a non-numeric id throws NumberFormatException.
                lv_all.setSelection(Integer.parseInt(leftMenuData.get(position).getId()));
            }
        });

        /**
         * 商品可以随意点击
         */
        lv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap clears the scroll flag, so the side menu stops following the list until
                // the next swipe.
                MyApplication.getInstance().saveValue("shangpin", "");

                // The footer row has no item behind it, so null is returned there and the tap is
                // ignored.
                CookbookBean cb = (CookbookBean) parent.getItemAtPosition(position);
                if (cb == null) {
                    return;
                }

                // Prices "-1" and "-2" mark items that cannot be ordered here; the row the list
                // just checked is unchecked again.
                if (cb.getPrice().equals("-1") || cb.getPrice().equals("-2")) {
                    alertToast("该产品是时价或店内询价，不能预约或百秒送");
                    lv_all.setItemChecked(position, false);
                } else {

                    // The ListView flips the check state before calling this listener, so a
                    // checked row here means the user has just selected the item.
                    if (lv_all.isItemChecked(position)) {
                        num = 0;
                        mTotalPrice = 0;
                        map_checked.put(cb.getProductid(), true);

                        // The item is appended and the loop then sums every entry; for example
                        // 12.50 x1 plus 8 x2 gives num 3 and a total of 28.50.
                        Constant.cList.add(cb);

                        for (int i = 0; i < Constant.cList.size(); i++) {
                            num = num + Constant.cList.get(i).getCellCount();
                            // getWzprice returns a String that Double.valueOf parses; a value that
                            // is not a number throws NumberFormatException.
                            mTotalPrice = mTotalPrice + Double.valueOf(Constant.cList.get(i).getWzprice())
                                    * Constant.cList.get(i).getCellCount();

                        }
                        tv_checkNum.setText("点菜量：" + String.valueOf(num));
                        tv_checkMoney.setText("￥" + df.format(mTotalPrice));
                    } else {
                        num = 0;
                        mTotalPrice = 0;
                        map_checked.remove(cb.getProductid());
                        // Removal finds the entry through CookbookBean's equals, using the same
                        // object the adapter returned.
                        Constant.cList.remove(cb);
                        for (int i = 0; i < Constant.cList.size(); i++) {
                            num = num + Constant.cList.get(i).getCellCount();
                            mTotalPrice = mTotalPrice + Double.valueOf(Constant.cList.get(i).getWzprice())
                                    * Constant.cList.get(i).getCellCount();

                        }
                        tv_checkNum.setText("点菜量：" + String.valueOf(num));
                        // An empty selection gives a total of exactly 0, which shows an empty
                        // label.
                        if (mTotalPrice == 0) {
                            tv_checkMoney.setText("");
                        } else {
                            tv_checkMoney.setText("￥" + df.format(mTotalPrice));
                        }
                    }
                    // The item's count returns to 1 only after the totals are computed, so a later
                    // selection starts from one portion.
                    cb.setCellCount(1);
                    // Redraws the rows so the changed entry in map_checked shows at once.
                    allCaiPinAdapter.notifyDataSetChanged();

                }

            }

        });
        // Keeps the left menu on the section of the first visible row while the user scrolls the
        // dish list.
        lv_all.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem上方不可见item的数量，即第一个可见的item
                // totalItemCount item总数
                if (totalItemCount > visibleItemCount) {
                    // Side-menu sync runs only when the list is longer than the screen and
                    // LeftGesture has stored "1" for a real swipe.
                    if (MyApplication.getInstance().getStrValue("shangpin").equals("1")) {
                        setLeftChecked(firstVisibleItem);
                    }
                }

            }
        });

        // Mirrors the lv_all handler for the ranking list; here the unit-price field is tested for
        // "-1" and "-2".
        lv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CookbookBean cb = (CookbookBean) parent.getItemAtPosition(position);
                if (cb.getWzprice().equals("-1") || cb.getWzprice().equals("-2")) {
                    alertToast("该产品是时价或店内询价，不能预约或百秒送");
                    lv_hot.setItemChecked(position, false);
                } else {
                    if (lv_hot.isItemChecked(position)) {
                        num = 0;
                        mTotalPrice = 0;
                        map_checked.put(cb.getProductid(), true);

                        Constant.cList.add(cb);

                        for (int i = 0; i < Constant.cList.size(); i++) {
                            num = num + Constant.cList.get(i).getCellCount();
                            mTotalPrice = mTotalPrice + Double.valueOf(Constant.cList.get(i).getWzprice())
                                    * Constant.cList.get(i).getCellCount();
                        }
                        tv_checkNum.setText("点菜量：" + String.valueOf(num));
                        tv_checkMoney.setText("￥" + df.format(mTotalPrice));

                    } else {
                        num = 0;
                        mTotalPrice = 0;
                        map_checked.remove(cb.getProductid());
                        Constant.cList.remove(cb);
                        for (int i = 0; i < Constant.cList.size(); i++) {
                            num = num + Constant.cList.get(i).getCellCount();
                            mTotalPrice = mTotalPrice + Double.valueOf(Constant.cList.get(i).getWzprice())
                                    * Constant.cList.get(i).getCellCount();
                        }

                        tv_checkNum.setText("点菜量：" + String.valueOf(num));
                        if (mTotalPrice == 0) {
                            tv_checkMoney.setText("");
                        } else {
                            tv_checkMoney.setText("￥" + df.format(mTotalPrice));
                        }
                    }
                    cb.setCellCount(1);
                    // Refreshes only the ranking adapter; lv_all shows the shared map_checked
                    // change when its own adapter is next refreshed.
                    dianCaiPaiHangAdapter.notifyDataSetChanged();
                }

            }

        });

        // Opens the quantity screen only when at least one portion is selected, passing the
        // selection, the class types and the order context; it returns under REQUESTCODE_2.
        ll_checkNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (num != 0) {
                    UIHelper.showShoppingChooseNumActivity(ShoppingListCanYinActivity.this, Constant.cList,
                            (ArrayList) mCookbookR.getClasstypelist(), Constant.shopid, content_choice,
                            time, flag, REQUESTCODE_2);
                }

            }
        });
        // Returning false lets the ListView go on handling every touch while the detector only
        // watches the stream.
        lv_all.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                mGestureDetector.onTouchEvent(arg1);
                return false;
            }

        });

    }

    @Override
    protected void processLogic() {
        // The cookbook request carries only the shop id set in initView.
        EnvironmentBean cookbookRequest = new EnvironmentBean();
        cookbookRequest.setShopid(Constant.shopid);

        // The reply reaches onFinish with REQUEST_GETDATA as its status code; setDebug(true) is
        // enabled on this request.
        request = HttpFactory.getCookbook(this, this, cookbookRequest, "", REQUEST_GETDATA);
        request.setDebug(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from either child screen are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_2:
                    if (data != null) {
                        // The "total" extra arrives as a float; 0 means everything was removed, so
                        // checks and count are cleared at once before forResult_changeNum rebuilds
                        // them.
                        mTotalPrice = data.getFloatExtra("total", 0);
                        if (mTotalPrice == 0.0) {
                            map_checked.clear();
                            allCaiPinAdapter.notifyDataSetChanged();
                            num = 0;
                            tv_checkNum.setText("点菜量：" + String.valueOf(num));
                        }
                        // Ids removed on the quantity screen come back as "del_id";
                        // forResult_changeNum then rebuilds marks and totals from Constant.cList.
                        ArrayList<String> delList = data.getStringArrayListExtra("del_id");
                        ArrayList<String> checkList = data.getStringArrayListExtra("id");
                        ArrayList<Integer> checkListNum = data.getIntegerArrayListExtra("num");
                        forResult_changeNum(delList, checkList, checkListNum);
                    }

                    break;
                case SEARCH:
                    if (data != null) {
                        // Search may have removed items: those ids are unmarked first, then every
                        // item still in Constant.cList is marked again.
                        ArrayList<String> dList = data.getStringArrayListExtra("del_id");
                        if (dList != null && !dList.isEmpty()) {
                            for (String s : dList) {
                                map_checked.remove(s);
                            }
                            allCaiPinAdapter.notifyDataSetChanged();
                        }
                        if (Constant.cList != null) {
                            for (int j = 0; j < Constant.cList.size(); j++) {
                                map_checked.put(Constant.cList.get(j).getProductid(), true);
                                allCaiPinAdapter.notifyDataSetChanged();
                            }
                        } else {
                            map_checked.clear();
                            allCaiPinAdapter.notifyDataSetChanged();
                        }
                        num = 0;
                        mTotalPrice = 0;
                        // Totals are rebuilt from Constant.cList in the same way as in the list
                        // handlers; here the count label also carries the unit suffix "份".
                        for (int i = 0; i < Constant.cList.size(); i++) {
                            num += Constant.cList.get(i).getCellCount();
                            mTotalPrice += Constant.cList.get(i).getCellCount()
                                    * Double.valueOf(Constant.cList.get(i).getWzprice());
                        }

                        tv_checkNum.setText("点菜量：" + String.valueOf(num) + "份");
                        tv_checkMoney.setText("￥" + df.format(mTotalPrice));
                    }
                    break;

            }
        }

    }

    /**
     * 将从列表页传回的参数传回到页面上
     */
    private void forResult_changeNum(ArrayList<String> delList, ArrayList<String> checkList,
            ArrayList<Integer> checkListNum) {
        // Unmarks the deleted ids, rebuilds num and mTotalPrice from Constant.cList, then marks
        // each remaining entry again, so the adapter's checks match the shared list.
        if (delList != null && !delList.isEmpty()) {
            for (String s : delList) {

                map_checked.remove(s);
            }

            allCaiPinAdapter.notifyDataSetChanged();
        }
        num = 0;
        mTotalPrice = 0;
        for (int i = 0; i < Constant.cList.size(); i++) {
            num += Constant.cList.get(i).getCellCount();
            mTotalPrice += Constant.cList.get(i).getCellCount()
                    * Double.valueOf(Constant.cList.get(i).getWzprice());
        }

        tv_checkNum.setText("点菜量：" + String.valueOf(num) + "份");
        tv_checkMoney.setText("￥" + df.format(mTotalPrice));

        if (Constant.cList != null) {
            for (int j = 0; j < Constant.cList.size(); j++) {
                map_checked.put(Constant.cList.get(j).getProductid(), true);

                allCaiPinAdapter.notifyDataSetChanged();
            }
        } else {
            map_checked.clear();
            allCaiPinAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFinish(boolean isSuccess, String msg, String action, int statuCode) {
        // The progress dialog is closed before the response is handled, whatever the status code.
        closeDialog();
        switch (statuCode) {
            case REQUEST_GETDATA:
                // Parsing stores its result in mCookbookR. When the response has no product list,
                // the returned value is null but the field stays set, so this check on the field
                // still passes.
                parseCookbookResponse(msg);
                if (mCookbookR == null) {
                    alertToast("失败");
                } else {
                    // A code of 1 shows the menu tab by default, which builds the left menu and
                    // the dish list.
                    if (mCookbookR.getCode() == 1) {
                        changeDataByTopMenu(TYPE_MENU);

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上下滑动判断用的距离
     */
    final int MIN_DINTANCE_MODELY = 65;
    /**
     * A drag must move more than 65 pixels vertically from the gesture start, and the step since
     * the last event must exceed 0.1, before LeftGesture stores its flag.
     */
    final float MIN_DINTANCE_ORDERY = 0.1f;

    /**
     * 改变TopMenu的选中效果及LeftMenu数据
     *
     * @param type
     */
    private void changeDataByTopMenu(int type) {
        // Each case recolours the tabs and builds that tab's data only once. It returns before
        // touching the adapters if the response lacks types or products, or if parsing gives null.
        // The menu tab is parsed with CookbookParseUtilss.getCookbookByCatalog and the other two
        // with CookbookParseUtils.getTypeByCatagrey.
        switch (type) {
            case TYPE_MENU:
                tv_caidan.setTextColor(getResources().getColor(R.color.orange));
                tv_huncai.setTextColor(getResources().getColor(R.color.gray));
                tv_shicai.setTextColor(getResources().getColor(R.color.gray));

                if (mCaiDan == null) {
                    if (mCookbookR.getTypelist() != null && mCookbookR.getProductdatalist() != null) {
                        mCaiDan = CookbookParseUtilss.getCookbookByCatalog(TYPE_MENU, mCookbookR);
                        if (mCaiDan == null) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                tempCurrentCC = mCaiDan;
                break;
            case TYPE_CLITOCYBINE:
                tv_caidan.setTextColor(getResources().getColor(R.color.gray));
                tv_huncai.setTextColor(getResources().getColor(R.color.orange));
                tv_shicai.setTextColor(getResources().getColor(R.color.gray));
                if (mHunCai == null) {
                    if (mCookbookR.getTypelist() != null && mCookbookR.getProductdatalist() != null) {
                        mHunCai = CookbookParseUtils.getTypeByCatagrey(TYPE_CLITOCYBINE, mCookbookR);
                        if (mHunCai == null) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                tempCurrentCC = mHunCai;
                break;
            case TYPE_MATERIAL:
                tv_caidan.setTextColor(getResources().getColor(R.color.gray));
                tv_huncai.setTextColor(getResources().getColor(R.color.gray));
                tv_shicai.setTextColor(getResources().getColor(R.color.orange));
                if (mShiCai == null) {
                    if (mCookbookR.getTypelist() != null && mCookbookR.getProductdatalist() != null) {
                        mShiCai = CookbookParseUtils.getTypeByCatagrey(TYPE_MATERIAL, mCookbookR);
                        if (mShiCai == null) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                tempCurrentCC = mShiCai;

                break;

            default:
                // Any other type keeps the previously shown tempCurrentCC.
                break;
        }
        // Both adapters are rebuilt on every tab switch; they share map_checked, so selections
        // stay marked across tabs.
        mLeftMenuAdapter = new LeftMenuAdapter(this, tempCurrentCC.getTypes());
        lv_leftmenu.setAdapter(mLeftMenuAdapter);
        allCaiPinAdapter = new CanYinShoppingListAdapter(this, tempCurrentCC.getList(), tempCurrentCC.getTypes(),
                map_checked, mShopinfoBeanBase);
        lv_all.setAdapter(allCaiPinAdapter);

        // Updated so the left-menu click handler checks bounds and reads ids against the tab now
        // shown.
        leftMenuData = tempCurrentCC.getTypes();
        // The first category starts checked, matching the top of the new list.
        lv_leftmenu.setItemChecked(0, true);

    }

    /**
     * 解析获取产品返回来的数据，失败则返回null
     */
    private CookbookR parseCookbookResponse(String petInfo) {
        // Cleared first, so a failed parse leaves the field null for onFinish to report.
        mCookbookR = null;
        try {
            Gson gson = new Gson();
            mCookbookR = gson.fromJson(petInfo, CookbookR.class);
            // The ranking list is built from the whole product list as soon as types exist,
            // whichever tab is shown.
            if (mCookbookR.getTypelist() != null) {
                dianCaiPaiHangAdapter = new CanYinShoppingListAdapter(this, mCookbookR.getProductdatalist(),
                        mCookbookR.getTypelist(), map_checked, mShopinfoBeanBase);
                lv_hot.setAdapter(dianCaiPaiHangAdapter);
                dianCaiPaiHangAdapter.notifyDataSetChanged();
            }
            // A missing product list turns off the click handlers through foodnum, but mCookbookR
            // stays set.
            if (mCookbookR.getProductdatalist() == null) {
                foodnum = "";
                return null;
            } else {
                // Appended to the shared lists that initView cleared, so they hold only this
                // shop's data.
                Constant.list.addAll(mCookbookR.getProductdatalist());
                if (mCookbookR.getTypelist() != null) {
                    Constant.typelist.addAll(mCookbookR.getTypelist());
                }
                Constant.typeid = mCookbookR.getType_id();
                Constant.bigtypeid = mCookbookR.getBig_type_id();
                return mCookbookR;
            }

        }

        catch (Exception e) {
            // Any exception, such as malformed JSON or a null result from Gson, ends in a null
            // return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 页面上下滑动监听类
     */
    LeftGesture leftGesture;

    /**
     * Listens only to vertical drags of lv_all and stores "1" under "shangpin", which switches on
     * side-menu syncing in the list's scroll listener; returning false leaves the scroll itself to
     * the ListView.
     */
    class LeftGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            // The start event can be null, so distances are measured only when both events exist.
            if (e1 != null && e2 != null) {
                // Upward and downward drags are treated the same; only the size of the vertical
                // distance matters.
                if (e1.getY() - e2.getY() > MIN_DINTANCE_MODELY) {// 向上滑
                    if (e1.getY() - e2.getY() > MIN_DINTANCE_ORDERY && Math.abs(distanceY) > MIN_DINTANCE_ORDERY) {
                        MyApplication.getInstance().saveValue("shangpin", "1");

                    }

                } else if (e2.getY() - e1.getY() > MIN_DINTANCE_MODELY) {// 向下滑
                    if (e2.getY() - e1.getY() > MIN_DINTANCE_ORDERY && Math.abs(distanceY) > MIN_DINTANCE_ORDERY) {
                        MyApplication.getInstance().saveValue("shangpin", "1");

                    }
                }

            }
            return false;
        }

    }
}
