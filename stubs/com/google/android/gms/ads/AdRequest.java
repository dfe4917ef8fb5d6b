// Stand-in for the Google Mobile Ads SDK (not served): com.google.android.gms.ads.AdRequest.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Keeps no builder settings, unlike the SDK.
     */
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
