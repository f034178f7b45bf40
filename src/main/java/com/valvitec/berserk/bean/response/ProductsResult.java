/*
 * One product row of a project detail, collected in BerserkDetailList.product: a spec1 and spec2
 * pairing with its portion count and stock, all kept as text.
 */
package com.valvitec.berserk.bean.response;

public class ProductsResult {
	private String spec1;		//spec1名称
	private String spec2;		//spec2名称
	private String project_num;	//项目份数
	private String stock_num;	//库存
	public void setSpec1(String spec1) {
		this.spec1 = spec1;
	}
	public void setSpec2(String spec2) {
		this.spec2 = spec2;
	}
	public void setProject_num(String project_num) {
		this.project_num = project_num;
	}
	public void setStock_num(String stock_num) {
		this.stock_num = stock_num;
	}
	public String getSpec1() {
		return spec1;
	}
	public String getSpec2() {
		return spec2;
	}
	public String getProject_num() {
		return project_num;
	}
	public String getStock_num() {
		return stock_num;
	}
	/**
	 * Wraps each value in single quotes; a null field prints as the word null inside the quotes.
	 */
	@Override
	public String toString() {
		return "ProductsResult{" +
				"spec1='" + spec1 + '\'' +
				", spec2='" + spec2 + '\'' +
				", project_num='" + project_num + '\'' +
				", stock_num='" + stock_num + '\'' +
				'}';
	}
}
