package com.valvitec.consumer.shopping.bean;

import java.io.Serializable;

/**品质商家的信息**/
public class WZBestShopsBean implements Serializable {
    /**图片**/
    public String img;
    /**文章id**/
    public String artileid;
    /**标题**/
    public String title;
    /**店铺id**/
    public String shopid;
    /**店铺名称**/
    public String shopname;
    /**描述**/
    public String detail;

}
