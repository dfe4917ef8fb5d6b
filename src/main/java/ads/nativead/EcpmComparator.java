/*
 * Sorts ads by eCPM from high to low: type 0 reads getEcpm from AdData items and type 1 reads the
 * ecpm field of NativeAd2 items, and passing b before a to compareValues gives descending order.
 */
package ads.nativead;

import com.talrenia.adslib.bean.AdData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EcpmComparator<T> implements Comparator<T> {
    public final int type;

    public EcpmComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(T a, T b) {
        int type = this.type;
        if (type == 0) {
            return ComparisonsKt.compareValues(((AdData) b).getEcpm(), ((AdData) a).getEcpm());
        }
        if (type != 1) {
            throw null;
        }
        return ComparisonsKt.compareValues(((ad.view.NativeAd2) b).ecpm, ((ad.view.NativeAd2) a).ecpm);
    }
}
