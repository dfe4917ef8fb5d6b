/*
 * Wraps one WebView as a browser tab and keeps its page state in step with WebView callbacks. The
 * constructor wires a page client and a chrome client and applies the user preferences, then lets
 * the TabInitializer fill the view. The clients write title, favicon and SSL state into pageState
 * for every tab. They push URL, progress, clip data and toolbar changes to the activity only while
 * this tab is the current one. destroy nulls webView; after that the methods that check it do
 * nothing or return a fallback, while applySettings still needs a live view.
 */
package app.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.sec.light.browser.R;
import com.sec.light.browser.browser.activity.BrowserActivity;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Map;

import app.filter.AdBlocker;
import app.settings.UserPreferences;
import app.tabs.TabInitializer;
import app.webview.ssl.SslResult;
import app.webview.ssl.UrlBehaviorPolicy;

/**
 * One browser tab: a WebView with its page state (URL, title, progress, SSL state).
 */
public final class BrowserTab {
    private static final String DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    private static final String MOBILE_USER_AGENT =
            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";

    /** The page's security: Proceed = https without error, Error = certificate error, Cancel = no SSL. */
    public static final class PageState {
        /**
         * Starts as Cancel, the no-SSL value, until the first page starts loading.
         */
        public SslResult sslState = SslResult.Cancel.INSTANCE;
        public String title = "";
        /**
         * Null until the chrome client reports an icon. It is not cleared when a new page starts,
         * so the previous page's icon stays until a new one arrives.
         */
        public Bitmap favicon;
    }

    public final BrowserActivity activity;
    /**
     * Fixed for the tab's life. When true, DOM storage and form-data saving are off and finished
     * pages are not added to history.
     */
    public final boolean isIncognito;
    public final UrlBehaviorPolicy sslPolicy;
    public final PageState pageState = new PageState();
    /**
     * Only destroy sets it to null, which is why most methods below test it first.
     */
    public WebView webView;

    public BrowserTab(BrowserActivity activity, TabInitializer initializer, boolean isIncognito,
                                 UrlBehaviorPolicy sslPolicy, DownloadListener downloadListener) {
        this.activity = activity;
        this.isIncognito = isIncognito;
        this.sslPolicy = sslPolicy;
        // The clients and the settings are in place before initialize runs, so the first load
        // already uses them.
        WebView view = new WebView(activity);
        this.webView = view;
        view.setWebViewClient(new TabWebViewClient());
        view.setWebChromeClient(new TabChromeClient());
        if (downloadListener != null) {
            view.setDownloadListener(downloadListener);
        }
        applySettings(activity.getUserPreferences());
        // Starts with an empty header map; UrlInitializer passes it on to loadUrl unchanged.
        initializer.initialize(view, Collections.<String, String>emptyMap());
    }

