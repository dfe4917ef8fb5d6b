/*
 * Holds the identity and pricing shared by banner, interstitial and native ads: type, platform,
 * unit id, tag, eCPM, fetch count and scene names. Each instance gets a random UUID at
 * construction.
 */
package ad.view;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public class AdBase {
    public final UUID adId;
    public final String adType;
    public final String platform;
    public final String adUnitId;
    public final String tag;
    /**
     * Not final, so it can change after construction, while the repos sort only when loading.
     */
    public int ecpm;
    /**
     * Incremented by BannerAd.fetchAd on every fetch.
     */
    public int fetchCount;
    public String sceneName = "";
    public String showScene = "";
    public String reloadScene = "";

    public final void setSceneName(final String sceneName) {
        Intrinsics.checkNotNullParameter(sceneName, "<set-?>");
        this.sceneName = sceneName;
    }

    /**
     * Every string argument must be non-null, or Intrinsics throws a NullPointerException before
     * any field is set.
     */
    public AdBase(final String type, final String platform, final String adUnitId, final String tag, final int ecpm) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(adUnitId, "adUintId");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.adType = type;
        this.platform = platform;
        this.adUnitId = adUnitId;
        this.tag = tag;
        this.ecpm = ecpm;
        this.sceneName = "";
        this.showScene = "";
        this.reloadScene = "";
        // A random UUID is created on every construction, so two ads with equal data still have
        // different ids.
        this.adId = UUID.randomUUID();
    }
}
