package app.video.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.media.util.MediaFileDeleter;
import app.video.local.LocalVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The downloaded-videos list (issue 9) from its view model, as VideoFragment drives it: the scan of
 * the download folder, rename and delete. (VideoFragment itself waits for MainRightActivity.)
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static File file(File dir, String name) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        return f;
    }

    private static void scan(VideoViewModel model, File dir) throws InterruptedException {
        model.getScanCount().setValue(null);
        model.startScanFiles(dir.getPath());
        for (int i = 0; i < 500 && model.getScanCount().getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> names(VideoViewModel model) {
        List<String> names = new ArrayList<>();
        for (LocalVideo video : model.localVideos) names.add(video.file.getName());
        return names;
    }

    @Test
    public void listsRenamesAndDeletesDownloadedVideos() throws Exception {
        File dir = Files.createTempDirectory("downloads").toFile();
        File first = file(dir, "first.mp4");
        File second = file(dir, "second.MOV");
        file(dir, "notes.txt");
        VideoViewModel model = new VideoViewModel(new MediaFileDeleter());

        scan(model, dir);
        assertEquals(Integer.valueOf(2), model.getScanCount().getValue());
        assertTrue(names(model).containsAll(List.of("first.mp4", "second.MOV")));

        File renamed = new File(dir, "trip.mp4");
        model.renameFile(context, first, "trip", renamed);
        assertTrue(renamed.exists());
        assertFalse(first.exists());
        assertTrue(names(model).contains("trip.mp4"));

        model.deleteVideo(context, second);
        assertFalse(second.exists());
        assertEquals(List.of("trip.mp4"), names(model));
        assertEquals(Integer.valueOf(1), model.getScanCount().getValue());
    }

    @Test
    public void renameRefusesTakenAndEmptyNames() throws Exception {
        File dir = Files.createTempDirectory("downloads").toFile();
        File first = file(dir, "a.mp4");
        File taken = file(dir, "b.mp4");
        VideoViewModel model = new VideoViewModel(new MediaFileDeleter());

        model.renameFile(context, first, "b", taken);
        assertEquals(Integer.valueOf(1), model.getTotalCount().getValue());
        model.renameFile(context, first, "", new File(dir, ".mp4"));
        assertEquals(Integer.valueOf(0), model.getTotalCount().getValue());
        assertTrue(first.exists() && taken.exists());
    }
}
