/*
 * Formats a byte count as a short decimal string such as "1.5 MB" using powers of 1000. It also
 * holds two parallel lists of time-unit lengths in milliseconds and their names, ordered from year
 * down to second.
 */
package app.net.util;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

public final class ByteCountFormatter {
    public static final ByteCountFormatter INSTANCE = new ByteCountFormatter();
    public static final List<Long> TIME_UNIT_MILLIS;
    public static final List<String> TIME_UNIT_NAMES;

    static {
        // Index i of TIME_UNIT_MILLIS pairs with index i of TIME_UNIT_NAMES; a month counts as 30
        // days and a year as 365.
        Long[] millis = new Long[6];
        TimeUnit days = TimeUnit.DAYS;
        millis[0] = days.toMillis(365L);
        millis[1] = days.toMillis(30L);
        millis[2] = days.toMillis(1L);
        millis[3] = TimeUnit.HOURS.toMillis(1L);
        millis[4] = TimeUnit.MINUTES.toMillis(1L);
        millis[5] = TimeUnit.SECONDS.toMillis(1L);
        TIME_UNIT_MILLIS = CollectionsKt.listOf(millis);
        TIME_UNIT_NAMES = CollectionsKt.listOf(new String[]{"year", "month", "day", "hour", "minute", "second"});
    }

    public ByteCountFormatter() {
    }

    public final String format(long bytes) {
        if (-1000 < bytes && bytes < 1000) {
            return bytes + " B";
        }
        CharacterIterator characterIterator = new StringCharacterIterator("kMGTPE");
        // The iterator starts at 'k', and each division by 1000 moves it one prefix up. The cut at
        // 999950 keeps the printed value below 1000.0: 999999 becomes 999 and prints "1.0 MB"
        // rather than "1000.0 kB". Integer division truncates, so 1234567 becomes 1234 and prints
        // "1.2 MB".
        while (bytes <= -999950 || bytes >= 999950) {
            bytes /= 1000;
            characterIterator.next();
        }
        return String.format(Locale.ENGLISH, "%.1f %cB", Double.valueOf(((double) bytes) / 1000.0d), Character.valueOf(characterIterator.current()));
    }
}
