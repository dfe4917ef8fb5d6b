package com.sec.light.browser.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sec.light.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.robolectric.shadows.ShadowDownloadManager;

import app.download.BundleWriter;
import app.tabs.NewIntentAction;
import app.view.SearchPanelController;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApp.class)
public class BrowserActivityTest {
    private static final SslCertificate CERT = new SslCertificate("bad.test", "Test CA", new Date(0), new Date(0));
    private TestBrowserActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TestBrowserActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private WebView currentWebView() {
        return activity.tabsManager.currentTab.webView;
    }

    private void type(String text) {
        activity.searchView.requestFocus();
        activity.searchView.setText(text);
        activity.searchView.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    @Test
    public void startOpensTheStartPageInOneTabShownOnScreen() {
        assertEquals(1, activity.tabsManager.size());
        assertEquals("about:home", shadowOf(currentWebView()).getLastLoadedUrl());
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
        type("hello world");
        assertEquals("https://www.google.com/search?ie=UTF-8&oe=UTF-8&q=hello+world",
                shadowOf(currentWebView()).getLastLoadedUrl());
        activity.userPreferences.setSearchEngineIndex(8);
        type("cats");
        assertEquals("https://duckduckgo.com/?q=cats", shadowOf(currentWebView()).getLastLoadedUrl());
        activity.userPreferences.setSearchEngineIndex(0);
        activity.userPreferences.setCustomSearchUrl("http://127.0.0.1/find?q=");
        type("a&b");
        assertEquals("http://127.0.0.1/find?q=a%26b", shadowOf(currentWebView()).getLastLoadedUrl());
    }

    /** A WebView whose progress and certificate the test sets. */
    static final class PageWebView extends WebView {
        int progress;
        SslCertificate certificate;

        PageWebView(TestBrowserActivity activity) {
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
        activity.tabsManager.currentTab.webView = page;
        View button = activity.findViewById(R.id.refresh_button);
        page.progress = 40;
        button.performClick();
        assertEquals(0, shadowOf(page).getReloadInvocations());
        page.progress = 100;
        button.performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        activity.searchView.requestFocus();
        activity.searchView.setText("typing");
        button.performClick();
        assertEquals("", activity.searchView.getText().toString());
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void sslButtonShowsTheCertificate() {
        PageWebView page = new PageWebView(activity);
        page.certificate = new SslCertificate("CN=site.test, O=Site Org", "CN=Test CA", new Date(0), new Date(86_400_000L * 365));
        activity.tabsManager.currentTab.webView = page;
        activity.findViewById(R.id.ssl_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Site Org", ((TextView) dialog.findViewById(R.id.ssl_layout_issue_to)).getText().toString());
        assertEquals("Test CA", ((TextView) dialog.findViewById(R.id.ssl_layout_issue_by)).getText().toString());
    }

    static final class Handler extends SslErrorHandler {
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
        SearchPanelController tab = activity.tabsManager.currentTab;
        SslError error = new SslError(SslError.SSL_UNTRUSTED, CERT, "https://bad.test/a");
        Handler first = new Handler();
        shadowOf(tab.webView).getWebViewClient().onReceivedSslError(tab.webView, first, error);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, first.proceeded);

        Handler second = new Handler();
        shadowOf(tab.webView).getWebViewClient().onReceivedSslError(tab.webView, second,
                new SslError(SslError.SSL_UNTRUSTED, CERT, "https://bad.test/other"));
        assertEquals(1, second.proceeded);
        assertTrue(ShadowDialog.getShownDialogs().size() == 1);

        Handler other = new Handler();
        shadowOf(tab.webView).getWebViewClient().onReceivedSslError(tab.webView, other,
                new SslError(SslError.SSL_UNTRUSTED, CERT, "https://other.test/"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, other.cancelled);
    }

    @Test
    public void backGoesBackInTheTabThenLeaves() {
        shadowOf(currentWebView()).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(currentWebView()).getGoBackInvocations());
        assertFalse(activity.closed);
        shadowOf(currentWebView()).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.closed);
    }

    @Test
    public void openingTheSecondaryDrawerLocksThePrimaryUntilItCloses() {
        DrawerLayout drawers = activity.findViewById(R.id.drawer_layout);
        idle();
        drawers.openDrawer(activity.getSecondaryDrawer(), false);
        idle();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawers.getDrawerLockMode(activity.getPrimaryDrawer()));
        activity.onBackPressed();
        assertFalse(activity.closed);
        drawers.closeDrawer(activity.getSecondaryDrawer(), false);
        idle();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawers.getDrawerLockMode(activity.getPrimaryDrawer()));
    }

