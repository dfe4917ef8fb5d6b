/*
 * Runs the browser's main screen on top of BrowserActivity and adds the VPN view model, a
 * clipboard watcher and a bottom navigation bar. onCreate registers the clipboard listener and the
 * observers that route server, permission, statistics, disconnect and connection events from the
 * lazily created MainVpnViewModel to handler classes, and onDestroy removes the clipboard listener
 * again. onPause writes the tab list to disk, and onResume resets the navigation bar and may show
 * a first-open guide. onNewIntent hands intents to the presenter, queued until the tabs manager is
 * initialized. Views are looked up once and cached by id.
 */
package com.sec.light.browser;

import app.logging.LogFacade;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;

import app.main.handlers.ClipboardUrlListener;
import app.main.handlers.MainActivityEventObserver;
import app.main.handlers.NavigationItemListener;
import app.main.handlers.ServerLoadObserver;
import app.main.handlers.ServerSelectObserver;
import app.main.handlers.VpnDisconnectObserver;
import app.main.handlers.VpnPermissionObserver;
import app.main.handlers.VpnPermissionRequestObserver;
import app.main.handlers.VpnStateLogObserver;
import app.core.AdPrefsHolder;
import app.database.history.HistoryRepository;
import app.media.util.ClipboardLifecycleCallbacks;
import app.media.util.ClipboardPasteRunnable;
import app.settings.UserPreferences;
import app.tabs.NewIntentAction;
import app.tabs.TabsManager;
import app.tabs.BrowserPresenter;
import app.download.BundleWriter;
import app.download.UrlValidator;
import app.view.BrowserTab;
import app.vpn.model.MainVpnViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sec.light.browser.browser.activity.BrowserActivity;
import com.sec.light.browser.ui.main.component.dialog.DownloadVideoGuideDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Main screen of the browser with the bottom navigation.
 */
public final class MainActivity extends BrowserActivity {
    /**
     * Built in the constructor but resolved only on the first getVpnViewModel call, from this
     * activity's view model store and default factory. After that, every caller gets the same view
     * model instance.
     */
    public final Lazy viewModelLazy;

    /**
     * Starts at zero, so the first check in updateServerLoadTime finds far more than 30000 ms
     * elapsed.
     */
    public long lastServerLoadTime = 0;
    public final int serverReloadIntervalMs = 30000;

    public boolean autoConnectAction = true;

    public String pendingUrl = "";

    /**
     * Filled by findCachedView, keyed by boxed view id, and created on first use.
     */
    public HashMap viewCache;

