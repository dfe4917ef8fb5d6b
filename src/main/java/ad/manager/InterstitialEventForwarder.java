/*
 * Passes events from one interstitial ad to its repo's current AdRepoListener, adding the ad as
 * the argument. A click also increments a persistent click counter in AdLimiter's
 * SharedPreferences before the listener is called. Each event is dropped when the repo has no
 * listener.
 */
package ad.manager;

import android.content.SharedPreferences;

import com.ads.library.AdLimiter;
import ad.view.AdListener2;
import ad.view.AdRepoListener;
import ad.view.InterstitialAd2;

import app.logging.LogFacade;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialEventForwarder extends AdListener2 {
    public final InterstitialAdRepo repo;
    public final InterstitialAd2 ad;

    public InterstitialEventForwarder(InterstitialAdRepo repo, InterstitialAd2 ad) {
        this.repo = repo;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        // The stored click count is bumped before the listener is told. This throws if the
        // preferences in AdLimiter were never set.
        final SharedPreferences preferences = AdLimiter.sharedPreferences;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // A missing key reads as 0, so the first stored click writes 1.
        final long count = preferences.getLong("ad_limit_interstital_click_count", 0L);
        LogFacade.debug("AdLimitor addInterstitialClickCount=" + (count + 1));
        final SharedPreferences currentPreferences = AdLimiter.sharedPreferences;
        if (currentPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A later getLong in the same process therefore sees the new count.
        currentPreferences.edit().putLong("ad_limit_interstital_click_count", count + 1).apply();

        final AdRepoListener listener = repo.listener;
        if (listener != null) {
            listener.onAdClicked(ad);
            return;
        }
    }

    @Override
    public void onAdClosed() {
        // The listener is read from the repo on every event rather than stored, so a listener
        // replaced by a later loadAds call gets events from existing ads too.
        final AdRepoListener listener = repo.listener;
        if (listener != null) {
            listener.onAdClosed(ad);
            return;
        }
    }

    @Override
    public void onAdFailed(Integer error) {
        final AdRepoListener listener = repo.listener;
        if (listener != null) {
            // The error code is passed through unchanged and may be null.
            listener.onAdFailed(ad, error);
            return;
        }
    }

    @Override
    public void onAdLoaded() {
        final AdRepoListener listener = repo.listener;
        if (listener != null) {
            listener.onAdLoaded(ad);
            return;
        }
    }

    @Override
    public void onAdShown() {
        final AdRepoListener listener = repo.listener;
        if (listener != null) {
            listener.onAdShown(ad);
            return;
        }
    }

    @Override
    public void onAdRequested() {
        final AdRepoListener listener = repo.listener;
        if (listener != null) {
            listener.onAdRequested(ad);
            return;
        }
    }
}
