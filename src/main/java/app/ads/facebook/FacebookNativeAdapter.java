/*
 * Adapts a NativeAd2 wrapper to NativeAdapter for the Facebook network. loadAd and renderAd only
 * null-check their arguments, and loadAd also logs a constant false flag. isExpired reports every
 * ad as expired.
 */
package app.ads.facebook;

import android.view.ViewGroup;

import app.logging.LogFacade;
import app.ads.adapter.NativeAdapter;
import ad.view.AdListener2;
import ad.view.AdRequest;
import ad.view.NativeAdUIType;
import ad.view.NativeAd2;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookNativeAdapter extends NativeAdapter {
    public final NativeAd2 nativeAd;
    public final AdListener2 adListener;

    public FacebookNativeAdapter(NativeAd2 alNativeAd, AdListener2 adListener) {
        super(alNativeAd, adListener);

        Intrinsics.checkNotNullParameter(alNativeAd, "alNativeAd");
        Intrinsics.checkNotNullParameter(adListener, "alAdListener");
        nativeAd = alNativeAd;
        this.adListener = adListener;
    }

    @Override
    public void loadAd(AdRequest request) {
        Intrinsics.checkNotNullParameter(request, "alAdRequest");

        final boolean initFBNeedShow = false;
        LogFacade.debug("initFb fetchAd FacebookNativeAdAdapter initFBNeedShow = " + initFBNeedShow);
    }

    @Override
    public boolean isExpired() {
        // Constant true, so any ad held by this adapter is never treated as reusable.
        return true;
    }

    @Override
    public void renderAd(ViewGroup parentView, NativeAdUIType uiType) {
        // checkNotNullParameter throws on a null view or UI type before anything else runs.
        Intrinsics.checkNotNullParameter(parentView, "parentView");
        Intrinsics.checkNotNullParameter(uiType, "alNativeAdUIType");
    }
}
