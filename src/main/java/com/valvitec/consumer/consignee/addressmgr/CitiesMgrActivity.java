/*
 * Abstract base for activities that choose a province, city and district, holding empty lookup
 * maps from province to cities, city to districts and district to zipcode, plus the current
 * selections.
 */
package com.valvitec.consumer.consignee.addressmgr;

import com.valvitec.consumer.baseui.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class CitiesMgrActivity extends BaseActivity{
	
	/**
	 * 用map来映射省-市
	 */
	protected Map<String,String[]> cityMap = new HashMap<String,String[]>();
	
	/**
	 * 用map来映射市-区
	 */
	protected Map<String,String[]> districtMap = new HashMap<String,String[]>();
	
	/**
	 * 用map来映射区-邮编
	 */
	protected Map<String,String> zipcodeMap = new HashMap<String,String>();
	
	/**
	 * 当前省name
	 */
	protected String currentProvince = "";
	
	/**
	 * 当前市name
	 */
	protected String currentCity = "";
	

}
