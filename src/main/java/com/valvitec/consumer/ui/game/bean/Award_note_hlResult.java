/*
 * Serializable pair of string values, b and e, with plain getters and setters and a toString that
 * prints both quoted; HistoryList holds one as its award_note_hl.
 */
package com.valvitec.consumer.ui.game.bean;

import java.io.Serializable;

public class Award_note_hlResult implements Serializable{

    private String b;
    private String e;

    @Override
    public String toString() {
        return "Award_note_hlResult{" +
                "b='" + b + '\'' +
                ", e='" + e + '\'' +
                '}';
    }

    public String getB() {
        return b;
    }

    public String getE() {
        return e;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setE(String e) {
        this.e = e;
    }
}
