/*
 * Gathers the delivery region, coordinates, quantity and product id for a freight query and signs
 * them into one parameter map.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SigInfo;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 请求邮费实体类
 */
public class GetfreightmoneyRequestBean extends ParamEncoder {

	public String province;//	省
	public String city;//	市
	public String county;//	县
	public String lat;//	纬度
	public String lon;//	经度
	public String num;// 所买商品数量
	public String product_id;// 所买商品ID

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {

		HashMap<String, String> map = createBaseParamsHashMap();

		// Fields left unset are put as null values, which HashMap accepts.
		map.put("province", this.province);
		map.put("city", this.city);
		map.put("county", this.county);
		map.put("lat", this.lat);
		map.put("lon", this.lon);
		map.put("num", this.num);
		map.put("product_id", this.product_id);
		// Signing happens after all seven fields are added. A field put after this line would be
		// sent without being covered by the signature.
		SigInfo signobj = computeSigInfo(map);
		map.put("signature", signobj.getSignature());

		return map;

	}

}
