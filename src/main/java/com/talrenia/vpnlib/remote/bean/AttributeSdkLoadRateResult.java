/*
 * Gson-mapped reply envelope whose JSON keys code, data, message and success map one-to-one onto
 * the fields; the payload is an AttributeSdkLoadRateResultData.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

public final class AttributeSdkLoadRateResult {
    @SerializedName("code")
    private int code;
    /**
     * Stays null when the reply has no data key, so check it before reading pf.
     */
    @SerializedName("data")
    private AttributeSdkLoadRateResultData data;
    @SerializedName("message")
    private String message;
    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("success")
    private boolean success;

    public final int getCode() {
        return this.code;
    }

    public final AttributeSdkLoadRateResultData getData() {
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

    public final void setData(AttributeSdkLoadRateResultData attributeSdkLoadRateResultData) {
        this.data = attributeSdkLoadRateResultData;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
