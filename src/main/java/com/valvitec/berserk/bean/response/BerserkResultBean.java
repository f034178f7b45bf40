/*
 * Response holding one page of BerserkList items plus the total page count, current time and end
 * time, all as strings, unlike BerserkOrderListInfo, whose page count is an int.
 */
package com.valvitec.berserk.bean.response;

import com.valvitec.shop.BaseResponse;
import java.util.List;

/**
 * 疯抢列表返回：当前页列表、总页数、服务器时间和结束时间（秒）。
 */
public class BerserkResultBean extends BaseResponse {
	private List<BerserkList> datalist;
	private String total_page;
	private String curr_time;
	private String end_time;

	public List<BerserkList> getDatalist() {
		return datalist;
	}

	public String getTotal_page() {
		return total_page;
	}

	public String getCurr_time() {
		return curr_time;
	}

	public String getEnd_time() {
		return end_time;
	}
}
