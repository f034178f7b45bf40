/*
 * Orders SearchMapBean objects by distance, smaller first: for 120 against 850 it returns -1, and
 * for equal distances it returns 0. Both arguments are cast, so any other type fails with a
 * ClassCastException.
 */
package com.valvitec.consumer.consignee.ui;

import com.valvitec.consumer.map.bean.SearchMapBean;

import java.util.Comparator;

class DistanceComparator implements Comparator {
    final SuggestionResultListener parent;

    DistanceComparator(SuggestionResultListener parent) {
        this.parent = parent;
    }

    public int compareDistance(SearchMapBean lhs, SearchMapBean rhs) {
        return lhs.getDistance() < rhs.getDistance() ? -1 : (lhs.getDistance() > rhs.getDistance() ? 1 : 0);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDistance((SearchMapBean) lhs, (SearchMapBean) rhs);
    }
}
