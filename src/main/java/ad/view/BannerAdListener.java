/*
 * Receives a banner adapter's events, sets the banner's status to match, logs it, then passes the
 * event to the banner's own listener. For example, a failure sets ERROR, and a
 * BannerFailoverListener then fetches the next banner.
 */
package ad.view;

import app.logging.LogFacade;

public final class BannerAdListener extends AdListener2 {
    public final BannerAd ad;

    public BannerAdListener(BannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        // Status changes before forwarding, so the outer listener sees the new state.
        ad.setStatus(AdStatus.CLICKED);
        LogFacade.debug("ALAdView ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdClicked();
            return;
        }
    }

    @Override
    public void onAdClosed() {
        ad.setStatus(AdStatus.CLOSED);
        LogFacade.debug("ALAdView ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdClosed();
            return;
        }
    }

    @Override
    public void onAdFailed(Integer error) {
        // ERROR makes BannerAdRepo.showBanner refetch this banner if it is first in the list.
        ad.setStatus(AdStatus.ERROR);
        LogFacade.debug("ALAdView ALAdListener " + ad + " error=" + error);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdFailed(error);
            return;
        }
    }

    /**
     * There is no onAdRequested override, so request events hit the base no-op and the status is left
     * unchanged.
     */
    @Override
    public void onAdLoaded() {
        // LOADED is the only status showBanner will display.
        ad.setStatus(AdStatus.LOADED);
        LogFacade.debug("ALAdView ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdLoaded();
            return;
        }
    }

    @Override
    public void onAdShown() {
        ad.setStatus(AdStatus.SHOWED);
        LogFacade.debug("ALAdView ALAdListener " + ad);
        final AdListener2 listener = ad.listener;
        if (listener != null) {
            listener.onAdShown();
            return;
        }
    }
}
