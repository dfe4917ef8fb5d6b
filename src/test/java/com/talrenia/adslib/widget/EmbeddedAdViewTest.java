/*
 * Resets the ad singletons to the state of a fresh process, starts the local backend through
 * StandIns, opens the main activity and waits until the ip lookup lets AdInitializer finish, so
 * every test starts with ads set up. Each test then opens one page of the downloads screen and
 * lets the main looper run. It compares AdLimiter's show and click counters, and the events logged
 * to AdAnalytics.firebaseAnalytics, with their values from before. tearDown restores the show cap
 * that a test may lower, then closes the activities and the servers.
 */
package com.talrenia.adslib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.ads.library.AdLimiter;
import com.ads.library.AdRepository;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sec.light.browser.AppRun;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.home.DownloadsScreenTest;
import com.sec.light.browser.ui.main.home.MainRightActivity;
import com.talrenia.adslib.adapter.admob.nativeui.AdmobNativeAdEmbeddedView;
import com.talrenia.vpnlib.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ad.manager.BannerAdRepo;
import ad.view.NativeAd2;
import app.core.AdAnalytics;
import app.core.AdInitializer;
import app.core.VpnStateHolder;
import standin.vpn.ServerData;
import standin.vpn.StandInTls;

/**
 * The ads on the downloads screen's pages, from the app's start: the ip lookup (backend stand-in on
 * 127.0.0.1) places the user outside the strict-ad countries, so the app sets the ads up from the
 * remote config defaults; the progress and finished pages show the better-paid ad.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedAdViewTest {
    private final AppRun run = new AppRun();
    private StandIns standIns;
    private MainActivity main;

    /** The stand-in backend's certificate is trusted before the app builds its TLS clients. */
    @BeforeClass
    public static void trustTheStandIns() throws Exception {
        StandInTls.trustInThisJvm();
    }

    @Before
    public void setUp() throws Exception {
        // As in a new process: nothing loaded, strict until the ip lookup answers.
        AdRepository.nativeAdRepo.ads.clear();
        AdRepository.interstitialAdRepo.interstitialAds.clear();
        AdRepository.bannerAdRepo = new BannerAdRepo();
        AdInitializer.initialized = false;
        VpnStateHolder.strictAdMode = true;
        // Uses port 9, the default DoH host list and the default server data. Since beforeAppStart
        // is false, the addresses go into the running app's preferences.
        standIns = new StandIns(9, null, ServerData.DEFAULT);
        main = run.toMain();
        // The ip lookup retries every 10 s until the backend answers.
        StandIns.Companion.await(25_000, () -> AdInitializer.initialized);
        assertTrue("ads set up after the ip lookup", AdInitializer.initialized);
    }

    @After
    public void tearDown() {
        // Puts back the cap that the daily-cap test lowers, so the next test is not stopped by it.
        AdLimiter.maxNativeShowCount = 100L;
        run.closeAll();
        standIns.close();
    }

    /**
     * Opens the page, runs 2 s of looper time so the ad can load and show, and returns the view
     * with that id.
     */
    private EmbeddedAdView adOn(int item, int adViewId) throws Exception {
        MainRightActivity screen = DownloadsScreenTest.open(run, main, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen.findViewById(adViewId);
    }

    /**
     * Goes through all logged events and keeps the last match, so the latest event with the name
     * wins; returns null when none was logged.
     */
    private static Bundle lastEvent(String name) {
        Bundle found = null;
        for (FirebaseAnalytics.LoggedEvent event : AdAnalytics.firebaseAnalytics.getLoggedEvents()) {
            if (event.name.equals(name)) {
                found = event.params;
            }
        }
        return found;
    }

    @Test
    public void finishedPageShowsTheBetterPaidAdCountsItsShowAndClickAndReportsThem() throws Exception {
        // The counters persist between tests, so the checks are made against these starting
        // values.
        long shows = AdLimiter.getNativeShowCount();
        long clicks = AdLimiter.getNativeClickCount();
        EmbeddedAdView adView = adOn(R.id.menu_finished, R.id.embedded_ad_view);

        assertTrue(adView.getChildAt(0) instanceof AdmobNativeAdEmbeddedView);
        assertEquals(shows + 1, AdLimiter.getNativeShowCount());
        adView.findViewById(R.id.ad_headline).performClick();
        assertEquals(clicks + 1, AdLimiter.getNativeClickCount());

        Bundle shown = lastEvent("ad1_showed");
        assertEquals("native", shown.getString("type"));
        assertEquals("native-1", shown.getString("uint"));
        // The show event carries the unit name, the ecpm as an int and the VPN flag as a boolean.
        assertEquals(10, shown.getInt("ecpm"));
        assertEquals(false, shown.getBoolean("is_vpn"));
        assertEquals("native-1", lastEvent("ad1_clicked").getString("uint"));
        assertEquals("native", lastEvent("ad1_start_to_load").getString("type"));
        assertEquals("native", lastEvent("ad1_load_ok").getString("type"));
    }

    @Test
    public void progressPageAdStopsAtItsDailyCapAndShowsAgainTheNextDay() throws Exception {
        // One more show reaches the cap, so the first display on the page is the last one allowed.
        AdLimiter.maxNativeShowCount = AdLimiter.getNativeShowCount() + 1;
        EmbeddedAdView adView = adOn(R.id.menu_progress, R.id.progress_embedded_ad_view);
        assertTrue(adView.getChildAt(0) instanceof AdmobNativeAdEmbeddedView);

        // After 32 s of looper time the page has tried to show again and found the cap reached. It
        // has emptied the view and logged the limit together with the count that hit it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertEquals(0, adView.getChildCount());
        Bundle limit = lastEvent("ad_reach_limit");
        assertEquals("native", limit.getString("ad_type"));
        assertEquals(AdLimiter.maxNativeShowCount, limit.getLong("show_count"));

        // A stored date in the past makes the limiter treat this as a new day. The next round
        // shows the ad, and the count restarts, reading 1 after that show.
        AdLimiter.sharedPreferences.edit().putString("log_date", "20000101").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertTrue(adView.getChildAt(0) instanceof AdmobNativeAdEmbeddedView);
        assertEquals(1L, AdLimiter.getNativeShowCount());
    }

    /** Every screen preloads ads when it shows, once they are set up; in strict ad mode only while the VPN is connected. */
    @Test
    public void openingTheScreenPreloadsAdsOutsideStrictModeOnly() throws Exception {
        // Taken from the ads that setUp's start loaded; fetchCount is compared against this value.
        NativeAd2 nativeAd = AdRepository.nativeAdRepo.ads.get(0);
        int fetched = nativeAd.fetchCount;
        VpnStateHolder.strictAdMode = true;
        DownloadsScreenTest.open(run, main, R.id.menu_settings);
        // In strict mode, opening a screen leaves the ad unfetched.
        assertEquals(fetched, nativeAd.fetchCount);

        VpnStateHolder.strictAdMode = false;
        DownloadsScreenTest.open(run, main, R.id.menu_progress);
        // Out of strict mode, opening the screen fetches exactly once, labelled with the scene
        // "activity_enter".
        assertEquals(fetched + 1, nativeAd.fetchCount);
        assertEquals("activity_enter", nativeAd.sceneName);
    }
}
