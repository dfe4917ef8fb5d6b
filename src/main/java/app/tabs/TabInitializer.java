/*
 * Strategy a new tab uses to fill its WebView; headers are for whatever URL the implementation
 * loads.
 */
package app.tabs;

import android.webkit.WebView;

import java.util.Map;

/**
 * Fills a new tab's WebView: loads a URL, a generated page, or restores saved state.
 */
public interface TabInitializer {
    void initialize(WebView webView, Map<String, String> headers);
}
