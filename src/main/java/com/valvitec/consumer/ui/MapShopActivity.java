/*
 * Rewrites the launching intent's extras in place before the parent's initView reads them.
 */
package com.valvitec.consumer.ui;

import android.content.Intent;

import com.valvitec.consumer.map.ui.ShopPositionMapActivity;

/**
 * 商户位置地图（旧版入口）：旧页面以字符串传经纬度、以"isShowAuth"传认证标志，
 * 这里换成ShopPositionMapActivity读取的形式后由它显示
 */
public class MapShopActivity extends ShopPositionMapActivity {

	@Override
	protected void initView() {
		Intent it = getIntent();
		// Replaces the string under the same key with a double; a missing or unparseable value
		// falls back to the given default.
		it.putExtra("lat", toDouble(it.getStringExtra("lat"), 39));
		it.putExtra("lon", toDouble(it.getStringExtra("lon"), 116));
		it.putExtra("auth", it.getBooleanExtra("isShowAuth", false));
		super.initView();
	}

	private static double toDouble(String s, double def) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return def;
		}
	}
}
