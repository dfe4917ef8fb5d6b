package com.sec.light.browser.ui.main.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.sec.light.browser.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Issue 9, playing a downloaded video: the player screen as VideoFragment opens it (extras
 * video_url / video_name) starts the file and shows its name.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoPlayerActivityTest {

    @Test
    public void playsTheDownloadedFileWithItsName() throws Exception {
        File video = new File(Files.createTempDirectory("downloads").toFile(), "clip.mp4");
        Files.write(video.toPath(), new byte[1024]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoPlayerActivity.class)
                .putExtra("video_url", video.getPath())
                .putExtra("video_name", video.getName());

        LocalVideoPlayerActivity activity = Robolectric.buildActivity(LocalVideoPlayerActivity.class, intent).setup().get();

        StandardGSYVideoPlayer player = activity.findViewById(R.id.video_player);
        assertEquals("clip.mp4", player.getTitleTextView().getText().toString());
        VideoView videoView = (VideoView) player.getChildAt(0);
        ShadowVideoView shadow = shadowOf(videoView);
        assertTrue(shadow.getVideoURIString().endsWith("clip.mp4"));
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
