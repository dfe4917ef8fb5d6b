/*
 * Turns ad lifecycle callbacks into Firebase Analytics events. The shared adEventListener, which
 * AdInitializer hands to the ad repository, builds a Bundle for each callback. It fills the bundle
 * through putAdParams and putVpnParams and logs it under a fixed event name through
 * getFirebaseAnalytics. The static firebaseAnalytics field must be assigned before the first
 * callback arrives, or every logging path throws UninitializedPropertyAccessException.
 */
package app.core;

import android.os.Bundle;

import ad.view.AdBase;
import ad.view.AdRepoListener;

import com.talrenia.vpnlib.VpnlibCore;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class AdAnalytics {
    public static boolean enabled;
    public static FirebaseAnalytics firebaseAnalytics;
    public static final AdAnalytics instance = new AdAnalytics();
    /**
     * One listener instance serves every ad and keeps no state of its own. Each callback writes a
     * fresh bundle and reads only the static analytics field and the VPN library.
     */
    public static final AdRepoListener adEventListener = new AdRepoListener() {

        @Override // ad.view.AdRepoListener
        public void onAdLimitReached(String type, long showCount, long clickCount) {
            Intrinsics.checkNotNullParameter(type, "type");
            Bundle bundle = new Bundle();
            bundle.putString("ad_type", type);
            bundle.putLong("show_count", showCount);
            bundle.putLong("click_count", clickCount);
            FirebaseAnalytics analytics = AdAnalytics.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("ad_reach_limit", bundle);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
        }

        @Override // ad.view.AdRepoListener
        public void onAdClicked(AdBase ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Bundle bundle = new Bundle();
            AdAnalytics adAnalytics = AdAnalytics.instance;
            // Ad fields go in first and VPN fields second. The two helpers write distinct keys
            // into the same bundle, so their order does not change the result.
            AdAnalytics.putAdParams(adAnalytics, bundle, ad);
            AdAnalytics.putVpnParams(adAnalytics, bundle);
            adAnalytics.getFirebaseAnalytics().logEvent("ad1_clicked", bundle);
        }

        @Override // ad.view.AdRepoListener
        public void onAdClosed(AdBase ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
        }

        @Override // ad.view.AdRepoListener
        public void onAdFailed(AdBase ad, Integer errorCode) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Bundle bundle = new Bundle();
            AdAnalytics adAnalytics = AdAnalytics.instance;
            AdAnalytics.putAdParams(adAnalytics, bundle, ad);
            AdAnalytics.putVpnParams(adAnalytics, bundle);
            adAnalytics.getFirebaseAnalytics().logEvent("ad1_load_failed", bundle);
        }

        @Override // ad.view.AdRepoListener
        public void onAdLoaded(AdBase ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Bundle bundle = new Bundle();
            AdAnalytics adAnalytics = AdAnalytics.instance;
            AdAnalytics.putAdParams(adAnalytics, bundle, ad);
            AdAnalytics.putVpnParams(adAnalytics, bundle);
            adAnalytics.getFirebaseAnalytics().logEvent("ad1_load_ok", bundle);
        }

        @Override // ad.view.AdRepoListener
        public void onAdShown(AdBase ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Bundle bundle = new Bundle();
            AdAnalytics adAnalytics = AdAnalytics.instance;
            AdAnalytics.putAdParams(adAnalytics, bundle, ad);
            AdAnalytics.putVpnParams(adAnalytics, bundle);
            adAnalytics.getFirebaseAnalytics().logEvent("ad1_showed", bundle);
        }

        @Override // ad.view.AdRepoListener
        public void onAdRequested(AdBase ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Bundle bundle = new Bundle();
            AdAnalytics adAnalytics = AdAnalytics.instance;
            AdAnalytics.putAdParams(adAnalytics, bundle, ad);
            AdAnalytics.putVpnParams(adAnalytics, bundle);
            adAnalytics.getFirebaseAnalytics().logEvent("ad1_start_to_load", bundle);
        }
    };

    /**
     * Copies the ad's identity, placement scenes, fetch count and ecpm into the bundle and returns
     * that same bundle. adId is turned into a string here, so an ad with a null adId fails with
     * NullPointerException before anything is logged.
     */
    public static final Bundle putAdParams(AdAnalytics adAnalytics, Bundle bundle, AdBase adBase) {
        bundle.putString("object_id", adBase.adId.toString());
        bundle.putString("platform", adBase.platform);
        bundle.putString("type", adBase.adType);
        bundle.putString("uint", adBase.adUnitId);
        bundle.putString("tag", adBase.tag);
        bundle.putString("from_scene", adBase.sceneName);
        bundle.putString("show_scene", adBase.showScene);
        bundle.putString("reload_scene", adBase.reloadScene);
        bundle.putInt("fetch_times", adBase.fetchCount);
        bundle.putInt("ecpm", adBase.ecpm);
        return bundle;
    }

    /**
     * Always adds is_vpn. Only while the tunnel is up does it also add the server country, title
     * and ip, read from the VPN library at the moment of logging. A disconnected session gets
     * is_vpn=false and no server keys.
     */
    public static final Bundle putVpnParams(AdAnalytics adAnalytics, Bundle bundle) {
        if (VpnStateHolder.isVpnConnected()) {
            bundle.putBoolean("is_vpn", true);
            VpnlibCore vpnlibCore = VpnlibCore.INSTANCE;
            bundle.putString("vpn_country", vpnlibCore.getVpnServerCountry());
            bundle.putString("vpn_title", vpnlibCore.getVpnServerTitle());
            bundle.putString("vpn_ip", vpnlibCore.getVpnServerIp());
        } else {
            bundle.putBoolean("is_vpn", false);
        }
        return bundle;
    }

    /**
     * Returns the assigned analytics instance or throws UninitializedPropertyAccessException;
     * nothing here creates one.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null) {
            return analytics;
        }
        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        throw null;
    }
}
