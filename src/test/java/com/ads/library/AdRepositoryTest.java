/*
 * Tests AdRepository's choice of ads. Banners are sorted by ecpm and loaded from the top until one
 * succeeds, the embedded slot weighs a banner against a native ad, and the interstitial preload
 * respects load state, tag and the click cap. Load results arrive as main-looper tasks, so the
 * tests call idle() before checking status. Repositories and the limiter's preferences are static
 * and reset in setUp.
 */
package com.ads.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrenia.adslib.bean.AdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import ad.manager.BannerAdRepo;
import ad.view.AdBase;
import ad.view.NativeAdUIType;
import ad.view.AdStatus;
import ad.view.BannerAd;
import ad.view.InterstitialAd2;
import app.core.AdAnalytics;

@RunWith(RobolectricTestRunner.class)
public class AdRepositoryTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdRepository.nativeAdRepo.ads.clear();
        AdRepository.interstitialAdRepo.interstitialAds.clear();
        AdRepository.bannerAdRepo = new BannerAdRepo();
        AdLimiter.sharedPreferences = app.getSharedPreferences("ad_limitor", Context.MODE_PRIVATE);
        // commit() clears the limiter's counts at once, so no cap is left over from another test.
        AdLimiter.sharedPreferences.edit().clear().commit();
    }

    /**
     * Builds the banner config JSON: a version and an array of item objects.
     */
    private static String bannerList(String... items) {
        return "{\"version\":\"1\",\"items\":[" + String.join(",", items) + "]}";
    }

    private static String banner(String id, int ecpm) {
        return banner("admob", id, ecpm);
    }

    private static String banner(String platform, String id, int ecpm) {
        return "{\"platform\":\"" + platform + "\",\"type\":\"banner\",\"id\":\"" + id + "\",\"ecpm\":" + ecpm + ",\"tag\":\"vn\"}";
    }

    /**
     * Runs every task queued on the main looper, which is where load results are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannersAreTriedFromTheHighestEcpmDownUntilOneLoads() {
        AdRepository.INSTANCE.initializeBannerAds(app, bannerList(banner("low", 1), banner("high-nofill", 9), banner("fb", "mid", 5)));
        idle();

        List<BannerAd> banners = AdRepository.bannerAdRepo.bannerAds;
        // Sorted 9, 5, 1. The id "high-nofill" ends in ERROR, "mid" loads, and loading stops
        // there, so "low" stays NONE and is the one shown.
        assertEquals(Arrays.asList(9, 5, 1), Arrays.asList(banners.get(0).ecpm, banners.get(1).ecpm, banners.get(2).ecpm));
        assertEquals(AdStatus.ERROR, banners.get(0).status);
        assertEquals(AdStatus.LOADED, banners.get(1).status);
        assertEquals(AdStatus.NONE, banners.get(2).status);
        assertSame(banners.get(1), AdRepository.INSTANCE.showBannerAdInParent("test", new FrameLayout(app)));
    }

    @Test
    public void aNewBannerListReplacesTheOldOneAndFetchesItsBest() {
        AdRepository.INSTANCE.initializeBannerAds(app, bannerList(banner("old", 3)));
        idle();
        // A second list replaces the first completely: two banners, with the best one (ecpm 9)
        // loaded.
        AdRepository.INSTANCE.initializeBannerAds(app, bannerList(banner("low", 1), banner("high", 9)));
        idle();

        List<BannerAd> banners = AdRepository.bannerAdRepo.bannerAds;
        assertEquals(2, banners.size());
        assertEquals(Arrays.asList(9, 1), Arrays.asList(banners.get(0).ecpm, banners.get(1).ecpm));
        assertEquals(AdStatus.LOADED, banners.get(0).status);
    }

    @Test
    public void embeddedSlotTakesTheHigherEcpmAndNativeWinsATie() {
        AdRepository.nativeAdRepo.loadAds(app, Arrays.asList(new AdData("admob", "native", "native", 10, "vn")), null);
        AdRepository.INSTANCE.preloadNativeAds("test", "v");
        AdRepository.INSTANCE.initializeBannerAds(app, bannerList(banner("banner", 20)));
        idle();
        AdBase shown = AdRepository.INSTANCE.showEmbeddedAdInParent(app, "test", ".*", new FrameLayout(app), NativeAdUIType.Small);
        // The banner's ecpm of 20 beats the native ad's 10.
        assertEquals("banner", shown.adType);

        // A new repository holds only a banner of ecpm 10, equal to the native ad, and the native
        // ad is chosen.
        AdRepository.bannerAdRepo = new BannerAdRepo();
        AdRepository.INSTANCE.initializeBannerAds(app, bannerList(banner("banner", 10)));
        idle();
        shown = AdRepository.INSTANCE.showEmbeddedAdInParent(app, "test", ".*", new FrameLayout(app), NativeAdUIType.Small);
        assertEquals("native", shown.adType);
    }

    @Test
    public void interstitialPreloadStopsAtTheFirstLoadedAdAndLeavesFreshFetchesAlone() {
        AdRepository.interstitialAdRepo.loadAds(app, Arrays.asList(
                new AdData("admob", "interstitial", "low", 5, "v"),
                new AdData("admob", "interstitial", "high-nofill", 9, "v"),
                new AdData("admob", "interstitial", "other-tag", 20, "n")), null);
        // The list is ordered by ecpm: other-tag (20), high-nofill (9), low (5).
        List<InterstitialAd2> ads = AdRepository.interstitialAdRepo.interstitialAds;
        InterstitialAd2 otherTag = ads.get(0);
        InterstitialAd2 high = ads.get(1);
        InterstitialAd2 low = ads.get(2);

        AdRepository.INSTANCE.preloadInterstitialAd("test", "v");
        AdRepository.INSTANCE.preloadInterstitialAd("test", "v");
        // Two preloads before any result arrives: the ad tagged "n" is never fetched, and
        // high-nofill and low are each fetched once.
        assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(otherTag.fetchCount, high.fetchCount, low.fetchCount));

        idle();
        assertEquals(AdStatus.ERROR, high.status);
        assertEquals(AdStatus.LOADED, low.status);
        AdRepository.INSTANCE.preloadInterstitialAd("test", "v");
        // After idle, high-nofill has failed and low has loaded. A third preload fetches
        // high-nofill again and stops at the loaded low, whose count stays 1.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(high.fetchCount, low.fetchCount));
    }

    @Test
    public void interstitialPreloadStopsAtTheDailyClickCapAndReportsIt() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        AdAnalytics.firebaseAnalytics = analytics;
        AdRepository.interstitialAdRepo.loadAds(app, Arrays.asList(new AdData("admob", "interstitial", "one", 5, "v")), AdAnalytics.adEventListener);
        // checkLogs before writing the click count, so a date reset can't wipe it before the
        // preload reads it.
        AdLimiter.checkLogs();
        AdLimiter.sharedPreferences.edit().putLong("ad_limit_interstital_click_count", AdLimiter.maxInterstitialClickCount).commit();

        AdRepository.INSTANCE.preloadInterstitialAd("test", "v");

        // At the click cap nothing is fetched, and the last analytics event is ad_reach_limit with
        // ad_type "interstitial".
        assertEquals(0, AdRepository.interstitialAdRepo.interstitialAds.get(0).fetchCount);
        List<FirebaseAnalytics.LoggedEvent> events = analytics.getLoggedEvents();
        FirebaseAnalytics.LoggedEvent last = events.get(events.size() - 1);
        assertEquals("ad_reach_limit", last.name);
        assertEquals("interstitial", last.params.getString("ad_type"));
    }
}
