/*
 * Two layout values of the user reply, read from btn_upgrade and sub_mode; btnUpgrade is false and
 * subMode is null when their keys are missing.
 */
package com.talrenia.vpnlib.remote.bean;

import com.google.gson.annotations.SerializedName;

public final class Layout {
    @SerializedName("btn_upgrade")
    private boolean btnUpgrade;
    @SerializedName("sub_mode")
    private String subMode;

    public final boolean getBtnUpgrade() {
        return this.btnUpgrade;
    }

    public final String getSubMode() {
        return this.subMode;
    }

    public final void setBtnUpgrade(boolean btnUpgrade) {
        this.btnUpgrade = btnUpgrade;
    }

    public final void setSubMode(String subMode) {
        this.subMode = subMode;
    }
}
