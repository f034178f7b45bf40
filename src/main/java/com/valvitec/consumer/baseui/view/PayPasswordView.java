/*
 * Six-digit password entry that works in one of two modes, chosen once in the constructor from the
 * first attribute of the paypassword styleable. In one mode a built-in number pad writes into six
 * TextViews; in the other, six EditTexts are fed by the system soft keyboard. The pad's adapter,
 * item click listener, delete key listener and text watchers are separate classes that receive
 * this view and share its package-visible fields such as keyItems, pinViews, inputBoxes, cursor
 * and strPassword. setOnFinishInput must be called after construction to attach the completion
 * callback, and clearPassword resets whichever set of boxes is in use.
 */
package com.valvitec.consumer.baseui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.log.Logger;
import com.valvitec.consumer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayPasswordView extends RelativeLayout implements View.OnClickListener {

    Context context;
    /**
     * Starts as the empty string, and nothing in this class changes it afterwards, so any value
     * getStrPassword returns comes from the classes that share this view.
     */
    String strPassword = "";
    //私有软键盘数据适配器
    BaseAdapter gridAdapter = new PayPasswordAdapter(this);
    /**
     * Filled with the twelve key entries by setupKeyboard. It stays null in system keyboard mode,
     * just as pinViews does; inputBoxes stays null in pad mode.
     */
    ArrayList<Map<String, String>> keyItems;
    //系统软键盘输入框数组
    EditText[] inputBoxes;
    //私有软键盘密码显示框数组
    TextView[] pinViews;
    //私有键盘游标
    int cursor = -1;
    //默认无点击事件，用于处理系统键盘隐藏状态下点击无效问题
    private LinearLayout softKeyboardLayout;
    private RelativeLayout numberPadLayout;
    private GridView keyGrid;

    /**
     * Fixed for the life of the view. clearPassword and setOnFinishInput branch on it because only
     * the array for the chosen mode is created.
     */
    private boolean useSystemKeyboard;

    /**
     * Records the argument of the most recent clearPassword call.
     */
    boolean clearFlag;

    /**
     * Create a new PayPasswordView
     *
     * @param context
     */
    public PayPasswordView(Context context) {

        this(context, null);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated without a parent and added as the only child at the end of the
        // constructor. Both keyboard sections exist in it, and one of them is hidden.
        View view = View.inflate(context, R.layout.view_paypassword, null);
        softKeyboardLayout = (LinearLayout) view
                .findViewById(R.id.ll_system_keyboard);
        numberPadLayout = (RelativeLayout) view
                .findViewById(R.id.rl_private_keyboard);
        //读取属性值以确定使用系统键盘或私有键盘
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.paypassword);
        // Index 0 is the first attribute of the paypassword styleable. When that attribute is
        // absent, or attrs is null as in the one-argument constructor, the built-in pad is used.
        useSystemKeyboard = a.getBoolean(0, false);
        Logger.info("系统键盘==>" + useSystemKeyboard);
        if (!useSystemKeyboard) {
            //隐藏系统键盘布局
            numberPadLayout.setVisibility(View.VISIBLE);
            softKeyboardLayout.setVisibility(View.GONE);
            keyItems = new ArrayList<Map<String, String>>();
            //私有键盘，初始化密码显示框、数字键盘
            pinViews = new TextView[6];
            pinViews[0] = (TextView) view.findViewById(R.id.tv_pin_1);
            pinViews[1] = (TextView) view.findViewById(R.id.tv_pin_2);
            pinViews[2] = (TextView) view.findViewById(R.id.tv_pin_3);
            pinViews[3] = (TextView) view.findViewById(R.id.tv_pin_4);
            pinViews[4] = (TextView) view.findViewById(R.id.tv_pin_5);
            pinViews[5] = (TextView) view.findViewById(R.id.tv_pin_6);
            keyGrid = (GridView) view.findViewById(R.id.gv_keybord);
            setupKeyboard();
        } else {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            numberPadLayout.setVisibility(View.GONE);
            softKeyboardLayout.setVisibility(View.VISIBLE);
            // Tapping the row of boxes reaches onClick, which toggles the system keyboard so it
            // can be brought back after being dismissed.
            softKeyboardLayout.setOnClickListener(this);
            //系统键盘
            inputBoxes = new EditText[6];
            inputBoxes[0] = (EditText) view.findViewById(R.id.tv_pin_sys_1);
            inputBoxes[1] = (EditText) view.findViewById(R.id.tv_pin_sys_2);
            inputBoxes[2] = (EditText) view.findViewById(R.id.tv_pin_sys_3);
            inputBoxes[3] = (EditText) view.findViewById(R.id.tv_pin_sys_4);
            inputBoxes[4] = (EditText) view.findViewById(R.id.tv_pin_sys_5);
            inputBoxes[5] = (EditText) view.findViewById(R.id.tv_pin_sys_6);
            // Starts at 1, so only boxes two to six get the delete key listener; the first box has
            // none.
            for (int i = 1; i < 6; i++) {
                bindKeyListener(i);
            }
        }
        addView(view);
        // Recycled after the last read, returning the TypedArray to the framework.
        a.recycle();
    }

    /**
     * 设置按住del的事件。光标指向上一个EditText，并将其设空
     *
     * @param position
     */
    private void bindKeyListener(int position) {
        inputBoxes[position].setOnKeyListener(new DeleteKeyListener(this));
    }

    /**
     * 设置当某位数字输入完成后，光标直接转到下一个数字框
     *
     * @param position
     * @param finishInputListener 密码输入完成后回调函数
     */
    private void bindTextWatcher(int position, OnFinishInputListener finishInputListener) {
        inputBoxes[position].addTextChangedListener(new DigitTextWatcher(this, position, finishInputListener));
    }

    private void setupKeyboard() {
        // List order is the grid order. Positions 0–8 hold digits 1–9, position 9 is blank,
        // position 10 is 0, and position 11 is the delete label "<<-". The item click listener
        // receives these positions.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "<<-");
            }
            keyItems.add(map);
        }
        // The adapter and click listener are attached only after keyItems holds all twelve
        // entries.
        keyGrid.setAdapter(gridAdapter);
        keyGrid.setOnItemClickListener(new KeyboardItemClickListener(this));
    }


    /**
     * 清空输入框
     */
    public void clearPassword(boolean clear) {
    	Logger.info("===>clearPassword");
        if (!useSystemKeyboard) {
            for (int i = 0; i < 6; i++) {
                pinViews[i].setText("");
            }
            cursor = -1;
        } else {
            for (int i = 0; i < 6; i++) {
                inputBoxes[i].setText("");
            }
            inputBoxes[0].requestFocus();
        }
        this.clearFlag = clear;
    }

    public boolean isSystemKeyboard() {
        return useSystemKeyboard;
    }


    public String getStrPassword() {
        return strPassword;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //密码框布局
            case R.id.ll_system_keyboard:
                // 弹出系统键盘
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // shown; HIDE_NOT_ALWAYS is the flag used for the hide case.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
    }

    /**
     * In pad mode, one watcher goes on the sixth pin view, so it fires when that box changes. In
     * system mode, every EditText gets a DigitTextWatcher carrying its index and the listener.
     * Each call adds watchers rather than replacing earlier ones.
     */
    public void setOnFinishInput(OnFinishInputListener onFinishInput) {
        if (!useSystemKeyboard) {
            //私有键盘,当第6位输入完成后，回调密码完成输入
            pinViews[5].addTextChangedListener(new FinishInputWatcher(this, onFinishInput));
        } else {
            for (int i = 0; i < 6; i++) {
                bindTextWatcher(i, onFinishInput);
            }

        }
    }

}
