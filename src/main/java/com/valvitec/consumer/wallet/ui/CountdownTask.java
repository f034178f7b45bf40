/*
 * Runs on the activity's handler, lowering countdownRemaining by one and reposting itself every
 * 1000 ms until the count reaches 0. At 0 it resets the count to countdownSeconds and re-enables
 * resend; for example, from 3 it shows 2, then 1, then the resend text.
 */
package com.valvitec.consumer.wallet.ui;

/**
 * 重发验证码的倒计时：每秒减一并显示剩余秒数，到0时恢复为可重发
 */
class CountdownTask implements Runnable {
	final VerifyPhoneNumActivity activity;

	CountdownTask(VerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownRemaining--;
		if (activity.countdownRemaining <= 0) {
			activity.countdownRemaining = activity.countdownSeconds;
			activity.resendCodeText.setText("重新发送");
			activity.resendCodeText.setEnabled(true);
		} else {
			activity.resendCodeText.setText(activity.countdownRemaining + "秒后重发");
			activity.resendCodeText.setEnabled(false);
			activity.handler.postDelayed(this, 1000);
		}
	}
}
