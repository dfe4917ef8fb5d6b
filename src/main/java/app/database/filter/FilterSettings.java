/*
 * Reads and writes one string preference naming the block-list source.
 */
package app.database.filter;

import android.content.SharedPreferences;

/** Which block-list source FilterRepository holds (kept in the filter preferences). */
public final class FilterSettings {
    private static final String KEY_SOURCE = "filterSource";
    private final SharedPreferences preferences;

    public FilterSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getSourceId() {
        // null when no source has been saved yet.
        return preferences.getString(KEY_SOURCE, null);
    }

    public void setSourceId(String sourceId) {
        // apply() writes to disk in the background, but getSourceId sees the new value at once.
        preferences.edit().putString(KEY_SOURCE, sourceId).apply();
    }
}
