/*
 * Tests the main browser screen after AppRun has taken a new user through the first start to
 * MainActivity, with the start page already loaded in one tab. Each test drives the screen as the
 * user or the WebView would: typing into searchView and sending the Go action, clicking views, or
 * calling the WebViewClient, WebChromeClient and DownloadListener the tab installed, reached
 * through Robolectric's WebView shadow. Results are read from that shadow (last loaded URL, reload
 * and goBack counts), from recorded dialogs and download requests, and from the app's
 * repositories. waitFor covers work the app does off the main thread. After each test every screen
 * is closed and the suggestion server is shut down.
 */
package com.sec.light.browser.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sec.light.browser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.sec.light.browser.AppRun;
import com.sec.light.browser.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import org.robolectric.shadows.ShadowDownloadManager;

import app.view.BrowserTab;
import standin.search.SuggestionServer;

/** The browser screen as a new user reaches it from the app's start (AppRun). */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * The same certificate goes with every error in the SSL test, so the remembered answer there
     * depends on the host of the URL, not on the certificate.
     */
    private static final SslCertificate CERT = new SslCertificate("bad.test", "Test CA", new Date(0), new Date(0));
    private final AppRun run = new AppRun();
    private MainActivity activity;
    /**
     * Started anew in setUp and closed in leave, so each test gets its own server and typed text
     * gets its suggestions from it.
     */
    private SuggestionServer suggestions;

    @Before
    public void setUp() throws Exception {
        // toMain runs the whole first start, so each test begins on a main screen with a single
        // tab.
        activity = run.toMain();
        // setUp waits until the current tab's WebView reports a loaded URL, which the first test
        // then expects to be the start page.
        waitFor(() -> shadowOf(currentWebView()).getLastLoadedUrl() != null);
        // typing asks the engine's suggestion service: the stand-in's address in the setting
        suggestions = new SuggestionServer();
        activity.userPreferences.setSuggestionBaseUrl(suggestions.baseUrl());
    }

    @After
    public void leave() {
        // Closing this run's screens here lets the next test's launch start clean, and the server
        // is closed after the screens that query it.
        run.closeAll();
        suggestions.close();
    }

    /**
     * Runs only the tasks already due on the main looper; unlike settle it does not move the
     * clock.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // await returns silently after about ten seconds, so the final check turns a timeout into
        // a failure instead of a pass.
        AppRun.await(done);
        assertTrue(done.getAsBoolean());
    }

    private WebView currentWebView() {
        // Read on each call, since opening or switching tabs replaces currentTab and a test may
        // swap in its own WebView.
        return activity.tabsManager.currentTab.webView;
    }

    private void type(String text) {
        activity.searchView.requestFocus();
        activity.searchView.setText(text);
        // Going through onEditorAction lets the app's own Go handling decide between address and
        // search, as a keyboard press would.
        activity.searchView.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    @Test
    public void startOpensTheStartPageInOneTabShownOnScreen() {
        assertEquals(1, activity.tabsManager.size());
        assertTrue(shadowOf(currentWebView()).getLastLoadedUrl().endsWith("/homepage.html"));
        // content_frame must be the WebView's direct parent, which shows the tab is attached on
        // screen and not only created.
        assertEquals(activity.findViewById(R.id.content_frame), currentWebView().getParent());
    }

    @Test
    public void typedAddressLoadsInTheCurrentTab() {
        type("example.com/page");
        assertEquals("http://example.com/page", shadowOf(currentWebView()).getLastLoadedUrl());
        type("https://127.0.0.1:8080/x");
        assertEquals("https://127.0.0.1:8080/x", shadowOf(currentWebView()).getLastLoadedUrl());
    }

    @Test
    public void typedWordsLoadTheChosenEnginesSearch() {
        // Words with a space count as a search, and the space becomes + in the query.
        type("hello world");
        assertEquals("https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=hello+world",
                shadowOf(currentWebView()).getLastLoadedUrl());
        activity.userPreferences.setSearchEngineIndex(8);
        type("cats");
        assertEquals("https://duckduckgo.com/?q=cats", shadowOf(currentWebView()).getLastLoadedUrl());
        activity.userPreferences.setSearchEngineIndex(0);
        // With index 0 the custom search URL is used, and the typed words are form encoded after
        // its q=, so a&b becomes a%26b and cannot split the query.
        activity.userPreferences.setCustomSearchUrl("http://127.0.0.1/find?q=");
        type("a&b");
        assertEquals("http://127.0.0.1/find?q=a%26b", shadowOf(currentWebView()).getLastLoadedUrl());
    }

    /** A WebView whose progress and certificate the test sets. */
    static final class PageWebView extends WebView {
        /**
         * getProgress returns this as set, so the test picks the progress the refresh button sees.
         */
        int progress;
        /**
         * getCertificate returns this as set; null until a test assigns one.
         */
        SslCertificate certificate;

        PageWebView(MainActivity activity) {
            super(activity);
        }

        @Override
        public int getProgress() {
            return progress;
        }

        @Override
        public SslCertificate getCertificate() {
            return certificate;
        }
    }

    @Test
    public void toolbarButtonReloadsAtFullProgressAndClearsTheFocusedBox() {
        PageWebView page = new PageWebView(activity);
        // Assigning the tab's webView field makes the toolbar buttons act on this subclass,
        // without attaching it to the screen.
        activity.tabsManager.currentTab.webView = page;
        View button = activity.findViewById(R.id.refresh_button);
        // At 40 the page is still loading and the click must not reload; at 100 the same click
        // reloads once.
        page.progress = 40;
        button.performClick();
        assertEquals(0, shadowOf(page).getReloadInvocations());
        page.progress = 100;
        button.performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // With the search box focused the button clears the typed text instead, so the reload
        // count stays at 1.
        activity.searchView.requestFocus();
        activity.searchView.setText("typing");
        button.performClick();
        assertEquals("", activity.searchView.getText().toString());
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void sslButtonShowsTheCertificate() {
        PageWebView page = new PageWebView(activity);
        // 86_400_000 ms is one day, so this certificate runs for the year after the epoch; the
        // asserts expect the O name of the subject and the CN name of the issuer, which has no O.
        page.certificate = new SslCertificate("CN=site.test, O=Site Org", "CN=Test CA", new Date(0), new Date(86_400_000L * 365));
        activity.tabsManager.currentTab.webView = page;
        activity.findViewById(R.id.ssl_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Site Org", ((TextView) dialog.findViewById(R.id.ssl_layout_issue_to)).getText().toString());
        assertEquals("Test CA", ((TextView) dialog.findViewById(R.id.ssl_layout_issue_by)).getText().toString());
    }

    static final class Handler extends SslErrorHandler {
        /**
         * Counts calls instead of acting on a connection, so a test can see which answer the app
         * passed on and how many times.
         */
        int proceeded;
        int cancelled;

        @Override
        public void proceed() {
            proceeded++;
        }

        @Override
        public void cancel() {
            cancelled++;
        }
    }

    @Test
    public void certificateErrorAsksOnceAndRemembersTheAnswerPerHost() {
        BrowserTab tab = activity.tabsManager.currentTab;
        SslError error = new SslError(SslError.SSL_UNTRUSTED, CERT, "https://bad.test/a");
        Handler first = new Handler();
        // Calls the WebViewClient the tab installed, as the WebView would on a bad certificate.
        shadowOf(tab.webView).getWebViewClient().onReceivedSslError(tab.webView, first, error);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the click's handling run on the main looper before the count is read.
        idle();
        assertEquals(1, first.proceeded);
        // Recorded so the next error can be shown to open no new dialog.
        int dialogsShown = ShadowDialog.getShownDialogs().size();

        Handler second = new Handler();
        // Same host with another path: the remembered answer proceeds at once, without asking
        // again.
        shadowOf(tab.webView).getWebViewClient().onReceivedSslError(tab.webView, second,
                new SslError(SslError.SSL_UNTRUSTED, CERT, "https://bad.test/other"));
        assertEquals(1, second.proceeded);
        assertEquals(dialogsShown, ShadowDialog.getShownDialogs().size());

        Handler other = new Handler();
        // A different host is asked afresh, and answering with the negative button cancels that
        // handler.
        shadowOf(tab.webView).getWebViewClient().onReceivedSslError(tab.webView, other,
                new SslError(SslError.SSL_UNTRUSTED, CERT, "https://other.test/"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, other.cancelled);
    }

    @Test
    public void backGoesBackInTheTabThenLeaves() {
        // setCanGoBack fakes history in the tab: with it Back goes back in the page and the task
        // stays in front, without it Back moves the task to the background.
        shadowOf(currentWebView()).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(currentWebView()).getGoBackInvocations());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        shadowOf(currentWebView()).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void openingTheSecondaryDrawerLocksThePrimaryUntilItCloses() {
        DrawerLayout drawers = activity.findViewById(R.id.drawer_layout);
        // Opening without animation and idling lets the app react to the drawer before the primary
        // drawer's lock mode is read.
        idle();
        drawers.openDrawer(activity.getSecondaryDrawer(), false);
        idle();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawers.getDrawerLockMode(activity.getPrimaryDrawer()));
        // Back while the secondary drawer is open is handled by the screen and does not move the
        // task to the background.
        activity.onBackPressed();
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        drawers.closeDrawer(activity.getSecondaryDrawer(), false);
        idle();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawers.getDrawerLockMode(activity.getPrimaryDrawer()));
    }

    @Test
    public void pageDownloadGoesToTheDownloadManagerIntoTheFolderAboutDownloadsLinks() throws Exception {
        // Calls the tab's DownloadListener as the WebView would for a link: URL, user agent,
        // content disposition, mime type and a length of 2048 bytes.
        shadowOf(currentWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1:8080/files/report.pdf",
                "agent", "attachment; filename=report.pdf", "application/pdf", 2048);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow records every enqueued request, so exactly one means the download was handed
        // to the system manager once.
        assertEquals(1, shadowOf(manager).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals("http://127.0.0.1:8080/files/report.pdf", request.getUri().toString());
        assertEquals("report.pdf", request.getTitle().toString());
        // The expected destination is the download folder from the preferences joined with
        // report.pdf, as a file URI.
        Uri file = Uri.fromFile(new File(activity.getUserPreferences().getDownloadDirectory(), "report.pdf"));
        assertEquals(file, request.getDestination());

        // The download entry is written off the main thread, so the page is opened only once the
        // repository holds it.
        waitFor(() -> activity.dialogBuilder.downloadHandler.downloadsRepository.getAllDownloads().blockingGet().size() == 1);
        type("about:downloads");
        waitFor(() -> String.valueOf(shadowOf(currentWebView()).getLastLoadedUrl()).endsWith("/downloads.html"));
        // The about page loads from a file URI, so the test reads that file from disk and looks
        // for a link to the exact destination URI.
        String html = new String(java.nio.file.Files.readAllBytes(new File(java.net.URI.create(
                shadowOf(currentWebView()).getLastLoadedUrl())).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html, html.contains("href=\"" + file + "\""));
    }

    @Test
    public void linkFromAnotherAppOpensInATab() throws Exception {
        // MainActivity is singleTask: a link while it runs comes as a new intent and opens a second tab.
        run.started.get(run.started.size() - 1).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/later")));
        idle();
        assertEquals(2, activity.tabsManager.size());
        assertEquals("https://127.0.0.1/later", shadowOf(currentWebView()).getLastLoadedUrl());
        // The new tab's WebView must be the one shown, as the first child of the content frame.
        assertEquals(currentWebView(), ((FrameLayout) activity.findViewById(R.id.content_frame)).getChildAt(0));

        run.closeAll();
        // With saving off no earlier tabs come back, so the started screen's current tab is the
        // one opened for the shared link.
        activity.userPreferences.setSaveTabsEnabled(false);
        // An explicit intent starts MainActivity directly, as a link from another app would when
        // nothing is running; follow then takes it past any screen it starts.
        MainActivity started = (MainActivity) run.follow(run.start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://127.0.0.1:8080/shared")).setClass(run.app, MainActivity.class)));
        assertEquals("http://127.0.0.1:8080/shared", shadowOf(started.tabsManager.currentTab.webView).getLastLoadedUrl());
    }

    @Test
    public void openTabsComeBackAtTheNextStartOnlyWhenSavingIsOn() throws Exception {
        type("about:bookmarks");
        waitFor(() -> String.valueOf(shadowOf(currentWebView()).getLastLoadedUrl()).endsWith("/bookmarks.html"));
        // The file the app keeps its open tabs in, in the app's files folder; the test waits for
        // it after closing the screens.
        File saved = new File(run.app.getFilesDir(), "SAVED_TABS.parcel");
        run.closeAll();
        // The write can land after closeAll returns, hence the wait instead of a direct check.
        waitFor(saved::exists);
        // launch closes nothing here, since closeAll already took this run's screens out of the
        // leftover list.
        MainActivity next = (MainActivity) run.launch();
        // the saved tabs are read back off the main thread
        waitFor(() -> next.tabsManager.size() == 1);
        waitFor(() -> String.valueOf(shadowOf(next.tabsManager.currentTab.webView).getLastLoadedUrl()).endsWith("/bookmarks.html"));

        // With saving off the next start must open a single tab on the start page.
        next.userPreferences.setSaveTabsEnabled(false);
        run.closeAll();
        MainActivity off = (MainActivity) run.launch();
        waitFor(() -> String.valueOf(shadowOf(off.tabsManager.currentTab.webView).getLastLoadedUrl()).endsWith("/homepage.html"));
        assertEquals(1, off.tabsManager.size());
    }

    @Test
    public void withBlockAdsOnABlockedHostIsNotLoadedWhileAnAllowedOneIs() throws Exception {
        WebViewClient client = shadowOf(currentWebView()).getWebViewClient();
        // Each Request answers only a URL and GET, and shouldInterceptRequest is called directly
        // as the WebView would for a resource of the page.
        Request ad = new Request("http://ads.doubleclick.net/banner.js");
        Request page = new Request("http://127.0.0.1:8080/page.js");
        // A null answer lets the WebView load the request itself; before blocking is on, even the
        // listed ad host passes.
        assertNull(client.shouldInterceptRequest(currentWebView(), ad));
        activity.userPreferences.setBlockAds(true);
        // the block list is read on the database thread after the start
        waitFor(() -> client.shouldInterceptRequest(currentWebView(), ad) != null);
        // A blocked request gets a response with an empty body, zero bytes available, instead of
        // the real resource.
        assertEquals(0, client.shouldInterceptRequest(currentWebView(), ad).getData().available());
        // A host not on the block list still gets null and loads normally.
        assertNull(client.shouldInterceptRequest(currentWebView(), page));
    }

    @Test
    public void visitedPagesShowOnTheHistoryPageAndTheAppsOwnPagesStayOut() throws Exception {
        WebViewClient client = shadowOf(currentWebView()).getWebViewClient();
        for (String url : new String[] {"http://127.0.0.1:8080/one", "http://127.0.0.1:8080/two"}) {
            type(url);
            // onPageFinished is what records a visit, so the test calls it for each typed address
            // as the WebView would when the page ends.
            client.onPageFinished(currentWebView(), url);
        }
        type("about:history");
        waitFor(() -> String.valueOf(shadowOf(currentWebView()).getLastLoadedUrl()).endsWith("/history.html"));
        // The history page is reported finished as well; the later check for exactly two entries
        // shows the app's own page was not recorded.
        client.onPageFinished(currentWebView(), shadowOf(currentWebView()).getLastLoadedUrl());
        String html = new String(java.nio.file.Files.readAllBytes(new File(java.net.URI.create(
                shadowOf(currentWebView()).getLastLoadedUrl())).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        // Newest first: the second visit must appear earlier in the page's HTML.
        assertTrue(html.indexOf("127.0.0.1:8080/two") < html.indexOf("127.0.0.1:8080/one"));
        // The repository holds the last visits and is read off the main thread, so the count is
        // awaited.
        waitFor(() -> activity.historyRepository.lastHundredVisitedHistoryEntries().blockingGet().size() == 2);
    }

    /**
     * Reads the URL of each suggestion row in display order; every item is expected to be a
     * WebPage.
     */
    private static List<String> urls(android.widget.ListAdapter list) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            found.add(((app.database.WebPage) list.getItem(i)).getUrl());
        }
        return found;
    }

    @Test
    public void typingListsBookmarksVisitedPagesAndTheEnginesSuggestionsAndTappingOneOpensIt() throws Exception {
        WebViewClient client = shadowOf(currentWebView()).getWebViewClient();
        // One visited page whose address holds wi, so it can match the typed text below.
        type("http://127.0.0.1:8080/wild");
        client.onPageFinished(currentWebView(), "http://127.0.0.1:8080/wild");
        waitFor(() -> activity.historyRepository.lastHundredVisitedHistoryEntries().blockingGet().size() == 1);

        activity.searchView.requestFocus();
        // A leading space and capitals: the expected rows show the text trimmed and lowercased, as
        // wi+news.
        activity.searchView.setText(" WI");
        android.widget.ListAdapter list = activity.searchView.getAdapter();
        String search = "https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=";
        // a title starting with the text first (the default bookmark), then addresses holding it, then the engine's
        List<String> expected = Arrays.asList("https://www.wikipedia.org/", "https://twitter.com/", "http://127.0.0.1:8080/wild",
                search + "wi+news", search + "wi+weather", search + "wi+maps");
        // The server's suggestions arrive asynchronously, so the test waits for the exact full
        // list instead of asserting once.
        waitFor(() -> urls(list).equals(expected));

        // Called with a null view and parent, so the listener works from the position alone; row 0
        // opens in the current tab.
        activity.searchView.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("https://www.wikipedia.org/", shadowOf(currentWebView()).getLastLoadedUrl());

        activity.searchView.setText("cats");
        // cats matches no bookmark or visited page, so only the three engine rows remain.
        waitFor(() -> urls(list).equals(Arrays.asList(search + "cats+news", search + "cats+weather", search + "cats+maps")));
        // A suggestion row's title is the phrase with a space, while its URL is the encoded
        // search.
        assertEquals("cats weather", ((app.database.WebPage) list.getItem(1)).getTitle());
        activity.searchView.getOnItemClickListener().onItemClick(null, null, 1, 0);
        assertEquals(search + "cats+weather", shadowOf(currentWebView()).getLastLoadedUrl());

        activity.searchView.setText("");
        // Empty text empties the list.
        waitFor(() -> list.getCount() == 0);
    }

    @Test
    public void thePagesIconColoursTheToolbarAndTheCookieSettingReachesTheCookieManager() throws Exception {
        int statusBar = activity.getWindow().getStatusBarColor();
        android.graphics.Bitmap icon = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
        // A solid colour icon; the status bar colour changing from its earlier value is taken as
        // the sign the icon was used.
        icon.eraseColor(0xFFD02020);
        shadowOf(currentWebView()).getWebChromeClient().onReceivedIcon(currentWebView(), icon);
        waitFor(() -> activity.getWindow().getStatusBarColor() != statusBar);

        activity.userPreferences.setCookiesEnabled(false);
        // Pausing and resuming the top controller makes the screen apply the changed cookie
        // setting, which the test then reads off the CookieManager singleton.
        run.started.get(run.started.size() - 1).pause().resume();
        waitFor(() -> !android.webkit.CookieManager.getInstance().acceptCookie());
    }

    @Test
    @SuppressWarnings("removal")
    public void thePanicIntentClosesTheTabsDeletesTheSavedOnesAndEndsTheProcess() throws Exception {
        File saved = new File(run.app.getFilesDir(), "SAVED_TABS.parcel");
        assertTrue(saved.exists() || saved.createNewFile()); // the tabs are saved when the main screen stops
        SecurityManager previous = System.getSecurityManager();
        // the app ends its process: the exit is refused here, so that the test sees what came before it
        System.setSecurityManager(new SecurityManager() {
            // checkExit throws, so System.exit comes back to the test as a SecurityException
            // carrying the status, and checkPermission allows everything else.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(java.security.Permission permission) { }
        });
        try {
            // The trigger arrives as a new intent to the running main screen; reaching the fail
            // line means exit was never called.
            run.started.get(run.started.size() - 1).newIntent(new Intent("info.guardianproject.panic.action.TRIGGER"));
            org.junit.Assert.fail("the process did not end");
        } catch (SecurityException exit) {
            assertEquals("exit 1", exit.getMessage());
        } finally {
            // Restored in finally, so later code in this JVM runs under the manager that was set
            // before.
            System.setSecurityManager(previous);
        }
        // These checks run after the refused exit, so they show what the app did before ending the
        // process.
        assertEquals(0, activity.tabsManager.size());
        assertFalse(saved.exists());
        assertTrue(activity.isFinishing());
    }

    /** Slides the drawers to where they go and lays them out (Robolectric draws no frames, which would move them). */
    private void settle() {
        // One second of virtual time lets the drawer's posted animation steps run, and
        // computeScroll then moves the drawer to where its scroller ends.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).computeScroll();
        idle();
    }

    private static TextView tabTitle(android.view.ViewGroup rows, int position) {
        return rows.getChildAt(position).findViewById(R.id.tab_title);
    }

    private static boolean marked(android.view.ViewGroup rows, int position) {
        android.graphics.Typeface typeface = tabTitle(rows, position).getTypeface();
        // The current tab's title is bold; a null typeface counts as not marked.
        return typeface != null && typeface.getStyle() == android.graphics.Typeface.BOLD;
    }

    @Test
    public void theTabCountOpensTheTabDrawerWhereTabsAreSwitchedClosedAndOpened() throws Exception {
        type("http://127.0.0.1:8080/first");
        // The title callback names the first tab, while the second gets none and is listed under
        // its URL.
        shadowOf(currentWebView()).getWebChromeClient().onReceivedTitle(currentWebView(), "First page");
        run.started.get(run.started.size() - 1).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/second")));
        idle();
        com.sec.light.browser.icon.TabCountView count = activity.findViewById(R.id.tab_count);
        // count is the number the tab count view shows, here the first tab plus the one opened for
        // the link.
        assertEquals(2, count.count);
        count.performClick();
        settle();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.getPrimaryDrawer()));
        android.view.ViewGroup rows = activity.findViewById(R.id.tabs_list);
        assertEquals("First page", tabTitle(rows, 0).getText().toString());
        assertEquals("http://127.0.0.1:8080/second", tabTitle(rows, 1).getText().toString());
        assertTrue(marked(rows, 1));

        // Clicking a row switches tabs, and the switched-to WebView replaces the one in the
        // content frame.
        rows.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:8080/first", activity.tabsManager.currentTab.getUrl());
        assertEquals(currentWebView(), ((FrameLayout) activity.findViewById(R.id.content_frame)).getChildAt(0));
        assertTrue(marked(rows, 0));
        // Closing the second, unselected tab leaves the first selected and the count at 1.
        rows.getChildAt(1).findViewById(R.id.tab_close).performClick();
        assertEquals(1, rows.getChildCount());
        assertEquals(1, count.count);
        assertEquals("http://127.0.0.1:8080/first", activity.tabsManager.currentTab.getUrl());

        // The new-tab control opens a tab at the start page, and the count goes back to 2.
        activity.findViewById(R.id.new_tab).performClick();
        assertEquals(2, count.count);
        waitFor(() -> String.valueOf(shadowOf(currentWebView()).getLastLoadedUrl()).endsWith("/homepage.html"));
    }

    @Test
    public void theBookmarkControlAddsThePageToTheListAndTheBookmarksPageThenRemovesIt() throws Exception {
        DrawerLayout drawers = activity.findViewById(R.id.drawer_layout);
        TextView control = activity.findViewById(R.id.bookmark_button);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.bookmarks_list);
        type("http://127.0.0.1:8080/mine");
        shadowOf(currentWebView()).getWebChromeClient().onReceivedTitle(currentWebView(), "My page");
        drawers.openDrawer(activity.getSecondaryDrawer(), false);
        control.performClick();
        // Five rows before the add, as the removal at the end returns to, and six after it, with
        // the control's label switched.
        waitFor(() -> "Remove bookmark".equals(control.getText().toString()) && list.getAdapter().getItemCount() == 6);

        type("about:bookmarks");
        waitFor(() -> String.valueOf(shadowOf(currentWebView()).getLastLoadedUrl()).endsWith("/bookmarks.html"));
        String html = new String(java.nio.file.Files.readAllBytes(new File(java.net.URI.create(
                shadowOf(currentWebView()).getLastLoadedUrl())).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html.contains("http://127.0.0.1:8080/mine"));
        // settle lays out the RecyclerView, so child 5, the new bookmark at the end, exists to be
        // read and clicked.
        settle();
        View row = list.getChildAt(5);
        assertEquals("My page", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();
        assertEquals("http://127.0.0.1:8080/mine", shadowOf(currentWebView()).getLastLoadedUrl());

        settle();
        drawers.openDrawer(activity.getSecondaryDrawer(), false);
        // The wait is for the control to show the current page as bookmarked again before it is
        // clicked to remove it.
        waitFor(() -> "Remove bookmark".equals(control.getText().toString()));
        control.performClick();
        waitFor(() -> "Add bookmark".equals(control.getText().toString()) && list.getAdapter().getItemCount() == 5);
    }

    /** A request as the WebView hands it to the tab. */
    static final class Request implements WebResourceRequest {
        private final Uri url;

        Request(String url) {
            this.url = Uri.parse(url);
        }

        @Override public Uri getUrl() { return url; }
        /**
         * Not the main frame, so the block list treats it as a resource of the page.
         */
        @Override public boolean isForMainFrame() { return false; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return "GET"; }
        @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
    }

    @Test
    public void rotationGivesTheToolbarItsLandscapeHeight() {
        android.content.res.Configuration landscape = new android.content.res.Configuration(activity.getResources().getConfiguration());
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // onConfigurationChanged is called directly with a copy of the current configuration
        // turned to landscape; the activity is not recreated.
        activity.onConfigurationChanged(landscape);
        View toolbarLayout = activity.findViewById(R.id.toolbar_layout);
        // The toolbar height is applied from a global layout listener, so the test dispatches that
        // event itself, as no frame runs.
        toolbarLayout.getViewTreeObserver().dispatchOnGlobalLayout();
        int expected = activity.getResources().getDimensionPixelSize(R.dimen.toolbar_height_landscape);
        assertEquals(expected, activity.findViewById(R.id.toolbar).getLayoutParams().height);
        // After toolbarHeight is set to -1, a global layout on the toolbar must store the toolbar
        // layout's height in it again.
        activity.toolbarHeight = -1;
        activity.findViewById(R.id.toolbar).getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(toolbarLayout.getHeight(), activity.toolbarHeight);
    }
}
