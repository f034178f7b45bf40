/*
 * Entry screen of the recruit section. processLogic requests hot categories for the current
 * jobType (request 1) and the shop config (request 2). Hot categories fill a grid with an empty
 * placeholder bean at position 0. The config response is stored in RecruitManager, where the
 * part-time list reads its billing choices. The full-time and part-time buttons switch jobType
 * between "1" and "2" and reload categories, and "more positions" opens AllRecruitActivity.
 */
package com.valvitec.consumer.recruit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.recruit.RecruitManager;
import com.valvitec.consumer.recruit.adapter.CategoryAdapter;
import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;
import com.valvitec.consumer.recruit.protocol.ShopJobCategoriesR;
import com.valvitec.consumer.recruit.protocol.ShopJobCategoriesRequest;
import com.valvitec.consumer.recruit.protocol.ShopJobCategoriesRequestBean;
import com.valvitec.consumer.recruit.protocol.ShopinfoConfigR;
import com.valvitec.consumer.recruit.protocol.ShopinfoConfigRequest;
import com.valvitec.consumer.recruit.protocol.ShopinfoConfigRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class RecruitActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(this, R.layout.activity_recruit_category, null);
    }

    @Override
    protected void initView() {
        // top
        m_TitleTxt.setText("求职/招聘");

        // content
        radioFullTime = (RadioButton) getViewById(R.id.recruit_category_full_time_rbtn);
        radioPartTime = (RadioButton) getViewById(R.id.recruit_category_part_time_rbtn);
        titleHint = (TextView) getViewById(R.id.recruit_category_hot_tip_txt);
        categoryGrid = (GridView) getViewById(R.id.recruit_category_hot_category_list);
        gridContainer = (LinearLayout) getViewById(R.id.recruit_category_content_wrapper);
        moreJobsView = (TextView) getViewById(R.id.recruit_category_more_position);
        // The adapter holds this same list, which is changed in place and followed by
        // notifyDataSetChanged, so the reference must not be replaced.
        categories = new ArrayList<JobHotCategoriesBean>();
        categoryAdapter = new CategoryAdapter(RecruitActivity.this, categories);
        categoryGrid.setAdapter(categoryAdapter);
    }

    @Override
    protected void processLogic() {
        // The two requests are independent, and each reply is told apart by its request code.
        requestCategories();
        requestShopConfig();
    }

    @Override
    protected void setOnClickListener() {

        moreJobsView.setOnClickListener(this);
        radioFullTime.setOnClickListener(this);
        radioPartTime.setOnClickListener(this);
        categoryGrid.setOnItemClickListener(new RecruitCategoryItemClickListener(this));

    }

    @Override
    public boolean onRequestErr(String reqTag, int reqCode, int errCode, String errMsg) {
        super.onRequestErr(reqTag, reqCode, errCode, errMsg);
        // Error -11 is silent, and false is returned whatever the error.
        if (errCode != -11) {
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
            // The empty view appears when the categories request fails or no categories are shown.
            // A failed config request keeps categories that were already loaded.
            if (reqCode == REQUEST_1_TYPE || null == categories || categories.size() == 0) {
                updateEmptyView(View.VISIBLE);
            }
        }
        return false;
    }

    @Override
    public void onFinish(String reqTag, int reqCode, Object response) {
        super.onFinish(reqTag, reqCode, response);
        switch (reqCode) {
            case REQUEST_1_TYPE:
                ShopJobCategoriesR jobCategories = (ShopJobCategoriesR) response;
                List<JobHotCategoriesBean> hotCategries = jobCategories.getHotlist();
                // A null or empty hot list shows the empty view and keeps the previous categories
                // in the list.
                if (null == hotCategries || hotCategries.size() == 0) {
                    updateEmptyView(View.VISIBLE);
                    return;
                }
                updateEmptyView(View.GONE);
                // Clearing first drops the previous job type's categories. The blank bean is
                // inserted after the add, so four hot categories give five cells with the blank
                // one first.
                categories.clear();
                categories.addAll(jobCategories.getHotlist());
                categories.add(0, new JobHotCategoriesBean());
                categoryAdapter.notifyDataSetChanged();
                break;
            case REQUEST_2_TYPE:
                ShopinfoConfigR configR = (ShopinfoConfigR) response;
                RecruitManager.getInstance().shopConfig = configR;
                // shopConfig, config and data all end up pointing at the same response object.
                RecruitManager.getInstance().config = RecruitManager.getInstance().data = configR;
                break;
        }
    }

    private RadioButton radioFullTime;
    private RadioButton radioPartTime;
    private LinearLayout gridContainer;
    private GridView categoryGrid;
    CategoryAdapter categoryAdapter;
    private List<JobHotCategoriesBean> categories;
    private TextView moreJobsView;
    private TextView titleHint;

    final void requestCategories() {
        ShopJobCategoriesRequestBean bean = new ShopJobCategoriesRequestBean();
        // jobType is read at call time, so the buttons must set it before calling.
        bean.job_type = jobType;
        new ShopJobCategoriesRequest(ServiceManager.getInstance().getRequestQueue(),
                this, bean, "exchangeList", REQUEST_1_TYPE).run();
    }

    private void updateEmptyView(int visibility) {
        setNoDataViewVisible(visibility);
        if (visibility == View.VISIBLE) {
            // The grid container is hidden whenever the no-data view shows and made visible when
            // it hides.
            gridContainer.setVisibility(View.GONE);
        } else {
            gridContainer.setVisibility(View.VISIBLE);
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // 网络不可用的处理
            m_NoDataPic.setImageResource(R.drawable.icon_no_net_tip);
            m_NoDataTxt.setText(getResources().getString(R.string.common_net_none_note));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
            // Offline, the retry button is given a RecruitEntryClickListener on this activity.
            m_NonetRequetBtn.setOnClickListener(new RecruitEntryClickListener(this));
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.icon_no_result);
            m_NoDataTxt.setText("暂无职位");

        }
    }

    final void requestShopConfig() {
        ShopinfoConfigRequestBean bean = new ShopinfoConfigRequestBean();
        new ShopinfoConfigRequest(ServiceManager.getInstance().getRequestQueue(),
                this, bean, "", REQUEST_2_TYPE).run();
    }

    /**
     * Compile-time constants, which is what lets them serve as case labels in onFinish.
     */
    private final int REQUEST_1_TYPE = 1;
    private final int REQUEST_2_TYPE = 2;
    /**
     * Defaults to "1", so the first categories request at start-up uses that type.
     */
    String jobType = "1";

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.recruit_category_more_position:
                intent = new Intent(this, AllRecruitActivity.class);
                startActivity(intent);
                break;
            case R.id.recruit_category_full_time_rbtn:
                jobType = "1";
                // The grid stays hidden while the new type loads. It reappears only when
                // updateEmptyView(View.GONE) runs after a non-empty category list arrives.
                gridContainer.setVisibility(View.GONE);
                requestCategories();
                break;
            case R.id.recruit_category_part_time_rbtn:
                gridContainer.setVisibility(View.GONE);
                jobType = "2";
                requestCategories();
                break;

        }
    }
}
