/*
 * Base for dependency-injected activities. It serves the public androidInjector to its fragments,
 * hands permission results to PermissionsManager, and preloads ads on each resume according to the
 * VPN state. Nothing loads until AdInitializer.initialized is set. In strict mode, ads load only
 * while connected, tagged "v". In normal mode they always load, tagged "v" when connected and "n"
 * otherwise.
 */
package com.sec.light.browser.ui.main.base;

import com.ads.library.AdRepository;
import app.logging.LogFacade;
import app.core.AdInitializer;
import app.core.VpnStateHolder;
import app.core.RemoteConfigHolder;

import com.anthonycr.grant.PermissionsManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity;


public abstract class BaseActivity extends DaggerAppCompatActivity {
    /**
     * Set by this activity's injector in app.di (DaggerAppCompatActivity keeps its own field
     * package-private); its fragments are injected through it.
     */
    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns whatever was assigned to the field; before assignment this is null.
        return androidInjector;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to the permission library, which answers its pending requests.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AdInitializer.initialized) {
            LogFacade.debug("AdPolicy onActivityEnterStart bInitialize=FALSE, return");
            return;
        }
        // Both flags are read once per resume, so a change made while the activity is in the
        // foreground takes effect at the next resume.
        boolean strictMode = VpnStateHolder.strictAdMode;
        boolean connected = VpnStateHolder.isVpnConnected();
        if (strictMode) {
            if (connected) {
                LogFacade.debug("AdPolicy onActivityEnterStart Strict Mode preload tagV ");
                // Each loading path requests interstitial and native ads under "activity_enter"
                // and then sets up banners.
                AdRepository.INSTANCE.preloadInterstitialAd("activity_enter", "v");
                AdRepository.INSTANCE.preloadNativeAds("activity_enter", "v");
                AdRepository adRepository = AdRepository.INSTANCE;
                FirebaseRemoteConfig remoteConfig = RemoteConfigHolder.remoteConfig;
                // The banner configuration is read from remote config on every resume, so an
                // activated update applies at the next resume.
                String bannerAds = remoteConfig.getString("banner_ads2");
                adRepository.initializeBannerAds(this, bannerAds);
                return;
            }
            LogFacade.debug("AdPolicy onActivityEnterStart Strict Mode, No Preload When Not Connected");
            return;
        }
        String tag = "v";
        // For example, a disconnected device in normal mode preloads with tag "n".
        if (!connected) {
            tag = "n";
        }
        LogFacade.debug("AdPolicy onActivityEnterStart Normal Mode preload " + tag + " ");
        AdRepository.INSTANCE.preloadInterstitialAd("activity_enter", tag);
        AdRepository.INSTANCE.preloadNativeAds("activity_enter", tag);
        AdRepository adRepository = AdRepository.INSTANCE;
        FirebaseRemoteConfig remoteConfig = RemoteConfigHolder.remoteConfig;
        String bannerAds = remoteConfig.getString("banner_ads2");
        adRepository.initializeBannerAds(this, bannerAds);
    }
}
