/*
 * Holds the browser settings, each one a Preference delegate bound to one SharedPreferences key
 * and its default value. Every getter and setter passes its delegate and an index into
 * delegatedProperties through get or set, and the delegate then calls the SharedPreferences method
 * that matches the value's type. Several settings have more than one accessor name, and all of
 * them reach the same delegate and key. Writes go through apply, so a read right after a write
 * already sees the new value. The index given in each accessor has to match its delegate's
 * position in delegatedProperties.
 */
package app.settings;

import android.content.SharedPreferences;

import app.download.DownloadUtils;
import app.inject.context.AppContext;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * The user's browser settings, each kept in the given SharedPreferences under its own key.
 * Callers in compiled-Kotlin form read and write the delegates directly, passing
 * {@code delegatedProperties[i]}; the other callers use the accessors.
 */
public final class UserPreferences {

    /** One setting stored under {@code key}; the property passed in is not used. */
    public static final class Preference<T> implements ReadWriteProperty<Object, T> {
        /**
         * Several Preference objects may share this SharedPreferences; each one reads and writes
         * only its own key.
         */
        private final SharedPreferences preferences;
        private final String key;
        /**
         * The type of the default decides how the value is read: Boolean, Integer, or otherwise
         * String. Any other type fails the String cast with a ClassCastException.
         */
        private final T defaultValue;

        Preference(SharedPreferences preferences, String key, T defaultValue) {
            this.preferences = preferences;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T getValue(Object thisRef, KProperty<?> property) {
            // The read type comes from the default and not from what is stored, so a key that
            // holds another type makes SharedPreferences throw a ClassCastException.
            if (defaultValue instanceof Boolean) {
                return (T) (Boolean) preferences.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return (T) (Integer) preferences.getInt(key, (Integer) defaultValue);
            }
            // A null default also takes this branch, and it returns null when the key is missing.
            return (T) preferences.getString(key, (String) defaultValue);
        }

        @Override
        public void setValue(Object thisRef, KProperty<?> property, T value) {
            // For writing, the type comes from the value itself, so a null value takes the
            // putString branch.
            SharedPreferences.Editor editor = preferences.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                editor.putString(key, (String) value);
            }
            // apply updates the in-memory values at once and writes to disk in the background; it
            // reports no failure.
            editor.apply();
        }
    }

