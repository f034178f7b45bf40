package com.valvitec.consumer.bean;

/**
 * 热搜关键词返回：关键词列表和下一页
 */
public class HotKeyBean {
	private String code;
	private String nextpage;
	private DataList[] datalist;

	public String getCode() {
		return code;
	}

	public String getNextpage() {
		return nextpage;
	}

	public DataList[] getDatalist() {
		return datalist;
	}

	/** 一个关键词 */
	public static class DataList {
		private String keyword;

		public String getKeyword() {
			return keyword;
		}
	}
}
