/*
 * Gson envelope for the user reply, keyed code, data, message and success, carrying a Data
 * profile.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

public final class UserApiHttpResult {
    @SerializedName("code")
    private int code;
    /**
     * Null when data is absent, so check it before reaching the layout, role or vip inside it.
     */
    @SerializedName("data")
    private Data data;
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

    public final Data getData() {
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

    public final void setData(Data data) {
        this.data = data;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
