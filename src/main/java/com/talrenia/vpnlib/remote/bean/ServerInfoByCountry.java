/*
 * Holds the same country and total pair as VpnAvailableCountry, but mutable; it is the element
 * type of AvailableVpnServerCountryResponse's list.
 */
package com.talrenia.vpnlib.remote.bean;

import kotlin.jvm.internal.Intrinsics;

/**
 * @property country String 国家/地区
 * @property total Integer 该国家的vpnServer数量
 */
public final class ServerInfoByCountry {
    /**
     * country starts as "", and setCountry rejects null.
     */
    private String country = "";
    private int total;

    public final String getCountry() {
        return this.country;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setCountry(String country) {
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        this.country = country;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
