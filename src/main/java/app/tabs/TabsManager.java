/*
 * Owns the list of open tabs and which one is current, and builds each tab with the shared SSL
 * policy and download listener. initializeTabs reads saved tab bundles from a file on the disk
 * scheduler, then on the main scheduler opens those tabs, the intent's link or the start page,
 * shows the last tab and runs queued actions. switchToTab sets currentTab and currentPanel
 * together, and deleteTab and shutdown clear them together. The file is deleted after every read,
 * so each saved set is restored at most once.
 */
package app.tabs;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.webkit.DownloadListener;

import com.sec.light.browser.browser.activity.BrowserActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.filter.AdBlocker;
import app.logging.LogFacade;
import app.page.StartPageInitializer;
import app.search.SearchEngineProvider;
import app.view.BrowserTab;
import app.webview.ssl.HostBehaviorStore;
import app.webview.ssl.UrlBehaviorPolicy;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The open tabs and the current one.
 */
public final class TabsManager {
    public static final String SAVED_TABS_FILE = "SAVED_TABS.parcel";

    public final Application application;
    public final SearchEngineProvider searchEngineProvider;
    public final Scheduler databaseScheduler;
    public final Scheduler diskScheduler;
    public final Scheduler mainScheduler;
    public final TabInitializer startPageInitializer;
    public final TabInitializer bookmarkPageInitializer;
    public final TabInitializer historyPageInitializer;
    public final TabInitializer downloadPageInitializer;

    /**
     * New tabs are always appended here, so positions follow the order in which tabs were opened.
     */
    public final ArrayList<BrowserTab> tabList = new ArrayList<>();
    /** The tab shown; currentPanel is the same tab under the name DownloadNoResClickListener reads. */
    public BrowserTab currentTab;
    public BrowserTab currentPanel;
    /**
     * Set true only after the first tabs exist and are shown, and reset by shutdown.
     */
    public boolean isInitialized;
    /** Run once the tabs are ready (links from intents that came before). */
    public List<Function0<Unit>> postInitActions = Collections.emptyList();
    /** Per-host SSL decisions shared by the tabs. */
    public UrlBehaviorPolicy sslPolicy = new HostBehaviorStore();
    /**
     * Each tab gets this listener and sslPolicy when it is created, so changing either field later
     * does not reach tabs that already exist.
     */
    public DownloadListener downloadListener;
    /** The block list that the tabs consult while the blockAds setting is on. */
    public AdBlocker adBlocker;

    public TabsManager(Application application, SearchEngineProvider searchEngineProvider, Scheduler databaseScheduler,
                       Scheduler diskScheduler, Scheduler mainScheduler, TabInitializer startPageInitializer,
                       TabInitializer bookmarkPageInitializer, TabInitializer historyPageInitializer,
                       TabInitializer downloadPageInitializer) {
        this.application = application;
        this.searchEngineProvider = searchEngineProvider;
        this.databaseScheduler = databaseScheduler;
        this.diskScheduler = diskScheduler;
        this.mainScheduler = mainScheduler;
        this.startPageInitializer = startPageInitializer;
        this.bookmarkPageInitializer = bookmarkPageInitializer;
        this.historyPageInitializer = historyPageInitializer;
        this.downloadPageInitializer = downloadPageInitializer;
    }

    /**
     * Opens the first tabs: the saved ones when saving tabs is on, then the intent's link or,
     * with none at all, the start page. Then runs the actions queued until now.
     */
    public void initializeTabs(final BrowserActivity activity, final String intentUrl, final boolean incognito) {
        // Saved tabs are read only when saving tabs is on and the window is not incognito;
        // otherwise the Maybe is empty from the start.
        Maybe<List<Bundle>> saved = activity.getUserPreferences().getSaveTabsEnabled() && !incognito
                ? Maybe.fromCallable(this::readSavedTabs).subscribeOn(diskScheduler).observeOn(mainScheduler)
                : Maybe.<List<Bundle>>empty();
        // defaultIfEmpty turns an empty Maybe into an empty list; without it the success handler
        // would not run, and no tab would open. An error is only logged, so no tab opens then.
        saved.defaultIfEmpty(Collections.<Bundle>emptyList()).subscribe(bundles -> {
            // Restored tabs are added in saved order, before any intent tab.
            for (Bundle bundle : bundles) {
                newTab(activity, new BundleInitializer(bundle), incognito);
            }
            // The intent's link always gets its own new tab, even when tabs were restored; the
            // start page opens only if no tab exists at all.
            if (intentUrl != null) {
                newTab(activity, new UrlInitializer(intentUrl), incognito);
            } else if (tabList.isEmpty()) {
                newTab(activity, startPageInitializer, incognito);
            }
            // The last tab is shown: the intent's tab, the start page, or the last restored tab.
            activity.showTab(switchToTab(tabList.size() - 1));
            // isInitialized is set before the queued actions run, so code they reach sees the tabs
            // as ready.
            isInitialized = true;
            for (Function0<Unit> action : postInitActions) {
                action.invoke();
            }
            // The list is replaced and not cleared; Collections.emptyList is immutable, so queuing
            // an action means assigning a new list.
            postInitActions = Collections.emptyList();
        }, error -> LogFacade.error("Unable to restore tabs " + error));
    }

