package app.download;

import com.sec.light.browser.R;

import java.util.Map;
import java.util.NoSuchElementException;

import p.o.o_2;
import p.t.c.k_2;

public final class FlagResources {

    public static final FlagResources INSTANCE = new FlagResources();

    /**
     * Returns the flag drawable for a country code, matched case-insensitively: "US" and "us" both
     * give ic_flag_america. Anything not in COUNTRY_FLAGS gives ic_flag_auto.
     */
    public final int getFlagResource(String country) {
        k_2.e(country, "country");
        // Membership is checked first, so the lookup below only runs for keys already present in
        // the map.
        if (COUNTRY_FLAGS.containsKey(country.toLowerCase())) {
            String key = country.toLowerCase();
            Object value;
            // a map with a default answers through its own lookup
            if (COUNTRY_FLAGS instanceof o_2) {
                value = ((o_2) COUNTRY_FLAGS).f(key);
            } else {
                value = COUNTRY_FLAGS.get(key);
                if (value == null && !COUNTRY_FLAGS.containsKey(key)) {
                    throw new NoSuchElementException("Key " + key + " is missing in the map.");
                }
            }
            // Values are the Integer drawable ids stored in COUNTRY_FLAGS.
            return ((Number) value).intValue();
        }
        return R.drawable.ic_flag_auto;
    }

    /**
     * Keys must stay lowercase, because lookups lowercase the input before matching; an uppercase
     * key could never be found. Both "gb" and "uk" give the UK flag, and "test" maps to a test
     * flag.
     */
    public static final Map<String, Integer> COUNTRY_FLAGS =
            p.o.e.o(new p.g_2<>("us", R.drawable.ic_flag_america),
            new p.g_2<>("ad", R.drawable.ic_flag_andorra),
            new p.g_2<>("am", R.drawable.ic_flag_armenia),
            new p.g_2<>("au", R.drawable.ic_flag_australia),
            new p.g_2<>("at", R.drawable.ic_flag_austria),
            new p.g_2<>("be", R.drawable.ic_flag_belgium),
            new p.g_2<>("br", R.drawable.ic_flag_brazil),
            new p.g_2<>("ca", R.drawable.ic_flag_canada),
            new p.g_2<>("dk", R.drawable.ic_flag_denmark),
            new p.g_2<>("ee", R.drawable.ic_flag_esonia),
            new p.g_2<>("fi", R.drawable.ic_flag_finland),
            new p.g_2<>("fr", R.drawable.ic_flag_france),
            new p.g_2<>("de", R.drawable.ic_flag_germany),
            new p.g_2<>("hu", R.drawable.ic_flag_hungary),
            new p.g_2<>("is", R.drawable.ic_flag_iceland),
            new p.g_2<>("in", R.drawable.ic_flag_india),
            new p.g_2<>("ie", R.drawable.ic_flag_ireland),
            new p.g_2<>("it", R.drawable.ic_flag_italy),
            new p.g_2<>("jp", R.drawable.ic_flag_japan),
            new p.g_2<>("lu", R.drawable.ic_flag_luxembourg),
            new p.g_2<>("nl", R.drawable.ic_flag_netherlands),
            new p.g_2<>("no", R.drawable.ic_flag_norway),
            new p.g_2<>("pl", R.drawable.ic_flag_poland),
            new p.g_2<>("pt", R.drawable.ic_flag_portugal),
            new p.g_2<>("ru", R.drawable.ic_flag_russia),
            new p.g_2<>("sg", R.drawable.ic_flag_singapore),
            new p.g_2<>("es", R.drawable.ic_flag_spain),
            new p.g_2<>("se", R.drawable.ic_flag_sweden),
            new p.g_2<>("test", R.drawable.ic_flag_test),
            new p.g_2<>("tr", R.drawable.ic_flag_turkey),
            new p.g_2<>("gb", R.drawable.ic_flag_uk),
            new p.g_2<>("uk", R.drawable.ic_flag_uk),
            new p.g_2<>("ua", R.drawable.ic_flag_ukraine),
            new p.g_2<>("hk", R.drawable.ic_flag_hongkong),
            new p.g_2<>("th", R.drawable.ic_flag_thailand),
            new p.g_2<>("lt", R.drawable.ic_flag_lithuania),
            new p.g_2<>("kr", R.drawable.ic_flag_southkorea),
            new p.g_2<>("il", R.drawable.ic_flag_israel),
            new p.g_2<>("bg", R.drawable.ic_flag_bulgaria),
            new p.g_2<>("ch", R.drawable.ic_flag_switzerland)
    );

}
