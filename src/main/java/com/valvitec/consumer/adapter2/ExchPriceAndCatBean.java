/*
 * Response model for exchange filters: extends BaseResponse with a list of price levels, each with
 * a name, a minimum and a maximum, and a list of categories, each with an id and a name. Both
 * inner classes are non-static, so every instance belongs to an enclosing response instance.
 */
package com.valvitec.consumer.adapter2;

import com.valvitec.shop.BaseResponse;

import java.util.List;

/**
 * 兑换筛选条件返回：价格区间和分类
 */
public class ExchPriceAndCatBean extends BaseResponse {
	private List<PriceLevel> price_level_list;
	private List<Category> category_list;

	public List<PriceLevel> getPrice_level_list() {
		return price_level_list;
	}

	public List<Category> getCategory_list() {
		return category_list;
	}

	/** 价格区间 */
	public class PriceLevel {
		private String level_name;
		/**
		 * Prices are strings and must be parsed before any numeric comparison.
		 */
		private String min_price;
		private String max_price;

		public String getLevel_name() {
			return level_name;
		}

		public void setLevel_name(String level_name) {
			this.level_name = level_name;
		}

		public String getMin_price() {
			return min_price;
		}

		public String getMax_price() {
			return max_price;
		}
	}

	/** 分类 */
	public class Category {
		private String category_id;
		private String category_name;

		public String getCategory_id() {
			return category_id;
		}

		public String getCategory_name() {
			return category_name;
		}

		public void setCategory_name(String category_name) {
			this.category_name = category_name;
		}
	}
}
