/*
 * Wraps a single string under the field $id, read and written through get$id and set$id.
 */
package com.valvitec.consumer.searchcommodity.bean;

public class HotKeyID {
    private String $id;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }
}
