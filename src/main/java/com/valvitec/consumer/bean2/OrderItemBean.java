/*
 * Holds one order as the client shows it: shop details, contact numbers, price amounts, the list
 * of bought products and a Recordinfo with the time of each step. Every scalar value is kept as a
 * String, including totals, amounts and page counts, so any arithmetic or comparison needs a parse
 * by the caller. Setters and getters only store and return references. The one method with logic,
 * transStatusdetail, turns the numeric statusdetail string into a display label, and toString
 * dumps most fields for logging.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <br>
 * 类描述:
 * <br>功能详细描述:当前订单的bean
 */
public class OrderItemBean implements Serializable{
	private String orderid;			//订单的id
	private String busshopname;		//订单购买的店家名称
	private String shopid;			//店家的Id
	private String busshopphoto;	//店铺的图片
	private String mobile;			//店家的联系电话
	private String address;			//实际地址
	private String teluserphone;	//实际使用的电话号码
	/**
	 * Kept as the text given; no method in this class parses or checks it.
	 */
	private String totalprice;		//订单总价
	private String money;
	private String hx_id;			//环信Id
	private List<OrderItemProBean> productlist;		//订单所买商品的列表
	private String ordercode;		//预下订单的Id
	private String orderaddress;	//订单的具体地址
	private String ordername;		//下订单的姓名
	private String ordermobile;		//订货人的电话号码
	/**
	 * Null until setRecordinfo is called; Recordinfo has no toString of its own, so toString here
	 * prints it as a class name and hash.
	 */
	private Recordinfo recordinfo;	//订单各环节的时间记录
	/**
	 * Must hold a decimal integer before transStatusdetail is called, because that method parses
	 * it with Integer.parseInt.
	 */
	private String statusdetail;
	private String money_min_consume; //商家起送金额
	private String redpaper_money;//红包金额
	private String shop_redpaper_type;//1 红包抵服务费//0 红包抵菜品
	private String true_money; //实际付款
	private String ordertime;
	/**
	 * Kept as text, unlike PhonePayResponse, which stores totalpage as an int.
	 */
	private String totalpage;
	private String orderNum;

	public void setMoney(String money) {
		this.money =money;
	}
	public String getMoney() {
		return money;
	}

	public void setMoney_min_consume(String money_min_consume){
		this.money_min_consume=money_min_consume;
	}
	public String getMoney_min_consume(){
		return money_min_consume;
	}

	public void setRedpaper_money(String redpaper_money){
		this.redpaper_money=redpaper_money;
	}
	public String getRedpaper_money(){
		return redpaper_money;
	}

	public void setShop_redpaper_type(String shop_redpaper_type){
		this.shop_redpaper_type=shop_redpaper_type;
	}
	public String getShop_redpaper_type(){
		return shop_redpaper_type;
	}

	public void setTrue_money(String true_money){
		this.true_money=true_money;
	}
	public String getTrue_money(){
		return true_money;
	}
	
	
	
	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getBusshopname() {
		return busshopname;
	}

	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getBusshopphoto() {
		return busshopphoto;
	}

