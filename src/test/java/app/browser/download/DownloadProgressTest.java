/*
 * Drives a download of the served slow page from a copied link through Aria, then works its row on
 * the progress page by clicking views and checking Aria's task list. The helpers read the first
 * task's state and lay out the list so that its first row exists. Each step waits with
 * AppRun.await until both Aria and the row reflect the click, and only then asserts.
 */
package app.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.sec.light.browser.AppRun;
import com.sec.light.browser.MainActivity;
import com.sec.light.browser.R;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import standin.media.VideoSiteServer;

/**
 * A running download on the downloads screen's progress page, from the app's start: its row
 * pauses it, resumes it (showing its speed) and cancels it (the file goes), as Aria reports.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressTest {
    private final AppRun run = new AppRun();

    @After
    public void leave() {
        run.closeAll();
    }

    private AbsEntity task() {
        List<AbsEntity> tasks = Aria.download(run.app).getTotalTaskList();
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    private int state() {
        AbsEntity task = task();
        // -2 stands for no task at all, apart from the running 4 and the stopped 2 that the test
        // waits for.
        return task == null ? -2 : task.getState();
    }

    private static View row(RecyclerView list, int id) {
        // A fixed 480 by 800 layout makes the RecyclerView bind its rows. Without it,
        // findViewHolderForAdapterPosition(0) finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** The row's button shows pause while the task runs, download once it is stopped. */
    private static int icon(RecyclerView list) {
        return shadowOf(((ImageView) row(list, R.id.download)).getDrawable()).getCreatedFromResId();
    }

    private static String speed(RecyclerView list) {
        return ((TextView) row(list, R.id.speed)).getText().toString();
    }

    @Test
    public void rowPausesResumesAndCancelsARunningDownload() throws Exception {
        try (VideoSiteServer server = new VideoSiteServer()) {
            MainActivity main = run.toMain();
            shadowOf(run.app).grantPermissions(Manifest.permission.INTERNET,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String folder = main.getUserPreferences().getDownloadDirectory();
            // Registers free blocks for the download folder so that StatFs queries there report
            // available space.
            ShadowStatFs.registerStats(folder, 1024, 512, 512);
            // Copying the link makes the app look it up and open the formats sheet that is awaited
            // below.
            main.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", server.url("/slow.html")));
            AppRun.await(() -> main.getSupportFragmentManager().findFragmentByTag("DownloadVideoDialog") != null);
            DialogFragment formats = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DownloadVideoDialog");
            formats.requireView().findViewById(R.id.speed_download).performClick();
            // 4 is the running state, so the progress page opens on an active transfer.
            AppRun.await(() -> state() == 4);

            main.findViewById(R.id.menu_progress).performClick();
            RecyclerView list = run.follow(main).findViewById(R.id.list);
            row(list, R.id.download).performClick();
            // The icon is checked along with the state because the row changes only after Aria's
            // stop event reaches it.
            AppRun.await(() -> state() == 2 && icon(list) == R.drawable.ic_file_download_black_24dp);
            assertEquals("paused", 2, state());
            long paused = task().getCurrentProgress();
            // Pausing before the whole clip has arrived leaves bytes for the resume to fetch.
            assertTrue(paused < VideoSiteServer.CLIP_BYTES);

            row(list, R.id.download).performClick();
            // Progress beyond the paused count shows that the transfer really continued.
            AppRun.await(() -> state() == 4 && task().getCurrentProgress() > paused);
            assertEquals("running again", 4, state());
            AppRun.await(() -> speed(list).endsWith("/s"));
            assertTrue("the row shows the speed", speed(list).endsWith("/s"));

            File dir = new File(folder);
            // Exactly one partial file exists before the delete click.
            assertEquals(1, dir.list((d, name) -> name.startsWith("Slow_clip")).length);
            row(list, R.id.delete).performClick();
            // Waits for both the task and its file to be gone.
            AppRun.await(() -> task() == null && dir.list((d, name) -> name.startsWith("Slow_clip")).length == 0);
            assertEquals("no task left", null, task());
            assertEquals("the cancelled download's file is deleted", 0, dir.list((d, name) -> name.startsWith("Slow_clip")).length);
        }
    }
}
