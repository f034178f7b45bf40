package com.valvitec.im.ui.view.xlistview;

/**
 * 下拉刷新组件的回调
 * 
 */
public interface XListViewListener {
    
    /** 加载更多 */
    void onLoadMore();
    
    /** 刷新 */
    void onRefresh();
    
}