    public MainActivity() {
        viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(MainVpnViewModel.class), new ViewModelStoreGetter(this), new ViewModelFactoryGetter(this));
    }

    public final MainVpnViewModel getVpnViewModel() {
        return (MainVpnViewModel) viewModelLazy.getValue();
    }


    @Override
    public boolean isIncognito() {
        return false;
    }

    @Override
    public void updateHistory(String title, String url) {
        // Only the url is checked for null.
        Intrinsics.checkNotNullParameter(url, "url");
        // Special urls are skipped, so only ordinary pages reach the history repository.
        if (!UrlValidator.isSpecialUrl(url)) {

            HistoryRepository historyRepository = this.historyRepository;
            if (historyRepository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("historyModel");
                throw null;
            }
            // Subscribing on the database scheduler moves the work off the calling thread. No
            // callbacks are passed, so completion and errors are not seen here. A missing
            // scheduler is detected only after the completable is built.
            Completable completable = historyRepository.addHistoryEntry(url, title);
            Scheduler scheduler = this.databaseScheduler;
            if (scheduler != null) {
                completable.subscribeOn(scheduler).subscribe();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("databaseScheduler");
                throw null;
            }
        }
    }

    /**
     * Null when the system returns no clipboard service, which is why onDestroy checks it.
     */
    public ClipboardManager clipboardManager;
    /** Added in onCreate, removed in onDestroy, so the clipboard holds no finished screen. */
    public ClipboardManager.OnPrimaryClipChangedListener clipListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start time for the duration logged at the end of onCreate.
        long startTimeMillis = System.currentTimeMillis();
        Object systemService = getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager = (ClipboardManager) systemService;
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public final void onPrimaryClipChanged() {
                    // Each clip change makes a new ClipboardUrlListener that receives the clip
                    // text.
                    MainActivity activity = MainActivity.this;
                    LogFacade.debug("********** clip updateClipData start...");
                    ClipboardUrlListener urlListener = new ClipboardUrlListener(activity);
                    if (Build.VERSION.SDK_INT >= 29) {
                        // Clipboard can only be read once the window has focus
                        ClipboardPasteRunnable pasteRunnable = new ClipboardPasteRunnable(activity, urlListener);
                        // The same runnable is both posted to the decor view and handed to
                        // lifecycle callbacks registered on the activity. A new callbacks object
                        // is registered on every clip change.
                        activity.registerActivityLifecycleCallbacks(new ClipboardLifecycleCallbacks(pasteRunnable));
                        activity.getWindow().getDecorView().post(pasteRunnable);
                    } else {
                        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData primaryClip;
                        ClipData.Item itemAt;
                        CharSequence text;
                        String clipText;
                        // The checks run in order and stop at the first failure. No manager, no
                        // primary clip, a clip with zero items, a null first item or empty text
                        // all give an empty string, so the listener always gets a non-null value.
                        // Only the first item is read.
                        if (manager != null && manager.hasPrimaryClip()
                                && (primaryClip = manager.getPrimaryClip()) != null
                                && primaryClip.getItemCount() >= 1 && (itemAt = primaryClip.getItemAt(0)) != null
                                && !TextUtils.isEmpty(text = itemAt.getText())) {
                            clipText = text.toString();
                        } else {
                            clipText = "";
                        }
                        urlListener.onTextReady(clipText);
                    }
                }
            });
        }

        // Each observer is registered with this activity as lifecycle owner. vpnPermissionEvent
        // gets two observers, so each permission event reaches both VpnPermissionObserver and the
        // request observer.
        LiveEventBus.get("choose_server_item", String.class).observe(this, new ServerSelectObserver<>(this));
        getVpnViewModel().serverLoadEvent.observe(this, new ServerLoadObserver<>(this));
        getVpnViewModel().vpnPermissionEvent.observe(this, VpnPermissionObserver.INSTANCE);
        getVpnViewModel().vpnPermissionEvent.observe(this, new VpnPermissionRequestObserver<>(this));
        getVpnViewModel().getStatistics().observe(this, VpnStateLogObserver.INSTANCE);
        getVpnViewModel().vpnDisconnectEvent.observe(this, VpnDisconnectObserver.INSTANCE);
        getVpnViewModel().getConnectedEvent().observe(this, new MainActivityEventObserver<>(this));
        // Looked up through the view cache. The null check throws if the layout has no
        // bottom_nav_view.
        BottomNavigationViewEx bottomNavigationViewEx = (BottomNavigationViewEx) findCachedView(R.id.bottom_nav_view);
        Intrinsics.checkNotNullExpressionValue(bottomNavigationViewEx, "bottom_nav_view");
        bottomNavigationViewEx.setOnNavigationItemSelectedListener(new NavigationItemListener(this));
        LogFacade.debug("MainActivity start onCreate = " + (System.currentTimeMillis() - startTimeMillis));
    }

    @Override
    public void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The panic trigger action goes to onPanicTrigger and never reaches the presenter or the
        // superclass.
        if (Intrinsics.areEqual(intent.getAction(), "info.guardianproject.panic.action.TRIGGER")) {
            onPanicTrigger();
            throw null;
        }
        // With no presenter, the intent skips tab handling but still reaches the superclass.
        BrowserPresenter presenter = this.presenter;
        if (presenter != null) {
            TabsManager tabsManager = presenter.tabsManager;
            NewIntentAction newIntentAction = new NewIntentAction(presenter, intent);
            Intrinsics.checkNotNullParameter(newIntentAction, "runnable");
            // Defer handling until the tabs are ready
            if (tabsManager.isInitialized) {
                newIntentAction.invoke();
            } else {
                // plus builds a new list with the action at the end, so queued intents keep their
                // arrival order.
                tabsManager.postInitActions = CollectionsKt.plus(tabsManager.postInitActions, newIntentAction);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        if (clipboardManager != null) {
            // Passes the same instance stored in onCreate, since removal matches by listener.
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        UserPreferences userPreferences = getUserPreferences();
        // Nothing is saved when the save-tabs preference is off, and this code leaves any earlier
        // file untouched.
        if (userPreferences.getSaveTabsEnabled()) {
            TabsManager tabsManager = this.tabsManager;
            if (tabsManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabsManager");
                throw null;
            }
            // Keys are indexed by tab position. For example, tabs [ordinary page, special page]
            // give WEBVIEW_0 with the tab's saved state, TITLE_0 with its title, and WEBVIEW_1
            // holding only URL_KEY with the special url, with no TITLE_1.
            Bundle bundle = new Bundle(ClassLoader.getSystemClassLoader());
            LogFacade.debug("Saving tab state");
            ArrayList<BrowserTab> arrayList = tabsManager.tabList;
            Intrinsics.checkNotNullParameter(arrayList, "$this$withIndex");
            Iterator indexingIterator = CollectionsKt.withIndex(arrayList).iterator();
            while (indexingIterator.hasNext()) {
                IndexedValue indexedValue = (IndexedValue) indexingIterator.next();
                int index = indexedValue.getIndex();
                BrowserTab tab = (BrowserTab) indexedValue.getValue();
                if (!UrlValidator.isSpecialUrl(tab.getUrl())) {
                    bundle.putBundle("WEBVIEW_" + index, tab.saveState());
                    bundle.putString("TITLE_" + index, tab.getTitle());
                } else {
                    String key = "WEBVIEW_" + index;
                    Bundle urlBundle = new Bundle();
                    urlBundle.putString("URL_KEY", tab.getUrl());
                    bundle.putBundle(key, urlBundle);
                }
            }
            LogFacade.debug("Saving tab state outState = " + bundle);
            Application application = tabsManager.application;
            // The whole bundle is written as SAVED_TABS.parcel, on
            // tabsManager.diskScheduler.
            BundleWriter bundleWriter = new BundleWriter(application, "SAVED_TABS.parcel", bundle);
            // The bundle is built on the calling thread, but the write runs on the disk scheduler
            // without waiting, so onPause can return before the file exists.
            Completable.fromAction(bundleWriter).subscribeOn(tabsManager.diskScheduler).subscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BottomNavigationView bottomNavigationView = (BottomNavigationViewEx) findCachedView(R.id.bottom_nav_view);
        // Each of these settings except enableAnimation is wrapped on its own, so an exception in
        // one is swallowed and the rest still run.
        try {
            bottomNavigationView.setItemHorizontalTranslationEnabled(false);
        } catch (Exception e1) {}
        BottomNavigationView bottomNavigationView2 = (BottomNavigationViewEx) findCachedView(R.id.bottom_nav_view);
        try {
            bottomNavigationView2.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        } catch (Exception e1) {}
        ((BottomNavigationViewEx) findCachedView(R.id.bottom_nav_view)).enableAnimation(false);
        BottomNavigationView bottomNavigationView3 = (BottomNavigationViewEx) findCachedView(R.id.bottom_nav_view);
        Intrinsics.checkNotNullExpressionValue(bottomNavigationView3, "bottom_nav_view");
        try {
            // Selects the first menu item on every resume, so each resume goes back to the first
            // item. An empty menu throws inside getItem, and the exception is swallowed.
            bottomNavigationView3.setSelectedItemId(bottomNavigationView3.getMenu().getItem(0).getItemId());
        } catch (Exception e1) {}

        // Must be set before the first resume, or this throws.
        SharedPreferences sharedPreferences = AdPrefsHolder.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // A missing key counts as a first open. This method only reads the flag, so the guide
        // shows on each resume until other code stores false.
        if (sharedPreferences.getBoolean("is_first_open", true)) {
            DownloadVideoGuideDialog downloadVideoGuideDialog = new DownloadVideoGuideDialog();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "this.supportFragmentManager");
            downloadVideoGuideDialog.show(supportFragmentManager, "DownloadVideoGuideDialog");
        }
    }

    @Override
    public Completable updateCookiePreference() {
        // Deferred: the cookie setting is read and applied each time the returned completable is
        // subscribed, not when this method runs.
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public final void run() {
                CookieManager cookieManager = CookieManager.getInstance();
                MainActivity mainActivity = MainActivity.this;
                UserPreferences userPreferences = mainActivity.getUserPreferences();
                cookieManager.setAcceptCookie(userPreferences.getCookiesEnabled());
            }
        });
        Intrinsics.checkNotNullExpressionValue(completable, "Completable.fromAction {…ces.cookiesEnabled)\n    }");
        return completable;
    }

    public static final void updateServerLoadTime(MainActivity activity) {
        LogFacade.error("loading server homeActivityViewModel.isVpnNotConnected()=" + activity.getVpnViewModel().isVpnNotConnected());
        LogFacade.error("loading server timeSuffix=" + (System.currentTimeMillis() - activity.lastServerLoadTime));
        // Example: with the VPN not connected, a call 12000 ms after the last stamp leaves it
        // unchanged, and one 30000 ms or more after moves it to now. While the VPN is connected,
        // the stamp never moves.
        if (activity.getVpnViewModel().isVpnNotConnected() && System.currentTimeMillis() - activity.lastServerLoadTime >= activity.serverReloadIntervalMs) {
            activity.lastServerLoadTime = System.currentTimeMillis();
        }
    }

    @Override
    public void closeActivity() {
        final class MoveToBackAction extends Lambda implements Function0 {
            public MoveToBackAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Cleanup runs first, then the task moves to the back instead of the activity
                // finishing. requestClose decides when this action is invoked.
                MainActivity.this.performExitCleanup();
                MainActivity.this.moveTaskToBack(true);
                return Unit.INSTANCE;
            }
        }

        requestClose(new MoveToBackAction());
    }

    @Override
    public View findCachedView(int id) {
        // The map is created on first use. A null lookup result is stored too, but get then
        // returns null again, so a missing view is searched for on every call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // The superclass result decides whether the menu is shown.
        getMenuInflater().inflate(R.menu.activity_main_right_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
