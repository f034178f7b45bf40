/*
 * Holds the group-buy order fields and turns them into the signed parameter map that
 * GrouponorderRequest posts. fillter() rejects only an empty userid. getParamsHashMap() adds all
 * ten fields to the base map, then the signature computed over that map.
 */
package com.valvitec.consumer.pay.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 生成团购订单接口bean
 */
public class GrouponorderRequestBean extends ParamEncoder  {
    
    public String userid; //用户编号
    public String project_code; //项目编号 
    public String spec1_value; //规格1值
    public String spec2_value; //规格2值
    public String buy_amount; //购买份数
	public String addressid; //收货人地址编号
    public String receive_name; //	收货人姓名
    public String receive_tel; //		收货人联系电话
    public String receive_address; //	收货人地址
    public String paytype;//支付方式
	@Override
	public SignedRequest fillter() {
		if(TextUtils.isEmpty(userid)){
			return new SignedRequest(false, "userid", "没有填写用户名");
		}
		return new SignedRequest(true, "userid", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		params.put("project_code", project_code);
		params.put("spec1_value", spec1_value);
		params.put("spec2_value", spec2_value);
		params.put("buy_amount", buy_amount);
		params.put("addressid", addressid);
		params.put("receive_name", receive_name);
		params.put("receive_tel", receive_tel);
		params.put("receive_address", receive_address);
		params.put("paytype", paytype);
		// Must stay last: the signature covers only the entries present at this point, so a key
		// put after this line would be sent unsigned.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
