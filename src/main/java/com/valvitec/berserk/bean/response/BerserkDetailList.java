/*
 * Response bean describing one group-buy project in detail: title, picture, current and old price,
 * postage, purchase-limit flags and bounds, description, purchase notice, participant count, total
 * stock and supplier. Two nested lists complete it: spec_list holds StockResult entries, each a
 * spec type name with its array of values, and product holds ProductsResult rows, each carrying
 * spec1, spec2, a portion count and a stock count. All scalar values, flags, prices and counts
 * included, are strings, so the consumer parses them. toString expands both lists through the
 * toString of their elements.
 */
package com.valvitec.berserk.bean.response;

import java.io.Serializable;
import java.util.List;

public class BerserkDetailList   implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	 private String project_code;				
	 private String project_title;			//项目标题
	 private String project_detail_pic;		//项目图片
	 private String current_price;			//项目拼团价格
	 private String old_price;				//项目原有价格
	 private String is_7day;				//7天无理由退换货
	 private String post_price;				//邮费
	 /**
	  * Both limit flags are plain strings, and min_buy_amount and max_buy_amount are unparsed text
	  * as well; the bean checks no values and applies no relation between the two bounds.
	  */
	 private String is_product_num_limit;	//是否限制份数
	 private String is_buy_num_limit;		//是否限制购买份数
	 private String min_buy_amount;			//最小购买份数
	 private String max_buy_amount;			//最大购买份数
	 private String product_desc;			//项目说明
	 private String buy_notice;				//购买须知
	 /**
	  * Each element pairs a spec type name with its value array; the list is stored and returned
	  * by reference, with no copy.
	  */
	 private List<StockResult> spec_list;	//规格类型
	 /**
	  * Rows carry spec1, spec2 and two counts as text; like spec_list, this list is stored and
	  * returned by reference.
	  */
	 private List<ProductsResult> product;	//商品列表信息
	 private String num;						//参与人数
	 private String project_count_num;		//库存总量	
	 private String supplier_name;			//供应商名称
	 public void setProject_code(String project_code) {
		this.project_code = project_code;
	}
	public void setProject_title(String project_title) {
		this.project_title = project_title;
	}
	public void setProject_detail_pic(String project_detail_pic) {
		this.project_detail_pic = project_detail_pic;
	}
	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}
	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}
	public void setIs_7day(String is_7day) {
		this.is_7day = is_7day;
	}
	public void setPost_price(String post_price) {
		this.post_price = post_price;
	}
	public void setIs_product_num_limit(String is_product_num_limit) {
		this.is_product_num_limit = is_product_num_limit;
	}
	public void setIs_buy_num_limit(String is_buy_num_limit) {
		this.is_buy_num_limit = is_buy_num_limit;
	}
	public void setMin_buy_amount(String min_buy_amount) {
		this.min_buy_amount = min_buy_amount;
	}
	public void setMax_buy_amount(String max_buy_amount) {
		this.max_buy_amount = max_buy_amount;
	}
	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}
	public void setBuy_notice(String buy_notice) {
		this.buy_notice = buy_notice;
	}

	public void setSpec_list(List<StockResult> spec_list) {
		this.spec_list = spec_list;
	}
	public void setProduct(List<ProductsResult> product) {
		this.product = product;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setProject_count_num(String project_count_num) {
		this.project_count_num = project_count_num;
	}
	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}
	
	public String getProject_code() {
		return project_code;
	}
	public String getProject_title() {
		return project_title;
	}
	public String getProject_detail_pic() {
		return project_detail_pic;
	}
	public String getCurrent_price() {
		return current_price;
	}
	public String getOld_price() {
		return old_price;
	}
	public String getIs_7day() {
		return is_7day;
	}
	public String getPost_price() {
		return post_price;
	}
	public String getIs_product_num_limit() {
		return is_product_num_limit;
	}
	public String getIs_buy_num_limit() {
		return is_buy_num_limit;
	}
	public String getMin_buy_amount() {
		return min_buy_amount;
	}
	public String getMax_buy_amount() {
		return max_buy_amount;
	}
	public String getProduct_desc() {
		return product_desc;
	}
	public String getBuy_notice() {
		return buy_notice;
	}
	public List<StockResult> getSpec_list() {
		return spec_list;
	}
	public List<ProductsResult> getProduct() {
		return product;
	}
	public String getNum() {
		return num;
	}
	public String getProject_count_num() {
		return project_count_num;
	}
	public String getSupplier_name() {
		return supplier_name;
	}
	/**
	 * String fields are wrapped in single quotes, while the lists print through List.toString and
	 * so through each element's own toString; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "BerserkDetailList{" +
				"project_code='" + project_code + '\'' +
				", project_title='" + project_title + '\'' +
				", project_detail_pic='" + project_detail_pic + '\'' +
				", current_price='" + current_price + '\'' +
				", old_price='" + old_price + '\'' +
				", is_7day='" + is_7day + '\'' +
				", post_price='" + post_price + '\'' +
				", is_product_num_limit='" + is_product_num_limit + '\'' +
				", is_buy_num_limit='" + is_buy_num_limit + '\'' +
				", min_buy_amount='" + min_buy_amount + '\'' +
				", max_buy_amount='" + max_buy_amount + '\'' +
				", product_desc='" + product_desc + '\'' +
				", buy_notice='" + buy_notice + '\'' +
				", spec_list=" + spec_list +
				", product=" + product +
				", num='" + num + '\'' +
				", project_count_num='" + project_count_num + '\'' +
				", supplier_name='" + supplier_name + '\'' +
				'}';
	}
}
