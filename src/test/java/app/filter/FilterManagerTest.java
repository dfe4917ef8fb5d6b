/*
 * Tests ad blocking: the FilterManager built from a FilterSource and a FilterRepository, the
 * hosts-file line parser, and HostsFilter. FilterManager records the source's identifier in
 * FilterSettings. When the stored id matches, it uses the hosts already stored; when the id
 * differs, it reads the source again and replaces the store. Both schedulers are trampolines, so
 * the loading done while building a manager finishes before isAd is called.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.database.filter.FilterRepository;
import app.database.filter.FilterSettings;
import app.filter.hosts.HostsFilter;
import app.filter.source.FilterSource;
import app.database.hosts.HostsRepository;
import app.inject.context.AppContext;
import app.settings.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** Ad blocking: requests to hosts on the shipped block list are refused, others pass. */
@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Single.never() never emits, so that stream gives the source no value during the test.
     */
    private FilterSource source() {
        UserPreferences preferences = new UserPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), new AppContext(app));
        return new FilterSource(preferences, app.getAssets(), Single.never(), app);
    }

    private FilterManager manager(FilterRepository repository, FilterSettings settings) {
        return new FilterManager(source(), repository, settings, app, Schedulers.trampoline(), Schedulers.trampoline());
    }

    @Test
    public void blockedHostAndItsSubdomainsAreAdsAnAllowedHostIsNot() {
        // A block entry covers the host and its subdomains whatever the case. A port or path
        // doesn't matter. "notdoubleclick.net" is not a match, so matching is by dot-separated
        // labels, not by string suffix. Text that isn't a URL is never an ad.
        FilterManager manager = manager(new FilterRepository(app), new FilterSettings(app.getSharedPreferences("filter", Context.MODE_PRIVATE)));

        assertTrue(manager.isAd("https://doubleclick.net/ad.js"));
        assertTrue(manager.isAd("http://STATS.g.DoubleClick.net/pixel"));
        assertFalse(manager.isAd("http://127.0.0.1:8080/page.html"));
        assertFalse(manager.isAd("http://notdoubleclick.net/"));
        assertFalse(manager.isAd("http://localhost/"));
        assertFalse(manager.isAd("not a url"));
        // A bare FilterMatcher, with no hosts loaded, blocks nothing.
        assertFalse(new FilterMatcher().isAd("https://doubleclick.net/ad.js"));
    }

    @Test
    public void theSourceIsReadOnlyWhenTheStoreHoldsAnotherList() {
        FilterRepository repository = new FilterRepository(app);
        FilterSettings settings = new FilterSettings(app.getSharedPreferences("filter", Context.MODE_PRIVATE));
        // Building a manager is enough to store the source's identifier in the settings.
        manager(repository, settings);
        assertEquals(source().identifier(), settings.getSourceId());

        // Same source id: the stored list is used as it is.
        repository.replaceHosts(Collections.singletonList("tracker.test")).blockingAwait();
        FilterManager fromStore = manager(repository, settings);
        assertTrue(fromStore.isAd("http://a.tracker.test/"));
        assertFalse(fromStore.isAd("https://doubleclick.net/"));

        // Another id: the source is read again and replaces the store.
        settings.setSourceId("older list");
        FilterManager reread = manager(repository, settings);
        assertTrue(reread.isAd("https://doubleclick.net/"));
        assertFalse(reread.isAd("http://a.tracker.test/"));
    }

    @Test
    public void hostsFileLinesAndTheHostsStore() {
        // parseLine lowercases the host and drops a leading address and a trailing comment. It
        // returns null for comment-only lines, blank lines and the localhost entry.
        assertEquals("ads.test", FilterSource.parseLine("0.0.0.0   Ads.Test  # comment"));
        assertEquals("ads.test", FilterSource.parseLine("ads.test"));
        assertNull(FilterSource.parseLine("# only a comment"));
        assertNull(FilterSource.parseLine("   "));
        assertNull(FilterSource.parseLine("127.0.0.1 localhost"));

        HostsFilter hosts = new HostsFilter(new HostsRepository(app), Schedulers.trampoline());
        // A string with quotes is stored as a plain value, and the valid host in the same batch
        // still matches.
        hosts.addHosts(Arrays.asList("ads.test", "x' OR '1'='1")).blockingAwait();
        assertTrue(hosts.isAd("https://cdn.ads.test/banner.png"));
        // A URL whose host is only the last label of "ads.test" is not blocked.
        assertFalse(hosts.isAd("https://test/"));
    }
}
