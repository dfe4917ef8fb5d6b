/*
 * Rx success handler for the video-info fetch. A null VideoInfo, or one with no formats, is
 * reported as a failure on the isFetchStreamUrlSuccess bus. Otherwise it logs the time elapsed
 * since the fetch began, starts one size lookup per format on a new thread pool, and posts a
 * success event carrying the VideoInfo.
 */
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

public final class VideoInfoSuccessConsumer<T> implements Consumer {
    /**
     * Millisecond timestamp taken in updateClipData just before subscribing. It is subtracted from
     * the current time for the elapsed-time log.
     */
    public final long startTime;

    public VideoInfoSuccessConsumer(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void accept(Object value) {
        VideoInfo videoInfo = (VideoInfo) value;
        // This guard also ensures the pool below is never asked for zero threads, which
        // newFixedThreadPool rejects with IllegalArgumentException.
        if (videoInfo == null || videoInfo.getFormats() == null || videoInfo.getFormats().size() == 0) {
            LiveEventBus.get("isFetchStreamUrlSuccess", FetchStreamUrlSuccessEvent.class).post(new FetchStreamUrlSuccessEvent(Boolean.FALSE, null));
            return;
        }
        LogFacade.log(new StringBuilder("startStream timeSuffix = ").append(System.currentTimeMillis() - this.startTime).toString());
        Intrinsics.checkNotNullExpressionValue(videoInfo, "streamInfo");
        videoInfo.getTitle().toString();
        videoInfo.getExt();
        videoInfo.getDuration();
        videoInfo.getManifestUrl();
        videoInfo.getPlayerUrl();
        videoInfo.getUrl();
        videoInfo.getWebpageUrl();
        videoInfo.getFormats().size();
        videoInfo.getExt();
        videoInfo.getFormatId();
        videoInfo.getFulltitle();
        videoInfo.getThumbnail();
        String thumbnailText = "streamInfo thumbnails[0]>>>>>= " + (videoInfo.getThumbnails() == null || videoInfo.getThumbnails().isEmpty() ? null : videoInfo.getThumbnails().get(0));
        videoInfo.getHeight();
        LogFacade.log("********** clip updateClipData startStream webpageUrl = " + videoInfo.getWebpageUrl());
        Intrinsics.checkNotNullParameter(videoInfo, "videoInfo");
        // One worker per format so each format's size is fetched in parallel
        ExecutorService sizeLookupPool = Executors.newFixedThreadPool(videoInfo.getFormats().size());
        Intrinsics.checkNotNullExpressionValue(sizeLookupPool, "Executors.newFixedThread\u2026l(videoInfo.formats.size)");
        Iterable<VideoFormat> formats = videoInfo.getFormats();
        Intrinsics.checkNotNullExpressionValue(formats, "videoInfo.formats");
        for (VideoFormat videoFormat : formats) {
            // Each FileSizeFetcher receives its own format object. A new pool is created for every
            // successful fetch.
            sizeLookupPool.execute(new FileSizeFetcher(videoFormat));
        }
        // The submitted lookups still run; the workers end once they are done.
        sizeLookupPool.shutdown();
        LogFacade.log("********** clip browserViewModel.isFetchStreamUrlSuccess return = " + videoInfo);
        // The event is posted right after the lookups are submitted, without waiting for them, so
        // listeners can receive the VideoInfo before every size is known.
        LiveEventBus.get("isFetchStreamUrlSuccess", FetchStreamUrlSuccessEvent.class).post(new FetchStreamUrlSuccessEvent(Boolean.TRUE, videoInfo));
    }
}
