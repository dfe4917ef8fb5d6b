/*
 * Remembers a proceed or cancel SSL decision per host in an in-memory map, so a choice made for
 * one URL applies to every URL on the same host.
 */
package app.webview.ssl;

import android.net.Uri;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class HostBehaviorStore implements UrlBehaviorPolicy {
    public final HashMap<String, UrlBehaviorPolicy.SslDecision> behaviors = new HashMap<>();

    @Override
    public void setBehavior(String url, UrlBehaviorPolicy.SslDecision behavior) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(behavior, "behavior");
        // A URL without a host, such as a relative path, is dropped without error; a later
        // decision for the same host replaces the earlier one.
        String host = Uri.parse(url).getHost();
        if (host != null) {
            behaviors.put(host, behavior);
        }
    }

    @Override
    public UrlBehaviorPolicy.SslDecision getBehavior(String url) {
        String host = null;
        if (url != null) {
            host = Uri.parse(url).getHost();
        }
        // Null here means the URL was null, had no host, or has no stored decision.
        if (host != null) {
            return behaviors.get(host);
        }
        return null;
    }
}
