/*
 * Immutable holder for the three DNS-over-HTTPS values, each required non-null when it is built.
 */
package app.dns.config;

import kotlin.jvm.internal.Intrinsics;

public final class DohEndpointConfig {
    // DNS-over-HTTPS service: base URL, request path and the "ct" query value
    public DohEndpointConfig(String baseUrl, String endpoint, String contentType) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        // The null-check message names this argument ct, the same key DohApi sends as a query
        // parameter.
        Intrinsics.checkNotNullParameter(contentType, "ct");

        this.baseUrl = baseUrl;
        this.endpoint = endpoint;
        this.contentType = contentType;
    }

    public final String baseUrl;
    public final String endpoint;
    public final String contentType;
}
