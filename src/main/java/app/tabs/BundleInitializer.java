/*
 * Restores a tab from one saved Bundle, either by loading a URL or by restoring the WebView's own
 * state.
 */
package app.tabs;

import android.os.Bundle;
import android.webkit.WebView;

import java.util.Map;

/** Restores a tab saved by MainActivity.onPause: WebView state, or only its URL for special pages. */
public final class BundleInitializer implements TabInitializer {
    public final Bundle bundle;

    public BundleInitializer(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void initialize(WebView webView, Map<String, String> headers) {
        // A URL_KEY entry takes priority; the saved headers are used only in that case, and
        // restoreState runs only when the entry is absent.
        String url = bundle.getString("URL_KEY");
        if (url != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.restoreState(bundle);
        }
    }
}
