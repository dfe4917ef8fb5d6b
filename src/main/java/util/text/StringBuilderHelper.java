/*
 * Static helpers for building strings and writing one preference value, each a plain wrapper over
 * the matching call.
 */
package util.text;

import android.content.SharedPreferences;

import app.logging.LogFacade;

/**
 * Small string and preference helpers left behind where the compiler inlined Kotlin string
 * templates and the SharedPreferences.edit extension.
 */
public final class StringBuilderHelper {

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Logs message (formatted with args when there are any) and returns a builder that starts
     * with prefix.
     */
    public static StringBuilder logAndBuilder(String message, Object[] args, String prefix) {
        LogFacade.debug(message, args);
        return new StringBuilder(prefix);
    }

    public static String concat(String prefix, int value) {
        // For prefix "id=" and value 5 this gives "id=5".
        return prefix + value;
    }

    /**
     * Writes one long with apply(); editorName only named the editor in the null check.
     */
    public static void putLong(SharedPreferences preferences, String editorName, String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, without reporting a failure.
        editor.apply();
    }
}
