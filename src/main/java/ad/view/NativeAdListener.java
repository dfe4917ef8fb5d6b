/*
 * Receives a native adapter's events, sets the native ad's status to match, logs it, then forwards
 * the event to the ad's own listener if one is set.
 */
package ad.view;

import app.logging.LogFacade;

public final class NativeAdListener extends AdListener2 {
    public final NativeAd2 ad;

    public NativeAdListener(NativeAd2 ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        // The status changes before forwarding, so the outer listener sees CLICKED.
        ad.setStatus(AdStatus.CLICKED);
        LogFacade.debug("ALNativeAd ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdClicked();
            return;
        }
    }

    @Override
    public void onAdClosed() {
        ad.setStatus(AdStatus.CLOSED);
        LogFacade.debug("ALNativeAd ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdClosed();
            return;
        }
    }

    @Override
    public void onAdFailed(Integer error) {
        // ERROR is recorded even when no listener is set to hear the failure.
        ad.setStatus(AdStatus.ERROR);
        LogFacade.debug("ALNativeAd ALAdListener " + ad + "  error=" + error);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdFailed(error);
            return;
        }
    }

    @Override
    public void onAdLoaded() {
        // LOADED is set before the outer listener's onAdLoaded runs.
        ad.setStatus(AdStatus.LOADED);
        LogFacade.debug("ALNativeAd ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdLoaded();
            return;
        }
    }

    /**
     * onAdRequested is not overridden; request events use the base no-op and leave the status as it
     * was.
     */
    @Override
    public void onAdShown() {
        ad.setStatus(AdStatus.SHOWED);
        LogFacade.debug("ALNativeAd ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdShown();
            return;
        }
    }
}
