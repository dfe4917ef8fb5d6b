/*
 * Seeds the app's download folder with two videos and one text file, opens the downloads screen on
 * its finished page, and drives that page's RecyclerView through the data bindings of its rows.
 * Every check reads rows by position only after waitForRows has laid the list out, because rows
 * that were never laid out have no child views to bind. rowOf maps a title to that position, and
 * menu taps an entry of that row's popup. setUp empties and refills the folder, so no test sees
 * another test's renames or deletions.
 */
package com.sec.light.browser.ui.main.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MediaItemBinding;
import app.ui.binding.VideoListBinding;

import com.sec.light.browser.AppRun;
import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.home.DownloadsScreenTest;
import com.sec.light.browser.ui.main.home.MainRightActivity;
import com.sec.light.browser.ui.main.player.LocalVideoPlayerActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The finished page of the downloads screen: the videos in the download folder, play, share, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class FinishedVideosTest {
    private final AppRun run = new AppRun();
    private MainRightActivity screen;
    private RecyclerView list;
    /**
     * The app's own download directory, emptied and reseeded before every test.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        // The download folder is fixed when the app first loads it: storage stays where it was, as on a device.
        folder = new File(app.download.DownloadUtils.DOWNLOAD_DIR);
        // The storage root is the folder's grandparent, and the StatFs numbers below are
        // registered on that same path, so the page's space line reads them.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
        // 8 MB of storage, 6 MB of it free.
        ShadowStatFs.registerStats(folder.getParentFile().getParentFile(), 2048, 1536, 1536);
        folder.mkdirs();
        // Removes what an earlier test renamed or left behind, so the list starts with exactly the
        // seeded files.
        for (File old : folder.listFiles()) old.delete();
        Files.write(new File(folder, "first.mp4").toPath(), new byte[2048]);
        Files.write(new File(folder, "second.mp4").toPath(), new byte[4096]);
        // Not a video: setUp waits for two rows, so this file must stay out of the list.
        Files.write(new File(folder, "notes.txt").toPath(), new byte[10]);
        screen = DownloadsScreenTest.open(run, run.toMain(), R.id.menu_finished);
        // Reads the finished page's binding from the root view of the fragment tagged "f2".
        VideoListBinding page = DataBindingUtil.getBinding(screen.getSupportFragmentManager().findFragmentByTag("f2").requireView());
        list = page.videoList;
        // The rows arrive later on the main looper, so this waits until both videos are listed.
        waitForRows(2);
    }

    @After
    public void tearDown() {
        run.closeAll();
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and idling the looper each time, for about 3 s in all.
     * It then measures and lays the list out at 480 by 800 whether or not the count was reached.
     * Without that layout pass the RecyclerView has no children for titles() or row() to read, and
     * a missed count shows up in the caller's assertions.
     */
    private void waitForRows(int count) throws InterruptedException {
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Only laid-out children are read, so titles come in on-screen order and cover only the rows
     * that fit in the 800 px height.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(row(i).fileNameText.getText().toString());
        }
        return titles;
    }

    private MediaItemBinding row(int i) {
        return DataBindingUtil.getBinding(list.getChildAt(i));
    }

    /**
     * Gives -1 when no laid-out row carries the title.
     */
    private int rowOf(String title) {
        return titles().indexOf(title);
    }

    /** Opens the row's menu and taps the entry at this position (share, rename, delete). */
    private void menu(String title, int entry) {
        // The first idle lets the popup appear before it is looked up; the second lets the chosen
        // action run before the caller checks its effect.
        row(rowOf(title)).actionBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(run.app).getLatestPopupWindow();
        // Clicks by position with no view and an id equal to the position.
        findList(popup.getContentView()).performItemClick(null, entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first in child order and returns the first ListView found, or null if the
     * tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listsTheDownloadedVideosAndPlaysOne() throws Exception {
        // Only membership is checked; the row order is not asserted.
        assertTrue(titles().containsAll(List.of("first.mp4", "second.mp4")));
        row(rowOf("first.mp4")).mediaLayout.performClick();
        Activity shown = run.follow(screen);
        assertTrue(shown instanceof LocalVideoPlayerActivity);
        StandardGSYVideoPlayer player = shown.findViewById(R.id.video_player);
        assertEquals("first.mp4", player.getTitleTextView().getText().toString());
        // The player's first child is expected to be a VideoView, whose shadow records the URI it
        // was given and its playback state.
        ShadowVideoView video = shadowOf((VideoView) player.getChildAt(0));
        assertTrue(video.getVideoURIString().endsWith("first.mp4"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void storageLineShowsTheUsedSpace() {
        VideoListBinding page = DataBindingUtil.getBinding(screen.getSupportFragmentManager().findFragmentByTag("f2").requireView());
        // With 4096-byte blocks, 2048 blocks make 8 MB, and 2048 − 1536 = 512 used blocks make 2
        // MB, which gives this text.
        assertEquals(" 2.00MB of  8.00MB used", page.spaceView.getText().toString());
    }

    @Test
    public void shareHandsTheFileToTheChooser() {
        menu("second.mp4", 0);
        Intent chooser = shadowOf(run.app).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and the file goes out as a content
        // URI of the app's file provider rather than as a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.sec.light.browser.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("second.mp4"));
    }

    @Test
    public void renameShowsTheNewNameAndRefusesATakenOne() throws Exception {
        // Entry 1 is rename. Only the base name is typed, and the row then shows it with the .mp4
        // extension kept.
        menu("first.mp4", 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog).setText("trip");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list reloads after a rename, so this waits for it again before reading titles.
        waitForRows(2);
        assertTrue(titles().contains("trip.mp4"));
        assertTrue(new File(folder, "trip.mp4").exists());
        assertFalse(new File(folder, "first.mp4").exists());

        // Renaming onto the name of second.mp4 must be refused with a toast and must leave the
        // file as it was.
        menu("trip.mp4", 1);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog).setText("second");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.video_rename_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder, "trip.mp4").exists());
    }

    @Test
    public void deleteRemovesTheFileFromFolderAndList() throws Exception {
        // Entry 2 deletes at once: no confirmation dialog is tapped before the row and the file
        // go.
        menu("second.mp4", 2);
        waitForRows(1);
        assertEquals(List.of("first.mp4"), titles());
        assertFalse(new File(folder, "second.mp4").exists());
    }

    /**
     * Searches the whole view tree of the dialog's window for its name field.
     */
    private static EditText findEdit(Dialog dialog) {
        return findEditIn(dialog.getWindow().getDecorView());
    }

    /**
     * Same depth-first search as findList, for the first EditText.
     */
    private static EditText findEditIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
