/*
 * Immutable pairing of a country label with its server count.
 */
package com.talrenia.vpnlib.bean;

import kotlin.jvm.internal.Intrinsics;

/**
 * @param country 国家/地区
 * @param total 该国家的vpnServer数量
 */
public final class VpnAvailableCountry {
    private final String country;
    private final int total;

    /**
     * Throws on a null country through the Kotlin intrinsic check; total is stored as given, even
     * if it is negative.
     */
    public VpnAvailableCountry(String country, int total) {
        Intrinsics.checkNotNullParameter(country, "country");
        this.country = country;
        this.total = total;
    }

    public final String getCountry() {
        return this.country;
    }

    public final int getTotal() {
        return this.total;
    }
}
