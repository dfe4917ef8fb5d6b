/*
 * Keeps a list of banner ads built from ad data, sorted by descending eCPM, and loads them one at
 * a time, highest first. loadAds rebuilds both lists and fetches only the first banner. Each
 * banner gets a BannerFailoverListener, so a failed fetch moves on to the next banner in the list.
 * showBanner may refetch the first banner, then shows the first banner that is LOADED in list
 * order.
 */
package ad.manager;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import ad.view.AdBase;
import ad.view.AdListener2;
import ad.view.AdRequest;
import ad.view.AdStatus;
import ad.view.BannerAd;

import app.logging.LogFacade;

import com.talrenia.adslib.bean.AdData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BannerAdRepo {
    /**
     * Sorted copy of the items from the last loadAds call; its order matches bannerAds position by
     * position.
     */
    public final ArrayList<AdData> adData = new ArrayList<>();
    /**
     * Banners in descending eCPM order; a banner's position here is the index given to its
     * failover listener.
     */
    public final ArrayList<BannerAd> bannerAds = new ArrayList<>();

    public final void loadAds(Context context, List<AdData> items) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(items, "items");
        // Both lists are reset here, so a new list replaces the banners from earlier calls.
        adData.clear();
        bannerAds.clear();
        // Ties in eCPM keep their input order because the sort is stable. For example, eCPMs 30,
        // 50, 10 become 50, 30, 10.
        adData.addAll(CollectionsKt.sortedWith(items, new BannerEcpmComparator<AdData>()));
        LogFacade.debug("BannerAdRepo adSize=" + adData.size());
        final Resources densityResources = Resources.getSystem();
        float heightDp = 44;
        float density = densityResources.getDisplayMetrics().density;
        // The cast truncates toward zero: at density 2.625, 44 * 2.625 = 115.5 gives 115 px.
        final int adHeight = (int)(heightDp * density);
        final Resources widthResources = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(widthResources, "Resources.getSystem()");
        // Width is the screen width minus the banner height in pixels, e.g. 1080 - 115 = 965 px.
        final float adWidth = widthResources.getDisplayMetrics().widthPixels - adHeight;
        for (final AdData item : adData) {
            final BannerAd ad = new BannerAd(context, item.getPlatform(), item.getId(), item.getTag(), item.getEcpm(), adWidth, null, 64);
            // Read before the add, so the index is the position this banner will take in
            // bannerAds.
            final int index = bannerAds.size();
            ad.listener = new BannerFailoverListener(index, this, context, adWidth);
            bannerAds.add(ad);
        }
        // Only the top banner is fetched here. The others are fetched later by failover or by
        // showBanner, and an empty list fetches nothing.
        if (!bannerAds.isEmpty()) {
            bannerAds.get(0).fetchAd(new AdRequest());
        }
    }

    /**
     * Returns the shown banner, or null when no banner is LOADED at call time.
     */
    public final AdBase showBanner(String fromScene, ViewGroup parentView) {
        Intrinsics.checkNotNullParameter(fromScene, "fromScene");
        Intrinsics.checkNotNullParameter(parentView, "parentView");
        Intrinsics.checkNotNullParameter(fromScene, "fromScene");
        final Iterator<BannerAd> iterator = bannerAds.iterator();
        BannerAd bannerAd;
        // Refetch the first banner unless it is loaded or a fetch started less than 10 s ago
        if (iterator.hasNext()) {
            bannerAd = iterator.next();
            if (bannerAd.status != AdStatus.LOADED) {
                // Example: LOADING with lastFetchTime 4000 ms ago is left alone, and 12000 ms ago
                // it is fetched again. Any other status except LOADED, such as ERROR or SHOWED, is
                // refetched at once.
                if (bannerAd.status != AdStatus.LOADING || System.currentTimeMillis() - bannerAd.lastFetchTime >= 10000) {
                    bannerAd.setSceneName(fromScene);
                    bannerAd.fetchAd(new AdRequest());
                }
            }
        }
        // Banners are in descending eCPM order, so the best loaded banner wins. A refetch started
        // just above is not LOADED yet unless the adapter reports success inside loadAd.
        final Iterator<BannerAd> adIterator = bannerAds.iterator();
        while (adIterator.hasNext()) {
            bannerAd = adIterator.next();
            if (bannerAd.status == AdStatus.LOADED) {
                Intrinsics.checkNotNullParameter(fromScene, "<set-?>");
                bannerAd.showScene = fromScene;
                Intrinsics.checkNotNullParameter(parentView, "parentView");
                // SHOWED is set before showAd, so a later showBanner call skips this banner unless
                // it has been fetched again.
                bannerAd.status = AdStatus.SHOWED;
                bannerAd.provider.showAd(parentView);
                LogFacade.debug("ALAdView show " + bannerAd);
                LogFacade.debug("BannerAdRepo showBannerInParent " + bannerAd);
                return bannerAd;
            }
        }
        return null;
    }

    // On a failed fetch, starts fetching the next banner in the list
    public static final class BannerFailoverListener extends AdListener2 {
        public final int index;
        public final BannerAdRepo repo;

        public BannerFailoverListener(int index, BannerAdRepo repo, Context context, float adWidth) {
            this.index = index;
            this.repo = repo;
        }

        @Override
        public void onAdFailed(Integer error) {
            LogFacade.debug("AdView index=" + index + " onAdFetchFailed ");
            // The last banner's failure ends the chain. With 3 banners, index 2 fails and nothing
            // more is fetched.
            if (index < repo.bannerAds.size() - 1) {
                LogFacade.debug("AdView index=" + (index + 1) + " start fetchAd ");
                repo.bannerAds.get(index + 1).fetchAd(new AdRequest());
            }
        }
    }

    /**
     * Sorts AdData by descending eCPM by swapping the operands; a non-AdData element throws
     * ClassCastException.
     */
    public static final class BannerEcpmComparator<T> implements Comparator<T> {

        @Override
        public final int compare(T a, T b) {
            return Integer.compare(((AdData)b).getEcpm(), ((AdData)a).getEcpm());
        }
    }
}
