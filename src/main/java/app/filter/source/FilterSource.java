/*
 * Reads the bundled hosts.txt asset line by line into a list of hosts. It also names that list
 * with an identifier that FilterManager saves, so it can tell whether its stored copy is current.
 * loadHosts does the reading only when subscribed and closes the stream when done. parseLine turns
 * each line into at most one host.
 */
package app.filter.source;

import android.app.Application;
import android.content.res.AssetManager;

import app.settings.UserPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import okhttp3.OkHttpClient;

/**
 * Where the ad-block list comes from: the hosts file shipped in the app's assets (one host per
 * line, optionally after an address as in a hosts file; '#' starts a comment).
 */
public final class FilterSource {
    public static final String ASSET_NAME = "hosts.txt";
    /** Changes when the shipped list changes, so FilterManager reads it again. */
    private static final String ASSET_VERSION = "1";

    private final UserPreferences userPreferences;
    private final AssetManager assetManager;
    private final Single<OkHttpClient> httpClient;
    private final Application application;

    public FilterSource(UserPreferences userPreferences, AssetManager assetManager, Single<OkHttpClient> httpClient,
                        Application application) {
        this.userPreferences = userPreferences;
        this.assetManager = assetManager;
        this.httpClient = httpClient;
        this.application = application;
    }

    /** Names the list this source gives. */
    public String identifier() {
        // Editing hosts.txt alone leaves this string unchanged, so the stored list keeps being
        // reused until the asset name or ASSET_VERSION changes.
        return "asset:" + ASSET_NAME + ":" + ASSET_VERSION;
    }

    public Single<List<String>> loadHosts() {
        return Single.fromCallable(() -> {
            List<String> hosts = new ArrayList<>();
            // A missing asset makes open throw, so the Single fails instead of emitting an empty
            // list.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(ASSET_NAME), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String host = parseLine(line);
                    if (host != null) {
                        hosts.add(host);
                    }
                }
            }
            return hosts;
        });
    }

    /** The host of one hosts-file line, or null for a blank, comment or localhost line. */
    public static String parseLine(String line) {
        int comment = line.indexOf('#');
        String text = (comment >= 0 ? line.substring(0, comment) : line).trim();
        if (text.isEmpty()) {
            return null;
        }
        String[] parts = text.split("\\s+");
        // With two or more fields the second one is the host; with one field that field is used,
        // and any later fields are ignored. The line above gives ads.example.com, and
        // "Tracker.Net" gives tracker.net.
        String host = (parts.length > 1 ? parts[1] : parts[0]).toLowerCase(Locale.ROOT);
        return host.equals("localhost") ? null : host;
    }
}
