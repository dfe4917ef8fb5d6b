package app.database.search;

import app.database.WebPage;

/** A search suggestion: the text to search for, which is also what the box opens. */
public final class SearchItem extends WebPage {
    public SearchItem(String query) {
        super(query, query);
    }
}
