package com.valvitec.consumer.http.protocol.parseresponse;

/** 
 * 类描述：定义解析response的抽象方法。
 *        返回true为解析成功请求结果，返回false为解析返回错误。
 */
public abstract class ResponseParseBase {
    
    /**
     * 
     * @Description: 解析请求response内容。
     * @param response
     * @return  返回true为解析成功请求结果
     *          返回false为解析返回错误。
     */
    public abstract boolean parse(String response);

}
