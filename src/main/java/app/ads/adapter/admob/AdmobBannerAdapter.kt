/*
 * Adapts an AdMob banner to the app's BannerAdapter so the rest of the app sees only AdListener2
 * events. The constructor builds the AdView, sets its ad unit and size, and registers a callback
 * that turns AdMob events into listener calls. loadAd starts a network request, and showAd moves
 * the same view instance into whatever parent it is given.
 */
package app.ads.adapter.admob

import ad.view.AdListener2
import ad.view.AdRequest
import ad.view.BannerAd
import android.view.ViewGroup
import app.ads.adapter.BannerAdapter
import app.logging.LogFacade
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdmobBannerAdapter(private val bannerAd: BannerAd, private val listener: AdListener2) :
    BannerAdapter(bannerAd, listener) {

    /**
     * Created eagerly from the banner's context, so one adapter owns exactly one AdView for its
     * whole life.
     */
    private var adView: AdView = AdView(bannerAd.context)

    init {
        adView.setAdUnitId(bannerAd.adUnitId)

        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                listener.onAdLoaded()
            }

            // Both impression and open map to onAdShown, so a listener can see onAdShown more than
            // once for a single banner.
            override fun onAdImpression() {
                listener.onAdShown()
            }

            override fun onAdClosed() {
                listener.onAdClosed()
            }

            override fun onAdOpened() {
                listener.onAdShown()
            }

            override fun onAdClicked() {
                listener.onAdClicked()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                LogFacade.debug("AdmobAdViewAdapter ${bannerAd} onAdFailedToLoad ${adError.code}")
                listener.onAdFailed(adError.code)
                // Code to be executed when an ad request fails.
            }
        })
    }

    override fun loadAd(request: AdRequest) {
        // Builds a default AdMob request with no extra targeting; the outcome comes back only
        // through the AdListener set in init.
        this.adView.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
    }

    override fun showAd(parentView: ViewGroup) {
        // Android's addView throws if the child already has a parent, so the view is detached
        // first; on first show the parent is null, the cast fails, and the swallowed exception
        // lets addView proceed.
        try {
            (this.adView.parent as ViewGroup).removeView(this.adView)
        }
        catch (ex: Throwable) {

        }
        parentView.addView(this.adView)
    }
}
