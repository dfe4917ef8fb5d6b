/*
 * Immutable base of bookmark and history entries holding url and title; getSubtitle repeats the
 * url unless a subclass overrides it.
 */
package app.database;

/**
 * A page shown in the search box's suggestion list: a bookmark, a history entry or a search
 * suggestion. The subtitle is the url.
 */
public abstract class WebPage {
    private final String url;
    private final String title;

    protected WebPage(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() { return url; }

    public String getTitle() { return title; }

    public String getSubtitle() { return url; }
}
