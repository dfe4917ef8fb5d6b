/*
 * Receives an interstitial adapter's events, sets the ad's status to match, logs it, then forwards
 * the event to the ad's listener. The status is updated even when no listener is set.
 */
package ad.view;

import app.logging.LogFacade;

public final class InterstitialAdListener extends AdListener2 {
    public final InterstitialAd2 ad;

    public InterstitialAdListener(InterstitialAd2 ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        // The status is set before forwarding, so the forwarder and AdRepoListener see CLICKED.
        ad.setStatus(AdStatus.CLICKED);
        LogFacade.debug("ALInterstitialAd ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdClicked();
            return;
        }
    }

    @Override
    public void onAdClosed() {
        ad.setStatus(AdStatus.CLOSED);
        LogFacade.debug("ALInterstitialAd ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdClosed();
            return;
        }
    }

    @Override
    public void onAdFailed(Integer error) {
        // ERROR is set before the forwarder passes the error code on to the repo listener.
        ad.setStatus(AdStatus.ERROR);
        LogFacade.debug("ALInterstitialAd ALAdListener " + ad + " error=" + error);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdFailed(error);
            return;
        }
    }

    @Override
    public void onAdLoaded() {
        // LOADED is set first, so a repo listener that checks the status on load sees the ad as
        // ready.
        ad.setStatus(AdStatus.LOADED);
        LogFacade.debug("ALInterstitialAd ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdLoaded();
            return;
        }
    }

    /**
     * There is no onAdRequested override, so provider request events never reach the forwarder
     * through this class.
     */
    @Override
    public void onAdShown() {
        ad.setStatus(AdStatus.SHOWED);
        LogFacade.debug("ALInterstitialAd ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdShown();
            return;
        }
    }
}
