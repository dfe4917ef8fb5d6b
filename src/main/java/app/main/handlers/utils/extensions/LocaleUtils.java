/*
 * Returns the first, highest-priority locale in the context's current resource configuration.
 */
package app.main.handlers.utils.extensions;

import android.content.Context;

import java.util.Locale;

/**
 * The locale a context's resources use.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
