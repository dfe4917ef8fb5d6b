package com.talrenia.adslib.adapter.fb.nativeui;

import android.widget.FrameLayout;

import ad.view.NativeAdUIType;

import com.facebook.ads.NativeAd;

/**
 * Holds a native ad with its NativeAdUIType and template name; fields are public and the getters
 * just return them.
 */
public final class FacebookNativeAdEmbeddedView extends FrameLayout {

    public NativeAdUIType uiType;
    public String currentTemplateName;
    public NativeAd nativeAd;

    protected FacebookNativeAdEmbeddedView() {
        super(null);
    }

    public final NativeAdUIType getUiType() {
        return uiType;
    }

    public final String getCurrentTemplateName() {
        return currentTemplateName;
    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }
}
