/*
 * Runs the app's video download flow end to end under Robolectric against a local VideoSiteServer.
 * The copy helper puts a link on the clipboard, idles the main looper so the app's clipboard
 * listener runs, waits for the lookup to settle and answers any storage prompt. The load helper
 * types an address and fires the WebView client's page-finished callback by hand. helpOpens taps
 * the no-video button and then one view of its sheet, and returns the class of the activity that
 * was started. The remaining tests call the fetch and success helpers directly.
 */
package app.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sec.light.browser.AppRun;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.feedback.FeedbackActivity;
import com.sec.light.browser.ui.main.helper.GuideDownloadVideoHelperActivity;
import com.sec.light.browser.ui.main.instagramhelper.GuideInstagramDownloadVideoHelperActivity;
import com.sec.light.browser.ui.main.twitterhelper.GuideTwitterDownloadVideoHelperActivity;
import com.yausername.youtubedl_android.mapper.VideoFormat;
import com.yausername.youtubedl_android.mapper.VideoInfo;

import standin.media.VideoSiteServer;

import java.io.File;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowClipboardManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The video downloader from the app's start: a link copied on the main screen or a page loaded in
 * the tab is read by youtube-dl from a page served on 127.0.0.1, the formats sheet lists its
 * videos, and the picked one is downloaded by Aria into the download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadDialogsTest {
    /**
     * A new harness is made for each test, and leave closes everything it opened.
     */
    private final AppRun run = new AppRun();

    @After
    public void leave() {
        run.closeAll();
    }

    /**
     * Null when no fragment carries the tag.
     */
    private static DialogFragment sheet(MainActivity main, String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Copies a link while the main screen shows; waits for the progress sheet to close, allows storage if asked; the formats sheet. */
    private DialogFragment copy(MainActivity main, String url) throws InterruptedException {
        main.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", url));
        // Idling runs the clipboard listener at once, so the progress sheet's link is already set
        // when the assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the progress sheet asks for the link's video", url, VideoStreamViewModel.currentLoadUrl);
        // Stops waiting either when the formats sheet is up or when the progress sheet has closed
        // without one, as happens for a page with no video.
        AppRun.await(() -> sheet(main, "DownloadVideoDialog") != null || sheet(main, "DownloadProgressVideoDialog") == null);
        allowStorage(main);
        // Null when the link yielded no video.
        return sheet(main, "DownloadVideoDialog");
    }

    /** The user allows the storage prompt, if the app showed one. */
    private void allowStorage(MainActivity main) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        if (asked == null) {
            return;
        }
        // Robolectric does not answer permission requests itself, so the test grants them in the
        // shadow and then delivers the result callback by hand.
        shadowOf(run.app).grantPermissions(asked.requestedPermissions);
        int[] allowed = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(allowed, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);
        // Runs the work that the result queued, such as showing the formats sheet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the address in the search box; the tab's WebView reports the page finished. */
    private static void load(MainActivity main, String url) {
        main.searchView.requestFocus();
        main.searchView.setText(url);
        // IME_ACTION_GO plays the keyboard's go key, which the search box handles by opening the
        // address.
        main.searchView.onEditorAction(EditorInfo.IME_ACTION_GO);
        WebView view = main.tabsManager.currentTab.webView;
        // Robolectric's WebView loads nothing, so the page-finished callback is invoked directly.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    @Test
    public void copiedLinkToAPageWithTwoSourcesShowsBothFormats() throws Exception {
        try (VideoSiteServer server = new VideoSiteServer()) {
            MainActivity main = run.toMain();
            DialogFragment formats = copy(main, server.url("/two.html"));

            assertNotNull(formats);
            assertEquals("Two clips", ((TextView) formats.requireView().findViewById(R.id.tv_name)).getText().toString());
            GridView grid = formats.requireView().findViewById(R.id.download_list);
            // Two sources give two items, with the 720p one listed first.
            assertEquals(2, grid.getAdapter().getCount());
            VideoFormat first = (VideoFormat) grid.getAdapter().getItem(0);
            VideoFormat second = (VideoFormat) grid.getAdapter().getItem(1);
            assertEquals(server.url("/clip_720p.mp4"), first.getUrl());
            assertEquals(server.url("/clip_360p.mp4"), second.getUrl());
            // File sizes arrive from background lookups after the sheet shows, so the test waits
            // for both.
            AppRun.await(() -> first.getFilesize() > 0 && second.getFilesize() > 0);
            // The 360p clip is compared with the server's exact clip size.
            assertEquals(VideoSiteServer.CLIP_BYTES, second.getFilesize());
        }
    }

    @Test
    public void copiedLinkToAPageWithoutVideoClosesTheSheet() throws Exception {
        try (VideoSiteServer server = new VideoSiteServer()) {
            MainActivity main = run.toMain();
            // The lookup found nothing, so no formats sheet opened.
            assertNull(copy(main, server.url("/none.html")));
            assertNull(sheet(main, "DownloadProgressVideoDialog"));
        }
    }

    @Test
    public void copiedTextThatIsNoLinkIsIgnoredAndAClosedMainScreenStopsListening() throws Exception {
        MainActivity main = run.toMain();
        // One text has a space and the other an underscore in its host, and neither opens the
        // progress sheet.
        for (String text : new String[] {"http://example.test/a clip", "http://a_b.test/clip.mp4"}) {
            main.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("text", text));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(text, sheet(main, "DownloadProgressVideoDialog"));
        }
        run.closeAll();
        // The shadow's static listener list is read by reflection to prove that closing the main
        // screen unregistered its clipboard listener.
        assertEquals("the clipboard keeps no listener of a closed main screen", 0,
                ((java.util.Collection<?>) ReflectionHelpers.getStaticField(ShadowClipboardManager.class, "listeners")).size());
    }

    @Test
    public void pickingAFormatDownloadsItIntoTheDownloadFolder() throws Exception {
        try (VideoSiteServer server = new VideoSiteServer()) {
            MainActivity main = run.toMain();
            // Robolectric grants none of the manifest's permissions, not even INTERNET; Aria checks it and
            // storage, which the app asks for once the link's video is found (copy answers the prompt).
            shadowOf(run.app).grantPermissions(Manifest.permission.INTERNET);
            String folder = main.getUserPreferences().getDownloadDirectory();
            // Gives the download folder free blocks in StatFs, as the progress test does.
            ShadowStatFs.registerStats(folder, 1024, 512, 512);
            DialogFragment formats = copy(main, server.url("/two.html"));
            GridView grid = formats.requireView().findViewById(R.id.download_list);
            // Selects the first format, the 720p source.
            grid.performItemClick(null, 0, 0);
            formats.requireView().findViewById(R.id.speed_download).performClick();
            // Runs the click's queued work so that the toast and the notification exist before
            // they are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(main.getString(R.string.fancytoast_download_start), ShadowToast.getTextOfLatestToast());
            ShadowNotificationManager notifications = shadowOf(main.getSystemService(NotificationManager.class));
            // Exactly one notification shows while the download runs: its progress.
            assertEquals("the progress notification shows", 1, notifications.size());

            // The file is named from the page title "Two clips", with the space written as an
            // underscore.
            File file = new File(folder, "Two_clips.mp4");
            // The wait covers both the full file and the notification, which AriaTaskEvents
            // cancels when a task completes.
            AppRun.await(() -> file.length() == VideoSiteServer.CLIP_BYTES && notifications.size() == 0);
            assertEquals(VideoSiteServer.CLIP_BYTES, file.length());
            assertEquals("the finished task takes its notification down", 0, notifications.size());
            assertEquals(View.VISIBLE, main.findViewById(R.id.download_fab).getVisibility());
        }
    }

    @Test
    public void pageWithVideoArmsTheDownloadButtonWhichOpensTheFormats() throws Exception {
        try (VideoSiteServer server = new VideoSiteServer()) {
            MainActivity main = run.toMain();
            load(main, server.url("/two.html"));
            View fab = main.findViewById(R.id.download_fab);
            // The button appears some time after page-finished, so the test polls for it.
            AppRun.await(() -> fab.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, fab.getVisibility());

            fab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A storage prompt comes first, and the formats sheet opens only once it is allowed.
            assertNull("the formats wait for the storage prompt", sheet(main, "DownloadVideoDialog"));
            allowStorage(main);
            DialogFragment formats = sheet(main, "DownloadVideoDialog");
            assertNotNull(formats);
            assertEquals(2, ((GridView) formats.requireView().findViewById(R.id.download_list)).getAdapter().getCount());
        }
    }

    @Test
    public void pageWithoutVideoOffersTheNoVideoSheetAndItsGuide() throws Exception {
        try (VideoSiteServer server = new VideoSiteServer()) {
            MainActivity main = run.toMain();
            View fab = main.findViewById(R.id.download_fab);
            View noVideo = main.findViewById(R.id.download_fab_no_found);
            load(main, server.url("/two.html"));
            // A page with video first arms the download button, so the switch below shows up as a
            // change.
            AppRun.await(() -> fab.getVisibility() == View.VISIBLE);
            load(main, server.url("/none.html"));
            AppRun.await(() -> noVideo.getVisibility() == View.VISIBLE);
            // The no-video button replaces the download button instead of appearing beside it.
            assertEquals(View.GONE, fab.getVisibility());

            assertEquals(GuideDownloadVideoHelperActivity.class, helpOpens(main, R.id.how_to_download));
            assertEquals(FeedbackActivity.class, helpOpens(main, R.id.feedback_layout));
        }
    }

    /** The fetch reads the link it was made for, though a later link has taken the shared one. */
    @Test
    public void aFetchReadsItsOwnLinkNotTheLatestOne() throws Exception {
        try (VideoSiteServer server = new VideoSiteServer()) {
            // The shared link points at a page without video, so formats from the two-source page
            // can only come from the callable's own argument.
            VideoStreamViewModel.currentLoadUrl = server.url("/none.html");
            VideoInfo info = new FetchVideoInfoCallable<VideoInfo>(server.url("/two.html")).call();
            assertEquals(server.url("/two.html"), info.getWebpageUrl());
            assertEquals(2, info.getFormats().size());
        } finally {
            // Resets the static so that later tests start without a leftover link.
            VideoStreamViewModel.currentLoadUrl = "";
        }
    }

    /** Info without formats or without thumbnails; the size lookups' threads end once they are done. */
    @Test
    public void fetchedInfoWithoutFormatsOrThumbnailsIsHandled() throws Exception {
        try (VideoSiteServer server = new VideoSiteServer()) {
            // An empty info with no formats or thumbnails must pass through without throwing.
            new VideoInfoSuccessConsumer<VideoInfo>(0).accept(new VideoInfo());

            VideoInfo info = new VideoInfo();
            info.title = "Two clips";
            info.formats.add(new VideoFormat(server.url("/clip_720p.mp4"), "mp4", 720));
            info.formats.add(new VideoFormat(server.url("/clip_360p.mp4"), "mp4", 360));
            // Takes a snapshot of the live threads, so that only threads started by the size
            // lookups are counted below.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            new VideoInfoSuccessConsumer<VideoInfo>(0).accept(info);
            // "pool-" is the default thread name prefix of the Executors thread factory.
            BooleanSupplier poolEnded = () -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-"));
            // Waits until the second format's size is filled in and every new pool thread has
            // ended.
            AppRun.await(() -> info.formats.get(1).getFilesize() > 0 && poolEnded.getAsBoolean());
            assertEquals(VideoSiteServer.CLIP_BYTES, info.formats.get(1).getFilesize());
            assertTrue("the size lookups' threads end", poolEnded.getAsBoolean());
        }
    }

    /** The guide follows the current page's host (the WebView here fetches nothing). */
    @Test
    public void noVideoGuideFollowsThePagesHost() throws Exception {
        MainActivity main = run.toMain();
        main.openUrl("http://twitter.test/status/1");
        assertEquals(GuideTwitterDownloadVideoHelperActivity.class, helpOpens(main, R.id.how_to_download));
        main.openUrl("http://www.instagram.test/p/1");
        assertEquals(GuideInstagramDownloadVideoHelperActivity.class, helpOpens(main, R.id.how_to_download));
    }

    /** Taps the no-video button, then the sheet's view; the screen it starts. */
    private Class<?> helpOpens(MainActivity main, int id) throws ClassNotFoundException {
        main.findViewById(R.id.download_fab_no_found).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment help = sheet(main, "DownloadNoResDialog");
        assertNotNull(help);
        help.requireView().findViewById(id).performClick();
        // The sheet is dismissed so that the next call finds a fresh one under the same tag.
        help.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity its own tap started.
        return Class.forName(shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
    }
}
