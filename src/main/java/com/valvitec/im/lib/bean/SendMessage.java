/*
 * Holds one outgoing packet. The four-argument constructor encodes the Bundle into bytes
 * immediately, using the sender HandleMsgManager returns for the type, and getData returns those
 * bytes.
 */
package com.valvitec.im.lib.bean;

import android.content.Context;
import android.os.Bundle;

import com.valvitec.im.lib.resolve.HandleMsgManager;

public class SendMessage {
    //消息标识
    private int mMsgId;
    //数据
    private Bundle setData;
    //数据包类型
    private int mType;
    //解析后的数据对象
    private byte[] getData;
    //发送类型
    private int mMode;
    public SendMessage(){

    }
    /**
     * mode is passed to doSend but not stored in mMode; setMode sets that separately, and the
     * no-argument constructor leaves the data null.
     */
    public SendMessage(Bundle data,int type, Context mContext, int mode){
        this.setData = data;
        this.mType = type;
        getData = HandleMsgManager.getInstance().getSend(mType)
                .doSend(setData,mContext,mode);
    }


    public int getMsgId() {
        return mMsgId;
    }

    public int getMode() {
        return mMode;
    }

    public int getType() {
        return mType;
    }
    public byte[] getData() {
        return getData;
    }

    public void setMsgId(int mMsgId) {
        this.mMsgId = mMsgId;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    /**
     * Changing the type afterwards does not re-encode the bytes that getData returns.
     */
    public void setType(int mType) {
        this.mType = mType;
    }

}