    /** Applies the user's settings to the WebView. */
    public void applySettings(UserPreferences preferences) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(preferences.getJavaScriptEnabled());
        // Follows incognito only, not a preference, so an incognito tab never has DOM storage.
        settings.setDomStorageEnabled(!isIncognito);
        settings.setGeolocationEnabled(preferences.getLocationEnabled());
        settings.setBlockNetworkImage(preferences.getBlockImagesEnabled());
        // Both window settings follow the one popups preference, so they are always switched on or
        // off together.
        settings.setSupportMultipleWindows(preferences.getPopupsEnabled());
        settings.setJavaScriptCanOpenWindowsAutomatically(preferences.getPopupsEnabled());
        settings.setTextZoom(preferences.getTextZoom());
        // Overview mode and wide viewport also follow a single preference together.
        settings.setLoadWithOverviewMode(preferences.getOverviewModeEnabled());
        settings.setUseWideViewPort(preferences.getOverviewModeEnabled());
        // Form data is saved only when the preference is on and the tab is not incognito.
        settings.setSaveFormData(preferences.getSavePassword() && !isIncognito);
        // Choice 2 selects the desktop string, 3 the mobile string and 4 the user's custom string.
        // Any other value uses the platform default for this context.
        switch (preferences.getUserAgentChoice()) {
            case 2:
                settings.setUserAgentString(DESKTOP_USER_AGENT);
                break;
            case 3:
                settings.setUserAgentString(MOBILE_USER_AGENT);
                break;
            case 4:
                settings.setUserAgentString(preferences.getCustomUserAgent());
                break;
            default:
                settings.setUserAgentString(WebSettings.getDefaultUserAgent(activity));
                break;
        }
    }

    public String getUrl() {
        // Never returns null: no view and no URL yet both give an empty string.
        String url = webView != null ? webView.getUrl() : null;
        return url != null ? url : "";
    }

    public String getTitle() {
        return pageState.title;
    }

    public int getProgress() {
        // With no view it reports 100, the same value as a finished load.
        return webView != null ? webView.getProgress() : 100;
    }

    public void loadUrl(String url) {
        // When ownPage returns an initializer for this url, that initializer fills the view
        // instead of a plain load. A null result falls through to webView.loadUrl.
        TabInitializer ownPage = activity.tabsManager.ownPage(url);
        if (webView != null && ownPage != null) {
            ownPage.initialize(webView, Collections.<String, String>emptyMap());
        } else if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Once the tab is destroyed this returns an empty Bundle, never null.
     */
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        if (webView != null) {
            webView.saveState(bundle);
        }
        return bundle;
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void destroy() {
        if (webView != null) {
            // Stops the load and swaps in a blank page client and no chrome client, so no late
            // callback reaches this tab or the activity. webView is nulled last, so a second call
            // does nothing.
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(new WebViewClient());
            webView.destroy();
            webView = null;
        }
    }

    private boolean isShown() {
        // A tab is shown only when tabsManager exists and points at it. Background tabs still
        // update pageState but leave the activity's toolbar alone.
        return activity.tabsManager != null && activity.tabsManager.currentTab == this;
    }

    /** Answers a certificate error from the stored choice for the host, or asks and stores it. */
    void onSslError(final SslErrorHandler handler, SslError error) {
        // The error is recorded before any decision, so pageState shows Error even when a stored
        // choice lets the load proceed.
        pageState.sslState = new SslResult.Error(error);
        final String url = error.getUrl();
        // A choice stored for this url skips the dialog. Any other decision value asks the user.
        UrlBehaviorPolicy.SslDecision decision = sslPolicy.getBehavior(url);
        if (decision == UrlBehaviorPolicy.SslDecision.PROCEED) {
            handler.proceed();
            return;
        } else if (decision == UrlBehaviorPolicy.SslDecision.CANCEL) {
            handler.cancel();
            return;
        }
        // The handler gets exactly one answer. A button click dismisses without cancelling, while
        // back or an outside touch cancels without storing a choice, so the dialog appears again
        // on the next error.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_warning)
                .setMessage(activity.getString(R.string.message_untrusted_certificate, url))
                .setCancelable(true)
                .setOnCancelListener(dialog -> handler.cancel())
                .setPositiveButton(R.string.action_yes, (dialog, which) -> {
                    // Stored before proceeding, so later errors for the same url go straight
                    // through. The No button below stores CANCEL the same way.
                    sslPolicy.setBehavior(url, UrlBehaviorPolicy.SslDecision.PROCEED);
                    handler.proceed();
                })
                .setNegativeButton(R.string.action_no, (dialog, which) -> {
                    sslPolicy.setBehavior(url, UrlBehaviorPolicy.SslDecision.CANCEL);
                    handler.cancel();
                })
                .show();
    }

    private final class TabWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageState.sslState = url != null && url.startsWith("https://")
                    ? SslResult.Proceed.INSTANCE : SslResult.Cancel.INSTANCE;
            // Cleared so the old page's title is not kept. onReceivedTitle or onPageFinished fill
            // it again.
            pageState.title = "";
            if (isShown()) {
                activity.updateUrl(url, true);
                activity.updateProgress(view.getProgress());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String title = view.getTitle();
            // A null or empty title keeps the one already set by onReceivedTitle instead of wiping
            // it.
            if (title != null && !title.isEmpty()) {
                pageState.title = title;
            }
            if (isShown()) {
                activity.updateUrl(url, false);
                activity.updateProgress(100);
                // Clip data is refreshed only for the shown tab and only with a non-null url.
                if (url != null) {
                    activity.getStreamViewModel().updateClipData(url);
                }
            }
            // History is written for every non-incognito tab, shown or not, with the title as it
            // stands at this point, which may still be empty.
            if (!isIncognito && url != null) {
                activity.updateHistory(pageState.title, url);
            }
        }

        /** With blockAds on, a request to a host on the block list gets an empty answer instead. */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // WebView calls this on a worker thread for every resource the page requests, so the
            // ad check runs once per request.
            AdBlocker adBlocker = activity.tabsManager.adBlocker;
            if (adBlocker != null && activity.getUserPreferences().getBlockAds() && adBlocker.isAd(request.getUrl().toString())) {
                // An empty text/plain body answers a blocked request. Returning null instead lets
                // WebView load the resource normally.
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
            return null;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The handler is answered inside onSslError, either at once or later from the dialog.
            onSslError(handler, error);
        }
    }

    private final class TabChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is pushed only for the shown tab. getProgress reads it from the view for
            // any tab.
            if (isShown()) {
                activity.updateProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Same guard as onPageFinished: a null or empty title never replaces a stored one.
            if (title != null && !title.isEmpty()) {
                pageState.title = title;
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            // Stored for every tab, but only the shown tab passes it on to
            // changeToolbarBackground.
            pageState.favicon = icon;
            if (isShown()) {
                activity.changeToolbarBackground(icon);
            }
        }
    }
}
