package com.sec.light.browser.ui.main.base;

import com.ads.library.AdRepository;
import app.logging.LogFacade;
import app.core.AdInitializer;
import app.main.handlers.core.AdPolicy;
import app.core.RemoteConfigHolder;
import app.permissions.PermissionCallback;
import app.permissions.PermissionRequester;

import dagger.android.support.DaggerAppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class BaseActivity extends DaggerAppCompatActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester requester = PermissionRequester.getInstance();
        synchronized (requester) {
            // Only pairs present in both arrays are used, e.g. 3 permissions with 2 results handle
            // 2.
            int length = permissions.length;
            if (grantResults.length < length) {
                length = grantResults.length;
            }
            Iterator<WeakReference<PermissionCallback>> it = requester.pendingCallbacks.iterator();
            int index;
            while (true) {
                // Each callback is offered the permissions from the first, in order, until it
                // accepts one.
                index = 0;
                if (!it.hasNext()) {
                    break;
                }
                PermissionCallback permissionCallback = it.next().get();
                // callbacks that are gone or have handled a result are dropped
                while (index < length) {
                    if (permissionCallback != null) {
                        String permission = permissions[index];
                        int grantResult = grantResults[index];
                        boolean handled;
                        synchronized (permissionCallback) {
                            // Result 0 is PackageManager.PERMISSION_GRANTED and maps to 1; any
                            // other result maps to 2.
                            handled = permissionCallback.onResult(permission, grantResult == 0 ? 1 : 2);
                        }
                        if (!handled) {
                            index++;
                            continue;
                        }
                    }
                    it.remove();
                    break;
                }
            }
            // The outer loop always exits with index 0, so every answered permission leaves
            // pendingPermissions.
            for (; index < length; index++) {
                requester.pendingPermissions.remove(permissions[index]);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is preloaded until AdInitializer has finished.
        if (!AdInitializer.initialized) {
            LogFacade.debug("AdPolicy onActivityEnterStart bInitialize=FALSE, return");
            return;
        }
        AdPolicy adPolicy = AdPolicy.INSTANCE;
        boolean strictMode = AdPolicy.strictAdMode;
        boolean connected = AdPolicy.isVpnEnabled();
        // Strict mode preloads only with the VPN connected, tagged "v"; normal mode always
        // preloads, tagged "v" or "n" by VPN state.
        if (strictMode) {
            if (connected) {
                LogFacade.debug("AdPolicy onActivityEnterStart Strict Mode preload tagV ");
                AdRepository.INSTANCE.preloadInterstitialAd("activity_enter", "v");
                AdRepository.INSTANCE.preloadNativeAds("activity_enter", "v");
                AdRepository adRepository = AdRepository.INSTANCE;
                b.m.d.w.k_2 remoteConfig = RemoteConfigHolder.firebaseRemoteConfig;
                // The banner setup comes from the remote config key "banner_ads2".
                String bannerAds = remoteConfig.b("banner_ads2");
                adRepository.initializeBannerAds(this, bannerAds);
                return;
            }
            LogFacade.debug("AdPolicy onActivityEnterStart Strict Mode, No Preload When Not Connected");
            return;
        }
        String tag = "v";
        if (!connected) {
            tag = "n";
        }
        LogFacade.debug("AdPolicy onActivityEnterStart Normal Mode preload " + tag + " ");
        AdRepository.INSTANCE.preloadInterstitialAd("activity_enter", tag);
        AdRepository.INSTANCE.preloadNativeAds("activity_enter", tag);
        AdRepository adRepository2 = AdRepository.INSTANCE;
        b.m.d.w.k_2 remoteConfig2 = RemoteConfigHolder.firebaseRemoteConfig;
        String bannerAds2 = remoteConfig2.b("banner_ads2");
        adRepository2.initializeBannerAds(this, bannerAds2);
    }
}
