/*
 * Gson envelope for a ticket reply, keyed like the other results, whose payload is a TicketData.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @property code Int //服务器返回的code
 * @property message String //服务器返回的提示信息
 * @property success Boolean //服务器返回的结果是否成功
 * @property data TicketData  //服务器返回的TicketData
 */
public final class TicketApiHttpResult {
    @SerializedName("code")
    private int code;
    /**
     * Null when the reply has no data key; success alone does not prove it is set, so check it
     * before reading the ticket fields.
     */
    @SerializedName("data")
    private TicketData data;
    @SerializedName("message")
    private String message;
    /**
     * success and code default to false and 0 when missing.
     */
    @SerializedName("success")
    private boolean success;

    public final int getCode() {
        return this.code;
    }

    public final TicketData getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(TicketData ticketData) {
        this.data = ticketData;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
