/*
 * Shared string constants: the B_ values are dotted names under com.valvitec.im, and the rest are
 * short field keys. Several constants share one value, and a changed value changes them all:
 * DEVICE_TYPE and M_DEVICETYPE, RETURN_CODE and M_RETURN_CODE, UUID and M_UUID, and M_USERID and
 * USERID.
 */
package com.valvitec.im.lib.bean;

public final class Message{

    
   /**
    * 注册返回
    */
   public final static String B_REGISTER_BACK="com.valvitec.im.rigister.back";
   
   /**
    * push消息返回
    */
   public final static String B_IM_BACK="com.valvitec.im.im.back";
   
   public final static String B_IM_COME_MSG = "com.valvitec.im.im.coming.message";
   
   public final static String B_IM_HISTOY="com.valvitec.im.im.historymessage";
   
   /**
    * Its value is B_IM_HISTOY's value with ".to" appended; the two are distinct strings.
    */
   public final static String B_IM_HISTOY_TO="com.valvitec.im.im.historymessage.to";
   
   public final static String B_PUSH_MSG="com.valvitec.im.im.message";


    // 返回码
    public final static String RETURN_CODE = "mReturnCode";
    // 错误信息
    public final static String REGISTER_ERRORMSG = "errorMsg";
    // 设备类型
    public final static String DEVICE_TYPE = "mDeviceType";
    // 是否存在更多消息
    public final static String HASNEXT = "hasNext";
    // 软件的版本号也就是push版本
    public final static String ISSETPHVERSION = "issetphvn";

    /**
     * Same value as DEVICE_TYPE, so both constants address one field.
     */
    public final static String M_DEVICETYPE = "mDeviceType";// 设备类型

    public final static String M_COUNT = "msgCount";

    // 明文消息
    public static final String SEND_DATA = "sendData";

    // 收到的推送消息
    public final static String PUSH_MSG_TYPE = "msgType";
    /**
     * Together with PUSH_MSG_TYPE, this key and the two below describe one received push message.
     */
    public final static String PUSH_MSG_FROM = "msgFrom";
    public final static String PUSH_MSG_TIME = "msgTime";
    public final static String PUSH_MSG_MODE = "msgMode";

    // 校验码
    public static final String CHECK_CODE = "checkCode";

    // 服务器相关
    public final static String R_IP = "rIp";
    /**
     * Pairs with R_IP above and R_TYPE below as the server address fields.
     */
    public final static String R_PORT = "rPort";
    public final static String R_TYPE = "rType";

    // 发送和接收 历史消息
    public final static String IM_S_SEND_TYPE = "imSendType";

    public final static String IM_S_REC_USERID = "imSReceiveUserId";

    public final static String IM_S_REC_USERNAME = "imSReceiveUserName";// 接收者名称
    public final static String IM_S_REC_USERNAME_LEN = "imReceUserNameLen";// 接收者名称长度

    public final static String IM_S_SEND_USERNAME = "imSendUserName";
    /**
     * As with the other _LEN keys, this names the length entry paired with the field key just
     * above it.
     */
    public final static String IM_S_SEND_USERNAME_LEN = "imSendUserNameLen";
    public final static String IM_S_SEND_TIME = "imSSendTime";
    public final static String IM_FRIEND_HEAD_URL = "imFriendHeadUrl";
    public final static String IM_FRIEND_HEAD_URL_LEN = "imFriendHeadUrlLen";
    public final static String IM_S_NIKENAME = "imNikeName";
    public final static String IM_S_NIKENAME_LEN = "imNikeNameLen";
    // 接收到的好友信息属性列表
    public final static String IM_S_TYPE = "imSType";
    public final static String IM_S_RECV_TYPE = "imRecvType";
    public final static String IM_TALK_TYPE = "imtalktype";

    // 重复登陆
    public static final String USER_CURRENT_PID = "usercurrentpid";

    // 注册返回信息
    public final static String M_MSGNUMBER = "msgNumber";
    public final static String M_VERSION = "msgVersion";
    /**
     * Listed with M_MSGNUMBER and M_VERSION under the register-reply fields.
     */
    public final static String M_LIST = "msgLIST";

    public final static String M_MSGID = "msgId";
    public final static String M_TITLE_LENGTH = "msgTitleLen";
    public final static String M_TITLE = "mTitle";
    public final static String M_CONTENT_LENGTH = "msgContentLen";
    public final static String M_CONTENT = "mContent";

    // push唯一标识
    public final static String UUID = "mUUID";

    // 返回码
    public final static String M_RETURN_CODE = "mReturnCode";
    // 通用字段
    public final static String M_UUID = "mUUID";
    /**
     * Same value as USERID below, so both read and write one entry.
     */
    public final static String M_USERID = "mUserId";
    
    // 通用字段
    public final static String USERNAME = "username";
    public final static String USERID = "mUserId";
    
}
