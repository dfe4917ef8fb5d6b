// Stand-in for the Facebook Audience Network SDK (not served in a usable form): com.facebook.ads.Ad.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
