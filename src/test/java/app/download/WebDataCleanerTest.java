/*
 * Tests the history store that "clear history" relies on. Clearing must leave no entries and
 * delete cached files nested under the cache directory. Adding the same URL again must update its
 * one entry rather than add a second. Every write is awaited so later reads see it.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.database.history.HistoryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import io.reactivex.schedulers.Schedulers;

/** "Clear history" in the settings: WebDataCleaner.clearWebData. */
@RunWith(RobolectricTestRunner.class)
public class WebDataCleanerTest {
    @Test
    public void clearingHistoryEmptiesItAndTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HistoryRepository history = new HistoryRepository(app);
        // blockingAwait makes both rows exist before the clear runs.
        history.addHistoryEntry("http://127.0.0.1/a", "A").blockingAwait();
        history.addHistoryEntry("http://127.0.0.1/b", "B").blockingAwait();
        File cached = new File(new File(app.getCacheDir(), "pages"), "x.bin");
        // Both calls return true only when the folder and file are newly made, which proves the
        // file exists. Otherwise the later !exists check would prove nothing.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());

        // The trampoline scheduler runs the clearing work on this thread, so its results can be
        // checked on the next line.
        WebDataCleaner.clearWebData(app, history, Schedulers.trampoline());

        assertEquals(0, history.lastHundredVisitedHistoryEntries().blockingGet().size());
        assertTrue(!cached.exists());
    }

    @Test
    public void aRevisitUpdatesTheOneEntryOfItsUrl() {
        HistoryRepository history = new HistoryRepository(RuntimeEnvironment.getApplication());
        history.addHistoryEntry("http://127.0.0.1/a", "Old").blockingAwait();
        // The same URL with a new title: one entry must remain, holding the newer title.
        history.addHistoryEntry("http://127.0.0.1/a", "New").blockingAwait();
        assertEquals(1, history.lastHundredVisitedHistoryEntries().blockingGet().size());
        assertEquals("New", history.lastHundredVisitedHistoryEntries().blockingGet().get(0).getTitle());
        // a quote in the text is a value, not SQL
        assertEquals(0, history.findHistoryItemsContaining("x' OR '1'='1").blockingGet().size());
    }
}
