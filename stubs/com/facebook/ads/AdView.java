// Stand-in for the Facebook Audience Network SDK (not served in a usable form): com.facebook.ads.AdView.
// loadAd reports loaded at once; the view shows a plain "Ad" placeholder text.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return false;
    }

    @Override
    public void destroy() {
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder() {
            private AdListener listener;

            @Override
            public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
                this.listener = adListener;
                return this;
            }

            @Override
            public AdViewLoadConfig build() {
                final AdListener l = listener;
                return new AdViewLoadConfig() {
                    @Override
                    public AdListener getAdListener() {
                        return l;
                    }
                };
            }
        };
    }

    public void loadAd(AdViewLoadConfig config) {
        AdListener listener = config == null ? null : config.getAdListener();
        if (listener != null) {
            listener.onAdLoaded(this);
            listener.onLoggingImpression(this);
        }
    }

    public interface AdViewLoadConfig {
        AdListener getAdListener();
    }

    public interface AdViewLoadConfigBuilder {
        AdViewLoadConfigBuilder withAdListener(AdListener adListener);

        AdViewLoadConfig build();
    }
}
