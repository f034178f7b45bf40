/*
 * Serializable record that pairs an award_note string with an Award_note_hlResult object. The
 * constructor sets both, setters can replace them later, and toString nests the inner object's own
 * toString output.
 */
package com.valvitec.consumer.ui.game.bean;

import java.io.Serializable;

public class HistoryList implements Serializable{

    private String award_note;
    private Award_note_hlResult award_note_hl;

    /**
     * Stores both arguments as given with no null check; a null award_note_hl prints as null in
     * toString.
     */
    public HistoryList(String award_note, Award_note_hlResult award_note_hl) {
        this.award_note = award_note;
        this.award_note_hl = award_note_hl;
    }

    @Override
    public String toString() {
        return "HistoryList{" +
                "award_note='" + award_note + '\'' +
                ", award_note_hl=" + award_note_hl +
                '}';
    }

    public void setAward_note(String award_note) {
        this.award_note = award_note;
    }

    public void setAward_note_hl(Award_note_hlResult award_note_hl) {
        this.award_note_hl = award_note_hl;
    }

    public String getAward_note() {
        return award_note;
    }

    public Award_note_hlResult getAward_note_hl() {
        return award_note_hl;
    }
}
