/*
 * EditText that reformats its text on every change into 3-4-4 groups separated by spaces, such as
 * 123 4567 8901, and moves the cursor to follow an inserted or removed space.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 类描述：手机号编辑框，输入时自动加空格分割（3-4-4格式）
 */
public class PhoneEditText extends EditText {

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 输入后，文本框内容自动增改
     * @param s 输入内容
     * @param start 光标起始位置
     * @param before 删除了几个字符
     * @param count 增加了几个字符
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() != 0) {
            StringBuilder phone = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                // Spaces are kept only at indexes 3 and 8 of the current text, where the formatted
                // text has them; a space anywhere else is dropped.
                if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                    continue;
                } else {
                    phone.append(s.charAt(i));
                    // A builder length of 4 or 9 means the character just appended sits where a
                    // separator belongs, so a space is inserted before it if it is not one. For
                    // "1234", appending '4' gives length 4, and the result becomes "123 4".
                    if (phone.length() == 4 || phone.length() == 9) {
                        if (phone.charAt(phone.length() - 1) != ' ') {
                            phone.insert(phone.length() - 1, ' ');
                        }
                    }
                }
            }
            if (!phone.toString().equals(s.toString())) {
                // By default the cursor lands one past start. If the formatted text has a space at
                // start, typing (before == 0) skips past it and deleting steps back before it;
                // otherwise, deleting one character steps back one. The setText call re-enters
                // this method, which then stops because formatted text reformats to itself.
                int index = start + 1;
                if (start < phone.length() && phone.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                setText(phone.toString());
                // Math.min keeps the cursor inside the new text, for example when the last typed
                // character ends the string.
                setSelection(Math.min(index, phone.length()));

            }
        }
    }
}
