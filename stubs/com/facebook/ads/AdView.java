// Stand-in for the Facebook Audience Network SDK (not served in a usable form): com.facebook.ads.AdView.
// loadAd reports loaded on the main thread (an error for a placement id containing "nofill"); the
// view shows a plain "Ad" placeholder text, logs one impression per load when next attached to a window
// and reports a click when tapped.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean impressionLogged;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        // adSize is kept but never used, so the view's height comes only from its layout, unlike
        // the SDK, which sizes the banner to it.
        this.adSize = adSize;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        // Always false here, where the SDK reports true once a loaded ad has expired.
        return false;
    }

    /**
     * The body is empty here, where the SDK releases the ad and stops its callbacks.
     */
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
                final AdListener configuredListener = listener;
                return new AdViewLoadConfig() {
                    @Override
                    public AdListener getAdListener() {
                        return configuredListener;
                    }
                };
            }
        };
    }

    public void loadAd(AdViewLoadConfig config) {
        final AdListener loadListener = config == null ? null : config.getAdListener();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadListener == null) {
                    return;
                }
                if (placementId != null && placementId.contains("nofill")) {
                    loadListener.onError(AdView.this, AdError.NO_FILL);
                    return;
                }
                listener = loadListener;
                impressionLogged = false;
                loadListener.onAdLoaded(AdView.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpression();
    }

    private void logImpression() {
        if (listener != null && !impressionLogged && isAttachedToWindow()) {
            impressionLogged = true;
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
