package app.logging;

/**
 * This interface receives log messages forwarded by ForwardingLogger.
 */
public interface LogSink {
    /**
     * Through LogDispatcher, message is already formatted and never null.
     */
    void write(int priority, String tag, String message);
}
