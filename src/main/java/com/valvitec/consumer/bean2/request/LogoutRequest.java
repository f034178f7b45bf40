package com.valvitec.consumer.bean2.request;

/**
 * 描述：登出
 ************************/

public class LogoutRequest extends Request{
}
