/*
 * Pairs a keyword with a selected flag. Equality and hashing use both, so the same word selected
 * and unselected counts as two different beans.
 */
package com.valvitec.consumer.searchshops.mycity.bean;

public class SelectWordsBean {
	
	public SelectWordsBean(){ }
	
	public SelectWordsBean (String keyword, boolean isSelect) {
		this.keyword = keyword;
		this.isSelect = isSelect;
	}
	
	private String keyword;
	
	private boolean isSelect = false ;
	

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	@Override
	public boolean equals(Object o ) {
		if(this == o )
			return true ;
		if(o == null || getClass() != o.getClass() )
			return false ;
		SelectWordsBean other = (SelectWordsBean)o ;
		// Both equals and hashCode dereference keyword, so it must be non-null before beans are
		// compared or hashed; a selected bean hashes to keyword.hashCode() * 31 + 1.
		return this.isSelect == other.isSelect && this.keyword .equals(other.keyword) ;
	}
	
	@Override
	public int hashCode() {
		int result = keyword.hashCode() ;
		result = 31 * result + (isSelect ? 1 : 0 ) ;
		return result ;
	}

}
