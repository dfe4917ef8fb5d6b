/*
 * Sets up the ad stack once per process, after remote config is available. It reads daily show and
 * click caps from RemoteConfigHolder and wires AdAnalytics' listener into AdRepository. It gives
 * AdLimiter its caps and a private preferences file, then starts the repository coroutine. Finally
 * it parses the interstitial, native and banner ad lists from remote config JSON and loads each
 * into its repository. The initialized flag turns later calls into no-ops, but it is set only at
 * the very end, so a throw before that point leaves the next call to start over.
 */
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

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.talrenia.adslib.bean.AdDatas;

import java.lang.reflect.Type;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Intrinsics;

public final class AdInitializer {
    /**
     * Set only after the banner step finishes. ClientIpObserver and VpnConnectedObserver both call
     * initialize, and this flag keeps the second caller from repeating the setup.
     */
    public static boolean initialized;

    public static final void initialize(Context context) {
        if (!initialized) {
            LogFacade.debug("AdPolicy AdPolicy::doInitialize");
            // The same two remote values cap all three ad formats. For example, a
            // max_show_ad_times_per_day of 5 gives interstitial, native and banner each a limit of
            // 5 shows. These getters throw if RemoteConfigHolder.remoteConfig is still unset.
            long interstitialMaxShowTimes = RemoteConfigHolder.maxShowAdTimesPerDay();
            long interstitialMaxClickTimes = RemoteConfigHolder.maxClickAdTimesPerDay();
            long nativeMaxShowTimes = RemoteConfigHolder.maxShowAdTimesPerDay();
            long nativeMaxClickTimes = RemoteConfigHolder.maxClickAdTimesPerDay();
            long bannerMaxShowTimes = RemoteConfigHolder.maxShowAdTimesPerDay();
            long bannerMaxClickTimes = RemoteConfigHolder.maxClickAdTimesPerDay();
            AdRepoListener adRepoListener = AdAnalytics.adEventListener;
            Intrinsics.checkNotNullParameter(context, "context");
            LogFacade.debug("AdRepository AdRepository::initialize");
            AdRepository.adEventListener = adRepoListener;
            Intrinsics.checkNotNullParameter(context, "context");
            AdLimiter.maxInterstitialShowCount = interstitialMaxShowTimes;
            AdLimiter.maxInterstitialClickCount = interstitialMaxClickTimes;
            AdLimiter.maxNativeShowCount = nativeMaxShowTimes;
            AdLimiter.maxNativeClickCount = nativeMaxClickTimes;
            AdLimiter.maxBannerShowCount = bannerMaxShowTimes;
            AdLimiter.maxBannerClickCount = bannerMaxClickTimes;
            // The limiter gets its preferences file before checkLogs runs, so checkLogs works
            // against this stored file.
            SharedPreferences sharedPreferences = context.getSharedPreferences("ad_limitor", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026r\", Context.MODE_PRIVATE)");
            AdLimiter.sharedPreferences = sharedPreferences;
            AdLimiter.checkLogs();
            // The repository coroutine is launched on the main dispatcher and not awaited, so the
            // ad lists below are loaded without waiting for it to finish.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AdRepositoryInitializer(context, null));
            FirebaseRemoteConfig remoteConfig = RemoteConfigHolder.remoteConfig;
            if (remoteConfig != null) {
                String interstitialAdsJson = remoteConfig.getString("interstitial_ads2");
                Intrinsics.checkNotNullExpressionValue(interstitialAdsJson, "firebaseRemoteConfig.getString(interstitial_ads)");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(interstitialAdsJson, "adsJsonString");
                // If the interstitial JSON fails to parse, or the load throws, the exception is
                // logged with its cause and skipped. Native and banner setup still run.
                try {
                    Type interstitialType = new InterstitialAdDatasType().getType();
                    AdDatas interstitialDatas = new Gson().fromJson(interstitialAdsJson, interstitialType);
                    AdRepository.interstitialAdRepo.loadAds(context, interstitialDatas.getItems(), AdRepository.adEventListener);
                    LogFacade.debug("AdRepository initializeInterstitialAds ok");
                } catch (Throwable th) {
                    LogFacade.errorWithCause(th, "AdRepository  initializeInterstitialAds");
                }
                FirebaseRemoteConfig nativeRemoteConfig = RemoteConfigHolder.remoteConfig;
                if (nativeRemoteConfig != null) {
                    String nativeAdsJson = nativeRemoteConfig.getString("native_ads2");
                    Intrinsics.checkNotNullExpressionValue(nativeAdsJson, "firebaseRemoteConfig.getString(native_ads)");
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(nativeAdsJson, "adsJsonString");
                    try {
                        Type nativeType = new NativeAdDatasType().getType();
                        AdDatas nativeDatas = new Gson().fromJson(nativeAdsJson, nativeType);
                        AdRepository.nativeAdRepo.loadAds(context, nativeDatas.getItems(), AdRepository.adEventListener);
                        LogFacade.debug("AdRepository AdRepository initializeNativeAds ok");
                    } catch (Throwable ignored) {
                        LogFacade.error("AdRepository initializeNativeAds");
                    }
                    AdRepository adRepository = AdRepository.INSTANCE;
                    FirebaseRemoteConfig bannerRemoteConfig = RemoteConfigHolder.remoteConfig;
                    if (bannerRemoteConfig != null) {
                        String bannerAdsJson = bannerRemoteConfig.getString("banner_ads2");
                        Intrinsics.checkNotNullExpressionValue(bannerAdsJson, "firebaseRemoteConfig.getString(banner_ads)");
                        // Banner JSON goes straight to the repository and is not wrapped in a
                        // catch here. An exception from it propagates, and initialized stays
                        // false.
                        adRepository.initializeBannerAds(context, bannerAdsJson);
                        initialized = true;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
            throw null;
        }
    }
}
