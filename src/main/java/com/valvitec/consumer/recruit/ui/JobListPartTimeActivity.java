/*
 * Shows a paged list of part-time jobs. Three filter tabs (area, category, billing) share one
 * CategoryPicker popup, and the popup's state code (55, 56 or 59) records which tab opened it.
 * Filter fields on the activity feed buildRequestBean, and requestJobList sends request code 12.
 * onFinish replaces the list on page 1, appends on later pages, and advances currentPage while
 * more pages remain. Entry flag 2 starts with a category taken from the intent; any other flag
 * starts with nearby jobs.
 */
package com.valvitec.consumer.recruit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.MyLinearLayout;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.recruit.RecruitManager;
import com.valvitec.consumer.recruit.adapter.JobListAdapter;
import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;
import com.valvitec.consumer.recruit.bean.JobListBean;
import com.valvitec.consumer.recruit.protocol.JobListR;
import com.valvitec.consumer.recruit.protocol.JobListRequest;
import com.valvitec.consumer.recruit.protocol.JobListRequestBean;
import com.valvitec.consumer.recruit.ui.callback.CategoryPicker;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class JobListPartTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index into radioButtons of the checked tab: 0 area, 1 category, 2 billing. It is -1 only
     * until initView sets it.
     */
    private int         selectedIndex = -1;
    private List<String> filterItems  = new ArrayList<String>();
    private List<JobListBean> jobList;
    private JobListAdapter   jobListAdapter;
    private CategoryPicker filterPopup;
    private String            distanceRange;
    private JobHotCategoriesBean selectedCategory;
    private String              province;
    private String              city;
    String                       county;
    String                       secondCategoryId;
    String                        thirdCategoryId;
    String                        billingType;
    /**
     * The page sent with the next request. After each non-empty page arrives, onFinish advances it
     * when more pages remain, so it already names the next page to load.
     */
    int                            currentPage = 1;
    private int    entryFlag;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(this, R.layout.activity_job_list_part_time_category, null);
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText("兼职");
        // Flag 2 requires a "job" extra, because its name, id and parent id are read below without
        // a null check.
        entryFlag = getIntent().getIntExtra("flag", 0);
        selectedCategory = (JobHotCategoriesBean) getIntent().getSerializableExtra("job");

        headerText = (TextView) getViewById(R.id.jobdetail_viewpager_title_content);
        radioNearby = (RadioButton) getViewById(R.id.part_time_job_content_filter_area_rbtn);
        radioCategory = (RadioButton) getViewById(R.id.part_time_job_content_filter_category_rbtn);
        radioBilling = (RadioButton) getViewById(R.id.part_time_job_content_filter_payment_rbtn);
        layoutArea = (MyLinearLayout) getViewById(R.id.part_time_job_content_filter_area_wrapper);
        layoutCategory = (MyLinearLayout) getViewById(R.id.part_time_job_content_filter_category_wrapper);
        layoutBilling = (MyLinearLayout) getViewById(R.id.part_time_job_content_filter_payment_wrapper);
        listView = (ListView) getViewById(R.id.part_time_job_content_listview);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.part_time_job_content_freshlayout);
        refreshLayout.setRefreshDate(true);
        refreshLayout.setLoaderMore(true);
        refreshLayout.setFocusable(true);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.requestFocus();
        // The order must match the selectedIndex values 0, 1 and 2 used by updateRadioChecked.
        radioButtons = new RadioButton[]{radioNearby, radioCategory, radioBilling};

        jobList = new ArrayList<JobListBean>();
        jobListAdapter = new JobListAdapter(this, jobList);
        listView.setAdapter(jobListAdapter);

        filterPopup = new CategoryPicker(this, headerText, "1");
        // The area choices come from a string array resource. They are copied into filterItems,
        // which is handed to the popup each time the area tab opens.
        String[] filterArray = getResources().getStringArray(R.array.part_job_top_filter);
        for (int i = 0; i < filterArray.length; i++) {
            filterItems.add(filterArray[i]);
        }


        // Flag 2 checks the category tab and searches all of Beijing (range "50") using the given
        // category's parent id and id. Any other flag checks the area tab with an empty range.
        // Province and city are fixed in both cases.
        if (2 == entryFlag) {
            radioCategory.setChecked(true);
            radioNearby.setText("全北京");
            distanceRange = "50";
            selectedIndex = 1;
            radioCategory.setText(selectedCategory.getName());
            secondCategoryId = selectedCategory.getParent_id();
            thirdCategoryId = selectedCategory.getId();
        } else {
            radioNearby.setChecked(true);
            radioNearby.setText("附近职位");
            radioCategory.setText("全部分类");
            distanceRange = "";
            selectedIndex = 0;
        }
        province = "北京市";
        city = "北京市";

        // The first load goes out here with currentPage still at 1.
        requestJobList(buildRequestBean());
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
        layoutArea.setOnClickListener(this);
        layoutCategory.setOnClickListener(this);
        layoutBilling.setOnClickListener(this);
        m_TitleBackLayout.setOnClickListener(this);
        filterPopup.setButtonClickListener(this);
        filterPopup.setSelectionListener(new PartTimeFilterListener(this));
        refreshLayout.setPtrHandler(new PartTimeRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        // Tapping a tab always checks it. A second tap on a tab whose popup is already showing
        // only closes the popup. For example, tapping area twice first sets state 55 and shows the
        // popup; the second tap sees state 55 still showing and dismisses it.
        switch (v.getId()) {
            case R.id.part_time_job_content_filter_area_wrapper:
                selectedIndex = 0;
                updateRadioChecked(selectedIndex);
                if (55 == filterPopup.getState() && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                    return;
                }
                filterPopup.setItems(filterItems);
                filterPopup.setState(55);
                filterPopup.show();
                break;
            case R.id.part_time_job_content_filter_category_wrapper:
                selectedIndex = 1;
                updateRadioChecked(selectedIndex);
                if (56 == filterPopup.getState() && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                    return;
                }
                filterPopup.setState(56);
                filterPopup.show();
                break;
            case R.id.part_time_job_content_filter_payment_wrapper:
                selectedIndex = 2;
                updateRadioChecked(selectedIndex);
                if (59 == filterPopup.getState() && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                    return;
                }
                // Billing choices are read from RecruitManager's shopConfig, which RecruitActivity
                // stores when its config request succeeds. That config must be loaded before this
                // tab is opened.
                filterPopup.setConfigItems(RecruitManager.getInstance().shopConfig.getBilling_type());
                filterPopup.setState(59);
                filterPopup.show();
                break;
            case R.id.title_back_layout:
                // Back closes an open popup first and finishes the screen only when no popup is
                // showing.
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    finish();
                }
                break;
            case R.id.part_time_job_filter_area_nearby:
                // "Nearby" clears the range but keeps any county. "All Beijing" sets range "50"
                // and clears county. Both reset the page to 1 before building the bean, so the
                // list restarts from the first page.
                distanceRange = "";
                currentPage = 1;
                requestJobList(buildRequestBean());
                radioNearby.setText("附近职位");
                filterPopup.dismiss();
                break;
            case R.id.part_time_job_filter_area_allbeijing:
                radioNearby.setText("全北京");
                distanceRange = "50";
                county = "";
                currentPage = 1;
                requestJobList(buildRequestBean());
                filterPopup.dismiss();
                break;
        }
    }

    @Override
    public boolean onRequestErr(String reqTag, int reqCode, int errCode, String errMsg) {
        // Error -11 shows no toast. Error -10004 also shows the no-data view. The result of the
        // base handler is returned in every case.
        if (errCode != -11) {
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
            if (errCode == -10004) {
                updateNoDataView(View.VISIBLE);
            }
        }
        return super.onRequestErr(reqTag, reqCode, errCode, errMsg);
    }

    @Override
    public void onFinish(String reqTag, int reqCode, Object response) {
        super.onFinish(reqTag, reqCode, response);
        // The refresh or load-more indicator is stopped before the switch, so it ends for every
        // finished request, including an empty one.
        refreshLayout.refreshComplete();

        switch (reqCode) {
            case 12:
                JobListR result = (JobListR) response;
                List<JobListBean> jobs = result.getDatalist();
                // A null or empty page shows the no-data view and returns before the list or
                // currentPage change.
                if (null == jobs || jobs.size() == 0) {
                    updateNoDataView(View.VISIBLE);
                    return;
                }
                updateNoDataView(View.GONE);
                int total = result.getTotalpage();
                // Page 1 replaces the list, for a new filter or the first load; later pages are
                // appended.
                if (1 == currentPage) {
                    jobList.clear();
                }
                jobList.addAll(result.getDatalist());
                jobListAdapter.notifyDataSetChanged();
                // With total 3 and currentPage 1, the page becomes 2 and load-more stays on. With
                // currentPage 3, the check 3 < 3 fails, so load-more is turned off.
                if (currentPage < total) {
                    currentPage++;
                    refreshLayout.setLoaderMore(true);
                } else {
                    refreshLayout.setLoaderMore(false);
                }
                break;
        }
    }

    /**
     * Checks only the tab at index and unchecks the others; an index outside 0..2 unchecks all
     * three.
     */
    private void updateRadioChecked(int index) {
        for (int i = 0; i < radioButtons.length; i++) {
            RadioButton rb = radioButtons[i];
            if (i == index) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
        }
    }

    /**
     * The location is read from RecruitManager's locator on every call, so each request uses the
     * latest position. job_type is always "1" here, and any filter field not yet assigned is sent
     * as null.
     */
    final JobListRequestBean buildRequestBean() {
        WzLoc location = RecruitManager.getInstance().getLocator().getLocation();
        JobListRequestBean bean = new JobListRequestBean();
        bean.second_category_id = secondCategoryId;
        bean.third_category_id = thirdCategoryId;
        bean.lat = location.getLat();
        bean.lon = location.getLon();
        bean.fw = distanceRange;
        bean.page = currentPage;
        bean.province = province;
        bean.city = city;
        bean.county = county;
        bean.job_type = "1";
        bean.billing_type = billingType;
        return bean;
    }

    /**
     * The empty tag and request code 12 route the reply to case 12 of onFinish, or to onRequestErr
     * on failure.
     */
    void requestJobList(JobListRequestBean bean) {
        new JobListRequest(ServiceManager.getInstance().getRequestQueue(),
                this, bean, "", 12).run();
    }

    /**
     * Shows either the no-data view or the refresh layout, never both. The message depends on
     * connectivity: offline shows the no-network picture and a retry button wired to
     * PartTimeReloadClickListener, while online hides the button and says no jobs were found.
     */
    private void updateNoDataView(int visibility) {
        setNoDataViewVisible(visibility);
        if (visibility == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // 网络不可用的处理
            m_NoDataPic.setImageResource(R.drawable.icon_no_net_tip);
            m_NoDataTxt.setText(getResources().getString(R.string.common_net_none_note));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
            m_NonetRequetBtn.setOnClickListener(new PartTimeReloadClickListener(this));
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.icon_no_result);
            m_NoDataTxt.setText("暂未搜索到相关职位");

        }
    }

    RadioButton radioNearby, radioCategory, radioBilling;
    private RadioButton[] radioButtons;
    private MyLinearLayout layoutArea, layoutCategory, layoutBilling;
    private ListView       listView;
    private TextView       headerText;
    PtrClassicFrameLayout  refreshLayout;

}
