/*
 * Covers the screen that the main screen's bottom items open: which pager page each item shows,
 * the screen's own tab bar and back key, the progress badge, and the finished list. setUp empties
 * DownloadUtils.DOWNLOAD_DIR so that files from earlier tests are not counted. grant and open are
 * static so that other test classes reach the same screen the same way. Downloads are created
 * directly through Aria, as the download dialog creates them, and page finds the current pager
 * fragment by its "f" plus position tag.
 */
package com.sec.light.browser.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.download.DownloadUtils;
import app.ui.binding.VideoListBinding;

import com.arialyy.aria.core.Aria;

import com.sec.light.browser.AppRun;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.media.VideoSiteServer;

import java.io.File;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** The downloads/settings screen, from the main screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsScreenTest {
    private final AppRun run = new AppRun();

    /** The download folder, empty as on a new install (its path is fixed when the app first reads it). */
    private File folder;

    @Before
    public void setUp() {
        // mkdirs comes first so that listFiles does not return null on a first run. delete is not
        // recursive, so only files and empty folders are removed.
        folder = new File(DownloadUtils.DOWNLOAD_DIR);
        folder.mkdirs();
        for (File old : folder.listFiles()) old.delete();
    }

    @After
    public void tearDown() {
        run.closeAll();
    }

    /** Internet as installed, storage as the user allows it when a page asks. */
    public static void grant(AppRun run) {
        // Grants these permissions on the shadow application, so permission checks and requests
        // during the test find them already granted.
        shadowOf(run.app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The user taps a bottom item of the main screen. */
    public static MainRightActivity open(AppRun run, MainActivity main, int item) throws Exception {
        grant(run);
        // The click starts MainRightActivity, and follow returns that started activity.
        main.findViewById(item).performClick();
        return (MainRightActivity) run.follow(main);
    }

    @Test
    public void bottomItemsOpenThePagesTheyName() throws Exception {
        MainActivity main = run.toMain();
        int[] items = {R.id.menu_progress, R.id.menu_finished, R.id.menu_settings};
        String[] pages = {"ProgressFragment", "VideoFragment", "SettingsFragment"};
        // Item i opens pager position i + 1: progress is 1, finished is 2 and settings is 3. The
        // screen's own tab bar selects the same item.
        for (int i = 0; i < 3; i++) {
            MainRightActivity right = open(run, main, items[i]);
            assertEquals(i + 1, right.dataBinding.viewPager.getCurrentItem());
            assertEquals(pages[i], page(right).getClass().getSimpleName());
            assertEquals(items[i], right.dataBinding.tabBar.getSelectedItemId());
        }
    }

    private static Fragment page(MainRightActivity right) {
        // With ViewPager2's default ids, the tag is "f" plus the position, for example "f2" for
        // the finished page.
        return right.getSupportFragmentManager().findFragmentByTag("f" + right.dataBinding.viewPager.getCurrentItem());
    }

    @Test
    public void itsOwnBarSwitchesPagesTabGoesToMainAndBackToTheFirstPage() throws Exception {
        MainRightActivity right = open(run, run.toMain(), R.id.menu_progress);
        right.findViewById(R.id.menu_settings).performClick();
        idle();
        assertEquals("SettingsFragment", page(right).getClass().getSimpleName());
        right.findViewById(R.id.menu_finished).performClick();
        idle();
        assertEquals("VideoFragment", page(right).getClass().getSimpleName());

        // Back from any page but the first returns the pager to position 0, and the screen stays
        // open.
        right.onBackPressed();
        idle();
        assertEquals(0, right.dataBinding.viewPager.getCurrentItem());

        // The tab item starts MainActivity. Only the started intent is checked, not a followed
        // activity.
        right.findViewById(R.id.menu_tab).performClick();
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void badgeCountsTheUnfinishedDownloads() throws Exception {
        MainActivity main = run.toMain();
        grant(run);
        // Two downloads started as the download dialog starts them (a server that does not answer: they stay unfinished).
        for (String name : new String[]{"clip", "other"}) {
            // The extend field carries the title JSON that the download dialog writes, and the
            // file goes into the emptied folder.
            Aria.download(run.app).load("http://127.0.0.1:9/" + name + ".mp4").setExtendField("{\"downloadVideoInfo_title\":\"" + name + "\"}")
                    .setFilePath(new File(folder, name + ".mp4").getPath(), true).create();
        }
        MainRightActivity right = open(run, main, R.id.menu_progress);
        // Both downloads stay unfinished, so the progress badge counts 2.
        assertEquals(2, right.bottomBadge.getBadgeNumber());
    }

    /** A download that finishes while the finished page shows joins its list and badges the main screen (stand-in site on 127.0.0.1). */
    @Test
    public void aDownloadThatFinishesJoinsTheFinishedListAndBadgesTheMainScreen() throws Exception {
        // Gives the folder's file system 1024 blocks, 512 of them free and available, so
        // free-space queries on it read as non-zero.
        ShadowStatFs.registerStats(folder, 1024, 512, 512);
        MainActivity main = run.toMain();
        MainRightActivity right = open(run, main, R.id.menu_progress);
        // The finished page is shown before the download starts, so it is already on screen when
        // the download completes.
        right.findViewById(R.id.menu_finished).performClick();
        idle();
        VideoListBinding finished = DataBindingUtil.getBinding(page(right).requireView());
        try (VideoSiteServer site = new VideoSiteServer()) {
            Aria.download(run.app).load(site.url("/clip_360p.mp4")).setExtendField("{\"downloadVideoInfo_title\":\"clip\"}")
                    .setFilePath(new File(folder, "clip.mp4").getPath(), true).create();
            // Polls up to 1000 rounds of 10 ms plus a drain for the list to gain an item. The
            // server stays open during the wait because the download reads from it.
            for (int i = 0; i < 1000 && finished.videoList.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(10);
                idle();
            }
        }
        assertEquals(1, finished.videoList.getAdapter().getItemCount());
        // The file length equal to the served clip's size shows the download ran to the end.
        assertEquals(VideoSiteServer.CLIP_BYTES, new File(folder, "clip.mp4").length());
        // Nothing is left unfinished, so the progress badge returns to 0.
        assertEquals(0, right.bottomBadge.getBadgeNumber());
        // the main screen's finished item shows the "download done" dot
        assertEquals(-1, main.downloadBadge.getBadgeNumber());
        assertEquals(View.VISIBLE, ((View) main.downloadBadge).getVisibility());
        // The dot belongs to the finished item of the main screen's own bottom bar, not to this
        // screen's.
        assertEquals(main.findViewById(R.id.menu_finished), ((View) main.downloadBadge).getParent());
    }

    @Test
    public void finishedPageWithNoVideosShowsTheEmptyTip() throws Exception {
        MainRightActivity right = open(run, run.toMain(), R.id.menu_finished);
        VideoListBinding finished = DataBindingUtil.getBinding(page(right).requireView());
        // Polls up to 300 rounds (about 3 s) because the empty tip shows only after the page's
        // list has loaded.
        for (int i = 0; i < 300 && !finished.emptyText.getText().toString().equals(right.getString(R.string.history_video_empty_tip)); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(right.getString(R.string.history_video_empty_tip), finished.emptyText.getText().toString());
        assertEquals(View.VISIBLE, finished.emptyLayout.getVisibility());
    }

    /**
     * One main-looper drain, without sleeping, so it runs only tasks already posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
