/*
 * Adapts a LogSink into a LogPrinter by passing every message straight through, and accepts every
 * priority and tag.
 */
package app.logging;

public class ForwardingLogger implements LogPrinter {
    public final LogSink delegate;

    public ForwardingLogger(LogSink delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void write(int priority, String tag, String message) {
        this.delegate.write(priority, tag, message);
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }
}
