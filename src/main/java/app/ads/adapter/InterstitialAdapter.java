/*
 * Base for one network's interstitial: loadAd starts a load whose outcome reaches the listener,
 * and isExpired tells whether a loaded ad may still be used.
 */
package app.ads.adapter;

import ad.view.AdListener2;
import ad.view.AdRequest;
import ad.view.InterstitialAd2;

/**
 * One ad network's interstitial behind an InterstitialAd2. Subclasses keep the ad and the
 * listener and report the network's events to that listener.
 */
public abstract class InterstitialAdapter {
    /**
     * Keeps neither argument; subclasses store their own references.
     */
    public InterstitialAdapter(InterstitialAd2 interstitialAd, AdListener2 adListener) {
    }

    public abstract void loadAd(AdRequest request);

    /**
     * True when there is no loaded ad that may still be shown.
     */
    public abstract boolean isExpired();
}
