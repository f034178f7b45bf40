/*
 * Carries one order's data as plain strings: ids of the order, seller, buyer and product version,
 * counts and prices, status and time values, delivery details, and display text such as image and
 * titles. Every getter returns the stored field as is and every setter stores its argument
 * unchanged, null included, so any parsing or validation of these values happens in the code that
 * uses the bean.
 */
package com.valvitec.consumer.bean;

public class ConsumerorderBean {
	/**
	 * These fields have package access, so any class in com.valvitec.consumer.bean can read and
	 * write them directly, bypassing the accessors below.
	 */
	String order_id;//订单id
	String business_uid; //商家用户ID
	/**
	 * Stored as text, so a caller must parse it before doing arithmetic; "3" becomes 3, while a
	 * non-numeric value is accepted here and fails only when it is parsed.
	 */
	String num;			//商品数量
	/**
	 * Kept as a string, so no rounding or currency handling happens in this class.
	 */
	String sum_price;	//订单总金额
	/**
	 * Any string is accepted; the class defines no set of allowed status values.
	 */
	String order_status;//订单状态
	/**
	 * Time values are plain strings; their format is set by whatever code fills them, not by this
	 * class.
	 */
	String payment_time; //支付时间
	String create_time;  //创建时间
	String mainimg;		 //商品主图片
	String product_title;//商品标题
	String ad;			 //当地名家推荐
	String online_id;	 //产品版本ID
	String end_time;	 //团购结束时间
	String group_price;	 //团购价格
	String ismall;		 //商品类型
	String uuid;		//购买的用户的UID
	String is_delivered;   //是否接单
	String deliver_id;      //关联的快递公司
	String deliver_no;      //快递单号
	String tuanbao_b;			//团宝支付
	String item_title;    //商品名称
	String rmb;
	/**
	 * Held as a free string; this class defines no values for it, and is_complain below works the
	 * same way.
	 */
	String is_comment;
	String is_complain;
	
	/**
	 * Returns the buying user's id, which is kept apart from business_uid, the seller's user id.
	 */
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getIs_complain() {
		return is_complain;
	}
	public void setIs_complain(String is_complain) {
		this.is_complain = is_complain;
	}
	public String getIs_comment() {
		return is_comment;
	}
	public void setIs_comment(String is_comment) {
		this.is_comment = is_comment;
	}
	public String getIs_delivered() {
		return is_delivered;
	}
	public void setIs_delivered(String is_delivered) {
		this.is_delivered = is_delivered;
	}
	public String getDeliver_id() {
		return deliver_id;
	}
	public void setDeliver_id(String deliver_id) {
		this.deliver_id = deliver_id;
	}
	public String getBusiness_uid() {
		return business_uid;
	}
	public void setBusiness_uid(String business_uid) {
		this.business_uid = business_uid;
	}
	public String getOnline_id() {
		return online_id;
	}
	public void setOnline_id(String online_id) {
		this.online_id = online_id;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getSum_price() {
		return sum_price;
	}
	public void setSum_price(String sum_price) {
		this.sum_price = sum_price;
	}
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getPayment_time() {
		return payment_time;
	}
	public void setPayment_time(String payment_time) {
		this.payment_time = payment_time;
	}
	public String getDeliver_no() {
		return deliver_no;
	}
	public void setDeliver_no(String deliver_no) {
		this.deliver_no = deliver_no;
	}
	public String getItem_title() {
		return item_title;
	}
	public void setItem_title(String item_title) {
		this.item_title = item_title;
	}
	public String getRmb() {
		return rmb;
	}
	public void setRmb(String rmb) {
		this.rmb = rmb;
	}
	public String getTuanbao_b() {
		return tuanbao_b;
	}
	public void setTuanbao_b(String tuanbao_b) {
		this.tuanbao_b = tuanbao_b;
	}
	public String getMainimg() {
		return mainimg;
	}
	public void setMainimg(String mainimg) {
		this.mainimg = mainimg;
	}
	public String getProduct_title() {
		return product_title;
	}
	public void setProduct_title(String product_title) {
		this.product_title = product_title;
	}
	public String getAd() {
		return ad;
	}
	public void setAd(String ad) {
		this.ad = ad;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getIsmall() {
		return ismall;
	}
	public void setIsmall(String ismall) {
		this.ismall = ismall;
	}
	public String getGroup_price() {
		return group_price;
	}
	public void setGroup_price(String group_price) {
		this.group_price = group_price;
	}
	

}
