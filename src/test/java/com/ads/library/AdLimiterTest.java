/*
 * Tests AdLimiter's daily caps on native ads and its daily reset of counts. The limiter reads its
 * SharedPreferences and caps from static fields, which setUp points at a test file with a cap of 3
 * shows and 2 clicks.
 */
package com.ads.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLimiterTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ad_limit", Context.MODE_PRIVATE);
        AdLimiter.sharedPreferences = prefs;
        AdLimiter.maxNativeShowCount = 3L;
        AdLimiter.maxNativeClickCount = 2L;
    }

    @Test
    public void nativeAdsStopAtTheDailyShowCapOrClickCap() {
        // checkLogs runs first, so a stored date older than today doesn't reset the counts written
        // below. Two shows are under the cap of 3, three reach it, and two clicks block ads even
        // with zero shows.
        AdLimiter.checkLogs();
        prefs.edit().putLong("ad_limit_native_show_count", 2L).commit();
        assertFalse(AdLimiter.isNativeAdLimit());
        prefs.edit().putLong("ad_limit_native_show_count", 3L).commit();
        assertTrue(AdLimiter.isNativeAdLimit());
        prefs.edit().putLong("ad_limit_native_show_count", 0L).putLong("ad_limit_native_click_count", 2L).commit();
        assertTrue(AdLimiter.isNativeAdLimit());
    }

    @Test
    public void aNewDayClearsTheCounts() {
        // An old stored date makes the next read reset the counts, so the native limit clears and
        // the interstitial show count reads 0.
        prefs.edit().putString("log_date", "20000101")
                .putLong("ad_limit_native_show_count", 3L)
                .putLong("ad_limit_interstital_show_count", 7L).commit();
        assertFalse(AdLimiter.isNativeAdLimit());
        assertTrue(AdLimiter.getInterstitialShowCount() == 0L);
    }
}
