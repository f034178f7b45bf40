/*
 * Lets the user submit a text report about a job and a shop, whose ids come from the extras
 * "jobid" and "shopid". The title-bar option sends a RecruitReportRequest with request code 1. On
 * success the form is replaced by a success panel, whose done button closes the screen. A
 * ReportContentWatcher, given this activity, watches the text field.
 */
package com.valvitec.consumer.recruit.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.recruit.RecruitManager;
import com.valvitec.consumer.recruit.protocol.RecruitReportR;
import com.valvitec.consumer.recruit.protocol.RecruitReportRequest;
import com.valvitec.consumer.recruit.protocol.RecruitReportRequestBean;
import com.valvitec.integration.ServiceManager;

public class JobReportActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_job_report, container, false);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
        m_TitleOptionLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reportContent.addTextChangedListener(contentWatcher);
    }

    @Override
    protected void initView() {
        jobId = getIntent().getStringExtra("jobid");
        shopId = getIntent().getStringExtra("shopid");
        // top
        m_TitleTxt.setText("举报");
        m_TitleOptionLayout.setVisibility(View.VISIBLE);
        m_TitleOptionLayout.setClickable(false);
        m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.RED));
        m_TitleOptionBtn.setText("提交");
        // content
        reportTip = (TextView) getViewById(R.id.report_layout_content_report_tip);
        reportContent = (EditText) getViewById(R.id.report_layout_content_report_content);
        successLayout = (LinearLayout) getViewById(R.id.report_layout_content_success_layout);
        submitButton = (Button) getViewById(R.id.report_layout_content_done_btn);
    }

    @Override
    public void onFinish(String reqTag, int reqCode, Object response) {
        super.onFinish(reqTag, reqCode, response);
        switch (reqCode) {
            // requestType is a private final int set from a literal, so it is a compile-time
            // constant and can serve as a case label.
            case requestType:
                RecruitReportR report = (RecruitReportR) response;
                // The server's message is shown first. Then the tip, the input and the submit
                // option are hidden so the report cannot be sent twice from this form.
                ToastHelper.showToast(this, report.getMsg(), Toast.LENGTH_SHORT);
                reportTip.setVisibility(View.GONE);
                reportContent.setVisibility(View.GONE);
                m_TitleOptionLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_layout_content_done_btn:
                finish();
                break;
            case R.id.title_option_layout:
                // The input is trimmed, so text made only of spaces is rejected with the prompt.
                String report = reportContent.getText().toString().trim();
                if (TextUtils.isEmpty(report)) {
                    ToastHelper.showToast(this, "请输入举报内容", Toast.LENGTH_SHORT);
                    return;
                }
                // When offline the click does nothing and shows no message.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    RecruitReportRequestBean bean = new RecruitReportRequestBean();
                    bean.userid = RecruitManager.getInstance().getUserId();
                    bean.jobid = jobId;
                    bean.shopid = shopId;
                    bean.reporedcontent = report;
                    // The request is sent only when the bean's fillter() result has needSign set;
                    // otherwise the click ends silently.
                    if (bean.fillter().needSign) {
                        new RecruitReportRequest(ServiceManager.getInstance().getRequestQueue(),
                                this, bean, "report", requestType).run();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onRequestErr(String reqTag, int reqCode, int errCode, String errMsg) {
        // The base handler runs first and its result is ignored. Error -11 shows no toast, and
        // false is always returned.
        super.onRequestErr(reqTag, reqCode, errCode, errMsg);
        if (errCode != -11) {
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
        }
        return false;
    }

    private TextView     reportTip;
    EditText              reportContent;
    private LinearLayout successLayout;
    private Button       submitButton;
    private String       jobId;
    private String         shopId;
    private final int   requestType   = 1;
    /**
     * Created at field initialisation with this activity, and attached to reportContent in
     * setOnClickListener.
     */
    private TextWatcher contentWatcher = new ReportContentWatcher(this);

}
