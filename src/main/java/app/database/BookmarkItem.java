/*
 * A WebPage with the folder it sits in and its position there, as read from the bookmark table.
 */
package app.database;

/** A stored bookmark. */
public final class BookmarkItem extends WebPage {
    private final String folder;
    private final int position;

    /**
     * Arguments go url, title, position, folder, unlike the field order.
     */
    public BookmarkItem(String url, String title, int position, String folder) {
        super(url, title);
        this.position = position;
        this.folder = folder;
    }

    public String getFolder() { return folder; }

    public int getPosition() { return position; }
}
