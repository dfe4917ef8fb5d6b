// Stand-in for the Google Mobile Ads SDK (not served): com.google.android.gms.ads.nativead.NativeAdView.
// Keeps the registered asset views; a tap on the view or one of them reports a click to the ad,
// and being attached to a window reports its impression.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    private View callToActionView;
    private View headlineView;
    private View iconView;
    private View bodyView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) {
                    nativeAd.performClick(null);
                }
            }
        };
        setOnClickListener(click);
        for (View asset : new View[] {callToActionView, headlineView, iconView, bodyView, mediaView}) {
            if (asset != null) {
                asset.setOnClickListener(click);
            }
        }
        if (nativeAd != null && isAttachedToWindow()) {
            nativeAd.recordImpression(null);
        }
    }

    /**
     * Every attach calls recordImpression again, so detaching and reattaching the view reports the
     * ad once more, whereas the real SDK records a native ad's impression itself when the ad is
     * shown.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            nativeAd.recordImpression(null);
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
