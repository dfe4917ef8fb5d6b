/*
 * Wraps one banner unit and picks a Facebook or AdMob adapter from the platform string. fetchAd
 * marks the banner LOADING, starts the adapter's load, and records the fetch time and count. The
 * adapter reports back through a BannerAdListener, which updates status and forwards to the
 * listener field set by the owner.
 */
package ad.view;

import android.content.Context;

import app.ads.adapter.BannerAdapter;
import app.ads.adapter.admob.AdmobBannerAdapter;
import app.ads.facebook.FacebookBannerAdapter;

import app.logging.LogFacade;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class BannerAd extends AdBase {
    public final BannerAdapter provider;
    public final Context context;
    public AdListener2 listener;
    /**
     * Set at the end of fetchAd; BannerAdRepo.showBanner uses it to let a LOADING fetch run for 10
     * s before refetching.
     */
    public long lastFetchTime;

    public final void setStatus(final AdStatus status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final long logId;
    public AdStatus status;
    public String label;

    public final void fetchAd(final AdRequest request) {
        Intrinsics.checkNotNullParameter(request, "alAdRequest");
        // LOADING is set before loadAd, so if the adapter reports inside loadAd, the status it
        // sets is not overwritten.
        this.status = AdStatus.LOADING;
        this.provider.loadAd(request);
        LogFacade.debug("ALAdView fetchAd " + this);
        this.lastFetchTime = System.currentTimeMillis();
        ++this.fetchCount;
    }

    @Override
    public String toString() {
        // Used in debug log lines; logId tells apart banners that share a tag and unit id.
        return "AdView:" + this.logId + " tag=" + this.tag + "  " + this.label + " ," + this.platform + ':' + this.ecpm + ' ' + this.adUnitId + " status=" + this.status;
    }

    public BannerAd(final Context context, final String platform, final String adUnitId, final String tag, final int ecpm, final float adWidth, final AdListener2 listener, final int defaultsMask) {
        super("banner", platform, adUnitId, tag, ecpm);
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
        // Created before the adapter so the adapter can report status changes from its first
        // event.
        BannerAdListener bannerAdListener = new BannerAdListener(this);
        switch(platform) {
        case "fb":
            this.provider = new FacebookBannerAdapter(this, bannerAdListener);
            return;
        case "admob":
            this.provider = new AdmobBannerAdapter(this, bannerAdListener);
            return;
        default:
            // Only "fb" and "admob" are accepted; any other platform stops construction with this
            // exception.
            throw new RuntimeException(platform + " is not support now in AdView");
        }
    }
}
