/*
 * Pairs a keyword string with a HotKeyID holding its $id; both stay null until set, and nothing is
 * checked.
 */
package com.valvitec.consumer.searchcommodity.bean;

public class KeyWord {

    private String keyword;
    private HotKeyID _id;

    public String getKeyword() {
        return keyword;
    }

    public HotKeyID get_id() {
        return _id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void set_id(HotKeyID _id) {
        this._id = _id;
    }
}
