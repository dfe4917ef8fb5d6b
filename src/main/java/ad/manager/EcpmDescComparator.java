/*
 * Orders InterstitialAd2 objects by descending eCPM by comparing b to a; other element types fail
 * the cast.
 */
package ad.manager;

import ad.view.InterstitialAd2;

import java.util.Comparator;

public final class EcpmDescComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return Integer.compare(((InterstitialAd2)b).ecpm, ((InterstitialAd2)a).ecpm);
    }
}
