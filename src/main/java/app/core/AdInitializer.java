package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.ads.library.AdLimiter;
import com.ads.library.AdRepository;
import com.ads.library.AdRepositoryInitializer;
import com.ads.library.InterstitialAdDatasType;
import com.ads.library.NativeAdDatasType;
import ad.view.AdRepoListener;

import app.logging.LogFacade;

import com.talrenia.adslib.bean.AdDatas;

import java.lang.reflect.Type;

import r.a.d0;
import r.a.d1;
import r.a.q0;

/**
 * One-time setup of ad limits and of the interstitial, native and banner ad repositories, all
 * taken from remote config.
 */
public final class AdInitializer {
    /**
     * Set only after all three ad kinds are processed. A call that throws before then lets the
     * next call start again from the top.
     */
    public static boolean initialized;

    public static final void initialize(Context context) {
        if (!initialized) {
            LogFacade.debug("AdPolicy AdPolicy::doInitialize");
            AdRepository adRepository = AdRepository.INSTANCE;
            // All ad kinds get the same daily show and click caps, since the config holds one pair
            // of values. These reads throw when remoteConfig is unset, before any state changes.
            long interstitialMaxShowTimes = RemoteConfigHolder.maxShowAdTimesPerDay();
            long interstitialMaxClickTimes = RemoteConfigHolder.maxClickAdTimesPerDay();
            long nativeMaxShowTimes = RemoteConfigHolder.maxShowAdTimesPerDay();
            long nativeMaxClickTimes = RemoteConfigHolder.maxClickAdTimesPerDay();
            long bannerMaxShowTimes = RemoteConfigHolder.maxShowAdTimesPerDay();
            long bannerMaxClickTimes = RemoteConfigHolder.maxClickAdTimesPerDay();
            AdRepoListener adRepoListener = AdAnalytics.adEventListener;
            p.t.c.k_2.e(context, "context");
            LogFacade.debug("AdRepository AdRepository::initialize");
            AdRepository.adEventListener = adRepoListener;
            p.t.c.k_2.e(context, "context");
            AdLimiter.interstitialMaxShowTimes = interstitialMaxShowTimes;
            AdLimiter.interstitialMaxClickTimes = interstitialMaxClickTimes;
            AdLimiter.nativeMaxShowTimes = nativeMaxShowTimes;
            AdLimiter.nativeMaxClickTimes = nativeMaxClickTimes;
            AdLimiter.bannerMaxShowTimes = bannerMaxShowTimes;
            AdLimiter.bannerMaxClickTimes = bannerMaxClickTimes;
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = context.getSharedPreferences("ad_limitor", 0);
            p.t.c.k_2.d(sharedPreferences, "context.getSharedPrefere\u2026r\", Context.MODE_PRIVATE)");
            AdLimiter.sharedPreferences = sharedPreferences;
            AdLimiter.checkLogs();
            d0 dispatcher = q0.a;
            n.a.e0.a.Y(d1.q, r.a.q2.m_2.c, null, new AdRepositoryInitializer(context, null), 2, null);
            b.m.d.w.k_2 remoteConfig = RemoteConfigHolder.remoteConfig;
            if (remoteConfig != null) {
                String interstitialAdsJson = remoteConfig.b("interstitial_ads2");
                p.t.c.k_2.d(interstitialAdsJson, "firebaseRemoteConfig.getString(interstitial_ads)");
                p.t.c.k_2.e(context, "context");
                p.t.c.k_2.e(interstitialAdsJson, "adsJsonString");
                // Any failure while parsing or initializing, including a null parse result, is
                // logged and skipped. Native and banner ads are still set up.
                try {
                    Type interstitialType = new InterstitialAdDatasType().b_4;
                    AdDatas interstitialDatas = (AdDatas) new b.m.e.i_2().c(interstitialAdsJson, interstitialType);
                    AdRepository.interstitialAdRepo.initialize(context, interstitialDatas.getItems(), AdRepository.adEventListener);
                    LogFacade.debug("AdRepository initializeInterstitialAds ok");
                } catch (Throwable th) {
                    LogFacade.error(th, "AdRepository  initializeInterstitialAds");
                }
                AdRepository adRepository2 = AdRepository.INSTANCE;
                b.m.d.w.k_2 remoteConfig2 = RemoteConfigHolder.remoteConfig;
                if (remoteConfig2 != null) {
                    String nativeAdsJson = remoteConfig2.b("native_ads2");
                    p.t.c.k_2.d(nativeAdsJson, "firebaseRemoteConfig.getString(native_ads)");
                    p.t.c.k_2.e(context, "context");
                    p.t.c.k_2.e(nativeAdsJson, "adsJsonString");
                    try {
                        Type nativeType = new NativeAdDatasType().b_4;
                        AdDatas nativeDatas = (AdDatas) new b.m.e.i_2().c(nativeAdsJson, nativeType);
                        AdRepository.nativeAdRepo.initializeAds(context, nativeDatas.getItems(), AdRepository.adEventListener);
                        LogFacade.debug("AdRepository AdRepository initializeNativeAds ok");
                    } catch (Throwable ignored) {
                        // Unlike the interstitial branch, the throwable is not passed to the log.
                        LogFacade.error("AdRepository initializeNativeAds");
                    }
                    AdRepository adRepository3 = AdRepository.INSTANCE;
                    b.m.d.w.k_2 remoteConfig3 = RemoteConfigHolder.remoteConfig;
                    if (remoteConfig3 != null) {
                        String bannerAdsJson = remoteConfig3.b("banner_ads2");
                        p.t.c.k_2.d(bannerAdsJson, "firebaseRemoteConfig.getString(banner_ads)");
                        adRepository3.initializeBannerAds(context, bannerAdsJson);
                        // Reached only when all three config reads succeed. On every other path
                        // the flag stays false.
                        initialized = true;
                        return;
                    }
                    // Each missing-config path throws and leaves initialized false, so a later
                    // call retries everything.
                    p.t.c.k_2.l("firebaseRemoteConfig");
                    throw null;
                }
                p.t.c.k_2.l("firebaseRemoteConfig");
                throw null;
            }
            p.t.c.k_2.l("firebaseRemoteConfig");
            throw null;
        }
    }
}
