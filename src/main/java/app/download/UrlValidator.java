/*
 * Tells the browser's own addresses apart from web addresses by their scheme prefix alone.
 */
package app.download;

/**
 * The browser's own pages (about:home, about:blank, about:bookmarks, and the generated pages kept
 * as local files) are not web pages: they are kept out of history and saved tabs keep only their URL.
 */
public final class UrlValidator {
    private UrlValidator() {
    }

    /**
     * Null is never special. The match is case-sensitive, so "ABOUT:blank" returns false.
     */
    public static boolean isSpecialUrl(String url) {
        return url != null && (url.startsWith("about:") || url.startsWith("file://"));
    }
}
