package app.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.ThrowableUtils;

/**
 * Provides functionality for logging, which dispatches the given information to a list of
 * log printers.
 */
public class LogDispatcher {
    /**
     * One-shot tag for the next message logged on the current thread.
     */
    public final ThreadLocal<String> threadTag = new ThreadLocal<>();

    /**
     * The list of available log printers.
     */
    public final List<LogPrinter> printers = new ArrayList<>();

    /**
     * The stack trace is appended after " : ", or used alone when message is null. Null or empty
     * text becomes a placeholder, so printers always get non-null text.
     */
    public synchronized void printLog(int priority, String tag, String message, Throwable throwable) {
        String printMessage = message;
        if (throwable != null && printMessage != null) {
            printMessage += " : " + ThrowableUtils.getStackTraceString(throwable);
        }
        if (throwable != null && printMessage == null) {
            printMessage = ThrowableUtils.getStackTraceString(throwable);
        }
        if (printMessage == null || printMessage.length() == 0) {
            printMessage = "Empty/NULL log message";
        }

        // Printers run in list order while this dispatcher's lock is held.
        for (LogPrinter printer : printers) {
            if (printer.isLoggable(priority, tag)) {
                printer.write(priority, tag, printMessage);
            }
        }
    }

    public final synchronized void logFormatted(int priority, Throwable throwable, String format, Object... args) {
        // A null format throws before the thread tag is consumed, so the tag survives for the next
        // call.
        Objects.requireNonNull(format);
        // A tag set for this thread is used only once.
        String tag = threadTag.get();
        if (tag != null) {
            threadTag.remove();
        }

        String message = format;
        // Without args the format is not parsed, e.g. "100% done" logs as is. With args, a literal
        // % must be written %%.
        if (args != null && args.length != 0) {
            message = String.format(format, args);
        }

        printLog(priority, tag, message, throwable);
    }
}
