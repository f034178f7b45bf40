/*
 * Gson target for the shopinfoconfig reply, holding eight option lists of ShopinfoConfigBean code
 * and name pairs. Two static helpers work on such lists: addDefaultData puts a "-1" entry named
 * "不限" in front, and getValueByCode maps a code back to its name.
 */
package com.valvitec.consumer.recruit.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.recruit.bean.ShopinfoConfigBean;

import java.util.List;

public class ShopinfoConfigR extends BaseResponse {
	private List<ShopinfoConfigBean> big_type;
	private List<ShopinfoConfigBean> size_type;
	private List<ShopinfoConfigBean> company_type;
	private List<ShopinfoConfigBean> education_level;
	private List<ShopinfoConfigBean> job_years;
	private List<ShopinfoConfigBean> pay_level;
	private List<ShopinfoConfigBean> billing_type;
	private List<ShopinfoConfigBean> job_boon;

	/**
	 * Changes the given list in place and returns the same reference. Null or empty lists come
	 * back untouched. The check on the first entry stops a second "-1" being added, so [A, B]
	 * becomes [-1, A, B] and stays that way on a second call.
	 */
	public static List<ShopinfoConfigBean> addDefaultData(List<ShopinfoConfigBean> listbeans) {
		if (listbeans != null && listbeans.size() > 0) {
			if (!"-1".equals(listbeans.get(0).type_code)) {
				ShopinfoConfigBean info = new ShopinfoConfigBean();
				info.type_code = "-1";
				info.type_name = "不限";
				listbeans.add(0, info);
			}
		}
		return listbeans;
	}
	/**
	 * Linear scan that returns the first matching entry's name, or an empty string when no code
	 * matches. Both arguments must be non-null, since code.equals and the loop dereference them.
	 */
	public  static String   getValueByCode(String code,List<ShopinfoConfigBean> listbeans){
		for (ShopinfoConfigBean b:listbeans){
			if (code.equals(b.type_code) ){
				return b.type_name;
			}
		}
		return "";
	}

	public List<ShopinfoConfigBean> getBig_type() {
		return big_type;
	}

	public List<ShopinfoConfigBean> getSize_type() {
		return size_type;
	}

	public List<ShopinfoConfigBean> getCompany_type() {
		return company_type;
	}

	public List<ShopinfoConfigBean> getEducation_level() {
		return education_level;
	}

	public List<ShopinfoConfigBean> getJob_years() {
		return job_years;
	}

	public List<ShopinfoConfigBean> getPay_level() {
		return pay_level;
	}

	public List<ShopinfoConfigBean> getBilling_type() {
		return billing_type;
	}

	public List<ShopinfoConfigBean> getJob_boon() {
		return job_boon;
	}

	public void setBig_type(List<ShopinfoConfigBean> big_type) {
		this.big_type = big_type;
	}

	public void setSize_type(List<ShopinfoConfigBean> size_type) {
		this.size_type = size_type;
	}

	public void setCompany_type(List<ShopinfoConfigBean> company_type) {
		this.company_type = company_type;
	}

	public void setEducation_level(List<ShopinfoConfigBean> education_level) {
		this.education_level = education_level;
	}

	public void setJob_years(List<ShopinfoConfigBean> job_years) {
		this.job_years = job_years;
	}

	public void setPay_level(List<ShopinfoConfigBean> pay_level) {
		this.pay_level = pay_level;
	}

	public void setBilling_type(List<ShopinfoConfigBean> billing_type) {
		this.billing_type = billing_type;
	}

	public void setJob_boon(List<ShopinfoConfigBean> job_boon) {
		this.job_boon = job_boon;
	}
}
