/*
 * Carries a type number and a list of keyword entries, each pairing a keyword with a logo image
 * string.
 */
package com.valvitec.consumer.bean2.response;

import java.util.List;

/**
 * 获取商家热门
 */
public class ShopHotwordBean {
	/**
	 * thetype is an int, so it reads 0 when never set.
	 */
	private int thetype;
	/**
	 * Null until setKeywords runs.
	 */
	private List<HotWordsBean> keywords;

	public int getThetype() {
		return thetype;
	}

	public List<HotWordsBean> getKeywords() {
		return keywords;
	}

	public void setThetype(int thetype) {
		this.thetype = thetype;
	}

	public void setKeywords(List<HotWordsBean> keywords) {
		this.keywords = keywords;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing ShopHotwordBean and is created
	 * as outer.new HotWordsBean().
	 */
	public class HotWordsBean {
		private String keyword;
		private String logo_img;

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setLogo_img(String logo_img) {
			this.logo_img = logo_img;
		}

		public String getLogo_img() {
			return logo_img;
		}
	}
}
