/*
 * Lets the user search the product list in Constant.list by name and tick products into the shared
 * selection. Each tick or untick is mirrored into map_checked (product id to true), Constant.cList
 * (the selected beans) and delList (ids unticked on this screen). initView seeds map_checked from
 * Constant.cList, so products chosen earlier show as ticked. The results list is rebuilt each time
 * the search button is pressed. The title back button, the confirm button and the back key all
 * return RESULT_OK with delList under "del_id" and finish.
 */
package com.valvitec.consumer.ui.booking;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.ShoppingListAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.util.Constant;
import com.valvitec.datetime.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseTitleActivity {

    private ListView lv;
    /**
     * Current search results; cleared and refilled by each search.
     */
    ArrayList<CookbookBean> CookbookBean1;
    private ShoppingListAdapter adapter;
    private EditText et_search;
    private ShopinfoBeanBase shopinfo;
    private ImageView iv_delete;
    private LinearLayout llSearchNoData;
    private Button iv_search;
    /**
     * Product ids currently ticked; handed to the adapter to draw each row's checked state.
     */
    private Map<String, Boolean> map_checked;
    /**
     * Ids of products unticked here; returned to the caller so it can drop them from its own
     * selection.
     */
    private ArrayList<String> delList = new ArrayList<String>();
    @Override
    protected int setConentLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        map_checked = new HashMap<String, Boolean>();
        CookbookBean1 = new ArrayList<CookbookBean>();
        shopinfo = (ShopinfoBeanBase) getIntent().getSerializableExtra("shopinfo");
        title_tv_text.setText("搜索");
        title_btn_right.setText("确定");
        // The confirm button stays hidden until a search finds at least one product.
        title_btn_right.setVisibility(View.GONE);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_search = (Button) findViewById(R.id.iv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        llSearchNoData = (LinearLayout) findViewById(R.id.llSearchNoData);
        lv = (ListView) findViewById(R.id.lv);
        // Pre-ticks every product already in the shared selection; a null list leaves nothing
        // ticked.
        if (Constant.cList != null) {
            for (int j = 0; j < Constant.cList.size(); j++) {
                map_checked.put(Constant.cList.get(j).getProductid(), true);
            }
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("搜索"); //统计页面
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setOnClickListener() {
        title_btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                // Returns RESULT_OK with the removals even when leaving by the back button, so
                // unticks are never lost.
                it.putStringArrayListExtra("del_id", delList);
                setResult(RESULT_OK, it);
                finish();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!et_search.getText().toString().equals("")) {
                    et_search.setText("");
                }
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CookbookBean1.clear();
                // A blank or whitespace-only query only shows a prompt and leaves the list as it
                // was.
                if (!et_search.getText().toString().trim().equals("")) {
                    for (int i = 0; i < Constant.list.size(); i++) {

                        // Matching is a case-sensitive substring test on trimmed text: "tea"
                        // matches "Green tea" but not "Tea set".
                        if (Constant.list.get(i).getName().toString().trim().contains(et_search.getText().toString().trim())) {
                            CookbookBean1.add(Constant.list.get(i));
                        }
                    }
                    if (CookbookBean1 != null) {
                        if (CookbookBean1.size() == 0) {
                            alertToast("无搜索内容");
                            lv.setVisibility(View.GONE);
                            llSearchNoData.setVisibility(View.VISIBLE);
                            title_btn_right.setVisibility(View.GONE);
                            return;
                        } else {
                            // A new adapter is built for each search, sharing map_checked so ticks
                            // carry over between searches.
                            adapter = new ShoppingListAdapter(SearchActivity.this, CookbookBean1, Constant.typelist, map_checked, shopinfo);
                            adapter.notifyDataSetChanged();
                            lv.setAdapter(adapter);
                            lv.setVisibility(View.VISIBLE);
                            title_btn_right.setVisibility(View.VISIBLE);
                            llSearchNoData.setVisibility(View.GONE);
                        }
                    } else {
                        alertToast("无搜索内容");
                        lv.setVisibility(View.GONE);
                        llSearchNoData.setVisibility(View.VISIBLE);
                        title_btn_right.setVisibility(View.GONE);
                    }
                } else {
                    alertToast("请输入搜索内容");
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CookbookBean cb = (CookbookBean) parent.getItemAtPosition(position);
                // A price of "-1" or "-2" marks products that cannot be picked; the tap is undone
                // by unticking the row.
                if (cb.getWzprice().equals("-1") || cb.getWzprice().equals("-2")) {
                    alertToast("该产品是时价或店内询价，不能预约或百秒送");
                    lv.setItemChecked(position, false);
                } else {
                    // Reads the row's checked state after the tap, so true means the user has just
                    // ticked it.
                    if (lv.isItemChecked(position)) {
                        map_checked.put(cb.getProductid(), true);
                        if (delList != null) {
                            // Ticking again cancels an earlier untick, so the caller will not
                            // remove this id.
                            delList.remove(cb.getProductid());
                        }
                        Constant.cList.add(cb);
                        adapter.notifyDataSetChanged();
                    } else {
                        map_checked.remove(cb.getProductid());
                        delList.add(cb.getProductid());
                        // Removes the bean from the shared selection by equality, and records the
                        // id so the caller can drop it too.
                        Constant.cList.remove(cb);
                        adapter.notifyDataSetChanged();
                    }
                    // Every tick or untick of an allowed product resets its count to 1.
                    cb.setCellCount(1);
                }

            }

        });

        title_btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putStringArrayListExtra("del_id", delList);
                setResult(RESULT_OK, it);
                finish();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!et_search.getText().toString().equals("")) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = et_search.getText().toString();
                // The clear icon is shown only while there is text to clear.
                if (content == null || content.length() == 0) {
                    iv_delete.setVisibility(View.INVISIBLE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });
        lv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(SearchActivity.this);
                // Returning false lets the list still scroll and take item clicks after the
                // keyboard is hidden.
                return false;
            }
        });
        llSearchNoData.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(SearchActivity.this);
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the title back button; returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent it = new Intent();
            it.putStringArrayListExtra("del_id", delList);
            setResult(RESULT_OK, it);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
