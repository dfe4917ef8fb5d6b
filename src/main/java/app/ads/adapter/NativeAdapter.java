/*
 * Base for one network's native ad: loadAd fetches, isExpired decides whether the held ad may
 * still be used, and renderAd draws it into a parent view at a NativeAdUIType size.
 */
package app.ads.adapter;

import android.view.ViewGroup;

import ad.view.AdListener2;
import ad.view.AdRequest;
import ad.view.NativeAdUIType;
import ad.view.NativeAd2;

/**
 * One ad network's native ad behind a NativeAd2. Subclasses keep the ad and the listener, report
 * the network's events to that listener and render the loaded ad into a parent view.
 */
public abstract class NativeAdapter {
    /**
     * The base constructor stores nothing; subclasses keep the ad and listener themselves.
     */
    public NativeAdapter(NativeAd2 nativeAd2, AdListener2 adListener) {
    }

    public abstract void loadAd(AdRequest request);

    /**
     * True when there is no loaded ad that may still be shown.
     */
    public abstract boolean isExpired();

    public abstract void renderAd(ViewGroup parentView, NativeAdUIType size);
}
