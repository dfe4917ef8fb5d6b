/*
 * Formats a number of seconds as MM:SS, or as HH:MM:SS from one hour up. Zero or negative input
 * gives 00:00, and 100 hours or more is capped at 99:59:59.
 */
package app.media.util;

public final class TimeFormatter {
    public static final String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int minutes = seconds / 60;
        int secs;
        StringBuilder builder;
        // Under one hour there is no hour field. For example, 125 gives 2 minutes and 5 seconds,
        // so "02:05".
        if (minutes < 60) {
            secs = seconds % 60;
            builder = new StringBuilder();
        } else {
            int hours = minutes / 60;
            // More than 99 hours means 360000 seconds or more.
            if (hours > 99) {
                return "99:59:59";
            }
            minutes %= 60;
            // The seconds left after whole hours and minutes. For example, 3725 gives 62 minutes,
            // so 1 hour, 2 minutes and 5 seconds, which is "01:02:05".
            secs = seconds - hours * 3600 - minutes * 60;
            builder = new StringBuilder();
            builder.append(twoDigits(hours));
            builder.append(":");
        }
        return builder.append(twoDigits(minutes)).append(":").append(twoDigits(secs)).toString();
    }

    public static final String twoDigits(int value) {
        // Values from 0 to 9 get a leading zero, so 7 becomes "07". Negative values and values of
        // 10 or more are printed unchanged.
        if (value < 0 || value >= 10) {
            StringBuilder builder = new StringBuilder("");
            builder.append(value);
            return builder.toString();
        }
        StringBuilder padded = new StringBuilder("0");
        padded.append(Integer.toString(value));
        return padded.toString();
    }
}
