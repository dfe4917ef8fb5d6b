/*
 * Recommendation payload that pairs a country string with a list of Vip entries. vip has no
 * annotation, so it reads the key vip, and both fields stay null when absent.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RecommendVpnServerData {
    @SerializedName("country")
    private String country;
    private List<Vip> vip;

    public final String getCountry() {
        return this.country;
    }

    public final List<Vip> getVip() {
        return this.vip;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setVip(List<Vip> list) {
        this.vip = list;
    }
}
