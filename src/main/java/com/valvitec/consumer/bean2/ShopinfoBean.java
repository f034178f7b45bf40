/*
 * Holds the details of one shop: identity, address, phone numbers, coordinates, scores, settings,
 * images and the product list. Every scalar is a String, including the coordinates and the score,
 * so callers parse them before any arithmetic. The bean only stores and returns references and no
 * method here validates, converts or copies a value.
 */
package com.valvitec.consumer.bean2;

import java.util.List;

/**
 * 店家详情的bean
 */
public class ShopinfoBean {
    private String shopid;		//商家的Id
    private String busshopname;	//商家的名字
    private String busshopaddr;	//商家的详细地址
    private String telphone;	//商家的电话号码
    /**
     * lat and lon stay as text and are never parsed in this class, so any map code must convert
     * both and handle a null or non-numeric value itself.
     */
    private String lat;			//商家的坐标纬度
    private String lon;			//商家的坐标经度
    private String evaluate;		//评论的分数
    private String category;
    private String photonumber;
    private String wzcode;
    private String bbinfo;
    private String give_flag;
    private String give_rate;
    private String like_num;
    private String juli;
    private String sw_card;
    private String tel_destine;
    private String net_play;
    private String main_do;
    private String average;
	private String shoptime;
	private String teluserphone;
	private String[] environment_imgs;
	private String hx_id;
	private String type_id;
	private String big_type_id;
	/**
	 * These three share names with ShopSwitch fields, but the two classes share no code, so a
	 * value set here is not seen there.
	 */
	private String startprice;
	private String orders;
	private String online_pay;
	private String mobilefood;


	private String take_out;
	private String take_out_dis;
	private String main_img;
	private String wz_auth;
	/**
	 * OrderItemBean.transStatusdetail takes this flag as an int, so the string has to be parsed
	 * before it is passed; there only the value 1 selects the cash-on-delivery labels.
	 */
	private String wz_redpaper;
	private String belong;
	/**
	 * Null until setProduct is called; getProduct returns the held list itself, not a copy.
	 */
	private List<CaipinBean> product;

    /**
     * Stored as the text given; no conversion or rounding happens here.
     */
    public void setJuli(String juli) {
        this.juli =juli;
    }
    public String getJuli() {
        return juli;
    }

    public String getGive_rate() {
        return give_rate;
    }

    public void setGive_rate(String give_rate) {
        this.give_rate = give_rate;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

	public String[] getEnvironment_imgs() {
		return environment_imgs;
	}

	/**
	 * The array is stored and returned as is, so a caller that edits an element edits this bean's
	 * array too.
	 */
	public void setEnvironment_imgs(String[] environment_imgs) {
		this.environment_imgs = environment_imgs;
	}

	public String getHx_id() {
		return hx_id;
	}

	public void setHx_id(String hx_id) {
		this.hx_id = hx_id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getTeluserphone() {
		return teluserphone;
	}

	public void setTeluserphone(String teluserphone) {
		// teluserphone and telphone are separate fields with separate setters; neither getter
		// falls back to the other when its own value is null.
		this.teluserphone = teluserphone;
	}
	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

    public String getPhotonumber() {
        return photonumber;
    }

    public void setPhotonumber(String photonumber) {
        this.photonumber = photonumber;
    }

    public String getWzcode() {
        return wzcode;
    }

    public void setWzcode(String wzcode) {
        this.wzcode = wzcode;
    }

    public String getBbinfo() {
        return bbinfo;
    }

    public void setBbinfo(String bbinfo) {
        this.bbinfo = bbinfo;
    }

    public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getBusshopname() {
		return busshopname;
	}

	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}

	public String getBusshopaddr() {
		return busshopaddr;
	}

	public void setBusshopaddr(String busshopaddr) {
		this.busshopaddr = busshopaddr;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getShoptime() {
		return shoptime;
	}

	public void setShoptime(String shoptime) {
		this.shoptime = shoptime;
	}

	public String getMain_img() {
		return main_img;
	}

	public void setMain_img(String main_img) {
		this.main_img = main_img;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getMain_do() {
		return main_do;
	}

	public void setMain_do(String main_do) {
		this.main_do = main_do;
	}

	public String getNet_play() {
		return net_play;
	}

	public void setNet_play(String net_play) {
		this.net_play = net_play;
	}

	public String getPark() {
		return park;
	}

	public void setPark(String park) {
		this.park = park;
	}

	public String getTel_destine() {
		return tel_destine;
	}

	public void setTel_destine(String tel_destine) {
		this.tel_destine = tel_destine;
	}

	public String getSw_card() {
		return sw_card;
	}

	public void setSw_card(String sw_card) {
		this.sw_card = sw_card;
	}

	/**
	 * Declared after the accessors that use it; Java fields are in scope for the whole class, so
	 * where they sit among the methods makes no difference.
	 */
	private String park;
	private String introduction;

	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}


	public List<CaipinBean> getProduct() {
		return product;
	}

	public void setProduct(List<CaipinBean> product) {
		this.product = product;
	}

	public String getBig_type_id() {
		return big_type_id;
	}

	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}

	public String getStartprice() {
		return startprice;
	}

	public void setStartprice(String startprice) {
		this.startprice = startprice;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public String getMobilefood() {
		return mobilefood;
	}

	public void setMobilefood(String mobilefood) {
		this.mobilefood = mobilefood;
	}

	public String getTake_out() {
		return take_out;
	}

	public void setTake_out(String take_out) {
		this.take_out = take_out;
	}

	public String getTake_out_dis() {
		return take_out_dis;
	}

	public void setTake_out_dis(String take_out_dis) {
		this.take_out_dis = take_out_dis;
	}

	public String getWz_auth() {
		return wz_auth;
	}

	public void setWz_auth(String wz_auth) {
		this.wz_auth = wz_auth;
	}

	public String getWz_redpaper() {
		return wz_redpaper;
	}

	public void setWz_redpaper(String wz_redpaper) {
		this.wz_redpaper = wz_redpaper;
	}

	public String getOnline_pay() {
		return online_pay;
	}

	public void setOnline_pay(String online_pay) {
		this.online_pay = online_pay;
	}

	public String getBelong() {
		return belong;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}

	/**
	 * give_flag and give_rate are set independently, and nothing here ties the rate to the flag.
	 */
	public String getGive_flag() {
		return give_flag;
	}

	public void setGive_flag(String give_flag) {
		this.give_flag = give_flag;
	}

}
