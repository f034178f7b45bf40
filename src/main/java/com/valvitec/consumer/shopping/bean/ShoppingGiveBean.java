/*
 * Holds one entry of four strings with getters and setters that store and return values unchanged.
 */
package com.valvitec.consumer.shopping.bean;

public class ShoppingGiveBean {

    /*	<img_url help="图片路径" />
        <link_type help="链接类型" />
        <link_value help="链接地址值" />
        <title help="标题" />*/

    private String img_url;
    /**
     * link_type and link_value are separate strings; nothing here validates one against the other,
     * and every field stays null until set.
     */
    private String link_type;
    private String link_value;
    private String title;

    public String getImg_url() {
        return img_url;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_value() {
        return link_value;
    }

    public String getTitle() {
        return title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setLink_value(String link_value) {
        this.link_value = link_value;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
