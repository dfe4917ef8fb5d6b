/*
 * Opens the app's own pages in a Robolectric WebView through the page initializers and checks the
 * HTML written to disk. The initializers are given trampoline schedulers, so each page file is
 * written and loaded before initialize returns. page() then reads whatever file the WebView loaded
 * last. The bookmarks tests use the BookmarkRepository that BrowserApp fills with the default
 * bookmarks on its first start.
 */
package app.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import app.database.bookmark.BookmarkRepository;
import app.database.history.HistoryRepository;
import app.database.model.BookmarkEntry;
import app.database.download.DownloadEntry;
import app.database.download.DownloadsRepository;
import app.favicon.FaviconModel;
import app.html.bookmark.BookmarkPageFactory;
import app.html.bookmark.BookmarkPageReader;
import app.html.download.DownloadPageFactory;
import app.html.history.HistoryPageFactory;
import app.html.home.HomePageFactory;
import app.html.home.HomePageReader;
import app.inject.context.AppContext;
import app.page.BookmarkPageInitializer;
import app.page.DownloadPageInitializer;
import app.page.HistoryPageInitializer;
import app.page.HomePageInitializer;
import app.page.StartPageInitializer;
import app.search.SearchEngineProvider;
import app.settings.UserPreferences;

import com.sec.light.browser.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** The app's own pages (history, bookmarks, home) as the page initializers open them in a tab. */
@RunWith(RobolectricTestRunner.class)
public class InternalPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String page(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://"));
        return new String(Files.readAllBytes(new File(URI.create(url)).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void visitedPagesAppearOnTheHistoryPageNewestFirst() throws Exception {
        HistoryRepository history = new HistoryRepository(app);
        history.addHistoryEntry("http://127.0.0.1/one", "First page").blockingAwait();
        // A 2 ms pause gives the second visit a later time, so newest-first order doesn't depend
        // on a tie.
        Thread.sleep(2);
        // Angle brackets in the title check that the page escapes it as HTML.
        history.addHistoryEntry("http://127.0.0.1/two", "Second <page>").blockingAwait();
        WebView webView = new WebView(app);

        new HistoryPageInitializer(new HistoryPageFactory(new ListPageReader(), app, history),
                Schedulers.trampoline(), Schedulers.trampoline()).initialize(webView, Collections.emptyMap());

        String html = page(webView);
        assertTrue(html.contains("Second &lt;page&gt;"));
        // The newer URL must appear earlier in the HTML.
        assertTrue(html.indexOf("http://127.0.0.1/two") < html.indexOf("http://127.0.0.1/one"));
        // Building the history page must not add entries of its own.
        assertEquals(2, history.lastHundredVisitedHistoryEntries().blockingGet().size());
    }

    @Test
    public void defaultBookmarksFillTheStoreOnceAndShowOnTheBookmarksPage() throws Exception {
        // Read as BrowserApp reads res/raw/default_bookmarks: one JSON object per line.
        List<BookmarkEntry> defaults = new ArrayList<>();
        // Each line of the raw resource is a separate JSON object carrying url, title, order and
        // folder.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(app.getResources().openRawResource(R.raw.default_bookmarks)))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                JSONObject json = new JSONObject(line);
                defaults.add(new BookmarkEntry(json.getString("url"), json.getString("title"), json.getInt("order"), json.getString("folder")));
            }
        }
        // BrowserApp (the manifest's application) fills the empty store on its first start, off the main thread.
        BookmarkRepository bookmarks = ((com.sec.light.browser.BrowserApp) app).bookmarkModel;
        // BrowserApp fills the store on another thread, so this polls up to 100 times at 50 ms
        // (about 5 s) until the count reaches the number of defaults. The extra 200 ms lets any
        // second fill land, so the exact count check catches duplicates.
        for (int i = 0; i < 100 && bookmarks.count() < defaults.size(); i++) Thread.sleep(50);
        Thread.sleep(200);
        assertEquals(defaults.size(), bookmarks.count());

        WebView webView = new WebView(app);
        new BookmarkPageInitializer(new BookmarkPageFactory(app, bookmarks, new FaviconModel(app), Schedulers.trampoline(),
                Schedulers.trampoline(), new BookmarkPageReader()), Schedulers.trampoline(), Schedulers.trampoline())
                .initialize(webView, Collections.emptyMap());

        String html = page(webView);
        // The bookmark page is the file named by BookmarkPageFactory.FILENAME, and each default's
        // title and URL must appear in it.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith(BookmarkPageFactory.FILENAME));
        for (BookmarkEntry entry : defaults) {
            assertTrue(entry.getTitle(), html.contains(entry.getTitle()) && html.contains(entry.getUrl()));
        }
    }

    @Test
    public void newTabOpensTheHomePageChosenInTheSettings() throws Exception {
        UserPreferences preferences = new UserPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), new AppContext(app));
        // The home page built below is expected to embed this custom search URL.
        preferences.setSearchEngineIndex(0);
        preferences.setCustomSearchUrl("http://127.0.0.1:8080/find?q=");
        BookmarkRepository bookmarks = ((com.sec.light.browser.BrowserApp) app).bookmarkModel; // the app's own store: a second helper could create the table at once
        bookmarks.addBookmarks(Collections.singletonList(new BookmarkEntry("http://127.0.0.1/b", "Saved", 0, ""))).blockingAwait();
        // StartPageInitializer reads the home-page preference on every initialize call, so one
        // WebView can be reused while the preference changes in between.
        StartPageInitializer start = new StartPageInitializer(preferences,
                new HomePageInitializer(new HomePageFactory(app, new SearchEngineProvider(preferences, Single.never(), null, app),
                        new HomePageReader()), Schedulers.trampoline(), Schedulers.trampoline()),
                new BookmarkPageInitializer(new BookmarkPageFactory(app, bookmarks, new FaviconModel(app), Schedulers.trampoline(),
                        Schedulers.trampoline(), new BookmarkPageReader()), Schedulers.trampoline(), Schedulers.trampoline()));
        WebView webView = new WebView(app);

        preferences.setHomePage("about:home");
        start.initialize(webView, Collections.emptyMap());
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith(HomePageFactory.FILENAME));
        assertTrue(page(webView).contains("http://127.0.0.1:8080/find?q="));

        preferences.setHomePage("about:bookmarks");
        start.initialize(webView, Collections.emptyMap());
        assertTrue(page(webView).contains("Saved"));

        preferences.setHomePage("about:blank");
        start.initialize(webView, Collections.emptyMap());
        // about:blank is loaded as it is, not as a generated file.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadsPageLinksEachDownloadOnceToItsFileInTheDownloadFolder() throws Exception {
        UserPreferences preferences = new UserPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), new AppContext(app));
        preferences.setDownloadDirectory("/sdcard/Saved");
        DownloadsRepository downloads = new DownloadsRepository(app);
        // addDownloadIfNotExists reports true for a new URL and false when that URL is already
        // stored, so the second add leaves one row.
        assertTrue(downloads.addDownloadIfNotExists(new DownloadEntry("http://127.0.0.1/f.zip", "f.zip", "2 MB")).blockingGet());
        assertFalse(downloads.addDownloadIfNotExists(new DownloadEntry("http://127.0.0.1/f.zip", "f.zip", "2 MB")).blockingGet());
        WebView webView = new WebView(app);

        new DownloadPageInitializer(new DownloadPageFactory(app, preferences, downloads, new ListPageReader()),
                Schedulers.trampoline(), Schedulers.trampoline()).initialize(webView, Collections.emptyMap());

        String html = page(webView);
        assertTrue(html.contains("href=\"file:///sdcard/Saved/f.zip\""));
        assertTrue(html.contains("\"title\">f.zip"));
        // The first and last index are equal only when the title appears exactly once.
        assertEquals(html.indexOf("\"title\">f.zip"), html.lastIndexOf("\"title\">f.zip"));
    }
}
