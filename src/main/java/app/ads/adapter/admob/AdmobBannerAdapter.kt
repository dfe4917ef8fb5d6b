package app.ads.adapter.admob

import ad.view.AdListener2
import ad.view.AdRequest
import ad.view.BannerAd
import android.content.res.Resources
import android.view.ViewGroup
import app.ads.adapter.BannerAdapter
import app.logging.LogFacade
import b.m.b.c.a.c
import b.m.b.c.a.e
import b.m.b.c.a.f
import b.m.b.c.a.i_2
import com.google.android.gms.ads.AdView

class AdmobBannerAdapter(private val alAdView: BannerAd, private val listener: AdListener2) :
    BannerAdapter(alAdView, listener) {

    /**
     * One view is created per adapter and reused by every load and show.
     */
    private var adView: AdView = AdView(alAdView.context)

    init {
        adView.setAdUnitId(alAdView.adUnitId)

        val width: Int = Resources.getSystem().displayMetrics.widthPixels
        adView.setAdSize(f.a_4)
        // Each override only forwards to the listener, and two different callbacks both report
        // onAdShown.
        adView.setAdListener(object : c() {
            override fun f() {
                // Code to be executed when an ad finishes loading.
                listener.onAdLoaded()
            }

            override fun d() {
                listener.onAdShown()
            }

            override fun b() {
                listener.onAdClosed()
            }

            override fun g() {
                listener.onAdShown()
            }

            override fun p0() {
                listener.onAdClicked()
            }

            // The failure code is passed through unchanged.
            override fun c(adError: i_2) {
                LogFacade.debug("AdmobAdViewAdapter ${alAdView} onAdFailedToLoad ${adError.a}")
                listener.onAdFailed(adError.a)
                // Code to be executed when an ad request fails.
            }
        })
    }

    override fun loadAd(alAdRequest: AdRequest) {
        // The request argument is ignored, and each load builds a new request.
        this.adView.a(e(e.a()))
    }

    /**
     * The view is detached from any previous parent so it can be shown again. With no parent the
     * cast throws, and that is swallowed.
     */
    override fun showAd(parentView: ViewGroup) {
        try {
            (this.adView.parent as ViewGroup).removeView(this.adView)
        }
        catch (ex: Throwable) {

        }
        parentView.addView(this.adView)
    }
}
