// Stand-in for the Google Mobile Ads SDK (not served): com.google.android.gms.ads.initialization.AdapterStatus.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State { NOT_READY, READY }

    State getInitializationState();

    String getDescription();

    int getLatency();
}
