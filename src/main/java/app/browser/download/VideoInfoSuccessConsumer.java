package app.browser.download;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sec.light.browser.ui.main.liveevent.FetchStreamUrlSuccessEvent;
import com.yausername.youtubedl_android.mapper.VideoFormat;
import com.yausername.youtubedl_android.mapper.VideoInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.util.FileSizeFetcher;
import app.logging.LogFacade;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

/**
 * Receives fetched video info on the main thread, starts size lookups for every format, and
 * announces success on "isFetchStreamUrlSuccess".
 */
public final class VideoInfoSuccessConsumer<T> implements Consumer {
    public final long startTime;

    public VideoInfoSuccessConsumer(long j) {
        this.startTime = j;
    }

    @Override
    public void accept(Object obj) {
        VideoInfo videoInfo2 = (VideoInfo) obj;
        // A failure event is posted when the info or its format list is missing or empty.
        if (videoInfo2 == null || videoInfo2.getFormats() == null || videoInfo2.getFormats().size() == 0) {
            LiveEventBus.get("isFetchStreamUrlSuccess", FetchStreamUrlSuccessEvent.class).post(new FetchStreamUrlSuccessEvent(Boolean.FALSE, null));
            return;
        }
        // Logs the elapsed time in ms since updateClipData started the request.
        LogFacade.log(new StringBuilder("startStream timeSuffix = ").append(System.currentTimeMillis() - this.startTime).toString());
        Intrinsics.checkNotNullExpressionValue(videoInfo2, "streamInfo");
        videoInfo2.getTitle().toString();
        videoInfo2.getExt();
        videoInfo2.getDuration();
        videoInfo2.getManifestUrl();
        videoInfo2.getPlayerUrl();
        videoInfo2.getUrl();
        videoInfo2.getWebpageUrl();
        videoInfo2.getFormats().size();
        videoInfo2.getExt();
        videoInfo2.getFormatId();
        videoInfo2.getFulltitle();
        videoInfo2.getThumbnail();
        String thumbnailText = "streamInfo thumbnails[0]>>>>>= " + (videoInfo2.getThumbnails() == null || videoInfo2.getThumbnails().isEmpty() ? null : videoInfo2.getThumbnails().get(0));
        videoInfo2.getHeight();
        LogFacade.log("********** clip updateClipData startStream webpageUrl = " + videoInfo2.getWebpageUrl());
        Intrinsics.checkNotNullParameter(videoInfo2, "videoInfo");
        // One worker per format so each format's size is fetched in parallel
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(videoInfo2.getFormats().size());
        Intrinsics.checkNotNullExpressionValue(newFixedThreadPool, "Executors.newFixedThread\u2026l(videoInfo.formats.size)");
        Iterable<VideoFormat> formats = videoInfo2.getFormats();
        Intrinsics.checkNotNullExpressionValue(formats, "videoInfo.formats");
        for (VideoFormat videoFormat : formats) {
            newFixedThreadPool.execute(new FileSizeFetcher(videoFormat));
        }
        // The submitted lookups still run; the workers end once they are done.
        newFixedThreadPool.shutdown();
        LogFacade.log("********** clip browserViewModel.isFetchStreamUrlSuccess return = " + videoInfo2);
        // Success is posted right after the size tasks are submitted, without waiting for them to
        // finish.
        LiveEventBus.get("isFetchStreamUrlSuccess", FetchStreamUrlSuccessEvent.class).post(new FetchStreamUrlSuccessEvent(Boolean.TRUE, videoInfo2));
    }
}
