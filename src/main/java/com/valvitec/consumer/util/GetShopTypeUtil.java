/*
 * Maps a big category id and a type id to one of the int shop-type constants. The first character
 * of type_id picks the id table: "1" uses getNewVersionType and "2" uses getOldVersionType. Each
 * table is a chain of exact string comparisons. Any other first character gives OTHER, and null or
 * empty input gives ERROR.
 */
package com.valvitec.consumer.util;

public class GetShopTypeUtil {
	// 餐饮
	public final static int CANYIN = 1;
	// bms
	public final static int BMS = 2;
	// 其它
	public final static int OTHER = 3;
	// gas station
	public final static int GASSTATION = 4;
	// 厕所
	public final static int TOILET = 5;
	// 未知
	public final static int ERROR = 9;
	
	private static GetShopTypeUtil single = null;
	
	private GetShopTypeUtil(){
		
	}
	
	/**
	 * A synchronized lazy singleton; the object holds no fields, so it adds no state that callers
	 * share.
	 */
	public static synchronized GetShopTypeUtil getInstance(){
		if(single == null){
			single = new GetShopTypeUtil();
		}
		return single;
	}
	
	/**
	 * Example: ("5", "10403") starts with "1", so the new table gives BMS; ("12", "20001") starts
	 * with "2", so the old table gives GASSTATION.
	 */
	public int getShopType(String big_type_id, String type_id){
		if(big_type_id == null || type_id == null || big_type_id.length() <= 0 || type_id.length() <= 0){
			return ERROR;
		}
		String versionStr = type_id.substring(0, 1);
		if("1".equals(versionStr)){
			// new version
			return getNewVersionType(big_type_id, type_id);
		}else if("2".equals(versionStr)){
			// old version
			return getOldVersionType(big_type_id, type_id);
		}else{
			return OTHER;
		}
	}

	private int getOldVersionType(String big_type_id, String type_id) {
		int TYPE = OTHER;
		// A big id other than 4, 12 or 13 keeps the OTHER default.
		if("4".equals(big_type_id)){
			if("20073".equals(type_id) || "20077".equals(type_id)){
				TYPE = BMS;
			}else{
				TYPE = OTHER;
			}
		}else if("12".equals(big_type_id)){
			// 加油站
			TYPE = GASSTATION;
		}else if("13".equals(big_type_id)){
			// 厕所
			TYPE = TOILET;
		}
		return TYPE;
	}

	private int getNewVersionType(String big_type_id, String type_id) {
		int TYPE = OTHER;
		// A type id under big id 1 or 5 must match one of the listed strings exactly; any other
		// value gives OTHER.
		if("1".equals(big_type_id)){
			if("10006".equals(type_id)){
				TYPE = BMS;
			}else{
				TYPE = OTHER;
			}
		}else if("5".equals(big_type_id)){
			if("10402".equals(type_id) || "10403".equals(type_id)
					 || "10407".equals(type_id) || "10408".equals(type_id)
					 || "10409".equals(type_id) || "10410".equals(type_id)
					 || "10411".equals(type_id)){
				TYPE = BMS;
			}else{
				TYPE = OTHER;
			}
		}else if("17".equals(big_type_id)){
			// 加油站
			TYPE = GASSTATION;
		}else if("18".equals(big_type_id)){
			// 厕所
			TYPE = TOILET;
		}else{
			TYPE = OTHER;
		}
		return TYPE;
	}
}
