/*
 * Orders NativeAd2 items like EcpmComparator type 1: passing b before a to compareValues puts the
 * larger ecpm first.
 */
package ads.nativead;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/* 按 eCPM 从高到低排序原生广告 */
public final class NativeAdEcpmComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T a, T b) {
            return ComparisonsKt.compareValues(((ad.view.NativeAd2) b).ecpm, ((ad.view.NativeAd2) a).ecpm);
        }
}
