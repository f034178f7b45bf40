package com.valvitec.consumer.commodity.adapter;

/**
 * 商品详情
 *
 */
class CommodityDetailPlaceholder {
}
