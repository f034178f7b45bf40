/*
 * Applies choices from a filter picker to JobListFullTimeActivity. Each handled change writes one
 * or two filter fields on the activity, resets its page to 1 and requests jobs again with a
 * freshly built request bean. onConfigChanged takes a pair of config beans, and onValueChanged
 * dispatches on a type code: 55 for area, 56 for category and 57 for salary. Values of any other
 * type code, or of an unexpected class, change nothing and send no request.
 */
package com.valvitec.consumer.recruit.ui;

import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;
import com.valvitec.consumer.recruit.bean.ShopinfoConfigBean;
import com.valvitec.consumer.recruit.ui.callback.ShopConfigListener;

class JobListFilterCallback implements ShopConfigListener {

    @Override
    public void onConfigChanged(ShopinfoConfigBean bigType, ShopinfoConfigBean smallType) {
        // A null bean or a type_code of "-1" clears the filter to "". For example, a bigType with
        // type_code "-1" gives jobBoon "".
        if (null != bigType && !"-1".equals(bigType.type_code)) {
            activity.jobBoon = bigType.type_code;
        } else {
            activity.jobBoon = "";
        }

        if (null != smallType && !"-1".equals(smallType.type_code)) {
            // The smallType code is written into bigTypeId.
            activity.bigTypeId = smallType.type_code;
        } else {
            activity.bigTypeId = "";
        }

        // The page is reset before buildRequestBean is called, so the bean is built after the page
        // change.
        activity.page = 1;
        activity.requestJobs(activity.buildRequestBean());
    }

    @Override
    public void onValueChanged(Object value, int type) {
        switch (type) {
            case 55:
                if (value instanceof String) {
                    activity.nearbyRadio.setText(value.toString());
                    activity.county = value.toString();
                    activity.page = 1;
                    activity.requestJobs(activity.buildRequestBean());
                }
                break;
            case 56:
                if (value instanceof JobHotCategoriesBean) {
                    JobHotCategoriesBean bean = (JobHotCategoriesBean) value;
                    // Both category ids come from the one chosen bean: its id becomes the
                    // third-level id and its parent_id the second-level id.
                    activity.thirdCategoryId = bean.getId();
                    activity.secondCategoryId = bean.getParent_id();
                    activity.categoryRadio.setText(bean.getName());
                    activity.page = 1;
                    activity.requestJobs(activity.buildRequestBean());

                }
                break;
            case 57:
                if (value instanceof ShopinfoConfigBean) {
                    ShopinfoConfigBean bean = (ShopinfoConfigBean) value;
                    String typeCode = bean.type_code;
                    // "-1" means no salary filter: payLevel becomes "" and the button falls back
                    // to the label "薪资".
                    if ("-1".equals(typeCode)) {
                        typeCode = "";
                        activity.salaryRadio.setText("薪资");
                    } else {
                        activity.salaryRadio.setText(bean.type_name);
                    }
                    activity.payLevel = typeCode;
                    activity.page = 1;
                    activity.requestJobs(activity.buildRequestBean());

                }
                break;
        }
    }

    JobListFilterCallback(JobListFullTimeActivity activity) {
        this.activity = activity;
    }

    final JobListFullTimeActivity activity;
}
