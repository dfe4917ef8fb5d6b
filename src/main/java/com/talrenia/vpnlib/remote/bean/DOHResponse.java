/*
 * Top-level DNS-over-HTTPS JSON reply. The upper-case flag fields and Status take their keys from
 * their own names, while Answer needs the annotation because its field name is lower-case.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DOHResponse {
    private boolean AD;
    /**
     * Null when the reply has no Answer key; callers must check before iterating.
     */
    @SerializedName("Answer")
    private List<DOHAnswer> answer;
    private boolean CD;
    private boolean RA;
    private boolean RD;
    private int Status;
    private boolean TC;

    public final boolean getAD() {
        return this.AD;
    }

    public final List<DOHAnswer> getAnswer() {
        return this.answer;
    }

    public final boolean getCD() {
        return this.CD;
    }

    public final boolean getRA() {
        return this.RA;
    }

    public final boolean getRD() {
        return this.RD;
    }

    public final int getStatus() {
        return this.Status;
    }

    public final boolean getTC() {
        return this.TC;
    }

    public final void setAnswer(List<DOHAnswer> list) {
        this.answer = list;
    }
}