    @Test
    public void pageDownloadGoesToTheDownloadManager() {
        shadowOf(currentWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1:8080/files/report.pdf",
                "agent", "attachment; filename=report.pdf", "application/pdf", 2048);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals("http://127.0.0.1:8080/files/report.pdf", request.getUri().toString());
        assertEquals("report.pdf", request.getTitle().toString());
        assertTrue(request.getDestination().toString().endsWith("/Download/report.pdf"));
    }

    @Test
    public void linkFromAnotherAppOpensInATab() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/shared"));
        TestBrowserActivity started = Robolectric.buildActivity(TestBrowserActivity.class, view).setup().get();
        assertEquals("http://127.0.0.1:8080/shared", shadowOf(started.tabsManager.currentTab.webView).getLastLoadedUrl());

        new NewIntentAction(activity.presenter, new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/later"))).invoke();
        assertEquals(2, activity.tabsManager.size());
        assertEquals("https://127.0.0.1/later", shadowOf(currentWebView()).getLastLoadedUrl());
        assertEquals(currentWebView(), ((FrameLayout) activity.findViewById(R.id.content_frame)).getChildAt(0));
    }

    @Test
    public void savedTabsComeBackAtTheNextStartOnlyWhenSavingIsOn() throws Exception {
        Bundle saved = new Bundle();
        for (int i = 0; i < 2; i++) {
            Bundle tab = new Bundle();
            tab.putString("URL_KEY", "about:tab" + i);
            saved.putBundle("WEBVIEW_" + i, tab);
        }
        new BundleWriter(activity.getApplication(), "SAVED_TABS.parcel", saved).run();
        TestBrowserActivity next = Robolectric.buildActivity(TestBrowserActivity.class).setup().get();
        assertEquals(2, next.tabsManager.size());
        assertEquals("about:tab0", shadowOf(next.tabsManager.tabList.get(0).webView).getLastLoadedUrl());
        assertEquals("about:tab1", shadowOf(next.tabsManager.tabList.get(1).webView).getLastLoadedUrl());

        new BundleWriter(activity.getApplication(), "SAVED_TABS.parcel", saved).run();
        activity.userPreferences.setSaveTabsEnabled(false);
        TestBrowserActivity off = Robolectric.buildActivity(TestBrowserActivity.class).setup().get();
        assertEquals(1, off.tabsManager.size());
        assertEquals("about:home", shadowOf(off.tabsManager.currentTab.webView).getLastLoadedUrl());
    }

    @Test
    public void rotationGivesTheToolbarItsLandscapeHeight() {
        android.content.res.Configuration landscape = new android.content.res.Configuration(activity.getResources().getConfiguration());
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        View toolbarLayout = activity.findViewById(R.id.toolbar_layout);
        toolbarLayout.getViewTreeObserver().dispatchOnGlobalLayout();
        int expected = activity.getResources().getDimensionPixelSize(R.dimen.toolbar_height_landscape);
        assertEquals(expected, activity.findViewById(R.id.toolbar).getLayoutParams().height);
        activity.toolbarHeight = -1;
        activity.findViewById(R.id.toolbar).getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(toolbarLayout.getHeight(), activity.toolbarHeight);
    }
}
