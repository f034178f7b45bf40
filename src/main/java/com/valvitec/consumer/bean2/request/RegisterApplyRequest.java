/*
 * Request with eight String fields (sex, mobile, name, age, id_number, company, email, address).
 * Unlike most requests here, each has both a setter and a getter, so the values can be read back.
 * age is a String, so this class does no numeric check on it.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：申请注册
 ************************/

public class RegisterApplyRequest extends Request {
	private String sex;
	private String mobile;
	private String name;
	private String age;
	private String id_number;
	private String company;
	private String email;
	private String address;

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAge() {
		return age;
	}

	public void setId_number(String id_number) {
		this.id_number = id_number;
	}

	public String getId_number() {
		return id_number;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
