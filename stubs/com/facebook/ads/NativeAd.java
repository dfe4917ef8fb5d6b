// Stand-in for the Facebook Audience Network SDK (not served in a usable form): com.facebook.ads.NativeAd (type only).
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        // Always false; the SDK returns true for expired ads.
        return false;
    }

    @Override
    public void destroy() {
    }
}
