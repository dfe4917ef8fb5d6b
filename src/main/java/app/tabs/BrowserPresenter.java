/*
 * Connects the browser activity to TabsManager. Intents and user actions come in here and are
 * turned into tab creation, switching, loading or deletion in TabsManager, and the chosen tab is
 * then handed to the view through showTab. A new tab is always appended at the end of the list,
 * and tabChanged is the single path that makes a tab current and shows it. When the last tab is
 * deleted, the activity is closed.
 */
package app.tabs;

import android.content.Intent;

import com.sec.light.browser.browser.activity.BrowserActivity;

import app.view.BrowserTab;

/**
 * The browser screen's presenter: opens, shows and closes tabs and loads what the user asks for.
 */
public final class BrowserPresenter {
    public final BrowserActivity view;
    public final TabsManager tabsManager;
    public final boolean isIncognito;

    public BrowserPresenter(BrowserActivity view, TabsManager tabsManager, boolean isIncognito) {
        this.view = view;
        this.tabsManager = tabsManager;
        this.isIncognito = isIncognito;
    }

    /** Opens the first tabs; a VIEW intent's link opens in one of them. */
    public void setupTabs(Intent intent) {
        // Only a VIEW intent passes its link on; a null or different intent gives null, so
        // TabsManager restores saved tabs or opens the start page.
        String url = intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : null;
        tabsManager.initializeTabs(view, url, isIncognito);
    }

    /** A link sent by another app opens in a new tab, shown at once. */
    public void onNewIntent(Intent intent) {
        String url = intent != null ? intent.getDataString() : null;
        if (url == null || url.startsWith("file://")) {
            return;
        }
        newTab(new UrlInitializer(url), true);
    }

    public BrowserTab newTab(TabInitializer initializer, boolean show) {
        BrowserTab tab = tabsManager.newTab(view, initializer, isIncognito);
        if (show) {
            // newTab appends to the end of the list, so size() - 1 is the position of the tab just
            // created.
            tabChanged(tabsManager.size() - 1);
        }
        return tab;
    }

    public void tabChanged(int position) {
        // switchToTab returns null for a position out of range, and that null is passed on to
        // showTab.
        BrowserTab tab = tabsManager.switchToTab(position);
        view.showTab(tab);
    }

    public void loadUrlInCurrentView(String url) {
        // currentTab is null before the tabs are set up and after the current tab has been
        // deleted, so a new tab is opened instead.
        BrowserTab tab = tabsManager.currentTab;
        if (tab == null) {
            newTab(new UrlInitializer(url), true);
        } else {
            tab.loadUrl(url);
        }
    }

    public void deleteTab(int position) {
        // This has to be worked out before deleteTab runs, because deleting the current tab clears
        // currentTab, and indexOfCurrentTab would then return -1.
        boolean wasCurrent = position == tabsManager.indexOfCurrentTab();
        tabsManager.deleteTab(position);
        if (tabsManager.size() == 0) {
            // Deleting the last tab closes the whole activity and does not open a new tab.
            view.closeActivity();
        } else if (wasCurrent) {
            // The tab that moved into the deleted slot is shown, or the new last tab. For example,
            // with 3 tabs and position 2 current, deleting it leaves 2 tabs, and min(2, 1) shows
            // tab 1; deleting position 0 shows the former second tab, which is now at 0.
            tabChanged(Math.min(position, tabsManager.size() - 1));
        }
    }

    public void shutdown() {
        tabsManager.shutdown();
    }
}
