package com.valvitec.consumer.my.buysendquan.protocol;

import com.valvitec.consumer.buysend.bean.BuySQuanBean;
import com.valvitec.core.net.ResponseBean;

import java.util.List;

public class BuySendQuanListR extends ResponseBean {

	public List<BuySQuanBean> datalist;
	public int totalpage;
}
