package com.talrenia.adslib.adapter.fb.nativeui;

import android.widget.FrameLayout;

import ad.view.AdSize2;

import com.facebook.ads.NativeAd;

/**
 * Holds a native ad with its AdSize2 type and template name; fields are public and the getters
 * just return them.
 */
public final class FacebookNativeAdEmbeddedView extends FrameLayout {

    public AdSize2 alNativeAdUIType;
    public String currentTemplateName;
    public NativeAd nativeAd;

    protected FacebookNativeAdEmbeddedView() {
        super(null);
    }

    public final AdSize2 getAlNativeAdUIType() {
        return alNativeAdUIType;
    }

    public final String getCurrentTemplateName() {
        return currentTemplateName;
    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }
}
