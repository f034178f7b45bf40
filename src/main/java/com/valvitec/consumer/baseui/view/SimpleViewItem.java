package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.view.View;

public class SimpleViewItem implements ViewItem {
    private Context context;
    private View view = null;
    private boolean checked;
    private boolean visible = true;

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

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

}
