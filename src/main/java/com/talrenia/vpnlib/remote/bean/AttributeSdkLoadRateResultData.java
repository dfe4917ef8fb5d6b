/*
 * Holds the pf value of a load-rate reply; the field starts at 100, and that value stays when the
 * JSON omits pf.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

public final class AttributeSdkLoadRateResultData {
    @SerializedName("pf")
    private int pf = 100;

    public final int getPf() {
        return this.pf;
    }

    public final void setPf(int pf) {
        this.pf = pf;
    }
}
