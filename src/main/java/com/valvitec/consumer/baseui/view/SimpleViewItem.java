/*
 * Wraps a view together with its visibility and at-top flags for code working through the ViewItem
 * interface.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.view.View;

public class SimpleViewItem implements ViewItem {
    private Context context;
    private View view = null;
    private boolean checked;
    /**
     * Visible by default until setVisible changes it.
     */
    private boolean visible = true;
    // 内容（如网页）是否在顶部，为真时下拉可翻回上一页
    private boolean atTop = true;

    /**
     * The view is stored as given, and getView returns the same reference.
     */
    public SimpleViewItem(Context context, View view) {
        super();
        this.context = context;
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAtTop(boolean atTop) {
        this.atTop = atTop;
    }

    public boolean isAtTop() {
        return atTop;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

}
