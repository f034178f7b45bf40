/*
 * Binds the generic result type CommontResult to Category and adds nothing of its own.
 */
package com.valvitec.consumer.bean.category;

public class CouponResult extends CommontResult<Category> {

}
