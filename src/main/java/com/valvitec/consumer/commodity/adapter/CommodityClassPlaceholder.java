package com.valvitec.consumer.commodity.adapter;

/**
 * 商品一级分类占位
 *
 */
class CommodityClassPlaceholder {
}
