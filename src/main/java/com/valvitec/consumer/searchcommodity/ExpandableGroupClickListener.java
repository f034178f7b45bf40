/*
 * Consumes group clicks on the fragment's product list. Returning true marks the click as handled,
 * so tapping a group cannot collapse it, and groups stay as expandAllGroups left them.
 */
package com.valvitec.consumer.searchcommodity;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickListener
    implements android.widget.ExpandableListView.OnGroupClickListener
{

    ExpandableGroupClickListener(SearchCommodityFragment searchcommodityfragment)
    {
        fragment = searchcommodityfragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        return true;
    }

    final SearchCommodityFragment fragment;
}
