/*
 * Wraps a com.facebook.ads InterstitialAd behind the app's InterstitialAdapter. The constructor
 * builds the SDK ad from the wrapper's context and ad unit id. loadAd only null-checks its request
 * and logs. isExpired decides whether a held ad may still be used, from the SDK's invalidation
 * flag and the time since lastShownTime.
 */
package app.ads.facebook;

import app.logging.LogFacade;
import app.ads.adapter.InterstitialAdapter;
import ad.view.AdListener2;
import ad.view.AdRequest;
import ad.view.InterstitialAd2;

import com.facebook.ads.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookInterstitialAdapter extends InterstitialAdapter {
    public final InterstitialAd2 alInterstitialAd;
    public final AdListener2 adListener;
    public final InterstitialAd facebookInterstitialAd;

    /**
     * Starts at 0. isExpired subtracts it from the current wall-clock time in milliseconds.
     */
    public long lastShownTime;

    public FacebookInterstitialAdapter(InterstitialAd2 alInterstitialAd, AdListener2 adListener) {
        super(alInterstitialAd, adListener);
        Intrinsics.checkNotNullParameter(alInterstitialAd, "alInterstitialAd");
        Intrinsics.checkNotNullParameter(adListener, "alAdListener");
        this.alInterstitialAd = alInterstitialAd;
        this.adListener = adListener;
        // Built once per adapter from the wrapper's context and ad unit id, and logged below
        // through getPlacementId.
        facebookInterstitialAd = new InterstitialAd(alInterstitialAd.context, alInterstitialAd.adUnitId);
        LogFacade.debug("initFb interstitialAd = " + facebookInterstitialAd.getPlacementId());
    }

    @Override
    public void loadAd(AdRequest request) {
        Intrinsics.checkNotNullParameter(request, "alAdRequest");
        LogFacade.debug(("initFb fetchAd start...."));

        LogFacade.debug("initFb fetchAd FacebookInterstitialAdAdapter initFBNeedShow = " + false);
    }

    @Override
    public boolean isExpired() {
        // Expired when missing, invalidated or older than one hour
        if (facebookInterstitialAd == null || facebookInterstitialAd.isAdInvalidated() || System.currentTimeMillis() - lastShownTime >= 1*60*60*1000){
            return true;
        }
        return false;
    }
}
