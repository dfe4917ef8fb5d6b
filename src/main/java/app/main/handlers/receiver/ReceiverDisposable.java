/*
 * Wraps a receiver registration as an RxJava Disposable, so disposing the subscription that holds
 * it unregisters the receiver from the application.
 */
package app.main.handlers.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;

import io.reactivex.disposables.Disposable;

/**
 * Unregisters a broadcast receiver from the application when disposed.
 */
public final class ReceiverDisposable implements Disposable {
    private final Application application;
    private final BroadcastReceiver receiver;
    private boolean disposed;

    public ReceiverDisposable(Application application, BroadcastReceiver receiver) {
        this.application = application;
        this.receiver = receiver;
    }

    @Override
    public synchronized void dispose() {
        // The flag and synchronized make any dispose after the first a no-op. Android throws
        // IllegalArgumentException when unregistering a receiver that is no longer registered.
        if (!disposed) {
            disposed = true;
            application.unregisterReceiver(receiver);
        }
    }

    @Override
    public synchronized boolean isDisposed() {
        return disposed;
    }
}
