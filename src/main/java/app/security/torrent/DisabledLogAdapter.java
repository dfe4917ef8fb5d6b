/*
 * Logger that keeps a format sink but answers false to every isLoggable query, whatever the
 * priority or tag.
 */
package app.security.torrent;

import app.logging.ForwardingLogger;
import app.logging.LogSink;

import kotlin.jvm.internal.Intrinsics;

public final class DisabledLogAdapter extends ForwardingLogger {
    public DisabledLogAdapter(LogSink formatStrategy) {
        super(formatStrategy);
        Intrinsics.checkNotNullParameter(formatStrategy, "formatStrategy");
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return false;
    }
}
