/*
 * Builds the signed parameter map for an address-edit request. The parent's base map is filled
 * first, then each public field under its own key, and last a signature computed over the map as
 * filled so far. fillter fails only when userid is empty; every other field is sent as set, nulls
 * included.
 */
package com.valvitec.consumer.consignee.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class EditBuyerRequestBean extends ParamEncoder {
	 public String userid;
	 public String name;
	 public String mobile;
	 public String address;  
     public String addressid; 
     public String province;
     public String city;
     public String county;
     public String lon;
     public String lat;
     public String room_num;
     public String sex;

	 @Override
	 public HashMap<String, String> getParamsHashMap() {
	  HashMap<String, String> param = createBaseParamsHashMap();
	  param.put("userid", this.userid);
	  param.put("name", this.name);
	  param.put("mobile", this.mobile);
	  param.put("address", this.address);
	  param.put("addressid", this.addressid);
	  // Concatenating with "" turns a null sex into the four-character string "null" rather than a
	  // null value; every other field is put as it stands.
	  param.put("sex", sex + "" );
	  param.put("province", this.province);
	  param.put("city", this.city);
	  param.put("county", this.county);
	  param.put("lon", this.lon);
	  param.put("lat", this.lat);
	  param.put("room_num", this.room_num);
	  // The signature is put after every other key, so it is computed over all of them but not
	  // over itself. Adding a key after this line would leave that key out of the signature.
	  param.put("signature", computeSigInfo(param).getSignature());
	  return param;
	 }
	 public SignedRequest fillter() {
	  if (TextUtils.isEmpty(userid)) {
	    return new SignedRequest(false,"userid","没有填写用户名");
	  }
	  return new SignedRequest(true,"userid","");
	 }

}
