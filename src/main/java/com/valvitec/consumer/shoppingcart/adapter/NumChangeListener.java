/*
 * Callback asked to change one cart product's quantity by a single step.
 */
package com.valvitec.consumer.shoppingcart.adapter;

import com.valvitec.consumer.shoppingcart.bean.ProInfo;

/**
 * 修改商品数量：numAdd为1增加，-1减少
 */
public interface NumChangeListener {

    void changeNum(ProInfo product, int position, int numAdd);

}
