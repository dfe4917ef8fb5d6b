/*
 * Tests search-box suggestions. SearchTask asks SuggestionAdapter for matches from a fresh history
 * and bookmark store, and LocalSearch turns typed text into a URL. The search-history source gets
 * a trampoline scheduler, so its history queries finish on the calling thread.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.browser.suggestion.LocalSearch;
import app.browser.suggestion.SearchHistorySource;
import app.browser.suggestion.SearchInputParser;
import app.browser.suggestion.SearchQueryFormatter;
import app.database.WebPage;
import app.database.bookmark.BookmarkRepository;
import app.database.history.HistoryRepository;
import app.database.model.BookmarkEntry;
import app.inject.context.AppContext;
import app.settings.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** Typing in the search box lists bookmarks and visited pages (SuggestionAdapter + SearchTask). */
@RunWith(RobolectricTestRunner.class)
// The plain Application: BrowserApp's first start would add the default bookmarks to the store under test.
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SuggestionAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HistoryRepository history;
    private BookmarkRepository bookmarks;
    private LocalSearch localSearch;

    @Before
    public void setUp() {
        // Each test gets new repository objects and a LocalSearch built over this test's history.
        history = new HistoryRepository(app);
        bookmarks = new BookmarkRepository(app);
        UserPreferences preferences = new UserPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), new AppContext(app));
        localSearch = new LocalSearch(new SearchInputParser(), new SearchQueryFormatter(),
                new SearchHistorySource(preferences, history, Schedulers.trampoline()));
    }

    @Test
    public void titlePrefixComesBeforeUrlMatchesAndAtMostFiveAreListed() throws Exception {
        // Four pages whose URLs contain "car" but whose titles don't, then three whose titles
        // begin with "Cars". That makes seven matches for "car".
        for (int i = 0; i < 4; i++) {
            history.addHistoryEntry("http://127.0.0.1/car" + i, "Other " + i).blockingAwait();
        }
        for (int i = 0; i < 3; i++) {
            history.addHistoryEntry("http://127.0.0.1/p" + i, "Cars " + i).blockingAwait();
        }
        SuggestionAdapter adapter = new SuggestionAdapter(app, bookmarks, localSearch, null);
        adapter.refreshItems();

        // call() runs the task directly on the test thread. Of the seven matches only five are
        // returned: the three title-prefix matches first, then URL matches from index 3.
        List<WebPage> found = new SearchTask(adapter, "car").call();

        assertEquals(5, found.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(true, found.get(i).getTitle().startsWith("Cars"));
        }
        assertEquals(true, found.get(3).getTitle().startsWith("Other"));
    }

    @Test
    public void typedTextOpensAsAnAddressOrAsASearch() {
        assertEquals("http://127.0.0.1/x", localSearch.resolve("http://127.0.0.1/x", "http://127.0.0.1/s?q="));
        assertEquals("http://example.org", localSearch.resolve("example.org", "http://127.0.0.1/s?q="));
        assertEquals("http://127.0.0.1/s?q=two+words%26more", localSearch.resolve("two words&more", "http://127.0.0.1/s?q="));
    }
}
