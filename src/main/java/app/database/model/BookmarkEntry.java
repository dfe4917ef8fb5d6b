/*
 * Immutable holder of one bookmark's url, title, order and folder, all set once in the constructor
 * and only read back through getters. No value is checked, so a null url, title or folder passes
 * through as given.
 */
package app.database.model;

/**
 * One bookmark to store: what BrowserApp reads from each line of res/raw/default_bookmarks
 * (url, title, order, folder) and hands to BookmarkRepository.addBookmarks.
 */
public final class BookmarkEntry {
    private final String url;
    private final String title;
    private final int order;
    private final String folder;

    public BookmarkEntry(String url, String title, int order, String folder) {
        this.url = url;
        this.title = title;
        this.order = order;
        this.folder = folder;
    }

    public String getUrl() { return url; }

    public String getTitle() { return title; }

    public int getOrder() { return order; }

    /** The folder name; "" is the top level. */
    public String getFolder() { return folder; }
}
