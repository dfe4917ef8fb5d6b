package app.logging;

/**
 * This interface contains all methods that are required by a implementation to work with the
 * LogDispatcher.
 */
public interface LogPrinter {
    void write(int priority, String tag, String message);
    /**
     * Checked before each write. Returning false skips this printer for that message only.
     */
    boolean isLoggable(int priority, String tag);
}
