/*
 * Gson envelope for a recommendation reply, keyed code, data, message and success like the other
 * result classes in this package.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

public final class RecommendVpnServerResult {
    /**
     * code stays 0 when the key is absent.
     */
    @SerializedName("code")
    private int code;
    /**
     * Null when the data key is missing, whatever success says, so check it on its own before
     * reading country or vip.
     */
    @SerializedName("data")
    private RecommendVpnServerData data;
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private boolean success;

    public final int getCode() {
        return this.code;
    }

    public final RecommendVpnServerData getData() {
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

    public final void setData(RecommendVpnServerData recommendVpnServerData) {
        this.data = recommendVpnServerData;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
