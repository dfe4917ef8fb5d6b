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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The search box's suggestion list: bookmarks and visited pages matching the typed text
 * (SearchTask: title prefix first, then url substring, at most five).
 */
public final class SuggestionAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final BookmarkRepository bookmarkRepository;
    private final LocalSearch localSearch;
    private volatile List<WebPage> items = Collections.emptyList();
    private List<WebPage> suggestions = Collections.emptyList();

    public SuggestionAdapter(Context context, BookmarkRepository bookmarkRepository, LocalSearch localSearch) {
        this.context = context;
        this.bookmarkRepository = bookmarkRepository;
        this.localSearch = localSearch;
    }

    /** Every page that may be suggested: bookmarks, then visited pages not bookmarked. */
    public List<WebPage> getItems() {
        return items;
    }

    /** Reads the bookmarks and history again (blocking: call it off the main thread). */
    public void refreshItems() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
                        query = QueryNormalizer.INSTANCE.apply(constraint);
                    } catch (Exception e) {
                        throw new IllegalArgumentException(e);
                    }
                    if (!query.isEmpty()) {
                        refreshItems();
                        found = new SearchTask(SuggestionAdapter.this, query).call();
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
                return ((WebPage) resultValue).getUrl();
            }
        };
    }
}