	public void setBusshopphoto(String busshopphoto) {
		this.busshopphoto = busshopphoto;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTeluserphone() {
		return teluserphone;
	}

	public void setTeluserphone(String teluserphone) {
		this.teluserphone = teluserphone;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public List<OrderItemProBean> getProductlist() {
		return productlist;
	}

	/**
	 * The list is held by reference, not copied, so later edits by the caller show up in this
	 * order.
	 */
	public void setProductlist(List<OrderItemProBean> productlist) {
		this.productlist = productlist;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getOrderaddress() {
		return orderaddress;
	}

	public void setOrderaddress(String orderaddress) {
		this.orderaddress = orderaddress;
	}

	public String getOrdername() {
		return ordername;
	}

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	public String getOrdermobile() {
		return ordermobile;
	}

	public void setOrdermobile(String ordermobile) {
		this.ordermobile = ordermobile;
	}

	public Recordinfo getRecordinfo() {
		return recordinfo;
	}

	public void setRecordinfo(Recordinfo recordinfo) {
		this.recordinfo = recordinfo;
	}

	@Override
	public String toString() {
		// Lists most fields twice, once directly and once through the getter, then adds
		// getClass(), the identity hashCode() and Object's toString; money, money_min_consume,
		// redpaper_money, shop_redpaper_type and true_money are not included.
		return "OrderItemBean [orderid=" + orderid + ", busshopname="
				+ busshopname + ", shopid=" + shopid + ", busshopphoto="
				+ busshopphoto + ", mobile=" + mobile + ", address=" + address
				+ ", hx_id=" + hx_id + ", teluserphone=" + teluserphone
				+ ", totalprice=" + totalprice + ", productlist=" + productlist
				+ ", ordercode=" + ordercode + ", orderaddress=" + orderaddress
				+ ", ordername=" + ordername + ", ordermobile=" + ordermobile
				+ ", recordinfo=" + recordinfo + ", statusdetail="
				+ statusdetail + ", ordertime=" + ordertime + ", totalpage="
				+ totalpage + ", orderNum=" + orderNum + ", getOrderid()="
				+ getOrderid() + ", getBusshopname()=" + getBusshopname()
				+ ", getShopid()=" + getShopid() + ", getBusshopphoto()="
				+ getBusshopphoto() + ", getMobile()=" + getMobile()
				+ ", getAddress()=" + getAddress() + ", getTeluserphone()="
				+ getTeluserphone() + ", getTotalprice()=" + getTotalprice()
				+ ", getProductlist()=" + getProductlist() + ", getOrdercode()="
				+ getOrdercode() + ", getOrderaddress()=" + getOrderaddress()
				+ ", getOrdername()=" + getOrdername() + ", getOrdermobile()="
				+ getOrdermobile() + ", getRecordinfo()=" + getRecordinfo()
				+ ", getStatusdetail()=" + getStatusdetail()
				+ ", getOrdertime()=" + getOrdertime() + ", getTotalpage()="
				+ getTotalpage() + ", getOrderNum()=" + getOrderNum()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
	public String getStatusdetail() {
		return statusdetail;
	}
	public void setStatusdetail(String statusdetail) {
		this.statusdetail = statusdetail;
	}
	public String getOrdertime() {
		return ordertime;
	}
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * Parses statusdetail and maps it to the label shown for the order. When wz_redpaper is 1,
	 * statuses 1 and 2 give the cash-on-delivery pending and shipped labels.
	 */
	public String transStatusdetail(int wz_redpaper) {
		// Every case and the default assign str, so this starting value never reaches the return.
		String str = "";
		// Integer.parseInt throws NumberFormatException when statusdetail is null, empty or not a
		// decimal integer such as "2a", and nothing here catches it.
		int statusDetails = Integer.parseInt(statusdetail);
		switch (statusDetails) {
		case 1:
			// Only wz_redpaper equal to exactly 1 picks the cash-on-delivery label; for example
			// statusdetail "1" with wz_redpaper 0 gives 待发货.
			if(wz_redpaper == 1){
				str = "货到付款-待发货";
			}else{
				str = "待发货";
			}
			break;
		case 2:
			if(wz_redpaper == 1){
				str = "货到付款-已发货";
			}else{
				str = "已发货";
			}
			break;
		// Statuses 3 and 4 give the same label whatever wz_redpaper is.
		case 3:
			str = "待付款";
			break;
		case 4:
			str = "付款确认中";
			break;
		// Case 5 has no break and falls through to 6, so both give 已完成.
		case 5:
		case 6:
			str = "已完成";
			break;
		// Any other parsed value, such as 0, 7 or -1, gives 确认中...
		default:
			str = "确认中..";
			break;

		}
		return str;
	}
	
}
