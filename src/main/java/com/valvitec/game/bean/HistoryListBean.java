package com.valvitec.game.bean;

/**
 * Note text plus its HistoryListMark data; both are null until set.
 */
public class HistoryListBean {

	private String award_note;
	private HistoryListMark award_note_hl;

	public String getAward_note() {
		return award_note;
	}

	public HistoryListMark getAward_note_hl() {
		return award_note_hl;
	}

	public void setAward_note(String award_note) {
		this.award_note = award_note;
	}

	public void setAward_note_hl(HistoryListMark award_note_hl) {
		this.award_note_hl = award_note_hl;
	}
}
