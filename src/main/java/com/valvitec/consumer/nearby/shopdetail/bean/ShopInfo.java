/*
 * Holds the detail record for one shop as plain mutable properties, most of them text, plus a list
 * of Dishes, an array of image strings and a nested PostType holder. Every field starts null and
 * each one has a getter and setter pair, with no parsing, validation or defensive copying, so
 * callers and this object share the stored array and list references. equals and hashCode use the
 * same forty-one fields, comparing the array by content and the list through List.equals, while
 * six fields are left out of both. Because the hashed fields are mutable, an instance's hash
 * changes whenever a setter replaces one of them.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

import java.util.Arrays;
import java.util.List;

/**
 * @FileName: com.valvitec.consumer.nearby.shopdetail.bean.ShopInfo.java
 * @Description:商家详情
 */
public class ShopInfo {


    /**
     * Non-static inner class, so each instance is bound to an enclosing ShopInfo and must be
     * created through one, for example info.new PostType(). It declares no equals or hashCode, so
     * any comparison of it falls back to Object identity, and its three public string fields have
     * no accessors and start null.
     */
    public class  PostType{
        public String bms;
        public String qms;
        public String wms;
    }

    /**
     * Each scalar property below is a String with no initializer, so it is null until set; this
     * class stores whatever text it is given and never converts, trims or checks it.
     */
    private String average;
    private String bbinfo;
    private String belong;
    /**
     * Takes part in equals and hashCode, unlike the name field next to it.
     */
    private String big_type_id;
    /**
     * Left out of equals and hashCode, so two instances that differ only here still compare equal
     * and hash alike.
     */
    private String big_type_name;
    private String busshopaddr;
    private String busshopname;
    private String category;
    /**
     * Also excluded from equals and hashCode; changing it never affects whether two instances
     * match or which hash bucket one lands in.
     */
    private String company_type;
    /**
     * Compared by element content in equals and hashCode through the Arrays helpers, so two
     * distinct arrays holding the same strings in the same order count as equal; a null array
     * hashes to 0 and equals only another null array.
     */
    private String[] environment_imgs;
    private String evaluate;
    private String give_flag;
    private String give_rate;
    private String hx_id;
    private String introduction;
    /**
     * This field and the two after it are excluded from equals and hashCode, so setting them
     * changes neither result.
     */
    private String job_address;
    private String job_contactname;
    private String job_mobile;
    /**
     * Kept as text; nothing in this class parses it into a number or checks its range, and the
     * same holds for the field two lines down.
     */
    private String lat;
    private String like_num;
    private String lon;
    private String main_do;
    private String main_img;
    private String mobilefood;
    private String net_play;
    private String online_pay;
    private String orders;
    private String park;
    private String photonumber;
    /**
     * Compared by reference in equals because PostType keeps Object's equals, so two shops whose
     * PostType objects hold identical strings are still unequal unless they share the very same
     * instance.
     */
    private PostType posttype;
    /**
     * Matched through List.equals, which needs the same size and pairwise-equal elements in the
     * same order, so the result depends on how Dishes defines equals; its hash likewise comes from
     * List.hashCode over the elements.
     */
    private List<Dishes> product;
    private String shopid;
    private String shoptime;
    /**
     * Another field excluded from equals and hashCode, the sixth and last of them.
     */
    private String size_type;
    private String startprice;
    private String sw_card;
    private String take_out;
    private String take_out_dis;
    private String tel_destine;
    private String telphone;
    private String teluserphone;
    private String type_id;
    private String wc_open;
    private String welcome_index;
    private String wz_auth;
    private String wz_redpaper;
    private String wzcode;


    /**
     * Like every getter here, returns null until the matching setter has run.
     */
    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getBbinfo() {
        return bbinfo;
    }

