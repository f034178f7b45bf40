package com.valvitec.consumer.ui.game.bean;

import java.io.Serializable;

/**
 * 红包返回结果中的 message 部分（RedResult 持有，未读取其内容）
 */
public class RedMessageResult implements Serializable {
}
