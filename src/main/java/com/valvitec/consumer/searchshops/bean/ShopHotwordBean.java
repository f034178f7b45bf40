/*
 * Data holder for a hot-word response: a list of keyword entries, each with a keyword and a logo
 * image string, plus an integer type. Getters and setters only store and return values, with no
 * checks.
 */
package com.valvitec.consumer.searchshops.bean;

import java.util.List;

public class ShopHotwordBean {

    /**
     * HotWordsBean is an inner, non-static class, so creating an entry requires an enclosing
     * ShopHotwordBean instance.
     */
    private List<HotWordsBean> keywords;
    private int thetype;


    /**
     * 热词等信息
     */
    public class HotWordsBean {

        private String keyword;
        private String logo_img;

        public String getKeyword() {
            return this.keyword;
        }

        public String getLogo_img() {
            return this.logo_img;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setLogo_img(String logo_img) {
            this.logo_img = logo_img;
        }
    }


    public List<HotWordsBean> getKeywords() {
        return this.keywords;
    }

    public int getThetype() {
        return this.thetype;
    }

    public void setKeywords(List<HotWordsBean> keywords) {
        this.keywords = keywords;
    }

    public void setThetype(int thetype) {
        this.thetype = thetype;
    }
}