    public void setBbinfo(String bbinfo) {
        this.bbinfo = bbinfo;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getBig_type_id() {
        return big_type_id;
    }

    public void setBig_type_id(String big_type_id) {
        this.big_type_id = big_type_id;
    }

    public String getBig_type_name() {
        return big_type_name;
    }

    public void setBig_type_name(String big_type_name) {
        this.big_type_name = big_type_name;
    }

    public String getBusshopaddr() {
        return busshopaddr;
    }

    public void setBusshopaddr(String busshopaddr) {
        this.busshopaddr = busshopaddr;
    }

    public String getBusshopname() {
        return busshopname;
    }

    public void setBusshopname(String busshopname) {
        this.busshopname = busshopname;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    /**
     * Returns the stored array itself rather than a copy, so writing into the returned array
     * changes this object's equality and hash.
     */
    public String[] getEnvironment_imgs() {
        return environment_imgs;
    }

    /**
     * Keeps the caller's array reference as is; later edits the caller makes to that array show
     * through here, and null is accepted.
     */
    public void setEnvironment_imgs(String[] environment_imgs) {
        this.environment_imgs = environment_imgs;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getGive_flag() {
        return give_flag;
    }

    public void setGive_flag(String give_flag) {
        this.give_flag = give_flag;
    }

    public String getGive_rate() {
        return give_rate;
    }

    public void setGive_rate(String give_rate) {
        this.give_rate = give_rate;
    }

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getJob_address() {
        return job_address;
    }

    public void setJob_address(String job_address) {
        this.job_address = job_address;
    }

    public String getJob_contactname() {
        return job_contactname;
    }

    public void setJob_contactname(String job_contactname) {
        this.job_contactname = job_contactname;
    }

    public String getJob_mobile() {
        return job_mobile;
    }

    public void setJob_mobile(String job_mobile) {
        this.job_mobile = job_mobile;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getMain_do() {
        return main_do;
    }

    public void setMain_do(String main_do) {
        this.main_do = main_do;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public String getMobilefood() {
        return mobilefood;
    }

    public void setMobilefood(String mobilefood) {
        this.mobilefood = mobilefood;
    }

    public String getNet_play() {
        return net_play;
    }

    public void setNet_play(String net_play) {
        this.net_play = net_play;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    public void setOnline_pay(String online_pay) {
        this.online_pay = online_pay;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getPark() {
        return park;
    }

    public void setPark(String park) {
        this.park = park;
    }

    public String getPhotonumber() {
        return photonumber;
    }

    public void setPhotonumber(String photonumber) {
        this.photonumber = photonumber;
    }

    /**
     * Returns the shared PostType instance, so setting its public fields directly alters this
     * shop's data without any setter.
     */
    public PostType getPosttype() {
        return posttype;
    }

    /**
     * Accepts any PostType, including one created through a different enclosing ShopInfo; null is
     * allowed and then equals matches only another null.
     */
    public void setPosttype(PostType posttype) {
        this.posttype = posttype;
    }

    /**
     * Returns the live list, not a copy; adding or removing elements through it changes this
     * object's equality and hash.
     */
    public List<Dishes> getProduct() {
        return product;
    }

    /**
     * Stores the caller's list reference, so the caller and this object see the same later
     * changes; null is accepted.
     */
    public void setProduct(List<Dishes> product) {
        this.product = product;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShoptime() {
        return shoptime;
    }

    public void setShoptime(String shoptime) {
        this.shoptime = shoptime;
    }

    public String getSize_type() {
        return size_type;
    }

    public void setSize_type(String size_type) {
        this.size_type = size_type;
    }

    public String getStartprice() {
        return startprice;
    }

    public void setStartprice(String startprice) {
        this.startprice = startprice;
    }

    public String getSw_card() {
        return sw_card;
    }

    public void setSw_card(String sw_card) {
        this.sw_card = sw_card;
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

    public String getTel_destine() {
        return tel_destine;
    }

    public void setTel_destine(String tel_destine) {
        this.tel_destine = tel_destine;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTeluserphone() {
        return teluserphone;
    }

    public void setTeluserphone(String teluserphone) {
        this.teluserphone = teluserphone;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getWc_open() {
        return wc_open;
    }

    public void setWc_open(String wc_open) {
        this.wc_open = wc_open;
    }

    public String getWelcome_index() {
        return welcome_index;
    }

    public void setWelcome_index(String welcome_index) {
        this.welcome_index = welcome_index;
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

    public String getWzcode() {
        return wzcode;
    }

    public void setWzcode(String wzcode) {
        this.wzcode = wzcode;
    }


    @Override
    public int hashCode() {
        // Multiplier-31 fold: each step multiplies the running value by 31 and adds one field's
        // hash, so the order of the steps is part of the result and reordering them changes every
        // hash.
        final int prime = 31;
        int result = 1;
        // A null field adds 0. For example, if average and bbinfo are both null, result goes from
        // 1 to 31 here and to 31 * 31 = 961 on the next line; int arithmetic then wraps silently
        // once the value passes the int range, with no exception.
        result = prime * result + ((average == null) ? 0 : average.hashCode());
        result = prime * result + ((bbinfo == null) ? 0 : bbinfo.hashCode());
        result = prime * result + ((belong == null) ? 0 : belong.hashCode());
        result = prime * result + ((big_type_id == null) ? 0 : big_type_id.hashCode());
        result = prime * result + ((busshopaddr == null) ? 0 : busshopaddr.hashCode());
        result = prime * result + ((busshopname == null) ? 0 : busshopname.hashCode());
        result = prime * result + ((category == null) ? 0 : category.hashCode());
        // Arrays.hashCode mixes the element hashes in order and gives 0 for a null array, so no
        // separate null check is needed here.
        result = prime * result + Arrays.hashCode(environment_imgs);
        result = prime * result + ((evaluate == null) ? 0 : evaluate.hashCode());
        result = prime * result + ((give_flag == null) ? 0 : give_flag.hashCode());
        result = prime * result + ((give_rate == null) ? 0 : give_rate.hashCode());
        result = prime * result + ((hx_id == null) ? 0 : hx_id.hashCode());
        result = prime * result + ((introduction == null) ? 0 : introduction.hashCode());
        result = prime * result + ((lat == null) ? 0 : lat.hashCode());
        result = prime * result + ((like_num == null) ? 0 : like_num.hashCode());
        result = prime * result + ((lon == null) ? 0 : lon.hashCode());
        result = prime * result + ((main_do == null) ? 0 : main_do.hashCode());
        result = prime * result + ((main_img == null) ? 0 : main_img.hashCode());
        result = prime * result + ((mobilefood == null) ? 0 : mobilefood.hashCode());
        result = prime * result + ((net_play == null) ? 0 : net_play.hashCode());
        result = prime * result + ((online_pay == null) ? 0 : online_pay.hashCode());
        result = prime * result + ((orders == null) ? 0 : orders.hashCode());
        result = prime * result + ((park == null) ? 0 : park.hashCode());
        result = prime * result + ((photonumber == null) ? 0 : photonumber.hashCode());
        // Since PostType does not override hashCode, this is the identity hash of the instance,
        // consistent with the reference comparison in equals.
        result = prime * result + ((posttype == null) ? 0 : posttype.hashCode());
        // List.hashCode folds the element hashes in order, so it depends on Dishes' own hashCode.
        result = prime * result + ((product == null) ? 0 : product.hashCode());
        result = prime * result + ((shopid == null) ? 0 : shopid.hashCode());
        result = prime * result + ((shoptime == null) ? 0 : shoptime.hashCode());
        result = prime * result + ((startprice == null) ? 0 : startprice.hashCode());
        result = prime * result + ((sw_card == null) ? 0 : sw_card.hashCode());
        result = prime * result + ((take_out == null) ? 0 : take_out.hashCode());
        result = prime * result + ((take_out_dis == null) ? 0 : take_out_dis.hashCode());
        result = prime * result + ((tel_destine == null) ? 0 : tel_destine.hashCode());
        result = prime * result + ((telphone == null) ? 0 : telphone.hashCode());
        result = prime * result + ((teluserphone == null) ? 0 : teluserphone.hashCode());
        result = prime * result + ((type_id == null) ? 0 : type_id.hashCode());
        result = prime * result + ((wc_open == null) ? 0 : wc_open.hashCode());
        result = prime * result + ((welcome_index == null) ? 0 : welcome_index.hashCode());
        result = prime * result + ((wz_auth == null) ? 0 : wz_auth.hashCode());
        result = prime * result + ((wz_redpaper == null) ? 0 : wz_redpaper.hashCode());
        result = prime * result + ((wzcode == null) ? 0 : wzcode.hashCode());
        // Covers the same forty-one fields that equals compares, so instances equal under equals
        // produce the same hash here as long as Dishes keeps its own equals and hashCode
        // consistent; changing any covered field after using the instance as a hash-set element or
        // map key leaves it filed under its old hash.
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference returns true before any field is read.
        if (this == obj)
            return true;
        // A null argument is never equal.
        if (obj == null)
            return false;
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // ShopInfo even when every field matches.
        if (getClass() != obj.getClass())
            return false;
        // The cast cannot fail because the class check above has passed.
        ShopInfo other = (ShopInfo) obj;
        // The same pattern repeats for each compared field: two nulls match, null against a value
        // fails, and otherwise the field's own equals decides; the first mismatch returns false
        // without checking the remaining fields.
        if (average == null) {
            if (other.average != null)
                return false;
        } else if (!average.equals(other.average))
            return false;
        if (bbinfo == null) {
            if (other.bbinfo != null)
                return false;
        } else if (!bbinfo.equals(other.bbinfo))
            return false;
        if (belong == null) {
            if (other.belong != null)
                return false;
        } else if (!belong.equals(other.belong))
            return false;
        if (big_type_id == null) {
            if (other.big_type_id != null)
                return false;
        } else if (!big_type_id.equals(other.big_type_id))
            return false;
        if (busshopaddr == null) {
            if (other.busshopaddr != null)
                return false;
        } else if (!busshopaddr.equals(other.busshopaddr))
            return false;
        if (busshopname == null) {
            if (other.busshopname != null)
                return false;
        } else if (!busshopname.equals(other.busshopname))
            return false;
        if (category == null) {
            if (other.category != null)
                return false;
        } else if (!category.equals(other.category))
            return false;
        // Arrays.equals treats two null arrays as equal and otherwise needs the same length and
        // equal strings position by position.
        if (!Arrays.equals(environment_imgs, other.environment_imgs))
            return false;
        if (evaluate == null) {
            if (other.evaluate != null)
                return false;
        } else if (!evaluate.equals(other.evaluate))
            return false;
        if (give_flag == null) {
            if (other.give_flag != null)
                return false;
        } else if (!give_flag.equals(other.give_flag))
            return false;
        if (give_rate == null) {
            if (other.give_rate != null)
                return false;
        } else if (!give_rate.equals(other.give_rate))
            return false;
        if (hx_id == null) {
            if (other.hx_id != null)
                return false;
        } else if (!hx_id.equals(other.hx_id))
            return false;
        if (introduction == null) {
            if (other.introduction != null)
                return false;
        } else if (!introduction.equals(other.introduction))
            return false;
        if (lat == null) {
            if (other.lat != null)
                return false;
        } else if (!lat.equals(other.lat))
            return false;
        if (like_num == null) {
            if (other.like_num != null)
                return false;
        } else if (!like_num.equals(other.like_num))
            return false;
        if (lon == null) {
            if (other.lon != null)
                return false;
        } else if (!lon.equals(other.lon))
            return false;
        if (main_do == null) {
            if (other.main_do != null)
                return false;
        } else if (!main_do.equals(other.main_do))
            return false;
        if (main_img == null) {
            if (other.main_img != null)
                return false;
        } else if (!main_img.equals(other.main_img))
            return false;
        if (mobilefood == null) {
            if (other.mobilefood != null)
                return false;
        } else if (!mobilefood.equals(other.mobilefood))
            return false;
        if (net_play == null) {
            if (other.net_play != null)
                return false;
        } else if (!net_play.equals(other.net_play))
            return false;
        if (online_pay == null) {
            if (other.online_pay != null)
                return false;
        } else if (!online_pay.equals(other.online_pay))
            return false;
        if (orders == null) {
            if (other.orders != null)
                return false;
        } else if (!orders.equals(other.orders))
            return false;
        if (park == null) {
            if (other.park != null)
                return false;
        } else if (!park.equals(other.park))
            return false;
        if (photonumber == null) {
            if (other.photonumber != null)
                return false;
        } else if (!photonumber.equals(other.photonumber))
            return false;
        // Falls to Object.equals on PostType, which is true only when both shops hold the same
        // instance.
        if (posttype == null) {
            if (other.posttype != null)
                return false;
        } else if (!posttype.equals(other.posttype))
            return false;
        // List.equals compares element by element using Dishes.equals, so two lists with the same
        // elements in a different order are unequal.
        if (product == null) {
            if (other.product != null)
                return false;
        } else if (!product.equals(other.product))
            return false;
        if (shopid == null) {
            if (other.shopid != null)
                return false;
        } else if (!shopid.equals(other.shopid))
            return false;
        if (shoptime == null) {
            if (other.shoptime != null)
                return false;
        } else if (!shoptime.equals(other.shoptime))
            return false;
        if (startprice == null) {
            if (other.startprice != null)
                return false;
        } else if (!startprice.equals(other.startprice))
            return false;
        if (sw_card == null) {
            if (other.sw_card != null)
                return false;
        } else if (!sw_card.equals(other.sw_card))
            return false;
        if (take_out == null) {
            if (other.take_out != null)
                return false;
        } else if (!take_out.equals(other.take_out))
            return false;
        if (take_out_dis == null) {
            if (other.take_out_dis != null)
                return false;
        } else if (!take_out_dis.equals(other.take_out_dis))
            return false;
        if (tel_destine == null) {
            if (other.tel_destine != null)
                return false;
        } else if (!tel_destine.equals(other.tel_destine))
            return false;
        if (telphone == null) {
            if (other.telphone != null)
                return false;
        } else if (!telphone.equals(other.telphone))
            return false;
        if (teluserphone == null) {
            if (other.teluserphone != null)
                return false;
        } else if (!teluserphone.equals(other.teluserphone))
            return false;
        if (type_id == null) {
            if (other.type_id != null)
                return false;
        } else if (!type_id.equals(other.type_id))
            return false;
        if (wc_open == null) {
            if (other.wc_open != null)
                return false;
        } else if (!wc_open.equals(other.wc_open))
            return false;
        if (welcome_index == null) {
            if (other.welcome_index != null)
                return false;
        } else if (!welcome_index.equals(other.welcome_index))
            return false;
        if (wz_auth == null) {
            if (other.wz_auth != null)
                return false;
        } else if (!wz_auth.equals(other.wz_auth))
            return false;
        if (wz_redpaper == null) {
            if (other.wz_redpaper != null)
                return false;
        } else if (!wz_redpaper.equals(other.wz_redpaper))
            return false;
        if (wzcode == null) {
            if (other.wzcode != null)
                return false;
        } else if (!wzcode.equals(other.wzcode))
            return false;
        // Reached only when all forty-one compared fields matched; the six excluded fields may
        // still differ.
        return true;
    }



}
