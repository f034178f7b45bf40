/*
 * Receives the joined digits, which are also stored in PayPasswordView.strPassword first.
 */
package com.valvitec.consumer.baseui.view;

/**
 * 支付密码6位输完时回调，参数为输入的密码
 */
public interface OnFinishInputListener {
    void inputFinish(String password);
}
