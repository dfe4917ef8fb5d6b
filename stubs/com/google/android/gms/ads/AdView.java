// Stand-in for the Google Mobile Ads SDK (not served): com.google.android.gms.ads.AdView.
// loadAd reports loaded on the main thread (no fill for a unit id containing "nofill"); the view
// shows a plain "Ad" placeholder text, reports one impression per load when next attached to a window
// and a click when tapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressionRecorded;

    public AdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Without a listener the load is dropped and the view stays unloaded, whereas the
                // SDK loads regardless.
                if (adListener == null) {
                    return;
                }
                // No request is made, and unlike the SDK, no size or unit id has to be set first.
                if (adUnitId != null && adUnitId.contains("nofill")) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
                    return;
                }
                loaded = true;
                impressionRecorded = false;
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        if (loaded && !impressionRecorded && isAttachedToWindow() && adListener != null) {
            impressionRecorded = true;
            adListener.onAdImpression();
        }
    }
}
