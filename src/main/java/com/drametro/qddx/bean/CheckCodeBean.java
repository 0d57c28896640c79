/*
 * Holds two String fields, round_str and status, with plain getters and setters and no checks;
 * each stays null until set.
 */
package com.drametro.qddx.bean;

public class CheckCodeBean {

    private String round_str;
    private String status;

    public String getRound_str() {
        return round_str;
    }

    public void setRound_str(String round_str) {
        this.round_str = round_str;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
