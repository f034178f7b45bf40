/*
 * Lists third-level job categories passed in through the intent: "datalist" is read as an
 * ArrayList of JobHotCategoriesBean and "jobtype" as a string. An empty list hides the list view
 * and shows the no-data view instead. Otherwise a ThreeCategoryAdapter built on this activity
 * fills the list, and taps go to ThreeCategoryItemClickListener.
 */
package com.valvitec.consumer.recruit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;

import java.util.ArrayList;

public class JobThreeCategoryActivity extends BaseActivity {

    ArrayList<JobHotCategoriesBean> categoryList;
    private ListView listView;
    String jobType;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(this, R.layout.activity_recruit_all_three_category, null);
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText("三级分类");
        listView = (ListView) getViewById(R.id.part_time_job_content_listview);
        // The unchecked cast relies on the sender putting an ArrayList of JobHotCategoriesBean
        // under "datalist".
        categoryList = (ArrayList<JobHotCategoriesBean>) getIntent().getSerializableExtra("datalist");
        jobType = getIntent().getStringExtra("jobtype");

        // The "datalist" extra must be present, since size() is called on it without a null check.
        if (categoryList.size() == 0) {
            updateEmptyView(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            updateEmptyView(View.GONE);
            ThreeCategoryAdapter adapter = new ThreeCategoryAdapter(this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
         listView.setOnItemClickListener(new ThreeCategoryItemClickListener(this));
    }

    /**
     * Only the no-data view is toggled here; the caller sets the list's own visibility. The
     * message depends on connectivity: offline shows the no-network picture, text and retry
     * button, while online shows the "no third-level categories" text.
     */
    private void updateEmptyView(int visibility) {
        setNoDataViewVisible(visibility);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // 网络不可用的处理
            m_NoDataPic.setImageResource(R.drawable.icon_no_net_tip);
            m_NoDataTxt.setText(getResources().getString(R.string.common_net_none_note));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.icon_no_result);
            m_NoDataTxt.setText("暂无三级分类");

        }
    }
}
