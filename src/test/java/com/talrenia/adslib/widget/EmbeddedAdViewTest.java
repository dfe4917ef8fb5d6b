package com.talrenia.adslib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;

import com.ads.library.AdLimiter;
import com.ads.library.AdRepository;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sec.light.browser.R;
import com.talrenia.adslib.adapter.admob.nativeui.AdmobNativeAdEmbeddedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ad.manager.BannerAdRepo;
import app.core.AdAnalytics;
import app.core.AdInitializer;
import app.core.RemoteConfigHolder;

/**
 * The ads as the app sets them up (remote config defaults, AdInitializer, the preload an activity
 * runs on resume) shown by the EmbeddedAdView of the finished-downloads page. Until the app's
 * start and the downloads screen land, the page is placed in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedAdViewTest {
    private Application app;
    private FirebaseAnalytics analytics;
    private int eventsBefore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdRepository.nativeAdRepo.ads.clear();
        AdRepository.interstitialAdRepo.interstitialAds.clear();
        AdRepository.bannerAdRepo = new BannerAdRepo();
        app.getSharedPreferences("ad_limitor", Context.MODE_PRIVATE).edit().clear().commit();
        FirebaseApp.initializeApp(app);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        RemoteConfigHolder.remoteConfig = remoteConfig;
        analytics = FirebaseAnalytics.getInstance(app);
        AdAnalytics.firebaseAnalytics = analytics;
        eventsBefore = analytics.getLoggedEvents().size();
        AdInitializer.initialized = false;
        AdInitializer.initialize(app);
        AdRepository.INSTANCE.preloadNativeAds("activity_enter", "n");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The finished-downloads page's layout (its binding is not mapped yet). */
    private EmbeddedAdView showAdView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setTheme(R.style.AppTheme);
        activity.setContentView(LayoutInflater.from(activity).inflate(R.layout.fragment_finished, null));
        EmbeddedAdView adView = activity.findViewById(R.id.embedded_ad_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return adView;
    }

    private Bundle lastEvent(String name) {
        Bundle found = null;
        for (FirebaseAnalytics.LoggedEvent event : analytics.getLoggedEvents().subList(eventsBefore, analytics.getLoggedEvents().size())) {
            if (event.name.equals(name)) {
                found = event.params;
            }
        }
        return found;
    }

    @Test
    public void showsTheBetterPaidAdCountsItsShowAndClickAndReportsThem() {
        EmbeddedAdView adView = showAdView();

        assertTrue(adView.getChildAt(0) instanceof AdmobNativeAdEmbeddedView);
        assertEquals(1L, AdLimiter.getNativeShowCount());
        adView.findViewById(R.id.ad_headline).performClick();
        assertEquals(1L, AdLimiter.getNativeClickCount());

        Bundle shown = lastEvent("ad1_showed");
        assertEquals("native", shown.getString("type"));
        assertEquals("native-1", shown.getString("uint"));
        assertEquals(10, shown.getInt("ecpm"));
        assertEquals(false, shown.getBoolean("is_vpn"));
        assertEquals("native-1", lastEvent("ad1_clicked").getString("uint"));
        assertEquals("native", lastEvent("ad1_start_to_load").getString("type"));
        assertEquals("native", lastEvent("ad1_load_ok").getString("type"));
    }

    @Test
    public void aKindStopsAtItsDailyCapAndShowsAgainTheNextDay() {
        AdLimiter.maxNativeShowCount = 1L;
        EmbeddedAdView adView = showAdView();
        assertTrue(adView.getChildAt(0) instanceof AdmobNativeAdEmbeddedView);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertEquals(0, adView.getChildCount());
        Bundle limit = lastEvent("ad_reach_limit");
        assertEquals("native", limit.getString("ad_type"));
        assertEquals(1L, limit.getLong("show_count"));

        AdLimiter.sharedPreferences.edit().putString("log_date", "20000101").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertTrue(adView.getChildAt(0) instanceof AdmobNativeAdEmbeddedView);
        assertEquals(1L, AdLimiter.getNativeShowCount());
    }
}
