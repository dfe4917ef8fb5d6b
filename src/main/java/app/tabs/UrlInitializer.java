/*
 * Tab initializer that loads its fixed url into the given WebView and passes the supplied headers
 * along with that request.
 */
package app.tabs;

import android.webkit.WebView;

import java.util.Map;

/** Loads one URL into the new tab. */
public final class UrlInitializer implements TabInitializer {
    public final String url;

    public UrlInitializer(String url) {
        this.url = url;
    }

    @Override
    public void initialize(WebView webView, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }
}
