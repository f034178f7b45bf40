/*
 * LinearLayout that holds a list of HistoryListBean items and starts text scrolling on its
 * AutoTextView child. setDataSource copies the list, finds the child with id tv_history_message,
 * and posts scrollRunnable to handler. RotateRunnable and RotateHandler receive this layout and
 * can use its package-visible fields, such as index and currentText.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valvitec.consumer.R;
import com.valvitec.game.bean.HistoryListBean;

import java.util.ArrayList;
import java.util.List;

public class Rote3DTextViewLayout extends LinearLayout {

    int index = 0;
    String currentText;
    /**
     * Never set to null by this class, because setDataSource replaces a null argument with an
     * empty list.
     */
    List<HistoryListBean> historyList = new ArrayList<HistoryListBean>();
    Handler handler = new RotateHandler(Rote3DTextViewLayout.this);
    Runnable scrollRunnable = new RotateRunnable(Rote3DTextViewLayout.this);
    Context context;
    AutoTextView textView;

    public Rote3DTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Rote3DTextViewLayout(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews()
    {
        // The lookup runs on every setDataSource call, so the child must already be inside this
        // layout by then.
        textView = (AutoTextView) findViewById(R.id.tv_history_message);
        startScrolling();
    }

    /**
     * 开始滚动文字
     */
    public void startScrolling() {
        // Each call posts the runnable again, so repeated setDataSource calls queue it once more
        // each time.
        if (historyList != null)
            handler.post(scrollRunnable);
    }

    /**
     * 数据
     * @param list
     */
    public void setDataSource (List<HistoryListBean> list) {
        // Copying means later changes to the caller's list do not change the items held here.
        historyList = list != null ? new ArrayList<HistoryListBean>(list) : new ArrayList<HistoryListBean>();
        initViews();
    }

}
