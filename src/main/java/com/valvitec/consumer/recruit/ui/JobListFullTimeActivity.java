/*
 * Lists full-time jobs, filtered through four tabs: position, category, pay and benefits. The
 * filter choices live in fields. Each time, buildRequestBean copies them, the current location and
 * the page number into a fresh request, requestJobs sends it, and onFinish fills the shared jobs
 * list and moves forward a page while pages remain. One CategoryPicker serves all four tabs,
 * switched by a per-tab state value; its button clicks come back through this onClick and its
 * selections through a JobListFilterCallback. The first request goes out at the end of initView,
 * not in processLogic.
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

public class JobListFullTimeActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * categoryTab holds the nearby layout and areaTab the category layout; onClick dispatches by
     * view id, not by these fields.
     */
    private MyLinearLayout categoryTab, areaTab, salaryTab, benefitTab;

    private TextView titleText;
    
    RadioButton nearbyRadio, categoryRadio, salaryRadio;
    
    private RadioButton benefitRadio;
    
    /**
     * Index order is nearby 0, category 1, salary 2, benefit 3; selectedTab and highlightTab use
     * the same indices.
     */
    private RadioButton[] tabButtons;
    
    private int selectedTab = -1;
    
    PtrClassicFrameLayout refreshLayout;

    private ListView listView;
    
    private JobListAdapter jobAdapter;
    
    private List<JobListBean> jobs;
    
    private CategoryPicker picker;
    
    /**
     * Options for the nearby tab's picker, copied once from the fulltime_job_filter string array
     * in initView.
     */
    private List<String> filterOptions = new ArrayList<String>();

    String secondCategoryId;
    
    String thirdCategoryId;
    
    private String province;

    private String city;

    String county;
    
    private String distanceRange;
    
    String payLevel;
    
    String jobBoon;
    
    String bigTypeId;
    
    
    /**
     * The page to request next. It starts at 1, is reset to 1 when a position option is picked,
     * and is advanced by onFinish after each page while more pages remain.
     */
    int page = 1;
    
    final JobListRequestBean buildRequestBean()
    {
    	// The location is read at call time, so each request carries the latest fix. The filter
    	// fields are copied as they are, null or empty when unset, and job_type is always "0"
    	// here.
    	WzLoc loc = RecruitManager.getInstance().getLocationHelper().getLocation();
    	JobListRequestBean job = new JobListRequestBean();
    	job.second_category_id = secondCategoryId;
    	job.third_category_id = thirdCategoryId;
    	job.lat = loc.getLat();
		job.lon = loc.getLon();
		job.fw = distanceRange;
		job.page = page;
		job.province = province;
		job.city = city;
		job.county = county;
		job.job_type = "0";
		job.pay_level = payLevel;
		job.job_boon = jobBoon;
		job.big_type_id = bigTypeId;
		return job;
    }
    
    private int entryFlag;
    
    private JobHotCategoriesBean hotCategory;
    
    private final void highlightTab(int targetIndex)
    {
        // Checks the button at targetIndex and unchecks every other one; an index outside 0 to 3,
        // such as -1, leaves all four unchecked.
        for (int i = 0; i < tabButtons.length; i++)
        {
            RadioButton button = tabButtons[i];
            if (i == targetIndex)
                button.setChecked(true);
            else
                button.setChecked(false);
        }
    }
    
    void requestJobs(JobListRequestBean job)
    {
    	// 12 is the task id that onFinish matches; the request goes to the shared queue with an
    	// empty tag.
    	JobListRequest request = new JobListRequest(ServiceManager.getInstance().getRequestQueue(), this, job, "", 12);
    	request.run();
    }
    
    /**
     * 更新无网络提示
     */
    private void updateNoDataView(int isVisiable)
    {
        // The list and the no-data view are kept exclusive: showing the no-data view hides the
        // pull-to-refresh layout, and hiding it shows the layout again.
        setNoDataViewVisible(isVisiable);
        if (isVisiable == View.VISIBLE)
            refreshLayout.setVisibility(View.GONE);
        else
            refreshLayout.setVisibility(View.VISIBLE);

        if (!NetworkUtils.isNetworkAvailable(this))
        {
            this.m_NoDataPic.setImageResource(R.drawable.no_net);
            this.m_NoDataTxt.setText(getResources().getString(R.string.str_NoNet));
            this.m_NonetRequetBtn.setVisibility(View.VISIBLE);
            // The retry button is shown and wired to FullTimeReloadClickListener only when
            // offline; online it is hidden.
            this.m_NonetRequetBtn.setOnClickListener(new FullTimeReloadClickListener(this));
        }
        else
        {
            this.m_NonetRequetBtn.setVisibility(View.GONE);
            this.m_NoDataPic.setImageResource(R.drawable.no_goods);
            this.m_NoDataTxt.setText("暂未搜索到相关职位");
        }
    }

    @Override
    protected void initView()
    {
        m_TitleTxt.setText("全职");
        
        // When flag is 2, the job extra is expected to hold a JobHotCategoriesBean, because its
        // name, parent id and id are read below.
        entryFlag = getIntent().getIntExtra("flag", 0);
        hotCategory = (JobHotCategoriesBean) getIntent().getSerializableExtra("job");
        titleText = (TextView) getViewById(R.id.picker_title_layout);
        nearbyRadio = (RadioButton) getViewById(R.id.fulltime_nearby);
        categoryRadio = (RadioButton) getViewById(R.id.fulltime_category);
        salaryRadio = (RadioButton) getViewById(R.id.fulltime_salary);
        benefitRadio = (RadioButton) getViewById(R.id.fulltime_benefit);
        categoryTab = (MyLinearLayout) getViewById(R.id.fulltime_nearby_layout);
        areaTab = (MyLinearLayout) getViewById(R.id.fulltime_category_layout);
        salaryTab = (MyLinearLayout) getViewById(R.id.fulltime_salary_layout);
        benefitTab = (MyLinearLayout) getViewById(R.id.fulltime_benefit_layout);
        
        listView = (ListView) getViewById(R.id.recruit_list_view);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.homeswipe_refresh);
        refreshLayout.setRefreshDate(true);
        refreshLayout.setLoaderMore(true);
        refreshLayout.setFocusable(true);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.requestFocus();
        
        tabButtons = new RadioButton[] { nearbyRadio, categoryRadio, salaryRadio, benefitRadio};
        jobs = new ArrayList<JobListBean>();
        jobAdapter = new JobListAdapter(this, jobs); 
        listView.setAdapter(jobAdapter);
        // A single picker serves all tabs; it gets the title view and "1" here, and its listeners
        // are attached in setOnClickListener.
        picker = new CategoryPicker(this, titleText, "1");
        String[] options = getResources().getStringArray(R.array.fulltime_job_filter);
        for (int i = 0; i < options.length; i++)
        {
            filterOptions.add(options[i]);
        }

        // Flag 2 preselects the category tab with distance "50" and the all-Beijing label, and
        // takes the second and third category ids from the hot category's parent id and id. Any
        // other flag selects the nearby tab with an empty distance and no category ids.
        if (entryFlag == 2)
        {
        	categoryRadio.setChecked(true);
        	nearbyRadio.setText("全北京"); 
        	distanceRange = "50";
        	selectedTab = 1;
        	categoryRadio.setText(hotCategory.getName());
        	secondCategoryId = hotCategory.getParent_id();
    		thirdCategoryId = hotCategory.getId();
        }
        else
        {
        	nearbyRadio.setChecked(true);
        	nearbyRadio.setText("附近职位");
        	categoryRadio.setText("全部分类");
        	distanceRange = "";
        	selectedTab = 0;
        }
        
		// Province and city are set before the first request is built, because buildRequestBean
		// copies them from these fields.
		province = "北京市";
		city = "北京市";
		JobListRequestBean job = buildRequestBean();
		requestJobs(job);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState)
    {
        return View.inflate(this, R.layout.activity_job_list, null);
    }

    @Override
    protected void processLogic()
    {
    }

    @Override
    protected void setOnClickListener()
    {
        categoryTab.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        salaryTab.setOnClickListener(this);
        benefitTab.setOnClickListener(this);
        m_TitleBackLayout.setOnClickListener(this);
        picker.setButtonClickListener(this);
        picker.setSelectionListener(new JobListFilterCallback(this));
        refreshLayout.setPtrHandler(new FullTimeRefreshListener(this));
        listView.setOnItemClickListener(new FullTimeItemClickListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.fulltime_nearby_layout:
        	selectedTab = 0;
            highlightTab(selectedTab);
            // Each tab uses its own picker state, 55 to 58. Tapping a tab while the picker shows
            // that tab's state closes it. Otherwise the picker is set up for that tab and shown,
            // so moving from one open tab to another swaps the content without closing the picker.
            if (55 == picker.getState() && picker.isShowing())
            {
            	picker.dismiss();
            }
            else
            {
            	// The nearby options here, and the pay levels from the recruit config in the
            	// salary tab, are loaded into the picker each time it opens; the category and
            	// benefit tabs only change the state.
            	picker.setItems(filterOptions);
            	picker.setState(55);
            	picker.show();
            }
            break;
        case R.id.fulltime_category_layout:
        	selectedTab = 1;
        	highlightTab(selectedTab);
            if (56 == picker.getState() && picker.isShowing())
            {
            	picker.dismiss();
            }
            else
            {
            	picker.setState(56);
            	picker.show();
            }
            break;
        case R.id.fulltime_salary_layout:
        	selectedTab = 2;
        	highlightTab(selectedTab);
            if (57 == picker.getState() && picker.isShowing())
            {
            	picker.dismiss();
            }
            else
            {
            	picker.setConfigItems(RecruitManager.getInstance().config.getPay_level());
            	picker.setState(57);
            	picker.show();
            }
            break;
        case R.id.fulltime_benefit_layout:
        	selectedTab = 3;
        	highlightTab(selectedTab);
            if (58 == picker.getState() && picker.isShowing())
            {
            	picker.dismiss();
            }
            else
            {
            	picker.setState(58);
            	picker.show();
            }
            break;
        // The title-bar back, like the system back in onBackPressed, closes an open picker first
        // and finishes the activity only when no picker is showing.
        case R.id.title_back_layout:
        	if (picker.isShowing())
        	{
        		picker.dismiss();
        	}
        	else
        	{
        		finish();
        	}
        	break;
        // These ids belong to the picker's buttons, whose clicks arrive here through
        // picker.setButtonClickListener(this). Both options reset page to 1, send a new request
        // and close the picker.
        case R.id.fulltime_tab_position_nearby:
        	nearbyRadio.setText("附近职位");
        	distanceRange = "";
        	page = 1;
        	JobListRequestBean jobListRequestBean = buildRequestBean();	
        	requestJobs(jobListRequestBean);
        	picker.dismiss();
        	break;
        case R.id.fulltime_tab_position_all_beijing:
        	nearbyRadio.setText("全北京"); 
        	// All-Beijing sets distance "50" and clears county, while the nearby option sets an
        	// empty distance and leaves county as it is.
        	distanceRange = "50";
        	page = 1;
        	county = "";
        	jobListRequestBean = buildRequestBean();	
        	requestJobs(jobListRequestBean);
        	picker.dismiss();
        	break;
        }
    }
    
    @Override
    public void onBackPressed()
    {
        if (picker.isShowing())
            picker.dismiss();
        else
            super.onBackPressed();
    }
    
    @Override
    public void onFinish(String onlyTag, int taskId, Object response)
    {
        super.onFinish(onlyTag, taskId, response);
        // Called before the task switch, so the refresh indicator stops after each completed
        // request.
        refreshLayout.refreshComplete();
        switch (taskId)
        {
        case 12:
            JobListR listR = (JobListR) response;
            List<JobListBean> DataList = listR.getDatalist();
            // An empty result shows the no-data view and leaves both jobs and page unchanged.
            if (DataList == null || DataList.size() == 0)
            {
            	updateNoDataView(View.VISIBLE);
            }
            else
            {
            	updateNoDataView(View.GONE);
            	int maxpage = listR.getTotalpage();
            	// Page 1 replaces the list and later pages append to it. With totalpage 3: page 1
            	// clears and adds, then page becomes 2 and load-more stays on. Page 2 appends and
            	// page becomes 3. Page 3 appends, and because 3 < 3 fails, load-more is turned off
            	// and page stays 3.
            	if (page == 1)
                {
                    jobs.clear();
                }
            	jobs.addAll(listR.getDatalist());
            	jobAdapter.notifyDataSetChanged();
            	if (page < maxpage)
            	{
            		page = page + 1;
            		refreshLayout.setLoaderMore(true);
            	}
            	else
            	{
            		refreshLayout.setLoaderMore(false);
            	}
            }
        	
        	break;
        }
    }
    
    @Override
    public boolean onRequestErr(String errorTag, int threadid, int taskcode, final String errorDiscription)
    {
        // Same handling as the category screen: -11 shows nothing, other codes show a toast, and
        // -10004 also swaps the list for the no-data view.
        if (taskcode != -11)
        {
            ToastHelper.showToast(this, errorDiscription, Toast.LENGTH_SHORT);
            if (taskcode == -10004)
            {
                updateNoDataView(View.VISIBLE);
            }
        }
        return super.onRequestErr(errorTag, threadid, taskcode, errorDiscription);
    }
}
