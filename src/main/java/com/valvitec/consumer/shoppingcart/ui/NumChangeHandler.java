/*
 * Sends a request to change a cart product's quantity by numAdd and records the product, so
 * ShoppingCartActivity.onFinish can update its count once the server confirms. The request code
 * tells onFinish the direction: 20 for a decrease, 30 otherwise.
 */
package com.valvitec.consumer.shoppingcart.ui;

import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.shoppingcart.adapter.NumChangeListener;
import com.valvitec.consumer.shoppingcart.bean.ProInfo;
import com.valvitec.consumer.shoppingcart.protocol.ProNumRequest;
import com.valvitec.consumer.shoppingcart.protocol.ProNumRequestBean;
import com.valvitec.integration.ServiceManager;

class NumChangeHandler implements NumChangeListener {
    final ShoppingCartActivity activity;
	NumChangeHandler(ShoppingCartActivity activity) {
		this.activity = activity;
	}
	@Override
    public void changeNum(ProInfo product, int position, int numAdd) {
        ProNumRequestBean proNumRequestBean = new ProNumRequestBean();

        // The target is the current count plus numAdd, e.g. "3" with -1 gives 2; a non-numeric
        // count throws NumberFormatException.
        int newnum = Integer.parseInt(product.getNum())+numAdd;

        proNumRequestBean.userid = activity.userId;
        proNumRequestBean.productid = product.getProductid();
        proNumRequestBean.num = ""+newnum;
        SignedRequest sReq = proNumRequestBean.fillter();
        if(sReq.needSign){
        	// A change attempted while any other cart request is pending is dropped, not queued.
        	if (activity.requesting.compareAndSet(false, true)) {
        		 // A numAdd of zero counts as an increase; onFinish then moves the stored count by
        		 // exactly one in the chosen direction, whatever numAdd was.
        		 if(numAdd < 0){//请求减少商品数量
                     new ProNumRequest(ServiceManager.getInstance().getRequestQueue(),
                             activity, proNumRequestBean, "num", 20).run();
                 }else {//请求增加商品数量
                     new ProNumRequest(ServiceManager.getInstance().getRequestQueue(),
                             activity, proNumRequestBean, "num", 30).run();
                 }
                 // currentProduct is read back in onFinish for codes 20 and 30.
                 activity.currentProduct = product;
			}
        }
    }
}
