/*
 * Host name and port numbers for the IM and push connections; both ports hold the same value.
 */
package com.valvitec.im.lib.bean;

/**
 * 
 * @Description: KEY和其他静态常量
 * 
 */
public class Constants {

    public static final String IP = "message.chat-service.example";

    public static final int IMPORT = 7666;
    public static final int PUSHPORT = 7666;

}