    /** The bundles written by MainActivity.onPause (WEBVIEW_i in order), deleted once read. */
    public List<Bundle> readSavedTabs() {
        // Runs on the disk scheduler when saving tabs is on, and always returns a list, empty on
        // any failure.
        List<Bundle> result = new ArrayList<>();
        File file = new File(application.getFilesDir(), SAVED_TABS_FILE);
        // A missing file means there are no saved tabs, and nothing is deleted.
        if (!file.exists()) {
            return result;
        }
        Parcel parcel = Parcel.obtain();
        try (InputStream input = new FileInputStream(file)) {
            // The whole file is read into one array sized from its length, cast to int.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop goes on until the array is
            // full or the stream ends.
            while (read < data.length) {
                int n = input.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are unmarshalled, so a file that shrinks while being
            // read is not padded.
            parcel.unmarshall(data, 0, read);
            // unmarshall leaves the position at the end, and it must go back to 0 before
            // readBundle.
            parcel.setDataPosition(0);
            Bundle bundle = parcel.readBundle(getClass().getClassLoader());
            if (bundle != null) {
                // Keys are read from WEBVIEW_0 upward and stop at the first gap; for example, keys
                // 0, 1 and 3 give two bundles.
                for (int i = 0; bundle.containsKey("WEBVIEW_" + i); i++) {
                    result.add(bundle.getBundle("WEBVIEW_" + i));
                }
            }
        } catch (IOException | RuntimeException e) {
            // Both IO errors and unmarshalling errors end the same way: whatever bundles were
            // already collected are returned.
            LogFacade.error("Unable to read saved tabs " + e);
        } finally {
            parcel.recycle();
            // The file is deleted even after a failure, so a file that cannot be read is not tried
            // again on every start.
            file.delete();
        }
        return result;
    }

    /** The app's own pages typed as addresses, built by their initializers; null for any other url. */
    public TabInitializer ownPage(String url) {
        // url must not be null: a switch on a null String throws NullPointerException.
        switch (url) {
            case StartPageInitializer.HOME: return startPageInitializer;
            case StartPageInitializer.BOOKMARKS: return bookmarkPageInitializer;
            case "about:history": return historyPageInitializer;
            case "about:downloads": return downloadPageInitializer;
            default: return null;
        }
    }

    public BrowserTab newTab(BrowserActivity activity, TabInitializer initializer, boolean incognito) {
        // The tab is appended but not made current; the caller decides whether to switch to it.
        BrowserTab tab = new BrowserTab(activity, initializer, incognito, sslPolicy, downloadListener);
        tabList.add(tab);
        return tab;
    }

    public BrowserTab switchToTab(int position) {
        // A position out of range returns null and leaves currentTab unchanged.
        if (position < 0 || position >= tabList.size()) {
            return null;
        }
        BrowserTab tab = tabList.get(position);
        currentTab = tab;
        currentPanel = tab;
        return tab;
    }

    public int indexOfCurrentTab() {
        // Returns -1 when currentTab is null, for example right after the current tab has been
        // deleted.
        return tabList.indexOf(currentTab);
    }

    public int size() {
        return tabList.size();
    }

    public void deleteTab(int position) {
        if (position < 0 || position >= tabList.size()) {
            return;
        }
        BrowserTab tab = tabList.remove(position);
        // Both names are cleared together, so that they never point at a destroyed tab.
        if (tab == currentTab) {
            currentTab = null;
            currentPanel = null;
        }
        // The tab is destroyed after it has been taken off the list and off the current fields.
        tab.destroy();
    }

    public void shutdown() {
        // Every tab is destroyed before the list is cleared; postInitActions is left as it is.
        for (BrowserTab tab : tabList) {
            tab.destroy();
        }
        tabList.clear();
        currentTab = null;
        currentPanel = null;
        // Resetting the flag lets a later initializeTabs call mark the tabs ready again.
        isInitialized = false;
    }
}
