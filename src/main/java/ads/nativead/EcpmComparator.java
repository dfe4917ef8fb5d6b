package ads.nativead;

import com.talrenia.adslib.bean.AdData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EcpmComparator<T> implements Comparator<T> {
    public final int type;

    public EcpmComparator(int i) {
        this.type = i;
    }

    @Override
    public final int compare(T t2, T t3) {
        // Type 0 casts both items to AdData and type 1 casts them to NativeAd2. Any other value
        // ends in a NullPointerException.
        int i = this.type;
        if (i == 0) {
            return ComparisonsKt.compareValues(((AdData) t3).getEcpm(), ((AdData) t2).getEcpm());
        }
        if (i != 1) {
            throw null;
        }
        return ComparisonsKt.compareValues(((ad.view.NativeAd2) t3).ecpm, ((ad.view.NativeAd2) t2).ecpm);
    }
}
