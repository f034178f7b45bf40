package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 生活币抵现商品列表接口bean
 */
public class LiveExchangeProductRequstBean extends ParamEncoder  {
    
	 public String userid; //用户编号
	 public String shopid; //商家编号
	 public String givelist; //抵现商品信息列表
	 
	
	@Override
	public SignedRequest fillter() {
		// Nothing is required. This always passes, even with userid, shopid or givelist unset.
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		params.put("shopid", shopid);
		params.put("givelist", givelist);
		
		
		// Must stay the last put so the signature covers all three fields.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}

}
