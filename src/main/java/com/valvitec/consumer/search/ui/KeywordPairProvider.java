/*
 * Supplies a keyword array; BaseSearchFragment reads its first two elements.
 */
package com.valvitec.consumer.search.ui;

public interface KeywordPairProvider {
    public String[] getKeywords();
}
