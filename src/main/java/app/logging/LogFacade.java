/*
 * Static entry points that map each call to a priority and send it to one shared LogDispatcher.
 * The logger field is mutable and static, so replacing it redirects every call made through this
 * facade.
 */
package app.logging;

import android.util.Log;

/**
 * Provides facade for logging calls.
 */
public final class LogFacade {
    /**
     * Dispatches all messages to other log printers.
     */
    public static LogDispatcher logger = new LogDispatcher();

    public static void errorWithCause(Throwable t, String message, Object... args) {
        logger.logFormatted(Log.ERROR, t, message, args);
    }

    public static void error(String format, Object... args) {
        logger.logFormatted(Log.ERROR, null, format, args);
    }

    public static void debug(String format, Object... args) {
        logger.logFormatted(Log.DEBUG, null, format, args);
    }

    public static void log(String message) {
        debug(message);
    }

    public static void d(String message) {
        debug(message);
    }

    /**
     * No format arguments are passed, so the empty varargs array makes the dispatcher skip
     * String.format and print a '%' in message as written; log, d and e behave the same way
     * through debug and error.
     */
    public static void v(String message) {
        logger.logFormatted(Log.VERBOSE, null, message);
    }

    public static void info(String message) {
        logger.logFormatted(Log.INFO, null, message);
    }

    public static void e(String message) {
        error(message);
    }

}
