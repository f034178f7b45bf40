/*
 * Moves the product details flash-sale state forward when the countdown clock ends, and
 * re-requests the product detail. State 3 becomes 2. State 2 becomes 0 when the sale end time
 * equals the product end time, and 1 otherwise. Any other state only stops the ticker.
 */
package com.valvitec.consumer.commodity.ui;

import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.log.Logger;

class CountdownTimerListener implements CustomDigitalClock.ClockListener {

	private final ProductDetailsActivity productDetailsActivity;

	CountdownTimerListener(ProductDetailsActivity productDetailsActivity) {
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public void remainFiveMinutes() {
	}

	@Override
	public void timeEnd() {
		Logger.info("==>倒计时end");
		Logger.info("当前timestate==>" + productDetailsActivity.spikeState);
		productDetailsActivity.hasDetailPics = true;
		if (productDetailsActivity.spikeState == 3) {
			Logger.info("==>倒计时结束 即将开抢变为抢购中");
			productDetailsActivity.spikeState = 2;
			productDetailsActivity.requestDetail();
		} else if (productDetailsActivity.spikeState == 2) {
			// The outcome depends on an exact string match between the two end times, so a
			// difference in format counts as "not equal" and leads to state 1.
			if (productDetailsActivity.seckillBean.getEnd_time().equals(productDetailsActivity.productDetail.getEndtime())) {
				Logger.info("==>倒计时结束 抢购中变为活动结束");
				productDetailsActivity.spikeState = 0;
			} else {
				Logger.info("==>倒计时结束 抢购中变为已开抢");
				productDetailsActivity.spikeState = 1;
			}
			productDetailsActivity.requestDetail();
		}
		Logger.info("请求网络之后timestate==>" + productDetailsActivity.spikeState);
		// The ticker is stopped after every timeEnd, whatever the state was.
		productDetailsActivity.countdownClock.setTickerStopped(true);
	}
}
