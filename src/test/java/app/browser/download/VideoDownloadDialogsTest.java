package app.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;

import app.core.scheduler.SchedulerInitializer;
import app.inject.context.AppContext;
import app.media.util.MediaFileDeleter;
import app.settings.UserPreferences;

import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.component.dialog.DownloadProgressVideoDialog;
import com.yausername.youtubedl_android.mapper.VideoFormat;
import com.yausername.youtubedl_android.mapper.VideoInfo;

import android.widget.GridView;

import app.video.info.VideoInfo2;

import com.sec.light.browser.ui.main.component.dialog.DownloadVideoDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 8, the copied-link path from the progress sheet on (ClipboardUrlListener itself waits for
 * MainActivity): youtube-dl reads a page served on 127.0.0.1 and the sheet hands the video info on.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadDialogsTest {

    /** Stands where BrowserActivity will: hands the dialogs the activity-scoped VideoStreamViewModel. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    UserPreferences preferences = new UserPreferences(getSharedPreferences("settings", Context.MODE_PRIVATE), new AppContext(Host.this));
                    return (T) new VideoStreamViewModel(preferences, new MediaFileDeleter(), new SchedulerInitializer());
                }
            };
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static DownloadProgressVideoDialog showSheet(Host host, String url) {
        DownloadProgressVideoDialog sheet = new DownloadProgressVideoDialog();
        Bundle arguments = new Bundle();
        arguments.putString("streamInfoOriginalUrl", url);
        sheet.setArguments(arguments);
        sheet.show(host.getSupportFragmentManager(), "DownloadProgressVideoDialog");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void copiedLinkToAPageWithTwoSourcesYieldsBothFormats() throws Exception {
        try (VideoPageServer server = new VideoPageServer()) {
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            VideoStreamViewModel model = new ViewModelProvider(host).get(VideoStreamViewModel.class);
            DownloadProgressVideoDialog sheet = showSheet(host, server.url("/two.html"));

            await(() -> model.streamInfoLiveData.getValue() != null);
            VideoInfo info = model.streamInfoLiveData.getValue();
            assertNotNull(info);
            assertEquals("Two clips", info.getTitle());
            assertEquals(75, info.getDuration());
            assertEquals(2, info.getFormats().size());
            VideoFormat first = info.getFormats().get(0);
            VideoFormat second = info.getFormats().get(1);
            assertEquals(server.url("/clip_720p.mp4"), first.getUrl());
            assertEquals(server.url("/clip_360p.mp4"), second.getUrl());
            assertEquals(720, info.getHeight());
            await(() -> first.getFilesize() > 0 && second.getFilesize() > 0);
            assertEquals(VideoPageServer.CLIP_BYTES, second.getFilesize());
            assertTrue(sheet.isRemoving() || sheet.getDialog() == null || !sheet.getDialog().isShowing());
        }
    }

    @Test
    public void pageWithoutVideoClosesTheSheetWithNoInfo() throws Exception {
        try (VideoPageServer server = new VideoPageServer()) {
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            VideoStreamViewModel model = new ViewModelProvider(host).get(VideoStreamViewModel.class);
            DownloadProgressVideoDialog sheet = showSheet(host, server.url("/none.html"));

            await(() -> host.getSupportFragmentManager().findFragmentByTag("DownloadProgressVideoDialog") == null);
            assertNull(host.getSupportFragmentManager().findFragmentByTag("DownloadProgressVideoDialog"));
            assertNull(model.streamInfoLiveData.getValue());
        }
    }

    @Test
    public void pickingAFormatPostsItsDownload() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        VideoStreamViewModel model = new ViewModelProvider(host).get(VideoStreamViewModel.class);
        ArrayList<VideoFormat> formats = new ArrayList<>();
        formats.add(new VideoFormat("http://127.0.0.1/clip_720p.mp4", "mp4", 720));
        formats.add(new VideoFormat("http://127.0.0.1/clip_360p.mp4", "mp4", 360));
        Bundle arguments = new Bundle();
        arguments.putSerializable("streamInfoList", formats);
        arguments.putString("streamInfoName", "Two clips");
        arguments.putInt("streamInfoLength", 75);
        arguments.putString("streamInfoOriginalUrl", "http://127.0.0.1/two.html");
        DownloadVideoDialog dialog = new DownloadVideoDialog();
        dialog.setArguments(arguments);
        dialog.show(host.getSupportFragmentManager(), "DownloadVideoDialog");
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = dialog.requireView().findViewById(R.id.download_list);
        grid.performItemClick(null, 0, 0);
        dialog.requireView().findViewById(R.id.speed_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        VideoInfo2 download = model.downloadEventLiveData.getValue();
        assertNotNull(download);
        assertEquals("http://127.0.0.1/clip_720p.mp4", download.downloadUrl);
        assertEquals("Two clips", download.title);
        assertEquals(Boolean.TRUE, model.fetchingLiveData.getValue());
    }
}
