/*
 * Applies a filter chosen in the part-time list's picker to JobListPartTimeActivity. It writes the
 * chosen value into one of the activity's filter fields, shows it on the matching tab, resets
 * currentPage to 1 and requests the list again. The picker state that comes with the value decides
 * which filter changes, and a value of the wrong type for that state is ignored.
 */
package com.valvitec.consumer.recruit.ui;

import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;
import com.valvitec.consumer.recruit.bean.ShopinfoConfigBean;
import com.valvitec.consumer.recruit.ui.callback.ShopConfigListener;

/**
 * 兼职列表页筛选监听
 */
class PartTimeFilterListener
    implements ShopConfigListener
{

    final JobListPartTimeActivity activity;

    PartTimeFilterListener(JobListPartTimeActivity activity2)
    {
        activity = activity2;
    }

    /**
     * The two configs confirmed in the picker layout are not used by this list, so this callback
     * does nothing.
     */
    @Override
    public void onConfigChanged(ShopinfoConfigBean shopinfoconfigbean, ShopinfoConfigBean shopinfoconfigbean1)
    {
    }

    @Override
    public void onValueChanged(Object obj, int state)
    {
        // State 55 sets county from a String, 56 sets both category ids from a
        // JobHotCategoriesBean, and 59 sets billingType from a ShopinfoConfigBean; states 57, 58
        // and any others change nothing.
        switch (state)
        {
        case 55:
            if (obj instanceof String)
            {
                activity.radioNearby.setText(obj.toString());
                activity.county = obj.toString();
                // The page is reset before the request so that results for the new filter are
                // fetched from the first page.
                activity.currentPage = 1;
                activity.requestJobList(activity.buildRequestBean());
            }
            break;

        case 56:
            if (obj instanceof JobHotCategoriesBean)
            {
                JobHotCategoriesBean jobhotcategoriesbean = (JobHotCategoriesBean)obj;
                // The picked item's own id becomes the third-level id and its parent id becomes
                // the second-level id, so both levels match the chosen category.
                activity.thirdCategoryId = jobhotcategoriesbean.getId();
                activity.secondCategoryId = jobhotcategoriesbean.getParent_id();
                activity.radioCategory.setText(jobhotcategoriesbean.getName());
                activity.currentPage = 1;
                activity.requestJobList(activity.buildRequestBean());
            }
            break;

        case 59:
            if (obj instanceof ShopinfoConfigBean)
            {
                ShopinfoConfigBean shopinfoconfigbean = (ShopinfoConfigBean)obj;
                String s = shopinfoconfigbean.type_code;
                // A type_code of "-1" marks the default entry: billingType becomes the empty
                // string and the tab shows a fixed label instead of the entry's type_name.
                if ("-1".equals(s))
                {
                    s = "";
                    activity.radioBilling.setText("\u85AA\u8D44\u7ED3\u7B97");
                } else
                {
                    activity.radioBilling.setText(shopinfoconfigbean.type_name);
                }
                activity.billingType = s;
                activity.currentPage = 1;
                activity.requestJobList(activity.buildRequestBean());
            }
            break;

        default:
            break;
        }
    }
}
