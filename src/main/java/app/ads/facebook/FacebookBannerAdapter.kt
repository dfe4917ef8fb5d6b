/*
 * Each loadAd call builds a load config carrying a fresh Facebook AdListener that forwards error,
 * load, click and impression events to the AdListener2. showAd reparents the single AdView into
 * the given container. Error codes are passed on as the SDK's own errorCode values, not
 * translated.
 */
package app.ads.facebook

import ad.view.AdListener2
import ad.view.AdRequest
import ad.view.BannerAd
import android.view.ViewGroup
import app.ads.adapter.BannerAdapter
import app.logging.LogFacade
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

/**
 * Wraps a Facebook banner {@link AdView}: loads the banner ad and shows it
 * inside a parent view.
 */
class FacebookBannerAdapter(private val bannerAd: BannerAd, private val listener: AdListener2) :
        BannerAdapter(bannerAd, listener) {

    /**
     * Nullable type, but only the initializer here assigns it; the banner uses the fixed 250-high
     * rectangle size.
     */
    private var adView: AdView? = AdView(bannerAd.context, bannerAd.adUnitId, AdSize.RECTANGLE_HEIGHT_250)

    override fun loadAd(request: AdRequest) {
        // Copied to a local so the null check smart-casts for the rest of the method.
        val adView = this.adView
        if (adView != null) {
            // Request an ad

           val loadAdConfig = adView.buildLoadAdConfig()
               ?.withAdListener(object : AdListener {
                   // Logs the SDK's message but forwards only the numeric code to the listener.
                   override fun onError(ad: Ad, adError: AdError) {
                       // Ad error callback
                       LogFacade.debug("initFb bannerAd ad onError: " + adError.errorMessage)
                       listener.onAdFailed(adError.errorCode)
                   }

                   override fun onAdLoaded(ad: Ad) {
                       // Ad loaded callback
                       System.currentTimeMillis()
                       listener.onAdLoaded()
                   }

                   override fun onAdClicked(ad: Ad) {
                       // Ad clicked callback
                       listener.onAdClicked()
                   }

                   // Facebook reports an impression here rather than a separate open event, so
                   // this is the only source of onAdShown.
                   override fun onLoggingImpression(ad: Ad) {
                       // Ad impression logged callback
                       listener.onAdShown()
                   }
               })
                ?.build()

            adView.loadAd(loadAdConfig)
        }
    }

    override fun showAd(parentView: ViewGroup) {
        // Detaches from any earlier parent because addView rejects a view that already has one;
        // with no parent the cast throws and is ignored.
        try {
            (adView?.parent as ViewGroup).removeView(adView)
        }
        catch (ex: Throwable) {

        }
        parentView.addView(adView)
    }
}
