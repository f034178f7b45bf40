/*
 * Value object for one subcategory: five text fields set and read through accessors. equals and
 * hashCode cover all five fields, so instances with equal content behave as one entry in hash sets
 * and as map keys. The fields stay mutable, so changing one after the object is stored in a
 * hash-based collection leaves it under its old hash, and lookups then miss it.
 */
package com.valvitec.consumer.shopping.bean;

import java.io.Serializable;

public class SmallShoppingCategory implements Serializable {
    /**
     * A fixed version id keeps previously serialized instances readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String category_id;//小类别Code
    private String title;//小类名字
    private String subtitle;//小类描述
    private String face_img;//小类图片
    private String juli;//离我多少

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getFace_img() {
        return face_img;
    }

    public String getJuli() {
        return juli;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "SmallShoppingCategory{" +
                "category_id='" + category_id + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", face_img='" + face_img + '\'' +
                ", juli='" + juli + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain SmallShoppingCategory.
        if (o == null || getClass() != o.getClass()) return false;

        SmallShoppingCategory that = (SmallShoppingCategory) o;

        // Each field check is null-safe: two nulls match, but null against a value does not.
        if (category_id != null ? !category_id.equals(that.category_id) : that.category_id != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) return false;
        if (face_img != null ? !face_img.equals(that.face_img) : that.face_img != null) return false;
        return juli != null ? juli.equals(that.juli) : that.juli == null;

    }

    @Override
    public int hashCode() {
        // Null fields contribute 0 and each step multiplies by 31. If only category_id is "a"
        // (hash 97) and the rest are null, the result is 97 * 31^4 = 89,581,537; all nulls give 0.
        int result = category_id != null ? category_id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (face_img != null ? face_img.hashCode() : 0);
        result = 31 * result + (juli != null ? juli.hashCode() : 0);
        return result;
    }
}
