/*
 * Subclass hooks run in a fixed order in onCreate: createContentView supplies the root passed to
 * setContentView, then initView, setOnClickListener and processLogic follow, so controls are found
 * before listeners are attached. Registration with AppManager happens last, after every hook has
 * returned.
 */
package com.valvitec.consumer.baseui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitec.activity.AppManager;

/**
 * Base activity that builds its view through subclass hooks and registers itself with AppManager
 * until it is destroyed.
 */
public abstract class NoCheckNetActivity extends FragmentActivity {

    // 获取对应控件的id获取相应的View
    protected <T extends View> T getViewById(int id) {
        // Unchecked cast; works only after setContentView in onCreate and returns null for ids not
        // in the content view.
        return (T) findViewById(id);
    }

    // 为activity设置View
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    // 处理具体的逻辑
    protected abstract void processLogic();

    // 设置activity的监听器
    protected abstract void setOnClickListener();

    protected abstract void initView();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The container is null, so the hook inflates without a parent view.
        setContentView(createContentView(getLayoutInflater(), null, savedInstanceState));

        // 调用函数初始化布局中的控件
        initView();
        // 设置控件监听事件
        setOnClickListener();
        // 处理界面的逻辑
        processLogic();

        AppManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
