/*
 * Decides how a new tab starts from the home page setting. The two about: names go to the app's
 * own home or bookmark page initializers, and any other value goes straight to the WebView.
 */
package app.page;

import android.webkit.WebView;

import app.settings.UserPreferences;

import app.tabs.TabInitializer;

import java.util.Map;

/**
 * Opens a new tab on the home page chosen in the settings: about:home and about:bookmarks are the
 * app's own pages, about:blank and any other url are loaded as they are.
 */
public final class StartPageInitializer implements TabInitializer {
    public static final String HOME = "about:home";
    public static final String BOOKMARKS = "about:bookmarks";

    private final UserPreferences userPreferences;
    private final HomePageInitializer homePageInitializer;
    private final BookmarkPageInitializer bookmarkPageInitializer;

    public StartPageInitializer(UserPreferences userPreferences, HomePageInitializer homePageInitializer,
                                BookmarkPageInitializer bookmarkPageInitializer) {
        this.userPreferences = userPreferences;
        this.homePageInitializer = homePageInitializer;
        this.bookmarkPageInitializer = bookmarkPageInitializer;
    }

    @Override
    public void initialize(WebView webView, Map<String, String> headers) {
        // The setting is matched exactly and case-sensitively, so "About:Home" is not treated as
        // about:home and is loaded as a url.
        String homePage = userPreferences.homePage();
        if (HOME.equals(homePage)) {
            homePageInitializer.initialize(webView, headers);
        } else if (BOOKMARKS.equals(homePage)) {
            bookmarkPageInitializer.initialize(webView, headers);
        } else {
            // about:blank and web addresses both take this path, with the same headers as the
            // app's own pages.
            webView.loadUrl(homePage, headers);
        }
    }
}
