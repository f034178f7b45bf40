/*
 * Holds one icon entry of five strings with getters and setters that store and return values
 * unchanged.
 */
package com.valvitec.consumer.shopping.bean;

public class ShoppingIconsBean {
    /*<icons_id help="id" />
        <icon_img help="分类图标" />
        <link_type help="链接类型" />
        <link_value help="链接地址值" />
        <title help="标题" />*/
    private String icon_img;
    /**
     * icons_id is stored as a string with no numeric or uniqueness check.
     */
    private String icons_id;
    /**
     * link_type and link_value are stored independently, with no check that they fit together.
     */
    private String link_type;
    private String link_value;
    private String title;


    /**
     * Getters return null for any field whose setter was never called.
     */
    public String getIcon_img() {
        return icon_img;
    }

    public String getIcons_id() {
        return icons_id;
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

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    public void setIcons_id(String icons_id) {
        this.icons_id = icons_id;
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
