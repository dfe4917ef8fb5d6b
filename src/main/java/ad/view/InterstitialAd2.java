/*
 * Wraps one interstitial unit and picks a Facebook or AdMob adapter from the platform string. The
 * adapter reports through an InterstitialAdListener, which sets status and forwards to the
 * listener field. InterstitialAdRepo sets that field to an InterstitialEventForwarder.
 */
package ad.view;

import android.content.Context;

import app.ads.adapter.InterstitialAdapter;
import app.ads.adapter.admob.AdmobInterstitialAdapter;
import app.ads.facebook.FacebookInterstitialAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class InterstitialAd2 extends AdBase {
    public final Context context;
    /**
     * Not final, so the adapter can be replaced after construction.
     */
    public InterstitialAdapter provider;
    public AdListener2 listener;
    public long lastFetchTime;
    public final long logId;

    public final void setStatus(final AdStatus status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public AdStatus status;
    public String label;

    @Override
    public String toString() {
        // Used in debug log lines; it includes the status so each event shows the state it led to.
        return this.logId + " tag=" + this.tag + " " + this.label + "," + this.platform + ":interstitial:" + this.ecpm + " " + this.adUnitId + " status=" + this.status;
    }

    public InterstitialAd2(final Context context, final String platform, final String adUnitId, final String tag, final int ecpm, final AdListener2 listener, final int defaultsMask) {
        // The type string is passed as written and becomes adType.
        super("interstital", platform, adUnitId, tag, ecpm);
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
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener(this);
        switch(platform) {
        case "fb":
            this.provider = new FacebookInterstitialAdapter(this, interstitialAdListener);
            return;
        case "admob":
            this.provider = new AdmobInterstitialAdapter(this, interstitialAdListener);
            return;
        default:
            // Only "fb" and "admob" are accepted; other platforms stop construction.
            throw new RuntimeException(platform + " is not support now");
        }
    }
}
