/*
 * Holds one specification entry as strings: spec1, spec2, a project count and a stock count. The
 * specification adapters highlight chips whose text equals spec1 or spec2, and
 * SpecificationsAdapter builds one of these from a ProductsResult.
 */
package com.valvitec.berserk.bean;

import java.io.Serializable;

public class SpecificationsProductBean implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String project_num;
    
    private String spec1;
    
    private String spec2;
    
    private String stock_num;

	public String getProject_num() {
		return project_num;
	}

	public String getSpec1() {
		return spec1;
	}

	public String getSpec2() {
		return spec2;
	}

	public String getStock_num() {
		return stock_num;
	}

	public void setProject_num(String project_num) {
		this.project_num = project_num;
	}

	public void setSpec1(String spec1) {
		this.spec1 = spec1;
	}

	public void setSpec2(String spec2) {
		this.spec2 = spec2;
	}

	public void setStock_num(String stock_num) {
		this.stock_num = stock_num;
	}
    
    

}
