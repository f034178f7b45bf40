package com.valvitec.consumer.bean2.request;

/**
 * 检测版本
 */
public class CheckVersionRequest extends Request {
}
