/*
 * Turns a throwable's full stack trace, causes included, into one string; null gives an empty
 * string.
 */
package app.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text of a throwable for the log.
 */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        // printStackTrace writes into the in-memory writer instead of standard error.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
