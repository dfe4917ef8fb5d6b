package com.sec.light.browser.ui.main.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ads.library.AdRepository;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sec.light.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.manager.BannerAdRepo;
import ad.view.NativeAd2;
import app.core.AdAnalytics;
import app.core.AdInitializer;
import app.core.RemoteConfigHolder;
import app.core.VpnStateHolder;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Every activity preloads ads when it resumes, once the ads are set up; in strict ad mode only
 * while the VPN is connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseActivityAdPreloadTest.InjectingApp.class)
public class BaseActivityAdPreloadTest {

    /** Until BrowserApp runs, an application whose injector injects nothing. */
    public static class InjectingApp extends Application implements HasAndroidInjector {
        @Override
        public AndroidInjector<Object> androidInjector() {
            return instance -> { };
        }
    }

    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AdRepository.nativeAdRepo.ads.clear();
        AdRepository.interstitialAdRepo.interstitialAds.clear();
        AdRepository.bannerAdRepo = new BannerAdRepo();
        app.getSharedPreferences("ad_limitor", Context.MODE_PRIVATE).edit().clear().commit();
        FirebaseApp.initializeApp(app);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        RemoteConfigHolder.remoteConfig = remoteConfig;
        AdAnalytics.firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        AdInitializer.initialized = false;
        AdInitializer.initialize(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resumingPreloadsTheAdsOutsideStrictModeOnly() {
        NativeAd2 nativeAd = AdRepository.nativeAdRepo.ads.get(0);
        VpnStateHolder.strictAdMode = true;
        Robolectric.buildActivity(HostActivity.class).setup();
        assertEquals(0, nativeAd.fetchCount);

        VpnStateHolder.strictAdMode = false;
        Robolectric.buildActivity(HostActivity.class).setup();
        assertEquals(1, nativeAd.fetchCount);
        assertEquals("activity_enter", nativeAd.sceneName);
        assertEquals(1, AdRepository.interstitialAdRepo.interstitialAds.get(0).fetchCount);
        VpnStateHolder.strictAdMode = true;
    }
}
