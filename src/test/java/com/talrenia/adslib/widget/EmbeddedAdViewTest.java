package com.talrenia.adslib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ads.library.AdLimiter;
import com.ads.library.AdRepository;
import com.ads.library.NativeAdDatasType;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.sec.light.browser.R;
import com.talrenia.adslib.adapter.admob.nativeui.AdmobNativeAdEmbeddedView;
import com.talrenia.adslib.bean.AdDatas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ad.manager.BannerAdRepo;
import app.core.RemoteConfigHolder;

@RunWith(RobolectricTestRunner.class)
public class EmbeddedAdViewTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdRepository.nativeAdRepo.ads.clear();
        AdRepository.interstitialAdRepo.interstitialAds.clear();
        AdRepository.bannerAdRepo = new BannerAdRepo();
        FirebaseApp.initializeApp(app);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        RemoteConfigHolder.remoteConfig = remoteConfig;
        AdLimiter.sharedPreferences = app.getSharedPreferences("ad_limitor", Context.MODE_PRIVATE);
        AdLimiter.sharedPreferences.edit().clear().commit();
        AdDatas natives = new Gson().fromJson(remoteConfig.getString("native_ads2"), new NativeAdDatasType().getType());
        AdRepository.nativeAdRepo.loadAds(app, natives.getItems(), null);
        AdRepository.INSTANCE.initializeBannerAds(app, remoteConfig.getString("banner_ads2"));
        AdRepository.INSTANCE.preloadNativeAds("test", "v");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheBetterPaidAdAndCountsItsShowAndClick() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EmbeddedAdView adView = new EmbeddedAdView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(adView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, adView.getChildCount());
        assertTrue(adView.getChildAt(0) instanceof AdmobNativeAdEmbeddedView);
        assertEquals(1L, AdLimiter.getNativeShowCount());
        View headline = adView.findViewById(R.id.ad_headline);
        headline.performClick();
        assertEquals(1L, AdLimiter.getNativeClickCount());
    }
}
