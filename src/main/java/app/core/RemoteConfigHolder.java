/*
 * Shares the app's Firebase Remote Config instance and reads the two daily ad caps from it. Both
 * getters here, and the shown callers that read remoteConfig directly, throw
 * UninitializedPropertyAccessException until the field is assigned. It must therefore be set
 * before ad setup or ip observation runs.
 */
package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigHolder {
    public static FirebaseRemoteConfig remoteConfig;
    public static FirebaseRemoteConfigSettings remoteConfigSettings;
    /**
     * Starts false so the first VPN connection triggers a fetch.
     */
    public static boolean fetchSucceeded = false;

    public static final long maxClickAdTimesPerDay() {
        FirebaseRemoteConfig config = remoteConfig;
        if (config != null) {
            return config.getLong("max_click_ad_times_per_day");
        }
        Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
        throw null;
    }

    public static final long maxShowAdTimesPerDay() {
        FirebaseRemoteConfig config = remoteConfig;
        if (config != null) {
            return config.getLong("max_show_ad_times_per_day");
        }
        Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
        throw null;
    }
}
