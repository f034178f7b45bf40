/*
 * Response model for product searches, shared by the shop search and the general search requests.
 * Gson fills datalist plus found, num and total_page, which stay strings as received, so callers
 * must parse them before doing arithmetic.
 */
package com.valvitec.consumer.searchcommodity.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.searchcommodity.bean.SearchProduct;

import java.util.List;

 public class SearchProductR extends BaseResponse{
		private List<SearchProduct> datalist;
		
		private String found;
		private String num;
		private String total_page;
		public List<SearchProduct> getDatalist() {
			return datalist;
		}

		public String getFound() {
			return found;
		}

		public String getNum() {
			return num;
		}

		public String getTotal_page() {
			return total_page;
		}

		public void setDatalist(List<SearchProduct> datalist) {
			this.datalist = datalist;
		}

		public void setFound(String found) {
			this.found = found;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public void setTotal_page(String total_page) {
			this.total_page = total_page;
		}

		
	}
