/*
 * Keeps a list of native ad wrappers in descending eCPM order and forwards each wrapper's
 * callbacks to one repository listener. loadAds builds the wrappers from AdData and sets the
 * listener. preload picks the ads whose tag matches a regular expression and starts fetches
 * through fetchAd. show calls preload, then renders the first loaded, matching, unexpired ad and
 * puts a freshly fetching copy in its list slot. Click and show counts are kept in AdLimiter's
 * shared preferences, and preload and show both stop early once AdLimiter reports the native limit
 * reached.
 */
package ads.nativead;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.ads.library.AdLimiter;
import ad.view.AdBase;
import ad.view.AdListener2;
import ad.view.AdRepoListener;
import ad.view.AdRequest;
import ad.view.AdStatus;
import ad.view.NativeAd2;
import ad.view.NativeAdUIType;

import app.logging.LogFacade;

import com.talrenia.adslib.bean.AdData;

import kotlin.collections.CollectionsKt;

import util.text.StringBuilderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/* 原生广告二次封装 */
public final class NativeAdRepo {

    /**
     * loadAds keeps this list in descending eCPM order; show picks ads by that order and writes
     * replacements back by index.
     */
    public ArrayList<NativeAd2> ads = new ArrayList();
    /**
     * Receives the callbacks of every wrapper; it is read when a callback fires, not when the
     * wrapper is built.
     */
    public AdRepoListener listener;

    public final NativeAd2 createAd(Context context, String platform, String adUnitId, String tag, int ecpm) {
        NativeAd2 nativeAd = new NativeAd2(context, platform, adUnitId, tag, ecpm, null, 32);
        // Each callback looks up the listener field when it fires and forwards nothing while that
        // field is null.
        nativeAd.listener = new AdListener2() {
            @Override
            public void onAdClicked() {
                SharedPreferences prefs = AdLimiter.sharedPreferences;
                // Reads the stored click total, or 0 when the key is absent; a stored 4 becomes 5
                // and is written back before the click is forwarded.
                long clickCount = prefs.getLong("ad_limit_native_click_count", 0L);
                StringBuilder builder = StringBuilderHelper.newBuilder("AdLimitor addNativeClickCount=");
                long newClickCount = clickCount + 1L;
                LogFacade.log(builder.append(newClickCount).toString());
                StringBuilderHelper.putLong(AdLimiter.sharedPreferences, "editor", "ad_limit_native_click_count", newClickCount);
                if (listener != null) {
                    listener.onAdClicked(nativeAd);
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed(nativeAd);
                }
            }

            @Override
            public void onAdFailed(Integer error) {
                if (listener != null) {
                    listener.onAdFailed(nativeAd, error);
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded(nativeAd);
                }
            }

            @Override
            public void onAdShown() {
                if (listener != null) {
                    listener.onAdShown(nativeAd);
                }
            }

            @Override
            public void onAdRequested() {
                if (listener != null) {
                    listener.onAdRequested(nativeAd);
                }
            }
        };
        return nativeAd;
    }

    public final void fetchAd(NativeAd2 nativeAd) {
        AdRequest request = new AdRequest();
        // The status is set to LOADING before the load call so that preload can tell a running
        // request from an idle ad.
        nativeAd.status = AdStatus.LOADING;
        LogFacade.log("ALNativeAd fetchAd " + nativeAd);
        nativeAd.provider.loadAd(request);
        AdListener2 adListener = nativeAd.listener;
        if (adListener != null) {
            adListener.onAdRequested();
        }
        // preload measures its 10-second window from this timestamp.
        nativeAd.lastFetchTime = System.currentTimeMillis();
        nativeAd.fetchCount++;
    }

    public final void preload(String fromScene, String tag) {
        LogFacade.log("NativeAdRepo preload called");
        // When the limit is hit, no ad is fetched and the listener gets the current show and click
        // counts instead.
        if (AdLimiter.isNativeAdLimit()) {
            LogFacade.log("NativeAdRepo isNativeAdLimit=TRUE preload return");
            AdRepoListener repoListener = listener;
            if (repoListener != null) {
                repoListener.onAdLimitReached("native", AdLimiter.getNativeShowCount(), AdLimiter.getNativeClickCount());
            }
            return;
        }
        // Only ads whose tag matches the requested pattern, highest eCPM first
        ArrayList<NativeAd2> matchedAds = new ArrayList<>();
        for (NativeAd2 nativeAd : ads) {
            // find matches anywhere in the ad tag, so the tag argument works as a regular
            // expression, not as an exact name.
            Pattern pattern = Pattern.compile(tag);
            if (pattern.matcher(nativeAd.tag).find()) {
                matchedAds.add(nativeAd);
            }
        }
        List<NativeAd2> sortedAds = CollectionsKt.sortedWith(matchedAds, new NativeAdEcpmComparator<>());
        LogFacade.log(StringBuilderHelper.logAndBuilder("NativeAdRepo ads.forEach start..", new Object[0], "NativeAdRepo ads.forEach ads.size = ")
                .append(sortedAds.size()).toString());
        // The loaded count is used only in the log line below.
        int loadedNum = 0;
        for (NativeAd2 nativeAd : sortedAds) {
            if (nativeAd.status == AdStatus.LOADED) {
                loadedNum++;
            }
        }
        LogFacade.log(StringBuilderHelper.concat("NativeAdRepo ads.forEach ads adNativeLoadedNum start Num = ", loadedNum));
        for (NativeAd2 nativeAd : sortedAds) {
            // Stops at the first ready ad, so only ads ranked above it get fetched: with A (50,
            // NONE), B (40, LOADED, unexpired) and C (30, NONE), A is fetched and C is not.
            if (nativeAd.status == AdStatus.LOADED && !nativeAd.isExpired()) {
                break;
            }
            // A request still running for less than 10 seconds is left alone
            if (nativeAd.status == AdStatus.LOADING && System.currentTimeMillis() - nativeAd.lastFetchTime < 10000L) {
                continue;
            }
            // A never-requested ad gets the scene through setSceneName; any other ad only has
            // reloadScene overwritten.
            if (nativeAd.status == AdStatus.NONE) {
                nativeAd.setSceneName(fromScene);
            } else {
                nativeAd.reloadScene = fromScene;
            }
            LogFacade.log("NativeAdRepo preload on " + nativeAd);
            fetchAd(nativeAd);
        }
    }

