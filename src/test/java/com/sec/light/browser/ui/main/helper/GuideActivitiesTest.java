/*
 * Opens each how-to guide from its row on the settings page and walks its pages with the next and
 * previous buttons. setUp opens the downloads screen on the settings item and takes the settings
 * fragment's binding from the fragment tagged "f3". openFrom clicks a row and follows the activity
 * it starts. pageAfterClick returns the ViewPager2 position after a click and a looper drain, so
 * each assertion reads the page that click produced. The general guide has three pages and the
 * Twitter and Instagram guides have two; next on the last page or previous on the first finishes
 * the guide.
 */
package com.sec.light.browser.ui.main.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.SettingsBindingImpl;

import com.sec.light.browser.AppRun;
import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.home.DownloadsScreenTest;
import com.sec.light.browser.ui.main.home.MainRightActivity;
import com.sec.light.browser.ui.main.instagramhelper.GuideInstagramDownloadVideoHelperActivity;
import com.sec.light.browser.ui.main.settings.SettingsFragment;
import com.sec.light.browser.ui.main.twitterhelper.GuideTwitterDownloadVideoHelperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The three how-to guides, opened by their rows on the settings page (the rows post the guide
 * keys, the downloads screen starts the guide): next walks the adapter's pages and closes on the
 * last one; back.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivitiesTest {
    private final AppRun run = new AppRun();
    private MainRightActivity screen;
    private SettingsBindingImpl rows;

    @Before
    public void setUp() throws Exception {
        screen = DownloadsScreenTest.open(run, run.toMain(), R.id.menu_settings);
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, and with
        // default ids "f3" is the settings page at position 3.
        rows = ((SettingsFragment) screen.getSupportFragmentManager().findFragmentByTag("f3")).dataBinding;
    }

    @After
    public void tearDown() {
        run.closeAll();
    }

    private Activity openFrom(View row) throws Exception {
        row.performClick();
        return run.follow(screen);
    }

    /** The finished guide goes away and the downloads screen shows again. */
    private void backToTheScreen() {
        // Removes the guide's controller first, so that the last entry left is the downloads
        // screen. The guide is then driven through pause, stop and destroy, and the screen through
        // restart and resume, so the next row click comes from a resumed screen.
        run.started.remove(run.started.size() - 1).pause().stop().destroy();
        run.started.get(run.started.size() - 1).restart().resume();
        ShadowLooper.idleMainLooper();
    }

    private static int pageAfterClick(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // The looper drain lets a page change posted by the click take effect before currentItem
        // is read.
        ShadowLooper.idleMainLooper();
        return ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void generalGuideWalksThreePagesThenFinishes() throws Exception {
        Activity guide = openFrom(rows.howToDownloadText);
        assertTrue(guide instanceof GuideDownloadVideoHelperActivity);
        assertEquals(1, pageAfterClick(guide, R.id.btn_next_step));
        assertEquals(2, pageAfterClick(guide, R.id.btn_next_step));
        // On the third page (index 2) the next button reads the finish string, yet the guide is
        // still open.
        assertEquals(guide.getString(R.string.finish), ((Button) guide.findViewById(R.id.btn_next_step)).getText().toString());
        assertFalse(guide.isFinishing());
        // Previous steps back one page, and next then returns to index 2, so the last page can be
        // left and reached again.
        assertEquals(1, pageAfterClick(guide, R.id.btn_previous_step));
        assertEquals(2, pageAfterClick(guide, R.id.btn_next_step));
        // Next on the last page closes the guide instead of moving on.
        pageAfterClick(guide, R.id.btn_next_step);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backOnTheFirstPageCloses() throws Exception {
        Activity guide = openFrom(rows.howToDownloadText);
        // Previous on page 0 has no page to go to and closes the guide.
        pageAfterClick(guide, R.id.btn_previous_step);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void twitterAndInstagramGuidesCloseAfterTheirSecondPage() throws Exception {
        View[] guideRows = {rows.howToDownloadTwitterText, rows.howToDownloadInstagramText};
        Class<?>[] types = {GuideTwitterDownloadVideoHelperActivity.class, GuideInstagramDownloadVideoHelperActivity.class};
        // Both guides run in one test, with backToTheScreen between them so the second row is
        // clicked on a resumed screen.
        for (int i = 0; i < 2; i++) {
            Activity guide = openFrom(guideRows[i]);
            assertEquals(types[i], guide.getClass());
            assertEquals(1, pageAfterClick(guide, R.id.btn_next_step));
            assertFalse(guide.isFinishing());
            pageAfterClick(guide, R.id.btn_next_step);
            // The class name in the message tells which of the two guides did not close.
            assertTrue(types[i].getSimpleName(), guide.isFinishing());
            backToTheScreen();
        }
    }
}
