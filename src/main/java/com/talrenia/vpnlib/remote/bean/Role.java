/*
 * Account role details from the user reply: type, title, status, and the start and end of the
 * role's period.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

public final class Role {
    @SerializedName("account_type")
    private String accountType;
    /**
     * start_time and end_time are longs that default to 0 when missing. Their unit is not fixed
     * here, so compare them only with values from the same source.
     */
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("start_time")
    private long startTime;
    /**
     * status and title have no annotation, so they read keys of the same name.
     */
    private int status;
    private String title;

    public final String getAccountType() {
        return this.accountType;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
