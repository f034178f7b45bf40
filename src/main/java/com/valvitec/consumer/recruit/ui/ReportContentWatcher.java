/*
 * Enables the title's option button on JobReportActivity only while the report content holds
 * non-blank text. After each change it greys the button and makes its layout unclickable when the
 * trimmed text is empty. Otherwise it colors the button orange and makes the layout clickable.
 */
package com.valvitec.consumer.recruit.ui;

import com.valvitec.consumer.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 举报内容监听
 */
class ReportContentWatcher
    implements TextWatcher
{

    final JobReportActivity activity;

    ReportContentWatcher(JobReportActivity activity2)
    {
        activity = activity2;
    }

    public void afterTextChanged(Editable editable)
    {
        // The text is read from the field and trimmed, so content made only of spaces counts as
        // empty and keeps the option disabled.
        if (TextUtils.isEmpty(activity.reportContent.getText().toString().trim()))
        {
            activity.m_TitleOptionBtn.setTextColor(activity.getResources().getColor(R.color.gray));
            activity.m_TitleOptionLayout.setClickable(false);
            return;
        } else
        {
            activity.m_TitleOptionBtn.setTextColor(activity.getResources().getColor(R.color.orange));
            activity.m_TitleOptionLayout.setClickable(true);
            return;
        }
    }

    /**
     * Only the state after a change matters, so the two other callbacks do nothing.
     */
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
