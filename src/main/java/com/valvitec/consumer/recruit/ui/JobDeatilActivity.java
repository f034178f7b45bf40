/*
 * Shows one job's details and, on a second tab, the details of the shop that posted it, using the
 * shopid and jobid extras from the starting intent. The job part is requested in processLogic, and
 * the shop part only when loadShopInfo is called. The loaded flags limit each part to one request
 * per instance. shopTabShown records which part was asked for last, so a response reveals its
 * container only if that part is still the current one. The report button requires login, and the
 * call button uses the mobile number taken from the job response.
 */
package com.valvitec.consumer.recruit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.PhoneListDialog;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopInfo;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoR;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopInfoRequestBean;
import com.valvitec.consumer.recruit.RecruitManager;
import com.valvitec.consumer.recruit.bean.JobListBean;
import com.valvitec.consumer.recruit.protocol.JobDeatailR;
import com.valvitec.consumer.recruit.protocol.JobDetailRequest;
import com.valvitec.consumer.recruit.protocol.JobDetailRequestBean;
import com.valvitec.consumer.recruit.protocol.ShopinfoConfigR;
import com.valvitec.integration.ServiceManager;

public class JobDeatilActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Task ids for the two requests; onFinish switches on them to tell the job response from the
     * shop response.
     */
    private final int jobRequestCode = 1;

    private final int shopRequestCode = 2;

    private RadioGroup tabGroup;

    LinearLayout jobContainer, shopContainer;

    /**
     * Each flag is set to true as soon as its request is started, before any response arrives, so
     * later tab switches only re-show the container. They stay true after an error, so that part
     * is not requested again in this instance.
     */
    private boolean jobLoaded, shopLoaded;

    /**
     * True while the shop part was the last one asked for, false while the job part was.
     */
    private boolean shopTabShown;

    private String shopId, jobId;

    private TextView jobNameView, jobTimeView, payView, companyView, addressView, requirementsView, descView, reportButton, callButton;

    private TextView shopNameView, shopSizeView, companyTypeView, bigTypeView, jobAddressView, introView;

    final void loadShopInfo()
    {
        // Set before the loaded check, so a job response that arrives after this call will not
        // reveal the job container.
        shopTabShown = true;
        if (!shopLoaded)
        {
            shopLoaded = true;
            ShopInfoRequestBean keyword = new ShopInfoRequestBean();
            keyword.shopid = shopId;
            // fillter() decides whether anything is sent: when needSign is false, no request is
            // made and signedRequest.body is shown as a toast. shopLoaded is already true at that
            // point, so the shop part is not requested again.
            SignedRequest signedRequest = keyword.fillter();
            if (!signedRequest.needSign)
                ToastHelper.showToast(JobDeatilActivity.this, signedRequest.body, Toast.LENGTH_SHORT);
            else
            {
                // Unlike the job request, this constructor also takes this activity as its first
                // argument; the response comes back under shopRequestCode.
                ShopInfoRequest request = new ShopInfoRequest(this, ServiceManager.getInstance().getRequestQueue(), this, keyword, "shopdetail", shopRequestCode);
                request.run();
            }
        }
        else
            shopContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Filled from the job response in showJobInfo and null until then, so a tap on the call button
     * before the job loads shows the no-contact toast.
     */
    private String mobile;

    final void loadJobDetail()
    {
        // Cleared before the check, so a shop response that arrives after this call leaves the
        // shop container as it is.
        shopTabShown = false;
        if (!jobLoaded)
        {
            jobLoaded = true;
            JobDetailRequestBean keyword = new JobDetailRequestBean();
            keyword.shopid = shopId;
            keyword.jobid = jobId;
            JobDetailRequest request = new JobDetailRequest(ServiceManager.getInstance().getRequestQueue(), this, keyword, "", jobRequestCode);
            request.run();
        }
        else
            jobContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView()
    {
        m_TitleTxt.setText("详情");

        // Both ids are set only here, from the starting intent; both requests and the report
        // screen use these values.
        shopId = getIntent().getStringExtra("shopid");
        jobId = getIntent().getStringExtra("jobid");
        jobContainer = (LinearLayout) getViewById(R.id.job_detail_container);
        shopContainer = (LinearLayout) getViewById(R.id.shop_detail_container);

        tabGroup = (RadioGroup) getViewById(R.id.group_job_detail);
        jobNameView = (TextView) getViewById(R.id.job_nametext);
        jobTimeView = (TextView) getViewById(R.id.job_timetext);
        payView = (TextView) getViewById(R.id.pay_money);
        companyView = (TextView) getViewById(R.id.nopay_money);
        addressView = (TextView) getViewById(R.id.pay_paypay);
        requirementsView = (TextView) getViewById(R.id.job_leval);
        descView = (TextView) getViewById(R.id.job_desc);
        reportButton = (TextView) getViewById(R.id.job_report);
        callButton = (TextView) getViewById(R.id.job_call_phone);

        shopNameView = (TextView) getViewById(R.id.shop_name);
        shopSizeView = (TextView) getViewById(R.id.shop_size);
        companyTypeView = (TextView) getViewById(R.id.company_type);
        bigTypeView = (TextView) getViewById(R.id.big_type);
        jobAddressView = (TextView) getViewById(R.id.job_address);
        introView = (TextView) getViewById(R.id.shop_intro);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState)
    {
        return View.inflate(this, R.layout.activity_job_detail, null);
    }

    @Override
    protected void processLogic()
    {
        loadJobDetail();
    }

    @Override
    protected void setOnClickListener()
    {
        tabGroup.setOnCheckedChangeListener(new JobDetailCheckedListener(this));
        reportButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.job_report:
            // A logged-in user goes to JobReportActivity with the same jobid and shopid extras;
            // otherwise the login flow is started and the report screen is not opened.
            if (RecruitManager.getInstance().isLogin())
            {
                Intent intent = new Intent(this, JobReportActivity.class);
                intent.putExtra("jobid", jobId);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
            }
            else
            {
                RecruitManager.getInstance().startLogin(JobDeatilActivity.this, 2, 2);
            }
            break;
        case R.id.job_call_phone:
            // TextUtils.isEmpty is true for null as well as for "", so both a job that has not
            // loaded yet and an empty number lead to the no-contact toast.
            if (!TextUtils.isEmpty(mobile))
            {
                new PhoneListDialog(this, "呼叫", mobile).show();;
            }
            else
            {
                ToastHelper.showToast(this, "暂无联系方式", Toast.LENGTH_SHORT);
            }
            break;
        }
    }

    @Override
    public void onFinish(String onlyTag, int taskId, Object response)
    {
        super.onFinish(onlyTag, taskId, response);

        switch (taskId)
        {
        // The data is always bound to the views, but the container becomes visible only if the
        // user has not moved to the shop tab since the request. The shop case applies the same
        // rule the other way round.
        case jobRequestCode:
            if (!shopTabShown)
                jobContainer.setVisibility(View.VISIBLE);
            showJobInfo(((JobDeatailR) response).jobinfo);
            break;
        case shopRequestCode:
            if (shopTabShown)
                shopContainer.setVisibility(View.VISIBLE);
            ShopInfoR shopInfoR = (ShopInfoR) response;
            showShopInfo(shopInfoR.getShopinfo());
            break;

        }
    }

    @Override
    public boolean onRequestErr(String errorTag, int threadid, int errorCode, final String errorDiscription)
    {
        // Every error code is shown as a toast here, with no filtering, before the base class
        // handles the error and its result is returned.
        ToastHelper.showToast(this, errorDiscription, Toast.LENGTH_SHORT);
        return super.onRequestErr(errorTag, threadid, errorCode, errorDiscription);
    }

    private void showJobInfo(JobListBean job)
    {
        jobNameView.setText(job.job_name);
        jobTimeView.setText(job.job_time);
        // Pay is sent as a code and turned into display text by looking it up in the pay-level
        // list of the shared recruit config.
        payView.setText(ShopinfoConfigR.getValueByCode(job.pay_money, RecruitManager.getInstance().config.getPay_level()));
        companyView.setText(job.company_name);
        addressView.setText(job.job_address);
        String hireNum = "";
        String eduLevel = "";
        String jobYears = "";
        // An empty value or "-1" means no limit and gets fixed text; any other value is looked up
        // in the matching config list. For example, hire_num "-1", education_level "2" and
        // job_years "" give 人数不限, the config label for code 2, and 经验不限.
        if (TextUtils.isEmpty(job.hire_num) || "-1".equals(job.hire_num))
            hireNum = "人数不限";
        else
            hireNum = ShopinfoConfigR.getValueByCode(job.hire_num, RecruitManager.getInstance().config.getSize_type());
        
        if (TextUtils.isEmpty(job.education_level) || "-1".equals(job.education_level))
            eduLevel = "学历不限";
        else
            eduLevel = ShopinfoConfigR.getValueByCode(job.education_level, RecruitManager.getInstance().config.getEducation_level());
        
        if (TextUtils.isEmpty(job.job_years) || "-1".equals(job.job_years))
            jobYears = "经验不限";
        else
            jobYears = ShopinfoConfigR.getValueByCode(job.job_years, RecruitManager.getInstance().config.getJob_years());
        
        // The three parts are joined with " | " into one line, always in the order headcount,
        // education, experience.
        requirementsView.setText(hireNum + " | " + eduLevel + " | " + jobYears);
        descView.setText(job.job_desc);
        // Stored for the call button in onClick.
        mobile = job.mobile;
    }

    private void showShopInfo(ShopInfo shopInfo)
    {
        // Size and company type arrive as codes and are resolved through the recruit config; the
        // other fields are shown as sent.
        shopSizeView.setText(ShopinfoConfigR.getValueByCode(shopInfo.getSize_type(), RecruitManager.getInstance().config.getSize_type()));
        companyTypeView.setText(ShopinfoConfigR.getValueByCode(shopInfo.getCompany_type(), RecruitManager.getInstance().config.getCompany_type()));
        bigTypeView.setText(shopInfo.getBig_type_name());
        jobAddressView.setText(shopInfo.getJob_address());
        shopNameView.setText(shopInfo.getBusshopname());
        introView.setText(shopInfo.getIntroduction());
    }
}
