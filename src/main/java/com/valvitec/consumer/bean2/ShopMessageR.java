/*
 * Wraps a list reply with its own code and msg fields instead of a shared base, plus a datalist of
 * ShopMessageBean entries. With no setters or constructors, every field stays null until it is
 * filled reflectively.
 */
package com.valvitec.consumer.bean2;

import java.util.List;

/**
 * 发送过消息的关注商户列表返回（旧版界面）：code为"1"表示成功
 */
public class ShopMessageR {
	private String code;
	private String msg;
	private List<ShopMessageBean> datalist;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<ShopMessageBean> getDatalist() {
		return datalist;
	}

	/** 商户及其最新一条消息的标题和时间（秒） */
	public static class ShopMessageBean {
		/**
		 * Static nested, so entries are created without an enclosing ShopMessageR.
		 */
		private String shopid;
		private String busshopname;
		private String main_img;
		private String title;
		private String created_at;

		public String getShopid() {
			return shopid;
		}

		public String getBusshopname() {
			return busshopname;
		}

		public String getMain_img() {
			return main_img;
		}

		public String getTitle() {
			return title;
		}

		public String getCreated_at() {
			return created_at;
		}
	}
}
