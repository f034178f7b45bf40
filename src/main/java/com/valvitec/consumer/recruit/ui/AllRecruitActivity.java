/*
 * Shows recruitment job categories in a grid under a fixed title. processLogic sends one category
 * request with job type "1", and its response arrives in onFinish under task id 1. onFinish
 * refills the shared categories list that the grid's CategoryAdapter reads, or swaps the grid for
 * the no-data view when the server list is empty. Request errors go to onRequestErr, which may
 * also show the no-data view. Tab changes and grid taps are handled by separate listener classes
 * that are given this activity.
 */
package com.valvitec.consumer.recruit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.recruit.adapter.CategoryAdapter;
import com.valvitec.consumer.recruit.bean.JobCategoriesBean;
import com.valvitec.consumer.recruit.protocol.ShopJobCategoriesR;
import com.valvitec.consumer.recruit.protocol.ShopJobCategoriesRequest;
import com.valvitec.consumer.recruit.protocol.ShopJobCategoriesRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;

public class AllRecruitActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Passed as the last argument of the category request and matched by case 1 in onFinish;
     * changing one without the other leaves the response unhandled.
     */
    private final int exchangeType = 1;

    private RadioGroup radioGroup;
    
    RadioButton firstRadio, secondRadio;
    
    GridView categoryGrid;
    
    /**
     * Sent as job_type in each category request and read only when loadJobCategories runs, so a
     * change takes effect on the next call.
     */
    String jobType = "1";
    
    private CategoryAdapter categoryAdapter;
    
    private ArrayList<JobCategoriesBean> categories;
    

    /**
     * 更新无网络提示
     */
    private void updateNoDataView(int isVisiable)
    {
        // Shows or hides the base class's no-data view, then picks its picture and text by
        // connectivity: offline shows the no-network picture and text plus the retry button,
        // online hides the button and shows the no-jobs message. The content is set even when the
        // view is being hidden.
        setNoDataViewVisible(isVisiable);

        if (!NetworkUtils.isNetworkAvailable(this))
        {
            this.m_NoDataPic.setImageResource(R.drawable.no_net);
            this.m_NoDataTxt.setText(getResources().getString(R.string.str_NoNet));
            this.m_NonetRequetBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            this.m_NonetRequetBtn.setVisibility(View.GONE);
            this.m_NoDataPic.setImageResource(R.drawable.no_goods);
            this.m_NoDataTxt.setText("暂无职位");
        }
    }
    
    final void loadJobCategories()
    {
        // Builds the request body from jobType and runs it on the shared request queue; the result
        // comes back to this activity through onFinish or onRequestErr.
        ShopJobCategoriesRequestBean keyword = new ShopJobCategoriesRequestBean();
        keyword.job_type = jobType;
        ShopJobCategoriesRequest request = new ShopJobCategoriesRequest(ServiceManager.getInstance().getRequestQueue(), this, keyword, "exchangeList", exchangeType);
        request.run();
    }

    @Override
    protected void initView()
    {
        // This is the list handed to the adapter below; onFinish refills this same instance
        // instead of creating a new one.
        categories = new ArrayList<JobCategoriesBean>();

        m_TitleTxt.setText("求职/招聘");
        radioGroup = (RadioGroup) getViewById(R.id.radio_group);
        firstRadio = (RadioButton) getViewById(R.id.first_radio);
        secondRadio = (RadioButton) getViewById(R.id.second_radio);
        categoryGrid = (GridView) getViewById(R.id.category_grid);
        
        categoryAdapter = new CategoryAdapter(this, categories);
        categoryGrid.setAdapter(categoryAdapter);
        
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState)
    {
        return View.inflate(this, R.layout.activity_allrecruit, null);
    }

    @Override
    protected void processLogic()
    {
        loadJobCategories();
    }

    @Override
    protected void setOnClickListener()
    {
        radioGroup.setOnCheckedChangeListener(new AllRecruitCheckedListener(this));
        categoryGrid.setOnItemClickListener(new AllRecruitItemClickListener(this));
    }

    @Override
    public void onClick(View v)
    {
    }
  
    @Override
    public void onFinish(String onlyTag, int taskId, Object response)
    {
        super.onFinish(onlyTag, taskId, response);
        
        switch (taskId)
        {
        case 1:
            ShopJobCategoriesR shopJobCategoriesR = (ShopJobCategoriesR) response;
            // A null list and an empty list are handled alike: the grid is hidden, the no-data
            // view is shown, and the categories from an earlier response stay in the list.
            if (shopJobCategoriesR.getDatalist() == null || shopJobCategoriesR.getDatalist().size() == 0)
            {
                updateNoDataView(View.VISIBLE);
                categoryGrid.setVisibility(View.GONE);
            }
            else
            {
                updateNoDataView(View.GONE);
                categoryGrid.setVisibility(View.VISIBLE);
                // The list is cleared first so a repeated response replaces the old entries rather
                // than appending to them. An empty JobCategoriesBean goes in at index 0 ahead of
                // the server items, so 5 categories from the server give 6 grid cells, and
                // position 0 is not one of the server's categories.
                categories.clear();
                categories.add(0, new JobCategoriesBean());
                categories.addAll(shopJobCategoriesR.getDatalist());
                categoryAdapter.notifyDataSetChanged();
            }
            
            break;

        default:
            break;
        }
    }
    
    @Override
    public boolean onRequestErr(String errorTag, int threadid, int errorCode, final String errorDiscription)
    {
        super.onRequestErr(errorTag, threadid, errorCode, errorDiscription);
        // Error code -11 shows nothing. Every other code shows its description as a toast, and
        // -10004 also shows the no-data view with its connectivity-dependent content. The method
        // returns false after the base class has handled the error.
        if (errorCode != -11)
        {
            ToastHelper.showToast(this, errorDiscription, Toast.LENGTH_SHORT);
            if (errorCode == -10004)
            {
                updateNoDataView(View.VISIBLE);
            }
        }
        return false;
    }
}
