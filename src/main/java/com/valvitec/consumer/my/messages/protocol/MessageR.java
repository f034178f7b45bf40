/*
 * Gson target for MessageRequest's reply; the JSON key recordreadnumber fills the private field,
 * which is read and written through getmRecordNum and setmRecordNum.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.messages.bean.MessageNum;

/**
 * 描述：消息相应实体类
 */
public class MessageR extends BaseResponse{

    private MessageNum recordreadnumber;

    public MessageNum getmRecordNum() {
        return recordreadnumber;
    }

    public void setmRecordNum(MessageNum recordNum) {
        this.recordreadnumber = recordNum;
    }

    @Override
    public String toString() {
        return "MessageR{" +
                "recordreadnumber=" + recordreadnumber +
                '}';
    }
}
