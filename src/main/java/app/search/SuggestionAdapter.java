/*
 * Feeds the search box's dropdown. Each filter pass runs on the Filter's worker thread: it reloads
 * bookmarks and history into items, lets SearchTask pick local matches through this adapter, and
 * appends the engine's suggestions. publishResults then swaps the list into suggestions on the
 * main thread, where the list views read it.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.browser.suggestion.LocalSearch;
import app.database.WebPage;
import app.database.bookmark.BookmarkRepository;
import app.database.search.SearchItem;
import app.search.engine.BaseSearchEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The search box's suggestion list: bookmarks and visited pages matching the typed text
 * (SearchTask: title prefix first, then url substring, at most five), then the chosen search
 * engine's suggestions.
 */
public final class SuggestionAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final BookmarkRepository bookmarkRepository;
    private final LocalSearch localSearch;
    private final SearchEngineProvider searchEngineProvider;
    /**
     * Volatile because refreshItems replaces it on the filter's worker thread while getItems may
     * run on other threads. The list is always replaced whole, never changed in place.
     */
    private volatile List<WebPage> items = Collections.emptyList();
    /**
     * Written only in publishResults and read by getCount, getItem and getView, all on the main
     * thread.
     */
    private List<WebPage> suggestions = Collections.emptyList();

    public SuggestionAdapter(Context context, BookmarkRepository bookmarkRepository, LocalSearch localSearch,
                             SearchEngineProvider searchEngineProvider) {
        this.context = context;
        this.bookmarkRepository = bookmarkRepository;
        this.localSearch = localSearch;
        this.searchEngineProvider = searchEngineProvider;
    }

    /** Every page that may be suggested: bookmarks, then visited pages not bookmarked. */
    public List<WebPage> getItems() {
        return items;
    }

    /** Reads the bookmarks and history again (blocking: call it off the main thread). */
    public void refreshItems() {
        // Keyed by URL in insertion order: bookmarks come first, and a history page whose URL is
        // already bookmarked is skipped. Bookmarks [a] and history [b, a] give [a, b]. Two
        // bookmarks with the same URL keep the first one's place but the later one's page.
        Map<String, WebPage> pages = new LinkedHashMap<>();
        for (WebPage page : bookmarkRepository.getAllBookmarks().blockingGet()) {
            pages.put(page.getUrl(), page);
        }
        for (WebPage page : localSearch.historySuggestions().blockingGet()) {
            if (!pages.containsKey(page.getUrl())) {
                pages.put(page.getUrl(), page);
            }
        }
        items = new ArrayList<>(pages.values());
    }

    /** The chosen engine's suggestions, each opening the engine's search for it (blocking); none when it can't be reached. */
    private List<WebPage> searchSuggestions(String query) {
        BaseSearchEngine engine = searchEngineProvider.getCurrentSearchEngine();
        List<WebPage> found = new ArrayList<>();
        try {
            for (String suggestion : searchEngineProvider.getSuggestions(engine, query)) {
                // Each suggestion becomes a SearchItem titled with the suggestion, with its URL
                // resolved from the suggestion and the engine's query address.
                found.add(new SearchItem(localSearch.resolve(suggestion, engine.queryUrl), suggestion));
            }
        } catch (IOException | JSONException e) {
            // One failed request or malformed answer drops all engine suggestions, but the local
            // matches are still shown.
            return Collections.emptyList();
        }
        return found;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public WebPage getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not stay with the same page across filter passes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; text1 shows the title and text2 the subtitle.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        WebPage page = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(page.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(page.getSubtitle());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<WebPage> found = Collections.emptyList();
                if (constraint != null) {
                    String query;
                    try {
                        // Checked failures from the normalizer are rethrown unchecked, because
                        // performFiltering cannot declare them.
                        query = QueryNormalizer.INSTANCE.apply(constraint);
                    } catch (Exception e) {
                        throw new IllegalArgumentException(e);
                    }
                    // A null constraint, or a query that normalizes to empty, publishes an empty
                    // list and clears the dropdown without reading bookmarks or asking the engine.
                    if (!query.isEmpty()) {
                        // Refreshing first means SearchTask, which is handed this adapter, works
                        // on bookmarks and history read in this same pass.
                        refreshItems();
                        found = new ArrayList<>(new SearchTask(SuggestionAdapter.this, query).call());
                        // Engine suggestions always come after the local matches.
                        found.addAll(searchSuggestions(query));
                    }
                }
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                suggestions = (List<WebPage>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // When a row is chosen, the box receives the page's URL rather than its title.
                return ((WebPage) resultValue).getUrl();
            }
        };
    }
}
