/*
 * Builds an AdMob AdLoader for the wrapper's unit id. The native-ad callback stores the ad and its
 * load time and reports the load; the AdListener forwards failure codes, impressions as shown,
 * clicks and closes to the listener. renderAd wraps the stored ad in an AdmobNativeAdEmbeddedView
 * and adds it to the parent. Unlike the interstitial adapter, a failed load leaves any earlier ad
 * in place.
 */
package app.ads.adapter.admob;

import android.view.ViewGroup;

import ad.view.AdListener2;
import ad.view.AdRequest;
import ad.view.NativeAdUIType;
import ad.view.NativeAd2;

import app.ads.adapter.NativeAdapter;
import app.logging.LogFacade;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.talrenia.adslib.adapter.admob.nativeui.AdmobNativeAdEmbeddedView;

/**
 * Loads an AdMob native ad for the wrapper's unit id, reports its events to the listener and
 * renders it with AdmobNativeAdEmbeddedView; a loaded ad counts as expired after one hour.
 */
public final class AdmobNativeAdapter extends NativeAdapter {
    public final NativeAd2 alNativeAd;
    public final AdListener2 adListener;
    /**
     * Set only by a successful load and never cleared here, so after a later failure it still
     * holds the previous ad.
     */
    public NativeAd nativeAd;
    /**
     * Wall-clock milliseconds of the last successful load, the start of the one-hour window.
     */
    public long loadedTime;

    public AdmobNativeAdapter(NativeAd2 alNativeAd, AdListener2 adListener) {
        super(alNativeAd, adListener);
        this.alNativeAd = alNativeAd;
        this.adListener = adListener;
    }

    @Override
    public void loadAd(AdRequest request) {
        AdLoader adLoader = new AdLoader.Builder(alNativeAd.context, alNativeAd.adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        nativeAd = ad;
                        loadedTime = System.currentTimeMillis();
                        adListener.onAdLoaded();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        LogFacade.debug("AdmobNativeAdapter " + alNativeAd + " onAdFailedToLoad " + adError.getCode());
                        // nativeAd is left as it was, so an earlier ad stays usable until its hour
                        // runs out.
                        adListener.onAdFailed(adError.getCode());
                    }

                    @Override
                    public void onAdImpression() {
                        // An impression reported by AdMob, not the view being attached, is what
                        // counts as shown.
                        adListener.onAdShown();
                    }

                    @Override
                    public void onAdClicked() {
                        adListener.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        adListener.onAdClosed();
                    }
                })
                .build();
        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    public boolean isExpired() {
        // Example: an ad loaded at t = 0 is fresh at 3,599,999 ms and expired at 3,600,000 ms;
        // with no successful load it is always expired.
        return nativeAd == null || System.currentTimeMillis() - loadedTime >= 60 * 60 * 1000L;
    }

    @Override
    public void renderAd(ViewGroup parentView, NativeAdUIType uiType) {
        // Each call adds another view and leaves the parent's existing children in place; if no
        // load has succeeded, nativeAd is still null when handed to the view.
        parentView.addView(new AdmobNativeAdEmbeddedView(parentView.getContext(), nativeAd, uiType));
    }
}
