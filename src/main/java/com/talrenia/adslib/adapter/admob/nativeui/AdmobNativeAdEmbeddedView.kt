package com.talrenia.adslib.adapter.admob.nativeui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ad.view.AdSize2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import b.i.a.b_2
import b.i.a.i_2
import b.i.a.j_2
import b.i.a.o.p_2
import b.i.a.r.f
import b.m.b.b.u2.e0
import b.m.b.c.a.x.a as NativeAd
import b.m.b.c.f.a.j60
import app.logging.LogFacade
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.sec.light.browser.R
import java.util.Objects

/**
 * Inflates a layout chosen by alNativeAdUIType, fills its asset views from nativeAd, and registers
 * the ad with the NativeAdView inside that layout.
 */
class AdmobNativeAdEmbeddedView(context: Context, val nativeAd: NativeAd, val alNativeAdUIType: AdSize2) : FrameLayout(context) {
    private val nativeAdView: NativeAdView
    /**
     * Set only for Large and Medium. For Small it stays "", so it cannot tell the two layouts
     * apart.
     */
    var currentTemplateName = ""
        private set
    init {
        val layoutRes = when (alNativeAdUIType) {
            AdSize2.Small -> {
                // random() over 1 until 100 gives 1..99, so 50 of 99 values (about 51%) pick the
                // first layout. A new draw is made for every constructed view.
                val testId = (1 until 100).random()
                val isFirstVersion = testId >= 50;
                if(isFirstVersion){
                    R.layout.item_usage_ads
                }else {
                    R.layout.view_native_ad_style3
                }
            }
            AdSize2.Large -> {
                currentTemplateName = "large"
                val testId = (1 until 100).random()
                val isFirstVersion = testId >= 50;
                // The test is negated here, so view_native_ad_style1 is used when testId is 1..49.
                if(!isFirstVersion){
                    R.layout.view_native_ad_style1
                }else {
                    R.layout.item_usage_ads3
                }
            }
            AdSize2.Medium -> {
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
        nativeAdView = view.findViewById(R.id.native_ad_view)
        val adHeadlineView = view.findViewById<TextView>(R.id.ad_headline)
        LogFacade.debug("initializeNativeAdView ad_headline = $adHeadlineView")
        val adCallToActionView = view.findViewById<TextView>(R.id.ad_call_to_action)
        LogFacade.debug("initializeNativeAdView ad_call_to_action = $adCallToActionView")
        val adMediaView = view.findViewById<MediaView>(R.id.ad_media)
        LogFacade.debug("initializeNativeAdView ad_media = $adMediaView")
        val adIconImageView = view.findViewById<ImageView>(R.id.ad_icon)
        LogFacade.debug("initializeNativeAdView ad_icon = $adIconImageView")
        val adBodyTextView = view.findViewById<TextView>(R.id.ad_body)
        LogFacade.debug("initializeNativeAdView ad_body = $adBodyTextView")

        // Each cast throws ClassCastException if nativeAd is any other implementation than j60.
        val adp1 = nativeAd as j60
        try {
            adp1.a.j()
        } catch (e: RemoteException) {
            e0.b2("", e)
        }

        val adp2 = nativeAd as j60
        try {
            adp2.a.i()
        } catch (e: RemoteException) {
            e0.b2("", e)
        }

        val adp4 = nativeAd as j60
        // Stays null if the call throws RemoteException. setText(null) then shows an empty
        // headline.
        var adHeadline: String? = null
        try {
            adHeadline = adp4.a.b()
        } catch (e: RemoteException) {
            e0.b2("", e)
        }


        val adp5 = nativeAd as j60
        var adBody: String? = null
        try {
            adBody = adp5.a.g()
        } catch (e: RemoteException) {
            e0.b2("", e)
        }

        val bannerImage = nativeAd.b()

        val adIcon = (nativeAd as j60).c

        // Asset views are registered before setNativeAd at the end of init, which ties them to the
        // ad.
        nativeAdView.setCallToActionView(adCallToActionView)
        nativeAdView.setHeadlineView(adHeadlineView)
        nativeAdView.setMediaView(adMediaView)
        nativeAdView.setIconView(adIconImageView)
        nativeAdView.setBodyView(adBodyTextView)

        adHeadlineView.text = adHeadline

        val adp6 = nativeAd as j60
        var adCallToAction: String? = null
        try {
            adCallToAction = adp6.a.h()
        } catch (e: RemoteException) {
            e0.b2("", e)
        }

        adCallToActionView.text = adCallToAction

        // INVISIBLE keeps the body's space, so the layout does not shift when the ad has no body.
        if (adBody == null) {
            adBodyTextView.visibility = INVISIBLE
        } else {
            adBodyTextView.text = adBody
        }
        val mediaContent = nativeAd.a()
        // The !! throws NullPointerException if the inflated layout has no ad_media view.
        adMediaView!!.visibility = VISIBLE
        adMediaView.setMediaContent(mediaContent)
        adMediaView!!.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
        // The icon view stays VISIBLE and gets an image load only when j60.c is non-null.
        // Otherwise it stays in place but is hidden.
        if (adIcon != null) {

            adIconImageView.visibility = VISIBLE

            Objects.requireNonNull(
                context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
            )
            val retriever: p_2 = b_2.b(context).x
            // Resolve the request manager from the fragment or activity that hosts this view
            val requestManager: j_2 = if (b.i.a.t.j_2.h()) {
                retriever.f(context.applicationContext)
            } else {
                Objects.requireNonNull(context, "Unable to obtain a request manager for a view without a Context")
                val activity = p_2.a(context)
                if (activity != null) {
                    if (activity is FragmentActivity) {
                        // The shared map is cleared before it is filled and again after the
                        // lookup, so views from earlier calls are never matched.
                        retriever.w.clear()
                        p_2.c(activity.supportFragmentManager.M(), retriever.w)
                        val contentView = activity.findViewById<View>(android.R.id.content)
                        var fragment: Fragment? = null
                        var current: View = this
                        // This walks up from this view until the activity content view, a view
                        // mapped to a fragment, or a parent that is not a View (a detached tree).
                        while (current != contentView) {
                            fragment = retriever.w.getOrDefault(current, null)
                            if (fragment != null || current.parent !is View) {
                                break
                            }
                            current = current.parent as View
                        }
                        retriever.w.clear()
                        if (fragment != null) {
                            Objects.requireNonNull(
                                fragment.context,
                                "You cannot start a load on a fragment before it is attached or after it is destroyed"
                            )
                            if (b.i.a.t.j_2.h()) {
                                retriever.f(fragment.context!!.applicationContext)
                            } else {
                                if (fragment.activity != null) {
                                    // Only used when the fragment is attached to an activity.
                                    retriever.z.a(fragment.activity)
                                }
                                val childFragmentManager = fragment.childFragmentManager
                                retriever.k(fragment.context, childFragmentManager, fragment, fragment.isVisible)
                            }
                        } else {
                            retriever.g(activity)
                        }
                    } else {
                        // This path handles platform android.app.Fragment hosts with the same
                        // parent walk over retriever.x.
                        retriever.x.clear()
                        retriever.b(activity.fragmentManager, retriever.x)
                        val contentView = activity.findViewById<View>(android.R.id.content)
                        var fragment: android.app.Fragment? = null
                        var current: View = this
                        while (current != contentView) {
                            fragment = retriever.x.getOrDefault(current, null)
                            if (fragment != null || current.parent !is View) {
                                break
                            }
                            current = current.parent as View
                        }
                        retriever.x.clear()
                        if (fragment == null) {
                            retriever.e(activity)
                        } else {
                            if (fragment.activity == null) {
                                // Unlike the support path, which only null-checks the fragment
                                // context, a detached platform fragment throws
                                // IllegalArgumentException here.
                                throw IllegalArgumentException("You cannot start a load on a fragment before it is attached")
                            }
                            if (!b.i.a.t.j_2.h()) {
                                if (fragment.activity != null) {
                                    retriever.z.a(fragment.activity)
                                }
                                val childFragmentManager = fragment.childFragmentManager
                                retriever.d(fragment.activity, childFragmentManager, fragment, fragment.isVisible)
                            } else {
                                retriever.f(fragment.activity.applicationContext)
                            }
                        }
                    }
                } else {
                    // No activity was found from the context, so the request falls back to the
                    // application context.
                    retriever.f(context.applicationContext)
                }
            }


            val adp7 = nativeAd as j60
            val drawable = adp7.c.b_4
            // The icon drawable is loaded into the view registered as iconView at the
            // asset-registration step, which is the same view as adIconImageView.
            i_2<Drawable>(requestManager.r, requestManager, Drawable::class.java, requestManager.s)
                .A(drawable)
                .a(f.r(b.i.a.n.t.k_2.a_4))
                .n(b.i.a.n.l_2(b.i.a.n.v.c.i_2()), true)
                .z(nativeAdView.iconView as ImageView)
        } else {
            adIconImageView.visibility = INVISIBLE
        }
        // This is kept last so all asset views and their contents are set before the ad is
        // attached.
        nativeAdView.setNativeAd(nativeAd)
    }
}
