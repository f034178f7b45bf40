/*
 * Response model that TicketRequest fills with Gson from the JSON reply; besides the code and
 * message it inherits from BaseResponse, it holds four page addresses.
 */
package com.valvitec.consumer.moreinteresting.ticket.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * Gson matches JSON keys to these field names exactly, so renaming a field leaves its value null
 * after parsing.
 */
public class TicketR extends BaseResponse {
	
	/**
	 * 机票网址
	 */
	private String flightsearchurl;
	
	/**
	 * 酒店网址
	 */
	private String hotelsearchurl;
	
	private String kangouurl;
	
	/**
	 * 永乐网址
	 */
	private String yongleurl;

	public String getFlightsearchurl() {
		return flightsearchurl;
	}

	public String getHotelsearchurl() {
		return hotelsearchurl;
	}

	public String getKangouurl() {
		return kangouurl;
	}

	public String getYongleurl() {
		return yongleurl;
	}

	public void setFlightsearchurl(String flightsearchurl) {
		this.flightsearchurl = flightsearchurl;
	}

	public void setHotelsearchurl(String hotelsearchurl) {
		this.hotelsearchurl = hotelsearchurl;
	}

	public void setKangouurl(String kangouurl) {
		this.kangouurl = kangouurl;
	}

	public void setYongleurl(String yongleurl) {
		this.yongleurl = yongleurl;
	}
	
	
}
