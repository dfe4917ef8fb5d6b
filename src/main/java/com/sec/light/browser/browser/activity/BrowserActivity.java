/*
 * Drives the browser screen around one TabsManager. onCreate wires the toolbar, search box,
 * drawers, VPN button and download observers, then hands the tabs to a BrowserPresenter built on
 * that manager. The presenter and the tabs call back into public methods such as showTab,
 * updateUrl and updateProgress, which push the current tab's WebView, address, progress and SSL
 * icon into the views. Bookmark work runs on databaseScheduler and comes back on mainScheduler
 * before touching views. Lifecycle callbacks pass resume and pause to the current tab, apply
 * settings to every tab, and shut the manager down only on a real finish; subclasses supply
 * incognito mode, history, cookies and the final close.
 */
package com.sec.light.browser.browser.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.anthonycr.grant.PermissionsManager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sec.light.browser.BrowserApp;
import com.sec.light.browser.R;
import com.sec.light.browser.icon.TabCountView;
import com.sec.light.browser.ui.main.component.dialog.VPNDisConnectDialog;
import com.sec.light.browser.ui.main.component.dialog.VPNGuideConnectedDialog;
import com.sec.light.browser.ui.main.liveevent.FetchStreamUrlSuccessEvent;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.browser.PreferenceHelper;
import app.browser.ToolbarController;
import app.browser.download.CurrentUrlObserver;
import app.browser.download.DownloadFabResetObserver;
import app.browser.download.DownloadNoResClickListener;
import app.browser.download.DownloadStartObserver;
import app.browser.download.ProgressCompleteObserver;
import app.browser.download.StreamUrlObserver;
import app.browser.download.SuggestionClickListener;
import app.browser.download.VideoInfoObserver;
import app.browser.download.VideoStreamViewModel;
import app.browser.suggestion.LocalSearch;
import app.core.VpnStateHolder;
import app.database.BookmarkItem;
import app.database.bookmark.BookmarkRepository;
import app.database.history.HistoryRepository;
import app.database.model.BookmarkEntry;
import app.di.BrowserComponent;
import app.dialog.DialogBuilder;
import app.html.bookmark.BookmarkPageFactory;
import app.html.history.HistoryPageFactory;
import app.html.home.HomePageFactory;
import app.main.handlers.list.ListAdapter;
import app.main.handlers.result.ActivityResult;
import app.page.DownloadPageInitializer;
import app.page.HistoryPageInitializer;
import app.page.StartPageInitializer;
import app.search.SuggestionAdapter;
import app.search.SearchEngineProvider;
import app.tabs.BrowserPresenter;
import app.tabs.TabsManager;
import app.view.BrowserTab;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CompletableDeferred;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * The browser screen: toolbar with the search box, the current tab's WebView, two drawers, the
 * bottom navigation and the download buttons. Fields without a value here are set by
 * BrowserComponent.MainActivityInjector.
 */
public abstract class BrowserActivity extends ThemableBrowserActivity {
    /**
     * Static and mutable. showTab copies it into new FrameLayout params for each WebView, so the
     * shared instance is never attached to a view.
     */
    public static ViewGroup.LayoutParams LAYOUT_PARAMS =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // Injected.
    public ViewModelProvider.Factory viewModelFactory;
    public SearchEngineProvider searchEngineProvider;
    public InputMethodManager inputMethodManager;
    /**
     * databaseScheduler runs bookmark queries and mainScheduler brings their results back for view
     * updates. diskScheduler runs the cookie preference update in onResume.
     */
    public Scheduler diskScheduler;
    public Scheduler databaseScheduler;
    public Scheduler mainScheduler;
    public TabsManager tabsManager;
    public Handler mainHandler;
    public BookmarkRepository bookmarkRepository;
    public HistoryRepository historyRepository;
    public PreferenceHelper preferenceHelper;
    public HomePageFactory homePageFactory;
    public BookmarkPageFactory bookmarkPageFactory;
    public HistoryPageFactory historyPageFactory;
    public HistoryPageInitializer historyPageInitializer;
    public DownloadPageInitializer downloadPageInitializer;
    public StartPageInitializer startPageInitializer;
    public DialogBuilder dialogBuilder;
    public LocalSearch localSearch;

