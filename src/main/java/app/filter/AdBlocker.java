/*
 * Defines the check every blocker implements, plus the shared expansion of a url into its host and
 * parent domains that FilterManager and HostsFilter match against their lists.
 */
package app.filter;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Decides whether a request goes to a blocked host (ad blocking, preference blockAds). */
public interface AdBlocker {
    boolean isAd(String url);

    /** The url's host and each parent domain of it ("a.b.c" gives a.b.c, b.c, c); empty without a host. */
    static List<String> hostCandidates(String url) {
        List<String> candidates = new ArrayList<>();
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || host.isEmpty()) {
            return candidates;
        }
        // The host is lower-cased with the ROOT locale so matching doesn't depend on the device
        // language. For example, "Ads.Example.com" gives ads.example.com, example.com and com.
        host = host.toLowerCase(Locale.ROOT);
        while (true) {
            candidates.add(host);
            int dot = host.indexOf('.');
            // The loop stops after the last label, so the top-level label alone is also a
            // candidate.
            if (dot < 0) {
                return candidates;
            }
            host = host.substring(dot + 1);
        }
    }
}
