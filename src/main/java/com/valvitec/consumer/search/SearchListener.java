/*
 * Callback that receives a search keyword together with an integer state.
 */
package com.valvitec.consumer.search;

public interface SearchListener {

    void onSearch(String keyword, int state);
}