    // Built in onCreate.
    public BrowserPresenter presenter;
    public ToolbarController toolbarController;
    public AutoCompleteTextView searchView;
    public View searchBackground;
    public Badge downloadBadge;
    public int toolbarColor;
    public int toolbarHeight;
    public boolean tintWindowBackground;
    public ColorDrawable windowBackgroundDrawable;
    public SuggestionAdapter suggestionAdapter;

    /** Results of startActivityForResult, handed to whoever waits on the request code. */
    public int nextRequestCode = 1;
    /**
     * onActivityResult removes a code's entry before completing it, so each waiter is completed at
     * most once, and a result whose code has no entry is dropped.
     */
    public final Map<Integer, CompletableDeferred<ActivityResult>> pendingResults = new HashMap<>();

    public abstract boolean isIncognito();

    public abstract void updateHistory(String title, String url);

    /**
     * Subscribed afresh on diskScheduler at every onResume, and its outcome is ignored.
     */
    public abstract Completable updateCookiePreference();

    /**
     * The last resort in onBackPressed, when no drawer, search focus or tab history is left to
     * handle Back.
     */
    public abstract void closeActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findCachedViewById below searches the tree
        // it creates.
        setContentView(R.layout.activity_main);
        toolbarColor = ContextCompat.getColor(this, R.color.browser_toolbar);
        windowBackgroundDrawable = new ColorDrawable(toolbarColor);

