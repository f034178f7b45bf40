/*
 * Shows shopping categories in a non-scrolling list. initView creates the adapter and binds it to
 * the list, and setTypeData passes category data to that adapter. setTypeData therefore needs
 * initView to have run first, or mShoppingTypeAdapter is still null.
 */
package com.valvitec.consumer.shopping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.consumer.shopping.adapter.ShoppingTypeAdapterTwo;
import com.valvitec.consumer.shopping.bean.ShoppingTypeBean;

import java.util.List;

/** 类型 */
public class ShoppingTypeFragment extends BaseTabFragment {

    private ShoppingTypeAdapterTwo mShoppingTypeAdapter;//适配器
    private ListViewNoScroll m_ShoppingTypeList;//listview


    @Override
    protected View setContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the view is not added to the container here.
        return inflater.inflate(R.layout.activity_category, container, false);
    }


    @Override
    protected void initView() {
        m_ShoppingTypeList = (ListViewNoScroll) getViewById(R.id.ll_shopping_type_list);

        mShoppingTypeAdapter = new ShoppingTypeAdapterTwo(getActivity());
        m_ShoppingTypeList.setAdapter(mShoppingTypeAdapter);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {

    }

    public void setTypeData(List<ShoppingTypeBean> mNearWayList) {
        // The list is handed to the adapter as is; nothing is copied or checked here.
        mShoppingTypeAdapter.setM_BigCategoryList(mNearWayList);

    }
}
