package app.browser.download;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sec.light.browser.ui.main.liveevent.FetchStreamUrlSuccessEvent;
import com.yausername.youtubedl_android.mapper.VideoFormat;
import com.yausername.youtubedl_android.mapper.VideoInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.util.FileSizeFetcher;
import app.logging.LogFacade;
import util.text.builder.core.StringBuilderHelper;

/**
 * Receives fetched video info on the main thread, starts size lookups for every format, and
 * announces success on "isFetchStreamUrlSuccess".
 */
public final class VideoInfoSuccessConsumer<T> implements n.a.a0.c {
    public final long startTime;

    public VideoInfoSuccessConsumer(long j) {
        this.startTime = j;
    }

    @Override
    public void d(Object obj) {
        VideoInfo videoInfo2 = (VideoInfo) obj;
        // A failure event is posted when the info or its format list is missing or empty.
        if (videoInfo2 == null || videoInfo2.getFormats() == null || videoInfo2.getFormats().size() == 0) {
            LiveEventBus.get("isFetchStreamUrlSuccess", FetchStreamUrlSuccessEvent.class).post(new FetchStreamUrlSuccessEvent(Boolean.FALSE, null));
        }
        // Logs the elapsed time in ms since updateClipData started the request.
        LogFacade.log(StringBuilderHelper.create("startStream timeSuffix = ").append(System.currentTimeMillis() - this.startTime).toString());
        p.t.c.k_2.d(videoInfo2, "streamInfo");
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
        String thumbnailText = "streamInfo thumbnails[0]>>>>>= " + videoInfo2.getThumbnails().get(0);
        videoInfo2.getHeight();
        LogFacade.log("********** clip updateClipData startStream webpageUrl = " + videoInfo2.getWebpageUrl());
        p.t.c.k_2.e(videoInfo2, "videoInfo");
        // One worker per format so each format's size is fetched in parallel
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(videoInfo2.getFormats().size());
        p.t.c.k_2.d(newFixedThreadPool, "Executors.newFixedThread\u2026l(videoInfo.formats.size)");
        Iterable<VideoFormat> formats = videoInfo2.getFormats();
        p.t.c.k_2.d(formats, "videoInfo.formats");
        for (VideoFormat videoFormat : formats) {
            newFixedThreadPool.execute(new FileSizeFetcher(videoFormat));
        }
        LogFacade.log("********** clip browserViewModel.isFetchStreamUrlSuccess return = " + videoInfo2);
        // Success is posted right after the size tasks are submitted, without waiting for them to
        // finish.
        LiveEventBus.get("isFetchStreamUrlSuccess", FetchStreamUrlSuccessEvent.class).post(new FetchStreamUrlSuccessEvent(Boolean.TRUE, videoInfo2));
    }
}
