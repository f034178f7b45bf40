/*
 * Shows a titled list of phone numbers in a CustomViewDialog. The list, adapter, item listener and
 * close listener all share this object's context, dialog and phoneNumbers fields. Either
 * constructor only stores data; show builds a fresh view and dialog on each call.
 */
package com.valvitec.consumer.baseui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneListDialog {
    Context context;
    CustomViewDialog dialog;
    private ListView listView;
    private TextView titleView;
    private String title;
    /**
     * Package-private so the adapter and the item listener read it directly.
     */
    List<String> phoneNumbers = new ArrayList<>();

    public PhoneListDialog(Context context, String title, String phone) {
        this.context = context;
        this.title = title;
        this.phoneNumbers.clear();
        this.phoneNumbers.add(phone);
    }

    /**
     * Copies the entries of list into this dialog's own list; a null list throws.
     */
    public PhoneListDialog(Context context, String title, List<String> list) {
        this.context = context;
        this.title = title;
        this.phoneNumbers.addAll(list);
    }

    public void show() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.phone_list, null);
        this.dialog = new CustomViewDialog(this.context, 0, 0, view, R.style.alertAnimation);
        this.titleView = (TextView)view.findViewById(R.id.tv_title);
        this.titleView.setText(this.title);
        this.listView = (ListView)view.findViewById(R.id.lv);
        PhoneListAdapter adapter = new PhoneListAdapter(this, this.context);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new PhoneItemClickListener(this));
        Button closeButton = (Button)view.findViewById(R.id.cancel_btn);
        this.dialog.show();
        // Tapping outside the list also closes it.
        this.dialog.setCanceledOnTouchOutside(true);
        closeButton.setOnClickListener(new PhoneCloseClickListener(this));
    }
}
