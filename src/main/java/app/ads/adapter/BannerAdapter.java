/*
 * Base for one network's banner: loadAd starts a request and showAd places the result in a parent
 * view. The base constructor keeps neither argument, so subclasses store their own.
 */
package app.ads.adapter;

import android.view.ViewGroup;

import ad.view.AdListener2;
import ad.view.AdRequest;
import ad.view.BannerAd;

/**
 * One ad network's banner behind a BannerAd. Subclasses keep the ad and the listener and report
 * the network's events to that listener.
 */
public abstract class BannerAdapter {
    public BannerAdapter(BannerAd bannerAd, AdListener2 adListener) {
    }

    public abstract void loadAd(AdRequest request);

    public abstract void showAd(ViewGroup parentView);
}
