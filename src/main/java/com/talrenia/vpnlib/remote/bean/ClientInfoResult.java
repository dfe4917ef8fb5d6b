/*
 * Read-only Gson envelope for the client's network details. Unlike the other replies, it reads msg
 * and status instead of message and success.
 */
package com.talrenia.vpnlib.remote.bean;

import app.core.ClientIpInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 客户端的网络
 */
public final class ClientInfoResult {
    /**
     * Null when the data key is missing.
     */
    @SerializedName("data")
    private ClientIpInfo clientInfo;//客户端的网络信息
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String message;
    @SerializedName("status")
    private String status;

    public final ClientIpInfo getClientInfo() {
        return this.clientInfo;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }
}
