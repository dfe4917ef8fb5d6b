// Stand-in for the Google Mobile Ads SDK (not served): com.google.android.gms.ads.interstitial.InterstitialAd.
// load reports a loaded ad on the main thread (or no fill for a unit id containing "nofill").
// The app never shows an interstitial, so there is no show here.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // No request is made, whereas the SDK fetches a served ad.
                if (adUnitId.contains("nofill")) {
                    callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
                    return;
                }
                callback.onAdLoaded(new InterstitialAd() {
                    private FullScreenContentCallback fullScreenContentCallback;

                    @Override
                    public String getAdUnitId() {
                        return adUnitId;
                    }

                    @Override
                    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
                        this.fullScreenContentCallback = fullScreenContentCallback;
                    }

                    @Override
                    public FullScreenContentCallback getFullScreenContentCallback() {
                        return fullScreenContentCallback;
                    }
                });
            }
        });
    }

    public abstract String getAdUnitId();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    public abstract FullScreenContentCallback getFullScreenContentCallback();
}
