/*
 * Immutable row of the download table: url, file name as title, and the size as ready-made text,
 * stored and read back without parsing.
 */
package app.database.download;

/** A file downloaded from a page: its url, title (file name) and size text. */
public final class DownloadEntry {
    private final String url;
    private final String title;
    private final String contentSize;

    public DownloadEntry(String url, String title, String contentSize) {
        this.url = url;
        this.title = title;
        this.contentSize = contentSize;
    }

    public String getUrl() { return url; }

    public String getTitle() { return title; }

    public String getContentSize() { return contentSize; }
}
