package com.valvitec.consumer.baseui.view;

/** 每3秒换下一条中奖记录 */
class RotateRunnable implements Runnable {
	final Rote3DTextViewLayout layout;

	RotateRunnable(Rote3DTextViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if (layout.historyList.isEmpty()) {
			return;
		}
		layout.currentText = layout.historyList.get(layout.index % layout.historyList.size()).getAward_note();
		layout.index++;
		layout.handler.sendEmptyMessage(0);
		layout.handler.postDelayed(this, 3000);
	}
}
