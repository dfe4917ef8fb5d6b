/*
 * Shows ads inside a FrameLayout and refreshes them while the view is attached. The constructor
 * reads the size, ad type and scene from XML attributes. onAttachedToWindow starts a coroutine on
 * the main thread that checks every 2 seconds whether a suitable ad is loaded in AdRepository.
 * When one is, it shows the ad inside this view and then waits 30 more seconds.
 * onDetachedFromWindow cancels the coroutine, and each show needs the attached flag set and the
 * view VISIBLE.
 */
package com.talrenia.adslib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ads.library.AdRepository
import ad.view.NativeAdUIType
import app.logging.LogFacade.debug
import com.sec.light.browser.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EmbeddedAdView : FrameLayout {
    /**
     * Public; passed to isNativeAdLoaded and the native show calls as the key for which native ad
     * to use.
     */
    var tag = ".*"
    private var size = 0
    private var adType = 1
    private var sceneName = "unknown"
    private var attached = false
    /**
     * Assigned only in onAttachedToWindow, so onDetachedFromWindow relies on an attach having
     * happened first.
     */
    private lateinit var job: Job

    /**
     * This is the only constructor, so the view is created from XML. A missing size gives 0
     * (Small), a missing type gives 17 (embedded), and a missing scene leaves "unknown".
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.layout_embedded_ad_view, this)
        with(context.obtainStyledAttributes(attr, R.styleable.EmbeddedAdView)) {
            size = getInteger(R.styleable.EmbeddedAdView_embeddedAdSize, 0)
            adType = getInteger(R.styleable.EmbeddedAdView_embeddedAdType, 17)
            getString(R.styleable.EmbeddedAdView_embeddedAdScene)?.let { sceneName = it }
        }
    }

    override fun onAttachedToWindow() {
        // Any size other than 1 or 2, including the default 0, maps to Small; worked out once per
        // attach.
        val adSize = when (size) {
            1 -> NativeAdUIType.Medium
            2 -> NativeAdUIType.Large
            else -> NativeAdUIType.Small
        }
        attached = true
        debug("EmbeddedAdView onAttachedToWindow")
        super.onAttachedToWindow()
        // GlobalScope ties the loop to no lifecycle, so the cancel in onDetachedFromWindow is the
        // only thing that stops it.
        job = GlobalScope.launch(Dispatchers.Main) {
            // Cancellation ends the refresh loop; a failed show is logged and the loop goes on
            try {
                // The branches are chosen by adType; type 17 shows when either a banner or a
                // native ad for tag is loaded.
                while (true) try {
                    // adType: 17 embedded, 1 banner, 16 native
                    if (attached && visibility == View.VISIBLE && adType == 17
                        && (AdRepository.INSTANCE.isBannerAdLoaded() || AdRepository.INSTANCE.isNativeAdLoaded(tag))
                    ) {
                        debug("NativeAdRepo ads.forEach ads adNativeLoadedNum start EmbeddedAdView...")
                        // Clears the previous ad, and on the first show the inflated layout,
                        // before the repository adds the new ad to this view.
                        removeAllViews()
                        debug("EmbeddedAdView ${sceneName} showEmbeddedAdInParent time:${System.currentTimeMillis() / 1000}")
                        AdRepository.INSTANCE.showEmbeddedAdInParent(
                            context,
                            sceneName,
                            tag,
                            this@EmbeddedAdView,
                            adSize
                        )

                        // Falls through to the 2-second delay below, so a shown ad refreshes about
                        // every 32 seconds; with nothing to show the loop checks every 2 seconds.
                        delay(30 * 1000)
                    } else if (attached && visibility == View.VISIBLE && adType == 1
                        && AdRepository.INSTANCE.isBannerAdLoaded()
                    ) {
                        removeAllViews()
                        debug("EmbeddedAdView $sceneName showBannerAdInParent")
                        AdRepository.INSTANCE.showBannerAdInParent(sceneName, this@EmbeddedAdView)

                        delay(30 * 1000)
                    } else if (attached && visibility == View.VISIBLE && adType == 16
                        && AdRepository.INSTANCE.isNativeAdLoaded(tag)
                    ) {
                        removeAllViews()
                        debug("EmbeddedAdView $sceneName showNativeAdInParent")
                        AdRepository.INSTANCE.showNativeAdInParent(
                            context,
                            sceneName,
                            tag,
                            this@EmbeddedAdView,
                            adSize
                        )

                        delay(30 * 1000)
                    }
                    delay(2000)
                }
                catch (e: Exception) {
                    // Rethrowing cancellation lets it escape this catch and end the loop instead
                    // of being logged like a failed show.
                    if (e is CancellationException) throw e
                    debug("EmbeddedAdView $sceneName show failed: $e")
                    delay(2000)
                }
            } catch (e: Throwable) {
            }
        }
    }

    override fun onDetachedFromWindow() {
        debug("EmbeddedAdView onDetachedFromWindow")
        super.onDetachedFromWindow()
        // Ends the refresh loop; attached is cleared after so any later check sees the view as
        // gone.
        if (job.isActive) job.cancel()
        attached = false
    }

    override fun onFinishInflate() {
        debug("EmbeddedAdView onFinishInflate")
        super.onFinishInflate()
        // Set here too, so the flag is already true after inflation, before the view reaches a
        // window.
        attached = true
    }

    /**
     * Only logs; visibility is read directly in the loop instead of being tracked here.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        debug("EmbeddedAdView onVisibilityChanged $visibility")

        super.onVisibilityChanged(changedView, visibility)

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        debug("EmbeddedAdView onWindowVisibilityChanged $visibility")
        super.onWindowVisibilityChanged(visibility)
    }
}
