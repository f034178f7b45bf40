package com.valvitec.consumer.searchcommodity.bean;

import com.valvitec.consumer.nearby.bean.BiaoHongBean;

/**
 * 标红参数（b 起始、e 结束、l 长度）
 */
public class ShopNameRedWord extends BiaoHongBean {
}
