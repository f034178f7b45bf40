package com.valvitec.game.bean;

import com.valvitec.consumer.nearby.bean.BiaoHongBean;

/**
 * Note text plus its BiaoHongBean data; both are null until set.
 */
public class HistoryListBean {

	private String award_note;
	private BiaoHongBean award_note_hl;

	public String getAward_note() {
		return award_note;
	}

	public BiaoHongBean getAward_note_hl() {
		return award_note_hl;
	}

	public void setAward_note(String award_note) {
		this.award_note = award_note;
	}

	public void setAward_note_hl(BiaoHongBean award_note_hl) {
		this.award_note_hl = award_note_hl;
	}
}
