/*
 * A WebPage plus the time of its last visit.
 */
package app.database;

/** A visited page, with the time of its last visit (ms since the epoch). */
public final class HistoryItem extends WebPage {
    private final long lastTimeVisited;

    /**
     * Everything is fixed at construction; the subtitle in suggestion lists is the url.
     */
    public HistoryItem(String url, String title, long lastTimeVisited) {
        super(url, title);
        this.lastTimeVisited = lastTimeVisited;
    }

    public long getLastTimeVisited() { return lastTimeVisited; }
}
