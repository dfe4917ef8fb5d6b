/*
 * Builds InterstitialAd2 objects from ad data and keeps them in descending eCPM order. Each ad
 * gets an InterstitialEventForwarder that reads this repo's listener field when an event arrives,
 * so events go to whichever listener the last loadAds call set.
 */
package ad.manager;

import android.content.Context;

import ad.view.AdRepoListener;
import ad.view.InterstitialAd2;

import com.talrenia.adslib.bean.AdData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdRepo {
    /**
     * The list is not cleared by loadAds, so repeated calls add to it. The final sort then places
     * all ads together by eCPM.
     */
    public final ArrayList<InterstitialAd2> interstitialAds = new ArrayList<>();
    public AdRepoListener listener;

    public final void loadAds(Context context, List<AdData> items, AdRepoListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(items, "items");
        // Mode 0 compares AdData, so the new ads are created in descending eCPM order.
        final List<AdData> interstitialAdData = CollectionsKt.sortedWith(items, new EcpmComparator<AdData>(0));
        for (final AdData item : interstitialAdData) {
            List<InterstitialAd2> ads = interstitialAds;
            final InterstitialAd2 ad = new InterstitialAd2(context, item.getPlatform(), item.getId(), item.getTag(), item.getEcpm(), null, 32);
            ad.listener = new InterstitialEventForwarder(this, ad);
            ads.add(ad);
        }
        // Mode 1 re-sorts the whole list, putting ads from earlier calls in eCPM order among the
        // new ones. For example, an earlier 40 and new 60 and 20 give 60, 40, 20.
        Collections.sort(interstitialAds, new EcpmComparator<InterstitialAd2>(1));
        // The listener is assigned last, so events that fire while the ads are being built see the
        // previous listener, or none.
        this.listener = listener;
    }

    // Orders by descending eCPM: mode 0 compares AdData, mode 1 compares InterstitialAd2
    public static final class EcpmComparator<T> implements Comparator<T> {
        public final int mode;

        public EcpmComparator(int mode) {
            this.mode = mode;
        }

        @Override
        public final int compare(T a, T b) {
            if (mode != 0) {
                if (mode != 1) {
                    // Any mode other than 0 or 1 throws a NullPointerException on the first
                    // comparison.
                    throw null;
                }
                return Integer.compare(((InterstitialAd2) b).ecpm, ((InterstitialAd2) a).ecpm);
            }
            return Integer.compare(((AdData) b).getEcpm(), ((AdData) a).getEcpm());
        }
    }
}
