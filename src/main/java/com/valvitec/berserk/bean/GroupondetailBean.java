/*
 * Holds one groupon detail record as strings: title, image, prices, counts, purchase limits,
 * flags, notice, description and supplier name. It also carries spec_list, the specification
 * groups, and product, the list of specification entries. Numeric and flag values stay as text, so
 * any parsing or comparison happens in the callers. Getters return the stored lists themselves, so
 * callers and the bean share them.
 */
package com.valvitec.berserk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 疯抢明细
 */
public class GroupondetailBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String project_code;

    private String project_title;

    private String project_detail_pic;

    private String current_price;

    private String project_count_num;

    private String old_price;

    private String buy_num;

    private String post_price;

    /**
     * Minimum and maximum amounts are stored as text; any check between them happens in the
     * callers.
     */
    private String min_buy_amount;

    private String max_buy_amount;

    /**
     * Flags are held as strings, and this class accepts any value for them.
     */
    private String is_7day;

    private String buy_notice;

    private String product_desc;

    private String supplier_name;

    private String is_buy_num_limit;

    private String is_product_num_limit;

    /**
     * Each group has a name and an array of parameter values, in the structure shown on
     * SpecificationsBean.
     */
    private List<SpecificationsBean> spec_list;

    /**
     * Each entry carries spec1, spec2, a project count and a stock count; the specification
     * adapters highlight chips by comparing their text with spec1 or spec2 of a selected entry.
     */
    private List<SpecificationsProductBean> product;
    
    private String num;

    /**
     * Stored separately from the product list; nothing in this class links them to any entry in
     * it.
     */
    private String spec1_value;

    private String spec2_value;
    

	public String getBuy_notice() {
		return buy_notice;
	}

	public String getBuy_num() {
		return buy_num;
	}

	public String getCurrent_price() {
		return current_price;
	}

	public String getIs_7day() {
		return is_7day;
	}

	public String getIs_buy_num_limit() {
		return is_buy_num_limit;
	}

	public String getIs_product_num_limit() {
		return is_product_num_limit;
	}

	public String getMax_buy_amount() {
		return max_buy_amount;
	}

	public String getMin_buy_amount() {
		return min_buy_amount;
	}

	public String getNum() {
		return num;
	}

	public String getOld_price() {
		return old_price;
	}

	public String getPost_price() {
		return post_price;
	}

	public List<SpecificationsProductBean> getProduct() {
		return product;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public String getProject_code() {
		return project_code;
	}

	public String getProject_count_num() {
		return project_count_num;
	}

	public String getProject_detail_pic() {
		return project_detail_pic;
	}

	public String getProject_title() {
		return project_title;
	}

	public String getSpec1_value() {
		return spec1_value;
	}

	public String getSpec2_value() {
		return spec2_value;
	}

	public List<SpecificationsBean> getSpec_list() {
		return spec_list;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public void setBuy_notice(String buy_notice) {
		this.buy_notice = buy_notice;
	}

	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}

	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}

	public void setIs_7day(String is_7day) {
		this.is_7day = is_7day;
	}

	public void setIs_buy_num_limit(String is_buy_num_limit) {
		this.is_buy_num_limit = is_buy_num_limit;
	}

	public void setIs_product_num_limit(String is_product_num_limit) {
		this.is_product_num_limit = is_product_num_limit;
	}

	public void setMax_buy_amount(String max_buy_amount) {
		this.max_buy_amount = max_buy_amount;
	}

	public void setMin_buy_amount(String min_buy_amount) {
		this.min_buy_amount = min_buy_amount;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public void setPost_price(String post_price) {
		this.post_price = post_price;
	}

	public void setProduct(List<SpecificationsProductBean> product) {
		this.product = product;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public void setProject_code(String project_code) {
		this.project_code = project_code;
	}

	public void setProject_count_num(String project_count_num) {
		this.project_count_num = project_count_num;
	}

	public void setProject_detail_pic(String project_detail_pic) {
		this.project_detail_pic = project_detail_pic;
	}

	public void setProject_title(String project_title) {
		this.project_title = project_title;
	}

	public void setSpec1_value(String spec1_value) {
		this.spec1_value = spec1_value;
	}

	public void setSpec2_value(String spec2_value) {
		this.spec2_value = spec2_value;
	}

	public void setSpec_list(List<SpecificationsBean> spec_list) {
		this.spec_list = spec_list;
	}

	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}

    
}
