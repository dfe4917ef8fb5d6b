package app.core;

import b.m.d.w.p_2;

/**
 * Both getters throw when remoteConfig has not been assigned, so it must be set before any ad
 * setup.
 */
public final class RemoteConfigHolder {
    public static b.m.d.w.k_2 remoteConfig;
    public static p_2 remoteConfigSettings;
    /**
     * The VPN connect observer reads this to decide whether to fetch again.
     */
    public static boolean fetchSucceeded = false;

    public static final long maxClickAdTimesPerDay() {
        b.m.d.w.k_2 config = remoteConfig;
        if (config != null) {
            return config.a("max_click_ad_times_per_day");
        }
        p.t.c.k_2.l("firebaseRemoteConfig");
        throw null;
    }

    public static final long maxShowAdTimesPerDay() {
        b.m.d.w.k_2 config = remoteConfig;
        if (config != null) {
            return config.a("max_show_ad_times_per_day");
        }
        p.t.c.k_2.l("firebaseRemoteConfig");
        throw null;
    }
}
