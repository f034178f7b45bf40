/*
 * Holds one reservation record as plain String fields, each with a getter and setter. Nothing here
 * validates, converts or defaults a value, so every field reads null until a setter or a data
 * binder fills it. Callers parse any count, time or amount themselves.
 */
package com.valvitec.consumer.bean2;

public class YuyueBean {

    private String big_type_id;//	String	必填	大厨菜状态
    private String type_id;//	String	必填	大厨菜状态
    /**
     * Kept only as text. No method here checks it against the pattern in the note, so any caller
     * that parses it must handle text that does not match.
     */
    private String appoint_time;//	String	必填	预定时间 格式 yyyy-MM-dd HH:mm
    private String orderid;//	String	必填	订单编号
    private String peoplenum;//	String	必填	人数
    private String answer_status;//	String	必填	商家是否承接订单
    /**
     * A String like the counts and times around it, so code that compares or subtracts with it
     * must parse it first and decide what a null means.
     */
    private String difference;//	String	必填	差值（正在商家确定订单 与 可以支付  转换）
    private String overdue;//	String	必填	过期时间
    private String busshopname;//	String	必填	商圈名称

	public String getBig_type_id() {
		return big_type_id;
	}

	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getAppoint_time() {
        return appoint_time;
    }

    public void setAppoint_time(String appoint_time) {
        this.appoint_time = appoint_time;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPeoplenum() {
        return peoplenum;
    }

    public void setPeoplenum(String peoplenum) {
        this.peoplenum = peoplenum;
    }

    public String getAnswer_status() {
        return answer_status;
    }

    public void setAnswer_status(String answer_status) {
        this.answer_status = answer_status;
    }

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getBusshopname() {
        return busshopname;
    }

    public void setBusshopname(String busshopname) {
        this.busshopname = busshopname;
    }

}
