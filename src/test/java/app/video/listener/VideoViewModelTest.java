/*
 * Tests VideoViewModel on real temp folders. renameFile refuses a taken name or an empty one and
 * reports an error code, leaving both files in place. startScanFiles scans in the background, sets
 * getScanCount when it finishes, and must change localVideos only on the main looper's thread. The
 * scan test polls with AppRun.await until the count appears.
 */
package app.video.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.databinding.ObservableList;

import com.sec.light.browser.AppRun;

import app.media.util.MediaFileDeleter;
import app.video.local.LocalVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rename rules of the downloaded-videos list (the jobs run from the app's start in FinishedVideosTest). */
@RunWith(RobolectricTestRunner.class)
public class VideoViewModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes 2048 zero bytes, so each test file exists with content, and returns the file.
     */
    private static File file(File dir, String name) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        return f;
    }

    @Test
    public void renameRefusesTakenAndEmptyNames() throws Exception {
        File dir = Files.createTempDirectory("downloads").toFile();
        File first = file(dir, "a.mp4");
        File taken = file(dir, "b.mp4");
        VideoViewModel model = new VideoViewModel(new MediaFileDeleter());

        // The target name "b" is taken by b.mp4, so the error value becomes 1. An empty name gives
        // 0. Neither call may move or delete a file.
        model.renameFile(context, first, "b", taken);
        assertEquals(Integer.valueOf(1), model.getRenameError().getValue());
        model.renameFile(context, first, "", new File(dir, ".mp4"));
        assertEquals(Integer.valueOf(0), model.getRenameError().getValue());
        assertTrue(first.exists() && taken.exists());
    }

    /** A folder named like a video sits among the downloads; the list changes on the main thread only. */
    @Test
    public void scanListsOnTheMainThreadAndGetsPastAVideoNamedFolder() throws Exception {
        File dir = Files.createTempDirectory("downloads").toFile();
        file(dir, "a.mp4");
        // A directory whose name ends in .mp4 sits next to the real file, and the scan must still
        // finish.
        assertTrue(new File(dir, "clips.mp4").mkdir());
        VideoViewModel model = new VideoViewModel(new MediaFileDeleter());
        Set<Thread> threads = new HashSet<>();
        // Records the thread of every kind of list change, so one stray background update would
        // add a second thread to the set.
        model.localVideos.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<LocalVideo>>() {
            @Override public void onChanged(ObservableList<LocalVideo> list) { threads.add(Thread.currentThread()); }
            @Override public void onItemRangeChanged(ObservableList<LocalVideo> list, int start, int count) { onChanged(list); }
            @Override public void onItemRangeInserted(ObservableList<LocalVideo> list, int start, int count) { onChanged(list); }
            @Override public void onItemRangeMoved(ObservableList<LocalVideo> list, int from, int to, int count) { onChanged(list); }
            @Override public void onItemRangeRemoved(ObservableList<LocalVideo> list, int start, int count) { onChanged(list); }
        });

        model.startScanFiles(dir.getPath());
        AppRun.await(() -> model.getScanCount().getValue() != null);
        // One file and one folder give a scan count of 2, and every list change happened on the
        // main thread.
        assertEquals(Integer.valueOf(2), model.getScanCount().getValue());
        assertEquals(Set.of(Looper.getMainLooper().getThread()), threads);
    }
}
