/*
 * Fragment holding a job list view inside a pull-to-refresh layout. initView sets the layout up,
 * and setOnClickListener hands pull handling to a JobListPtrHandler built with this fragment;
 * processLogic does nothing.
 */
package com.valvitec.consumer.recruit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;

public class JobListFragment extends BaseTabFragment
{
    public PtrClassicFrameLayout refreshLayout;

    private ListView listView;
    


    @Override
    protected void initView()
    {
        listView = (ListView) getViewById(R.id.recruit_list_view);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.homeswipe_refresh);
        refreshLayout.setRefreshDate(true);
        // setLoaderMore gets false here, while JobListFullTimeActivity passes true.
        refreshLayout.setLoaderMore(false);
        // The layout is made focusable, in touch mode too, before requestFocus, because Android
        // ignores a focus request on a view that cannot take focus.
        refreshLayout.setFocusable(true);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.requestFocus();
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.job_list_fragment, null);
    }

    @Override
    protected void processLogic()
    {
        
    }

    @Override
    protected void setOnClickListener()
    {
        refreshLayout.setPtrHandler(new JobListPtrHandler(this));
    }

}
