package com.pay.wechatpay;

/**
 * Define a simple observer interface.
 */
public interface Observer {
    /**
     * This method is called when the observed object is changed.
     *
     * @param obj the values passed by the observable object
     */
    void update(Object...obj);
}
