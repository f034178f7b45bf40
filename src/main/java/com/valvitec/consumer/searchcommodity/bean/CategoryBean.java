/*
 * Holds one category as string fields plus its subcategories, each kept in a SubListBean with much
 * the same fields and an extra face_img. Every accessor is a plain read or write of one field,
 * with no defaults, checks or conversion, so any field stays null until its setter runs.
 */
package com.valvitec.consumer.searchcommodity.bean;

import java.util.List;

public class CategoryBean {

    private String category_id;
    private String category_name;
    private String level;
    private String order_num;
    private String parent_category_id;
    private String pid;
    /**
     * Null until setSublist runs; getSublist hands back this same list reference, so changes made
     * through it show up in the bean.
     */
    private List<SubListBean> sublist;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getLevel() {
        return level;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getParent_category_id() {
        return parent_category_id;
    }

    public String getPid() {
        return pid;
    }

    public List<SubListBean> getSublist() {
        return sublist;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setParent_category_id(String parent_category_id) {
        this.parent_category_id = parent_category_id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSublist(List<SubListBean> sublist) {
        this.sublist = sublist;
    }

    /**
     * A non-static inner class: creating one with new needs an enclosing CategoryBean instance,
     * and each entry keeps a reference to that outer object. Its fields are independent of the
     * outer bean's, so a subcategory's level or pid is never checked against the parent's.
     */
    public class SubListBean {
        private String category_id;
        private String category_name;
        private String face_img;
        private String level;
        private String order_num;
        private String pid;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getFace_img() {
            return face_img;
        }

        public String getLevel() {
            return level;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getPid() {
            return pid;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setFace_img(String face_img) {
            this.face_img = face_img;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
