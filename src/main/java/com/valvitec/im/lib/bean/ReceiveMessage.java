/*
 * Wraps one incoming packet. The constructor takes a new packet id from AtomicIntegerUtil and
 * parses the bytes at once with the resolver that HandleMsgManager returns for the type. getData
 * then hands back the parsed Bundle without parsing again.
 */
package com.valvitec.im.lib.bean;

import android.os.Bundle;

import com.valvitec.im.lib.common.ByteData;
import com.valvitec.im.lib.resolve.HandleMsgManager;
import com.valvitec.im.lib.util.AtomicIntegerUtil;

public class ReceiveMessage {
    //数据
    private ByteData setData;
    //数据包id
    private int packId;
    //数据包类型
    private int mType;
    //解析后的数据对象
    private Bundle getData;

    public ReceiveMessage(ByteData data,int mType){
        packId = AtomicIntegerUtil.getIncrementID();
        this.setData = data;
        this.mType = mType;
        getData = HandleMsgManager.getInstance().getResolve(this.mType)
                .doResolve(setData);
    }

    public Bundle getData() {
        return getData;
    }

    public int getPackId() {
        return packId;
    }

    public int getType() {
        return mType;
    }

    public void setData(ByteData setData) {
        this.setData = setData;
        // Re-parses with the current mType; setType alone does not re-parse, so call setType
        // before setData when both change.
        getData = HandleMsgManager.getInstance().getResolve(this.mType)
                .doResolve(setData);
    }

    public void setType(int mType) {
        this.mType = mType;
    }

}
