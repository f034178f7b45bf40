/*
 * Request bean holding a single project code, added on top of the Request type it extends.
 */
package com.valvitec.berserk.bean.request;

import com.valvitec.consumer.bean2.request.Request;

public class BerserDetailRequestBean  extends Request{
	private String project_code;

	public String getProject_code() {
		return project_code;
	}

	public void setProject_code(String project_code) {
		this.project_code = project_code;
	}
}