    /**
     * Returns the shown ad, or null when the limit is reached or no ad qualifies; preload runs
     * first so that missing or stale ads start fetching even when an ad is shown now.
     */
    public final AdBase show(Context context, String fromScene, String tag, ViewGroup parentView, NativeAdUIType uiType) {
        LogFacade.log("NativeAdRepo show called");
        if (AdLimiter.isNativeAdLimit()) {
            LogFacade.log("NativeAdRepo isNativeAdLimit=TRUE showIn2 return");
            AdRepoListener repoListener = listener;
            if (repoListener != null) {
                repoListener.onAdLimitReached("native", AdLimiter.getNativeShowCount(), AdLimiter.getNativeClickCount());
            }
            return null;
        }
        preload(fromScene, tag);
        // i follows the ad's position in ads so that the shown ad's slot can be replaced.
        int i = 0;
        for (NativeAd2 nativeAd : this.ads) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            LogFacade.log(StringBuilderHelper.newBuilder("NativeAdRepo nativeAd111111111 =")
                    .append(nativeAd.status == AdStatus.LOADED).toString());
            Pattern pattern = Pattern.compile(tag);
            LogFacade.log(StringBuilderHelper.logAndBuilder("NativeAdRepo nativeAd111111111 =" + pattern.matcher(nativeAd.tag).find(), new Object[0],
                    "NativeAdRepo nativeAd111111111 =").append(!nativeAd.isExpired()).toString());
            // ads is walked in its stored eCPM order, so the first loaded, tag-matching, unexpired
            // ad is the highest-paying one that is ready.
            if (nativeAd.status == AdStatus.LOADED) {
                Pattern tagPattern = Pattern.compile(tag);
                if (tagPattern.matcher(nativeAd.tag).find() && !nativeAd.isExpired()) {
                    // Replace the shown ad with a fresh one that starts loading right away
                    NativeAd2 freshAd = createAd(context, nativeAd.platform, nativeAd.adUnitId, nativeAd.tag, nativeAd.ecpm);
                    freshAd.setSceneName(fromScene);
                    fetchAd(freshAd);
                    // The copy keeps platform, unit, tag and eCPM, so the list stays sorted; the
                    // shown ad leaves the list and later preload or show calls no longer reach it.
                    this.ads.set(i, freshAd);
                    nativeAd.showScene = fromScene;
                    nativeAd.status = AdStatus.SHOWED;
                    nativeAd.provider.renderAd(parentView, uiType);
                    SharedPreferences prefs = AdLimiter.sharedPreferences;
                    // The show count goes up by one the same way as clicks, starting from 0, and
                    // commit writes it synchronously before the ad is returned.
                    long showCount = prefs.getLong("ad_limit_native_show_count", 0L);
                    StringBuilder builder = StringBuilderHelper.newBuilder("AdLimitor addNativeShowCount=");
                    long newShowCount = showCount + 1L;
                    LogFacade.log(builder.append(newShowCount).toString());
                    SharedPreferences.Editor editor = AdLimiter.sharedPreferences.edit();
                    editor.putLong("ad_limit_native_show_count", newShowCount);
                    editor.commit();
                    LogFacade.log("NativeAdRepo showIn " + fromScene + " " + nativeAd);
                    return nativeAd;
                }
            }
            i = next;
        }
        return null;
    }

    /**
     * Wraps each item, highest eCPM first, and appends it to ads; the whole list is sorted again
     * because earlier calls may have left entries there.
     */
    public final void loadAds(Context context, List<AdData> items, AdRepoListener listener) {
        for (AdData adData : CollectionsKt.sortedWith(items, new EcpmComparator<>(0))) {
            String platform = adData.getPlatform();
            String adId = adData.getId();
            String adTag = adData.getTag();
            NativeAd2 nativeAd = createAd(context, platform, adId, adTag, adData.getEcpm());
            this.ads.add(nativeAd);
        }
        CollectionsKt.sortWith(this.ads, new EcpmComparator<>(1));
        // The listener is set after the wrappers are built; their callbacks read this field when
        // they fire, so they still reach it.
        this.listener = listener;
    }
}
