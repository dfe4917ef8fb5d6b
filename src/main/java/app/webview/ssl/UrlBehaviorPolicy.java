/*
 * Defines how a proceed or cancel SSL decision is stored and looked up by URL.
 */
package app.webview.ssl;

public interface UrlBehaviorPolicy {
    void setBehavior(String url, SslDecision behavior);

    SslDecision getBehavior(String url);

    enum SslDecision {
        PROCEED,
        CANCEL
    }
}
