/*
 * Models an SSL check outcome as one of three results: shared singletons for proceed and cancel,
 * and an error variant built from an SslError that must be non-null.
 */
package app.webview.ssl;

import android.net.http.SslError;

import kotlin.jvm.internal.Intrinsics;

public abstract class SslResult {
    public SslResult() {
    }
    public static final class Proceed extends SslResult {
        public static final Proceed INSTANCE = new Proceed();
    }
    public static final class Cancel extends SslResult {
        public static final Cancel INSTANCE = new Cancel();
    }
    public static final class Error extends SslResult {

        public Error(SslError sslError) {
            super();
            Intrinsics.checkNotNullParameter(sslError, "sslError");
        }
    }
}
