/*
 * Holds an Android Context that must be non-null, checked once in the constructor.
 */
package app.inject.context;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AppContext {
    public final Context context;

    public AppContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
