package com.valvitec.consumer.bean;

import com.easemob.chatuidemo.widget.SlideView;

/**
 * Public-field holder pairing one message's title, text, time and int icon with its SlideView.
 */
public class MessageItem {
    public String title;
    public String msg;
    public int iconRes;
    public String time;
    public SlideView slideView;
    
}
