/*
 * Maps a country code, matched without regard to case, to a flag drawable resource id, and falls
 * back to a generic automatic flag icon for any code the table lacks. The table is a fixed map
 * built once when the class is initialized, and the single shared instance only reads it. Callers
 * pass a code and get back a resource id they can hand to an image view.
 */
package app.download;

import com.sec.light.browser.R;

import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FlagResources {

    /**
     * INSTANCE is created before COUNTRY_FLAGS during class initialization, which does no harm
     * because the constructor never reads the map.
     */
    public static final FlagResources INSTANCE = new FlagResources();

    public final int getFlagResource(String country) {
        // A null country throws here, before any lookup.
        Intrinsics.checkNotNullParameter(country, "country");
        // The input is lowercased for both the check and the lookup, so "US", "Us" and "us" all
        // resolve to the American flag.
        if (COUNTRY_FLAGS.containsKey(country.toLowerCase())) {
            String key = country.toLowerCase();
            // MapsKt.getValue throws NoSuchElementException for an absent key; the containsKey
            // check above guarantees the key is present.
            Object value = MapsKt.getValue(COUNTRY_FLAGS, key);
            // Values are stored as boxed Integer, so they are unboxed through Number to get the
            // int resource id.
            return ((Number) value).intValue();
        }
        // Unknown codes, such as "zz", fall back to this automatic flag.
        return R.drawable.ic_flag_auto;
    }

    /**
     * Keys are lowercase two-letter codes plus "test"; "gb" and "uk" both point to the same UK
     * flag, so either spelling works.
     */
    public static final Map<String, Integer> COUNTRY_FLAGS =
            MapsKt.mapOf(new Pair<>("us", R.drawable.ic_flag_america),
            new Pair<>("ad", R.drawable.ic_flag_andorra),
            new Pair<>("am", R.drawable.ic_flag_armenia),
            new Pair<>("au", R.drawable.ic_flag_australia),
            new Pair<>("at", R.drawable.ic_flag_austria),
            new Pair<>("be", R.drawable.ic_flag_belgium),
            new Pair<>("br", R.drawable.ic_flag_brazil),
            new Pair<>("ca", R.drawable.ic_flag_canada),
            new Pair<>("dk", R.drawable.ic_flag_denmark),
            new Pair<>("ee", R.drawable.ic_flag_esonia),
            new Pair<>("fi", R.drawable.ic_flag_finland),
            new Pair<>("fr", R.drawable.ic_flag_france),
            new Pair<>("de", R.drawable.ic_flag_germany),
            new Pair<>("hu", R.drawable.ic_flag_hungary),
            new Pair<>("is", R.drawable.ic_flag_iceland),
            new Pair<>("in", R.drawable.ic_flag_india),
            new Pair<>("ie", R.drawable.ic_flag_ireland),
            new Pair<>("it", R.drawable.ic_flag_italy),
            new Pair<>("jp", R.drawable.ic_flag_japan),
            new Pair<>("lu", R.drawable.ic_flag_luxembourg),
            new Pair<>("nl", R.drawable.ic_flag_netherlands),
            new Pair<>("no", R.drawable.ic_flag_norway),
            new Pair<>("pl", R.drawable.ic_flag_poland),
            new Pair<>("pt", R.drawable.ic_flag_portugal),
            new Pair<>("ru", R.drawable.ic_flag_russia),
            new Pair<>("sg", R.drawable.ic_flag_singapore),
            new Pair<>("es", R.drawable.ic_flag_spain),
            new Pair<>("se", R.drawable.ic_flag_sweden),
            new Pair<>("test", R.drawable.ic_flag_test),
            new Pair<>("tr", R.drawable.ic_flag_turkey),
            new Pair<>("gb", R.drawable.ic_flag_uk),
            new Pair<>("uk", R.drawable.ic_flag_uk),
            new Pair<>("ua", R.drawable.ic_flag_ukraine),
            new Pair<>("hk", R.drawable.ic_flag_hongkong),
            new Pair<>("th", R.drawable.ic_flag_thailand),
            new Pair<>("lt", R.drawable.ic_flag_lithuania),
            new Pair<>("kr", R.drawable.ic_flag_southkorea),
            new Pair<>("il", R.drawable.ic_flag_israel),
            new Pair<>("bg", R.drawable.ic_flag_bulgaria),
            new Pair<>("ch", R.drawable.ic_flag_switzerland)
    );

}
