/*
 * Tests the settings page row by row, through its click handlers. setUp opens the downloads screen
 * on the settings item, takes SettingsFragment from the tag "f3" and keeps its view as page. Rows
 * are clicked through slot, and choice and text dialogs are driven through the latest AlertDialog.
 * Each stored value is read back through afterRestart, a new UserPreferences on the default
 * preferences file, so only what was written to that file counts. The language tests swap page for
 * the recreated screen's page, and the clear test waits for toasts posted after database work.
 */
package com.sec.light.browser.ui.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.database.history.HistoryRepository;
import app.inject.context.AppContext;
import app.search.engine.BingSearchEngine;
import app.settings.UserPreferences;

import com.sec.light.browser.AppRun;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;
import com.sec.light.browser.dialog.ViewPrivacyFragment;
import com.sec.light.browser.ui.main.component.dialog.choosedir.DialogChooseDir;
import com.sec.light.browser.ui.main.feedback.FeedbackActivity;
import com.sec.light.browser.ui.main.home.DownloadsScreenTest;
import com.sec.light.browser.ui.main.home.MainRightActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The settings page, opened from the main screen's bottom bar, tried as a user would: each row
 * changes what its label names, and the value is read back from a fresh UserPreferences on the
 * app's preferences file (as after a restart).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final AppRun run = new AppRun();
    private MainActivity main;
    private MainRightActivity host;
    private SettingsFragment fragment;
    /**
     * Reassigned by chooseLanguage whenever the screen is recreated, so label always reads the
     * page on screen.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        main = run.toMain();
        host = DownloadsScreenTest.open(run, main, R.id.menu_settings);
        fragment = (SettingsFragment) host.getSupportFragmentManager().findFragmentByTag("f3");
        page = fragment.requireView();
    }

    @After
    public void tearDown() {
        run.closeAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the layout's click slot n (binding_n), as SettingsBindingImpl names it. */
    private View slot(int n) {
        app.ui.binding.SettingsBindingImpl b = fragment.dataBinding;
        // Index 0 is null because the binding's slots start at 1. For example, slot(3) is the
        // ad-block switch, slot(4) the save-password switch, and slots 7 to 9 are the clear rows
        // for cache, history and cookies.
        View[] slots = {null, b.downloadLocationRow, b.homePageRow, b.scAdBlock, b.tbSavePassword, b.searchEngineRow, b.userAgentRow,
                b.clearCacheText, b.clearHistoryText, b.clearCookiesText, b.howToDownloadText, b.howToDownloadTwitterText, b.howToDownloadInstagramText};
        return slots[n];
    }

    private static UserPreferences afterRestart() {
        Context app = RuntimeEnvironment.getApplication();
        // The package name plus "_preferences" is the default shared-preferences file name. A new
        // UserPreferences on each call reads only what that file holds, not values cached by the
        // page's own instance.
        return new UserPreferences(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE), new AppContext(app));
    }

    private static AlertDialog chooseRow(int row) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the row with a null view, using the row as both position and id. The drain then
        // lets the dialog's listener store the value and update the label.
        dialog.getListView().performItemClick(null, row, row);
        idle();
        return dialog;
    }

    private static void typeAndOk(String text) {
        // Works on the latest dialog, so it must follow the choice that opened the text dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText(text);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String label(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesStoreFromTheirFirstToggle() {
        // The current values are read first so that the test holds whatever the defaults are. One
        // click must flip each value, and a second click on slot 3 flips it back.
        boolean blocking = afterRestart().isBlockingAds();
        boolean saving = afterRestart().getSavePassword();
        slot(3).performClick();
        slot(4).performClick();
        idle();
        assertEquals(!blocking, afterRestart().isBlockingAds());
        assertEquals(!saving, afterRestart().getSavePassword());
        // If blocking was on before, the click turns it off and the label reads the off string,
        // and the other way round.
        assertEquals(host.getString(blocking ? R.string.off : R.string.on), label(R.id.tv_ad_block));
        slot(3).performClick();
        idle();
        assertEquals(blocking, afterRestart().isBlockingAds());
    }

    @Test
    public void homePageRowStoresTheChosenPageOrACustomAddress() {
        slot(2).performClick();
        idle();
        // Row 1 is the blank page, stored as "about:blank" and labelled with the action_blank
        // string.
        chooseRow(1);
        assertEquals("about:blank", afterRestart().homePage());
        assertEquals(host.getString(R.string.action_blank), label(R.id.tv_home_page));
        // Row 3 asks for an address, which is stored and shown exactly as typed.
        chooseRow(3);
        typeAndOk("http://127.0.0.1:8080/start");
        assertEquals("http://127.0.0.1:8080/start", afterRestart().homePage());
        assertEquals("http://127.0.0.1:8080/start", label(R.id.tv_home_page));
    }

    @Test
    public void searchEngineRowStoresTheEngineAndACustomUrl() {
        slot(5).performClick();
        idle();
        // Row 3 stores index 3, which the label shows as Bing's title. Row 0 then asks for a URL
        // and stores it with index 0.
        chooseRow(3);
        assertEquals(3, afterRestart().getSearchEngineIndex());
        assertEquals(host.getString(new BingSearchEngine().titleRes), label(R.id.tv_search_engine));
        chooseRow(0);
        typeAndOk("http://127.0.0.1:8080/find?q=");
        assertEquals(0, afterRestart().getSearchEngineIndex());
        assertEquals("http://127.0.0.1:8080/find?q=", afterRestart().searchEngineUrl());
    }

    @Test
    public void userAgentRowStoresTheChoiceAndKeepsTheTypedCustomAgent() {
        slot(6).performClick();
        idle();
        chooseRow(1);
        // The stored choice is the row plus one: row 1 stores 2 and row 3 stores 4.
        assertEquals(2, afterRestart().getUserAgentChoice());
        assertEquals(host.getString(R.string.agent_desktop), label(R.id.tv_set_ua));
        chooseRow(3);
        typeAndOk("TestAgent/1.0");
        assertEquals(4, afterRestart().getUserAgentChoice());
        assertEquals("TestAgent/1.0", afterRestart().getCustomUserAgent());
        assertEquals(host.getString(R.string.agent_custom), label(R.id.tv_set_ua));

        // back on the main screen, the open tab's next load carries the new agent
        run.started.get(run.started.size() - 2).restart().resume();
        assertEquals("TestAgent/1.0", main.tabsManager.currentTab.webView.getSettings().getUserAgentString());
    }

    /** The latest toast, once the database thread has cleared and the main thread has shown it (a few seconds at most). */
    private static String toast() throws InterruptedException {
        // Polls up to 300 rounds (about 3 s), draining the looper each time, until a toast
        // appears.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void clearRowsEmptyCacheHistoryAndCookies() throws Exception {
        HistoryRepository history = new HistoryRepository(RuntimeEnvironment.getApplication());
        // blockingAwait makes sure the entry is saved before the clear runs, so an empty result
        // can only come from the clear.
        history.addHistoryEntry("http://127.0.0.1/a", "A").blockingAwait();
        slot(8).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(host.getString(R.string.message_clear_history), toast());
        assertEquals(0, history.lastHundredVisitedHistoryEntries().blockingGet().size());

        CookieManager.getInstance().setCookie("http://127.0.0.1/", "a=b");
        slot(9).performClick();
        idle();
        // The cookie row has no confirmation step, and one drain is enough for the cookie store to
        // be empty.
        assertFalse(CookieManager.getInstance().hasCookies());
        assertEquals(host.getString(R.string.message_cookies_cleared), ShadowToast.getTextOfLatestToast());

        // Cache clearing is checked only through its toast.
        slot(7).performClick();
        idle();
        assertEquals(host.getString(R.string.message_cache_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyRowOpensThePolicy() {
        page.findViewById(R.id.tv_privacy_policy).performClick();
        idle();
        // The policy is shown in the fragment's child fragment manager, not in the activity's.
        ViewPrivacyFragment policy = (ViewPrivacyFragment) fragment.getChildFragmentManager().findFragmentByTag("ViewPrivacyFragment");
        // The policy text is the first child of the fragment's root view.
        String text = ((TextView) ((ViewGroup) policy.requireView()).getChildAt(0)).getText().toString();
        assertEquals(host.getString(R.string.privacy_policy_text), text);
    }

    @Test
    public void feedbackRowOpensTheFeedbackScreen() {
        page.findViewById(R.id.tv_feedback).performClick();
        // Only the started intent is checked, so the feedback activity is not created.
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Picks a language in the language row's dialog; the screen it recreates, whose settings page becomes {@code page}. */
    private MainRightActivity chooseLanguage(int row) {
        // The language choice recreates the screen. The newest started controller holds the
        // recreated screen, and page is replaced so that labels are read from its views.
        page.findViewById(R.id.rl_language).performClick();
        idle();
        chooseRow(row);
        MainRightActivity shown = (MainRightActivity) run.started.get(run.started.size() - 1).get();
        page = shown.getSupportFragmentManager().findFragmentByTag("f3").requireView();
        return shown;
    }

    @Test
    public void languageRowStoresTheCodeAndTheAppTakesTheLocale() {
        Locale system = Locale.getDefault();
        MainRightActivity recreated = chooseLanguage(2);
        // The code is stored as the row number in string form under "language": row 2 stores "2".
        assertEquals("2", run.app.getSharedPreferences(run.app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("language", null));
        assertEquals(Locale.SIMPLIFIED_CHINESE, run.app.getResources().getConfiguration().getLocales().get(0));
        // Both the app's configuration and the JVM default locale change.
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
        assertNotSame("the open screen is recreated", host, recreated);
        assertEquals(Locale.SIMPLIFIED_CHINESE, recreated.getResources().getConfiguration().getLocales().get(0));
        // The label is read from the recreated page, so it is in the chosen locale.
        assertEquals("语言", label(R.id.tv_language));

        chooseLanguage(3);
        assertEquals("語言", label(R.id.tv_language));
        // Row 0 returns to the system locale saved at the start, in the JVM default and in the app
        // configuration alike.
        chooseLanguage(0);
        assertEquals(system, Locale.getDefault());
        assertEquals(system, run.app.getResources().getConfiguration().getLocales().get(0));
    }

    /** English in Taiwan as the system's: Traditional Chinese (the same country) is still taken. */
    @Test
    @Config(qualifiers = "en-rTW")
    public void aLanguageOfTheSystemsCountryIsTaken() {
        // Row 3 is the same row that the previous test uses for Traditional Chinese.
        chooseLanguage(3);
        assertEquals(Locale.TRADITIONAL_CHINESE, run.app.getResources().getConfiguration().getLocales().get(0));
        assertEquals("語言", label(R.id.tv_language));
    }
}
