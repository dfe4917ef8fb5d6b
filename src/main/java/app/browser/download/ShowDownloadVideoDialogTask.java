/*
 * Main-thread task that opens a DownloadVideoDialog for a fetched VideoInfo. It keeps only the
 * formats whose extension and URL both name one of five video containers. It then passes that
 * list, along with the thumbnail, duration, title, page URL, stream URL and extension, in the
 * dialog's argument Bundle.
 */
package app.browser.download;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.sec.light.browser.ui.main.component.dialog.DownloadVideoDialog;
import com.yausername.youtubedl_android.mapper.VideoFormat;
import com.yausername.youtubedl_android.mapper.VideoInfo;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class ShowDownloadVideoDialogTask implements Runnable {
    public final VideoInfoObserver owner;
    public final VideoInfo videoInfo;

    public ShowDownloadVideoDialogTask(VideoInfoObserver videoInfoObserver, VideoInfo videoInfo) {
        this.owner = videoInfoObserver;
        this.videoInfo = videoInfo;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        DownloadVideoDialog downloadVideoDialog = new DownloadVideoDialog();
        VideoStreamViewModel viewModel = this.owner.activity.getStreamViewModel();
        VideoInfo videoInfo = this.videoInfo;
        Objects.requireNonNull(videoInfo);
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(videoInfo, "streamInfo");
        // ArrayList is Serializable, which putSerializable below requires.
        ArrayList playableFormats = new ArrayList();
        Iterable<VideoFormat> formats = videoInfo.getFormats();
        Intrinsics.checkNotNullExpressionValue(formats, "streamInfo.formats");
        for (VideoFormat videoFormat : formats) {
            Intrinsics.checkNotNullExpressionValue(videoFormat, "it");
            // Formats with a null or empty extension are skipped here, before the equals calls,
            // which would throw on null.
            if (!TextUtils.isEmpty(videoFormat.getExt())) {
                // The comparison is case-sensitive, so an extension of "MP4" is rejected.
                if (videoFormat.getExt().equals("mp4") || videoFormat.getExt().equals("avi") || videoFormat.getExt().equals("3gpp") || videoFormat.getExt().equals("3gp") || videoFormat.getExt().equals("mov")) {
                    String url = videoFormat.getUrl();
                    Intrinsics.checkNotNullExpressionValue(url, "name");
                    // The URL must also end with one of the five suffixes, and it need not match
                    // the extension. Ext mp4 with a URL ending in ".mov" passes, while ext mp4
                    // with ".../v.mp4?sig=1" is dropped because a query follows the suffix.
                    if (!url.endsWith(".mp4")) {
                        if (!url.endsWith(".avi")) {
                            if (!url.endsWith(".3gpp")) {
                                if (!url.endsWith(".3gp")) {
                                    if (!url.endsWith(".mov")) {
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                    // This line is reached only when some suffix matched, since each failed check
                    // ends in continue.
                    playableFormats.add(videoFormat);
                }
            }
        }
        // When no format qualifies, an empty list is still passed and the dialog opens anyway.
        bundle.putSerializable("streamInfoList", playableFormats);
        bundle.putString("streamInfoLogo", this.videoInfo.getThumbnail());
        bundle.putInt("streamInfoLength", this.videoInfo.getDuration());
        bundle.putString("streamInfoName", this.videoInfo.getTitle());
        bundle.putString("streamInfoOriginalUrl", this.videoInfo.getWebpageUrl());
        bundle.putString("streamInfoUrl", this.videoInfo.getUrl());
        bundle.putString("streamInfoExt", this.videoInfo.getExt());
        downloadVideoDialog.setArguments(bundle);
        FragmentManager supportFragmentManager = this.owner.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "this.supportFragmentManager");
        // This runs on the UI thread because VideoInfoObserver posts the task through
        // runOnUiThread.
        downloadVideoDialog.show(supportFragmentManager, "DownloadVideoDialog");
    }
}
