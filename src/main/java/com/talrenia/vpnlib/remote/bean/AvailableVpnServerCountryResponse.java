/*
 * Gson-mapped envelope that carries a list of per-country server counts.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 服务器 返回过来的 结果 对象
 */
public final class AvailableVpnServerCountryResponse {
    @SerializedName("code")
    private int code;
    /**
     * The JSON key is data, although the field and its accessors are named list. Gson leaves it
     * null when the key is absent, so callers must treat null separately from an empty list.
     */
    @SerializedName("data")
    private List<ServerInfoByCountry> list;
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private boolean success;

    public final int getCode() {
        return this.code;
    }

    public final List<ServerInfoByCountry> getList() {
        return this.list;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setList(List<ServerInfoByCountry> list) {
        this.list = list;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
