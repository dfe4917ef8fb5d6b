/*
 * Holds one process-wide SharedPreferences reference; nothing here assigns it.
 */
package app.core;

import android.content.SharedPreferences;

public final class AdPrefsHolder {
    public static SharedPreferences sharedPreferences;
}
