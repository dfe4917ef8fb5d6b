/*
 * Adds no state or behaviour to WebPage; it only gives suggestions a type of their own.
 */
package app.database.search;

import app.database.WebPage;

/** A search engine's suggestion: its text, and the engine's search for it, which the box opens. */
public final class SearchItem extends WebPage {
    public SearchItem(String url, String title) {
        super(url, title);
    }
}
