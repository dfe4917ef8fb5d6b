/*
 * Wraps AdMob's InterstitialAd.load. The load callback stores the ad and its load time, attaches a
 * full-screen callback that forwards click, dismiss and show to the listener, then reports the
 * load. A failed load clears the stored ad and passes AdMob's error code on. isExpired reads the
 * stored ad and time, so it is true after a failure or an hour after the last success.
 */
package app.ads.adapter.admob;

import ad.view.AdListener2;
import ad.view.AdRequest;
import ad.view.InterstitialAd2;

import app.ads.adapter.InterstitialAdapter;
import app.logging.LogFacade;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads an AdMob interstitial for the wrapper's unit id and reports its events to the listener;
 * like the Facebook adapter, a loaded ad counts as expired after one hour.
 */
public final class AdmobInterstitialAdapter extends InterstitialAdapter {
    public final InterstitialAd2 alInterstitialAd;
    public final AdListener2 adListener;
    /**
     * Null until a load succeeds and again after a failed load; written only from the SDK's load
     * callbacks.
     */
    public InterstitialAd interstitialAd;
    /**
     * Wall-clock milliseconds of the last successful load; it is read only while interstitialAd is
     * non-null.
     */
    public long loadedTime;

    public AdmobInterstitialAdapter(InterstitialAd2 alInterstitialAd, AdListener2 adListener) {
        super(alInterstitialAd, adListener);
        this.alInterstitialAd = alInterstitialAd;
        this.adListener = adListener;
    }

    @Override
    public void loadAd(AdRequest request) {
        InterstitialAd.load(alInterstitialAd.context, alInterstitialAd.adUnitId,
                new com.google.android.gms.ads.AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                loadedTime = System.currentTimeMillis();
                // Attached before onAdLoaded is reported, so the forwarding is in place before the
                // listener hears that an ad exists.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        adListener.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        adListener.onAdClosed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        adListener.onAdShown();
                    }
                });
                adListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                LogFacade.debug("AdmobInterstitialAdapter " + alInterstitialAd + " onAdFailedToLoad " + adError.getCode());
                // Clearing the ad makes isExpired true, so a failed reload never leaves an older
                // ad counting as usable.
                interstitialAd = null;
                adListener.onAdFailed(adError.getCode());
            }
        });
    }

    @Override
    public boolean isExpired() {
        // Example: loaded at t = 0, the ad is fresh at 3,599,999 ms and expired from 3,600,000 ms
        // (60 * 60 * 1000) on.
        return interstitialAd == null || System.currentTimeMillis() - loadedTime >= 60 * 60 * 1000L;
    }
}
