/*
 * Describes one top-level shopping category. It is seeded from a HotCategoriBean, completed
 * through setters, and holds its subcategories as a list of SmallShoppingCategory. The only
 * constructor copies three values from the source bean, leaving the other fields null and thetype
 * at 0. SmallShoppingCategory is also Serializable, so both types can be written together, and
 * toString prints every field except thetype.
 */
package com.valvitec.consumer.shopping.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingTypeBean implements Serializable {
    /**
     * Fixed at 1 so that instances written earlier still read back after compatible field changes;
     * changing it makes old serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * hot must not be null, or the first getter call throws NullPointerException.
     * wzcategory_first_id becomes category_id and imgurl becomes face_img, while title, subtitle
     * and the rest stay null.
     */
    public ShoppingTypeBean(HotCategoriBean hot) {
        this.name = hot.getName();
        this.category_id = hot.getWzcategory_first_id();
        this.face_img = hot.getImgurl();
    }

    @Override
    public String toString() {
        // Relies on the list's own toString to print each SmallShoppingCategory element. A null
        // string field prints as null inside the quotes, for example title='null'.
        return "ShoppingTypeBean{" +
                "category_id='" + category_id + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", conduct='" + conduct + '\'' +
                ", conduct_inter='" + conduct_inter + '\'' +
                ", face_img='" + face_img + '\'' +
                ", backgroundcolor='" + backgroundcolor + '\'' +
                ", logo_img='" + logo_img + '\'' +
                ", list=" + list +
                '}';
    }

    private String category_id;//商圈大类Code
    private String name;
    private String title;//小类
    private String subtitle;//描述
    private String conduct;
    private String conduct_inter;//拼音
    private String face_img;//大类图片
    private String backgroundcolor;//大类背景色
    private String logo_img;//大类logo

    private List<SmallShoppingCategory> list;
    /**
     * Neither set by the constructor nor printed by toString, so it reads 0 until setThetype runs.
     */
    private int thetype;

    public int getThetype() {
        return thetype;
    }

    public void setThetype(int thetype) {
        this.thetype = thetype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setConduct(String conduct) {
        this.conduct = conduct;
    }

    public void setConduct_inter(String conduct_inter) {
        this.conduct_inter = conduct_inter;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }

    /**
     * Stores the given list reference; later edits to that list show through getList.
     */
    public void setList(List<SmallShoppingCategory> list) {
        this.list = list;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getConduct() {
        return conduct;
    }

    public String getConduct_inter() {
        return conduct_inter;
    }

    public String getFace_img() {
        return face_img;
    }

    public List<SmallShoppingCategory> getList() {
        return list;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
