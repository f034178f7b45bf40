package com.valvitec.bms.http;

/**
 * 后台返回结果回调
 */
public interface HttpCallback {

    /**
     * 开始请求时回调
     * 
     * @param requestTag
     */
    public void onStartRequest(String requestTag);

    /**
     * 请求数据后返回结果回调（内部返回）
     * 
     * @param isSuccess
     * @param httpType
     * @param result
     * @param requestTag
     */
    public void onFinish(boolean isSuccess, String result, String requestTag,
            int httpType);

    public void onScokedTimeOut(boolean isTimeOut);// 服务端超时后抛出异常

    /**
     * 取消回调
     * 
     * @param requestTag
     */
    public void onCancel(String requestTag);

}
