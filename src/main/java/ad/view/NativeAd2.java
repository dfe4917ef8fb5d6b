/*
 * Wraps one native ad unit and picks a Facebook or AdMob adapter from the platform string. It
 * tracks status through a NativeAdListener and asks the adapter whether the loaded ad has expired.
 */
package ad.view;

import android.content.Context;

import app.ads.adapter.NativeAdapter;
import app.ads.adapter.admob.AdmobNativeAdapter;
import app.ads.facebook.FacebookNativeAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class NativeAd2 extends AdBase {
    public final Context context;
    /**
     * Always null after construction; the owner sets it to receive events forwarded by
     * NativeAdListener.
     */
    public AdListener2 listener;
    public NativeAdapter provider;
    public long lastFetchTime;

    public final void setStatus(final AdStatus status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final long logId;
    public AdStatus status;
    public String label;

    public final boolean isExpired() {
        // Delegates to the adapter, so the expiry rule depends on the platform.
        return this.provider.isExpired();
    }

    @Override
    public String toString() {
        // Used in debug log lines to identify the ad and its current status.
        return "ALNativeAd:" + this.logId + " tag=" + this.tag + "  " + this.label + ',' + this.platform + ':' + this.ecpm + ' ' + this.adUnitId + " status=" + this.status;
    }

    public NativeAd2(final Context context, final String platform, final String adUnitId, final String tag, final int ecpm, final AdListener2 listener, final int defaultsMask) {
        super("native", platform, adUnitId, tag, ecpm);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(adUnitId, "adUintId");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.context = context;
        this.listener = null;
        // A random id from 0 up to, but not including, 2^30, used only in toString.
        this.logId = Random.Default.nextLong(1073741824L);
        this.status = AdStatus.NONE;
        this.label = "";
        // Created before the adapter so that events from the adapter update this ad's status.
        NativeAdListener nativeAdListener = new NativeAdListener(this);
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(this, "alNativeAd");
        Intrinsics.checkNotNullParameter(nativeAdListener, "listener");
        switch(platform) {
        case "fb":
            this.provider = new FacebookNativeAdapter(this, nativeAdListener);
            return;
        case "admob":
            this.provider = new AdmobNativeAdapter(this, nativeAdListener);
            return;
        default:
            // Only "fb" and "admob" are accepted; any other platform stops construction.
            throw new RuntimeException(platform + " is not support now in AdView");
        }
    }
}
