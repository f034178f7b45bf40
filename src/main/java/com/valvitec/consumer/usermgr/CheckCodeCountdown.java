/*
 * Counts the activity's countdownSeconds down once a second through its handler and updates the
 * get-code text. It stops re-posting itself at zero.
 */
package com.valvitec.consumer.usermgr;

/**
 * 验证码倒计时器
 */
class CheckCodeCountdown implements Runnable{
	final SettingPasswordActivity activity;
	CheckCodeCountdown(SettingPasswordActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
	    // At zero the text resets and the runnable is not posted again, which ends the loop.
	    if (activity.countdownSeconds == 0) {
	    	activity.getCodeText.setText("重新获取验证码");
	    }
	    else{
	    	this.activity.countdownSeconds--;
	    	activity.getCodeText.setText(activity.countdownSeconds + "秒后重新获取验证码");
	    	activity.handler.postDelayed(this, 1000);
	    }
	}
}
