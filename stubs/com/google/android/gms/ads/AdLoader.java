// Stand-in for the Google Mobile Ads SDK (not served): com.google.android.gms.ads.AdLoader.
// loadAd hands a plain placeholder native ad to the native-ad listener on the main thread (or
// reports no fill for a unit id containing "nofill"). The placeholder reports its impression and
// clicks to the AdListener when its NativeAdView is shown or tapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Collections;
import java.util.List;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
        this.adListener = builder.adListener == null ? new AdListener() { } : builder.adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // No network request is made, whereas the SDK fetches a served ad.
                if (adUnitId.contains("nofill")) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
                    return;
                }
                if (nativeAdLoadedListener != null) {
                    nativeAdLoadedListener.onNativeAdLoaded(new PlaceholderNativeAd(adListener));
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class PlaceholderNativeAd extends NativeAd {
        private final AdListener adListener;
        private boolean impressionRecorded;

        PlaceholderNativeAd(AdListener adListener) {
            this.adListener = adListener;
        }

        /**
         * Fixed texts, no icon, no images and a light grey 16:9 drawable take the place of the
         * served assets the SDK would supply.
         */
        @Override
        public String getHeadline() {
            return "Ad";
        }

        @Override
        public String getBody() {
            return "Placeholder ad";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public Image getIcon() {
            return null;
        }

        @Override
        public List<Image> getImages() {
            return Collections.emptyList();
        }

        @Override
        public MediaContent getMediaContent() {
            return new MediaContent() {
                @Override
                public float getAspectRatio() {
                    return 16f / 9f;
                }

                @Override
                public Drawable getMainImage() {
                    return new ColorDrawable(Color.LTGRAY);
                }
            };
        }

        /**
         * Does nothing, whereas the SDK frees the ad's resources.
         */
        @Override
        public void destroy() {
        }

        @Override
        public void performClick(Bundle clickData) {
            adListener.onAdClicked();
        }

        @Override
        public boolean recordImpression(Bundle impressionData) {
            if (impressionRecorded) {
                return false;
            }
            impressionRecorded = true;
            adListener.onAdImpression();
            return true;
        }
    }
}
