/*
 * Builds an AdMob native ad view entirely in init. It picks one of two layouts for the ui type at
 * random and inflates it into this FrameLayout. It then registers the headline, body,
 * call-to-action, media and icon views with the NativeAdView, fills them from nativeAd and finally
 * attaches the ad. No later method changes the content.
 */
package com.talrenia.adslib.adapter.admob.nativeui

import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ad.view.NativeAdUIType
import app.logging.LogFacade
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.sec.light.browser.R

/**
 * Inflates a layout chosen by uiType, fills its asset views from nativeAd, and registers
 * the ad with the NativeAdView inside that layout.
 */
class AdmobNativeAdEmbeddedView(context: Context, val nativeAd: NativeAd, val uiType: NativeAdUIType) : FrameLayout(context) {
    private val nativeAdView: NativeAdView
    /**
     * Set to "large" or "medium" in init; for Small and any other type it stays empty. Readable
     * from outside, writable only here.
     */
    var currentTemplateName = ""
        private set
    init {
        // Types other than Small, Large and Medium map to layout id 0, which is then passed to
        // inflate.
        val layoutRes = when (uiType) {
            NativeAdUIType.Small -> {
                // (1 until 100) gives 1..99, so testId >= 50 holds for 50 of 99 values. For
                // example, 50 picks item_usage_ads and 49 picks view_native_ad_style3.
                val testId = (1 until 100).random()
                val isFirstVersion = testId >= 50;
                if(isFirstVersion){
                    R.layout.item_usage_ads
                }else {
                    R.layout.view_native_ad_style3
                }
            }
            NativeAdUIType.Large -> {
                currentTemplateName = "large"
                val testId = (1 until 100).random()
                val isFirstVersion = testId >= 50;
                // The test is negated here, so testId >= 50 picks item_usage_ads3 and 49 or below
                // picks view_native_ad_style1.
                if(!isFirstVersion){
                    R.layout.view_native_ad_style1
                }else {
                    R.layout.item_usage_ads3
                }
            }
            NativeAdUIType.Medium -> {
                currentTemplateName = "medium"
                val testId = (1 until 100).random()
                val isFirstVersion = testId >= 50;
                if(isFirstVersion){
                    R.layout.item_usage_ads
                }else {
                    R.layout.view_native_ad_style3
                }
            }
            else -> 0
        }

        // 使用 LayoutInflater 将布局文件转换为 View
        val view = LayoutInflater.from(context).inflate(layoutRes, this)
       // 初始化视图引用
        nativeAdView = view.findViewById<NativeAdView>(R.id.native_ad_view)!!
        // Each !! throws NullPointerException if the inflated layout lacks that id; ad_media is
        // left nullable here and only asserted when it is used.
        val adHeadlineView = view.findViewById<TextView>(R.id.ad_headline)!!
        LogFacade.debug("initializeNativeAdView ad_headline = $adHeadlineView")
        val adCallToActionView = view.findViewById<TextView>(R.id.ad_call_to_action)!!
        LogFacade.debug("initializeNativeAdView ad_call_to_action = $adCallToActionView")
        val adMediaView = view.findViewById<MediaView>(R.id.ad_media)
        LogFacade.debug("initializeNativeAdView ad_media = $adMediaView")
        val adIconImageView = view.findViewById<ImageView>(R.id.ad_icon)!!
        LogFacade.debug("initializeNativeAdView ad_icon = $adIconImageView")
        val adBodyTextView = view.findViewById<TextView>(R.id.ad_body)!!
        LogFacade.debug("initializeNativeAdView ad_body = $adBodyTextView")

        var adHeadline: String? = null
        // A RemoteException on headline, body or call-to-action is logged, and that field stays
        // null.
        try {
            adHeadline = nativeAd.headline
        } catch (e: RemoteException) {
            Log.e("AdmobNativeAdEmbeddedView", "", e)
        }


        var adBody: String? = null
        try {
            adBody = nativeAd.body
        } catch (e: RemoteException) {
            Log.e("AdmobNativeAdEmbeddedView", "", e)
        }

        val adIcon = nativeAd.icon

        // The asset views are registered with the NativeAdView before the ad is attached by
        // setNativeAd at the end of init.
        nativeAdView.setCallToActionView(adCallToActionView)
        nativeAdView.setHeadlineView(adHeadlineView)
        nativeAdView.setMediaView(adMediaView)
        nativeAdView.setIconView(adIconImageView)
        nativeAdView.setBodyView(adBodyTextView)

        // A null headline or call-to-action is assigned as is, leaving the text empty rather than
        // hiding the view.
        adHeadlineView.text = adHeadline

        var adCallToAction: String? = null
        try {
            adCallToAction = nativeAd.callToAction
        } catch (e: RemoteException) {
            Log.e("AdmobNativeAdEmbeddedView", "", e)
        }

        adCallToActionView.text = adCallToAction

        // INVISIBLE keeps the body's space in the layout when the ad has no body.
        if (adBody == null) {
            adBodyTextView.visibility = INVISIBLE
        } else {
            adBodyTextView.text = adBody
        }
        val mediaContent = nativeAd.mediaContent
        // This !! fails here if the chosen layout has no ad_media view.
        adMediaView!!.visibility = VISIBLE
        adMediaView.setMediaContent(mediaContent)
        adMediaView!!.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
        // The icon view stays VISIBLE and gets an image load only when the ad has an icon.
        // Otherwise it stays in place but is hidden.
        if (adIcon != null) {

            adIconImageView.visibility = VISIBLE

            // Glide.with(this) ties the load to this view. The target, nativeAdView.iconView, is
            // the adIconImageView registered above.
            val requestManager = Glide.with(this)


            val drawable = adIcon.drawable
            requestManager
                .load(drawable)
                .transform(MultiTransformation(CenterCrop()))
                .into(nativeAdView.iconView as ImageView)
        } else {
            adIconImageView.visibility = INVISIBLE
        }
        // Called last, after every asset view is registered and filled.
        nativeAdView.setNativeAd(nativeAd)
    }
}