    /**
     * Builds a Kotlin property reference to the named getter on UserPreferences; Preference
     * ignores it, so only its position in the array matters.
     */
    private static KProperty property(String name, String signature) {
        return Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPreferences.class, name, signature, 0));
    }

    /** In the order of the delegate fields below. */
    public static final KProperty[] delegatedProperties = {
            property("downloadDirectory", "getDownloadDirectory()Ljava/lang/String;"),
            property("homePage", "getHomePage()Ljava/lang/String;"),
            property("blockAds", "getBlockAds()Z"),
            property("javaScriptEnabled", "getJavaScriptEnabled()Z"),
            property("cookiesEnabled", "getCookiesEnabled()Z"),
            property("locationEnabled", "getLocationEnabled()Z"),
            property("blockImagesEnabled", "getBlockImagesEnabled()Z"),
            property("clearCacheExit", "getClearCacheExit()Z"),
            property("clearHistoryExitEnabled", "getClearHistoryExitEnabled()Z"),
            property("clearCookiesExitEnabled", "getClearCookiesExitEnabled()Z"),
            property("clearWebStorageExitEnabled", "getClearWebStorageExitEnabled()Z"),
            property("userAgent", "getUserAgent()Ljava/lang/String;"),
            property("customUserAgent", "getCustomUserAgent()Ljava/lang/String;"),
            property("saveTabsEnabled", "getSaveTabsEnabled()Z"),
            property("savePassword", "getSavePassword()Z"),
            property("searchEngineIndex", "getSearchEngineIndex()I"),
            property("customSearchUrl", "getCustomSearchUrl()Ljava/lang/String;"),
            property("popupsEnabled", "getPopupsEnabled()Z"),
            property("textZoom", "getTextZoom()I"),
            property("overviewModeEnabled", "getOverviewModeEnabled()Z"),
            property("userAgentChoice", "getUserAgentChoice()I"),
            property("suggestionBaseUrl", "getSuggestionBaseUrl()Ljava/lang/String;"),
    };

    /**
     * Each delegate is set once in the constructor; the field names differ from the stored keys,
     * which are fixed there.
     */
    public final ReadWriteProperty<Object, String> downloadDirectoryDelegate;
    public final ReadWriteProperty<Object, String> homePageDelegate;
    public final ReadWriteProperty<Object, Boolean> blockAdsDelegate;
    public final ReadWriteProperty<Object, Boolean> javaScriptEnabledDelegate;
    public final ReadWriteProperty<Object, Boolean> cookiesEnabledDelegate;
    public final ReadWriteProperty<Object, Boolean> locationEnabledDelegate;
    public final ReadWriteProperty<Object, Boolean> blockImagesEnabledDelegate;
    public final ReadWriteProperty<Object, Boolean> clearCacheExitDelegate;
    public final ReadWriteProperty<Object, Boolean> clearHistoryExitEnabledDelegate;
    public final ReadWriteProperty<Object, Boolean> clearCookiesExitEnabledDelegate;
    public final ReadWriteProperty<Object, Boolean> clearWebStorageExitEnabledDelegate;
    public final ReadWriteProperty<Object, String> userAgentDelegate;
    public final ReadWriteProperty<Object, String> customUserAgentDelegate;
    public final ReadWriteProperty<Object, Boolean> saveTabsEnabledDelegate;
    public final ReadWriteProperty<Object, Boolean> savePasswordDelegate;
    /**
     * Stores a plain int with a default of 11; nothing here checks that it falls within a range.
     */
    public final ReadWriteProperty<Object, Integer> searchEngineIndexDelegate;
    public final ReadWriteProperty<Object, String> customSearchUrlDelegate;
    public final ReadWriteProperty<Object, Boolean> popupsEnabledDelegate;
    public final ReadWriteProperty<Object, Integer> textZoomDelegate;
    public final ReadWriteProperty<Object, Boolean> overviewModeEnabledDelegate;
    public final ReadWriteProperty<Object, Integer> userAgentChoiceDelegate;
    /** Where the search engine's suggestion service is reached (scheme, host and port); empty: the engine's own. */
    public final ReadWriteProperty<Object, String> suggestionBaseUrlDelegate;

    /**
     * Kept public so that code can reach the raw store, and both reads and writes through the
     * delegates see the same data.
     */
    public final SharedPreferences preferences;
    public final AppContext appContext;

    /**
     * The key strings are the names under which values already sit on disk, so renaming one makes
     * its reads fall back to the default.
     */
    public UserPreferences(SharedPreferences preferences, AppContext appContext) {
        this.preferences = preferences;
        this.appContext = appContext;
        // The download folder default is DownloadUtils.DOWNLOAD_DIR, read when this object is
        // built.
        downloadDirectoryDelegate = new Preference<>(preferences, "downloadLocation", DownloadUtils.DOWNLOAD_DIR);
        homePageDelegate = new Preference<>(preferences, "home", "about:home");
        blockAdsDelegate = new Preference<>(preferences, "AdBlock", false);
        // The JavaScript setting is stored under the key "java" as it stands.
        javaScriptEnabledDelegate = new Preference<>(preferences, "java", true);
        cookiesEnabledDelegate = new Preference<>(preferences, "cookies", true);
        locationEnabledDelegate = new Preference<>(preferences, "location", false);
        blockImagesEnabledDelegate = new Preference<>(preferences, "blockimages", false);
        clearCacheExitDelegate = new Preference<>(preferences, "cache", false);
        clearHistoryExitEnabledDelegate = new Preference<>(preferences, "clearHistoryExit", false);
        clearCookiesExitEnabledDelegate = new Preference<>(preferences, "clearCookiesExit", false);
        clearWebStorageExitEnabledDelegate = new Preference<>(preferences, "clearWebStorageExit", false);
        userAgentDelegate = new Preference<>(preferences, "userAgentString", "");
        customUserAgentDelegate = new Preference<>(preferences, "userAgentStringCustom", "");
        saveTabsEnabledDelegate = new Preference<>(preferences, "saveTabs", true);
        savePasswordDelegate = new Preference<>(preferences, "passwords", true);
        // The search engine index defaults to 11 until a value has been saved.
        searchEngineIndexDelegate = new Preference<>(preferences, "search", 11);
        // The custom search URL has a full results URL as its default, so it is never empty before
        // the user sets it.
        customSearchUrlDelegate = new Preference<>(preferences, "searchurl", "https://www.google.com/search?q=");
        popupsEnabledDelegate = new Preference<>(preferences, "newwindows", true);
        textZoomDelegate = new Preference<>(preferences, "textZoom", 100);
        overviewModeEnabledDelegate = new Preference<>(preferences, "overviewmode", true);
        userAgentChoiceDelegate = new Preference<>(preferences, "agentchoose", 1);
        // suggestionBaseUrl has an empty default, matching the field comment's meaning of using
        // the engine's own service.
        suggestionBaseUrlDelegate = new Preference<>(preferences, "suggestionBaseUrl", "");
    }

    /**
     * The index picks the KProperty to pass, and Preference ignores it, so a wrong index reads the
     * right value; it must still be between 0 and 21, or the array lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private <T> T get(ReadWriteProperty<Object, T> delegate, int index) {
        return delegate.getValue(this, delegatedProperties[index]);
    }

    /**
     * Like get, the value goes through the delegate, so its type decides which put method runs.
     */
    private <T> void set(ReadWriteProperty<Object, T> delegate, int index, T value) {
        delegate.setValue(this, delegatedProperties[index], value);
    }

    // Download folder: read as downloadPath / downloadPath() / getDownloadDirectory() / getScanPath().
    public String getDownloadDirectory() { return get(downloadDirectoryDelegate, 0); }
    /**
     * Writing through any download name changes what all four read names return, because they all
     * use the key "downloadLocation".
     */
    public void setDownloadDirectory(String path) { set(downloadDirectoryDelegate, 0, path); }
    /**
     * getDownloadPath, downloadPath and getScanPath only forward to getDownloadDirectory.
     */
    public String getDownloadPath() { return getDownloadDirectory(); }
    public void setDownloadPath(String path) { setDownloadDirectory(path); }
    public String downloadPath() { return getDownloadDirectory(); }
    public String getScanPath() { return getDownloadDirectory(); }

    /**
     * Defaults to "about:home" until a home page has been saved.
     */
    public String homePage() { return get(homePageDelegate, 1); }
    /**
     * getHomePage forwards to homePage, so both names share one key.
     */
    public String getHomePage() { return homePage(); }
    public void setHomePage(String url) { set(homePageDelegate, 1, url); }

    public boolean getBlockAds() { return get(blockAdsDelegate, 2); }
    public void setBlockAds(boolean block) { set(blockAdsDelegate, 2, block); }
    /**
     * isBlockingAds only forwards to getBlockAds.
     */
    public boolean isBlockingAds() { return getBlockAds(); }

    /**
     * The settings from here to the clear-on-exit group have no setters here; they can only be
     * written through their public delegates.
     */
    public boolean getJavaScriptEnabled() { return get(javaScriptEnabledDelegate, 3); }
    public boolean getCookiesEnabled() { return get(cookiesEnabledDelegate, 4); }
    public void setCookiesEnabled(boolean enabled) { set(cookiesEnabledDelegate, 4, enabled); }
    public boolean getLocationEnabled() { return get(locationEnabledDelegate, 5); }
    public boolean getBlockImagesEnabled() { return get(blockImagesEnabledDelegate, 6); }
    public boolean getClearCacheExit() { return get(clearCacheExitDelegate, 7); }
    public boolean getClearHistoryExitEnabled() { return get(clearHistoryExitEnabledDelegate, 8); }
    public boolean getClearCookiesExitEnabled() { return get(clearCookiesExitEnabledDelegate, 9); }
    public boolean getClearWebStorageExitEnabled() { return get(clearWebStorageExitEnabledDelegate, 10); }

    /**
     * userAgent and customUserAgent are kept under two separate keys; which of them applies is not
     * decided here.
     */
    public String getUserAgent() { return get(userAgentDelegate, 11); }
    public void setUserAgent(String agent) { set(userAgentDelegate, 11, agent); }
    public String getCustomUserAgent() { return get(customUserAgentDelegate, 12); }
    public void setCustomUserAgent(String agent) { set(customUserAgentDelegate, 12, agent); }

    public boolean getSaveTabsEnabled() { return get(saveTabsEnabledDelegate, 13); }
    public void setSaveTabsEnabled(boolean enabled) { set(saveTabsEnabledDelegate, 13, enabled); }

    public boolean getSavePassword() { return get(savePasswordDelegate, 14); }
    public void setSavePassword(boolean save) { set(savePasswordDelegate, 14, save); }

    /**
     * Returned as the stored int with no range check; setting it does not change customSearchUrl.
     */
    public int getSearchEngineIndex() { return get(searchEngineIndexDelegate, 15); }
    public void setSearchEngineIndex(int index) { set(searchEngineIndexDelegate, 15, index); }

    public String getCustomSearchUrl() { return get(customSearchUrlDelegate, 16); }
    public void setCustomSearchUrl(String url) { set(customSearchUrlDelegate, 16, url); }
    /**
     * searchEngineUrl returns the custom search URL setting, not the URL of the engine chosen by
     * the index.
     */
    public String searchEngineUrl() { return getCustomSearchUrl(); }

    public boolean getPopupsEnabled() { return get(popupsEnabledDelegate, 17); }
    /**
     * textZoom is an int with a default of 100, stored as given.
     */
    public int getTextZoom() { return get(textZoomDelegate, 18); }
    public boolean getOverviewModeEnabled() { return get(overviewModeEnabledDelegate, 19); }

    public int getUserAgentChoice() { return get(userAgentChoiceDelegate, 20); }
    public void setUserAgentChoice(int choice) { set(userAgentChoiceDelegate, 20, choice); }
    /**
     * userAgentIndex only forwards to getUserAgentChoice, whose default is 1.
     */
    public int userAgentIndex() { return getUserAgentChoice(); }

    public String getSuggestionBaseUrl() { return get(suggestionBaseUrlDelegate, 21); }
    /**
     * Any string is stored as given; an empty string brings back the default meaning.
     */
    public void setSuggestionBaseUrl(String url) { set(suggestionBaseUrlDelegate, 21, url); }
}
