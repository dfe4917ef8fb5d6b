package app.network.model;

import app.core.ClientIpInfo;

import com.google.gson.annotations.SerializedName;

/**
 * The ip-lookup answer as ApiClient reads it: {code, msg, status, data:{ip,country,city}}.
 */
public final class IpInfo {
    @SerializedName("data")
    public ClientIpInfo data;
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;
}
