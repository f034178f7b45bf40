package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.a.g.d;
import com.valvitec.a.g.e;

import java.util.HashMap;

public class WhiteDoListRequestBean extends e {

	public int num,page;

	@Override
	public d fillter() {
		return new d(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createBaseParamsHashMap();
		mParams.put("page", String.valueOf(page));
		mParams.put("num", "20");
		// Put every parameter before this call so it is in the map that computeSigInfo receives.
		d mSigInfo = computeSigInfo(mParams);
		mParams.put("signature", mSigInfo.a());
		return mParams;
	}

}