        searchView = (AutoCompleteTextView) findCachedViewById(R.id.search);
        searchBackground = findCachedViewById(R.id.search_container);
        ImageView refreshButton = (ImageView) findCachedViewById(R.id.refresh_button);
        ImageView sslButton = (ImageView) findCachedViewById(R.id.ssl_button);
        // The controller takes the search box, the progress bar and the two buttons. updateUrl and
        // updateProgress later drive it through these views.
        toolbarController = new ToolbarController(searchView, (ProgressBar) findCachedViewById(R.id.progress_view),
                refreshButton, sslButton);
        refreshButton.setOnClickListener(new ToolbarClickListener(1, this));
        sslButton.setOnClickListener(new ToolbarClickListener(0, this));
        setupVpnButton();
        // These listeners read presenter only when clicked, so it may still be null here; it is
        // built further down.
        setupDrawers();
        searchView.setOnEditorActionListener((view, actionId, event) -> {
            // GO, DONE, SEARCH and NEXT actions, and a hardware Enter key-down, all search. Enter
            // key-up and other actions return false and fall through to the default handling.
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                searchTheWeb(searchView.getText().toString());
                return true;
            }
            return false;
        });
        suggestionAdapter = new SuggestionAdapter(this, bookmarkRepository, localSearch, searchEngineProvider);
        searchView.setAdapter(suggestionAdapter);
        searchView.setOnItemClickListener(new SuggestionClickListener(this, searchView));
        // Losing focus puts the current tab's URL back in the box, replacing whatever was typed.
        searchView.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                refreshView(null);
            }
        });

        DrawerLayout drawerLayout = (DrawerLayout) findCachedViewById(R.id.drawer_layout);
        // Opening the secondary drawer refreshes its bookmark label and list, and opening the
        // other one rebuilds the tab rows. Closing posts a DrawerToggleRunnable with 0 for the
        // secondary drawer and 2 otherwise.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (drawerView == getSecondaryDrawer()) {
                    drawerLayout.post(new DrawerToggleRunnable(1, BrowserActivity.this));
                    updateBookmarks();
                } else {
                    updateTabs();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.post(new DrawerToggleRunnable(drawerView == getSecondaryDrawer() ? 0 : 2, BrowserActivity.this));
            }
        });

        // The app's one block list and one store of per-host certificate answers (BrowserComponent).
        BrowserComponent component = (BrowserComponent) ((BrowserApp) getApplication()).appComponent;
        tabsManager.adBlocker = component.filterManager.get();
        tabsManager.sslPolicy = component.hostBehaviorStore.get();
        // Downloads started by a page are handed, with all five values, to the dialog builder's
        // download handler.
        tabsManager.downloadListener = (url, userAgent, contentDisposition, mimeType, contentLength) ->
                dialogBuilder.downloadHandler.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
        // The presenter is built only after the manager's block list, certificate store and
        // download listener are set, and setupTabs then receives the launching intent.
        presenter = new BrowserPresenter(this, tabsManager, isIncognito());
        presenter.setupTabs(getIntent());
        observeDownloads();
    }

    /** The video downloader's observers and the no-video button, tied to this screen's lifecycle. */
    public void observeDownloads() {
        // The bottom bar's finished-downloads item carries the "download done" badge.
        QBadgeView finishedBadge = new QBadgeView(this);
        finishedBadge.bindTarget(((BottomNavigationViewEx) findCachedViewById(R.id.bottom_nav_view)).getBottomNavigationItemView(2));
        downloadBadge = finishedBadge;
        // ViewModelProvider keeps one instance per activity, so every observer below watches the
        // same model that getStreamViewModel returns elsewhere.
        VideoStreamViewModel model = getStreamViewModel();
        // observe(this) ties each observer to this activity's lifecycle: updates arrive only while
        // it is started, and the observers are removed when it is destroyed.
        model.streamInfoLiveData.observe(this, new VideoInfoObserver<>(this));
        model.downloadEventLiveData.observe(this, new DownloadStartObserver<>(this));
        model.fetchingLiveData.observe(this, new DownloadFabResetObserver<Boolean>(this));
        // LiveEventBus channels are matched by key string and type, so senders must post to these
        // exact keys with these classes.
        LiveEventBus.get("isFetchStreamUrlSuccess", FetchStreamUrlSuccessEvent.class).observe(this, new StreamUrlObserver(this));
        LiveEventBus.get("ProgressFragment_onTaskComplete", Boolean.class).observe(this, new ProgressCompleteObserver<>(this));
        LiveEventBus.get("openBrowserCurrentUrl", String.class).observe(this, new CurrentUrlObserver<>(this));
        findCachedViewById(R.id.download_fab_no_found).setOnClickListener(new DownloadNoResClickListener(this));
    }

    /** The toolbar's VPN button: the country list while not connected, the connected dialog while connected. */
    public void setupVpnButton() {
        findCachedViewById(R.id.vpn_button).setOnClickListener(view -> {
            // The state is read at tap time, so the dialog shown follows the VPN state at that
            // moment.
            if (VpnStateHolder.isVpnConnected()) {
                new VPNDisConnectDialog().show(getSupportFragmentManager(), "VPNDisConnectDialog");
            } else {
                new VPNGuideConnectedDialog().show(getSupportFragmentManager(), "VPNGuideConnectedDialog");
            }
        });
    }

    /**
     * The tab-count icon opens and closes the primary drawer of tabs, where "new tab" opens the
     * start page; the secondary drawer's control adds or removes the current page as a bookmark.
     */
    public void setupDrawers() {
        TabCountView tabCount = (TabCountView) findCachedViewById(R.id.tab_count);
        // its size and frame are set here: the attribute ids it reads (AttrIds.attrIdsTertiary) are not this build's
        float density = getResources().getDisplayMetrics().density;
        // Sizes scale with density; at density 2, for example, the text is 24 px, the corners 6 px
        // and the padding 3 px.
        tabCount.textPaint.setTextSize(12 * density);
        tabCount.cornerRadius = 3 * density;
        tabCount.padding = 1.5f * density;
        tabCount.setOnClickListener(view -> handleToggle());
        findCachedViewById(R.id.new_tab).setOnClickListener(view -> {
            presenter.newTab(startPageInitializer, true);
            closeDrawers();
        });
        findCachedViewById(R.id.bookmark_button).setOnClickListener(view -> toggleBookmark());
    }

    public void closeDrawers() {
        new DrawerCloseAction((DrawerLayout) findCachedViewById(R.id.drawer_layout)).invoke();
    }

    /** The tab count on the toolbar, and the primary drawer's rows: a tap shows the tab, the close control closes it. */
    public void updateTabs() {
        TabCountView tabCount = (TabCountView) findCachedViewById(R.id.tab_count);
        tabCount.count = tabsManager.size();
        tabCount.invalidate();
        ViewGroup list = (ViewGroup) findCachedViewById(R.id.tabs_list);
        // Every call rebuilds all rows from scratch, so the cost grows with the tab count.
        list.removeAllViews();
        for (int i = 0; i < tabsManager.size(); i++) {
            int position = i;
            BrowserTab tab = tabsManager.tabList.get(i);
            View row = getLayoutInflater().inflate(R.layout.item_tab, list, false);
            TextView title = row.findViewById(R.id.tab_title);
            // An empty title shows the URL instead, and bold marks the current tab, which is found
            // by identity.
            title.setText(tab.getTitle().isEmpty() ? tab.getUrl() : tab.getTitle());
            title.setTypeface(null, tab == tabsManager.currentTab ? Typeface.BOLD : Typeface.NORMAL);
            row.setOnClickListener(view -> {
                presenter.tabChanged(position);
                closeDrawers();
            });
            row.findViewById(R.id.tab_close).setOnClickListener(view -> {
                // Each row holds the index it had when built. Rebuilding right after the delete
                // gives the remaining rows fresh indices; without it, rows below the closed tab
                // would act on the wrong position.
                presenter.deleteTab(position);
                updateTabs();
            });
            list.addView(row);
        }
    }

    /** The secondary drawer: its control says "remove" when the current page is a bookmark; the list's rows open the page. */
    public void updateBookmarks() {
        BrowserTab tab = tabsManager.currentTab;
        // The label query and the list query run independently on databaseScheduler, so either may
        // finish first.
        bookmarkRepository.isBookmark(tab != null ? tab.getUrl() : "").subscribeOn(databaseScheduler).observeOn(mainScheduler)
                .subscribe(saved -> ((TextView) findCachedViewById(R.id.bookmark_button))
                        .setText(saved ? R.string.action_remove_bookmark : R.string.action_add_bookmark));
        bookmarkRepository.getAllBookmarks().subscribeOn(databaseScheduler).observeOn(mainScheduler).subscribe(bookmarks -> {
            ListAdapter<BookmarkItem> adapter = new ListAdapter<>(bookmarks, BookmarkItem::getTitle);
            adapter.setOnItemClick(bookmark -> {
                openUrl(bookmark.getUrl());
                closeDrawers();
                // The adapter's callback is a Kotlin function, so the Java lambda must return
                // Unit.
                return Unit.INSTANCE;
            });
            ((RecyclerView) findCachedViewById(R.id.bookmarks_list)).setAdapter(adapter);
        });
    }

    /** Adds the current page to the bookmarks, after the others, or removes it when it is one. */
    public void toggleBookmark() {
        BrowserTab tab = tabsManager.currentTab;
        if (tab == null) {
            return;
        }
        String url = tab.getUrl();
        // An empty title falls back to the URL.
        String title = tab.getTitle().isEmpty() ? url : tab.getTitle();
        // count() is called inside the lambda on databaseScheduler, and its value becomes the new
        // entry's position; with 4 saved bookmarks, for example, the new one gets position 4.
        // updateBookmarks then refreshes the drawer once the change completes.
        bookmarkRepository.isBookmark(url).flatMapCompletable(saved -> saved ? bookmarkRepository.deleteBookmark(url)
                        : bookmarkRepository.addBookmarks(Collections.singletonList(new BookmarkEntry(url, title, (int) bookmarkRepository.count(), ""))))
                .subscribeOn(databaseScheduler).observeOn(mainScheduler).subscribe(this::updateBookmarks);
    }

    /**
     * Typed text: a web address loads as it is (http:// added when it has no scheme), anything
     * else is searched with the chosen engine.
     */
    public void searchTheWeb(String query) {
        String text = query.trim();
        // Whitespace-only input is ignored.
        if (text.isEmpty()) {
            return;
        }
        String url = localSearch.resolve(text, searchEngineProvider.getCurrentSearchEngine().queryUrl);
        // Clearing focus fires the focus listener from onCreate, which refreshes the toolbar from
        // the current tab before the new address loads.
        searchView.clearFocus();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        presenter.loadUrlInCurrentView(url);
    }

    public void openUrl(String url) {
        // Unlike searchTheWeb, the URL is loaded as given, with no resolving.
        presenter.loadUrlInCurrentView(url);
    }

    /** Puts the tab's WebView on screen and the toolbar in its state. */
    public void showTab(BrowserTab tab) {
        FrameLayout content = (FrameLayout) findCachedViewById(R.id.content_frame);
        // Runs backwards so that removing a child does not shift the ones not yet checked.
        // Children that are not WebViews stay.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof WebView) {
                content.removeViewAt(i);
            }
        }
        if (tab != null && tab.webView != null) {
            WebView webView = tab.webView;
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the WebView is detached first.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // Index 0 puts the WebView below the frame's other children, which draw over it.
            content.addView(webView, 0, new FrameLayout.LayoutParams(LAYOUT_PARAMS));
        }
        // Runs even when the tab or its WebView is null, which leaves the frame without a page.
        refreshView(null);
        updateTabs();
    }

    public void updateUrl(String url, boolean isLoading) {
        // Does nothing before onCreate builds the controller, or when the URL is null.
        if (toolbarController != null && url != null) {
            toolbarController.setUrl(url);
            BrowserTab tab = tabsManager.currentTab;
            if (tab != null) {
                toolbarController.setSslIcon(browser.engine.app.core.utils.ui.SslIconUtils.createSslIcon(this, tab.pageState.sslState));
            }
        }
    }

    public void updateProgress(int progress) {
        if (toolbarController != null) {
            toolbarController.setProgress(progress);
        }
    }

    /** Puts the current tab's URL, progress and security icon back into the toolbar. */
    public void refreshView(Object unused) {
        // Does nothing without a manager or a current tab.
        BrowserTab tab = tabsManager != null ? tabsManager.currentTab : null;
        if (tab != null) {
            updateUrl(tab.getUrl(), false);
            updateProgress(tab.getProgress());
        }
    }

    /** The site's favicon colours the toolbar (PaletteListener). */
    public void changeToolbarBackground(Bitmap favicon) {
        int defaultColor = ContextCompat.getColor(this, R.color.browser_toolbar);
        if (favicon == null) {
            return;
        }
        // Palette computes the colors in the background and hands them to PaletteListener later,
        // together with the default color and the search box's background, which may be null.
        Palette.from(favicon).generate(new PaletteListener(this, defaultColor,
                searchBackground != null ? searchBackground.getBackground() : null));
    }

    /** Back to the idle download button, after a download completes. */
    public void refreshDownloadState() {
        findCachedViewById(R.id.download_fab_loading).setVisibility(View.GONE);
        findCachedViewById(R.id.download_fab_no_found).setVisibility(View.GONE);
        findCachedViewById(R.id.download_fab).setVisibility(View.VISIBLE);
    }

    public void updateToolbarHeight(int height) {
        toolbarHeight = height;
    }

    public void handleToggle() {
        DrawerLayout drawerLayout = (DrawerLayout) findCachedViewById(R.id.drawer_layout);
        // Toggles only the primary drawer and leaves the secondary one as it is.
        if (drawerLayout.isDrawerOpen(getPrimaryDrawer())) {
            drawerLayout.closeDrawer(getPrimaryDrawer());
        } else {
            drawerLayout.openDrawer(getPrimaryDrawer());
        }
    }

    public View getPrimaryDrawer() {
        return findCachedViewById(R.id.left_drawer);
    }

    public View getSecondaryDrawer() {
        return findCachedViewById(R.id.right_drawer);
    }

    /** The video-download view model, built by the injected factory and kept for this screen. */
    public VideoStreamViewModel getStreamViewModel() {
        // A new provider is made on each call, but it draws on this activity's store, so every
        // call returns the same instance.
        return new ViewModelProvider(this, viewModelFactory).get(VideoStreamViewModel.class);
    }

    public TabsManager getTabsManager() {
        return tabsManager;
    }

    /**
     * Returns the same manager as getTabsManager.
     */
    public TabsManager getPanelManager() {
        return tabsManager;
    }

    public View findCachedView(int id) {
        // Nothing is cached: each call searches the view tree again.
        return findViewById(id);
    }

    public View findCachedViewById(int id) {
        return findCachedView(id);
    }

    /** Closing goes through here so every way out runs the same steps. */
    public void requestClose(Function0<Unit> close) {
        // Runs the given action at once.
        close.invoke();
    }

    /** Clears what the settings ask to clear when the browser is left. */
    public void performExitCleanup() {
        BrowserTab tab = tabsManager != null ? tabsManager.currentTab : null;
        // Clears only the current tab's WebView cache, disk files included. removeAllCookies with
        // a null callback starts the removal without waiting for it.
        if (getUserPreferences().getClearCacheExit() && tab != null && tab.webView != null) {
            tab.webView.clearCache(true);
        }
        if (getUserPreferences().getClearCookiesExitEnabled()) {
            CookieManager.getInstance().removeAllCookies(null);
        }
        if (getUserPreferences().getClearWebStorageExitEnabled()) {
            WebStorage.getInstance().deleteAllData();
        }
    }

    /**
     * The panic intent: every tab closed, saved tabs, cache, cookies and web storage deleted,
     * then the process ends (it does not return).
     */
    public void onPanicTrigger() {
        clearBrowsingData();
        // finish only schedules the activity's end, while System.exit stops the process at once,
        // so onDestroy and later callbacks may never run.
        finish();
        System.exit(1);
    }

    public void clearBrowsingData() {
        BrowserTab tab = tabsManager.currentTab;
        if (tab != null && tab.webView != null) {
            tab.webView.clearCache(true);
            tab.webView.clearFormData();
            tab.webView.clearHistory();
        }
        tabsManager.shutdown();
        // The result of delete is ignored, so a missing file causes no error.
        new File(getFilesDir(), TabsManager.SAVED_TABS_FILE).delete();
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findCachedViewById(R.id.drawer_layout);
        BrowserTab tab = tabsManager.currentTab;
        // Back is handled in order: open drawers close first, then the search box loses focus,
        // then the tab goes back in its history, and only then does the activity close.
        if (drawerLayout.isDrawerOpen(getPrimaryDrawer()) || drawerLayout.isDrawerOpen(getSecondaryDrawer())) {
            new DrawerCloseAction(drawerLayout).invoke();
        } else if (searchView.hasFocus()) {
            searchView.clearFocus();
        } else if (tab != null && tab.canGoBack()) {
            tab.goBack();
        } else {
            closeActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings changed meanwhile (user agent, saved passwords...) reach the open tabs.
        for (BrowserTab each : tabsManager.tabList) {
            each.applySettings(getUserPreferences());
        }
        // Every tab got the settings above, but only the current tab is resumed, which matches
        // onPause pausing only that tab.
        BrowserTab tab = tabsManager.currentTab;
        if (tab != null) {
            tab.onResume();
        }
        // Only the side effect is used; nothing observes the result.
        updateCookiePreference().subscribeOn(diskScheduler).subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrowserTab tab = tabsManager.currentTab;
        if (tab != null) {
            tab.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is recreated for a configuration change, so the
        // manager is shut down only when the activity is ending for good.
        if (isFinishing() && tabsManager != null) {
            tabsManager.shutdown();
        }
        super.onDestroy();
    }

    /** The user's answer to a permission prompt reaches whoever asked through PermissionsManager (the download button). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CompletableDeferred<ActivityResult> waiting = pendingResults.remove(requestCode);
        if (waiting != null) {
            waiting.complete(new ActivityResult(resultCode, data));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View toolbarLayout = findCachedViewById(R.id.toolbar_layout);
        // A global layout listener fires after the next layout pass, when the toolbar has its size
        // for the new configuration. A new one is added on every change.
        toolbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarHeightListener(toolbarLayout, this, newConfig));
    }

}
